/*
 * Binds the nickname field and progress bar of the nickname screen to the activity's fields by id,
 * failing at bind time if either is missing or of the wrong type. The unbinder nulls both fields
 * and then its own target, so a second unbind throws.
 */
package com.dorvolin.a1.realstock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class ForgetDWPWActivity$$ViewBinder<T extends ForgetDWPWActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ForgetDWPWActivityUnbinder<T> unbinder = createUnbinder(target);
    target.userinfo_name = finder.castView((View) finder.findRequiredView(source, R.id.userinfo_name, "field 'userinfo_name'"), R.id.userinfo_name, "field 'userinfo_name'");
    target.progress_bar = finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'");
    return unbinder;
  }
  protected ForgetDWPWActivityUnbinder<T> createUnbinder(T target) {
    return new ForgetDWPWActivityUnbinder<>(target);
  }

  protected static class ForgetDWPWActivityUnbinder<T extends ForgetDWPWActivity> implements Unbinder {
    private T target;

    protected ForgetDWPWActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A null target marks an unbinder that has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.userinfo_name = null;
      target.progress_bar = null;
      target = null;
    }
  }
}
