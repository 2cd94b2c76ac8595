/*
 * Copies seven views from the layout into the matching fields of an IdentityInformationActivity
 * and returns an unbinder that later clears those same fields. bind looks up each view by resource
 * id through the Finder, casts it to the field's type and assigns it. The unbinder holds the
 * target until unbind sets each of those fields, and then its own reference, to null.
 */
package com.dorvolin.a1.startaccount.us;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

public class IdentityInformationActivity$$ViewBinder<T extends IdentityInformationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.idinfo_obtain_employment, "field 'idinfo_obtain_employment'");
    target.idinfo_obtain_employment = finder.castView(view, R.id.idinfo_obtain_employment, "field 'idinfo_obtain_employment'");
    view = finder.findRequiredView(source, R.id.idinfo_industry, "field 'idinfo_industry'");
    target.idinfo_industry = finder.castView(view, R.id.idinfo_industry, "field 'idinfo_industry'");
    view = finder.findRequiredView(source, R.id.info_company_name, "field 'info_company_name'");
    target.info_company_name = finder.castView(view, R.id.info_company_name, "field 'info_company_name'");
    view = finder.findRequiredView(source, R.id.ed_idinfo_sv2_stock, "field 'ed_idinfo_sv2_stock'");
    target.ed_idinfo_sv2_stock = finder.castView(view, R.id.ed_idinfo_sv2_stock, "field 'ed_idinfo_sv2_stock'");
    view = finder.findRequiredView(source, R.id.ed_idinfo_sv3_name, "field 'ed_idinfo_sv3_name'");
    target.ed_idinfo_sv3_name = finder.castView(view, R.id.ed_idinfo_sv3_name, "field 'ed_idinfo_sv3_name'");
    view = finder.findRequiredView(source, R.id.ed_idinfo_sv3_ship, "field 'ed_idinfo_sv3_ship'");
    target.ed_idinfo_sv3_ship = finder.castView(view, R.id.ed_idinfo_sv3_ship, "field 'ed_idinfo_sv3_ship'");
    view = finder.findRequiredView(source, R.id.startaccount_progress, "field 'startaccount_progress'");
    target.startaccount_progress = finder.castView(view, R.id.startaccount_progress, "field 'startaccount_progress'");
    return unbinder;
  }

  /**
   * Protected hook so a binder for a subclass of the activity can hand back its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends IdentityInformationActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.idinfo_obtain_employment = null;
      target.idinfo_industry = null;
      target.info_company_name = null;
      target.ed_idinfo_sv2_stock = null;
      target.ed_idinfo_sv3_name = null;
      target.ed_idinfo_sv3_ship = null;
      target.startaccount_progress = null;
      target = null;
    }
  }
}
