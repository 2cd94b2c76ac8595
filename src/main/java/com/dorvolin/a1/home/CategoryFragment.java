/*
 * Builds the home page's paged grid of category shortcuts and routes taps on them. The loader
 * fetches the category list, and for real-stock users it drops the first "bind_deal" entry. It
 * then sorts the list by order and splits it into pages of eight. These pages go into
 * IndexCategoryAdapter on the parent HomeListFragment's ViewPager, and the page indicator is
 * attached only when there is more than one page. Each page is laid out by processGridView as two
 * rows of four square cells, and tapping a cell calls click. click dispatches on the category type
 * to a MainActivity fragment, an activity, the login screen, a web page, or an upgrade dialog that
 * runs UploadTask.
 */
package com.dorvolin.a1.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.attention.AttentionActivity;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.feature.FeatureActivity;
import com.dorvolin.a1.realstock.StartRealStockActivity;
import com.dorvolin.a1.update.UpdateChecker;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.home.Category;
import com.stock.rador.model.request.home.CategoryListRequest;
import com.stock.rador.model.request.update.UpdateInfo;
import com.stock.rador.model.request.update.UpdateRequest;
import com.viewpagerindicator.PageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CategoryFragment extends BaseFragment {

	@Inject
	private Picasso picasso;

	/**
	 * Takes no arguments; all content comes from the loader started in onActivityCreated.
	 */
	public static Fragment getInstance() {
		Fragment fragment = new CategoryFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getLoaderManager().initLoader(0, null,
				new LoaderManager.LoaderCallbacks<List<Category>>() {
					@Override
					public Loader<List<Category>> onCreateLoader(int id,
							Bundle args) {
						return new RequestLoader<List<Category>>(
								getActivity(), new CategoryListRequest(
										getActivity()), Request.Origin.BOTH);
					}

					@Override
					public void onLoadFinished(Loader<List<Category>> loader,
							final List<Category> categories) {

						// 实盘不显示绑定实盘账户
						if (userCenter.isRealStock()
								&& !CollectionUtils.isEmpty(categories)) {
							// An iterator is used so removal doesn't break the loop. The list is
							// changed in place, and because of the break only the first
							// "bind_deal" entry is removed.
							Iterator<Category> iterator = categories.iterator();
							while (iterator.hasNext()) {
								if ("bind_deal".equals(iterator.next().type)) {
									iterator.remove();
									break;
								}
							}
						}

						if (!CollectionUtils.isEmpty(categories)) {
							// Sorts ascending by order, for example order 3 before 5 because 3 - 5
							// is negative. Collections.sort is stable, so equal orders keep their
							// fetched order.
							Collections.sort(categories, new Comparator<Category>() {
								@Override
								public int compare(Category category,
										Category category1) {
									return category.order - category1.order;
								}
							});

							// The cast requires this fragment to be nested inside a
							// HomeListFragment.
							HomeListFragment homeListFragment = (HomeListFragment) CategoryFragment.this
									.getParentFragment();

							ViewPager viewPager = homeListFragment
									.getViewPager();
							// Page count is the size divided by 8, rounded up. For 17 categories
							// this gives 2 + 1 = 3 pages, holding 8, 8 and 1.
							int categoryListSize = categories.size() / 8
									+ (categories.size() % 8 > 0 ? 1 : 0);
							List<List<Category>> categoryList = new ArrayList<List<Category>>();
							for (int i = 0; i < categoryListSize; i++) {
								List<Category> categoryList1 = new ArrayList<Category>();
								for (int j = 0; j < 8; j++) {

									// The bound check is what leaves the last page short instead
									// of reading past the list.
									if (i * 8 + j < categories.size()) {
										categoryList1.add(categories
												.get(i * 8 + j));
									}
								}
								categoryList.add(categoryList1);
							}

							if (viewPager != null
									&& !CollectionUtils.isEmpty(categoryList)) {
								viewPager.setAdapter(new IndexCategoryAdapter(
										getActivity(), categoryList));

								// More than 8 categories means at least two pages, so the
								// indicator is only wired when there is something to swipe.
								if (categories.size() > 8) {
									PageIndicator indicator = (PageIndicator) getParentFragment()
											.getView().findViewById(
													R.id.category_indicator);
									if (indicator != null) {
										indicator.setViewPager(viewPager);
									}
								}
							}
						}
					}

					@Override
					public void onLoaderReset(Loader<List<Category>> loader) {
					}
				});
	}

	/**
	 * Fills one page with two horizontal rows of four cells. Each row is as tall as a cell, and a
	 * cell is a square BaseConfig.width / 4 on each side. A page list shorter than eight leaves
	 * trailing cells out, and nothing is added if the fragment has lost its activity.
	 */
	private void processGridView(LinearLayout layout,
			final List<Category> category) {
		if (getActivity() == null || getLayoutInflater(null) == null) {
			return;
		}

		for (int j = 0; j < 2; j++) {
			LinearLayout linearLayout = new LinearLayout(getActivity());
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, BaseConfig.width / 4);
			linearLayout.setLayoutParams(param);

			for (int i = 0; i < 4; i++) {
				if (j * 4 + i < category.size()) {
					final Category category1 = category.get(j * 4 + i);
					// Inflating against the page layout without attaching produces
					// LinearLayout.LayoutParams, which the cast below depends on.
					View view = getLayoutInflater(null).inflate(
							R.layout.homepage_category, layout, false);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							click(category1);
						}
					});

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
							.getLayoutParams();
					params.width = BaseConfig.width / 4;
					params.height = BaseConfig.width / 4;
					view.setLayoutParams(params);

					((TextView) view.findViewById(R.id.text))
							.setText(category1.title);


					ImageView icon = (ImageView) view.findViewById(R.id.icon);
					// With no image URL the cell keeps whatever icon the layout defines.
					if (!TextUtils.isEmpty(category1.image)) {

						picasso.load(category1.image).into(icon);
					}

					linearLayout.addView(view);
				}
			}
			// Both rows are always added, even an empty second row on a page of four or fewer.
			layout.addView(linearLayout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, BaseConfig.width / 4));
		}
	}

	/**
	 * Types are matched exactly, except the "http" check, which matches any type containing that
	 * text. Any unmatched type falls through to the upgrade dialog.
	 */
	private void click(Category category) {
		MainActivity mainActivity = (MainActivity) getActivity();
		if (category.type.equals("quotes")) {// 行情

			mainActivity.showFragment(R.id.self_stock, "slef");
		} else if (category.type.equals("rankinglist")) {// 选股
			mainActivity.showFragment(R.id.expert, "expert");
		} else if (category.type.equals("radarfocus")) {// 关注
			startActivity(new Intent(getActivity(), AttentionActivity.class));
		} else if (category.type.equals("radarchoice")) {// 买点
			if (userCenter.isLogin()) {
				startActivity(new Intent(getActivity(), FeatureActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

		} else if (category.type.equals("entrusttrade")) {// 交易
			if (userCenter.isLogin()) {
				mainActivity.showFragment(R.id.trade, "mock_trade");
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		} else if (category.type.equals("myhold")) {// 我的持仓
			if (userCenter.isLogin()) {
				Bundle bundle = new Bundle();
				// Opens the same trade fragment as "entrusttrade", but passes index 1 in the
				// bundle.
				bundle.putInt("index", 1);
				mainActivity
						.showFragment(R.id.trade, "mock_trade", bundle);
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		} else if (category.type.equals("Investportfolio")) {  // 股票组合
			// Same dialog as the unmatched-type branch: the negative button starts an update check
			// and the positive one only dismisses.
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setMessage("当前版本不支持该功能，请升级股票雷达最新版！");
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "立即升级", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					new UploadTask().execute();
				}
			});
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "稍后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			alertDialog.show();
		} else if(category.type.equals("bind_deal")){
			// 绑定实盘账户
			if (!userCenter.isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(), StartRealStockActivity.class));
			}
		} else if(category.type.contains("http")){
			startActivity(CommonWebActivity.buidlWebIntent(getActivity(), category.type));
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setMessage("当前版本不支持该功能，请升级股票雷达最新版！");
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "立即升级", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					new UploadTask().execute();
				}
			});
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "稍后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			alertDialog.show();
		}
	}
	
	/**
	 * Checks the server for a newer version. The failed flag separates an I/O failure from a
	 * successful request that returned null.
	 */
	private class UploadTask extends AsyncTask<Void, Void, UpdateInfo> {

		private boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(getActivity(), "正在检查", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected UpdateInfo doInBackground(Void... voids) {
			try {
				int verCode = 0;
				try {
					// Any failure reading the installed version code falls back to 0, so the
					// request is still sent.
					verCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
				} catch (Exception e) {
					verCode = 0;
				}
				return new UpdateRequest(verCode).execute(Request.Origin.BOTH);
			} catch (IOException e) {
				failed = true;
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(UpdateInfo ver) {
			// The fragment may have been detached while the request ran, so no toast or dialog is
			// shown then.
			if (getActivity() == null) {
				return;
			}
			// A failed request shows a failure message; a null answer and "no update" show the
			// already-latest message.
			if (failed) {
				Toast.makeText(getActivity(), "检查更新失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			} else if (ver == null || ver.getShouldUpdate() == 0) {
				Toast.makeText(getActivity(), "现在已经是最新版本了",
						Toast.LENGTH_SHORT).show();
			} else {
				UpdateChecker checker = new UpdateChecker(getActivity(), ver);
				checker.checkoutUpdate();
			}
		}
	}

	/**
	 * One page per sub-list built in onLoadFinished, each holding at most eight categories.
	 */
	private class IndexCategoryAdapter extends PagerAdapter {

		private List<List<Category>> categories;

		private LayoutInflater layoutInflater;

		public IndexCategoryAdapter(Context context,
				List<List<Category>> categories) {
			this.categories = categories;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the inflated layout itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// Removed pages are rebuilt from scratch by instantiateItem when they come back.
			view.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			LinearLayout layout = null;
			switch (position) {
			case 0:
				layout = (LinearLayout) layoutInflater.inflate(
						R.layout.index_category_layout, null);
				break;
			case 1:
				layout = (LinearLayout) layoutInflater.inflate(
						R.layout.index_category_layout, null);
				break;
			default:
				layout = (LinearLayout) layoutInflater.inflate(
						R.layout.index_category_layout, null);
				break;
			}

			view.addView(layout);

			// The layout is attached to the pager before its cells are filled with this page's
			// categories.
			processGridView(layout, categories.get(position));
			return layout;
		}
	}



}
