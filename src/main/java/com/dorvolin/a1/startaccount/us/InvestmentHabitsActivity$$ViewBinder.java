/*
 * Assigns InvestmentHabitsActivity's twelve view fields from its layout and clears them again.
 * bind looks each id up in source through the Finder, casts the view to the field's type and
 * assigns it to the target, then returns an ActivityUnbinder2 that holds the same target. Calling
 * unbind on that object sets every field back to null and drops the target. bind has to run after
 * the layout has been set, because every lookup is a required one.
 */
package com.dorvolin.a1.startaccount.us;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class InvestmentHabitsActivity$$ViewBinder<T extends InvestmentHabitsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once all twelve fields
    // are assigned; if a lookup throws, the caller gets no unbinder.
    ActivityUnbinder2<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is not in source, and castView fails when the view is not
    // of the field's class. The quoted string names the field in that failure message.
    target.ih_investment_target = (AutoCompleteTextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_investment_target, "field 'ih_investment_target'"), R.id.ih_investment_target, "field 'ih_investment_target'");
    target.ih_investment_experience = (AutoCompleteTextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_investment_experience, "field 'ih_investment_experience'"), R.id.ih_investment_experience, "field 'ih_investment_experience'");
    target.ih_annual_income = (AutoCompleteTextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_annual_income, "field 'ih_annual_income'"), R.id.ih_annual_income, "field 'ih_annual_income'");
    target.ih_net_assets_explain = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_net_assets_explain, "field 'ih_net_assets_explain'"), R.id.ih_net_assets_explain, "field 'ih_net_assets_explain'");
    target.ih_net_assets = (AutoCompleteTextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_net_assets, "field 'ih_net_assets'"), R.id.ih_net_assets, "field 'ih_net_assets'");
    target.ih_total_net_assets_explain = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_total_net_assets_explain, "field 'ih_total_net_assets_explain'"), R.id.ih_total_net_assets_explain, "field 'ih_total_net_assets_explain'");
    target.ih_total_net_assets = (AutoCompleteTextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_total_net_assets, "field 'ih_total_net_assets'"), R.id.ih_total_net_assets, "field 'ih_total_net_assets'");
    target.ih_risk_bearing_capacity = (AutoCompleteTextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_risk_bearing_capacity, "field 'ih_risk_bearing_capacity'"), R.id.ih_risk_bearing_capacity, "field 'ih_risk_bearing_capacity'");
    target.ih_planned_investment_period = (AutoCompleteTextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_planned_investment_period, "field 'ih_planned_investment_period'"), R.id.ih_planned_investment_period, "field 'ih_planned_investment_period'");
    target.ih_liquidity_demand_explain = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_liquidity_demand_explain, "field 'ih_liquidity_demand_explain'"), R.id.ih_liquidity_demand_explain, "field 'ih_liquidity_demand_explain'");
    target.ih_liquidity_demand = (AutoCompleteTextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.ih_liquidity_demand, "field 'ih_liquidity_demand'"), R.id.ih_liquidity_demand, "field 'ih_liquidity_demand'");
    target.startaccount_progress = (ProgressBar) finder.castView(
        (View) finder.findRequiredView(source, R.id.startaccount_progress, "field 'startaccount_progress'"), R.id.startaccount_progress, "field 'startaccount_progress'");
    return unbinder;
  }

  /**
   * bind returns whatever this method gives back, so a subclass can override it to supply its own
   * unbinder for the same target.
   */
  protected ActivityUnbinder2<T> createUnbinder(T target) {
    return new ActivityUnbinder2<T>(target);
  }

  /**
   * Keeps a reference to the target only until unbind, which clears it as its last step.
   */
  protected static class ActivityUnbinder2<T extends InvestmentHabitsActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder2(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // unbind sets target to null at its end, so a second call reaches this check and throws
      // instead of writing to fields it has already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.ih_investment_target = null;
      target.ih_investment_experience = null;
      target.ih_annual_income = null;
      target.ih_net_assets_explain = null;
      target.ih_net_assets = null;
      target.ih_total_net_assets_explain = null;
      target.ih_total_net_assets = null;
      target.ih_risk_bearing_capacity = null;
      target.ih_planned_investment_period = null;
      target.ih_liquidity_demand_explain = null;
      target.ih_liquidity_demand = null;
      target.startaccount_progress = null;
      target = null;
    }
  }
}
