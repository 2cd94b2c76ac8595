/*
 * Wires the nine view fields of StartUSActivity to the views with matching ids and returns an
 * Unbinder that clears them again. bind must run after the activity's layout is set, because every
 * lookup searches the source; ButterKnife.bind in onCreate does this. The unbinder keeps the
 * target until unbind nulls every field, and a second unbind throws.
 */
package com.dorvolin.a1.startaccount.us;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class StartUSActivity$$ViewBinder<T extends StartUSActivity> implements ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with the quoted description when the id is
   * absent from the source. castView converts the found view to the field's declared type, so a
   * layout whose view has another class fails here rather than at first use.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    StartUSUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view = finder.findRequiredView(source, R.id.start_account_xy, "field 'start_account_xy'");
    target.start_account_xy = finder.castView(view, R.id.start_account_xy, "field 'start_account_xy'");
    view = finder.findRequiredView(source, R.id.start_account_sm, "field 'start_account_sm'");
    target.start_account_sm = finder.castView(view, R.id.start_account_sm, "field 'start_account_sm'");
    view = finder.findRequiredView(source, R.id.startaccount_progress, "field 'startaccount_progress'");
    target.startaccount_progress = finder.castView(view, R.id.startaccount_progress, "field 'startaccount_progress'");
    view = finder.findRequiredView(source, R.id.unbind_phone_layout, "field 'unbind_phone_layout'");
    target.unbind_phone_layout = finder.castView(view, R.id.unbind_phone_layout, "field 'unbind_phone_layout'");
    view = finder.findRequiredView(source, R.id.bind_phone_layout, "field 'bind_phone_layout'");
    target.bind_phone_layout = finder.castView(view, R.id.bind_phone_layout, "field 'bind_phone_layout'");
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'bind_phone'");
    target.bind_phone = finder.castView(view, R.id.bind_phone, "field 'bind_phone'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder while reusing bind.
   */
  protected StartUSUnbinder<T> createUnbinder(T target) {
    return new StartUSUnbinder<T>(target);
  }

  protected static class StartUSUnbinder<T extends StartUSActivity> implements Unbinder {
    private T target;

    protected StartUSUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Unbinding twice is treated as an error rather than ignored, because the first call nulls
      // target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.edit_phone = null;
      target.edit_code = null;
      target.btn_get_code = null;
      target.start_account_xy = null;
      target.start_account_sm = null;
      target.startaccount_progress = null;
      target.unbind_phone_layout = null;
      target.bind_phone_layout = null;
      target.bind_phone = null;
      // Dropping the reference lets the activity be collected even if this unbinder is still held.
      target = null;
    }
  }
}
