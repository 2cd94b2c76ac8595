/*
 * Binds FundInvestActivity's eight view fields to views looked up by ID, and returns an unbinder
 * that clears them again. bind finds each required view in the source, casts it to the field's
 * type and assigns it. createUnbinder builds the GenderCheckListener that bind returns, and its
 * unbind nulls the same eight fields. Each binding can be unbound once: a second unbind finds its
 * target already null and throws.
 */
package com.dorvolin.a1.fund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class FundInvestActivity$$ViewBinder<T extends FundInvestActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Every ID here is required, so the layout the target has set must contain all eight before
    // binding. The quoted text names the field in the error for a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.btnProfit, "field 'btnProfit'");
    target.btnProfit = finder.castView(view, R.id.btnProfit, "field 'btnProfit'");
    view = finder.findRequiredView(source, R.id.btnTotalProfit, "field 'btnTotalProfit'");
    target.btnTotalProfit = finder.castView(view, R.id.btnTotalProfit, "field 'btnTotalProfit'");
    view = finder.findRequiredView(source, R.id.tvProfitYesterdayText, "field 'yesterDayTitle'");
    target.yesterDayTitle = finder.castView(view, R.id.tvProfitYesterdayText, "field 'yesterDayTitle'");
    view = finder.findRequiredView(source, R.id.funds_ll, "field 'fund_container'");
    target.fund_container = finder.castView(view, R.id.funds_ll, "field 'fund_container'");
    view = finder.findRequiredView(source, R.id.stock_ll, "field 'stock_container'");
    target.stock_container = finder.castView(view, R.id.stock_ll, "field 'stock_container'");
    view = finder.findRequiredView(source, R.id.pi_chart, "field 'pi_chart'");
    target.pi_chart = finder.castView(view, R.id.pi_chart, "field 'pi_chart'");
    view = finder.findRequiredView(source, R.id.line_chart, "field 'line_chart'");
    target.line_chart = finder.castView(view, R.id.line_chart, "field 'line_chart'");
    view = finder.findRequiredView(source, R.id.chart_progress, "field 'chart_progress'");
    target.chart_progress = finder.castView(view, R.id.chart_progress, "field 'chart_progress'");
    return unbinder;
  }

  /**
   * This is an overridable hook, and whatever it returns is what bind hands back to the caller.
   */
  protected GenderCheckListener<T> createUnbinder(T target) {
    return new GenderCheckListener<>(target);
  }

  /** The unbinder (under the name the binder gives it): clears the bound views. */
  protected static class GenderCheckListener<T extends FundInvestActivity> implements Unbinder {
    private T target;

    protected GenderCheckListener(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.btnProfit = null;
      target.btnTotalProfit = null;
      target.yesterDayTitle = null;
      target.fund_container = null;
      target.stock_container = null;
      target.pi_chart = null;
      target.line_chart = null;
      target.chart_progress = null;
      // Dropping the target makes a second unbind hit the check above instead of clearing the
      // fields again.
      target = null;
    }
  }
}
