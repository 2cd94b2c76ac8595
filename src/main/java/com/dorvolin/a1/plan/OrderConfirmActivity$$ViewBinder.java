/*
 * Binds OrderConfirmActivity's views in the Butter Knife manner. bind looks up each required view
 * in source by id, casts it to the field's type unless the field is a plain View, and stores it on
 * the target. It returns an OrderConfirmUnbinder that later nulls the same sixteen fields. Because
 * every lookup is a required one, a layout missing any of these ids fails at bind time, so the
 * layout and the fields must stay in step.
 */
package com.dorvolin.a1.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, only holds the target, and is returned once every
    // field is set.
    OrderConfirmUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.plan_name, "field 'plan_name'");
    target.plan_name = finder.castView(view, R.id.plan_name, "field 'plan_name'");
    view = finder.findRequiredView(source, R.id.plan_price, "field 'plan_price'");
    target.plan_price = finder.castView(view, R.id.plan_price, "field 'plan_price'");
    view = finder.findRequiredView(source, R.id.plan_time, "field 'plan_time'");
    target.plan_time = finder.castView(view, R.id.plan_time, "field 'plan_time'");
    view = finder.findRequiredView(source, R.id.use_coin, "field 'use_coin'");
    target.use_coin = finder.castView(view, R.id.use_coin, "field 'use_coin'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'pay_money'");
    target.pay_money = finder.castView(view, R.id.pay_money, "field 'pay_money'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    view = finder.findRequiredView(source, R.id.recharge_button, "field 'recharge_button'");
    target.recharge_button = finder.castView(view, R.id.recharge_button, "field 'recharge_button'");
    view = finder.findRequiredView(source, R.id.recharge_onlycoin_not_enough, "field 'recharge_onlycoin_not_enough'");
    target.recharge_onlycoin_not_enough = finder.castView(view, R.id.recharge_onlycoin_not_enough, "field 'recharge_onlycoin_not_enough'");
    // coinCon, moneyCon and time_limit_layout are declared as View, so they are stored straight
    // from findRequiredView without castView.
    view = finder.findRequiredView(source, R.id.coinCon, "field 'coinCon'");
    target.coinCon = view;
    view = finder.findRequiredView(source, R.id.moneyCon, "field 'moneyCon'");
    target.moneyCon = view;
    view = finder.findRequiredView(source, R.id.moneyTitle, "field 'moneyTitle'");
    target.moneyTitle = finder.castView(view, R.id.moneyTitle, "field 'moneyTitle'");
    view = finder.findRequiredView(source, R.id.time_limit_layout, "field 'time_limit_layout'");
    target.time_limit_layout = view;
    view = finder.findRequiredView(source, R.id.check_user_agreement, "field 'check_user_agreement'");
    target.check_user_agreement = finder.castView(view, R.id.check_user_agreement, "field 'check_user_agreement'");
    view = finder.findRequiredView(source, R.id.user_agreement_text, "field 'user_agreement_text'");
    target.user_agreement_text = finder.castView(view, R.id.user_agreement_text, "field 'user_agreement_text'");
    // The layout id is progressBar while the field is progress_bar; the quoted string is only the
    // description used in lookup errors.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progressBar, "field 'progress_bar'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can hand back its own unbinder type.
   */
  protected OrderConfirmUnbinder<T> createUnbinder(T target) {
    return new OrderConfirmUnbinder<T>(target);
  }

    /**
     * Keeps the target until unbind, and a given instance can clear the bindings only once.
     */
    protected static class OrderConfirmUnbinder<T extends OrderConfirmActivity> implements Unbinder {
        private T target;

        protected OrderConfirmUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end of the first call, so a second call lands here and
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.plan_name = null;
            target.plan_price = null;
            target.plan_time = null;
            target.use_coin = null;
            target.check = null;
            target.pay_money = null;
            target.btn_buy = null;
            target.recharge_button = null;
            target.recharge_onlycoin_not_enough = null;
            target.coinCon = null;
            target.moneyCon = null;
            target.moneyTitle = null;
            target.time_limit_layout = null;
            target.check_user_agreement = null;
            target.user_agreement_text = null;
            target.progress_bar = null;
            // Dropping the reference lets the activity be collected even if the unbinder object is
            // kept around.
            target = null;
        }
    }
}
