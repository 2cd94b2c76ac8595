/*
 * Binds HotWebActivity's WebView, top progress bar and refresh button by id from the source, with
 * cast checks for the two typed views. It returns an Unbinder that nulls all three fields. A
 * second unbind throws.
 */
package com.dorvolin.a1.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class HotWebActivity$$ViewBinder<T extends HotWebActivity> implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        HotWebBinder<T> binder = createBinder(target);
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
        target.topProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.topProgress, "field 'topProgress'"), R.id.topProgress, "field 'topProgress'");
        // The field name differs from its id: refresh is looked up as R.id.btnRefresh.
        target.refresh = (View) finder.findRequiredView(source, R.id.btnRefresh, "field 'refresh'");
        return binder;
    }


    protected HotWebBinder<T> createBinder(T target)
    {
        return new HotWebBinder<T>(target);
    }

    /** Clears the bound views when the screen is done with them. */
    protected static class HotWebBinder<T extends HotWebActivity> implements Unbinder
    {
        private T target;

        protected HotWebBinder(T target)
        {
            this.target = target;
        }

        @Override
        public void unbind()
        {
            // A null target means the bindings were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.webView = null;
            target.topProgress = null;
            target.refresh = null;
            target = null;
        }
    }
}
