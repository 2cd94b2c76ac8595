/*
 * Shows the signed-in user's name and the app version, with a back button and a button that opens
 * GetCoinActivity. When no user is logged in, onCreate starts LoginActivity on top. onResume then
 * sets the name and restarts the coin loader, so each return to the screen fetches the coin info
 * again.
 */
package com.dorvolin.a1.more;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.trade.GetCoinActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.coin.CoinInfo;
import com.stock.rador.model.request.coin.CoinInfoRequest;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener{

    @Inject
    private UserCenter userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_cneter);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_get_coin).setOnClickListener(this);
        // LoginActivity is started without finishing this screen, so the user comes back here
        // afterwards and onResume runs again.
        if (!userCenter.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        }

        // 版本信息
        try {
            // The version comes from the installed package's versionName; if the lookup fails, the
            // label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView version = (TextView) findViewById(R.id.app_version);
            version.setText("当前版本：" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.user_name)).setText(userCenter.getLoginUser().getUserName());
        // restartLoader drops any earlier request with id 1 and creates a new one, so the data is
        // fetched again on every resume.
        getSupportLoaderManager().restartLoader(1, null, coinInfoLoader);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_coin:
                Intent intent = new Intent(this, GetCoinActivity.class);
                startActivity(intent);
                break;

        }
    }

    private LoaderManager.LoaderCallbacks<CoinInfo> coinInfoLoader = new LoaderManager.LoaderCallbacks<CoinInfo>() {
        @Override
        public Loader<CoinInfo> onCreateLoader(int id, Bundle args) {
            // The uid is read when the loader is created, so each restart asks for the user logged
            // in at that moment.
            RequestLoader<CoinInfo> loader = new RequestLoader<CoinInfo>(UserCenterActivity.this, new CoinInfoRequest(userCenter.getLoginUser().getUid()), Request.Origin.NET);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<CoinInfo> loader, CoinInfo data) {
        }

        @Override
        public void onLoaderReset(Loader<CoinInfo> loader) {

        }
    };
}
