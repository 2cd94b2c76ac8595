/*
 * MainActivity is the app's main screen. It swaps one fragment per bottom-bar tab into R.id.main
 * through showFragment, and tracks currentTag, currentFragment and selectId, which
 * onSaveInstanceState stores and resetFragment restores. On creation it starts background loaders:
 * an update check, a service status check, push token registration, and a stock search list
 * refresh that is either incremental from last_stock_time or a full reload when the server md5
 * changes. Push click payloads go through processPushEvent, which reports the event and opens a
 * detail screen. It also runs a delayed rating prompt and a press-back-twice exit from the home
 * tab.
 */
package com.dorvolin.a1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.attention.AttentionFragment;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.PushUtis;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.common.SharedPreferenceUtils;
import com.dorvolin.a1.expert.ExpertFragment;
import com.dorvolin.a1.feature.FeatureFragment;
import com.dorvolin.a1.home.HomeFragment;
import com.dorvolin.a1.more.AboutFragment;
import com.dorvolin.a1.more.FeedbackActivity;
import com.dorvolin.a1.more.FeedbackFragment;
import com.dorvolin.a1.more.UserCenterFragment;
import com.dorvolin.a1.selfstock.SelfStockFragment;
import com.dorvolin.a1.stock.BaseStockListFragment;
import com.dorvolin.a1.stock.NewsDetailActivity;
import com.dorvolin.a1.trade.MockTradeFragment;
import com.dorvolin.a1.update.UpdateChecker;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.PushAnaRequest;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.ServiceRequest;
import com.stock.rador.model.request.cache.Utils;
import com.stock.rador.model.request.message.PushParams;
import com.stock.rador.model.request.message.PushTokenRequest;
import com.stock.rador.model.request.search.RecentUpdateStockRequest;
import com.stock.rador.model.request.search.SearchListRequest;
import com.stock.rador.model.request.search.SearchMd5Request;
import com.stock.rador.model.request.selfstock.SelfStockListRequest;
import com.stock.rador.model.request.selfstock.SimpleStock;
import com.stock.rador.model.request.update.UpdateInfo;
import com.stock.rador.model.request.update.UpdateRequest;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * Handles clicks for the five bottom-bar buttons and the guide image; onClick switches on the view
 * id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag values act as FragmentManager tags and are saved in the instance state, so renaming one
     * means a fragment restored under the old value is no longer found by findFragmentByTag.
     */
    public static final String HOME_TAG = "home";
    public static final String SELF_TAG = "slef";
    public static final String ATTENTION_TAG = "attention";
    public static final String EXPORT_TAG = "expert";
    public static final String USER_CENTER_TAG = "user_center";
    public static final String FEEDBACK_TAG = "feedback";
    public static final String ABOUT_TAG = "about";
    /**
     * MOCK_TRADE is also the key and expected value of an intent extra read in onNewIntent.
     */
    public static final String MESSAGE_CENTER = "message_center";
    public static final String MOCK_TRADE = "mock_trade";
    /** The invest tab that FundOpenResultActivity asks for under "touzi"; this screen has no such tab, so the extra stays unread. */
    public static final String TAB_INVEST = "invest";
    public static final String FEATURE_TAG = "feature_tag";
    /**
     * Request codes for LoginActivity; onActivityResult matches them to open the tab the user
     * tapped before logging in.
     */
    private static final int MOCK_TRADE_LOGIN_CODE = 3;
    private static final int USER_CENTER_LOGIN_CODE = 4;
    /**
     * Both the window in which a second back press exits and the delay before the runnable cancels
     * the toast.
     */
    private static final long SHOW_DURATION = 2000;// 2秒
    private Toast toast;// 对话框
    /**
     * Starts at 0, so the first back press on the home tab only shows the toast.
     */
    private long lastBackPressed;// 上一次点击时间
    private String currentTag;// 当前fragment
    /**
     * The bottom-bar view id of the current tab, saved with currentTag so the highlight can be
     * restored.
     */
    private int selectId;// 选择项
    private Fragment currentFragment;// 当前fragment
    /**
     * Posted on handler by onBackPressed; removed there before the process is killed.
     */
    private Runnable runnable = new Runnable() {// 计时器
        @Override
        public void run() {
            toast.cancel();
        }
    };
    /**
     * Holds INVITE_TAG, last_stock_time and searchMd5.
     */
    @Inject @Named("setting") private SharedPreferences sharedPreferences;
    @Inject private UserCenter userCenter;
    /**
     * Holds the first launch time; Long.MAX_VALUE means never prompt again, because
     * currentTimeMillis minus MAX_VALUE is negative and never passes the three-day test.
     */
    private static final String INVITE_TAG = "invite_tag"; // 上次提示评分的时间
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which fits in int arithmetic before widening to long.
     */
    private static final long ONE_DAY = 1000 * 60 * 60 * 24; // 一天毫秒
    @InjectView(R.id.bottombar_guide_img)private ImageView bottombar_guide_img;
    /**
     * type, id and n come from intent extras, then may be overwritten by the push payload keys
     * "t", "i" and "n" in processPushEvent.
     */
    private String type;// 推送类型
    private String id;
    private String n ;
    /**
     * Reports an opened push to the server; uid stays 0 when no user is logged in, and the result
     * is ignored.
     */
    private LoaderManager.LoaderCallbacks pushAnaLoader = new LoaderManager.LoaderCallbacks(){

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            int uid = 0;
            if(userCenter.isLogin()){
                uid = userCenter.getLoginUser().getUid();
            }
            // Bundle keys must match those put in processPushEvent, the only caller, which always
            // passes a non-null bundle.
            return new RequestLoader<>(MainActivity.this, new PushAnaRequest(uid, bundle.getString("type"), bundle.getString("id"),bundle.getString("n")), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader loader, Object o) {

        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };
    /**
     * Loader ids in this activity's LoaderManager are 0, 12, 13, 101, 102, 103 and 104. A new loader
     * needs an id not in use, or restartLoader and initLoader will act on the wrong callbacks.
     */
    private int PUSH_TOKEN_LOADER_ID = 12;
    private int PUSH_ANA_LOADER_ID = 13;
    /**
     * Uploads the push token together with app version and device details; the result is ignored.
     */
    private LoaderManager.LoaderCallbacks<Boolean> pushTokenLoader = new LoaderManager.LoaderCallbacks<Boolean>(){

        @Override
        public Loader<Boolean> onCreateLoader(int i, Bundle bundle) {
            PushParams pushParams = new PushParams();
            try {
                // If the package lookup fails, appVersion is left at its default and the request
                // is still sent.
                PackageInfo pInfo =  getPackageManager().getPackageInfo(getPackageName(), 0);
                pushParams.appVersion = String.valueOf(pInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
            pushParams.deviceModel = Build.MANUFACTURER;
            pushParams.deviceVersion = String.valueOf(Build.VERSION.RELEASE);
            pushParams.deviceName = Build.DEVICE;
            // Token string put into the bundle by the registerPush success callback.
            pushParams.token = bundle.getString("token");
            return new RequestLoader<>(MainActivity.this, new PushTokenRequest(pushParams), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> booleanLoader, Boolean aBoolean) {

        }

        @Override
        public void onLoaderReset(Loader<Boolean> booleanLoader) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // checkData runs before any fragment is shown, so the stock data loaders start as early as
        // possible.
        initListeners();
        checkData();
        // On first creation the home tab is shown; after recreation the saved tag and bar id are
        // restored instead.
        if (savedInstanceState == null) {
            showFragment(R.id.home, HOME_TAG);
        } else {
            String fragment_tag = savedInstanceState.getString("fragment_tag");
            int select_id = savedInstanceState.getInt("select_id");
            resetFragment(fragment_tag, select_id);
        }

        // initLoader reuses an existing loader with the same id instead of starting a new request,
        // so a recreated activity does not issue a second update or service check.
        getSupportLoaderManager().initLoader(UPDATE_REQUEST_LOADER_ID, null, updateLoader);
        getSupportLoaderManager().initLoader(SERVICE_LOADER_ID, null, serviceLoader);
        XGPushConfig.enableDebug(this,true);
        // On success the SDK hands back the device token; restartLoader discards any earlier token
        // loader so the newest token is the one sent.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback(){

            @Override
            public void onSuccess(Object data, int flag) {
                Bundle bundle = new Bundle();
                bundle.putString("token", (String)data);
                getSupportLoaderManager().restartLoader(PUSH_TOKEN_LOADER_ID,bundle,pushTokenLoader);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }

        });
        // Push extras are read only on first creation; after a recreation type, id and n stay
        // null, so the push is not handled twice.
        if (savedInstanceState == null) {
            type = getIntent().getStringExtra("type");
            id = getIntent().getStringExtra("id");
            n = getIntent().getStringExtra("n");
            processPushEvent();
        }
        // 首次启动记录时间,超过三天后弹窗提示评分
        processInvite();
        setUpListeners();
        bottombar_guide_img.setOnClickListener(this);
        // The flag defaults to true, so the animated guide shows until the user taps it and
        // onClick stores false.
        boolean isUpdate = getSharedPreferences("update_guide", MODE_PRIVATE).getBoolean("isUpdate", true);
        if(isUpdate){
            bottombar_guide_img.setVisibility(View.VISIBLE);
            // The image background must be an AnimationDrawable; the cast fails otherwise.
            AnimationDrawable animationDrawable = (AnimationDrawable) bottombar_guide_img.getBackground();
            animationDrawable.start();
        }else {
            bottombar_guide_img.setVisibility(View.GONE);
        }
    }

    /**
     * Called only on recreation. currentTag is still null in the new instance, so showFragment
     * never treats the restored tag as a repeated click.
     */
    private void resetFragment(String fragment_tag, int select_id) {
        // 重建时先移除旧的fragment,避免显示多个tab
        removeFragment(EXPORT_TAG);
        removeFragment(SELF_TAG);
        removeFragment(HOME_TAG);
        removeFragment(ATTENTION_TAG);
        removeFragment(USER_CENTER_TAG);
        // A null or empty saved tag falls back to the home tab.
        if (TextUtils.isEmpty(fragment_tag)) {
            showFragment(R.id.home, HOME_TAG);
        } else {
            showFragment(select_id, fragment_tag);

        }
    }

    /**
     * executePendingTransactions runs the removal right away, so the findFragmentByTag in the
     * following showFragment creates a new fragment rather than reusing the removed one.
     */
    private void removeFragment(String currentTag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void setUpListeners() {
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.self_stock).setOnClickListener(this);
        findViewById(R.id.trade).setOnClickListener(this);
        findViewById(R.id.expert).setOnClickListener(this);
        findViewById(R.id.mine).setOnClickListener(this);
    }

    /**
     * Example: first launch at time T stores T. A launch after T + 259,200,000 ms shows the
     * dialog. Each button stores Long.MAX_VALUE, but the rating button does so only after
     * startActivity succeeds. If no app handles the market URI, the exception is swallowed, the
     * value is unchanged and the prompt returns on the next launch.
     */
    private void processInvite() {
        if (!sharedPreferences.contains(INVITE_TAG)) {
            sharedPreferences.edit().putLong(INVITE_TAG, System.currentTimeMillis()).commit(); // 如果没有值说明是第一次启动,设置一个值
        } else {
            long lasttime = sharedPreferences.getLong(INVITE_TAG, -1);
            // ONE_DAY * 3 is 259,200,000 ms.
            if (System.currentTimeMillis() - lasttime > ONE_DAY * 3) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage("\u5982\u679c\u60a8\u559c\u6b22\u80a1\u7968\u96f7\u8fbe\uff0c\u5c31\u7ed9\u4e2a\u597d\u8bc4\u5427\uff0c\u60a8\u7684\u652f\u6301\u662f\u6211\u4eec\u6700\u5927\u7684\u52a8\u529b\uff01");
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u53bb\u8bc4\u5206", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent tmpIntent = new Intent();
                            tmpIntent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("market://details?id=com.dorvolin.a1"); // 手机市场
                            tmpIntent.setData(content_url);
                            startActivity(tmpIntent);
                            sharedPreferences.edit().putLong(INVITE_TAG, Long.MAX_VALUE).commit();
                        } catch (Exception e) {
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "\u53cd\u9988\u610f\u89c1", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sharedPreferences.edit().putLong(INVITE_TAG, Long.MAX_VALUE).commit();
                        startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u4e0d\u518d\u63d0\u793a", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        sharedPreferences.edit().putLong(INVITE_TAG, Long.MAX_VALUE).commit();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Posted to a Handler, so it runs on a later turn of the main looper, after the calling
     * lifecycle method has returned.
     */
    private void processPushEvent() {
        new Handler().post(new Runnable(){
            @Override
            public void run() {
                // Prefers the clicked-notification result and falls back to onActivityStarted when
                // there is none.
                XGPushClickedResult result = XGPushManager.onClickResult(MainActivity.this);
                if (result == null) {
                    result = XGPushManager.onActivityStarted(MainActivity.this);
                }
                if(result != null){
                    String content = result.getCustomContent();
                    // An empty payload keeps the values already taken from the intent extras.
                    if (content == null || content.length() == 0) {
                        //do nothing
                    }else {
                        try {
                            // getString throws when a key is missing, and keys read before it are
                            // already assigned. For example, a payload without "n" sets type and
                            // id from JSON while n keeps the extra's value.
                            JSONObject jsonObject = new JSONObject(content);
                            type = jsonObject.getString("t");
                            id = jsonObject.getString("i");
                            n = jsonObject.getString("n");
                        } catch (JSONException e) {
                        }
                    }
                }
                // The report needs both type and id; n may be null.
                if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)){
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    bundle.putString("id",id);
                    bundle.putString("n",n);
                    getSupportLoaderManager().restartLoader(PUSH_ANA_LOADER_ID, bundle, pushAnaLoader);
                }
                // Only "20", "1" and "10" open a screen. Both "20" and "10" open ProfileActivity
                // and differ only in tab_type (1 or 3). Any other type opens nothing.
                if("20".equals(type)){
                    Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                    intent.putExtra("expert_id",id);
                    intent.putExtra("tab_type",1);
                    startActivity(intent);
                }else if("1".equals(type)){
                    Intent intent = new Intent(MainActivity.this,NewsDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type", BaseStockListFragment.TYPE_NEWS);
                    startActivity(intent);
                }else if("10".equals(type)){
                    Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                    intent.putExtra("expert_id",id);
                    intent.putExtra("tab_type",3);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent from now on.
        setIntent(intent);
        // The new intent's push extras replace the old ones (as in onCreate), so a later return
        // to this screen does not open the last push target again.
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        n = intent.getStringExtra("n");
        processPushEvent();
        // A MOCK_TRADE extra equal to MOCK_TRADE opens the trade tab directly, with no login check
        // here.
        if(intent != null){
            if(MOCK_TRADE.equals(intent.getStringExtra(MOCK_TRADE))){
                showFragment(R.id.trade, MOCK_TRADE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only to a HomeFragment. With the trade tab current, a result
        // code of 200 switches to the expert tab. The requestCode switch below runs in either
        // case.
        if (currentFragment instanceof HomeFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }else if(currentFragment instanceof MockTradeFragment){
            if(resultCode == 200){
                showFragment(R.id.expert, EXPORT_TAG);
            }
        }
        switch (requestCode){
            // After returning from LoginActivity, the tab the user tapped opens only if login
            // succeeded; cancelling leaves the current tab.
            case MOCK_TRADE_LOGIN_CODE:
                if(userCenter.isLogin()){
                    showFragment(R.id.trade, MOCK_TRADE);
                }
                break;
            case USER_CENTER_LOGIN_CODE:
                if(userCenter.isLogin()){
                    showFragment(R.id.mine, USER_CENTER_TAG);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When loginUserChanged() reports true, the self-stock fragment is put back into
        // R.id.main, but only if it exists and is the current tab. The stored self-stock list is
        // then fetched again for the new user.
        if (loginUserChanged()) {
            if (getSupportFragmentManager().findFragmentByTag(SELF_TAG) != null) {
                if (SELF_TAG.equals(currentTag)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.main, getSupportFragmentManager().findFragmentByTag(SELF_TAG)).commitAllowingStateLoss();
                }
            }
            if (userCenter.isLogin()) {
                getSupportLoaderManager().restartLoader(SELF_STOCK_LIST_LOADER, null, selfStockListLoader);
            }
        }
        // The trade button label depends on whether the logged-in user's trade type equals "10";
        // when logged out the label is left as it was.
        if(userCenter.isLogin()){
            if(userCenter.getLoginUser().getTradeType().equals("10")){
                ((TextView) (findViewById(R.id.trade))).setText("\u6a21\u62df\u7092\u80a1");
            }else {
                ((TextView) (findViewById(R.id.trade))).setText("\u5b9e\u76d8\u4ea4\u6613");
            }
        }
    }

    /**
     * Example: ids "600000" and "000001" give "600000,000001," with a trailing comma; an empty
     * list gives "".
     */
    private String convertToSampleStockList(List<SimpleStock> strings) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SimpleStock simpleStock : strings) {
            stringBuilder.append(simpleStock.getStockId()).append(",");
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still a usable Context.
        PushUtis.keepPushAlive(this);
        super.onDestroy();
    }

    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper.
     */
    final Handler handler = new Handler();

    private static final int SELF_STOCK_LIST_LOADER = 104;

    /**
     * 拉取自选股列表并保存到本地.
     */
    private LoaderManager.LoaderCallbacks selfStockListLoader = new LoaderManager.LoaderCallbacks<List<SimpleStock>>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Needs a logged-in user; onResume restarts this loader only when userCenter.isLogin()
            // is true.
            return new RequestLoader<>(MainActivity.this, new SelfStockListRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<SimpleStock>> listLoader, List<SimpleStock> strings) {
            // A null or empty result leaves the previously saved string in place.
            if (!CollectionUtils.isEmpty(strings)) {
                SharedPreferences.Editor edit = getSharedPreferences("selfStock", MODE_PRIVATE).edit();
                // Stored in the "selfStock" preferences file under the key "selfStock".
                edit.putString("selfStock", convertToSampleStockList(strings).toString());
                edit.commit();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    private static final int SERVICE_LOADER_ID = 102;

    /**
     * Checks service availability. Only an explicit false shows the maintenance dialog; true or
     * null shows nothing.
     */
    private LoaderManager.LoaderCallbacks<Boolean> serviceLoader = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<>(MainActivity.this,new ServiceRequest(), Request.Origin.NET);
        }
        @Override
        public void onLoadFinished(Loader<Boolean> booleanLoader, Boolean aBoolean) {
            if(aBoolean != null && !aBoolean){
                new AlertDialog.Builder(MainActivity.this).setMessage("\u7cfb\u7edf\u6b63\u5728\u7ef4\u62a4\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
        @Override
        public void onLoaderReset(Loader<Boolean> booleanLoader) {

        }
    };

    private static final int UPDATE_REQUEST_LOADER_ID = 101;
    private LoaderManager.LoaderCallbacks<UpdateInfo> updateLoader = new LoaderManager.LoaderCallbacks<UpdateInfo>() {
        @Override
        public Loader<UpdateInfo> onCreateLoader(int id, Bundle args) {
            // version stays 0 if the package lookup fails, and the request is still sent.
            int version = 0;
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            UpdateRequest updateRequest = new UpdateRequest(version);
            return new RequestLoader<>(MainActivity.this, updateRequest, Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<UpdateInfo> updateInfoLoader, UpdateInfo updateInfo) {
            if (updateInfo != null) {
                // Any non-zero shouldUpdate hands the info to UpdateChecker, which decides what to
                // show.
                if (updateInfo.getShouldUpdate() != 0) {
                    UpdateChecker updateChecker = new UpdateChecker(MainActivity.this, updateInfo);
                    updateChecker.checkoutUpdate();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<UpdateInfo> updateInfoLoader) {
        }
    };

    /**
     * First, when external storage is present and the stock file is missing, copies the bundled
     * list there; a failure is only logged. Then, if the last full fetch was under 15 days ago,
     * fetches only recent changes. Otherwise it checks the list md5. On first run last_stock_time
     * is 0, so the difference is huge and the md5 path runs.
     */
    private void checkData() {
        if (Utils.hasSdcard()) {
            if (!Utils.isFileExist(this)) {
                try {
                    copyBigDataToSD();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        long last_stock_time = sharedPreferences.getLong("last_stock_time", 0);
        // 1000 * 60 * 60 * 24 * 15 = 1,296,000,000, below the int maximum of 2,147,483,647, so the
        // int product does not overflow.
        if ((System.currentTimeMillis() - last_stock_time) < (long) (1000 * 60 * 60 * 24 * 15)) {
            getUpdateStock(last_stock_time); // 拉取最近更新的股票,从上一次获取时间到现在
        } else {
            getSupportLoaderManager().initLoader(0, null, md5Loader);
        }
    }

    /**
     * Runs RecentUpdateStockRequest off the main thread for changes since last_stock_time; an
     * IOException is printed and null is returned.
     */
    private void getUpdateStock(final long last_stock_time) {
        new AsyncTask<Void, Void, List<SearchStock>>() {
            @Override
            protected List<SearchStock> doInBackground(Void... params) {
                List<SearchStock> recentList = null;
                try {
                    recentList = new RecentUpdateStockRequest(MainActivity.this, last_stock_time).execute(Request.Origin.BOTH);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return recentList;
            }
        }.execute();

    }

    /**
     * Compares the server md5 with the stored one, which defaults to "". When they differ, it
     * keeps the new md5 in stockMd5, drops the cached search list and reloads it. The md5 is saved
     * only after a non-empty list arrives, so a failed reload is retried on the next launch.
     */
    private LoaderManager.LoaderCallbacks<String> md5Loader = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<>(MainActivity.this, new SearchMd5Request(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {
            String oldMd5 = sharedPreferences.getString("searchMd5", "");
            if (!oldMd5.equals(data)) {
                stockMd5 = data;
                SearchListRequest searchListRequest = new SearchListRequest(MainActivity.this, "");
                searchListRequest.removeCache();
                getSupportLoaderManager().restartLoader(STOCK_LIST_LOADER, null, stockListLoader);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };

    /**
     * Carries the new md5 from md5Loader to stockListLoader; it is not saved in the instance
     * state.
     */
    private String stockMd5;

    private static final int STOCK_LIST_LOADER = 103;
    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<List<SearchStock>>() {
        @Override
        public Loader<List<SearchStock>> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<>(MainActivity.this, new SearchListRequest(MainActivity.this, ""), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<SearchStock>> loader, List<SearchStock> data) {
            // An empty or null list saves nothing, so both the md5 and the timestamp stay old and
            // the reload happens again next time.
            if (CollectionUtils.isEmpty(data)) {
            } else {
                // Saves the md5 and the fetch time, then asks for changes since that moment, which
                // keeps the incremental path in use for the next 15 days.
                SharedPreferenceUtils.apply(sharedPreferences.edit().putString("searchMd5", stockMd5)); // 保存Md5
                SharedPreferenceUtils.apply(sharedPreferences.edit().putLong("last_stock_time", System.currentTimeMillis())); // 保存拉取股票的时间
                // Reads back the time just written, so getUpdateStock receives the same value the
                // 15-day test will use.
                long last_stock_time = sharedPreferences.getLong("last_stock_time", 0);
                getUpdateStock(last_stock_time);

            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate through resetFragment.
        outState.putString("fragment_tag", currentTag);
        outState.putInt("select_id", selectId);
    }

    public void showFragment(int id, String tag) {
        showFragment(id, tag, null);
    }

    /**
     * The bar highlight moves even on a repeated tap; a view id missing from the layout leaves
     * selectId unchanged. A tag equal to currentTag stops there. Otherwise an existing fragment
     * with that tag is reused, or a new one is created and added. Tags must be among those in the
     * chain below.
     */
    public void showFragment(int id, String tag, Bundle args) {
        View view = findViewById(id);
        if (view != null) {
            selectId = id;
            clearSelectState();
            view.setSelected(true);
        }

        if (!tag.equals(currentTag)) { // 如果是重复点击,则返回
            currentTag = tag;
            FragmentManager fm = MainActivity.this.getSupportFragmentManager(); // 获取fragment管理器
            FragmentTransaction ft = fm.beginTransaction(); // 开启事务
            Fragment fragment = fm.findFragmentByTag(tag); // 按照tag 查找现有fragment
            if (fragment == null) { // 不存在则生成新的fragment
                if (tag.equals(HOME_TAG)) {
                    fragment = new HomeFragment();
                } else if (tag.equals(SELF_TAG)) {
                    fragment = new SelfStockFragment();
                } else if (tag.equals(ATTENTION_TAG)) {
                    fragment = new AttentionFragment();
                } else if (tag.equals(EXPORT_TAG)) {
                    fragment = new ExpertFragment();
                } else if (tag.equals(MOCK_TRADE)) {
                    fragment = new MockTradeFragment();
                } else if (tag.equals(USER_CENTER_TAG)) {
                    fragment = new UserCenterFragment();
                } else if (tag.equals(FEEDBACK_TAG)) {
                    fragment = new FeedbackFragment();
                } else if (tag.equals(ABOUT_TAG)) {
                    fragment = new AboutFragment();
                } else if (tag.equals(MESSAGE_CENTER)) {
                    fragment = new MessageCenterFragment();
                } else if (tag.equals(FEATURE_TAG)) {
                    fragment = new FeatureFragment();
                }
                //把这个fragment加进来，并设置标记
                ft.add(R.id.main, fragment, tag);
            }

            // detach destroys the view but keeps the fragment in the FragmentManager, so
            // findFragmentByTag finds it again on the next switch.
            if (currentFragment != null) {
                ft.detach(currentFragment); // 隐藏现有的fragment
            }

            // A FeedbackFragment gets the "content" argument as its text, or "" when there are no
            // args. This runs on every switch to it, not only when it is created.
            if (fragment instanceof FeedbackFragment) {
                ((FeedbackFragment) fragment).setText(args != null ? args.getString("content") : "");
            }

            // The index is set only when args are given; otherwise the fragment keeps its earlier
            // index.
            if(fragment instanceof MockTradeFragment && args != null){
                ((MockTradeFragment) fragment).setIndex(args.getInt("index"));
            }

            currentFragment = fragment;
            ft.attach(fragment); // 显示新生成的fragment
            // commitAllowingStateLoss avoids IllegalStateException when a switch happens after the
            // state was saved, for example from onActivityResult or onNewIntent.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Example: a press at t = 0 shows the toast, and a second press at t = 1500 ms (< 2000) ends
     * the process. A second press at t = 2500 ms shows the toast again and restarts the window. On
     * any tab other than home, back returns to home.
     */
    @Override
    public void onBackPressed() { // 返回按钮
        if (currentFragment instanceof HomeFragment) { // 首页双击退出
            // 双击退出的处理
            if (toast == null) {
                toast = Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa", Toast.LENGTH_SHORT);
            }
            if (System.currentTimeMillis() - lastBackPressed < SHOW_DURATION) {

                toast.cancel();
                handler.removeCallbacks(runnable);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                toast.show();
                lastBackPressed = System.currentTimeMillis();
                handler.postDelayed(runnable, SHOW_DURATION);
            }
        } else {
            showFragment(R.id.home, HOME_TAG);
        }
    }

    private void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expert:
                showFragment(R.id.expert, EXPORT_TAG);
                break;
            case R.id.home:
                showFragment(R.id.home, HOME_TAG);
                break;
            case R.id.self_stock:
                showFragment(R.id.self_stock, SELF_TAG);
                break;
            // The trade and mine tabs need a login; without one LoginActivity opens, and
            // onActivityResult opens the tab afterwards.
            case R.id.trade:
                if(userCenter.isLogin()){
                    showFragment(R.id.trade, MOCK_TRADE);
                }else {
                    startActivityForResult(new Intent(this, LoginActivity.class),MOCK_TRADE_LOGIN_CODE);
                }
                break;
            case R.id.mine:
                if(userCenter.isLogin()){
                    showFragment(R.id.mine, USER_CENTER_TAG);
                }else {
                    startActivityForResult(new Intent(this, LoginActivity.class),USER_CENTER_LOGIN_CODE);
                }
                break;
            // Hides the guide and stores false, so onCreate hides it on later launches.
            case R.id.bottombar_guide_img:
                bottombar_guide_img.setVisibility(View.GONE);
                SharedPreferences.Editor edit = getSharedPreferences("update_guide", MODE_PRIVATE).edit();
                edit.putBoolean("isUpdate",false);
                edit.commit();
                break;
        }
    }

    /**
     * Clears all five bar buttons so only the one set in showFragment stays highlighted.
     */
    private void clearSelectState() {
        findViewById(R.id.home).setSelected(false);
        findViewById(R.id.self_stock).setSelected(false);
        findViewById(R.id.expert).setSelected(false);
        findViewById(R.id.mine).setSelected(false);
        findViewById(R.id.trade).setSelected(false);
    }

    /**
     * Copies the bundled "liststock" asset to liststock in the app's cache folder on external
     * storage. The folder must already exist, or FileOutputStream throws and checkData only logs
     * it.
     */
    private void copyBigDataToSD()

            throws IOException { File sdCardDir = Environment.getExternalStorageDirectory(); String sdCardPath = sdCardDir.getAbsolutePath() + File.separator + String.format("/Android/data/%s/cache/", getPackageName());
        // Copies 1024 bytes at a time; read returns -1 at the end of the asset, which ends the
        // loop.
        InputStream myInput; OutputStream myOutput = new FileOutputStream(sdCardPath + "/liststock"); myInput = this.getAssets().open("liststock"); byte[] buffer = new byte[1024]; int length = myInput.read(buffer); while (length > 0) { myOutput.write(buffer, 0, length); length = myInput.read(buffer); }
        myOutput.flush(); myInput.close(); myOutput.close(); }

}
