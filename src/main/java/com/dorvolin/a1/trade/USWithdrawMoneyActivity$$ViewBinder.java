/*
 * Binds the two withdraw option containers of the withdraw screen to the target's fields. An
 * unbinder clears them and its own target reference. Both fields are plain views, so no cast is
 * needed, and a second unbind throws.
 */
package com.dorvolin.a1.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class USWithdrawMoneyActivity$$ViewBinder<T extends USWithdrawMoneyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        USWithdrawMoneyUnbinder<T> unbinder = createUnbinder(target);

        View view;

        view = finder.findRequiredView(source, R.id.yhdh_container, "field 'yhdh_container'");
        // The field type is View, so the found view is assigned directly without castView.
        target.yhdh_container = view;

        view = finder.findRequiredView(source, R.id.yl_container, "field 'yl_container'");
        target.yl_container = view;

        return unbinder;
    }

    protected USWithdrawMoneyUnbinder<T> createUnbinder(T target) {
        return new USWithdrawMoneyUnbinder<>(target);
    }

    protected static class USWithdrawMoneyUnbinder<T extends USWithdrawMoneyActivity> implements Unbinder {
        private T target;

        protected USWithdrawMoneyUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Throws on a repeated unbind because the first call already dropped the target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.yhdh_container = null;
            target.yl_container = null;
            target = null;
        }
    }
}
