/*
 * ButterKnife binder for MyMoneyWebActivity. bind finds the web view, the top progress bar and the
 * progress layout by id and stores them in the activity's fields, and the returned unbinder nulls
 * the same fields. A view missing from the layout makes findRequiredView fail with the quoted
 * field name.
 */
package com.dorvolin.a1.trade;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class MyMoneyWebActivity$$ViewBinder<T extends MyMoneyWebActivity> implements ViewBinder<T>{
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		MyMoneyWebUnbinder<T> viewBinder = createBinder(target);
		target.webView	 = finder.castView(finder.findRequiredView(source,R.id.webView,"field 'webView'"),R.id.webView,"field 'webView'");
		target.topProgress = finder.castView(finder.findRequiredView(source,R.id.top_progress,"field 'topProgress'"),R.id.top_progress,"field 'topProgress'");
		// progress_layout is a plain View, so no cast is needed here.
		target.progress_layout = finder.findRequiredView(source,R.id.progress_layout,"field 'progress_layout'");
		return viewBinder;
	}

	protected MyMoneyWebUnbinder<T> createBinder(T target) {
		return new MyMoneyWebUnbinder<T>(target);
	}

	protected static class MyMoneyWebUnbinder<T extends MyMoneyWebActivity> implements Unbinder {
		private T target;

		protected MyMoneyWebUnbinder(T target) {
			this.target = target;
		}

		@Override
		public void unbind() {
			// A second unbind throws, because target is nulled at the end of the first.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.webView = null;
			target.topProgress = null;
			target.progress_layout = null;
			target = null;
		}
	}
}
