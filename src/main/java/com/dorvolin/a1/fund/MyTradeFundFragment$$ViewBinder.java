/*
 * Wires the views of a MyTradeFundFragment layout into that fragment's fields and clears them
 * again. bind looks up each required id through the ButterKnife Finder, casts the view to the
 * field's type and assigns it, then returns an Unbinder that holds the target. Calling unbind on
 * that object nulls the same eleven fields and releases the target, so a second unbind throws.
 */
package com.dorvolin.a1.fund;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyTradeFundFragment$$ViewBinder<T extends MyTradeFundFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first but returned only after every field is set. If a required
        // view is missing, the lookup throws and bind ends without returning it, and the fields
        // already assigned keep their views.
        FundFragmentUnbinder<T> unbinder = createUnbinder(target);
        // The quoted text only names the field in the error raised when the id is absent or its
        // view has another type. Every field below follows the same find-then-cast pattern.
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar,
                "field 'progressBar'");
        target.scrollView = (PullToRefreshScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"),
                R.id.scrollView, "field 'scrollView'");
        target.leiji_profit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leiji_profit, "field 'leiji_profit'"), R.id.leiji_profit,
                "field 'leiji_profit'");
        target.leiji_sale = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leiji_sale, "field 'leiji_sale'"), R.id.leiji_sale,
                "field 'leiji_sale'");
        target.totle_avaiable = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.totle_avaiable, "field 'totle_avaiable'"), R.id.totle_avaiable,
                "field 'totle_avaiable'");
        target.yesterDayTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.yesterDayTitle, "field 'yesterDayTitle'"),
                R.id.yesterDayTitle, "field 'yesterDayTitle'");
        target.totle_value = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.totle_value, "field 'totle_value'"), R.id.totle_value,
                "field 'totle_value'");
        target.yesterday_profit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yesterday_profit, "field 'yesterday_profit'"), R.id.yesterday_profit,
                "field 'yesterday_profit'");
        target.leiji_value = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leiji_value, "field 'leiji_value'"), R.id.leiji_value,
                "field 'leiji_value'");
        target.question_normal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.question_normal, "field 'question_normal'"), R.id.question_normal,
                "field 'question_normal'");
        target.trade_statistics = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.trade_statistics, "field 'trade_statistics'"), R.id.trade_statistics,
                "field 'trade_statistics'");
        return unbinder;
    }

    /**
     * A subclass binder can override this to supply its own unbinder type. The default keeps only
     * the target.
     */
    protected FundFragmentUnbinder<T> createUnbinder(T target) {
        return new FundFragmentUnbinder<>(target);
    }

    /**
     * Holds the one fragment whose fields bind set. A non-null target is what marks the bindings
     * as live.
     */
    protected static class FundFragmentUnbinder<T extends MyTradeFundFragment> implements Unbinder {
        private T target;

        protected FundFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a repeated call fails loudly instead
            // of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.progressBar = null;
            target.scrollView = null;
            target.leiji_profit = null;
            target.leiji_sale = null;
            target.totle_avaiable = null;
            target.yesterDayTitle = null;
            target.totle_value = null;
            target.yesterday_profit = null;
            target.leiji_value = null;
            target.question_normal = null;
            target.trade_statistics = null;
            // Dropping the reference lets the fragment be collected and arms the check above for
            // any later call.
            target = null;
        }
    }
}
