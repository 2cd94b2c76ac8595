/*
 * Shows an onboarding recommendation screen with one featured expert and up to three stocks, and
 * sends taps to the main screen, expert lists, a profile, registration or strategy details. Three
 * loaders feed it: loader 0 fetches expert titles, and only a non-empty result starts loader 1,
 * which needs those stored titles to pick "稳定盈利" and fetch its experts. Loader 2 runs alongside
 * and fetches strategy groups; for each "热门黑马" group it hands the stock items to AttentionTask,
 * which fetches quotes off the main thread, sorts them and adds rows to the stock container. The
 * expert, title and bean fields are written by these callbacks and read later by onClick.
 */
package com.dorvolin.a1;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.RegisterActivity;
import com.dorvolin.a1.attention.AttentionDetailsActivity;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.expert.NormalExpertListActivity;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.attention.AttentionStock;
import com.stock.rador.model.request.attention.AttentionStockBean;
import com.stock.rador.model.request.attention.AttentionStockItem;
import com.stock.rador.model.request.attention.AttentionStockRequest;
import com.stock.rador.model.request.expert.Expert;
import com.stock.rador.model.request.expert.ExpertListRequest;
import com.stock.rador.model.request.expert.ExpertTitle;
import com.stock.rador.model.request.expert.ExpertTitleRequest;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;
import com.stock.rador.model.request.stock.StockListItem;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 引导推荐页面
 */
public class GuideRecommendActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.skip)
    private TextView skip;
    @InjectView(R.id.more_master_layout)
    private View more_master_layout;
    @InjectView(R.id.more_stock_layout)
    private View more_stock_layout;
    @InjectView(R.id.user_linear)
    private View user_linear;
    @InjectView(R.id.subscribe_button)
    private Button subscribe_button;
    @InjectView(R.id.main_stock_linear)
    private LinearLayout main_stock_linear;
    @InjectView(R.id.user_icon)
    private ImageView user_icon;
    @InjectView(R.id.user_name)
    private TextView user_name;
    @InjectView(R.id.user_earnings)
    private TextView user_earnings;
    @InjectView(R.id.user_earnings_trend)
    private TextView user_earnings_trend;
    @InjectView(R.id.forecastRate)
    private TextView forecastRate;
    @InjectView(R.id.trans_num)
    private TextView trans_num;

    /**
     * Taken from index 1 of loader 1's result; null until that load returns at least two items,
     * and while it or expertTitle is null the profile and subscribe taps do nothing.
     */
    private Expert expert;
    /**
     * Titles from loader 0, set only for a non-empty result; loader 1's onCreateLoader iterates
     * them, so they must be set before that loader is started.
     */
    private List<ExpertTitle> expertTitles;
    /**
     * The "稳定盈利" title picked in expertListLoader; its go URL is passed as tab_type to the profile
     * and register screens.
     */
    private ExpertTitle expertTitle;
    /**
     * Last non-empty strategy bean from loader 2, passed whole to the details screen; it is still
     * null if that button is tapped before the load finishes.
     */
    private AttentionStockBean attentionStockBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_recommend);
        initView();
    }

    private void initView() {
        skip.setOnClickListener(this);
        more_master_layout.setOnClickListener(this);
        more_stock_layout.setOnClickListener(this);
        user_linear.setOnClickListener(this);
        subscribe_button.setOnClickListener(this);

        // Loader 1 is not started here because it depends on the titles that loader 0 delivers;
        // loader 2 needs nothing from the others.
        getSupportLoaderManager().initLoader(0, null, stockListLoader);
        getSupportLoaderManager().initLoader(2, null, attentionListLoader);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens MainActivity without finishing this screen.
            case R.id.skip:
                MobclickAgent.onEvent(this, "throgh");
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                break;
            case R.id.more_master_layout:
                //更多牛人
                MobclickAgent.onEvent(this, "more");
                // Titles arrive asynchronously, so a tap before loader 0 has delivered is ignored.
                if(expertTitles == null){
                    break;
                }
                // The loop does not stop at a match, so each title named "稳定盈利" starts its own
                // list screen with that title as an extra.
                for(ExpertTitle expertTitle : expertTitles){
                    if(expertTitle.getName().equals("稳定盈利")){
                        Intent intent = new Intent(this, NormalExpertListActivity.class);
                        intent.putExtra("expert_title", expertTitle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.user_linear:
                //查看牛人详情
                MobclickAgent.onEvent(this, "user_linear");
                // The expert and its title both come from loader 1; until it has delivered, the
                // tap is ignored.
                if(expert == null || expertTitle == null){
                    break;
                }
                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("expert_url", expert.getImageUrl());
                intent.putExtra("expert_id", expert.getExpertId());
                intent.putExtra("expert_name", expert.getNickName());
                intent.putExtra("tab_type", expertTitle.getGoUrl());
                startActivity(intent);
                break;
            case R.id.subscribe_button:
                //订阅
                MobclickAgent.onEvent(this, "subscribe_button");
                // Same guard as the profile case; toExport marks this register launch, while
                // GuideRecommendView uses toStock for its own.
                if(expert == null || expertTitle == null){
                    break;
                }
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                registerIntent.putExtra("expert_url", expert.getImageUrl());
                registerIntent.putExtra("expert_id", expert.getExpertId());
                registerIntent.putExtra("expert_name", expert.getNickName());
                registerIntent.putExtra("tab_type", expertTitle.getGoUrl());
                registerIntent.putExtra("toExport", true);
                startActivity(registerIntent);
                break;
            case R.id.more_stock_layout:
                //更多推荐
                MobclickAgent.onEvent(this, "more");
                    // The intent carries whatever attentionStockBean holds at tap time and always
                    // opens at position 0.
                    Intent attentionIntent = new Intent(this, AttentionDetailsActivity.class);
                    attentionIntent.putExtra("attentionStockBean", attentionStockBean);
                    attentionIntent.putExtra("position", 0);
                    startActivity(attentionIntent);
                break;
        }
    }

    /**
     * Callbacks for loader 0: an expert-title request passed to RequestLoader with
     * Request.Origin.BOTH.
     */
    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<List<ExpertTitle>>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<ExpertTitle>>(GuideRecommendActivity.this, new ExpertTitleRequest(GuideRecommendActivity.this),
                    Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<ExpertTitle>> listLoader, List<ExpertTitle> expertTitleList) {
            // A null or empty result leaves expertTitles unset and never starts loader 1, so the
            // expert card keeps its layout defaults.
            if(!CollectionUtils.isEmpty(expertTitleList)){
                expertTitles = expertTitleList;
                // initLoader reuses an existing loader with id 1 if there is one, so a later
                // delivery of titles does not build a second expert request.
                GuideRecommendActivity.this.getSupportLoaderManager().initLoader(1, null, expertListLoader);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    private LoaderManager.LoaderCallbacks expertListLoader = new LoaderManager.LoaderCallbacks<List<Object>>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            RequestLoader requestLoader = null;
            // The first title named "稳定盈利" is stored in the field and used to build the expert
            // request, with 0 as its last argument; if no title matches, the loader returned is
            // null.
            for(ExpertTitle expertTitle : expertTitles){
                if(expertTitle.getName().equals("稳定盈利")){
                    GuideRecommendActivity.this.expertTitle = expertTitle;
                    requestLoader = new RequestLoader<List<Object>>(GuideRecommendActivity.this, new ExpertListRequest(GuideRecommendActivity.this, expertTitle, 0),
                            Request.Origin.BOTH);
                    break;
                }
            }
            return requestLoader;
        }

        @Override
        public void onLoadFinished(Loader<List<Object>> listLoader, List<Object> expertList) {
            // Needs at least two entries and reads index 1, so a one-item list is ignored; for a
            // list [a, b, c] the card shows b, cast to Expert.
            if(expertList != null && expertList.size() > 1){
                expert = (Expert) expertList.get(1);
                // The avatar goes through CircleImageTransaction with 20 as its argument, and
                // R.drawable.user_top is shown if loading fails.
                picasso.load(expert.getImageUrl()).transform(new CircleImageTransaction(20)).error(R.drawable.user_top).into(user_icon);
                user_name.setText(expert.getNickName());
                user_earnings.setText(expert.getYear_profit());
                // Both earnings views get the same year-profit value.
                user_earnings_trend.setText(expert.getYear_profit());
                forecastRate.setText(expert.getOdds());
                trans_num.setText(expert.getTrans_num());
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Callbacks for loader 2: fetches the strategy groups whose stocks fill the lower part of the
     * screen.
     */
    private LoaderManager.LoaderCallbacks attentionListLoader = new LoaderManager.LoaderCallbacks<AttentionStockBean>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader<AttentionStockBean>(GuideRecommendActivity.this, new AttentionStockRequest(GuideRecommendActivity.this),
                    Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<AttentionStockBean> listLoader, AttentionStockBean attentionStockBean) {
            // Only a bean with non-empty data is kept; every strategy in it named "热门黑马" then
            // starts its own AttentionTask.
            if(attentionStockBean != null && attentionStockBean.getData() != null &&! CollectionUtils.isEmpty(attentionStockBean.getData())){
                GuideRecommendActivity.this.attentionStockBean = attentionStockBean;
                for(AttentionStock attentionStock : attentionStockBean.getData()){
                    if(attentionStock.getStrategy_name().equals("热门黑马")){
                        List<StockListItem> stockList = new ArrayList<StockListItem>();
                        for (AttentionStockItem attentionStockItem : attentionStock.getStock_info()){
                            StockListItem simpleStock = new StockListItem();
                            simpleStock.setStockId(attentionStockItem.getCode());
                            simpleStock.setStockName(attentionStockItem.getStock_name());
                            stockList.add(simpleStock);
                        }
                        //读取全部数据
                        Bundle bundle = new Bundle();
                        // The bundle is AttentionTask's only input; stock_info goes in as a
                        // Serializable and is cast back to an ArrayList in doInBackground.
                        bundle.putInt("position", 0);
                        bundle.putSerializable("stock_info", attentionStock.getStock_info());
                        new AttentionTask().execute(bundle);
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Fetches quotes for one group of stocks on a background thread and shows the top three by
     * change rate on the main thread. Its fields are written in doInBackground and read in
     * onPostExecute, which AsyncTask runs after it for the same execution.
     */
    public class AttentionTask extends AsyncTask<Bundle, Void, StockInstInfoProto.StockInstInfoResult> {

        private ArrayList<AttentionStockItem> stock_info;
        private List<StockListItem> stockList;
        private int position;
        @Override
        protected StockInstInfoProto.StockInstInfoResult doInBackground(Bundle... params) {
            StockInstInfoProto.StockInstInfoResult result = null;
            // Only the first bundle is read, the one built in attentionListLoader.
            Bundle bundle = params[0];
            stock_info = (ArrayList<AttentionStockItem>) bundle.getSerializable("stock_info");
            position = bundle.getInt("position");
            stockList = new ArrayList<StockListItem>();
            for (AttentionStockItem attentionStockItem : stock_info){
                StockListItem simpleStock = new StockListItem();
                simpleStock.setStockId(attentionStockItem.getCode());
                simpleStock.setStockName(attentionStockItem.getStock_name());
                stockList.add(simpleStock);
            }
            // Joins the ids with commas and no trailing one: ids A, B, C give "A,B,C", and an
            // empty list gives an empty string.
            StringBuilder sb = new StringBuilder();
            for(int j = 0, z = stockList.size(); j < z; j++) {
                StockListItem item = stockList.get(j);
                sb.append(item.getStockId());
                if(j < z - 1) {
                    sb.append(",");
                }
            }
            try {
                // Always fetched from the network with "all" as the second argument; an
                // IOException leaves result null, which onPostExecute treats as nothing to show.
                result = new StockRequest(sb.toString(), "all").execute(Request.Origin.NET);
            } catch (IOException e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(StockInstInfoProto.StockInstInfoResult result) {
            // Returns with no rows added if the request failed, the activity is finishing or no
            // quote came back.
            if (GuideRecommendActivity.this == null || result == null || isFinishing() || CollectionUtils.isEmpty(result.getStockInfoList())) {
                return;
            }
            // Quote i is attached to the i-th item, the same order in which the ids were joined
            // for the request.
            for(int i = 0, z = result.getStockInfoList().size(); i < z; i++) {
                stockList.get(i).setInfo(result.getStockInfo(i));
            }
            if(stockList != null) {
                //排序
                Collections.sort(stockList, new Comparator<StockListItem>() {
                    @Override
                    public int compare(StockListItem stockListItem, StockListItem stockListItem2) {
                        // Orders by change rate, highest first; a missing info or an unparseable
                        // rate counts as 0. Example: rates 0.05, -0.02 and "x" sort as 0.05, "x"
                        // (as 0), -0.02.
                        int ret = 0;
                        double xl1 = 0;
                        try {
                            xl1 = Double.valueOf(stockListItem.getInfo().getChgRate());
                        } catch (Exception e) {

                        }

                        double xl2 = 0;
                        try {
                            xl2 = Double.valueOf(stockListItem2.getInfo().getChgRate());
                        } catch (Exception e) {

                        }
                        if (xl1 - xl2 > 0) {
                            ret = -1;
                        } else if (xl1 - xl2 == 0) {
                            ret = 0;
                        } else if (xl1 - xl2 < 0) {
                            ret = 1;
                        }
                        return ret;
                    }
                });
            }
            // At most three rows are added, in sorted order; each row after the first gets a top
            // margin of 10 pixels.
            for(int i = 0; i < stockList.size() ; i++) {
                if(i == 3){
                    break;
                }
                GuideRecommendView stockListView = new GuideRecommendView(GuideRecommendActivity.this, stockList.get(i));
                if(i != 0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 10, 0, 0);
                    stockListView.setLayoutParams(layoutParams);
                }
                main_stock_linear.addView(stockListView);
            }
        }
    }
}
