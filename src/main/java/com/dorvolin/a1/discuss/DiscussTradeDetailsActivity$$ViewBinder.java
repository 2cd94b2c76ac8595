/*
 * Copies the activity's views into its fields once its layout is inflated. bind looks each view up
 * by resource id through the Finder, casts it to the field's declared type and assigns it straight
 * into the activity's package-private field. It returns a ViewBinderHolder as the Unbinder; the
 * holder keeps the target and, on unbind, sets back to null each of the fields bind filled, then
 * drops the target. The lookups need the content view to be in place already, so binding must
 * follow setContentView, which is the order the activity's onCreate uses before calling
 * ButterKnife.bind.
 */
package com.dorvolin.a1.discuss;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;
import com.dorvolin.a1.view.StockDetailScrollView;

import sj.keyboard.XhsEmoticonsKeyBoard;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, and each field is
 * reached through the typed target with plain assignments.
 */
public class DiscussTradeDetailsActivity$$ViewBinder<T extends DiscussTradeDetailsActivity> implements ViewBinder<T> {
    /**
     * For each view, findRequiredView fetches it from source by id and throws, naming the field
     * through the description string, if the id is absent. castView then checks the view against
     * the field's type and reports the same description on a mismatch, so a layout change that
     * drops or retypes an id fails here at bind time rather than later.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The holder is created before any field is set and keeps only the target, so it can later
        // clear the same fields this method fills.
        ViewBinderHolder<T> holder = createHolder(target);
        // Every typed field follows this same two-step pattern; the id and the description string
        // must name the same view for the failure message to point at the right field.
        target.user_image = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.user_image, "field 'user_image'"), R.id.user_image, "field 'user_image'");
        target.user_name = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_name, "field 'user_name'"), R.id.user_name, "field 'user_name'");
        target.discuss_thumb_up_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.discuss_thumb_up_text, "field 'discuss_thumb_up_text'"), R.id.discuss_thumb_up_text, "field 'discuss_thumb_up_text'");
        target.text_icon = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_icon, "field 'text_icon'"), R.id.text_icon, "field 'text_icon'");
        target.scrollView = (StockDetailScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.discuss_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.discuss_time, "field 'discuss_time'"), R.id.discuss_time, "field 'discuss_time'");
        target.discuss_comment_img = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.discuss_comment_img, "field 'discuss_comment_img'"), R.id.discuss_comment_img, "field 'discuss_comment_img'");
        target.discuss_thumb_up_img = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.discuss_thumb_up_img, "field 'discuss_thumb_up_img'"), R.id.discuss_thumb_up_img, "field 'discuss_thumb_up_img'");
        target.thumb_up_num_img = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.thumb_up_num_img, "field 'thumb_up_num_img'"), R.id.thumb_up_num_img, "field 'thumb_up_num_img'");
        target.thumb_up_num_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.thumb_up_num_text, "field 'thumb_up_num_text'"), R.id.thumb_up_num_text, "field 'thumb_up_num_text'");
        target.discuss_title_num_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.discuss_title_num_text, "field 'discuss_title_num_text'"), R.id.discuss_title_num_text, "field 'discuss_title_num_text'");
        // Fields declared as plain View need no narrowing, so they skip castView and take the
        // found view as it is.
        target.discuss_title_num_div = (View)finder.findRequiredView(source, R.id.discuss_title_num_div, "field 'discuss_title_num_div'");
        target.discuss_title_num_layout = (View)finder.findRequiredView(source, R.id.discuss_title_num_layout, "field 'discuss_title_num_layout'");
        target.viewPager = (ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        target.home_expert_layout = (View)finder.findRequiredView(source, R.id.home_expert_layout, "field 'home_expert_layout'");
        target.thumb_up_num_layout = (View)finder.findRequiredView(source, R.id.thumb_up_num_layout, "field 'thumb_up_num_layout'");
        target.thumb_up_num_button = (Button)finder.castView((View)finder.findRequiredView(source, R.id.thumb_up_num_button, "field 'thumb_up_num_button'"), R.id.thumb_up_num_button, "field 'thumb_up_num_button'");
        // The keyboard bar is a library widget; the layout must declare that exact class at this
        // id, or castView fails the whole bind.
        target.ekBar = (XhsEmoticonsKeyBoard)finder.castView((View)finder.findRequiredView(source, R.id.ekBar, "field 'ekBar'"), R.id.ekBar, "field 'ekBar'");
        target.home_gp_layout = (View)finder.findRequiredView(source, R.id.home_gp_layout, "field 'home_gp_layout'");
        target.home_stock = (View)finder.findRequiredView(source, R.id.home_stock, "field 'home_stock'");
        target.operation_type = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.operation_type, "field 'operation_type'"), R.id.operation_type, "field 'operation_type'");
        target.home_stock_name = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_stock_name, "field 'home_stock_name'"), R.id.home_stock_name, "field 'home_stock_name'");
        target.bracket = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.bracket, "field 'bracket'"), R.id.bracket, "field 'bracket'");
        target.home_stock_id = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_stock_id, "field 'home_stock_id'"), R.id.home_stock_id, "field 'home_stock_id'");
        target.bracket_end = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.bracket_end, "field 'bracket_end'"), R.id.bracket_end, "field 'bracket_end'");
        target.home_stock_y = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_stock_y, "field 'home_stock_y'"), R.id.home_stock_y, "field 'home_stock_y'");
        target.btn_trade_detail = (View)finder.findRequiredView(source, R.id.btn_trade_detail, "field 'btn_trade_detail'");
        target.btn_trade = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.btn_trade, "field 'btn_trade'"), R.id.btn_trade, "field 'btn_trade'");
        target.pay_tag = (View)finder.findRequiredView(source, R.id.pay_tag, "field 'pay_tag'");
        target.firstLayout = (View)finder.findRequiredView(source, R.id.firstLayout, "field 'firstLayout'");
        target.price_tag_name = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.price_tag_name, "field 'price_tag_name'"), R.id.price_tag_name, "field 'price_tag_name'");
        target.price_tag = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.price_tag, "field 'price_tag'"), R.id.price_tag, "field 'price_tag'");
        target.dash_line_layout1 = (View)finder.findRequiredView(source, R.id.dash_line_layout1, "field 'dash_line_layout1'");
        target.home_count_layout = (View)finder.findRequiredView(source, R.id.home_count_layout, "field 'home_count_layout'");
        target.home_count_name = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_count_name, "field 'home_count_name'"), R.id.home_count_name, "field 'home_count_name'");
        target.home_count = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_count, "field 'home_count'"), R.id.home_count, "field 'home_count'");
        target.home_time_name = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_time_name, "field 'home_time_name'"), R.id.home_time_name, "field 'home_time_name'");
        target.home_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_time, "field 'home_time'"), R.id.home_time, "field 'home_time'");
        target.dash_line_layout2 = (View)finder.findRequiredView(source, R.id.dash_line_layout2, "field 'dash_line_layout2'");
        target.home_cw_layout = (View)finder.findRequiredView(source, R.id.home_cw_layout, "field 'home_cw_layout'");
        target.home_cw = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_cw, "field 'home_cw'"), R.id.home_cw, "field 'home_cw'");
        target.home_fw_lyl = (View)finder.findRequiredView(source, R.id.home_fw_lyl, "field 'home_fw_lyl'");
        target.home_follow_layout = (View)finder.findRequiredView(source, R.id.home_follow_layout, "field 'home_follow_layout'");
        target.home_follow_title = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_follow_title, "field 'home_follow_title'"), R.id.home_follow_title, "field 'home_follow_title'");
        target.other_user_name = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.other_user_name, "field 'other_user_name'"), R.id.other_user_name, "field 'other_user_name'");
        target.home_list_syl_layout = (View)finder.findRequiredView(source, R.id.home_list_syl_layout, "field 'home_list_syl_layout'");
        target.home_list_syl = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.home_list_syl, "field 'home_list_syl'"), R.id.home_list_syl, "field 'home_list_syl'");
        // The returned holder is the only handle that can clear these fields again, so the caller
        // has to keep it if it wants to unbind.
        return holder;
    }

    /**
     * Factory for the Unbinder, called once at the start of each bind; being protected, a subclass
     * of this binder can return a different holder.
     */
    protected ViewBinderHolder<T> createHolder(T target) {
        return new ViewBinderHolder(target);
    }

    /**
     * Holds the bound target between bind and unbind; once unbind has run, the holder cannot be
     * used again.
     */
    protected static class ViewBinderHolder<T extends DiscussTradeDetailsActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind finishes; its being null is what marks the
         * bindings as cleared.
         */
        private T target;

        protected ViewBinderHolder(T target) {
            this.target = target;
        }

        /**
         * Clears in the same field order as bind, so a field added to bind needs a matching line
         * here, or that view stays referenced after unbinding.
         */
        @Override
        public void unbind() {
            // A second unbind call finds target already null and throws instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.user_image = null;
            target.user_name = null;
            target.discuss_thumb_up_text = null;
            target.text_icon = null;
            target.scrollView = null;
            target.discuss_time = null;
            target.discuss_comment_img = null;
            target.discuss_thumb_up_img = null;
            target.thumb_up_num_img = null;
            target.thumb_up_num_text = null;
            target.discuss_title_num_text = null;
            target.discuss_title_num_div = null;
            target.discuss_title_num_layout = null;
            target.viewPager = null;
            target.home_expert_layout = null;
            target.thumb_up_num_layout = null;
            target.thumb_up_num_button = null;
            target.ekBar = null;
            target.home_gp_layout = null;
            target.home_stock = null;
            target.operation_type = null;
            target.home_stock_name = null;
            target.bracket = null;
            target.home_stock_id = null;
            target.bracket_end = null;
            target.home_stock_y = null;
            target.btn_trade_detail = null;
            target.btn_trade = null;
            target.pay_tag = null;
            target.firstLayout = null;
            target.price_tag_name = null;
            target.price_tag = null;
            target.dash_line_layout1 = null;
            target.home_count_layout = null;
            target.home_count_name = null;
            target.home_count = null;
            target.home_time_name = null;
            target.home_time = null;
            target.dash_line_layout2 = null;
            target.home_cw_layout = null;
            target.home_cw = null;
            target.home_fw_lyl = null;
            target.home_follow_layout = null;
            target.home_follow_title = null;
            target.other_user_name = null;
            target.home_list_syl_layout = null;
            target.home_list_syl = null;
            // Dropping the target releases the holder's reference to the activity and arms the
            // already-cleared check for any later call.
            target = null;
        }
    }
}
