/*
 * Connects PhoneRegisterActivity's three input fields and its voice-code row to their views by id,
 * and returns an Unbinder that nulls the same four fields.
 */
package com.dorvolin.a1.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class PhoneRegisterActivity$$ViewBinder<T extends PhoneRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PhoneRegisterActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent and castView fails when the view is not an
    // EditText, so a layout that drops or retypes one of these views makes bind fail.
    target.nameEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_username, "field 'nameEditText'"), R.id.register_username, "field 'nameEditText'");
    target.codeEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_code, "field 'codeEditText'"), R.id.register_code, "field 'codeEditText'");
    target.pwdEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_pwd, "field 'pwdEditText'"), R.id.register_pwd, "field 'pwdEditText'");
    // No cast is needed here, because phone_speech_sound_layout is declared as a plain View.
    target.phone_speech_sound_layout = (View) finder.findRequiredView(source, R.id.phone_speech_sound_layout, "field 'phone_speech_sound_layout'");
    return unbinder;
  }

  protected PhoneRegisterActivityUnbinder<T> createUnbinder(T target) {
    return new PhoneRegisterActivityUnbinder<>(target);
  }

  protected static class PhoneRegisterActivityUnbinder<T extends PhoneRegisterActivity> implements Unbinder {
    private T target;

    protected PhoneRegisterActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind works only once; a repeat call throws because target is cleared at the end of the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.nameEditText = null;
      target.codeEditText = null;
      target.pwdEditText = null;
      target.phone_speech_sound_layout = null;
      target = null;
    }
  }
}
