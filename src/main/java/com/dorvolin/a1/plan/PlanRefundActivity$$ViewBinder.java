/*
 * Binds the thirteen views PlanRefundActivity uses: four rows kept as plain View, the four text
 * views, the three EditTextWithClearButton inputs, the button and the progress bar. Each is found
 * as a required view by id in source and cast where its field is not a plain View. It returns a
 * PlanRefundUnbinder that nulls the same fields, and a layout lacking any of these ids fails at
 * bind time.
 */
package com.dorvolin.a1.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class PlanRefundActivity$$ViewBinder<T extends PlanRefundActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first and returned last; it only remembers the target.
    PlanRefundUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The four row fields are declared as View, so they are stored without castView.
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phone_layout'");
    target.phone_layout = view;
    view = finder.findRequiredView(source, R.id.user_account_layout, "field 'user_account_layout'");
    target.user_account_layout = view;
    view = finder.findRequiredView(source, R.id.div, "field 'div'");
    target.div = view;
    view = finder.findRequiredView(source, R.id.user_name_layout, "field 'user_name_layout'");
    target.user_name_layout = view;
    view = finder.findRequiredView(source, R.id.plan_name, "field 'plan_name'");
    target.plan_name = finder.castView(view, R.id.plan_name, "field 'plan_name'");
    view = finder.findRequiredView(source, R.id.plan_price, "field 'plan_price'");
    target.plan_price = finder.castView(view, R.id.plan_price, "field 'plan_price'");
    view = finder.findRequiredView(source, R.id.plan_price_coin, "field 'plan_price_coin'");
    target.plan_price_coin = finder.castView(view, R.id.plan_price_coin, "field 'plan_price_coin'");
    view = finder.findRequiredView(source, R.id.refund_text, "field 'refund_text'");
    target.refund_text = finder.castView(view, R.id.refund_text, "field 'refund_text'");
    view = finder.findRequiredView(source, R.id.user_account, "field 'user_account'");
    target.user_account = finder.castView(view, R.id.user_account, "field 'user_account'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    // The layout id editPhone fills the field edit_phone; the quoted string only appears in error
    // messages.
    view = finder.findRequiredView(source, R.id.editPhone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.editPhone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // Likewise, progressBar maps to progress_bar.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progressBar, "field 'progress_bar'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply a different unbinder.
   */
  protected PlanRefundUnbinder<T> createUnbinder(T target) {
    return new PlanRefundUnbinder<T>(target);
  }

    protected static class PlanRefundUnbinder<T extends PlanRefundActivity> implements Unbinder {
        private T target;

        protected PlanRefundUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is cleared at the end, so a repeat unbind throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.phone_layout = null;
            target.user_account_layout = null;
            target.div = null;
            target.user_name_layout = null;
            target.plan_name = null;
            target.plan_price = null;
            target.plan_price_coin = null;
            target.refund_text = null;
            target.user_account = null;
            target.user_name = null;
            target.edit_phone = null;
            target.button = null;
            target.progress_bar = null;
            // Releases the activity reference once every field has been cleared.
            target = null;
        }
    }
}
