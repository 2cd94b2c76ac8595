/*
 * Settings screen that sends taps on its rows to other screens, shows the installed version name
 * and the current cache size, clears the cache, checks for updates on a background task, and logs
 * out after a confirmation dialog. Every row's click is routed through the one onClick switch,
 * with BaseActivity's handler running first. The cache size is re-read on each resume and after a
 * successful clear. The privacy row appears only for users whose trade type is not "10", and its
 * page URL carries the device id, the encrypted uid, the login key and type "1".
 */
package com.dorvolin.a1.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ModifyPwdActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.realstock.BindStockSettingActivity;
import com.dorvolin.a1.update.UpdateChecker;
import com.dorvolin.a1.util.DataCleanManager;
import com.gu360.Crypt;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.update.UpdateInfo;
import com.stock.rador.model.request.update.UpdateRequest;

import java.io.IOException;

public class UserSettingActivity extends BaseActivity {

    /**
     * Size label that getCache rewrites on every resume and after each successful clear.
     */
    TextView cache_size;
    private static final int UPDATE_REQUEST_LOADER_ID = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_layout);
        cache_size = (TextView) findViewById(R.id.cache_size);

        findViewById(R.id.common_question).setOnClickListener(this);
        findViewById(R.id.clean_cache).setOnClickListener(this);
        findViewById(R.id.about_radar).setOnClickListener(this);
        findViewById(R.id.btn_comment_rador).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.push_setting).setOnClickListener(this);
        findViewById(R.id.version_container).setOnClickListener(this);
        findViewById(R.id.change_bind_stock).setOnClickListener(this);
        findViewById(R.id.modify_pwd).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.private_setting).setOnClickListener(this);

        // The lookup is for this app's own package; if it throws, the exception is ignored and the
        // label keeps its layout text.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.version_container)).setText("当前版本 " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The literal is the receiver, so a null trade type also counts as "not 10" and shows the
        // row; when the type is "10" the layout's visibility is left as it is.
        if(!"10".equals(userCenter.getLoginUser().getTradeType())) {
            findViewById(R.id.private_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.private_setting_divider).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the size here refreshes the label when the user comes back from another
        // screen.
        getCache();
    }

    /**
     * Puts the formatted size string from DataCleanManager into the label; if that throws, the
     * exception is printed and the previous text stays.
     */
    public void getCache() {
        try {
            String size = DataCleanManager.getTotalCacheSize(this);
            cache_size.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.change_bind_stock: {
                startActivity(new Intent(this, BindStockSettingActivity.class));
                break;
            }
            case R.id.private_setting: {
                startActivity(CommonWebActivity.buidlWebIntent(this,buildPrivateSetingUrl()));
                break;
            }
            case R.id.modify_pwd: {
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            }
            case R.id.push_setting: {
                startActivity(new Intent(this, PushSettingAcitivity.class));
                break;
            }
            case R.id.clean_cache: {
                try {
                    // Only the exact formatted string "0K" counts as empty and shows the
                    // nothing-to-clear toast; any other size string goes on to clear.
                    if (!DataCleanManager.getTotalCacheSize(this).equals("0K")) {
                        // The done toast and the size refresh happen only when clearAllCache
                        // returns true; a false result shows nothing.
                        if (DataCleanManager.clearAllCache(this)) {
                            Toast.makeText(this, "清理完成！", Toast.LENGTH_SHORT)
                                    .show();
                            getCache();
                        }
                    } else {
                        Toast.makeText(this, "没有缓存可供清理啦！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.about_radar: {
                startActivity(new Intent(this, AboutActivity.class));
                break;
            }
            case R.id.version_container:
                // A new task is created per tap because an AsyncTask instance can be executed only
                // once.
                new UploadTask().execute();
                break;

            case R.id.btn_comment_rador: {
                try {

                    Intent tmpIntent = new Intent();
                    tmpIntent.setAction(Intent.ACTION_VIEW);
                    // Asks the system to open this package's page through the market scheme; if no
                    // app handles it, startActivity throws and the empty catch makes the tap do
                    // nothing.
                    Uri content_url = Uri.parse("market://details?id=com.dorvolin.a1");
                    tmpIntent.setData(content_url);
                    startActivity(tmpIntent);
                } catch (Exception e) {
                }
                break;
            }
            case R.id.btn_logout: {
                // Logout and finish run only from the confirm button; the cancel button has no
                // listener, so it just dismisses the dialog.
                new AlertDialog.Builder(this).setMessage("是否退出登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserCenter.logout(UserSettingActivity.this);
                        finish();
                    }
                }).setNegativeButton("取消", null).show();

                break;
            }
            default:
                break;
        }
    }
    /**
     * Sends the installed versionCode to the update service off the main thread; onPostExecute
     * then picks a toast or hands the info to UpdateChecker.
     */
    private class UploadTask extends AsyncTask<Void,Void, UpdateInfo> {

        /**
         * Set in the background only on IOException and read in onPostExecute; AsyncTask makes
         * that write visible on the main thread.
         */
        private boolean failed;

        @Override
        protected UpdateInfo doInBackground(Void... params) {
            // If the lookup fails, the request is sent with version code 0.
            int versionCode = 0;
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (Exception e) {
            }

            UpdateInfo info = null;
            try {
                info = new UpdateRequest(versionCode).execute(Request.Origin.BOTH);
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
            }
            return info;
        }
        @Override
        protected void onPostExecute(UpdateInfo updateInfo) {
            // An IOException shows a failure toast. A null info or a getShouldUpdate() of 0
            // shows the "already latest" toast.
            if (failed) {
                Toast.makeText(UserSettingActivity.this,"检查更新失败，请稍后重试",Toast.LENGTH_SHORT).show();
            } else if(updateInfo == null || updateInfo.getShouldUpdate() == 0) {
                Toast.makeText(UserSettingActivity.this,"现在已经是最新版本了",Toast.LENGTH_SHORT).show();
            } else {
                // Reached only when no IOException occurred, the info is non-null and
                // getShouldUpdate() is not 0.
                new UpdateChecker(UserSettingActivity.this,updateInfo).checkoutUpdate();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the checking toast appears first.
            Toast.makeText(UserSettingActivity.this,"正在检查",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds four query parameters to the host's "/Privacy" path; the uid goes through Crypt.encrypt
     * while the login key goes unchanged, and Uri.Builder encodes each value. The result has the
     * form host + "/Privacy?device_id=…&login_uid=…&login_key=…&type=1".
     */
    private String buildPrivateSetingUrl() {
        Uri uri = Uri.parse(Consts.HOST_HTTP_GU360 + "/Privacy");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("login_uid", Crypt.encrypt(String.valueOf(userCenter.getLoginUser().getUid())));
        builder.appendQueryParameter("login_key", userCenter.getLoginUser().getLoginKey());
        builder.appendQueryParameter("type", "1");
        builder.toString();
        return builder.toString();
    }
}
