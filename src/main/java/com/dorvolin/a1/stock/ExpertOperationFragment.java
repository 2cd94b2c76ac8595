/*
 * Lists expert operations on one stock, page by page, and opens the expert's profile when a row is
 * tapped. The base list fragment calls getRequest for each page and fills the adapter from
 * createAdapter; newInstance supplies the stock id that the base onCreate reads.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.adapter.StockExpertOpAdapter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.StockExpertOp;
import com.stock.rador.model.request.stock.StockExpertOpRequest;

public class ExpertOperationFragment extends BaseStockListFragment {

    @Override
    public Request getRequest() {
        // getOffset comes from the base list fragment, so each page after the first asks the
        // server for the rows that follow those already loaded.
        return new StockExpertOpRequest(stockId,getOffset());
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new StockExpertOpAdapter(getActivity());
    }

    public static Fragment newInstance(String stockId){
        ExpertOperationFragment fragment = new ExpertOperationFragment();
        Bundle args = new Bundle();
        // The String is stored with putSerializable but read back with getString in
        // BaseStockListFragment.onCreate; both use the same "stock_id" key.
        args.putSerializable("stock_id",stockId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The cast assumes the adapter holds only StockExpertOp items; header rows are counted out
        // by the base list fragment.
        StockExpertOp expert = (StockExpertOp) getListAdapter().getItem(position);
        // ProfileActivity receives the expert's id, name and image url as extras under these keys,
        // so renaming a key here means changing the reader too.
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("expert_id",expert.getExpertId());
        intent.putExtra("expert_name",expert.getUserName());
        intent.putExtra("expert_url", expert.getImageUrl());
        startActivity(intent);
    }
}
