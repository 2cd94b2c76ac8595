/*
 * Binds the activity's five view fields from a view source through Finder, which fails when a
 * required view is missing, and returns an unbinder that nulls those same fields. bind must run
 * before unbind, and unbind may run only once.
 */
package com.dorvolin.a1.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class TradeDetailActivity$$ViewBinder<T extends TradeDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so it holds the target for later clearing; subclasses may supply
    // their own through createUnbinder.
    TradeDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    // mBtnBack is declared as a plain View, so the found view is assigned without castView.
    target.mBtnBack = finder.findRequiredView(source, R.id.iv_back, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.title_top, "field 'title_top'");
    target.title_top = finder.castView(view, R.id.title_top, "field 'title_top'");
    view = finder.findRequiredView(source, R.id.chart_title, "field 'chart_title'");
    target.chart_title = finder.castView(view, R.id.chart_title, "field 'chart_title'");
    view = finder.findRequiredView(source, R.id.chart_title_data, "field 'chart_title_data'");
    target.chart_title_data = finder.castView(view, R.id.chart_title_data, "field 'chart_title_data'");
    return unbinder;
  }

  protected TradeDetailUnbinder<T> createUnbinder(T target) {
    return new TradeDetailUnbinder<T>(target);
  }

    protected static class TradeDetailUnbinder<T extends TradeDetailActivity> implements Unbinder {
        private T target;

        protected TradeDetailUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind finds target null and throws, because the first call clears it at
            // the end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mScrollView = null;
            target.mBtnBack = null;
            target.title_top = null;
            target.chart_title = null;
            target.chart_title_data = null;
            target = null;
        }
    }
}
