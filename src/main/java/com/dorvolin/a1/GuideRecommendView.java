/*
 * Renders one recommended stock as a row with its name and code, price, absolute change
 * percentage, an "up" figure and the current time, and opens registration or the stock screen when
 * tapped. All three constructors go through initView, but only the one taking a StockListItem
 * fills the texts; the plain and XML constructors pass null, so the texts keep their layout
 * defaults.
 */
package com.dorvolin.a1;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.account.RegisterActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.stock.rador.model.request.stock.StockListItem;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 牛人股票推荐view
 */
public class GuideRecommendView extends LinearLayout {

    private TextView stock_name;
    private TextView update_time;
    private TextView stock_price;
    private TextView stock_gains;
    private TextView gains_probability;
    private Button buy_button;
    private Context context;

    public GuideRecommendView(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public GuideRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(null);
    }

    public GuideRecommendView(Context context, final StockListItem stockListItem) {
        super(context);
        this.context = context;
        initView(stockListItem);
    }

    private void initView(final StockListItem stockListItem) {
        // Inflates into this LinearLayout itself, so the findViewById calls below find the row's
        // children.
        LayoutInflater.from(context).inflate(R.layout.guide_recommend_stock, this);
        stock_name = (TextView)findViewById(R.id.stock_name);
        update_time = (TextView)findViewById(R.id.update_time);
        stock_price = (TextView)findViewById(R.id.stock_price);
        stock_gains = (TextView)findViewById(R.id.stock_gains);
        gains_probability = (TextView)findViewById(R.id.gains_probability);
        buy_button = (Button)findViewById(R.id.buy_button);

        // Both listeners use the stockListItem passed to initView and are set before the null
        // return below.
        buy_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //一键购买
                MobclickAgent.onEvent(context, "gen_mai");
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("stock_name", stockListItem.getStockName());
                intent.putExtra("stock_id", stockListItem.getStockId());
                // toStock tells RegisterActivity that this launch carries a stock name and id.
                intent.putExtra("toStock", true);
                context.startActivity(intent);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //单个股票的点击
                MobclickAgent.onEvent(context, "self_stock");
                // Tapping anywhere else on the row opens the stock screen for the same name and
                // id.
                Intent intent = new Intent(context, StockActivity.class);
                intent.putExtra("stock_name", stockListItem.getStockName());
                intent.putExtra("stock_id", stockListItem.getStockId());
                context.startActivity(intent);
            }
        });
        if(stockListItem == null){
            return;
        }
        // For an id with a dash, the second dash-separated part goes in parentheses: id "ab-123"
        // with name N shows "N(123)", and "a-b-c" would show "b".
        if(!TextUtils.isEmpty(stockListItem.getStockId()) && stockListItem.getStockId().contains("-")){
            stock_name.setText(stockListItem.getStockName() + "(" + stockListItem.getStockId().split("-")[1] + ")");
        }else {
            stock_name.setText(stockListItem.getStockName());
        }

        if(stockListItem.getInfo() != null && !TextUtils.isEmpty(stockListItem.getInfo().getInstant())){
            try {
                // A numeric price is formatted by StockUtils.getTwoValueStr; a non-numeric instant
                // value is shown as it came.
                stock_price.setText(StockUtils.getTwoValueStr(Double.valueOf(stockListItem.getInfo().getInstant())));
            }catch (Exception e){
                stock_price.setText(stockListItem.getInfo().getInstant());
            }
        }
        // Unlike the price, this line needs a numeric chgRate. The sign is
        // dropped, and a rate of -0.0123 becomes 1.23 before formatting.
        if(stockListItem.getInfo() != null){
            stock_gains.setText(StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stockListItem.getInfo().getChgRate()) * 100)) + "%");
            gains_probability.setText(stockListItem.getInfo().getUp() / 100 + "%");
        }
        // The time shown is when this row was built, not a time taken from the quote.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        update_time.setText(formatter.format(curDate));
    }

}
