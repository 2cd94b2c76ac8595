/*
 * Renders one strategy as a card, with header texts and an image on top and a grid of quote cells
 * below, one cell per stock. The six-argument constructor fills the header and sizes the grid. The
 * grid gets no data until setGridViewAdapter is called. That method sorts the stocks by change
 * rate and creates or refills the inner GridViewAdapter, which the click listener also reads to
 * find the tapped stock. GridViewAdapter.getView colours and signs each cell's price, change and
 * rate by the sign of the change rate. The context must be an Activity, because every constructor
 * casts it to read the screen metrics.
 */
package com.dorvolin.a1.attention;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.adapter.SelectableListAdapter;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.stock.StockListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import roboguice.RoboGuice;

public class AttentionItemView extends LinearLayout {

    /**
     * Used for inflating, creating the inner adapter and starting StockActivity from a grid tap.
     * It must be an Activity because of the casts below.
     */
    private Context context;

    private TextView strategy_name;
    private TextView instructions;
    private TextView stock_count;
    private GridView gridView;
    private View first_div;
    private ImageView strategy_image;

    /**
     * Image loader obtained from the RoboGuice injector tied to the context.
     */
    protected Picasso picasso;

    private DisplayMetrics displayMetrics;

    public AttentionItemView(Context context) {

        super(context);
        this.context = context;
        initView();
    }

    public AttentionItemView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Builds a filled card. stock_count is inserted into a formatted HTML string and
     * strategy_image is a URL or empty. stockList here only decides how many grid columns are
     * created; its stocks appear once setGridViewAdapter runs.
     */
    public AttentionItemView(Context context, String strategy_name, String instructions, int stock_count, String strategy_image, List<StockListItem> stockList) {

        super(context);
        this.context = context;

        initView(strategy_name, instructions, stock_count, strategy_image, stockList);
    }

    private void initView(String strategy_name, String instructions, int stock_count, String strategy_image, List<StockListItem> stockList){

        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(
                R.layout.attention_item_view, this);

        displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        picasso = RoboGuice.getInjector(context).getInstance(Picasso.class);

        this.strategy_name = (TextView)this.findViewById(R.id.strategy_name);
        this.instructions = (TextView)this.findViewById(R.id.instructions);
        this.stock_count = (TextView)this.findViewById(R.id.stock_count);
        this.first_div = this.findViewById(R.id.first_div);

        this.strategy_image = (ImageView)this.findViewById(R.id.strategy_image);
        this.gridView = (GridView)this.findViewById(R.id.grid);

        this.strategy_name.setText(strategy_name);
        this.instructions.setText(instructions);
        // The attention_stock_txt resource is a format string that takes the count. The result is
        // parsed as HTML, so any markup in the resource is styled.
        this.stock_count.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.attention_stock_txt), stock_count)));

        // A null or empty URL shows the launcher icon. A URL that fails to load falls back to
        // user_top.
        if(!TextUtils.isEmpty(strategy_image)) {

            picasso.load(strategy_image).error(R.drawable.user_top).into(this.strategy_image);
        } else {

            this.strategy_image.setImageResource(R.drawable.ic_launcher);
        }
        // stockList must be non-null here, because its size becomes the column count.
        final int size = stockList.size();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Each cell is a third of the screen width, so three cells fill the screen and more extend
        // past it. With a 1080-pixel-wide display and 5 stocks, itemWidth is 360, the grid width
        // is 1800 and there are 5 columns in a single row.
        final int itemWidth = dm.widthPixels / 3;

        int gridviewWidth = size*itemWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        this.gridView.setLayoutParams(params);

        this.gridView.setColumnWidth(itemWidth);
        this.gridView.setGravity(Gravity.CENTER);
        this.gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        this.gridView.setNumColumns(size);
        // The tapped position indexes gridViewAdapter, which holds the sorted list, so the intent
        // carries the name and id of the cell actually shown.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(AttentionItemView.this.context, StockActivity.class);
                StockListItem stock = (StockListItem) gridViewAdapter.getItem(i);
                intent.putExtra("stock_name", stock.getStockName());
                intent.putExtra("stock_id", stock.getStockId());
                AttentionItemView.this.context.startActivity(intent);
            }
        });
    }

    /**
     * Used by the constructors that receive no data. It only inflates and binds the child views,
     * so texts, image and grid stay as the layout defines them.
     */
    private void initView(){

        LayoutInflater.from(context).inflate(
                R.layout.attention_item_view, this);

        displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        picasso = RoboGuice.getInjector(context).getInstance(Picasso.class);

        this.strategy_name = (TextView)this.findViewById(R.id.strategy_name);
        this.instructions = (TextView)this.findViewById(R.id.instructions);
        this.stock_count = (TextView)this.findViewById(R.id.stock_count);
        this.first_div = this.findViewById(R.id.first_div);

        this.strategy_image = (ImageView)this.findViewById(R.id.strategy_image);
        this.gridView = (GridView)this.findViewById(R.id.grid);
    }

    /**
     * Unconditionally removes first_div from the layout.
     */
    public void setFirstDivGone() {

        this.first_div.setVisibility(View.GONE);
    }

    /**
     * Despite the name, true makes first_div visible and false removes it from the layout.
     */
    public void setFirstDivGone(boolean visibility) {

        this.first_div.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered too, and a null list yields
     * an empty grid. The first call creates the adapter and attaches it to the grid. Later calls
     * reuse that adapter, replacing its data and notifying it so the grid redraws.
     */
    public void setGridViewAdapter(List<StockListItem> stockList) {

        List<Object> objectList = new ArrayList<>();
        if(stockList != null) {

            // Highest change rate first; unparsable rates count as zero
            Collections.sort(stockList, new Comparator<StockListItem>() {
                @Override
                public int compare(StockListItem stockListItem, StockListItem stockListItem2) {

                    // Worked example: rates "0.05" and "-0.02" differ by 0.07, so -1 is returned
                    // and the 0.05 stock goes first. A null info also throws here and is caught,
                    // so that stock counts as zero.
                    double xl1 = 0;

                    try {

                        xl1 = Double.valueOf(stockListItem.getInfo().getChgRate());
                    } catch (Exception e) {}

                    double xl2 = 0;

                    try {

                        xl2 = Double.valueOf(stockListItem2.getInfo().getChgRate());
                    } catch (Exception e) {}

                    if (xl1 - xl2>0) {

                        return -1;
                    } else if ((xl1 - xl2) == 0) {

                        return 0;
                    } else if (xl1 - xl2 < 0) {

                        return 1;
                    }
                    return 0;
                }
            });
        }

        if (stockList != null) {

            // Copied into a List<Object> because the adapter is typed on Object.
            objectList.addAll(stockList);
        }

        if (gridViewAdapter == null) {

            gridViewAdapter = new GridViewAdapter(context, objectList);
            this.gridView.setAdapter(gridViewAdapter);
        } else {

            gridViewAdapter.clear();
            gridViewAdapter.setData(objectList);
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    private GridViewAdapter gridViewAdapter;
    /**
     * Grid cell adapter; its items are StockListItem objects held as Object and cast back in
     * getView.
     */
    public class GridViewAdapter extends SelectableListAdapter<Object> {

        public GridViewAdapter(Context context) {
            super(context);
        }

        public GridViewAdapter(Context context, List<Object> data) {
            super(context, data);
        }

        /**
         * Reuses convertView when one is given, and the holder stored as its tag saves repeating
         * the child lookups. Change texts and colours are only set when the stock has info with a
         * non-empty change rate.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = LayoutInflater.from(AttentionItemView.this.context);
            GridViewAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.attention_stock_item, null);
                holder = new GridViewAdapter.ViewHolder();

                holder.gp_name = (TextView) convertView.findViewById(R.id.gp_name);
                holder.gp_price = (TextView) convertView.findViewById(R.id.gp_price);
                holder.gp_ChgQty = (TextView) convertView.findViewById(R.id.gp_ChgQty);
                holder.gp_Rate = (TextView) convertView.findViewById(R.id.gp_Rate);
                // Saves the layout's original colours once per inflated cell, so a recycled cell
                // that was coloured red or green can be restored in the zero-rate case.
                holder.priceColors = holder.gp_price.getTextColors();
                holder.chgQtyColors = holder.gp_ChgQty.getTextColors();
                holder.rateColors = holder.gp_Rate.getTextColors();

                convertView.setTag(holder);
            } else {
                holder =  (GridViewAdapter.ViewHolder) convertView.getTag();
            }

            StockListItem stock = (StockListItem) getItem(position);

            if (stock != null) {

                holder.gp_name.setText(stock.getStockName());

                if ((stock.getInfo() != null) && (!TextUtils.isEmpty(stock.getInfo().getChgRate()))) {

                    // A positive rate is red and a negative one green. A rate of exactly zero uses
                    // the layout's colours and unsigned texts.
                    if (Float.valueOf(stock.getInfo().getChgRate())  > 0) {

                        holder.gp_price.setTextColor(this.getColor(R.color.red));
                        holder.gp_ChgQty.setTextColor(this.getColor(R.color.red));
                        holder.gp_Rate.setTextColor(this.getColor(R.color.red));

                        // The rate is a fraction: "0.0123" times 100 gives 1.23, which
                        // getTwoValueStr formats, shown with a leading plus and a trailing percent
                        // sign. Math.abs keeps the sign coming only from the branch.
                        if ((stock != null) && (stock.getInfo() != null) && (!TextUtils.isEmpty(stock.getInfo().getChgRate())))
                            holder.gp_Rate.setText('+' + StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getInfo().getChgRate()) * 100)) + '%');
                        else
                            holder.gp_Rate.setText("");

                        if ((stock != null) && (stock.getInfo() != null) && (!TextUtils.isEmpty(stock.getInfo().getChgQty())))
                            holder.gp_ChgQty.setText('+' + StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getInfo().getChgQty()))));
                        else
                            holder.gp_ChgQty.setText("");

                    } else if (Float.valueOf(stock.getInfo().getChgRate()) < 0) {

                        holder.gp_price.setTextColor(this.getColor(R.color.green));
                        holder.gp_ChgQty.setTextColor(this.getColor(R.color.green));
                        holder.gp_Rate.setTextColor(this.getColor(R.color.green));

                        // Mirrors the positive branch. "-0.02" becomes 2 after abs and scaling,
                        // and the minus is prepended before the formatted value.
                        if ((stock != null) && (stock.getInfo() != null) && (!TextUtils.isEmpty(stock.getInfo().getChgRate())))
                            holder.gp_Rate.setText('-' + StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getInfo().getChgRate()) * 100)) + '%');
                        else
                            holder.gp_Rate.setText("");

                        if ((stock != null) && (stock.getInfo() != null) && (!TextUtils.isEmpty(stock.getInfo().getChgQty())))
                            holder.gp_ChgQty.setText('-' + StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getInfo().getChgQty()))));
                        else
                            holder.gp_ChgQty.setText("");
                    } else {

                        holder.gp_price.setTextColor(holder.priceColors);
                        holder.gp_ChgQty.setTextColor(holder.chgQtyColors);
                        holder.gp_Rate.setTextColor(holder.rateColors);

                        // No sign is added here, and the change quantity is shown, as an absolute
                        // value, only when present.
                        holder.gp_Rate.setText(StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getInfo().getChgRate()) * 100)) + '%');

                        if (!TextUtils.isEmpty(stock.getInfo().getChgQty()))
                            holder.gp_ChgQty.setText(StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getInfo().getChgQty()))));
                        else
                            holder.gp_ChgQty.setText("");
                    }
                }

                // Shows the price formatted as a number when it parses; otherwise the raw instant
                // string is shown as is.
                if ((stock.getInfo() != null) && (!TextUtils.isEmpty(stock.getInfo().getInstant()))) {

                    try {

                        holder.gp_price.setText(StockUtils.getTwoValueStr(Double.valueOf(stock.getInfo().getInstant())));
                    } catch (Exception e) {

                        holder.gp_price.setText(stock.getInfo().getInstant());
                    }
                }
            }

            return convertView;
        }

        /**
         * Per-cell cache of the four text views and the colours the three value views had when
         * inflated.
         */
        class ViewHolder {

            private TextView gp_name;
            private TextView gp_price;
            private TextView gp_ChgQty;
            private TextView gp_Rate;
            private ColorStateList priceColors;
            private ColorStateList chgQtyColors;
            private ColorStateList rateColors;
        }
    }
}
