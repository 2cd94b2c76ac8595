package com.dorvolin.a1.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the activity's annotated fields to views in its inflated layout. The fields must stay
 * non-private so this class, in the same package, can assign them.
 */
public class UsTradeActivity$$ViewBinder<T extends UsTradeActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required: a missing view makes the bind fail with the field name in the
   * message. castView then checks that the view's type matches the field. Each literal is the view
   * id for the named field and must agree with the activity's R.id constants from the same build.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any field is assigned and is returned to the caller of bind.
    UsTradeActivityUnbinder<T> unbinder = newUnbinder(target);
    target.trade_type = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131558987, "field 'trade_type'"), 2131558987, "field 'trade_type'");
    target.trade_us_name = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560504, "field 'trade_us_name'"), 2131560504, "field 'trade_us_name'");
    target.limit_order = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560233, "field 'limit_order'"), 2131560233, "field 'limit_order'");
    target.market_order = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560234, "field 'market_order'"), 2131560234, "field 'market_order'");
    target.stop_loss_order = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560506, "field 'stop_loss_order'"), 2131560506, "field 'stop_loss_order'");
    target.us_trad_stock_income_layout = (View) finder.findRequiredView(source, 2131560520, "field 'us_trad_stock_income_layout'");
    target.stockEditText = (android.widget.AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, 2131560232, "field 'stockEditText'"), 2131560232, "field 'stockEditText'");
    target.start_account_us = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560505, "field 'start_account_us'"), 2131560505, "field 'start_account_us'");
    target.us_input_price = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, 2131560508, "field 'us_input_price'"), 2131560508, "field 'us_input_price'");
    target.us_input_num = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, 2131560512, "field 'us_input_num'"), 2131560512, "field 'us_input_num'");
    target.sold1 = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560084, "field 'sold1'"), 2131560084, "field 'sold1'");
    target.buy1 = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560090, "field 'buy1'"), 2131560090, "field 'buy1'");
    target.one_part_four = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560256, "field 'one_part_four'"), 2131560256, "field 'one_part_four'");
    target.one_part_three = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560257, "field 'one_part_three'"), 2131560257, "field 'one_part_three'");
    target.one_part_two = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560258, "field 'one_part_two'"), 2131560258, "field 'one_part_two'");
    target.all_part = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560259, "field 'all_part'"), 2131560259, "field 'all_part'");
    target.us_trad_stock_rb3_msg = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560511, "field 'us_trad_stock_rb3_msg'"), 2131560511, "field 'us_trad_stock_rb3_msg'");
    target.us_trad_stock_prics = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560519, "field 'us_trad_stock_prics'"), 2131560519, "field 'us_trad_stock_prics'");
    target.new_price = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560510, "field 'new_price'"), 2131560510, "field 'new_price'");
    target.us_trad_stock_commission = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131559930, "field 'us_trad_stock_commission'"), 2131559930, "field 'us_trad_stock_commission'");
    target.us_trad_stock_prics_name = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560518, "field 'us_trad_stock_prics_name'"), 2131560518, "field 'us_trad_stock_prics_name'");
    target.us_trad_stock_income = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, 2131560521, "field 'us_trad_stock_income'"), 2131560521, "field 'us_trad_stock_income'");
    target.money_layout = (View) finder.findRequiredView(source, 2131560507, "field 'money_layout'");
    target.market_price_layout = (View) finder.findRequiredView(source, 2131560509, "field 'market_price_layout'");
    target.scrollView = (com.dorvolin.a1.view.StockDetailScrollView) finder.castView((View) finder.findRequiredView(source, 2131558464, "field 'scrollView'"), 2131558464, "field 'scrollView'");
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can supply its own unbinder.
   */
  protected UsTradeActivityUnbinder<T> newUnbinder(T target) {
    return new UsTradeActivityUnbinder<>(target);
  }

  protected static class UsTradeActivityUnbinder<T extends UsTradeActivity> implements Unbinder {
    private T target;

    protected UsTradeActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.trade_type = null;
      target.trade_us_name = null;
      target.limit_order = null;
      target.market_order = null;
      target.stop_loss_order = null;
      target.us_trad_stock_income_layout = null;
      target.stockEditText = null;
      target.start_account_us = null;
      target.us_input_price = null;
      target.us_input_num = null;
      target.sold1 = null;
      target.buy1 = null;
      target.one_part_four = null;
      target.one_part_three = null;
      target.one_part_two = null;
      target.all_part = null;
      target.us_trad_stock_rb3_msg = null;
      target.us_trad_stock_prics = null;
      target.new_price = null;
      target.us_trad_stock_commission = null;
      target.us_trad_stock_prics_name = null;
      target.us_trad_stock_income = null;
      target.money_layout = null;
      target.market_price_layout = null;
      target.scrollView = null;
      target = null;
    }
  }
}
