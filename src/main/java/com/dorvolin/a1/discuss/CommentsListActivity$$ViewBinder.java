/*
 * Connects the three view fields of CommentsListActivity to views in the tree it is given, and
 * returns an Unbinder that clears them again. bind looks up each id through the Finder.
 * createBinding's UnbinderImpl keeps the activity until unbind nulls those same fields.
 */
package com.dorvolin.a1.discuss;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class CommentsListActivity$$ViewBinder<T extends CommentsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    UnbinderImpl<T> unbinder = createBinding(target);
    // findRequiredView fails for an id missing from the layout, and the quoted field name goes
    // into that error. castView then converts the found view to the field's declared type.
    target.discuss_title_num_text = finder.castView((View) finder.findRequiredView(source, R.id.discuss_title_num_text, "field 'discuss_title_num_text'"), R.id.discuss_title_num_text, "field 'discuss_title_num_text'");
    target.home_title = finder.castView((View) finder.findRequiredView(source, R.id.home_title, "field 'home_title'"), R.id.home_title, "field 'home_title'");
    target.ekBar = finder.castView((View) finder.findRequiredView(source, R.id.ekBar, "field 'ekBar'"), R.id.ekBar, "field 'ekBar'");
    return unbinder;
  }

  protected UnbinderImpl<T> createBinding(T target) {
    return new UnbinderImpl<>(target);
  }

    protected static class UnbinderImpl<T extends CommentsListActivity> implements Unbinder {
        private T target;

        protected UnbinderImpl(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.discuss_title_num_text = null;
            target.home_title = null;
            target.ekBar = null;
            target = null;
        }
    }
}
