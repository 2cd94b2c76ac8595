/*
 * Base activity that removes the window title, maps the action bar home item to back, and reports
 * resume and pause to MobclickAgent. It records the login key of the logged-in user in onCreate,
 * so subclasses can call loginUserChanged to detect a switch of account. The injected fields are
 * filled during super.onCreate, which is why userCenter is read only after it.
 */
package com.dorvolin.a1.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.actionbarsherlock.view.MenuItem;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.theme.DayNightManager;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;

public class BaseActivity extends RoboSherlockFragmentActivity implements View.OnClickListener {

    @Inject
    protected UserCenter userCenter;

    @Inject
    protected Picasso picasso;

    @Inject
    protected UMSocialService shareManager;

    /**
     * Stays empty if no user is logged in at onCreate; loginUserChanged compares against it.
     */
    private String loginKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, so this runs before
        // subclasses call setContentView.
        requestWindowFeature((long) Window.FEATURE_NO_TITLE);
        if (userCenter.isLogin()) loginKey = userCenter.getLoginUser().getLoginKey();
    }

    public boolean isDarkTheme() {
        return DayNightManager.isEnabled(this);
    }

    /**
     * Returns true only once per new key, because the key is stored on a change. A second call for
     * the same user returns false, and a logged-out state returns false and keeps the old key.
     */
    protected boolean loginUserChanged() {
        boolean change = false;
        if (userCenter.isLogin() && !userCenter.getLoginUser().getLoginKey().equals(loginKey)) {
            loginKey = userCenter.getLoginUser().getLoginKey();
            change = true;
        }
        return change;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home/up item behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
