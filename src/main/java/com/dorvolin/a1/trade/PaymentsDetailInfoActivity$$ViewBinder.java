/*
 * Binds six text views of the payment detail screen to the target's fields and returns an unbinder
 * that later clears them. bind creates the unbinder first. It then looks up each required view by
 * id in the source, casts it to the field's type and assigns it. The unbinder keeps the target
 * until unbind nulls every bound field and drops its own reference, so only the first unbind call
 * succeeds.
 */
package com.dorvolin.a1.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class PaymentsDetailInfoActivity$$ViewBinder<T extends PaymentsDetailInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Going through the protected factory lets a subclass return its own unbinder type.
        PaymentsDetailUnbinder<T> unbinder = createUnbinder(target);

        View view;

        // The quoted field description is what the finder reports if the id is absent from the
        // source.
        view = finder.findRequiredView(source, R.id.payment_order_id, "field 'orderId'");
        target.orderId = finder.castView(view, R.id.payment_order_id, "field 'orderId'");

        view = finder.findRequiredView(source, R.id.payment_status, "field 'status'");
        target.status = finder.castView(view, R.id.payment_status, "field 'status'");

        view = finder.findRequiredView(source, R.id.payment_money, "field 'money'");
        target.money = finder.castView(view, R.id.payment_money, "field 'money'");

        view = finder.findRequiredView(source, R.id.payment_method, "field 'way'");
        target.way = finder.castView(view, R.id.payment_method, "field 'way'");

        view = finder.findRequiredView(source, R.id.payment_time, "field 'date'");
        target.date = finder.castView(view, R.id.payment_time, "field 'date'");

        view = finder.findRequiredView(source, R.id.payment_types, "field 'tag'");
        target.tag = finder.castView(view, R.id.payment_types, "field 'tag'");

        return unbinder;
    }

    protected PaymentsDetailUnbinder<T> createUnbinder(T target) {
        return new PaymentsDetailUnbinder<>(target);
    }

    protected static class PaymentsDetailUnbinder<T extends PaymentsDetailInfoActivity> implements Unbinder {
        private T target;

        protected PaymentsDetailUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target marks an earlier unbind, so a second call throws instead of clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.orderId = null;
            target.status = null;
            target.money = null;
            target.way = null;
            target.date = null;
            target.tag = null;
            target = null;
        }
    }
}
