/*
 * Shows the experts of one list item passed in as a serializable bargain extra. onCreate finds the
 * views, then turns the bargain's fields, list type and title into an ExpertTitle, then starts
 * loader 0. Loader 0's callbacks request that list from offset 0 and fill a new ExpertListAdapter.
 * The order matters: the loader reads expertTitle, so bindBargain must run before restartLoader.
 */
package com.dorvolin.a1.expert;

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
import com.stock.rador.model.request.ad.Bargain;
import com.stock.rador.model.request.expert.ExpertListRequest;
import com.stock.rador.model.request.expert.ExpertTitle;

import java.util.List;

public class ExpertItemActivity extends BaseActivity {
    ListView listView;
    TextView titleView;
    ProgressBar progressBar;
    /**
     * Built in bindBargain and read by the loader callbacks and the adapter.
     */
    ExpertTitle expertTitle;
    private LoaderManager.LoaderCallbacks loaderCallbacks = new ExpertItemLoaderCallbacks(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_item);
        initViews();
        bindBargain();
        getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
    }

    private void bindBargain() {
        // The shown heading comes from getTitles, while getTitle is copied into the ExpertTitle
        // used for the request.
        Bargain bargain = (Bargain)getIntent().getSerializableExtra("bargain");
        expertTitle = new ExpertTitle();
        expertTitle.setFields(bargain.getFields());
        expertTitle.setType(bargain.getList());
        expertTitle.setTitle(bargain.getTitle());
        titleView.setText(bargain.getTitles());
    }

    private void initViews() {
        listView = (ListView)findViewById(R.id.listView);
        titleView = (TextView)findViewById(R.id.title);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Loads the experts of the item's list (ExpertListRequest with the title built from the
     * bargain) and shows them under the title row; the progress bar shows while loading.
     */
    private static class ExpertItemLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Object>> {
        private final ExpertItemActivity activity;

        ExpertItemLoaderCallbacks(ExpertItemActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // Always the first page (offset 0); this screen loads no further pages.
            return new RequestLoader<List<Object>>(activity, new ExpertListRequest(activity, activity.expertTitle, 0), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
            activity.progressBar.setVisibility(View.GONE);
            // A fresh adapter is made on every finish, so a reload replaces the rows instead of
            // appending; a null result leaves the list empty.
            ExpertListAdapter adapter = new ExpertListAdapter(activity, activity.expertTitle);
            if (data != null) {
                adapter.appendData(data);
            }
            activity.listView.setAdapter(adapter);
        }

        @Override
        public void onLoaderReset(Loader<List<Object>> loader) {
        }
    }
}
