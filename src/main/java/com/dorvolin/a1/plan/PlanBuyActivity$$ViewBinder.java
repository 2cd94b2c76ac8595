/*
 * Wires the plan purchase screen's views into the matching fields of PlanBuyActivity, and clears
 * them again. bind looks up each view ID in source through the Finder and returns an
 * ActivityUnbinder that holds the target. Where a field is narrower than View, bind casts the
 * found view to the field's type. unbind on that object nulls the same fields and then drops its
 * target, so it works only once. The lists in bind and unbind must match the @BindView fields of
 * the activity: a field that is bound but never cleared keeps its view referenced after unbinding.
 */
package com.dorvolin.a1.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

/**
 * Through the type parameter T, these bindings apply to PlanBuyActivity and to any subclass of it.
 */
public class PlanBuyActivity$$ViewBinder<T extends PlanBuyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is built before any lookup, but it is returned only after every view has
        // been found; if a lookup throws, the fields assigned so far stay set and no unbinder
        // reaches the caller.
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Every lookup goes through findRequiredView, so the layout must contain each ID; the
        // quoted description names the field in the error raised when a view is missing.
        view = finder.findRequiredView(source, R.id.home_user_comment, "field 'home_user_comment'");
        // castView converts the found View to the field's declared type, here ExpandableTextView,
        // so a layout view of the wrong class fails during binding rather than later in the
        // activity.
        target.home_user_comment = finder.castView(view, R.id.home_user_comment, "field 'home_user_comment'");
        view = finder.findRequiredView(source, R.id.show_more_comment_layout, "field 'show_more_comment_layout'");
        // Fields declared as plain View take the found view directly, with no cast.
        target.show_more_comment_layout = view;
        view = finder.findRequiredView(source, R.id.show_more_comment, "field 'show_more_comment'");
        target.show_more_comment = finder.castView(view, R.id.show_more_comment, "field 'show_more_comment'");
        view = finder.findRequiredView(source, R.id.ic_home_gd_comment, "field 'ic_home_gd_comment'");
        target.ic_home_gd_comment = finder.castView(view, R.id.ic_home_gd_comment, "field 'ic_home_gd_comment'");
        view = finder.findRequiredView(source, R.id.plan_title, "field 'plan_title'");
        target.plan_title = finder.castView(view, R.id.plan_title, "field 'plan_title'");
        view = finder.findRequiredView(source, R.id.plan_rate, "field 'plan_rate'");
        target.plan_rate = finder.castView(view, R.id.plan_rate, "field 'plan_rate'");
        view = finder.findRequiredView(source, R.id.plan_run_time, "field 'plan_run_time'");
        target.plan_run_time = finder.castView(view, R.id.plan_run_time, "field 'plan_run_time'");
        view = finder.findRequiredView(source, R.id.longest_time_limit, "field 'longest_time_limit'");
        target.longest_time_limit = finder.castView(view, R.id.longest_time_limit, "field 'longest_time_limit'");
        view = finder.findRequiredView(source, R.id.stop_line, "field 'stop_line'");
        target.stop_line = finder.castView(view, R.id.stop_line, "field 'stop_line'");
        view = finder.findRequiredView(source, R.id.user_icon_first, "field 'user_icon_first'");
        target.user_icon_first = finder.castView(view, R.id.user_icon_first, "field 'user_icon_first'");
        view = finder.findRequiredView(source, R.id.user_name_first, "field 'user_name_first'");
        target.user_name_first = finder.castView(view, R.id.user_name_first, "field 'user_name_first'");
        view = finder.findRequiredView(source, R.id.profit_title_first, "field 'profit_title_first'");
        target.profit_title_first = finder.castView(view, R.id.profit_title_first, "field 'profit_title_first'");
        view = finder.findRequiredView(source, R.id.trade_profit_first, "field 'trade_profit_first'");
        target.trade_profit_first = finder.castView(view, R.id.trade_profit_first, "field 'trade_profit_first'");
        view = finder.findRequiredView(source, R.id.user_intro, "field 'user_intro'");
        target.user_intro = finder.castView(view, R.id.user_intro, "field 'user_intro'");
        view = finder.findRequiredView(source, R.id.text_icon, "field 'text_icon'");
        target.text_icon = finder.castView(view, R.id.text_icon, "field 'text_icon'");
        view = finder.findRequiredView(source, R.id.plan_price, "field 'plan_price'");
        target.plan_price = finder.castView(view, R.id.plan_price, "field 'plan_price'");
        view = finder.findRequiredView(source, R.id.buy_number, "field 'buy_number'");
        target.buy_number = finder.castView(view, R.id.buy_number, "field 'buy_number'");
        view = finder.findRequiredView(source, R.id.countdown_time, "field 'countdown_time'");
        target.countdown_time = finder.castView(view, R.id.countdown_time, "field 'countdown_time'");
        view = finder.findRequiredView(source, R.id.countdown_time_title, "field 'countdown_time_title'");
        target.countdown_time_title = finder.castView(view, R.id.countdown_time_title, "field 'countdown_time_title'");
        view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy'");
        target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
        view = finder.findRequiredView(source, R.id.plan_result_layout, "field 'plan_result_layout'");
        target.plan_result_layout = finder.castView(view, R.id.plan_result_layout, "field 'plan_result_layout'");
        view = finder.findRequiredView(source, R.id.plan_result, "field 'plan_result'");
        target.plan_result = finder.castView(view, R.id.plan_result, "field 'plan_result'");
        view = finder.findRequiredView(source, R.id.plan_help, "field 'plan_help'");
        target.plan_help = finder.castView(view, R.id.plan_help, "field 'plan_help'");
        view = finder.findRequiredView(source, R.id.expert_trade_first, "field 'expert_trade_first'");
        // The author card is kept as a plain View because the activity only sets its click
        // listener.
        target.expert_trade_first = view;
        view = finder.findRequiredView(source, R.id.plan_history_layout, "field 'plan_history_layout'");
        target.plan_history_layout = finder.castView(view, R.id.plan_history_layout, "field 'plan_history_layout'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
        target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
        view = finder.findRequiredView(source, R.id.plan_result_img, "field 'plan_result_img'");
        target.plan_result_img = finder.castView(view, R.id.plan_result_img, "field 'plan_result_img'");
        view = finder.findRequiredView(source, R.id.title_rel, "field 'title_rel'");
        target.title_rel = view;
        view = finder.findRequiredView(source, R.id.plan_title_rel, "field 'plan_title_rel'");
        target.plan_title_rel = view;
        view = finder.findRequiredView(source, R.id.plan_clock_layout, "field 'plan_clock_layout'");
        target.plan_clock_layout = view;
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
        target.btn_share = view;
        view = finder.findRequiredView(source, R.id.plan_history_layout_title, "field 'plan_history_layout_title'");
        target.plan_history_layout_title = view;
        view = finder.findRequiredView(source, R.id.plan_history_layout_div, "field 'plan_history_layout_div'");
        target.plan_history_layout_div = view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // The scroll view is cast to StockDetailScrollView, which the activity uses for
        // pull-to-refresh and for ending the refresh animation.
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.discuss_view_group_layout, "field 'discuss_view_group_layout'");
        target.discuss_view_group_layout = view;
        view = finder.findRequiredView(source, R.id.discuss_container_title, "field 'discuss_container_title'");
        target.discuss_container_title = finder.castView(view, R.id.discuss_container_title, "field 'discuss_container_title'");
        view = finder.findRequiredView(source, R.id.comment_button, "field 'comment_button'");
        target.comment_button = view;
        view = finder.findRequiredView(source, R.id.discuss_container, "field 'discuss_container'");
        // discuss_container is the last lookup, so every field above is set by the time this line
        // runs.
        target.discuss_container = finder.castView(view, R.id.discuss_container, "field 'discuss_container'");
        // The caller keeps this object and must call unbind on it to release the views.
        return unbinder;
    }

    /**
     * Subclasses that bind extra fields can override this to return their own ActivityUnbinder,
     * which would also clear those fields.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    /**
     * Holds the single target that bind filled; after unbind the reference is null.
     */
    protected static class ActivityUnbinder<T extends PlanBuyActivity> implements Unbinder {
        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind fails loudly here instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Fields are cleared in the same order bind set them, which releases the activity's
            // references into its view tree.
            target.home_user_comment = null;
            target.show_more_comment_layout = null;
            target.show_more_comment = null;
            target.ic_home_gd_comment = null;
            target.plan_title = null;
            target.plan_rate = null;
            target.plan_run_time = null;
            target.longest_time_limit = null;
            target.stop_line = null;
            target.user_icon_first = null;
            target.user_name_first = null;
            target.profit_title_first = null;
            target.trade_profit_first = null;
            target.user_intro = null;
            target.text_icon = null;
            target.plan_price = null;
            target.buy_number = null;
            target.countdown_time = null;
            target.countdown_time_title = null;
            target.btn_buy = null;
            target.plan_result_layout = null;
            target.plan_result = null;
            target.plan_help = null;
            target.expert_trade_first = null;
            target.plan_history_layout = null;
            target.progress_bar = null;
            target.plan_result_img = null;
            target.title_rel = null;
            target.plan_title_rel = null;
            target.plan_clock_layout = null;
            target.btn_share = null;
            target.plan_history_layout_title = null;
            target.plan_history_layout_div = null;
            target.scrollView = null;
            target.discuss_view_group_layout = null;
            target.discuss_container_title = null;
            target.comment_button = null;
            target.discuss_container = null;
            // Nulling the target last is what makes the guard above fire on any later call.
            target = null;
        }
    }
}
