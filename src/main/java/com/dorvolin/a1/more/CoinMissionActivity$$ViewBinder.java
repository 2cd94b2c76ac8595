/*
 * Binds CoinMissionActivity's progress bar, coin count text, refresh icon and task container by id
 * for ButterKnife, and returns an unbinder that clears them again.
 */
package com.dorvolin.a1.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class CoinMissionActivity$$ViewBinder<T extends CoinMissionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    CoinMissionActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The progress_bar field is bound to the view R.id.progressBar. Each lookup fails with its
    // field description when the view is missing, and castView returns the field's declared type.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progressBar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.coin_number, "field 'coin_number'");
    target.coin_number = finder.castView(view, R.id.coin_number, "field 'coin_number'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.mission_contain_1, "field 'mission_contain_1'");
    target.mission_contain_1 = finder.castView(view, R.id.mission_contain_1, "field 'mission_contain_1'");
    return unbinder;
  }

  protected CoinMissionActivityUnbinder<T> createUnbinder(T target) {
    return new CoinMissionActivityUnbinder<>(target);
  }

  /** Clears the bound views when the screen is done with them. */
  protected static class CoinMissionActivityUnbinder<T extends CoinMissionActivity> implements Unbinder {
    private T target;

    protected CoinMissionActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      // All four fields and the target are nulled, so the views are released and a second unbind
      // throws instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.progress_bar = null;
      target.coin_number = null;
      target.refresh = null;
      target.mission_contain_1 = null;
      target = null;
    }
  }
}
