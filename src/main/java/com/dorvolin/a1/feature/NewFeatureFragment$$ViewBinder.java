/*
 * Binds the title_home field of NewFeatureFragment to the required view with that id, failing
 * through the Finder when it is absent. It returns an unbinder that nulls the field.
 * createUnbinder is the hook a subclass binder can override to supply its own unbinder.
 */
package com.dorvolin.a1.feature;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class NewFeatureFragment$$ViewBinder<T extends NewFeatureFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    NewFeatureFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_home, "field 'title_home'");
    target.title_home = finder.castView(view, R.id.title_home, "field 'title_home'");
    return unbinder;
  }

  protected NewFeatureFragmentUnbinder<T> createUnbinder(T target) {
    return new NewFeatureFragmentUnbinder<>(target);
  }

  /** Clears the bound title when the fragment is done with it. */
  protected static class NewFeatureFragmentUnbinder<T extends NewFeatureFragment> implements Unbinder {
    private T target;

    protected NewFeatureFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // The first unbind nulls target, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.title_home = null;
      target = null;
    }
  }
}
