package com.dorvolin.a1.fund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class FundDetailActivity$$ViewBinder<T extends FundDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FundDetailActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks the id. The description string names the field
    // in that failure message.
    view = finder.findRequiredView(source, 2131558442, "field 'title'");
    target.title = finder.castView(view, 2131558442, "field 'title'");
    view = finder.findRequiredView(source, 2131559207, "field 'fund_buy_title'");
    target.fund_buy_title = finder.castView(view, 2131559207, "field 'fund_buy_title'");
    view = finder.findRequiredView(source, 2131559208, "field 'fund_sale_title'");
    target.fund_sale_title = finder.castView(view, 2131559208, "field 'fund_sale_title'");
    view = finder.findRequiredView(source, 2131558695, "field 'now_price'");
    target.now_price = finder.castView(view, 2131558695, "field 'now_price'");
    view = finder.findRequiredView(source, 2131559211, "field 'totle_price'");
    target.totle_price = finder.castView(view, 2131559211, "field 'totle_price'");
    view = finder.findRequiredView(source, 2131559213, "field 'yesterday_profit'");
    target.yesterday_profit = finder.castView(view, 2131559213, "field 'yesterday_profit'");
    view = finder.findRequiredView(source, 2131559214, "field 'fund_type'");
    target.fund_type = finder.castView(view, 2131559214, "field 'fund_type'");
    view = finder.findRequiredView(source, 2131558575, "field 'line_chart'");
    target.line_chart = finder.castView(view, 2131558575, "field 'line_chart'");
    view = finder.findRequiredView(source, 2131559215, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, 2131559215, "field 'ratingBar'");
    view = finder.findRequiredView(source, 2131559216, "field 'rankingBar'");
    target.rankingBar = finder.castView(view, 2131559216, "field 'rankingBar'");
    view = finder.findRequiredView(source, 2131559217, "field 'rankingYield'");
    target.rankingYield = finder.castView(view, 2131559217, "field 'rankingYield'");
    view = finder.findRequiredView(source, 2131559218, "field 'rankingRisk'");
    target.rankingRisk = finder.castView(view, 2131559218, "field 'rankingRisk'");
    view = finder.findRequiredView(source, 2131559220, "field 'lineTitle'");
    target.lineTitle = finder.castView(view, 2131559220, "field 'lineTitle'");
    view = finder.findRequiredView(source, 2131559209, "field 'latestTitle'");
    target.latestTitle = finder.castView(view, 2131559209, "field 'latestTitle'");
    view = finder.findRequiredView(source, 2131559210, "field 'sumTitle'");
    target.sumTitle = finder.castView(view, 2131559210, "field 'sumTitle'");
    view = finder.findRequiredView(source, 2131559212, "field 'yesCon'");
    target.yesCon = finder.castView(view, 2131559212, "field 'yesCon'");
    view = finder.findRequiredView(source, 2131559227, "field 'more'");
    target.more = finder.castView(view, 2131559227, "field 'more'");
    // The returned unbinder is created before any lookup, so a failed lookup leaves earlier fields
    // already assigned.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected FundDetailActivityUnbinder<T> createUnbinder(T target) {
    return new FundDetailActivityUnbinder<T>(target);
  }

  protected static class FundDetailActivityUnbinder<T extends FundDetailActivity> implements Unbinder {
    private T target;

    protected FundDetailActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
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
      target = null;
    }
  }
}
