/*
 * Pages through a portfolio's position changes with PullToRefreshListFragment. The base class
 * calls createAdapter for the row adapter and getRequest for each page. The portfolio id comes
 * from the arguments set in newInstance and is sent with the base class's paging offset.
 */
package com.dorvolin.a1.invest;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.FundInvestChange$FundInvestChangeInfo;
import com.stock.rador.model.request.invest.InvestChangeListRequest;

import java.util.List;

/**
 * The position changes (调仓记录) of the portfolio given as argument "id", 20 a page.
 */
public class InvestChangeListFragment extends PullToRefreshListFragment<List<FundInvestChange$FundInvestChangeInfo>> {

    public static InvestChangeListFragment newInstance(String id) {
        InvestChangeListFragment fragment = new InvestChangeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseAdapter createAdapter() {
        return new BaseListAdapter<FundInvestChange$FundInvestChangeInfo>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when there is one; otherwise it inflates with no parent.
                View view = convertView == null ? mInflater.inflate(R.layout.invest_change_item, null) : convertView;
                FundInvestChange$FundInvestChangeInfo change = getItem(position);
                ((TextView) view.findViewById(R.id.fund_name)).setText(change.fundAbbrev + " " + change.fundCode);
                ((TextView) view.findViewById(R.id.percentage)).setText(change.percentage);
                ((TextView) view.findViewById(R.id.time)).setText(change.channelCreatedAt);
                return view;
            }
        };
    }

    @Override
    public Request getRequest() {
        // Expects creation through newInstance: without arguments, getArguments() is null and this
        // throws. getOffset() selects the page.
        return new InvestChangeListRequest(getArguments().getString("id"), getOffset());
    }
}
