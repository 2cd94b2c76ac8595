/*
 * Hosts the home feed as a child HomeListFragment under a title bar. On each resume, checkLogin
 * compares the login state and the static loginKey with UserCenter to decide whether to load a
 * fresh TYPE_ALL feed, and setTitleText names the title after the shown type. Clicks open search,
 * comment (through login when logged out), login, or a HomeDialogFragment under the title.
 * Third-party logins fill an OauthInfo in either the Umeng auth listener or the QQ BaseUiListener
 * and run CheckBindTask. It saves a bound account through processUser, or otherwise opens
 * OauthInfoActivity.
 */
package com.dorvolin.a1.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.OauthInfoActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.home.left.LeftAccountFragment;
import com.dorvolin.a1.search.SearchActivity;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.CheckBindRequest;
import com.stock.rador.model.request.account.OauthInfo;
import com.stock.rador.model.request.account.User;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Feed type currently shown. -1 means none, so the next replaceFeedListFragment call always
     * swaps the child.
     */
    private int currentType = -1;

    @Inject
    private UserCenter userCenter;

    @Inject
    @Named("setting")
    private SharedPreferences sharedPreferences;

    public static final String CLICK_GUIDE = "click_guide";
    /**
     * Preference flag set once the bottom login prompt has been used or closed, so it stays hidden
     * on later views while logged out.
     */
    private static final String CLICK_HOME_BOTTOM_INDEX = "click_home_bottom_index";

    @Inject
    private UMSocialService mController;

    private Tencent mTencent;

    private String provider;

    private static final int OAUTH_REQUEST = 3;

    /**
     * Login key of the account whose feed was last loaded. Being static, it outlives this
     * fragment, which lets checkLogin detect a switch to another account.
     */
    public static String loginKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getActivity());
        // Seeding the key here means the first checkLogin after creation does not treat the
        // current account as a new one.
        if (userCenter.isLogin()) {
            loginKey = userCenter.getLoginUser().getLoginKey();
        }
    }

    private void checkLogin() {
        // The down arrow marks the title as a menu, which onClick opens only when logged in.
        if (userCenter.isLogin()) {
            ((TextView) getView().findViewById(R.id.home_title))
                    .setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_white_down,0);
        } else {
            ((TextView) getView().findViewById(R.id.home_title))
                    .setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        if (userCenter.isLogin()) {
            // When logged in with no feed yet, TYPE_ALL is loaded. Otherwise the feed is reloaded
            // only when the stored key differs from the current user's.
            if (getChildFragmentManager().findFragmentById(R.id.home_list_fragment) == null && getView() != null) {
                replaceFeedListFragment(HomeListFragment.TYPE_ALL);
            } else {
                // another account logged in: reload the feed list
                if (!loginKey.equals(userCenter.getLoginUser().getLoginKey())) {
                    // Reset so replaceFeedListFragment does not skip the swap when the previous
                    // account's feed was also TYPE_ALL.
                    currentType = -1;
                    loginKey = userCenter.getLoginUser().getLoginKey();
                    replaceFeedListFragment(HomeListFragment.TYPE_ALL);
                }
            }
            // Logged-in users never see the bottom prompt. Because the flag is stored, it also
            // stays hidden after a later logout.
            closeBottomIndex();


        } else {
            // Runs on every resume while logged out, but replaceFeedListFragment swaps the child
            // only if another type is showing.
            replaceFeedListFragment(HomeListFragment.TYPE_ALL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        checkLogin();
    }

    public void replaceFeedListFragment(int type) {
        setTitleText((TextView) getView().findViewById(R.id.home_title), type);
        // The title is set on every call, but the child is replaced only when the type changes.
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved.
        if (currentType != type) {
            currentType = type;
            HomeListFragment fragment = HomeListFragment.newInstance(type);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.home_list_fragment, fragment, "home_list");
            ft.commitAllowingStateLoss();
        }
    }

    private void setTitleText(TextView titleText,int type) {
        // Any other type, including the initial -1, falls to the last branch, whose text depends
        // on login state.
        if (type == HomeListFragment.TYPE_COMMENT) {
            titleText.setText("讨论");
        } else if (type == HomeListFragment.TYPE_DEAL) {
            titleText.setText("交易");
        } else if (type == HomeListFragment.TYPE_SQUARE) {
            titleText.setText("广场");
        } else {
            if (userCenter.isLogin()) {
                titleText.setText("首页");
            } else {
                titleText.setText("广场");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout, null);
        initViews(view);
        // currentType is -1 on first creation, so the title starts with the default text. A
        // recreated view gets the title for the type already shown.
        setTitleText((TextView) view.findViewById(R.id.home_title), currentType);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.btn_comment).setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.home_title).setOnClickListener(this);
        view.findViewById(R.id.home_bottom_index_container).setOnClickListener(this);
        // For logged-in users, the prompt's visibility is handled by checkLogin through
        // closeBottomIndex instead.
        if (!userCenter.isLogin()) {
            if (sharedPreferences.getBoolean(CLICK_HOME_BOTTOM_INDEX,false)) {
                view.findViewById(R.id.home_bottom_index_container).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.home_bottom_index_container).setVisibility(View.VISIBLE);
            }
        }
    }

    private void closeBottomIndex() {
        getView().findViewById(R.id.home_bottom_index_container).setVisibility(View.GONE);
        // commit writes the flag synchronously, so it is stored before the next view creation
        // reads it in initViews.
        sharedPreferences.edit().putBoolean(CLICK_HOME_BOTTOM_INDEX,true).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of Umeng single sign-on arrive here. The handler registered for this request
        // code, if there is one, completes the authorization.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (requestCode == OAUTH_REQUEST && resultCode == Activity.RESULT_OK) {
            Ln.d("");
        }
    }

    private void processUser(User data) {
        // A non-empty login key means the server accepted the account: the user is saved and both
        // this fragment and the left account fragment refresh. The server's message is shown in
        // either case.
        if (!TextUtils.isEmpty(data.getLoginKey())) {
            Toast.makeText(getActivity(),data.getMgs(),Toast.LENGTH_SHORT).show();
            userCenter.saveUser(data);
            checkLogin();
            if (getFragmentManager().findFragmentById(R.id.account)!= null)
            ((LeftAccountFragment)getFragmentManager().findFragmentById(R.id.account)).checkLogin();
        } else {
            Toast.makeText(getActivity(),data.getMgs(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title:
                if (userCenter.isLogin()) {
                    ((TextView) getView().findViewById(R.id.home_title))
                            .setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_white_up,0);
                    int [] position = new int[2];
                    v.getLocationOnScreen(position);
                    // Only the title's height is passed to the dialog, as "y". The arrow flips up
                    // here and back down in onDialogDisimiss.
                    int y = v.getHeight();
                    HomeDialogFragment homeDialogFragment = new HomeDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("y",y);
                    homeDialogFragment.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().commitAllowingStateLoss();
                    homeDialogFragment.show(getChildFragmentManager(),null);
                }

                break;
            case R.id.btn_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_comment:
                if (!userCenter.isLogin()) {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    intent1.putExtra("dest_activity", LoginActivity.DEST_ACTIVITY_COMMENT_ACTIVITY);
                    startActivity(intent1);
                } else {
                    startActivity(new Intent(getActivity(),CommentActivity.class));
                }
                break;
            case R.id.home_bottom_index_container:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Using the prompt hides it for good through the stored flag.
                closeBottomIndex();
                break;
        }
    }

    public void onDialogDisimiss() {
        ((TextView) getView().findViewById(R.id.home_title))
                .setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_white_down,0);
    }

    /**
     * Umeng auth callback. It builds an OauthInfo from the returned uid and token, then fetches
     * the user's social accounts to add a name and icon before the bind check.
     */
    private SocializeListeners.UMAuthListener oauthListener = new SocializeListeners.UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
             if (bundle == null) {

             } else {
                 final OauthInfo info = new OauthInfo();
                 info.uid = bundle.getString("uid");
                 info.provider = provider;
                 // "access_key" takes precedence over "access_token". If neither key is present,
                 // the token stays unset.
                 if (bundle.containsKey("access_key")) {
                     info.token = bundle.getString("access_key");
                 } else if (bundle.containsKey("access_token")) {
                     info.token = bundle.getString("access_token");
                 }

                 mController.getUserInfo(HomeFragment.this.getActivity(), new SocializeListeners.FetchUserListener() {
                     @Override
                     public void onStart() {

                     }

                     @Override
                     public void onComplete(int i, SocializeUser socializeUser) {
                         // Only an account whose platform matches the provider supplies name and
                         // image: "douban2" pairs with "douban", "renren" with "renren", "weibo"
                         // with "sina". The first match ends the loop, and the bind check runs
                         // even with no match or a null user.
                         if (socializeUser != null) {
                            for (SnsAccount account : socializeUser.mAccounts) {
                                if ("douban2".equals(info.provider) && account.getPlatform().equals("douban")) {
                                    info.name = account.getUserName();
                                    info.imageUrl = account.getAccountIconUrl();
                                    break;
                                }
                                if ("renren".equals(info.provider) && account.getPlatform().equals("renren")) {
                                    info.name = account.getUserName();
                                    info.imageUrl = account.getAccountIconUrl();
                                    break;
                                }
                                if ("weibo".equals(info.provider) && account.getPlatform().equals("sina")) {
                                    info.name = account.getUserName();
                                    info.imageUrl = account.getAccountIconUrl();
                                    break;
                                }
                            }
                         }
                         new CheckBindTask(info).execute();
                     }
                 });

             }
        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA share_media) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * QQ login callback. It reads "openid" and "access_token" from the JSON reply, then requests
     * the QQ user info for "nickname" and "figureurl_qq_2" before CheckBindTask. If that request
     * errors or is cancelled, no bind check runs.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            JSONObject jsonObject = (JSONObject) o;
            final OauthInfo info = new OauthInfo();
            try {
                info.uid = jsonObject.getString("openid");
                info.provider = provider;
                info.token = jsonObject.getString("access_token");
            } catch (JSONException e) {
            }

            QQAuth mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getActivity());
            UserInfo userInfo = new UserInfo(getActivity(), mQQAuth.getQQToken());
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject userObj = (JSONObject) o;
                    try {
                        info.name = userObj.getString("nickname");
                        info.imageUrl = userObj.getString("figureurl_qq_2");
                    }catch(JSONException e)
                    {
                        e.printStackTrace();
                    }

                    new CheckBindTask(info).execute();
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onError(UiError e) {
            Ln.d("");
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Asks the server in the background whether the third-party account is already bound. An
     * IOException becomes a null result, which is handled the same as unbound.
     */
    private class CheckBindTask extends AsyncTask<Void,Void,User> {

        private OauthInfo info;

        public CheckBindTask(OauthInfo oauthInfo) {
            info = oauthInfo;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected User doInBackground(Void... voids) {
            CheckBindRequest checkBindRequest = new CheckBindRequest(info);
            try {
                return checkBindRequest.execute(Request.Origin.BOTH);
            } catch (IOException e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(User data) {
            // The request may finish after the screen has gone, so nothing is started or shown
            // then.
            if (HomeFragment.this.getActivity() == null || HomeFragment.this.getActivity().isFinishing()) {
                return;
            }
            //未绑定第三方
            if (data == null || TextUtils.isEmpty(data.getLoginKey())) {
                // A network failure and an empty key both lead here. OauthInfoActivity receives
                // the info under "info", with OAUTH_REQUEST as the code that onActivityResult
                // checks.
                Intent intent = new Intent(HomeFragment.this.getActivity(),OauthInfoActivity.class);
                intent.putExtra("info",info);
                startActivityForResult(intent,OAUTH_REQUEST);
            } else {
                processUser(data);
            }
        }
    }
}
