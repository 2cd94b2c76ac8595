/*
 * Binds the activity's splash_image field to the view with id splash_image and returns an unbinder
 * that later sets that field back to null. bind first creates the unbinder, then finds the
 * required view through the Finder and casts it to ImageView.
 */
package com.dorvolin.a1;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AdvertisementActivity$$ViewBinder<T extends AdvertisementActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        AdvertisementUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field in any error the Finder raises when the view is
        // missing or has the wrong type.
        target.splash_image = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.splash_image, "field 'splash_image'"), R.id.splash_image, "field 'splash_image'");
        return unbinder;
    }

    protected AdvertisementUnbinder<T> createUnbinder(T target) {
        return new AdvertisementUnbinder<>(target);
    }

    /** Clears the bound view when the activity is done with it. */
    protected static class AdvertisementUnbinder<T extends AdvertisementActivity> implements Unbinder {
        private T target;

        protected AdvertisementUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind call throws, because the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.splash_image = null;
            target = null;
        }
    }
}
