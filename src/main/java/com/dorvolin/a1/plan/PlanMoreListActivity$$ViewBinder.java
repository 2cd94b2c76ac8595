/*
 * Binds the single home_title TextView of PlanMoreListActivity by id and returns an
 * AccountLoaderCallbacks unbinder that clears it again; a layout without R.id.home_title fails at
 * bind time.
 */
package com.dorvolin.a1.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class PlanMoreListActivity$$ViewBinder<T extends PlanMoreListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AccountLoaderCallbacks<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'home_title'");
    target.home_title = finder.castView(view, R.id.home_title, "field 'home_title'");
    return unbinder;
  }

  protected AccountLoaderCallbacks<T> createUnbinder(T target) {
    return new AccountLoaderCallbacks<T>(target);
  }

    protected static class AccountLoaderCallbacks<T extends PlanMoreListActivity> implements Unbinder {
        private T target;

        protected AccountLoaderCallbacks(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // The first unbind nulls target, so any later call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.home_title = null;
            target = null;
        }
    }
}
