/*
 * ButterKnife binder for PositionActivity. bind looks up the required title and back views in
 * source and assigns them to the target's fields, and the unbinder it returns nulls them again. A
 * second unbind throws, because the unbinder drops its target after the first call.
 */
package com.dorvolin.a1.stock;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class PositionActivity$$ViewBinder<T extends com.dorvolin.a1.stock.PositionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PositionUnbinder<T> unbinder = createUnbinder(target);
        target.btnBack = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.title = finder.findRequiredView(source, R.id.title, "field 'title'");
        return unbinder;
    }

    /**
     * A subclass binder can override this to return its own unbinder.
     */
    protected PositionUnbinder<T> createUnbinder(T target) {
        return new PositionUnbinder<>(target);
    }

    protected static class PositionUnbinder<T extends com.dorvolin.a1.stock.PositionActivity> implements Unbinder {
        private T target;

        protected PositionUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.btnBack = null;
            target.title = null;
            target = null;
        }
    }
}
