/*
 * Connects InputPhoneRegisterFragment's editPhone field to the edit_phone view of a layout and
 * returns an Unbinder that later clears it again.
 */
package com.dorvolin.a1.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class InputPhoneRegisterFragment$$ViewBinder<T extends InputPhoneRegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InputPhoneRegisterFragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the source has no edit_phone view, and castView fails when that
    // view is not an EditText, so binding stops before the field is set.
    target.editPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'"), R.id.edit_phone, "field 'editPhone'");
    return unbinder;
  }

  protected InputPhoneRegisterFragmentUnbinder<T> createUnbinder(T target) {
    return new InputPhoneRegisterFragmentUnbinder<>(target);
  }

  protected static class InputPhoneRegisterFragmentUnbinder<T extends InputPhoneRegisterFragment> implements Unbinder {
    private T target;

    protected InputPhoneRegisterFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws rather than passing silently, because target is nulled at the
      // end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.editPhone = null;
      target = null;
    }
  }
}
