/*
 * ButterKnife binder for DWReportListActivity. bind looks up the title text, the hint text and the
 * progress bar by id in source, casts them into the activity's fields, and returns an unbinder
 * that nulls those same three fields. findRequiredView fails, naming the quoted field, when a view
 * is absent from the layout.
 */
package com.dorvolin.a1.trade;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class DWReportListActivity$$ViewBinder<T extends DWReportListActivity> implements ViewBinder<T>{
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is created first so that it holds the target it will later clear.
		DWReportListUnbinder<T> viewBinder = createBinder(target);
		target.home_title	 = finder.castView(finder.findRequiredView(source,R.id.tv_title,"field 'home_title'"),R.id.tv_title,"field 'home_title'");
		target.report_tishi = finder.castView(finder.findRequiredView(source,R.id.report_tishi,"field 'report_tishi'"),R.id.report_tishi,"field 'report_tishi'");
		target.progress_bar = finder.castView(finder.findRequiredView(source,R.id.progress_bar,"field 'progress_bar'"),R.id.progress_bar,"field 'progress_bar'");
		return viewBinder;
	}

	protected DWReportListUnbinder<T> createBinder(T target) {
		return new DWReportListUnbinder<T>(target);
	}

	protected static class DWReportListUnbinder<T extends DWReportListActivity> implements Unbinder {
		private T target;

		protected DWReportListUnbinder(T target) {
			this.target = target;
		}

		@Override
		public void unbind() {
			// Unbinding works once: target is nulled last, so a second call throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.home_title = null;
			target.report_tishi = null;
			target.progress_bar = null;
			target = null;
		}
	}
}
