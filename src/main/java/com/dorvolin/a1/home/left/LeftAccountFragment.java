/*
 * Shows the side-menu account panel: either a login and register area, or the signed-in user's
 * profile card with name, counts, monthly rate and avatar. Each onResume calls checkLogin, which
 * swaps the two containers and, when signed in, restarts the profile loader. onLoadFinished then
 * fills the card from the Profile and may open the expert recommendation screen. A single click
 * handler serves every button and routes to login, registration, the expert list or the profile
 * screen. Views are looked up through getView, so checkLogin and the loader callbacks rely on the
 * view already existing.
 */
package com.dorvolin.a1.home.left;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.RecommendExpertActivity;
import com.dorvolin.a1.account.RegisterActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.more.ExpertListActivity;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.Profile;
import com.stock.rador.model.request.account.ProfileRequest;

import roboguice.inject.InjectView;

public class LeftAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound by RoboGuice view injection; its click listener is attached in checkLogin, not in
     * onViewCreated.
     */
    @InjectView(R.id.user_icon)
    private ImageView imageView ;


    @Inject
    private Picasso picasso;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout parameters from the XML are not
        // applied; the container argument is unused.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.left_profile, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first so the containers match the current login state and, when signed in, a fresh
        // profile load starts before the name is filled below.
        checkLogin();
        if (userCenter.isLogin()) {
            ((TextView) getView().findViewById(R.id.user_name)).setText(userCenter.getLoginUser().getUserName());
            // The badge is cleared in the else branch so an earlier account's badge is not left on
            // the reused view.
            if (userCenter.isRealStock()){
                ((TextView) getView().findViewById(R.id.user_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_real_stock, 0);
            }else{
                ((TextView) getView().findViewById(R.id.user_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the three text views are wired here; the login, register and avatar listeners are
        // set in checkLogin on every resume.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) this.getView().findViewById(R.id.user_deal)).setOnClickListener(this);
        ((TextView) this.getView().findViewById(R.id.user_subcribe)).setOnClickListener(this);
        ((TextView) this.getView().findViewById(R.id.user_name)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar and name fall through to the same profile screen, keyed by the uid as text.
            case R.id.user_icon:
            case R.id.user_name: {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                // Reads the login user, so these cases assume a signed-in session.
                intent.putExtra("expert_id", String.valueOf(userCenter.getLoginUser().getUid()));
                intent.putExtra("expert_name", userCenter.getLoginUser().getUserName());
                startActivity(intent);
                break;
            }
            case R.id.btn_login: {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.user_subcribe: {
                startActivity(new Intent(getActivity(), ExpertListActivity.class));
                break;
            }
            case R.id.user_deal: {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("expert_id", String.valueOf(userCenter.getLoginUser().getUid()));
                intent.putExtra("expert_name", userCenter.getLoginUser().getUserName());
                // Same screen as the name click, but tab_type 1 selects a different starting tab.
                intent.putExtra("tab_type", 1);
                startActivity(intent);
                break;
            }
            case R.id.btn_register: {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * restartLoader, unlike initLoader, drops any earlier load with id 2, so each resume fetches
     * the profile again. When signed out no load starts and the card stays hidden.
     */
    public void checkLogin() {
        if (userCenter.isLogin()) {
            getView().findViewById(R.id.profile_container).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.login_container).setVisibility(View.GONE);
            getLoaderManager().restartLoader(2, null, profileLoader);
        } else {
            getView().findViewById(R.id.profile_container).setVisibility(View.GONE);
            getView().findViewById(R.id.login_container).setVisibility(View.VISIBLE);
        }
        // These listeners are set in both states, so the buttons and avatar respond whichever
        // container is showing.
        this.getView().findViewById(R.id.btn_login).setOnClickListener(this);
        this.getView().findViewById(R.id.btn_register).setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Inject
    private UserCenter userCenter;
    /**
     * Named "setting" preferences, read below for the per-user recommendation flag.
     */
    @Inject
    @Named("setting")
    private SharedPreferences sharedPreferences;

    /**
     * Raw-typed callbacks for loader id 2, started only from checkLogin.
     */
    private LoaderManager.LoaderCallbacks  profileLoader = new LoaderManager.LoaderCallbacks<Profile>() {


        public Loader onCreateLoader(int id, Bundle args) {
            // The request is keyed by the uid read when the loader is created; because checkLogin
            // restarts the loader, a change of user is picked up on the next resume.
            return new RequestLoader<Profile>(getActivity(), new ProfileRequest(getActivity(), String.valueOf(userCenter.getLoginUser().getUid())), Request.Origin.BOTH);

        }

        public void onLoadFinished(Loader<Profile> loader, Profile profile) {
            // A null result leaves the card as it was.
            if (profile != null) {
                ((TextView) getView().findViewById(R.id.user_name)).setText(userCenter.getLoginUser().getUserName());
                ((TextView) getView().findViewById(R.id.user_follow)).setText("粉丝 " + profile.getFans());
                ((TextView) getView().findViewById(R.id.user_deal)).setText("交易 " + profile.getDealCount());
                ((TextView) getView().findViewById(R.id.user_subcribe)).setText("订阅 " + profile.getFollowCount());
                String text = profile.getRateProfit();
                if (!TextUtils.isEmpty(text)) {
                    // rate as a percentage, rounded to two decimals
                    float ml = Float.valueOf(text) * 100;
                    // Casting the int from Math.round to float before dividing keeps the division
                    // fractional: text "0.0512" gives 5.12, rounds to 512, and shows 5.12%.
                    float value = (float) Math.round(ml * 100) / 100;
                    ((TextView) getView().findViewById(R.id.user_month_earn)).setText("月收益率 " + value + "%");
                }
                // Stored even when empty, so the user center always holds the latest URL. The
                // image is only requested when the URL is non-empty, and user_top is shown if
                // loading fails or the URL is empty.
                userCenter.setImageUrl(profile.getImgurl());
                if (!TextUtils.isEmpty(profile.getImgurl())){
                    // Circle transformation with argument 20 on a 300x300 centre-cropped image;
                    // user_top shows if the load fails.
                    picasso.load(profile.getImgurl()).
                                transform(new CircleImageTransaction(20)).resize(300,300).centerCrop().error(R.drawable.user_top).into(imageView);
                } else {
                    // Cancelling stops an earlier pending load from later replacing the
                    // placeholder.
                    picasso.cancelRequest(imageView);
                    imageView.setImageResource(R.drawable.user_top);
                }

                // With a follow count of 5 the recommendation screen can open, with 6 it cannot;
                // the count text has to parse as an integer.
                if (profile.getFollowCount() != null && Integer.valueOf(profile.getFollowCount()) < 6) {
                    // The flag is stored per uid, so each account is checked separately; it is
                    // only read here.
                    boolean recommend = sharedPreferences.getBoolean("recommed_expert_uid_" + userCenter.getLoginUser().getUid(), false);
                    if (!recommend) {
                        startActivity(new Intent(getActivity(), RecommendExpertActivity.class));
                    }
                }
            }

        }

        // Nothing keeps the loader's data, so there is nothing to release.
        public void onLoaderReset(Loader loader) {
        }
    };

}
