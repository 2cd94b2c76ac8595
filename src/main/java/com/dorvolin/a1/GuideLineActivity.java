/*
 * Shows a three-page swipeable guide with a circle page indicator. Every page has register and
 * login buttons, and only the last page shows the main button. Each button logs a Umeng event and
 * fires a tracking request through a loader. It then starts the next screen and finishes this
 * activity. onCreate also writes isUpdate=false into the "update_guide" preferences each time the
 * guide is created.
 */
package com.dorvolin.a1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.RegisterActivity;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.tongji.LiJiTiYanRequest;
import com.stock.rador.model.request.tongji.LoginRegisterRequest;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideLineActivity extends BaseActivity {

	private int currentChange;
	
	/**
	 * Sends a LoginRegisterRequest over the network and ignores the result. The register and login
	 * buttons both run it under loader id 3.
	 */
	private LoaderManager.LoaderCallbacks<Void> signLoader = new LoaderManager.LoaderCallbacks<Void>() {

        @Override
        public Loader<Void> onCreateLoader(int id, Bundle args) {
        	return new RequestLoader<>(GuideLineActivity.this, new LoginRegisterRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Void> loader, Void data) {
            
        }

        @Override
        public void onLoaderReset(Loader<Void> loader) {
        }
    };
	
	/**
	 * Sends a LiJiTiYanRequest over the network and ignores the result. The main button runs it
	 * under loader id 4.
	 */
	private LoaderManager.LoaderCallbacks<Void> lijitiaynLoader = new LoaderManager.LoaderCallbacks<Void>() {

        @Override
        public Loader<Void> onCreateLoader(int id, Bundle args) {
        	return new RequestLoader<>(GuideLineActivity.this, new LiJiTiYanRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Void> loader, Void data) {
            
        }

        @Override
        public void onLoaderReset(Loader<Void> loader) {
        }
    };

    private class GuidelinePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is fixed at three and must match the cases in instantiateItem's
            // switch. A position outside 0–2 would get a page with no image set and the main
            // button in its layout default.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            // Removing the view that instantiateItem added keeps the container from accumulating
            // pages as the user swipes.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            new ImageView(GuideLineActivity.this);
			// Each call inflates a fresh page, so the three click listeners below are attached
			// again every time a page is created.
			View view = getLayoutInflater().inflate(R.layout.guide_line_item, null);
			view.findViewById(R.id.btn_main).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(GuideLineActivity.this, "get_stock");
					// restartLoader fires a new request even if a loader with id 4 already exists.
					// initLoader would reuse the existing one and send nothing.
					getSupportLoaderManager().restartLoader(4, null, lijitiaynLoader);
					Intent intent = new Intent(GuideLineActivity.this, GuideRecommendActivity.class);
					startActivity(intent);
					finish();
				}
			});
			view.findViewById(R.id.btn_guide_register).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(GuideLineActivity.this, "register");
					getSupportLoaderManager().restartLoader(3, null, signLoader);
					Intent intent = new Intent(GuideLineActivity.this, RegisterActivity.class);
					// RegisterActivity receives the toMain flag. The login button below passes
					// dest_activity instead.
					intent.putExtra("toMain", true);
					startActivity(intent);
					finish();
				}
			});
			view.findViewById(R.id.btn_guide_login).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(GuideLineActivity.this, "login_login");
					getSupportLoaderManager().restartLoader(3, null, signLoader);
					Intent intent = new Intent(GuideLineActivity.this, LoginActivity.class);
					intent.putExtra("dest_activity", 3);
					startActivity(intent);
					finish();
				}
			});
            // Only position 2, the last page, shows btn_main. Positions 0 and 1 hide it and differ
            // only in their image.
            switch(position) {
            case 0:
            	((ImageView)view.findViewById(R.id.guide_image)).setImageResource(R.drawable.guide_01);
            	view.findViewById(R.id.btn_main).setVisibility(View.GONE);
            	break;
            case 1:
            	((ImageView)view.findViewById(R.id.guide_image)).setImageResource(R.drawable.guide_02);
            	view.findViewById(R.id.btn_main).setVisibility(View.GONE);
            	break;
            case 2:
            	((ImageView)view.findViewById(R.id.guide_image)).setImageResource(R.drawable.guide_03);
            	view.findViewById(R.id.btn_main).setVisibility(View.VISIBLE);
            	break;
            }
            
            
            // The same view is returned as the page key that isViewFromObject compares against.
            container.addView(view, 0);
            return view;
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.guide_line);

		ViewPager viewPager = (ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(new GuidelinePageAdapter());
		
		CirclePageIndicator pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		// Binding the indicator to the pager makes its dots follow the current page.
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setFillColor(getResources().getColor(R.color.red));
		pageIndicator.setPageColor(getResources().getColor(R.color.white));
		pageIndicator.setRadius(8);
		pageIndicator.setVisibility(View.VISIBLE);
		
		SharedPreferences sp = getSharedPreferences("update_guide", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isUpdate", false);
		// commit writes synchronously, so the flag is stored before the guide is shown.
		editor.commit();
	}


}
