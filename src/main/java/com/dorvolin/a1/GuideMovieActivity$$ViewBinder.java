/*
 * Binds the guide screen's six views to the activity's fields by id and returns an unbinder that
 * sets them back to null. bind looks up each required view in source through the finder, then
 * casts it to the field's type. surface_holder is a plain View, so it is stored without a cast.
 * The unbinder keeps the target until unbind runs, and a second unbind call throws.
 */
package com.dorvolin.a1;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class GuideMovieActivity$$ViewBinder<T extends GuideMovieActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and it is returned only after every field is set.
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The last argument names the field, and it serves as the label when the view cannot be found.
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view = finder.findRequiredView(source, R.id.button3, "field 'button3'");
    target.button3 = finder.castView(view, R.id.button3, "field 'button3'");
    view = finder.findRequiredView(source, R.id.replay, "field 'replay'");
    target.replay = finder.castView(view, R.id.replay, "field 'replay'");
    target.surface_holder = finder.findRequiredView(source, R.id.surface_holder, "field 'surface_holder'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");

    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /** Clears the bound views when the activity is done with them. */
  protected static class ActivityUnbinder<T extends GuideMovieActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.button = null;
      target.button2 = null;
      target.button3 = null;
      target.replay = null;
      target.surface_holder = null;
      target.surfaceView = null;
      // Dropping the target last marks this unbinder as used, so it no longer holds the activity.
      target = null;
    }
  }
}
