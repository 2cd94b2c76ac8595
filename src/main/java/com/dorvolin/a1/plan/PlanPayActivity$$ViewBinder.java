/*
 * Binds plan_name and the progress bar of PlanPayActivity by id, casting each one to its field
 * type, and returns a PermissionResultCallback unbinder that nulls both; bind fails if either id
 * is missing from the layout.
 */
package com.dorvolin.a1.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class PlanPayActivity$$ViewBinder<T extends PlanPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PermissionResultCallback<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.plan_name, "field 'plan_name'");
    target.plan_name = finder.castView(view, R.id.plan_name, "field 'plan_name'");
    // The layout id progressBar fills the field progress_bar; the quoted string only appears in
    // lookup errors.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progressBar, "field 'progress_bar'");
    return unbinder;
  }

  protected PermissionResultCallback<T> createUnbinder(T target) {
    return new PermissionResultCallback<T>(target);
  }

    protected static class PermissionResultCallback<T extends PlanPayActivity> implements Unbinder {
        private T target;

        protected PermissionResultCallback(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Throws on a second call, since the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.plan_name = null;
            target.progress_bar = null;
            target = null;
        }
    }
}
