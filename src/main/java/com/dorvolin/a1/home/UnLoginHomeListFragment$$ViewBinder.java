/*
 * Binds the fragment's view fields by resource id and returns an unbinder that clears them again.
 * bind must run on the fragment's inflated view before any of these fields is read; the returned
 * unbinder's unbind can then run once, after which every field it touched is null.
 */
package com.dorvolin.a1.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class UnLoginHomeListFragment$$ViewBinder<T extends UnLoginHomeListFragment> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking one of these ids makes the finder fail with the
   * field name in its message; castView casts to the field's declared type, while loginLeader and
   * progress_bar are plain View fields and take the view as found.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.register = finder.castView((View) finder.findRequiredView(source, R.id.register, "field 'register'"), R.id.register, "field 'register'");
    target.login = finder.castView((View) finder.findRequiredView(source, R.id.login, "field 'login'"), R.id.login, "field 'login'");
    target.topArea = finder.castView((View) finder.findRequiredView(source, R.id.unlogin_top_area, "field 'topArea'"), R.id.unlogin_top_area, "field 'topArea'");
    target.scroll = finder.castView((View) finder.findRequiredView(source, R.id.feed_scroll, "field 'scroll'"), R.id.feed_scroll, "field 'scroll'");
    target.unlogin_con = finder.castView((View) finder.findRequiredView(source, R.id.unlogin_con, "field 'unlogin_con'"), R.id.unlogin_con, "field 'unlogin_con'");
    target.loginLeader = (View) finder.findRequiredView(source, R.id.loginLeader, "field 'loginLeader'");
    target.progress_bar = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.homebg = finder.castView((View) finder.findRequiredView(source, R.id.unlogin_home_top_bg, "field 'homebg'"), R.id.unlogin_home_top_bg, "field 'homebg'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /** Clears the bound views when the fragment's view goes. */
  protected static class FragmentUnbinder<T extends UnLoginHomeListFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      // A null target marks an unbinder already used, so a second unbind throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.register = null;
      target.login = null;
      target.topArea = null;
      target.scroll = null;
      target.unlogin_con = null;
      target.loginLeader = null;
      target.progress_bar = null;
      target.homebg = null;
      target = null;
    }
  }
}
