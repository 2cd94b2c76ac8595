/*
 * Loads a list of help entries from the network and shows each one as a two-line row of title and
 * content. The type intent extra, 1 by default, picks the request. Type 3 uses loader 1, which
 * also sends the tradeType extra. Any other type uses loader 0 with the type itself. Both
 * callbacks pass the result to showHelps, which hides the progress bar and shows the status text
 * when there is nothing to list.
 */
package com.dorvolin.a1.settings;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.setting.CommonHelp;
import com.stock.rador.model.request.setting.CommonHelpRequest;

import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpCommonActivity extends BaseActivity {

    int type = 1;
    String tradeType;

    ListView listView;

    TextView statusView;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_list);
        // initViews reads the type extra and overwrites the field's initial 1, so it must run
        // before this check.
        initViews();
        if (type == 3)
            getSupportLoaderManager()
                    .restartLoader(1, null,
                            typeThreeCallbacks);
        else
            getSupportLoaderManager()
                    .restartLoader(0, null,
                            defaultCallbacks);

    }

    private void initViews() {
        listView = (ListView) this.findViewById(R.id.list_view);
        statusView = (TextView) findViewById(R.id.status_view);
        progressBar = (ProgressBar) findViewById(R.id.help_progress_bar);
        // The activity itself is the listener. Its onClick first passes the click to BaseActivity,
        // then closes the screen on the title button.
        this.findViewById(R.id.title_left).setOnClickListener(this);

        type = getIntent().getIntExtra("type", 1);
        tradeType = getIntent().getStringExtra("tradeType");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    private LoaderManager.LoaderCallbacks<List<CommonHelp>> defaultCallbacks
            = new DefaultHelpCallbacks(this);

    private LoaderManager.LoaderCallbacks<List<CommonHelp>> typeThreeCallbacks
            = new TypeThreeHelpCallbacks(this);


    /** Shows the loaded questions with their answers; none (or a failed load) shows the status text. */
    void showHelps(List<CommonHelp> helps) {
        progressBar.setVisibility(View.GONE);
        // A null result from a failed load and an empty list are handled alike.
        if (helps == null || helps.isEmpty()) {
            statusView.setVisibility(View.VISIBLE);
            return;
        }
        statusView.setVisibility(View.GONE);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (CommonHelp help : helps) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", help.getTitle());
            row.put("content", help.getContent());
            rows.add(row);
        }
        // The "title" and "content" keys of each map fill text1 and text2 of the platform's
        // two-line row.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /** Loader 0: the help list of type 1 or 2. */
    static class DefaultHelpCallbacks implements LoaderManager.LoaderCallbacks<List<CommonHelp>> {
        final HelpCommonActivity activity;

        DefaultHelpCallbacks(HelpCommonActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<List<CommonHelp>> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // No trade type is sent here; only the type-3 request carries one.
            return new RequestLoader<List<CommonHelp>>(activity, new CommonHelpRequest(activity.type, null), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<CommonHelp>> loader, List<CommonHelp> data) {
            activity.showHelps(data);
        }

        @Override
        public void onLoaderReset(Loader<List<CommonHelp>> loader) {
        }
    }

    /** Loader 1: the fund page's help list (type 3) for the account's trade type. */
    static class TypeThreeHelpCallbacks extends DefaultHelpCallbacks {
        /**
         * Only the request differs. Result handling, and with it showHelps, is inherited.
         */
        TypeThreeHelpCallbacks(HelpCommonActivity activity) {
            super(activity);
        }

        @Override
        public Loader<List<CommonHelp>> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<List<CommonHelp>>(activity, new CommonHelpRequest(3, activity.tradeType), Request.Origin.NET);
        }
    }
}
