/*
 * Binds the four annotated fields of the phone-verification screen to layout views and clears them
 * on unbind; the unbinder can clear them only once.
 */
package com.dorvolin.a1.startaccount.us;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class StartSimulationActivity$$ViewBinder<T extends StartSimulationActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and holds the same target that the fields are
    // written to.
    StartSimulationActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.phone_speech_sound_layout, "field 'phone_speech_sound_layout'");
    // This field is declared as a plain View, so the found view is stored without a cast, unlike
    // the three below.
    target.phone_speech_sound_layout = view;
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.editPhone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.editCode, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can supply its own unbinder for the same target.
   */
  protected StartSimulationActivityUnbinder<T> createUnbinder(T target) {
    return new StartSimulationActivityUnbinder<T>(target);
  }

  protected static class StartSimulationActivityUnbinder<T extends StartSimulationActivity> implements Unbinder {
    private T target;

    protected StartSimulationActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Throws on a second call, because the first call sets target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.phone_speech_sound_layout = null;
      target.editPhone = null;
      target.editCode = null;
      target.progressBar = null;
      target = null;
    }
  }
}
