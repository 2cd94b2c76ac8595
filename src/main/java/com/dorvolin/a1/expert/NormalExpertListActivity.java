/*
 * Shows a tabbed pager of expert lists, opened with an ExpertTitle passed as the "expert_title"
 * extra. When the network is up, a loader fetches every title; onLoadFinished builds one
 * ExpertListFragment page per title, links the tab strip and jumps to the tab whose name matches
 * the incoming title. Each page change goes through selectItem, which updates the header and the
 * about button. expertTitles is shared state set only when loading succeeds; until then, page
 * events and selectItem leave the about button untouched.
 */
package com.dorvolin.a1.expert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.common.NetUtils;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.ExpertTitle;
import com.stock.rador.model.request.expert.ExpertTitleRequest;

import java.util.List;

import roboguice.inject.InjectView;

public class NormalExpertListActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;

    @InjectView(R.id.btn_about)
    private TextView btnAbout;

    private List<ExpertTitle> expertTitles;

    private ExpertTitle selectTitle;

    @InjectView(R.id.progress_bar)
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_expert_layout);
        pager = (ViewPager) findViewById(R.id.pager);
        // The extra is required: its name is read immediately for the header and later used to
        // pick the starting tab.
        selectTitle = (ExpertTitle) getIntent().getSerializableExtra("expert_title");
        ((TextView) findViewById(R.id.home_title)).setText(selectTitle.getName());
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        if (NetUtils.isNetworkAvailable(this)) {
            // restartLoader discards any existing loader with id 0, so each onCreate issues a
            // fresh title request.
            getSupportLoaderManager().restartLoader(0, null, titleRequest);
        } else {
            // Offline, the progress bar and pager are hidden and the empty text is shown; no
            // request is made and nothing here retries.
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            findViewById(R.id.pager).setVisibility(View.GONE);
            findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("mMode", 1);
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private LoaderManager.LoaderCallbacks<List<ExpertTitle>> titleRequest = new LoaderManager.LoaderCallbacks<List<ExpertTitle>>() {
        @Override
        public Loader<List<ExpertTitle>> onCreateLoader(int id, Bundle args) {
            // The progress bar appears when the loader is created and is hidden again in
            // onLoadFinished whatever the result.
            progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<List<ExpertTitle>>(NormalExpertListActivity.this, new ExpertTitleRequest(NormalExpertListActivity.this), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<ExpertTitle>> loader, List<ExpertTitle> data) {
            progressBar.setVisibility(View.GONE);
            // A null or empty result leaves the pager without an adapter, so only the hidden
            // progress bar changes.
            if (!CollectionUtils.isEmpty(data)) {
                expertTitles = data;
                pager.setAdapter(new ExpertFragmentAdapter(getSupportFragmentManager(),data));
                final PagerSlidingTabStrip indicator = (PagerSlidingTabStrip)findViewById(R.id.tabs);
                // The listener is set on the tab strip, which passes on the pager's page changes
                // once setViewPager links them.
                indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        if(!CollectionUtils.isEmpty(expertTitles)){
                            selectItem(expertTitles.get(position));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The pager's adapter is set first, because the strip builds its tabs from the
                // adapter's page titles.
                indicator.setViewPager(pager);

                // Switch to the tab matching the title passed in the intent
                for (int i=0; i < data.size(); i++) {
                    ExpertTitle title = data.get(i);
                    // Tabs are matched by name, and only the first match is used. Example: titles
                    // A, B, C with B passed in select page 1 and call selectItem(B). With no
                    // match, the pager stays on page 0 and selectItem is not called.
                    if (title.getName().equals(selectTitle.getName())) {
                        pager.setCurrentItem(i);
                        selectItem(title);
                        return;
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ExpertTitle>> loader) {

        }
    };

    /**
     * Sets the header to the title's name, then shows the about button only when rankTitle is
     * non-empty. With a rankUrl, a click opens CommonWebActivity with "url" and "title" extras;
     * otherwise it shows rankInfo in a dialog.
     */
    private void selectItem(final ExpertTitle title) {

        ((TextView) findViewById(R.id.home_title)).setText(title.getName());

        if (!CollectionUtils.isEmpty(expertTitles)){
            if(!TextUtils.isEmpty(title.getRankTitle())){
                btnAbout.setText(title.getRankTitle());
                btnAbout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(title.getRankUrl())){
                    // The listener is replaced on every selection, so it always refers to the
                    // title currently selected.
                    btnAbout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(NormalExpertListActivity.this, CommonWebActivity.class);
                            intent.putExtra("url", title.getRankUrl());
                            intent.putExtra("title", title.getRankTitle());
                            startActivity(intent);

                        }
                    });
                }else{

                    btnAbout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's one positive button just dismisses it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(NormalExpertListActivity.this).setMessage( title.getRankInfo()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    });

                }
            }else{
                btnAbout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps pager positions straight to indices of the loaded title list: one ExpertListFragment
     * per title, with the title's name as the tab label.
     */
    private class ExpertFragmentAdapter extends FragmentPagerAdapter{

        private List<ExpertTitle> titleList;

        public ExpertFragmentAdapter(FragmentManager fm,List<ExpertTitle> titleList) {
            super(fm);
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // held by the FragmentManager.
            return ExpertListFragment.newInstance(titleList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position).getName();
        }

        @Override
        public int getCount() {
            return titleList.size();
        }
    }
}
