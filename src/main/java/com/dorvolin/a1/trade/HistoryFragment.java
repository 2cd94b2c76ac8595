package com.dorvolin.a1.trade;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.dorvolin.a1.base.BaseListFragment;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.realstock.TransLogHistoryRequest;

/**
 * Money-in / money-out records of the user's account, 10 a page (TransLogHistoryRequest). With
 * newInstance(true) the records of the US-stock account (trade type "US"), else of the A-share
 * account's trade type.
 */
public class HistoryFragment extends BaseListFragment<Object> {

    public static HistoryFragment newInstance(boolean isUS) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("isUS", isUS);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseAdapter onCreateAdapter() {
        return new TransLogAdapter(getActivity());
    }

    @Override
    public BaseRequest onCreateRequest() {
        boolean isUS = getArguments() != null && getArguments().getBoolean("isUS");
        return new TransLogHistoryRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginKey(),
                isUS ? "US" : userCenter.getTradeType(), getRequestParam() / 10);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (userCenter.isLogin())
            startLoading();
    }
}
