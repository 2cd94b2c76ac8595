/*
 * Binds FeatureWebActivity's single progressBar field by id from the source and returns an
 * Unbinder that later clears it. As a plain View the field needs no cast check. Calling unbind a
 * second time throws.
 */
package com.dorvolin.a1.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class FeatureWebActivity$$ViewBinder<T extends FeatureWebActivity> implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        FeatureWebBinder<T> binder = createBinder(target);
        target.progressBar = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        return binder;
    }


    /**
     * Protected, so a subclass can supply its own binder.
     */
    protected FeatureWebBinder<T> createBinder(T target)
    {
        return new FeatureWebBinder<T>(target);
    }

    /** Clears the bound view when the screen is done with it. */
    protected static class FeatureWebBinder<T extends FeatureWebActivity> implements Unbinder
    {
        private T target;

        protected FeatureWebBinder(T target)
        {
            this.target = target;
        }

        @Override
        public void unbind()
        {
            // A null target means unbind already ran, so the second call fails loudly.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.progressBar = null;
            target = null;
        }
    }
}
