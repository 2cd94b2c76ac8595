/*
 * Binds the four view fields of ThumbUpListActivity from a view source and returns an unbinder
 * that nulls them again. bind looks up each view by id through the Finder, which fails when a
 * required view is absent, then assigns it to the target. The unbinder it returns comes from
 * createUnbinder.
 */
package com.dorvolin.a1.discuss;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class ThumbUpListActivity$$ViewBinder<T extends ThumbUpListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ThumbUpListActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progress_bar'");
    target.progress_bar = view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.home_title, "field 'home_title'");
    target.home_title = finder.castView(view, R.id.home_title, "field 'home_title'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder type for the same target.
   */
  protected ThumbUpListActivityUnbinder<T> createUnbinder(T target) {
    return new ThumbUpListActivityUnbinder<>(target);
  }

    protected static class ThumbUpListActivityUnbinder<T extends ThumbUpListActivity> implements Unbinder {
        private T target;

        protected ThumbUpListActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end of this method, so a second unbind fails here instead of
            // writing to the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.progress_bar = null;
            target.list = null;
            target.tips = null;
            target.home_title = null;
            target = null;
        }
    }
}
