/*
 * Connects the signature screen's annotated fields to the views in its layout, and clears them
 * again. bind looks up each of the ten ids in the source, casts each view to its field's type and
 * stores it on the target. It then returns an unbinder that holds the same target. Calling unbind
 * nulls those ten fields and drops the target, so it can succeed only once.
 */
package com.dorvolin.a1.startaccount.us;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class SignatureActivity$$ViewBinder<T extends SignatureActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any field is filled, wrapping the same target; createUnbinder
    // is the hook a subclass can override to return its own unbinder.
    SignatureActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each id is required: the finder rejects a missing view, and the description string names the
    // field in that error. castView then converts the plain View to the field's declared type.
    view = finder.findRequiredView(source, R.id.signature_form, "field 'signature_form'");
    target.signature_form = finder.castView(view, R.id.signature_form, "field 'signature_form'");
    view = finder.findRequiredView(source, R.id.signature_bats, "field 'signature_bats'");
    target.signature_bats = finder.castView(view, R.id.signature_bats, "field 'signature_bats'");
    view = finder.findRequiredView(source, R.id.signature_agent, "field 'signature_agent'");
    target.signature_agent = finder.castView(view, R.id.signature_agent, "field 'signature_agent'");
    view = finder.findRequiredView(source, R.id.signature_rb1, "field 'signature_rb1'");
    target.signature_rb1 = finder.castView(view, R.id.signature_rb1, "field 'signature_rb1'");
    view = finder.findRequiredView(source, R.id.signature_rb2, "field 'signature_rb2'");
    target.signature_rb2 = finder.castView(view, R.id.signature_rb2, "field 'signature_rb2'");
    view = finder.findRequiredView(source, R.id.signature_rb3, "field 'signature_rb3'");
    target.signature_rb3 = finder.castView(view, R.id.signature_rb3, "field 'signature_rb3'");
    view = finder.findRequiredView(source, R.id.signature_rb4, "field 'signature_rb4'");
    target.signature_rb4 = finder.castView(view, R.id.signature_rb4, "field 'signature_rb4'");
    view = finder.findRequiredView(source, R.id.signature_rb5, "field 'signature_rb5'");
    target.signature_rb5 = finder.castView(view, R.id.signature_rb5, "field 'signature_rb5'");
    view = finder.findRequiredView(source, R.id.signature_electronic, "field 'signature_electronic'");
    target.signature_electronic = finder.castView(view, R.id.signature_electronic, "field 'signature_electronic'");
    view = finder.findRequiredView(source, R.id.startaccount_progress, "field 'startaccount_progress'");
    target.startaccount_progress = finder.castView(view, R.id.startaccount_progress, "field 'startaccount_progress'");
    return unbinder;
  }

  protected SignatureActivityUnbinder<T> createUnbinder(T target) {
    return new SignatureActivityUnbinder<T>(target);
  }

  protected static class SignatureActivityUnbinder<T extends SignatureActivity> implements Unbinder {
    private T target;

    protected SignatureActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind finds target already null and throws, rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.signature_form = null;
      target.signature_bats = null;
      target.signature_agent = null;
      target.signature_rb1 = null;
      target.signature_rb2 = null;
      target.signature_rb3 = null;
      target.signature_rb4 = null;
      target.signature_rb5 = null;
      target.signature_electronic = null;
      target.startaccount_progress = null;
      // Dropping the target last releases the activity reference and marks these bindings as
      // cleared.
      target = null;
    }
  }
}
