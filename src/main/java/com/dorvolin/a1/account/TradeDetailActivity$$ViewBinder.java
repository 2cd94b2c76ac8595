package com.dorvolin.a1.account;

import android.view.View;

import butterknife.Unbinder;

import com.dorvolin.a1.R;

public class TradeDetailActivity$$ViewBinder<T extends TradeDetailActivity> implements butterknife.a.e<T> {
  @Override public Unbinder a(final butterknife.a.a_2 finder, final T target, Object source) {
    TradeDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.a(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.a(view, R.id.scroll_view, "field 'mScrollView'");
    target.mBtnBack = finder.a(source, R.id.iv_back, "field 'mBtnBack'");
    view = finder.a(source, R.id.title_top, "field 'title_top'");
    target.title_top = finder.a(view, R.id.title_top, "field 'title_top'");
    view = finder.a(source, R.id.chart_title, "field 'chart_title'");
    target.chart_title = finder.a(view, R.id.chart_title, "field 'chart_title'");
    view = finder.a(source, R.id.chart_title_data, "field 'chart_title_data'");
    target.chart_title_data = finder.a(view, R.id.chart_title_data, "field 'chart_title_data'");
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
