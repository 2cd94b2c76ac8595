/*
 * Attaches the seven views of the account-and-password check screen to the activity's fields,
 * looking each up by id. It returns an unbinder that later nulls the same seven fields. Six
 * lookups are cast to the field's declared type; the progress bar is stored as a plain View.
 */
package com.dorvolin.a1.realstock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class RealStockPayPasswordVerifyActivity$$ViewBinder<T extends RealStockPayPasswordVerifyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    RealStockPayPasswordVerifyUnbinder<T> unbinder = createUnbinder(target);
    target.editUserName = finder.castView((View) finder.findRequiredView(source, R.id.editUserName, "field 'editUserName'"), R.id.editUserName, "field 'editUserName'");
    target.editPwd = finder.castView((View) finder.findRequiredView(source, R.id.editPwd, "field 'editPwd'"), R.id.editPwd, "field 'editPwd'");
    target.checkBox = finder.castView((View) finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'"), R.id.checkBox, "field 'checkBox'");
    // No castView here because the field is declared as View. The id must still exist, or binding
    // stops with an error naming progressBar.
    target.progressBar = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.brokerNameView = finder.castView((View) finder.findRequiredView(source, R.id.brokerNameView, "field 'brokerNameView'"), R.id.brokerNameView, "field 'brokerNameView'");
    target.userAgreement = finder.castView((View) finder.findRequiredView(source, R.id.userAgreement, "field 'userAgreement'"), R.id.userAgreement, "field 'userAgreement'");
    target.brokerImageView = finder.castView((View) finder.findRequiredView(source, R.id.brokerImageView, "field 'brokerImageView'"), R.id.brokerImageView, "field 'brokerImageView'");
    return unbinder;
  }
  protected RealStockPayPasswordVerifyUnbinder<T> createUnbinder(T target) {
    return new RealStockPayPasswordVerifyUnbinder<>(target);
  }

  protected static class RealStockPayPasswordVerifyUnbinder<T extends RealStockPayPasswordVerifyActivity> implements Unbinder {
    private T target;

    protected RealStockPayPasswordVerifyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Throws on a second call, since the target reference, nulled last, records that the
      // bindings were cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.editUserName = null;
      target.editPwd = null;
      target.checkBox = null;
      target.progressBar = null;
      target.brokerNameView = null;
      target.userAgreement = null;
      target.brokerImageView = null;
      target = null;
    }
  }
}
