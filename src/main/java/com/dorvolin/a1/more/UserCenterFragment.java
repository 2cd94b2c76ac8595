/*
 * Shows the logged-in user's page: name, description, follow and fan counts, avatar, coin balance
 * and an unread-message badge, with rows that open related screens. On each resume, a logged-in
 * user gets three loaders restarted, for coins, profile and message count, and each callback fills
 * its own part of the view. A user who is not logged in is sent to the home fragment instead. The
 * profile and coin results are kept in fields so later clicks can pass them on, and clicks that
 * need the profile do nothing until it has loaded.
 */
package com.dorvolin.a1.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.lottery.LotteryListActivity;
import com.dorvolin.a1.trade.GetCoinActivity;
import com.dorvolin.a1.user.ModifyUserActivity;
import com.dorvolin.a1.util.Utility;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.Profile;
import com.stock.rador.model.request.account.ProfileRequest;
import com.stock.rador.model.request.coin.CoinInfo;
import com.stock.rador.model.request.coin.CoinInfoRequest;
import com.stock.rador.model.request.message.GetMessageNumRequest;

import roboguice.inject.InjectView;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener{
    @Inject
    private UserCenter userCenter;

    /**
     * The last profile loaded. It stays null until profileLoader succeeds, and clicks on
     * profit_container and discuss_container do nothing while it is null.
     */
    private Profile profile;

    /**
     * The last coin info loaded; when present, btn_get_coin passes its money as the "coins" extra.
     */
    private CoinInfo coinInfo;
    @InjectView(R.id.image)
    private ImageView imageView;
    @Inject
    private Picasso picasso;

    @InjectView(R.id.message_num)
    private TextView message_num;



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().findViewById(R.id.btn_modify_user).setOnClickListener(this);
        getView().findViewById(R.id.message_container).setOnClickListener(this);
        getView().findViewById(R.id.subscribe_container).setOnClickListener(this);
        getView().findViewById(R.id.lottery_container).setOnClickListener(this);
        getView().findViewById(R.id.feedback_container).setOnClickListener(this);
        getView().findViewById(R.id.profit_container).setOnClickListener(this);
        getView().findViewById(R.id.profile_container).setOnClickListener(this);
        getView().findViewById(R.id.coin_container).setOnClickListener(this);
        getView().findViewById(R.id.discuss_container).setOnClickListener(this);
        getView().findViewById(R.id.fans_container).setOnClickListener(this);
        getView().findViewById(R.id.btn_get_coin).setOnClickListener(this);
        // LoginActivity goes on top without leaving this fragment; when the user comes back,
        // onResume checks the login again.
        if (!userCenter.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name set here comes from the login user and is replaced by the profile's nickname
        // once profileLoader finishes. Without a login, the host is cast to MainActivity to show
        // the home fragment, so it must be one.
        if (userCenter.isLogin()) {
            // The three loaders use ids 1, 2 and 3 so they don't replace one another in this
            // fragment's LoaderManager, and restartLoader refetches each of them on every resume.
            getLoaderManager().restartLoader(1, null, coinInfoLoader);
            getLoaderManager().restartLoader(2, null, profileLoader);
            getLoaderManager().restartLoader(3, null, getMessageNumLoader);
            ((TextView) getView().findViewById(R.id.user_name)).setText(userCenter.getLoginUser().getUserName());
        } else {
            ((MainActivity) getActivity()).showFragment(R.id.home, "home");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as UserCenterActivity, so both screens rely on these view ids.
        return inflater.inflate(R.layout.user_cneter, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_coin:
                Intent intent = new Intent(getActivity(), GetCoinActivity.class);
                // Without loaded coin info, the screen still opens, just with no "coins" extra.
                if (coinInfo != null) {
                    intent.putExtra("coins", coinInfo.money);
                }
                startActivity(intent);
                break;
            case R.id.profit_container:
                if (profile != null) {
                    // Both profile rows open ProfileActivity with the user's own uid, nickname and
                    // image URL; they differ only in the last argument, 0 here and 3 for
                    // discuss_container.
                    startActivity(ProfileActivity.buildJumpIntent(getActivity(), profile.getUid(), profile.getNickName(), profile.getImgurl(), 0));
                }
                break;
            case R.id.profile_container:
                Intent modifyIntent = new Intent(getActivity(), ModifyUserActivity.class);
                startActivity(modifyIntent);
                break;
            case R.id.btn_modify_user:
                startActivity(new Intent(getActivity(), UserSettingActivity.class));
                break;
            case R.id.subscribe_container:
                Intent subscribeIntent = new Intent(getActivity(), ExpertListActivity.class);
                startActivity(subscribeIntent);
                break;
            case R.id.discuss_container:
                if (profile != null) {
                    startActivity(ProfileActivity.buildJumpIntent(getActivity(), profile.getUid(), profile.getNickName(), profile.getImgurl(), 3));
                }
                break;
            case R.id.message_container:
                Intent messageIntent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.coin_container:
                Intent coinIntent = new Intent(getActivity(), MyCoinActivity.class);
                startActivity(coinIntent);
                break;
            case R.id.fans_container:
                // the user's own fans: FansListActivity titles them "我的粉丝列表"
                startActivity(new Intent(getActivity(), FansListActivity.class).putExtra("uid", userCenter.getLoginUid())
                        .putExtra("name", userCenter.getLoginUser().getUserName()).putExtra("fans", true));
                break;
            case R.id.lottery_container:
                startActivity(new Intent(getActivity(), LotteryListActivity.class));
                break;
            case R.id.feedback_container:
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
        }
    }

    /**
     * Raw LoaderCallbacks; onLoadFinished receives the unread count as a string from
     * GetMessageNumRequest.
     */
    private LoaderManager.LoaderCallbacks getMessageNumLoader = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // The uid is read from the login user each time the loader is created, so a restart
            // after a login change asks about the new user.
            RequestLoader<String> loader = new RequestLoader<String>(getActivity(), new GetMessageNumRequest(getActivity(), String.valueOf(userCenter.getLoginUser().getUid())), Request.Origin.NET);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader loader, String data) {
            // A failed request (null) or an empty string leaves the badge as it was; "0" hides it. Counts of
            // 100 or more show as "99+". For example, "42" shows "42" and "150" shows "99+".
            if(data != null&&!data.equals("")&&!data.equals("0")){
                message_num.setVisibility(View.VISIBLE);
                // Integer.valueOf throws on a non-numeric string, so any data that gets past the
                // checks above must be digits.
                if(Integer.valueOf(data)<100){
                    message_num.setText(data);
                }else{
                    message_num.setText("99+");
                }
            }else if("0".equals(data)){
                message_num.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };


    private LoaderManager.LoaderCallbacks profileLoader = new LoaderManager.LoaderCallbacks<Profile>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            RequestLoader<Profile> loader = new RequestLoader<Profile>(getActivity(), new ProfileRequest(getActivity(), String.valueOf(userCenter.getLoginUser().getUid())), Request.Origin.NET);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Profile> loader, Profile data) {
            // A null result leaves the earlier profile, texts and avatar in place.
            if (data != null) {
                profile = data;
                // The image URL, phone and description are copied into userCenter, so it holds the
                // values from the latest load.
                userCenter.setImageUrl(profile.getImgurl());
                userCenter.setPhone(profile.getPhone());
                userCenter.setDesc(profile.getDesc());
                ((TextView) getView().findViewById(R.id.user_name)).setText(data.getNickName());
                ((TextView) getView().findViewById(R.id.desc)).setText(data.getDesc());
                ((TextView) getView().findViewById(R.id.follow_count)).setText(String.valueOf(data.getFollowCount()));
                ((TextView) getView().findViewById(R.id.fans_count)).setText(String.valueOf(data.getFans()));
                // A null or empty image URL skips the load and keeps the current avatar; a failed
                // load shows user_top.
                if (!TextUtils.isEmpty(data.getImgurl())) {
                    // Picasso applies resize and centerCrop before custom transformations, so
                    // CircleImageTransaction receives a 300 by 300 square.
                    picasso.load(data.getImgurl()).transform(new CircleImageTransaction(100 )).resize(300, 300).error(R.drawable.user_top).centerCrop().into(imageView);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    private LoaderManager.LoaderCallbacks<CoinInfo> coinInfoLoader = new LoaderManager.LoaderCallbacks<CoinInfo>() {
        @Override
        public Loader<CoinInfo> onCreateLoader(int id, Bundle args) {
            RequestLoader<CoinInfo> loader = new RequestLoader<CoinInfo>(getActivity(), new CoinInfoRequest(userCenter.getLoginUser().getUid()), Request.Origin.NET);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<CoinInfo> loader, CoinInfo data) {
            // As with the profile, a null result keeps the previous balance on screen.
            if (data != null) {
                coinInfo = data;
                // The money value becomes text, passes through Utility.getYellow and is parsed as
                // HTML with "金币" after it; for example, money 120 shows Utility.getYellow("120")
                // followed by "金币".
                String allCoin = String.valueOf(data.money);
                ((TextView) getView().findViewById(R.id.coin_count)).setText(Html.fromHtml(Utility.getYellow(allCoin) + "金币"));
            }
        }

        @Override
        public void onLoaderReset(Loader<CoinInfo> loader) {

        }
    };
}
