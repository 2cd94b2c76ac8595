/*
 * Binds the three result views of USDoneActivity by id and returns an Unbinder that nulls them
 * again. It uses the same find-then-cast steps as the StartUSActivity binder, with the same
 * failure on a missing view and on a second unbind.
 */
package com.dorvolin.a1.startaccount.us;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class USDoneActivity$$ViewBinder<T extends USDoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    USDoneUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Reached through ButterKnife.bind, which USDoneActivity calls right after setContentView, so
    // these lookups search the result layout.
    view = finder.findRequiredView(source, R.id.start_account_status, "field 'start_account_status'");
    target.start_account_status = finder.castView(view, R.id.start_account_status, "field 'start_account_status'");
    view = finder.findRequiredView(source, R.id.start_account_title, "field 'start_account_title'");
    target.start_account_title = finder.castView(view, R.id.start_account_title, "field 'start_account_title'");
    view = finder.findRequiredView(source, R.id.start_account_ctx, "field 'start_account_ctx'");
    target.start_account_ctx = finder.castView(view, R.id.start_account_ctx, "field 'start_account_ctx'");
    return unbinder;
  }

  protected USDoneUnbinder<T> createUnbinder(T target) {
    return new USDoneUnbinder<T>(target);
  }

  protected static class USDoneUnbinder<T extends USDoneActivity> implements Unbinder {
    private T target;

    protected USDoneUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // target is nulled below, so a repeat call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.start_account_status = null;
      target.start_account_title = null;
      target.start_account_ctx = null;
      target = null;
    }
  }
}
