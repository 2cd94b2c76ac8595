/*
 * Fills each of DiscussDetailsActivity's bound view fields from the view tree it is given, and
 * returns an Unbinder that clears them. bind resolves every id through the Finder before
 * returning. createBinding's DiscussDetailsUnbinder keeps the activity so that unbind can null
 * those fields in the same order and then drop its own reference. The activity's
 * ButterKnife.bind(this) call in onCreate runs this, so all fields are set before onCreate reads
 * them.
 */
package com.dorvolin.a1.discuss;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class DiscussDetailsActivity$$ViewBinder<T extends DiscussDetailsActivity> implements ViewBinder<T> {
  /**
   * Lookups run top to bottom. The first id missing from the layout, or a view of the wrong type,
   * stops binding with an error naming the field in quotes, leaving the fields after it unset.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first but only returned once every field is set.
    DiscussDetailsUnbinder<T> unbinder = createBinding(target);
    target.user_image = finder.castView((View) finder.findRequiredView(source, R.id.user_image, "field 'user_image'"), R.id.user_image, "field 'user_image'");
    target.user_name = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'user_name'"), R.id.user_name, "field 'user_name'");
    target.discuss_thumb_up_text = finder.castView((View) finder.findRequiredView(source, R.id.discuss_thumb_up_text, "field 'discuss_thumb_up_text'"), R.id.discuss_thumb_up_text, "field 'discuss_thumb_up_text'");
    target.text_icon = finder.castView((View) finder.findRequiredView(source, R.id.text_icon, "field 'text_icon'"), R.id.text_icon, "field 'text_icon'");
    // castView converts the view to the field's declared type, here StockDetailScrollView, so the
    // view at this id must be of that class or a subclass.
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.main_text = finder.castView((View) finder.findRequiredView(source, R.id.main_text, "field 'main_text'"), R.id.main_text, "field 'main_text'");
    // Fields typed as plain View need no castView step; findRequiredView's result is assigned
    // directly, so any view class fits these ids.
    target.home_usergd_layout = finder.findRequiredView(source, R.id.home_usergd_layout, "field 'home_usergd_layout'");
    target.home_gd_layout = finder.findRequiredView(source, R.id.home_gd_layout, "field 'home_gd_layout'");
    target.ic_home_gd = finder.castView((View) finder.findRequiredView(source, R.id.ic_home_gd, "field 'ic_home_gd'"), R.id.ic_home_gd, "field 'ic_home_gd'");
    target.home_gd = finder.castView((View) finder.findRequiredView(source, R.id.home_gd, "field 'home_gd'"), R.id.home_gd, "field 'home_gd'");
    target.home_gpgd_layout = finder.findRequiredView(source, R.id.home_gpgd_layout, "field 'home_gpgd_layout'");
    target.home_gp = finder.castView((View) finder.findRequiredView(source, R.id.home_gp, "field 'home_gp'"), R.id.home_gp, "field 'home_gp'");
    target.home_gp_id = finder.castView((View) finder.findRequiredView(source, R.id.home_gp_id, "field 'home_gp_id'"), R.id.home_gp_id, "field 'home_gp_id'");
    target.discuss_time = finder.castView((View) finder.findRequiredView(source, R.id.discuss_time, "field 'discuss_time'"), R.id.discuss_time, "field 'discuss_time'");
    target.discuss_comment_img = finder.castView((View) finder.findRequiredView(source, R.id.discuss_comment_img, "field 'discuss_comment_img'"), R.id.discuss_comment_img, "field 'discuss_comment_img'");
    target.discuss_thumb_up_img = finder.castView((View) finder.findRequiredView(source, R.id.discuss_thumb_up_img, "field 'discuss_thumb_up_img'"), R.id.discuss_thumb_up_img, "field 'discuss_thumb_up_img'");
    target.thumb_up_num_img = finder.castView((View) finder.findRequiredView(source, R.id.thumb_up_num_img, "field 'thumb_up_num_img'"), R.id.thumb_up_num_img, "field 'thumb_up_num_img'");
    target.thumb_up_num_text = finder.castView((View) finder.findRequiredView(source, R.id.thumb_up_num_text, "field 'thumb_up_num_text'"), R.id.thumb_up_num_text, "field 'thumb_up_num_text'");
    target.discuss_title_num_text = finder.castView((View) finder.findRequiredView(source, R.id.discuss_title_num_text, "field 'discuss_title_num_text'"), R.id.discuss_title_num_text, "field 'discuss_title_num_text'");
    target.discuss_title_num_div = finder.findRequiredView(source, R.id.discuss_title_num_div, "field 'discuss_title_num_div'");
    target.discuss_title_num_layout = finder.findRequiredView(source, R.id.discuss_title_num_layout, "field 'discuss_title_num_layout'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.home_expert_layout = finder.findRequiredView(source, R.id.home_expert_layout, "field 'home_expert_layout'");
    target.thumb_up_num_layout = finder.findRequiredView(source, R.id.thumb_up_num_layout, "field 'thumb_up_num_layout'");
    target.thumb_up_num_button = finder.castView((View) finder.findRequiredView(source, R.id.thumb_up_num_button, "field 'thumb_up_num_button'"), R.id.thumb_up_num_button, "field 'thumb_up_num_button'");
    // ekBar must be an XhsEmoticonsKeyBoard; the activity's keyboard setup in onCreate uses it
    // right after binding.
    target.ekBar = finder.castView((View) finder.findRequiredView(source, R.id.ekBar, "field 'ekBar'"), R.id.ekBar, "field 'ekBar'");
    return unbinder;
  }

  /**
   * The single place the unbinder is made; bind returns what this gives back.
   */
  protected DiscussDetailsUnbinder<T> createBinding(T target) {
    return new DiscussDetailsUnbinder<>(target);
  }

    protected static class DiscussDetailsUnbinder<T extends DiscussDetailsActivity> implements Unbinder {
        /**
         * The bound activity; null once unbind has run.
         */
        private T target;

        protected DiscussDetailsUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second call throws, because the first call ends by nulling target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Nulling each field lets the views be collected even while the activity object lives
            // on, and any later use of them fails with a NullPointerException.
            target.user_image = null;
            target.user_name = null;
            target.discuss_thumb_up_text = null;
            target.text_icon = null;
            target.scrollView = null;
            target.main_text = null;
            target.home_usergd_layout = null;
            target.home_gd_layout = null;
            target.ic_home_gd = null;
            target.home_gd = null;
            target.home_gpgd_layout = null;
            target.home_gp = null;
            target.home_gp_id = null;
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
            // Dropping target last both frees the activity and marks this unbinder as spent.
            target = null;
        }
    }
}
