/*
 * Binds the US trade screen's views to the fields of a UsTradeActivity and clears them again. bind
 * looks up each id in source through the Finder, casts the view to the field's type, stores it on
 * the target and returns an unbinder that holds the same target. unbind nulls those fields and
 * then drops the target, so each unbinder can be used once. The field list in bind and in unbind
 * must match the activity's @BindView fields one for one.
 */
package com.dorvolin.a1.trade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

/**
 * T may be UsTradeActivity or a subclass of it; bind and the unbinder both work on that one target
 * object.
 */
public class UsTradeActivity$$ViewBinder<T extends UsTradeActivity> implements ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with the given "field '...'" text when the
   * id is missing from source, and castView fails with the same text when the found view has
   * another type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and keeps the same target that the assignments below
    // fill in.
    UsTradeActivityUnbinder<T> unbinder = newUnbinder(target);
    target.trade_type = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.trade_type, "field 'trade_type'"), R.id.trade_type, "field 'trade_type'");
    target.trade_us_name = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.trade_us_name, "field 'trade_us_name'"), R.id.trade_us_name, "field 'trade_us_name'");
    target.limit_order = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.limit_order, "field 'limit_order'"), R.id.limit_order, "field 'limit_order'");
    target.market_order = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.market_order, "field 'market_order'"), R.id.market_order, "field 'market_order'");
    target.stop_loss_order = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.stop_loss_order, "field 'stop_loss_order'"), R.id.stop_loss_order, "field 'stop_loss_order'");
    // Layout containers are stored as plain View and need no cast, as are money_layout and
    // market_price_layout further down.
    target.us_trad_stock_income_layout = (View) finder.findRequiredView(source, R.id.us_trad_stock_income_layout, "field 'us_trad_stock_income_layout'");
    target.stockEditText = (android.widget.AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.stockEditText, "field 'stockEditText'"), R.id.stockEditText, "field 'stockEditText'");
    target.start_account_us = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.start_account_us, "field 'start_account_us'"), R.id.start_account_us, "field 'start_account_us'");
    target.us_input_price = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, R.id.us_input_price, "field 'us_input_price'"), R.id.us_input_price, "field 'us_input_price'");
    target.us_input_num = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, R.id.us_input_num, "field 'us_input_num'"), R.id.us_input_num, "field 'us_input_num'");
    target.sold1 = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.sold1, "field 'sold1'"), R.id.sold1, "field 'sold1'");
    target.buy1 = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.buy1, "field 'buy1'"), R.id.buy1, "field 'buy1'");
    target.one_part_four = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.one_part_four, "field 'one_part_four'"), R.id.one_part_four, "field 'one_part_four'");
    target.one_part_three = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.one_part_three, "field 'one_part_three'"), R.id.one_part_three, "field 'one_part_three'");
    target.one_part_two = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.one_part_two, "field 'one_part_two'"), R.id.one_part_two, "field 'one_part_two'");
    target.all_part = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_part, "field 'all_part'"), R.id.all_part, "field 'all_part'");
    target.us_trad_stock_rb3_msg = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.us_trad_stock_rb3_msg, "field 'us_trad_stock_rb3_msg'"), R.id.us_trad_stock_rb3_msg, "field 'us_trad_stock_rb3_msg'");
    target.us_trad_stock_prics = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.us_trad_stock_prics, "field 'us_trad_stock_prics'"), R.id.us_trad_stock_prics, "field 'us_trad_stock_prics'");
    target.new_price = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.new_price, "field 'new_price'"), R.id.new_price, "field 'new_price'");
    target.us_trad_stock_commission = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.us_trad_stock_commission, "field 'us_trad_stock_commission'"), R.id.us_trad_stock_commission, "field 'us_trad_stock_commission'");
    target.us_trad_stock_prics_name = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.us_trad_stock_prics_name, "field 'us_trad_stock_prics_name'"), R.id.us_trad_stock_prics_name, "field 'us_trad_stock_prics_name'");
    target.us_trad_stock_income = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.us_trad_stock_income, "field 'us_trad_stock_income'"), R.id.us_trad_stock_income, "field 'us_trad_stock_income'");
    target.money_layout = (View) finder.findRequiredView(source, R.id.money_layout, "field 'money_layout'");
    target.market_price_layout = (View) finder.findRequiredView(source, R.id.market_price_layout, "field 'market_price_layout'");
    // The scroll view is cast to the app's StockDetailScrollView, which the activity uses for pull
    // to refresh and for onRefreshComplete.
    target.scrollView = (com.dorvolin.a1.view.StockDetailScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return a different unbinder for the same target.
   */
  protected UsTradeActivityUnbinder<T> newUnbinder(T target) {
    return new UsTradeActivityUnbinder<>(target);
  }

  /**
   * Keeps the target between bind and unbind; a null target is how unbind detects that it has
   * already run.
   */
  protected static class UsTradeActivityUnbinder<T extends UsTradeActivity> implements Unbinder {
    private T target;

    protected UsTradeActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second call throws, because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Each field assigned in bind is nulled here, in the same order, so the activity keeps no
      // reference to a view after unbinding.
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
      // Dropping the target last is what makes the null check above fire on any later call.
      target = null;
    }
  }
}
