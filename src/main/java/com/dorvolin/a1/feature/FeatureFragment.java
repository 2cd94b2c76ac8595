/*
 * Hosts a paged feature list in a child fragment. When that list reports a FeatureResult instead
 * of items, it swaps to a subscribe panel. Subscribing first fetches the user's coin balance in
 * CoinTask. If the balance covers featureResult.newGold, SubTask posts the subscription; otherwise
 * a dialog offers the coin purchase screen. A completed share to WeChat moments asks for a reward,
 * and a positive reward also starts SubTask. A successful subscription, or a change of login user
 * on resume, hides the panel and rebuilds the list. featureResult is the shared state that both
 * tasks read, so processResult must run before either panel button is used.
 */
package com.dorvolin.a1.feature;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.more.FeedbackActivity;
import com.dorvolin.a1.trade.GetCoinActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.coin.CoinInfo;
import com.stock.rador.model.request.coin.CoinInfoRequest;
import com.stock.rador.model.request.feature.FeatureResult;
import com.stock.rador.model.request.feature.ShareFeatureRequest;
import com.stock.rador.model.request.feature.SubFeatureRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMWXHandler;

import java.io.IOException;

public class FeatureFragment extends BaseFragment implements View.OnClickListener {

    @Inject
    private UMSocialService mController;
    /**
     * Set only by processResult. CoinTask reads it for the price and SubTask reads it for the
     * month it sends.
     */
    private FeatureResult featureResult;
    @Inject
    private UserCenter userCenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is added only on first creation. After a restore the child fragment manager
        // already holds the restored list, and adding again would stack a second one in
        // R.id.feature_list.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.feature_list, new FeatureListFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Called by the child FeatureListFragment when its load returns a FeatureResult rather than a
     * list. The subscribe and share buttons are wired only here, so they cannot fire before
     * featureResult is set. Because it uses getView(), it must run while the view exists.
     */
    public void processResult(FeatureResult result) {
        featureResult = result;
        getView().findViewById(R.id.sub_container).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.feature_list).setVisibility(View.GONE);
        getView().findViewById(R.id.btn_subcribe).setOnClickListener(this);
        getView().findViewById(R.id.btn_share_wx_friends).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When loginUserChanged() is true, the panel is hidden and the list is rebuilt, so its
        // request is sent with the new user's uid.
        if (loginUserChanged()) {
            getView().findViewById(R.id.feature_list).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.sub_container).setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().replace(R.id.feature_list, new FeatureListFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so it is not attached to container here. Every
        // new view starts with the list showing and the panel hidden.
        View view = getLayoutInflater(null).inflate(R.layout.feature_layout, null);
        view.findViewById(R.id.btn_feedback).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.feature_list).setVisibility(View.VISIBLE);
        view.findViewById(R.id.sub_container).setVisibility(View.GONE);
        return view;
    }

    /**
     * Only eCode 200 counts as a completed share. Any other code produces no toast and no reward
     * request.
     */
    private SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode,
                               SocializeEntity entity) {
            if (eCode == 200) {
                shareSuccess();
            }
        }
    };

    /**
     * Shows a toast, then sends the share-reward request in the background with the user's uid and
     * login key. An IOException leaves result at 0, which matches neither branch in onPostExecute,
     * so nothing more happens. A positive result is the coin amount, which is shown before SubTask
     * attempts the subscription. -2 produces the already-rewarded-today message.
     */
    private void shareSuccess() {
        Toast.makeText(getActivity(), "分享成功.", Toast.LENGTH_SHORT).show();
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                Integer result = 0;
                try {
                    result = new ShareFeatureRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey()).execute(Request.Origin.BOTH);
                } catch (IOException e) {
                }
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (result != null) {
                    if (result > 0) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "获得金币 " + result, Toast.LENGTH_SHORT).show();
                        }
                        // SubTask runs whenever the reward is positive, even if the activity is
                        // gone and the toast was skipped.
                        new SubTask().execute();
                    } else if (result == -2 && getActivity() != null) {
                        Toast.makeText(getActivity(), " 今天已经领取过金币奖励啦! ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute();

    }

    /**
     * Runs on every share click before directShare. It sets the text and image, registers the
     * moments platform with the app id and content URL, and then sets the circle title and icon on
     * the returned handler.
     */
    private void initShare() {
        String appID = "YOUR_WX_APP_ID";
        String contentUrl = "http://app.example/d?w=1";
        mController.setShareContent("股票雷达，聚集10万炒股高手，跟随交易轻松盈利！");
        mController.setShareImage(new UMImage(getActivity(), R.drawable.ic_share_logo));
        UMWXHandler wxCircleHandler = mController.getConfig().supportWXCirclePlatform(getActivity(), appID, contentUrl);
        wxCircleHandler.setCircleTitle("股票雷达，聚集10万炒股高手，跟随交易轻松盈利！");
        wxCircleHandler.setIcon(R.drawable.ic_share_logo);
    }

    /**
     * Reads the balance from the network only. An IOException yields a null CoinInfo.
     */
    private class CoinTask extends AsyncTask<Void, Void, CoinInfo> {
        @Override
        protected CoinInfo doInBackground(Void... voids) {
            CoinInfo info = null;
            try {
                info = new CoinInfoRequest(userCenter.getLoginUser().getUid()).execute(Request.Origin.NET);
            } catch (IOException e) {
            }
            return info;
        }

        @Override
        protected void onPostExecute(final CoinInfo info) {
            if (getActivity() != null && getView() != null) {
                // A null result is replaced by a fresh CoinInfo, so its money value is compared
                // against the price.
                CoinInfo finalInfo = info == null ? new CoinInfo() : info;
                // Example: money 50 and newGold 80 go to the else branch. The dialog reports 50
                // held and 30 more needed, and the button passes coins=50 and need_coins=30 to
                // GetCoinActivity.
                if (featureResult != null && finalInfo.money >= featureResult.newGold) {
                    new SubTask().execute();
                } else {
                    // Captured by the dialog's click listener, which builds the extras from the
                    // balance and the shortfall.
                    CoinInfo finalInfo1 = finalInfo;
                    new AlertDialog.Builder(getActivity())
                            .setMessage("您的金币不足。您当前有" + finalInfo.money + "金币，还需充值" + (featureResult.newGold - finalInfo.money) + "金币（1金币=0.1元）")
                            .setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(getActivity(), GetCoinActivity.class);
                                    if (finalInfo1 != null) {
                                        intent.putExtra("coins", finalInfo1.money);
                                        intent.putExtra("need_coins", featureResult.newGold - finalInfo1.money);
                                    }
                                    startActivity(intent);

                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        }
    }

    /**
     * Posts the subscription using featureResult.month as a string and the user's uid. An
     * IOException leaves result false, which shows the failure toast.
     */
    private class SubTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean result = false;
            try {
                result = new SubFeatureRequest(String.valueOf(featureResult.month), userCenter.getLoginUser().getUid()).execute(Request.Origin.NET);
            } catch (IOException e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean reulst) {
            // The UI is only touched if the activity is still present and not finishing. On
            // success the list is shown again and replaced by a fresh FeatureListFragment, so the
            // data reloads after subscribing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (reulst != null && reulst) {
                    Toast.makeText(getActivity(), "订阅成功", Toast.LENGTH_SHORT).show();
                    getView().findViewById(R.id.feature_list).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.sub_container).setVisibility(View.GONE);
                    getChildFragmentManager().beginTransaction().replace(R.id.feature_list, new FeatureListFragment()).commitAllowingStateLoss();
                } else {
                    Toast.makeText(getActivity(), "订阅失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The feedback button opens FeedbackActivity with prefilled content. The subscribe button
     * starts the balance check before any subscription. The back button finishes the host
     * activity. The share button configures and shares straight to moments, and the outcome
     * arrives in snsPostListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback:
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("content", "[雷达精选]");
                startActivity(intent);
                break;
            case R.id.btn_subcribe:
                new CoinTask().execute();
                break;
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.btn_share_wx_friends:
                initShare();
                mController.directShare(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, snsPostListener);
                break;
        }
    }
}
