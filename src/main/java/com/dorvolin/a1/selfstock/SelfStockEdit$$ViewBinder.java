/*
 * Binds SelfStockEdit's progressBar field to the R.id.progress_bar view and returns an Unbinder
 * that clears the field again. bind creates the unbinder before the lookup. findRequiredView fails
 * the whole bind when the layout has no such view, so the field is never left half set. castView
 * turns the found View into the field's ProgressBar type.
 */
package com.dorvolin.a1.selfstock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class SelfStockEdit$$ViewBinder<T extends SelfStockEdit> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    SelfStockEditUnbinder<T>
        unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    return unbinder;
  }

  protected SelfStockEditUnbinder<T> createUnbinder(T target) {
    return new SelfStockEditUnbinder<>(target);
  }

  protected static class SelfStockEditUnbinder<T extends SelfStockEdit> implements Unbinder {
    private T target;

    protected SelfStockEditUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // The first unbind nulls target, so any second call on the same unbinder lands here and
      // throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.progressBar = null;
      target = null;
    }
  }
}
