/*
 * Binds the message center's group container and clear button for ButterKnife and returns an
 * unbinder that nulls both fields.
 */
package com.dorvolin.a1.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class NewMessageCenterActivity$$ViewBinder<T extends NewMessageCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    NewMessageCenterActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.new_message_center_con, "field 'new_message_center_con'");
    // castView gives the LinearLayout type the field declares. The clear button below is stored as
    // a plain View, so it needs no cast.
    target.new_message_center_con = finder.castView(view, R.id.new_message_center_con, "field 'new_message_center_con'");
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = view;
    return unbinder;
  }

  protected NewMessageCenterActivityUnbinder<T> createUnbinder(T target) {
    return new NewMessageCenterActivityUnbinder<>(target);
  }

  /** Clears the bound views when the screen is done with them. */
  protected static class NewMessageCenterActivityUnbinder<T extends NewMessageCenterActivity> implements Unbinder {
    private T target;

    protected NewMessageCenterActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      // Both fields and target are nulled on the first call, so the views are not held after
      // unbinding and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.new_message_center_con = null;
      target.clearBtn = null;
      target = null;
    }
  }
}
