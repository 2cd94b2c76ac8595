/*
 * Binds MessageListActivity.textTitle to the view R.id.textTitle for ButterKnife and returns an
 * unbinder that clears the field again.
 */
package com.dorvolin.a1.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MessageListActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fails with the given field description when the layout lacks R.id.textTitle, so bind must
    // run after setContentView.
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    return unbinder;
  }

  protected MessageListActivityUnbinder<T> createUnbinder(T target) {
    return new MessageListActivityUnbinder<>(target);
  }

  /** Clears the bound views when the screen is done with them. */
  protected static class MessageListActivityUnbinder<T extends MessageListActivity> implements Unbinder {
    private T target;

    protected MessageListActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      // A second unbind throws, because target is nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.textTitle = null;
      target = null;
    }
  }
}
