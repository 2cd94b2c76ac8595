/*
 * Lists the community feed posts for one stock and, for non-Hong-Kong stocks, adds a header bar
 * that splits the combined guba and weibo up and down counts into percentages. The base list
 * fragment drives paging through getRequest with getOffset and fills the adapter from
 * createAdapter. The header reads its counts from the hosting StockActivity's current stock.
 */
package com.dorvolin.a1.stock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.adapter.StockFeedAdapter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.StockFeedRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;

import java.text.DecimalFormat;

public class GubaWeiboFragment extends BaseStockListFragment {

    @Override
    public Request getRequest() {
        // "shequ" selects the community feed kind for this stock's StockFeedRequest.
        return new StockFeedRequest(getActivity(),stockId, getOffset(),"shequ");
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new StockFeedAdapter(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Hong Kong stocks get no header. For the others the header is not selectable and shifts
        // list positions by one.
        if (!StockUtils.isHkStock(stockId)) {//港股不显示
            View headerView = inflater.inflate(R.layout.stock_trend_header, null);
            initHeaderView(headerView);
            ListView listView = (ListView) view.findViewById(android.R.id.list);
            listView.addHeaderView(headerView, null, false);
        }
        return view;
    }

    private void initHeaderView(View headerView) {

        TextView upLayout = (TextView) headerView.findViewById(R.id.up_width);
        TextView downLayout = (TextView) headerView.findViewById(R.id.down_width);

        TextView equalLayout = (TextView) headerView.findViewById(R.id.equal_width);
        // Only the up and down bars are shown; the "equal" share is always hidden.
        equalLayout.setVisibility(View.GONE);

        // The cast requires the host to be a StockActivity; if it has no stock yet, the header
        // keeps its layout defaults.
        StockInstInfoProto.StockInstInfo stock = ((StockActivity) getActivity()).getStock();
        if (stock != null) {
            DecimalFormat df = new DecimalFormat("0");
            int up = Integer.valueOf(stock.getGubaUp()).intValue() + Integer.valueOf(stock.getWeiboUp());
            int down = Integer.valueOf(stock.getWeiboDown()).intValue() + Integer.valueOf(stock.getGubaDown());
            int total = up + down ;

            // With no votes at all the division is skipped, and the bars keep their default layout
            // and text.
            if(total != 0){
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The weight uses integer division, which truncates, while the label is rounded by
                // DecimalFormat "0". For example, up=2 and down=1 give total 3, weights 66 and 33,
                // and labels "67%" and "33%".
                layoutParams1.weight = Float.valueOf(up * 100 / total);
                upLayout.setLayoutParams(layoutParams1);
                upLayout.setText(df.format(up * 100.0 / total) + "%");
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.weight = Float.valueOf(down * 100 / total);
                downLayout.setLayoutParams(layoutParams2);
                downLayout.setText(df.format(down * 100.0 / total) + "%");
            }
        }


    }

    public static Fragment newInstance(String stockId) {
        GubaWeiboFragment fragment = new GubaWeiboFragment();
        Bundle args = new Bundle();
        args.putSerializable("stock_id",stockId);
        fragment.setArguments(args);
        return fragment;
    }
}
