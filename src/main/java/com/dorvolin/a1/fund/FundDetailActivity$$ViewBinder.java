/*
 * Binds FundDetailActivity's view fields from the layout and clears them again. bind looks up each
 * id in source, casts the view into the matching field of target and returns an unbinder made
 * through createUnbinder. Calling unbind on that object nulls the same fields and drops the
 * target.
 */
package com.dorvolin.a1.fund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class FundDetailActivity$$ViewBinder<T extends FundDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from source, so every
   * field bound here must exist in the layout.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FundDetailActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView checks the found view against the field's type and uses the same description in its
    // error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.fund_buy_title, "field 'fund_buy_title'");
    target.fund_buy_title = finder.castView(view, R.id.fund_buy_title, "field 'fund_buy_title'");
    view = finder.findRequiredView(source, R.id.fund_sale_title, "field 'fund_sale_title'");
    target.fund_sale_title = finder.castView(view, R.id.fund_sale_title, "field 'fund_sale_title'");
    view = finder.findRequiredView(source, R.id.now_price, "field 'now_price'");
    target.now_price = finder.castView(view, R.id.now_price, "field 'now_price'");
    view = finder.findRequiredView(source, R.id.totle_price, "field 'totle_price'");
    target.totle_price = finder.castView(view, R.id.totle_price, "field 'totle_price'");
    view = finder.findRequiredView(source, R.id.yesterday_profit, "field 'yesterday_profit'");
    target.yesterday_profit = finder.castView(view, R.id.yesterday_profit, "field 'yesterday_profit'");
    view = finder.findRequiredView(source, R.id.fund_type, "field 'fund_type'");
    target.fund_type = finder.castView(view, R.id.fund_type, "field 'fund_type'");
    view = finder.findRequiredView(source, R.id.line_chart, "field 'line_chart'");
    target.line_chart = finder.castView(view, R.id.line_chart, "field 'line_chart'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.rankingBar, "field 'rankingBar'");
    target.rankingBar = finder.castView(view, R.id.rankingBar, "field 'rankingBar'");
    view = finder.findRequiredView(source, R.id.rankingYield, "field 'rankingYield'");
    target.rankingYield = finder.castView(view, R.id.rankingYield, "field 'rankingYield'");
    view = finder.findRequiredView(source, R.id.rankingRisk, "field 'rankingRisk'");
    target.rankingRisk = finder.castView(view, R.id.rankingRisk, "field 'rankingRisk'");
    view = finder.findRequiredView(source, R.id.lineTitle, "field 'lineTitle'");
    target.lineTitle = finder.castView(view, R.id.lineTitle, "field 'lineTitle'");
    view = finder.findRequiredView(source, R.id.latestTitle, "field 'latestTitle'");
    target.latestTitle = finder.castView(view, R.id.latestTitle, "field 'latestTitle'");
    view = finder.findRequiredView(source, R.id.sumTitle, "field 'sumTitle'");
    target.sumTitle = finder.castView(view, R.id.sumTitle, "field 'sumTitle'");
    view = finder.findRequiredView(source, R.id.yesCon, "field 'yesCon'");
    target.yesCon = finder.castView(view, R.id.yesCon, "field 'yesCon'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this to return their own unbinder type.
   */
  protected FundDetailActivityUnbinder<T> createUnbinder(T target) {
    return new FundDetailActivityUnbinder<T>(target);
  }

  /**
   * Holds the bound target only until unbind, which may be called once.
   */
  protected static class FundDetailActivityUnbinder<T extends FundDetailActivity> implements Unbinder {
    private T target;

    protected FundDetailActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.title = null;
      target.fund_buy_title = null;
      target.fund_sale_title = null;
      target.now_price = null;
      target.totle_price = null;
      target.yesterday_profit = null;
      target.fund_type = null;
      target.line_chart = null;
      target.ratingBar = null;
      target.rankingBar = null;
      target.rankingYield = null;
      target.rankingRisk = null;
      target.lineTitle = null;
      target.latestTitle = null;
      target.sumTitle = null;
      target.yesCon = null;
      target.more = null;
      // Dropping the target reference lets the activity be collected even if the unbinder is kept.
      target = null;
    }
  }
}
