/*
 * Binds four USStockActivity fields to their layout views by id and returns an Unbinder that
 * clears them. hy_choose, hy_choose_img and title_rel are declared as plain View, so
 * findRequiredView's result is assigned directly. tips is a TextView, so it goes through castView.
 * Any missing id fails the bind, and the unbinder nulls the same four fields.
 */
package com.dorvolin.a1.selfstock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class USStockActivity$$ViewBinder<T extends USStockActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    USStockActivityUnbinder<T>
        unbinder = createUnbinder(target);
    View view;
    target.hy_choose = finder.findRequiredView(source, R.id.hy_choose, "field 'hy_choose'");
    target.hy_choose_img = finder.findRequiredView(source, R.id.hy_choose_img, "field 'hy_choose_img'");
    target.title_rel = finder.findRequiredView(source, R.id.title_rel, "field 'title_rel'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    return unbinder;
  }

  protected USStockActivityUnbinder<T> createUnbinder(T target) {
    return new USStockActivityUnbinder<>(target);
  }

  protected static class USStockActivityUnbinder<T extends USStockActivity> implements Unbinder {
    private T target;

    protected USStockActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // unbind nulls target at its end, so a repeat call finds null here and throws rather than
      // clearing a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.hy_choose = null;
      target.hy_choose_img = null;
      target.title_rel = null;
      target.tips = null;
      target = null;
    }
  }
}
