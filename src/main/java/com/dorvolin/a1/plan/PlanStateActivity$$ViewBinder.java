/*
 * Connects a PlanStateActivity to its inflated views. bind looks up each required id in the source
 * and assigns the result to the matching field of the target. Some fields take the found View as
 * it is, while the rest pass through castView first, including fields of the custom
 * ExpandableTextView, PlanLineChart, PanelChart2 and StockDetailScrollView types. The returned
 * unbinder later nulls all of those fields and its own reference to the activity, so bind must run
 * before unbind, and unbind can run once per bind.
 */
package com.dorvolin.a1.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;
import com.dorvolin.a1.chart.PlanLineChart;
import com.dorvolin.a1.view.ExpandableTextView;
import com.dorvolin.a1.view.PanelChart2;
import com.dorvolin.a1.view.StockDetailScrollView;

public class PlanStateActivity$$ViewBinder<T extends PlanStateActivity> implements ViewBinder<T> {

    /**
     * Each field costs one required lookup, so every id below must exist in the source. The first
     * missing id ends the bind before the unbinder is returned, and the description text only
     * names the field in that failure. A single View local is reused from lookup to lookup.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        PlanStateActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // castView checks the found view against ExpandableTextView, a custom class, so the view
        // at this id must be that class or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.home_user_comment, "field 'home_user_comment'");
        target.home_user_comment =
            (ExpandableTextView) finder.castView(view, R.id.home_user_comment, "field 'home_user_comment'");
        // show_more_comment follows the comment view in the bind order but is cast only to
        // TextView, so any TextView subclass passes.
        view = (View) finder.findRequiredView(source, R.id.show_more_comment, "field 'show_more_comment'");
        target.show_more_comment = (TextView) finder.castView(view, R.id.show_more_comment, "field 'show_more_comment'");
        view = (View) finder.findRequiredView(source, R.id.plan_title, "field 'plan_title'");
        target.plan_title = (TextView) finder.castView(view, R.id.plan_title, "field 'plan_title'");
        // plan_run_time here and plan_run_time_run near the end are separate fields with separate
        // ids, and both must be TextViews.
        view = (View) finder.findRequiredView(source, R.id.plan_run_time, "field 'plan_run_time'");
        target.plan_run_time = (TextView) finder.castView(view, R.id.plan_run_time, "field 'plan_run_time'");
        view = (View) finder.findRequiredView(source, R.id.plan_rate_buy, "field 'plan_rate_buy'");
        target.plan_rate_buy = (TextView) finder.castView(view, R.id.plan_rate_buy, "field 'plan_rate_buy'");
        // This field and the other fields assigned view directly take the found View with no
        // castView, so no class check runs on the views at those ids.
        view = (View) finder.findRequiredView(source, R.id.plan_title_rel_buy, "field 'plan_title_rel_buy'");
        target.plan_title_rel_buy = view;
        view = (View) finder.findRequiredView(source, R.id.plan_title_rel_state, "field 'plan_title_rel_state'");
        target.plan_title_rel_state = view;
        view = (View) finder.findRequiredView(source, R.id.plan_rate, "field 'plan_rate'");
        target.plan_rate = (TextView) finder.castView(view, R.id.plan_rate, "field 'plan_rate'");
        view = (View) finder.findRequiredView(source, R.id.relative_rate, "field 'relative_rate'");
        target.relative_rate = (TextView) finder.castView(view, R.id.relative_rate, "field 'relative_rate'");
        // yqsy and dptq are bound like any other TextView; each id has the same name as its field.
        view = (View) finder.findRequiredView(source, R.id.yqsy, "field 'yqsy'");
        target.yqsy = (TextView) finder.castView(view, R.id.yqsy, "field 'yqsy'");
        view = (View) finder.findRequiredView(source, R.id.dptq, "field 'dptq'");
        target.dptq = (TextView) finder.castView(view, R.id.dptq, "field 'dptq'");
        // longest_time_limit and longest_time_limit_buy, like stop_line and stop_line_buy below,
        // are two TextViews with separate ids, and both of each pair are required.
        view = (View) finder.findRequiredView(source, R.id.longest_time_limit, "field 'longest_time_limit'");
        target.longest_time_limit = (TextView) finder.castView(view, R.id.longest_time_limit, "field 'longest_time_limit'");
        view =
            (View) finder.findRequiredView(source, R.id.longest_time_limit_buy, "field 'longest_time_limit_buy'");
        target.longest_time_limit_buy =
            (TextView) finder.castView(view, R.id.longest_time_limit_buy, "field 'longest_time_limit_buy'");
        view = (View) finder.findRequiredView(source, R.id.plan_buy_config, "field 'plan_buy_config'");
        target.plan_buy_config = view;
        view = (View) finder.findRequiredView(source, R.id.plan_state_config, "field 'plan_state_config'");
        target.plan_state_config = view;
        view = (View) finder.findRequiredView(source, R.id.stop_line_buy, "field 'stop_line_buy'");
        target.stop_line_buy = (TextView) finder.castView(view, R.id.stop_line_buy, "field 'stop_line_buy'");
        view = (View) finder.findRequiredView(source, R.id.stop_line, "field 'stop_line'");
        target.stop_line = (TextView) finder.castView(view, R.id.stop_line, "field 'stop_line'");
        // plan_result is a TextView, while plan_result_layout and plan_result_img further down are
        // cast to LinearLayout and ImageView.
        view = (View) finder.findRequiredView(source, R.id.plan_result, "field 'plan_result'");
        target.plan_result = (TextView) finder.castView(view, R.id.plan_result, "field 'plan_result'");
        view = (View) finder.findRequiredView(source, R.id.buy_number, "field 'buy_number'");
        target.buy_number = (TextView) finder.castView(view, R.id.buy_number, "field 'buy_number'");
        // plan_latest_deals_title is cast to TextView, unlike plan_latest_deals_layout_title
        // further down, which is taken as a plain View.
        view = (View) finder.findRequiredView(source, R.id.plan_latest_deals_title, "field 'plan_latest_deals_title'");
        target.plan_latest_deals_title =
            (TextView) finder.castView(view, R.id.plan_latest_deals_title, "field 'plan_latest_deals_title'");
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progress_bar'");
        target.progress_bar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progress_bar'");
        view = (View) finder.findRequiredView(source, R.id.plan_progress_time_notice, "field 'plan_progress_time_notice'");
        target.plan_progress_time_notice =
            (TextView) finder.castView(view, R.id.plan_progress_time_notice, "field 'plan_progress_time_notice'");
        // The history, latest deals and plan_chicang sections each bind a LinearLayout container
        // plus separate _title and _div Views, so a container and its heading are reached through
        // different fields.
        view = (View) finder.findRequiredView(source, R.id.plan_history_layout, "field 'plan_history_layout'");
        target.plan_history_layout = (LinearLayout) finder.castView(view, R.id.plan_history_layout, "field 'plan_history_layout'");
        view = (View) finder.findRequiredView(source, R.id.plan_history_layout_title, "field 'plan_history_layout_title'");
        target.plan_history_layout_title = view;
        view = (View) finder.findRequiredView(source, R.id.plan_history_layout_div, "field 'plan_history_layout_div'");
        target.plan_history_layout_div = view;
        // chart_progress and line_chart are bound as separate fields; the view at line_chart must
        // be the custom PlanLineChart or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.chart_progress, "field 'chart_progress'");
        target.chart_progress = (ProgressBar) finder.castView(view, R.id.chart_progress, "field 'chart_progress'");
        view = (View) finder.findRequiredView(source, R.id.line_chart, "field 'line_chart'");
        target.line_chart = (PlanLineChart) finder.castView(view, R.id.line_chart, "field 'line_chart'");
        view = (View) finder.findRequiredView(source, R.id.plan_latest_deals_layout, "field 'plan_latest_deals_layout'");
        target.plan_latest_deals_layout = (LinearLayout) finder.castView(view, R.id.plan_latest_deals_layout, "field 'plan_latest_deals_layout'");
        view = (View) finder.findRequiredView(source, R.id.plan_chicang_layout, "field 'plan_chicang_layout'");
        target.plan_chicang_layout = (LinearLayout) finder.castView(view, R.id.plan_chicang_layout, "field 'plan_chicang_layout'");
        view = (View) finder.findRequiredView(source, R.id.plan_latest_deals_layout_title, "field 'plan_latest_deals_layout_title'");
        target.plan_latest_deals_layout_title = view;
        view = (View) finder.findRequiredView(source, R.id.plan_latest_deals_layout_div, "field 'plan_latest_deals_layout_div'");
        target.plan_latest_deals_layout_div = view;
        view = (View) finder.findRequiredView(source, R.id.plan_chicang_layout_title, "field 'plan_chicang_layout_title'");
        target.plan_chicang_layout_title = view;
        view = (View) finder.findRequiredView(source, R.id.plan_chicang_layout_div, "field 'plan_chicang_layout_div'");
        target.plan_chicang_layout_div = view;
        // plan_clock_layout is taken as a plain View, while the progress and result layouts beside
        // it are cast to LinearLayout.
        view = (View) finder.findRequiredView(source, R.id.plan_clock_layout, "field 'plan_clock_layout'");
        target.plan_clock_layout = view;
        view = (View) finder.findRequiredView(source, R.id.plan_progress_layout, "field 'plan_progress_layout'");
        target.plan_progress_layout = (LinearLayout) finder.castView(view, R.id.plan_progress_layout, "field 'plan_progress_layout'");
        view = (View) finder.findRequiredView(source, 
            R.id.plan_result_layout, "field 'plan_result_layout'");
        target.plan_result_layout =
            (LinearLayout) finder.castView(view, R.id.plan_result_layout, "field 'plan_result_layout'");
        // plan_progress_time and plan_progress_time_notice are different ids and different fields,
        // and both are cast to TextView.
        view = (View) finder.findRequiredView(source, R.id.plan_progress_time, "field 'plan_progress_time'");
        target.plan_progress_time = (TextView) finder.castView(view, R.id.plan_progress_time, "field 'plan_progress_time'");
        view = (View) finder.findRequiredView(source, R.id.plan_price, "field 'plan_price'");
        target.plan_price = (TextView) finder.castView(view, R.id.plan_price, "field 'plan_price'");
        // The cast is to TextView, so any TextView subclass at R.id.btn_buy passes, a Button
        // included.
        view = (View) finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy'");
        target.btn_buy = (TextView) finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
        // countdown_time and countdown_time_title are two TextViews, and plan_progress is a
        // ProgressBar separate from progress_bar and chart_progress.
        view = (View) finder.findRequiredView(source, R.id.countdown_time, "field 'countdown_time'");
        target.countdown_time = (TextView) finder.castView(view, R.id.countdown_time, "field 'countdown_time'");
        view = (View) finder.findRequiredView(source, R.id.countdown_time_title, "field 'countdown_time_title'");
        target.countdown_time_title = (TextView) finder.castView(view, R.id.countdown_time_title, "field 'countdown_time_title'");
        view = (View) finder.findRequiredView(source, R.id.plan_progress, "field 'plan_progress'");
        target.plan_progress = (ProgressBar) finder.castView(view, R.id.plan_progress, "field 'plan_progress'");
        // plan_title_rel, title_rel and plan_bottom_container are taken as plain Views, with no
        // cast.
        view = (View) finder.findRequiredView(source, R.id.plan_title_rel, "field 'plan_title_rel'");
        target.plan_title_rel = view;
        view = (View) finder.findRequiredView(source, R.id.plan_result_img, "field 'plan_result_img'");
        target.plan_result_img = (ImageView) finder.castView(view, R.id.plan_result_img, "field 'plan_result_img'");
        view = (View) finder.findRequiredView(source, R.id.title_rel, "field 'title_rel'");
        target.title_rel = view;
        view = (View) finder.findRequiredView(source, R.id.plan_bottom_container, "field 'plan_bottom_container'");
        target.plan_bottom_container = view;
        view = (View) finder.findRequiredView(source, R.id.plan_help, "field 'plan_help'");
        target.plan_help = (TextView) finder.castView(view, R.id.plan_help, "field 'plan_help'");
        // btn_share, expert_trade_first and comment_button are taken as plain Views, so a view of
        // any class at those ids satisfies them.
        view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
        target.btn_share = view;
        view = (View) finder.findRequiredView(source, R.id.expert_trade_first, "field 'expert_trade_first'");
        target.expert_trade_first = view;
        // user_icon_first is the only ImageView in this group; the other _first fields are cast to
        // TextView.
        view = (View) finder.findRequiredView(source, R.id.user_icon_first, "field 'user_icon_first'");
        target.user_icon_first = (ImageView) finder.castView(view, R.id.user_icon_first, "field 'user_icon_first'");
        view = (View) finder.findRequiredView(source, R.id.user_name_first, "field 'user_name_first'");
        target.user_name_first = (TextView) finder.castView(view, R.id.user_name_first, "field 'user_name_first'");
        view = (View) finder.findRequiredView(source, R.id.profit_title_first, "field 'profit_title_first'");
        target.profit_title_first = (TextView) finder.castView(view, R.id.profit_title_first, "field 'profit_title_first'");
        view = (View) finder.findRequiredView(source, R.id.trade_profit_first, "field 'trade_profit_first'");
        target.trade_profit_first = (TextView) finder.castView(view, R.id.trade_profit_first, "field 'trade_profit_first'");
        view = (View) finder.findRequiredView(source, R.id.user_intro, "field 'user_intro'");
        target.user_intro = (TextView) finder.castView(view, R.id.user_intro, "field 'user_intro'");
        // text_icon is cast to TextView, not ImageView, so the view at that id must be a TextView
        // or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.text_icon, "field 'text_icon'");
        target.text_icon = (TextView) finder.castView(view, R.id.text_icon, "field 'text_icon'");
        // The view at scrollView must be the custom StockDetailScrollView or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (StockDetailScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // discuss_view_group_layout stays a plain View, while discuss_container is cast to
        // LinearLayout.
        view = (View) finder.findRequiredView(source, R.id.discuss_view_group_layout, "field 'discuss_view_group_layout'");
        target.discuss_view_group_layout = view;
        view = (View) finder.findRequiredView(source, R.id.discuss_container_title, "field 'discuss_container_title'");
        target.discuss_container_title =
            (TextView) finder.castView(view, R.id.discuss_container_title, "field 'discuss_container_title'");
        view = (View) finder.findRequiredView(source, R.id.discuss_container, "field 'discuss_container'");
        target.discuss_container = (LinearLayout) finder.castView(view, R.id.discuss_container, "field 'discuss_container'");
        view = (View) finder.findRequiredView(source, R.id.comment_button, "field 'comment_button'");
        target.comment_button = view;
        view = (View) finder.findRequiredView(source, R.id.user_history_linear, "field 'user_history_linear'");
        target.user_history_linear = view;
        // total_revenue_intro is a plain View, but total_revenue and the two count fields after it
        // are cast to TextView.
        view = (View) finder.findRequiredView(source, R.id.total_revenue_intro, "field 'total_revenue_intro'");
        target.total_revenue_intro = view;
        view = (View) finder.findRequiredView(source, R.id.total_revenue, "field 'total_revenue'");
        target.total_revenue = (TextView) finder.castView(view, R.id.total_revenue, "field 'total_revenue'");
        view = (View) finder.findRequiredView(source, R.id.user_success_count, "field 'user_success_count'");
        target.user_success_count = (TextView) finder.castView(view, R.id.user_success_count, "field 'user_success_count'");
        view = (View) finder.findRequiredView(source, R.id.user_fail_count, "field 'user_fail_count'");
        target.user_fail_count = (TextView) finder.castView(view, R.id.user_fail_count, "field 'user_fail_count'");
        // time_content1 to time_content3 are three separate TextView fields, bound one by one.
        view = (View) finder.findRequiredView(source, R.id.time_content1, "field 'time_content1'");
        target.time_content1 = (TextView) finder.castView(view, R.id.time_content1, "field 'time_content1'");
        view = (View) finder.findRequiredView(source, R.id.time_content2, "field 'time_content2'");
        target.time_content2 = (TextView) finder.castView(view, R.id.time_content2, "field 'time_content2'");
        view = (View) finder.findRequiredView(source, R.id.time_content3, "field 'time_content3'");
        target.time_content3 = (TextView) finder.castView(view, R.id.time_content3, "field 'time_content3'");
        view = (View) finder.findRequiredView(source, R.id.plan_run_time_run, "field 'plan_run_time_run'");
        target.plan_run_time_run = (TextView) finder.castView(view, R.id.plan_run_time_run, "field 'plan_run_time_run'");
        // pie_chart must be the custom PanelChart2. It is the last lookup, so reaching the return
        // means every id was found and every cast passed.
        view = (View) finder.findRequiredView(source, R.id.pie_chart, "field 'pie_chart'");
        target.pie_chart = (PanelChart2) finder.castView(view, R.id.pie_chart, "field 'pie_chart'");
        // Returns the unbinder made at the start, which still refers to this same target.
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass binder can supply its own unbinder while reusing bind.
     */
    protected PlanStateActivityUnbinder<T> createUnbinder(T target) {
        return new PlanStateActivityUnbinder<>(target);
    }

    /**
     * Holds the one activity passed to bind; a null target means its fields were already cleared.
     */
    protected static class PlanStateActivityUnbinder<T extends PlanStateActivity> implements Unbinder {
        private T target;

        protected PlanStateActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind throws IllegalStateException rather than clearing the same activity
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Clears every field that bind assigned, in the same order, so no bound view stays
            // reachable from the activity after unbind.
            target.home_user_comment = null;
            target.show_more_comment = null;
            target.plan_title = null;
            target.plan_run_time = null;
            target.plan_rate_buy = null;
            target.plan_title_rel_buy = null;
            target.plan_title_rel_state = null;
            target.plan_rate = null;
            target.relative_rate = null;
            target.yqsy = null;
            target.dptq = null;
            target.longest_time_limit = null;
            target.longest_time_limit_buy = null;
            target.plan_buy_config = null;
            target.plan_state_config = null;
            target.stop_line_buy = null;
            target.stop_line = null;
            target.plan_result = null;
            target.buy_number = null;
            target.plan_latest_deals_title = null;
            // The unbinder works on field names only, so progress_bar is cleared here with no
            // reference to any id.
            target.progress_bar = null;
            target.plan_progress_time_notice = null;
            target.plan_history_layout = null;
            target.plan_history_layout_title = null;
            target.plan_history_layout_div = null;
            target.chart_progress = null;
            target.line_chart = null;
            target.plan_latest_deals_layout = null;
            target.plan_chicang_layout = null;
            target.plan_latest_deals_layout_title = null;
            target.plan_latest_deals_layout_div = null;
            target.plan_chicang_layout_title = null;
            target.plan_chicang_layout_div = null;
            target.plan_clock_layout = null;
            target.plan_progress_layout = null;
            target.plan_result_layout = null;
            target.plan_progress_time = null;
            target.plan_price = null;
            target.btn_buy = null;
            target.countdown_time = null;
            target.countdown_time_title = null;
            target.plan_progress = null;
            target.plan_title_rel = null;
            target.plan_result_img = null;
            target.title_rel = null;
            target.plan_bottom_container = null;
            target.plan_help = null;
            target.btn_share = null;
            target.expert_trade_first = null;
            target.user_icon_first = null;
            target.user_name_first = null;
            target.profit_title_first = null;
            target.trade_profit_first = null;
            target.user_intro = null;
            target.text_icon = null;
            target.scrollView = null;
            target.discuss_view_group_layout = null;
            target.discuss_container_title = null;
            target.discuss_container = null;
            target.comment_button = null;
            target.user_history_linear = null;
            target.total_revenue_intro = null;
            target.total_revenue = null;
            target.user_success_count = null;
            target.user_fail_count = null;
            target.time_content1 = null;
            target.time_content2 = null;
            target.time_content3 = null;
            target.plan_run_time_run = null;
            target.pie_chart = null;
            // Nulling target last drops the activity reference and arms the check above for any
            // later call.
            target = null;
        }
    }
}
