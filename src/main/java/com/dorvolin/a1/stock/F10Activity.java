/*
 * Shows one stock's profile. onCreate reads the "stock_id" extra, builds the screen with the
 * spinner shown and the content hidden, and starts loader 0. The loader's callbacks send a network
 * request for that stock with the logged-in user's uid and key. When the answer carries data, its
 * JSON is parsed with Gson into F10Data and fillData copies the fields into the rows; otherwise
 * only the spinner goes away and the content stays hidden. The view fields are shared by initView,
 * fillData and the callbacks, so initView must run before the loader can report.
 */
package com.dorvolin.a1.stock;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.google.gson.Gson;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.F10Data;
import com.stock.rador.model.request.stock.GetStockF10Request;
import com.stock.rador.model.request.stock.StockF10;

public class F10Activity extends BaseActivity {
    public ScrollView scrollView;
    public TextView headerText;
    public TextView statusText;
    public TextView row1Text;
    public TextView row2Text;
    public TextView row3Text;
    public TextView row4Text;
    public TextView row5Text;
    public TextView row6Text;
    public TextView row7Text;
    public TextView row8Text;
    public TextView row9Text;
    public TextView row10Text;
    public TextView row11Text;
    public TextView row13Text;
    public TextView row14Text;
    public TextView row15Text;
    public TextView row16Text;
    public TextView ratioText;
    public TextView reportYearText;
    public TextView reportContentText;
    public TextView reportYearDetailText;
    public TextView reportContentDetailText;
    public View bonusSection;
    public ProgressBar progressBar;

    /**
     * One instance per activity; it holds a reference back to this activity to reach its views and
     * stockId.
     */
    private LoaderCallbacks loaderCallbacks = new F10LoaderCallbacks(this);
    String stockId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initLoader so onCreateLoader can put it in the request; a missing extra
        // leaves it null.
        stockId = getIntent().getStringExtra("stock_id");
        // The root is inflated here and passed to initView, so every lookup runs on this view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_f10, null);
        setContentView(view);
        initView(view);

        // initLoader reuses an existing loader with id 0 if there is one, for example after a
        // configuration change, and redelivers its result; the callbacks build a new request only
        // when no such loader exists.
        getSupportLoaderManager().initLoader(0,null,loaderCallbacks);
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
    }

    public void initView(View v) {
        progressBar = (ProgressBar) v.findViewById(R.id.loadingProgress);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);
        headerText = (TextView) v.findViewById(R.id.headerText);
        statusText = (TextView)v.findViewById(R.id.statusText);
        row1Text = (TextView)v.findViewById(R.id.row_1_text);
        row2Text = (TextView)v.findViewById(R.id.row_2_text);
        row3Text = (TextView)v.findViewById(R.id.row_3_text);
        row4Text = (TextView)v.findViewById(R.id.row_4_text);
        row5Text = (TextView)v.findViewById(R.id.row_5_text);
        row6Text = (TextView)v.findViewById(R.id.row_6_text);
        row7Text = (TextView)v.findViewById(R.id.row_7_text);
        row8Text = (TextView)v.findViewById(R.id.row_8_text);
        row9Text = (TextView)v.findViewById(R.id.row_9_text);
        row10Text = (TextView)v.findViewById(R.id.row_10_text);
        row11Text = (TextView)v.findViewById(R.id.row_11_text);
        row13Text = (TextView)v.findViewById(R.id.row_13_text);
        row14Text = (TextView)v.findViewById(R.id.row_14_text);
        row15Text = (TextView)v.findViewById(R.id.row_15_text);
        row16Text = (TextView)v.findViewById(R.id.row_16_text);
        ratioText = (TextView)v.findViewById(R.id.ratioText);
        reportYearText = (TextView)v.findViewById(R.id.bonusText);
        reportContentText = (TextView)v.findViewById(R.id.bonusContentText);
        reportYearDetailText = (TextView)v.findViewById(R.id.bonusDetailText);
        reportContentDetailText = (TextView)v.findViewById(R.id.bonusContentDetailText);
        bonusSection = v.findViewById(R.id.bonusSection);

        // Starting state: the spinner is shown and the content hidden until onLoadFinished flips
        // both.
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }
    /**
     * Copies the parsed fields into the rows, treating "--" in F20 and F17 as a placeholder for no
     * value; it also rewrites F19 and F21_year on the passed object.
     */
    public void fillData(F10Data f10Data) {
        // A status of "--" hides the status line entirely rather than showing the placeholder.
        if (!f10Data.getF20().equals("--")) {
            statusText.setText(f10Data.getF20());
        } else {
            statusText.setVisibility(View.GONE);
        }
        row1Text.setText(f10Data.getF1());
        row2Text.setText(f10Data.getF2());
        row3Text.setText(f10Data.getF3());
        row4Text.setText(f10Data.getF4());
        row5Text.setText(f10Data.getF5());
        row6Text.setText(f10Data.getF6());
        row7Text.setText(f10Data.getF7());
        row8Text.setText(f10Data.getF8());
        row9Text.setText(f10Data.getF9());
        row10Text.setText(f10Data.getF10());
        row11Text.setText(f10Data.getF11());
        row13Text.setText(f10Data.getF13());
        row14Text.setText(f10Data.getF14());
        row15Text.setText(f10Data.getF15());
        row16Text.setText(f10Data.getF16());
        // Only a real value gets the "占比" prefix; the "--" placeholder is shown bare.
        if (!f10Data.getF17().equals("--")) {
            ratioText.setText("占比" + f10Data.getF17());
        } else {
            ratioText.setText(f10Data.getF17());
        }
        // With both F21 fields empty, F19 and F18 fill the main report line and the bonus section
        // is hidden; otherwise F21 takes the main line and F19/F18 move to the detail line inside
        // the bonus section.
        if (f10Data.getF21_year().equals("") && f10Data.getF21_content().equals("")) {
            // Removing "年报" and then appending it gives exactly one suffix whether or not the
            // server sent it: both "X年报" and "X" become "X年报".
            f10Data.setF19(f10Data.getF19().replaceAll("年报", ""));
            reportYearText.setText(f10Data.getF19() + "年报");
            reportContentText.setText(f10Data.getF18());
            bonusSection.setVisibility(View.GONE);
        } else {
            // Both years get the same normalisation, since both are shown with the suffix below.
            f10Data.setF21_year(f10Data.getF21_year().replaceAll("年报", ""));
            f10Data.setF19(f10Data.getF19().replaceAll("年报", ""));
            reportYearText.setText(f10Data.getF21_year() + "年报");
            reportContentText.setText(f10Data.getF21_content());
            reportYearDetailText.setText(f10Data.getF19() + "年报");
            reportContentDetailText.setText(f10Data.getF18());
        }

    }

    /** Loads the stock's F10 and fills the screen; the spinner goes away either way. */
    static class F10LoaderCallbacks implements LoaderCallbacks<StockF10> {
        private final F10Activity activity;

        F10LoaderCallbacks(F10Activity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<StockF10> onCreateLoader(int id, Bundle args) {
            // Called by the loader manager only when loader 0 does not exist yet; the request
            // reads stockId, so onCreate must set it before initLoader.
            GetStockF10Request request = new GetStockF10Request(activity.userCenter.getLoginUid(),
                    activity.userCenter.getLoginKey(), activity.stockId);
            return new RequestLoader<StockF10>(activity, request, Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<StockF10> loader, StockF10 stockF10) {
            // The spinner is hidden on every result, null included, so a failed load leaves a
            // blank screen instead of a spinner that never stops.
            activity.progressBar.setVisibility(View.GONE);
            if (stockF10 != null && stockF10.getData() != null) {
                activity.scrollView.setVisibility(View.VISIBLE);
                // A new Gson parses the body into F10Data on each result, and fillData then runs
                // on the main thread, where the support loader manager delivers onLoadFinished.
                activity.fillData(new Gson().fromJson(stockF10.getData(), F10Data.class));
            }
        }

        @Override
        public void onLoaderReset(Loader<StockF10> loader) {
        }
    }

    /** The back button closes the screen. */
    static class BackClickListener implements View.OnClickListener {
        private final F10Activity activity;

        BackClickListener(F10Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
