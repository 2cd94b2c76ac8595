/*
 * Pages the experts holding one stock: the base fragment loads through getRequest and shows rows
 * through createAdapter. newInstance puts the stock id under "stock_id", the request pairs stockId
 * with the current offset, and a tapped row opens ProfileActivity for that expert.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.adapter.StockHoldExpertAdapter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.StockHoldExpert;
import com.stock.rador.model.request.stock.StockHoldRequest;

/**
 * The experts holding one stock (tab 持仓用户 of the stock page), paged; a row opens the expert's
 * profile.
 */
public class ExpertHoldFragment extends BaseStockListFragment {

    @Override
    public Request getRequest() {
        return new StockHoldRequest(stockId, getOffset());
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new StockHoldExpertAdapter(getActivity());
    }

    public static Fragment newInstance(String stockId) {
        ExpertHoldFragment fragment = new ExpertHoldFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable under "stock_id", so it must be read back under that key.
        args.putSerializable("stock_id", stockId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The adapter item is cast to StockHoldExpert; its id, name and image URL go to
        // ProfileActivity as expert_id, expert_name and expert_url.
        StockHoldExpert expert = (StockHoldExpert) getListAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("expert_id", expert.getUserId());
        intent.putExtra("expert_name", expert.getUserName());
        intent.putExtra("expert_url", expert.getImageUrl());
        startActivity(intent);
    }
}
