/*
 * Connects H5WebActivity's web view, frame and top progress bar to their views by id and returns
 * an Unbinder that nulls them again.
 */
package com.dorvolin.a1.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class H5WebActivity$$ViewBinder<T extends H5WebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    H5WebActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each view must exist under its id and be of the field's type; otherwise findRequiredView or
    // castView fails and binding stops partway.
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web, "field 'webView'"), R.id.web, "field 'webView'");
    target.web_frame = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.web_frame, "field 'web_frame'"), R.id.web_frame, "field 'web_frame'");
    target.topProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.top_progress, "field 'topProgress'"), R.id.top_progress, "field 'topProgress'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden by a subclass binder to return a different Unbinder.
   */
  protected H5WebActivityUnbinder<T> createUnbinder(T target) {
    return new H5WebActivityUnbinder<>(target);
  }

  /** Clears the bound views when the screen is done with them. */
  protected static class H5WebActivityUnbinder<T extends H5WebActivity> implements Unbinder {
    private T target;

    protected H5WebActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      // Unbind works only once; a repeat call throws because target is set to null at the end of
      // the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.webView = null;
      target.web_frame = null;
      target.topProgress = null;
      target = null;
    }
  }
}
