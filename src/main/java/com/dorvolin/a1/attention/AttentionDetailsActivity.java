/*
 * Shows one tab per strategy carried in the serialized bean from the launching intent, each tab a
 * fragment listing that strategy's stocks with its instructions text. onCreate runs initView,
 * which first flattens the bean into three collections indexed by strategy position. Only then
 * does it attach the pager adapter, whose count, titles and pages are all read from those
 * collections by index. The back button and the system back key both go through exit, which may
 * bring up the main screen before finishing.
 */
package com.dorvolin.a1.attention;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.stock.rador.model.request.attention.AttentionStock;
import com.stock.rador.model.request.attention.AttentionStockBean;
import com.stock.rador.model.request.attention.AttentionStockItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionDetailsActivity extends BaseActivity implements View.OnClickListener {
	private PagerSlidingTabStrip indicator;
	private ViewPager viewPager;
	private PagerAdapter adapter;
	
	private AttentionStockBean attentionStockBean;
	/**
	 * Read only by exit; while false, exit simply finishes.
	 */
	private boolean fromPush = false;
	 private int position;
	/**
	 * Tab titles; their count is the page count, so it must be filled before the adapter is
	 * attached.
	 */
	private ArrayList<String> TYPES;
    private Map<Integer,ArrayList<AttentionStockItem>> listMap;
    private Map<Integer,String> instructionsMap;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_details);
        initView();
    }
	
	private void initView(){
		// The position extra selects the starting tab and defaults to 0, the first strategy.
		attentionStockBean = (AttentionStockBean) getIntent().getSerializableExtra("attentionStockBean");
		position = getIntent().getIntExtra("position",0);
		// Must run before the adapter is created, because getCount and getPageTitle read TYPES.
		convertToSampleType(attentionStockBean);
		findViewById(R.id.btn_back).setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.stockViewPager);

		indicator = (PagerSlidingTabStrip) findViewById(R.id.stockTabs);
		indicator.setHorizontalScrollBarEnabled(true);
		indicator.setShouldExpand(true);
		indicator.setTabPaddingLeftRight(0);

		adapter = new PagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Keeps every page alive while off screen, e.g. four strategies give a limit of 4, so no
		// fragment is rebuilt when swiping between tabs.
		viewPager.setOffscreenPageLimit(TYPES.size());
		viewPager.setCurrentItem(position);
		indicator.setViewPager(viewPager);
	}
	
	/**
	 * Index i in TYPES, listMap and instructionsMap always refers to the same strategy. Existing
	 * collections are cleared rather than replaced, so a repeat call leaves no entries from an
	 * earlier bean.
	 */
	private void convertToSampleType(AttentionStockBean attentionStockBean){
		List<AttentionStock> stockList = attentionStockBean.getData();
		if (TYPES == null) {
			TYPES = new ArrayList<String>();
		} else {
			TYPES.clear();
		}
		if (listMap == null) {
			listMap = new HashMap<Integer, ArrayList<AttentionStockItem>>();
		} else {
			listMap.clear();
		}
		if (instructionsMap == null) {
			instructionsMap = new HashMap<Integer, String>();
		} else {
			instructionsMap.clear();
		}
		for (int i = 0; i<attentionStockBean.getData().size();i++){
			TYPES.add(attentionStockBean.getData().get(i).getStrategy_name());
			listMap.put(i,attentionStockBean.getData().get(i).getStock_info());
			instructionsMap.put(i,attentionStockBean.getData().get(i).getInstructions());
		}
	}

    /**
     * Maps each page position straight to the strategy index built by convertToSampleType.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Called only when the fragment manager has no fragment for this position; the stock
			// list and text travel in the fragment's arguments.
			return AttentionDetailsFragment.newInstance(listMap.get(position),instructionsMap.get(position));
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return TYPES.get(position);
		}

		@Override
		public int getCount() {
			return TYPES.size();
		}
	}

    @Override
    public void onBackPressed() {
        exit();
    }


	/**
	 * When fromPush is set, looks at the base activity of the top running task. If no task is
	 * reported, or that base is not a MainActivity class, it starts MainActivity first, so
	 * finishing does not leave the user outside the app.
	 */
	private void exit() {

		if (fromPush) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
			if (CollectionUtils.isEmpty(taskList)
					|| !taskList.get(0).baseActivity.getClassName().contains("MainActivity")) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			exit();
			break;
		}
	}
}
