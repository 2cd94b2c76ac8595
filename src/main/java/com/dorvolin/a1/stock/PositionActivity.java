/*
 * Hosts two pages about one stock, switched by tabs. setUpViews reads the "stockId" and
 * "stock_name" extras, then wires the pager adapter, the tab strip and the back button. The
 * adapter builds each page's fragment from stockId, and on each page change the tab strip is told
 * which title to mark. ButterKnife must bind title and btnBack before setUpViews runs, because
 * setUpViews uses btnBack.
 */
package com.dorvolin.a1.stock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;

public class PositionActivity extends BaseActivity implements View.OnClickListener {

    private PositionPagerAdapter pagerAdapter;


    ViewPager viewPager;

    PagerSlidingTabStrip tabStrip;
    String stockId;
    private String stockName;
    @BindView(R.id.title)
    View title;
    @BindView(R.id.btnBack)
    View btnBack;

    /**
     * The titles and the page count both come from this array; position 0 maps to the holdings
     * page and every other position to the operations page.
     */
    public static final String[] tabTitles = new String[]{"持仓高手", "用户操作"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_position);
        // Binds before setUpViews, because the back listener is set on btnBack, which stays null
        // until it is bound.
        ButterKnife.bind(this);
        setUpViews();
    }

    private boolean loaded = false;

    private void setUpViews() {
        // Set before the adapter is attached, since getItem reads it when the pager first asks for
        // a page.
        stockId = getIntent().getStringExtra("stockId");
        stockName = getIntent().getStringExtra("stock_name");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        tabStrip.setHorizontalScrollBarEnabled(true);
        tabStrip.setShouldExpand(true);
        pagerAdapter = new PositionPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        btnBack.setOnClickListener(new TabBackClickListener(this));

    }

    /** Page 0 the experts holding the stock, page 1 the experts' trades in it. */
    static class PositionPagerAdapter extends FragmentPagerAdapter {
        private final PositionActivity activity;

        PositionPagerAdapter(PositionActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet, so stockId is read at that moment.
            return position == 0 ? ExpertHoldFragment.newInstance(activity.stockId)
                    : ExpertOperationFragment.newInstance(activity.stockId);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /** Marks the selected tab. */
    static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final PositionActivity activity;

        PageChangeListener(PositionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // updateTextState receives the new index so the strip can restyle its tab titles.
            activity.tabStrip.updateTextState(position);
        }
    }

    /** The back button closes the screen. */
    static class TabBackClickListener implements View.OnClickListener {
        private final PositionActivity activity;

        TabBackClickListener(PositionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
