/*
 * Loads recommended experts to follow and lists them under a header row, with a footer that closes
 * the screen and returns a result. onCreate sets the layout, finds the views, adds the footer,
 * wires the back and instruction buttons, creates the FollowCommendAdapter and starts loader 1.
 * followRecommondLoader fills the adapter when data arrives and only then attaches it together
 * with the item click listener. Tapping an expert opens ProfileActivity, and the instruction
 * button opens CommonWebActivity with a fixed page and title.
 */
package com.dorvolin.a1.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.Expert;
import com.stock.rador.model.request.expert.FollowRecommondRequest;

import java.util.List;

public class FllowExpertActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar progressBar;
    private PinnedHeaderListView listView;
    private LinearLayout tvFooter;
    private FollowCommendAdapter adapter;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, since its findViewById calls need this layout.
        setContentView(R.layout.fllow_expert_layout);
        initView();
        initListener();
        // The adapter exists before the loader starts, because onLoadFinished fills it.
        adapter = new FollowCommendAdapter(this);
        // The launching intent is kept so the footer can hand it back as result data.
        intent = getIntent();
        getSupportLoaderManager().initLoader(1, null, followRecommondLoader);
    }


    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        listView = (PinnedHeaderListView) findViewById(R.id.fllow_expert_listview);
        tvFooter = (LinearLayout) getLayoutInflater().inflate(R.layout.follow_footer, null);
        // The footer goes onto the inner list from getRefreshableView, before any adapter is set.
        listView.getRefreshableView().addFooterView(tvFooter);
        tvFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 200 with the launching intent unchanged, then closes.
                setResult(200, intent);
                finish();
            }
        });

    }

    private void initListener() {

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.follow_instruction).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Back and instruction buttons share this handler, which picks the action by view id.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.follow_instruction:
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "http://www.app-site.example/following.html");
                intent.putExtra("title", "跟单说明");
                startActivity(intent);
                break;

        }

    }


    private LoaderManager.LoaderCallbacks<List<Expert>> followRecommondLoader = new LoaderManager.LoaderCallbacks<List<Expert>>() {

        @Override
        public Loader<List<Expert>> onCreateLoader(int id, Bundle args) {
            // The progress bar stays visible while the request runs.
            progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<List<Expert>>(FllowExpertActivity.this, new FollowRecommondRequest(), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<Expert>> loader, List<Expert> data) {
            progressBar.setVisibility(View.GONE);
            // Null or empty data leaves the list with no adapter and no click listener.
            if (!CollectionUtils.isEmpty(data)) {
                // Clearing before appending makes a reload replace the rows instead of adding to
                // them.
                adapter.clear();
                adapter.appendData(data);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 2 maps to the first expert, index 0, and positions 0 and 1 are
                        // ignored. The index goes straight into the adapter's data, since
                        // FollowCommendAdapter does not override getItem.
                        if (position > 1 && adapter != null) {
                            Intent intent = new Intent(FllowExpertActivity.this, ProfileActivity.class);
                            intent.putExtra("expert_id", ((Expert) adapter.getItem(position - 2)).getExpertId());
                            // Here tab_type is the int 0.
                            intent.putExtra("tab_type", 0);
                            FllowExpertActivity.this.startActivity(intent);

                        }


                    }
                });

            }
        }

        @Override
        public void onLoaderReset(Loader<List<Expert>> loader) {

        }
    };


}
