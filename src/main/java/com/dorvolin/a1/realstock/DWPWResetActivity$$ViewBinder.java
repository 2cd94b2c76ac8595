/*
 * Looks up each of the reset screen's ten views by resource id, casts it to the field's declared
 * type and stores it on the activity. The returned unbinder later nulls those same fields. bind
 * has to run before the activity reads any of these fields. unbind can run just once, because a
 * second call finds the target already cleared and throws.
 */
package com.dorvolin.a1.realstock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class DWPWResetActivity$$ViewBinder<T extends DWPWResetActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first and keeps the target, so it can clear exactly the fields
    // assigned below.
    DWPWResetActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView fails the same way when the view's class does not fit the field. A
    // layout change that drops or retypes one of these views therefore breaks binding here rather
    // than at first use.
    target.user_email_content = finder.castView((View) finder.findRequiredView(source, R.id.user_email_content, "field 'user_email_content'"), R.id.user_email_content, "field 'user_email_content'");
    target.edit_code = finder.castView((View) finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'"), R.id.edit_code, "field 'edit_code'");
    target.user_new_pw = finder.castView((View) finder.findRequiredView(source, R.id.user_new_pw, "field 'user_new_pw'"), R.id.user_new_pw, "field 'user_new_pw'");
    target.user_new_pw_reset = finder.castView((View) finder.findRequiredView(source, R.id.user_new_pw_reset, "field 'user_new_pw_reset'"), R.id.user_new_pw_reset, "field 'user_new_pw_reset'");
    target.btn_get_code = finder.castView((View) finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'"), R.id.btn_get_code, "field 'btn_get_code'");
    target.btn_get_code_second = finder.castView((View) finder.findRequiredView(source, R.id.btn_get_code_second, "field 'btn_get_code_second'"), R.id.btn_get_code_second, "field 'btn_get_code_second'");
    target.btn_get_code_second_text = finder.castView((View) finder.findRequiredView(source, R.id.btn_get_code_second_text, "field 'btn_get_code_second_text'"), R.id.btn_get_code_second_text, "field 'btn_get_code_second_text'");
    target.image_password = finder.castView((View) finder.findRequiredView(source, R.id.image_password, "field 'image_password'"), R.id.image_password, "field 'image_password'");
    target.image_password_repeat = finder.castView((View) finder.findRequiredView(source, R.id.image_password_repeat, "field 'image_password_repeat'"), R.id.image_password_repeat, "field 'image_password_repeat'");
    target.progress_bar = finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'");
    return unbinder;
  }
  protected DWPWResetActivityUnbinder<T> createUnbinder(T target) {
    return new DWPWResetActivityUnbinder<>(target);
  }

  /**
   * Keeps the bound activity so unbind can null its view fields. The target reference is nulled
   * last and serves as the already-unbound marker.
   */
  protected static class DWPWResetActivityUnbinder<T extends DWPWResetActivity> implements Unbinder {
    private T target;

    protected DWPWResetActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call is reported as an error rather
      // than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.user_email_content = null;
      target.edit_code = null;
      target.user_new_pw = null;
      target.user_new_pw_reset = null;
      target.btn_get_code = null;
      target.btn_get_code_second = null;
      target.btn_get_code_second_text = null;
      target.image_password = null;
      target.image_password_repeat = null;
      target.progress_bar = null;
      target = null;
    }
  }
}
