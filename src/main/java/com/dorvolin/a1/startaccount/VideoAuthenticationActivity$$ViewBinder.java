/*
 * Binds VideoAuthenticationActivity's step_one, step_two and step_three fields to their views,
 * casting each to the field's TextView type, and returns an Unbinder for them. Each lookup goes
 * through findRequiredView, so a layout without one of these ids fails the whole bind. unbind
 * nulls all three fields and then the target.
 */
package com.dorvolin.a1.startaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class VideoAuthenticationActivity$$ViewBinder<T extends VideoAuthenticationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    VideoAuthenticationActivityUnbinder<T>
        unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.step_one, "field 'step_one'");
    target.step_one = finder.castView(view, R.id.step_one, "field 'step_one'");
    view = finder.findRequiredView(source, R.id.step_two, "field 'step_two'");
    target.step_two = finder.castView(view, R.id.step_two, "field 'step_two'");
    view = finder.findRequiredView(source, R.id.step_three, "field 'step_three'");
    target.step_three = finder.castView(view, R.id.step_three, "field 'step_three'");
    return unbinder;
  }

  protected VideoAuthenticationActivityUnbinder<T> createUnbinder(T target) {
    return new VideoAuthenticationActivityUnbinder<>(target);
  }

  protected static class VideoAuthenticationActivityUnbinder<T extends VideoAuthenticationActivity> implements Unbinder {
    private T target;

    protected VideoAuthenticationActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // target is cleared only after the fields, so once unbind has run, this check turns any
      // repeat call into an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.step_one = null;
      target.step_two = null;
      target.step_three = null;
      target = null;
    }
  }
}
