/*
 * Menu screen. Each row opens an activity or shows a "coming soon" toast, and the expert-list and
 * user-center rows send logged-out users to LoginActivity. Every onResume refreshes the shown user
 * name and restarts loader 0, which fetches index quotes through SzRequest. onLoadFinished writes
 * each quote into one of two text views and colors it by sign.
 */
package com.dorvolin.a1.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.attention.AttentionActivity;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.expert.ExpertFragmentActivity;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.a1.settings.HelpCommonActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.more.SzRequest;
import com.stock.rador.model.request.more.SzStock;

import java.util.List;

public class MoreFragment extends BaseFragment implements OnClickListener {

    @Inject
    private UserCenter userCenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners are set here because the view exists by now. The clicks are told apart in
        // onClick by view id.
        getView().findViewById(R.id.btn_setting_selfstock).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_attention).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_expert).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_myexpert).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_stockpool).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_message).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_usercenter).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_push).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_help).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_feedback).setOnClickListener(this);
        getView().findViewById(R.id.btn_setting_about).setOnClickListener(this);
        getView().findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The name is written only for a logged-in user with a non-empty name; otherwise the view
        // is left untouched.
        if ((userCenter.getLoginUser() != null) && !TextUtils.isEmpty(userCenter.getLoginUser().getUserName())) {
            ((TextView) getView().findViewById(R.id.user_name)).setText(userCenter.getLoginUser().getUserName());
        }

        // restartLoader drops any earlier loader with id 0 in the activity's loader manager, so
        // the quotes are fetched again on every resume.
        getActivity().getSupportLoaderManager().restartLoader(0, null, szLoader);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_search:
            startActivity(new Intent(getActivity(), SearchActivity.class));
            break;
        case R.id.btn_setting_myexpert:
            // This row and the user-center row both need a login; without one, LoginActivity opens
            // instead.
            if (userCenter.isLogin()) {
                startActivity(new Intent(getActivity(), ExpertListActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
            break;
        case R.id.btn_setting_stockpool:
            // The stock-pool and push rows open nothing; they only show a toast.
            Toast.makeText(getActivity(), "股池功能马上推出，敬请期待", Toast.LENGTH_SHORT).show();
            break;
        case R.id.btn_setting_message:
            startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            break;
        case R.id.btn_setting_usercenter:
            if (!userCenter.isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
            }
            break;
        case R.id.btn_setting_push:
            Toast.makeText(getActivity(), "推送功能马上推出，敬请期待", Toast.LENGTH_SHORT).show();
            break;
        case R.id.btn_setting_attention:
            startActivity(new Intent(getActivity(), AttentionActivity.class));
            break;
        case R.id.btn_setting_expert:
            startActivity(new Intent(getActivity(), ExpertFragmentActivity.class));
            break;
        case R.id.btn_setting_help:
            startActivity(new Intent(getActivity(), HelpCommonActivity.class));
            break;
        case R.id.btn_setting_feedback:
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
            break;
        case R.id.btn_setting_about:
            startActivity(new Intent(getActivity(), AboutActivity.class));
            break;
        }
    }

    /**
     * Raw callbacks, so results arrive as Object and are checked with instanceof before use.
     */
    private LoaderManager.LoaderCallbacks szLoader = new LoaderManager.LoaderCallbacks() {

        @Override
        public Loader onCreateLoader(int id, Bundle bundle) {
            return new RequestLoader(getActivity(), new SzRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader loader, Object o) {
            if (o instanceof List) {
                // The list elements are assumed to be SzStock; the cast is not checked per
                // element.
                List<SzStock> szStocks = (List<SzStock>) o;

                if (!CollectionUtils.isEmpty(szStocks) && (getView() != null)) {
                    for (SzStock szStock : szStocks) {
                        // Only the item whose name equals this literal goes to shangzheng_point.
                        // Every other item writes shenzheng_point, so with several such items the
                        // last one wins.
                        if (szStock.getName().equals("上证指数")) {
                            TextView shangzhengTv = (TextView) getView().findViewById(R.id.shangzheng_point);
                            // Example: price 3050.12 and change -0.35 give "3050.12 -0.35%", which
                            // contains '-' and turns green; change 0.35 gives light red. The check
                            // scans the whole string, price included.
                            String point = szStock.getNowPrice() + " " + szStock.getChange() + "%";
                            if (point.contains("-")) {
                                shangzhengTv.setTextColor(getResources().getColor(R.color.green));
                            } else {
                                shangzhengTv.setTextColor(getResources().getColor(R.color.light_red));
                            }
                            shangzhengTv.setText(point);
                        } else {
                            TextView shangzhengTv = (TextView) getView().findViewById(R.id.shenzheng_point);
                            String point = szStock.getNowPrice() + " " + szStock.getChange() + "%";
                            if (point.contains("-")) {
                                shangzhengTv.setTextColor(getResources().getColor(R.color.green));
                            } else {
                                shangzhengTv.setTextColor(getResources().getColor(R.color.light_red));
                            }
                            shangzhengTv.setText(point);
                        }
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };
}
