/*
 * Adapts a list of strategies into AttentionItemView cards and fills each card's stock grid with
 * quotes. getView builds a card from the strategy's stock list and stores it in viewMap under its
 * position. On every call it also starts an AttentionTask for that position. The task rebuilds the
 * stock items from the serialized stock_info and requests their quotes over the network. On the
 * main thread it hands the quoted items to whichever card viewMap holds for that position at that
 * moment. getItem and getItemId carry no data.
 */
package com.dorvolin.a1.attention;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvolin.a1.common.CollectionUtils;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.attention.AttentionStock;
import com.stock.rador.model.request.attention.AttentionStockItem;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;
import com.stock.rador.model.request.stock.StockListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionStockAdapter extends BaseAdapter {

    private Context context;
    private List<AttentionStock> list;
    private LayoutInflater mInflater;

    /**
     * Last card built for each position. getView uses it to recognise a recycled view that already
     * belongs to the position, and tasks use it to find the card to update.
     */
    private HashMap<Integer, AttentionItemView> viewMap = new HashMap<>();

    public AttentionStockAdapter(Context context, List<AttentionStock> list) {

        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<AttentionStock> getList() {

        return this.list;
    }

    /**
     * Swaps only the reference; this method does not call notifyDataSetChanged.
     */
    public void setList(List<AttentionStock> list) {

        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view;
        // A card is built from the strategy's data unless the recycled view is already this
        // position's card; that one is returned as is, and only a new quote request is started.
        if (convertView == null || viewMap.get(position) != convertView) {

            // These items carry only id and name and size the card's grid; the quotes come later
            // from the task.
            List<StockListItem> stockList = new ArrayList<>();
            for (AttentionStockItem attentionStockItem : list.get(position).getStock_info()) {

                StockListItem simpleStock = new StockListItem();
                simpleStock.setStockId(attentionStockItem.getCode());
                simpleStock.setStockName(attentionStockItem.getStock_name());
                stockList.add(simpleStock);
            }

            AttentionItemView view1 = new AttentionItemView(context, list.get(position).getStrategy_name(), list.get(position).getInstructions(),
                    list.get(position).getStock_count(), list.get(position).getStrategy_image(), stockList);
            view = view1;

            // The task receives the position and the strategy's stock_info in a Bundle;
            // putSerializable needs stock_info to be Serializable.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("stock_info", list.get(position).getStock_info());

            AttentionTask attentionTask = new AttentionTask();
            attentionTask.execute(bundle);

            // The first card hides first_div, and every other card shows it.
            if (position == 0) {
                view1.setFirstDivGone();
            } else {
                view1.setFirstDivGone(true);
            }

            viewMap.put(position, view1);
        } else {
            view = convertView;
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("stock_info", list.get(position).getStock_info());

            AttentionTask attentionTask = new AttentionTask();
            attentionTask.execute(bundle);
        }

        return view;
    }

    public class AttentionTask extends AsyncTask<Bundle, Void, StockInstInfoProto.StockInstInfoResult>{

        private ArrayList<AttentionStockItem> stock_info;
        private int position;
        private List<StockListItem> stockList;

        @Override
        protected StockInstInfoProto.StockInstInfoResult doInBackground(Bundle... bundles) {

            Bundle bundle = bundles[0];
            // The cast matches the list that getView put under "stock_info".
            stock_info = (ArrayList<AttentionStockItem>)bundle.getSerializable("stock_info");
            position = bundle.getInt("position");

            stockList = new ArrayList<StockListItem>();
            for (AttentionStockItem attentionStockItem : stock_info) {

                StockListItem simpleStock = new StockListItem();
                simpleStock.setStockId(attentionStockItem.getCode());
                simpleStock.setStockName(attentionStockItem.getStock_name());
                stockList.add(simpleStock);
            }

            // Joins the codes with commas, so codes a and b give "a,b".
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<stockList.size();i++) {

                StockListItem item = stockList.get(i);
                sb.append(item.getStockId());
                if (i < stockList.size()-1) {
                    sb.append(",");
                }
            }

            StockInstInfoProto.StockInstInfoResult result = null;
            try {
                // An IOException leaves the result null, and onPostExecute then changes nothing.
                result = new StockRequest(sb.toString(), "medium").execute(Request.Origin.NET);
            } catch (IOException e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(StockInstInfoProto.StockInstInfoResult o) {

            // context is cast to Activity to check that it is not finishing, so this adapter needs
            // an Activity context.
            if (context != null && o != null && !((Activity)context).isFinishing() && !CollectionUtils.isEmpty(o.getStockInfoList())) {

                // Quote i goes to stock i, which relies on the response keeping request order and
                // being no longer than the request.
                for (int i =0;i<o.getStockInfoList().size();i++) {

                    stockList.get(i).setInfo(o.getStockInfo(i));
                }

                // The card is looked up when the task finishes, so a card rebuilt for this
                // position in the meantime receives the quotes. setGridViewAdapter then sorts them
                // by change rate.
                if (viewMap.get(position) != null) {

                    viewMap.get(position).setGridViewAdapter(stockList);
                }
            }

        }
    }
}
