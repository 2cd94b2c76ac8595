/*
 * Connects each annotated view field of a PersonalDataActivity to the view with the matching
 * resource id, and returns an Unbinder that later clears those same fields. bind looks up each id
 * through the Finder in the order the fields are listed, casts the found view to the field's type
 * and stores it on the target. createUnbinder supplies the returned object, so a subclass of the
 * binder can supply its own. The unbinder holds the target from bind until unbind runs once; a
 * second call throws.
 */
package com.dorvolin.a1.startaccount.us;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;

/**
 * The type parameter lets subclasses of PersonalDataActivity reuse this binding, since every field
 * is reached through target.
 */
public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ViewBinder<T> {
  /**
   * source is the object searched for views. findRequiredView throws instead of returning null
   * when an id is missing, and the quoted field name goes into that message, so a layout without
   * any of these ids stops binding at that view.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and holds the same target that every assignment below
    // writes into.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.persinal_data_nationality, "field 'persinal_data_nationality'");
    // castView casts to the field's declared type; a view of another type makes it throw, naming
    // this id and field.
    target.persinal_data_nationality = finder.castView(view, R.id.persinal_data_nationality, "field 'persinal_data_nationality'");
    view = finder.findRequiredView(source, R.id.persinal_data_surname, "field 'persinal_data_surname'");
    target.persinal_data_surname = finder.castView(view, R.id.persinal_data_surname, "field 'persinal_data_surname'");
    view = finder.findRequiredView(source, R.id.persinal_data_name, "field 'persinal_data_name'");
    target.persinal_data_name = finder.castView(view, R.id.persinal_data_name, "field 'persinal_data_name'");
    view = finder.findRequiredView(source, R.id.persinal_data_surname_spelling, "field 'persinal_data_surname_spelling'");
    target.persinal_data_surname_spelling = finder.castView(view, R.id.persinal_data_surname_spelling, "field 'persinal_data_surname_spelling'");
    view = finder.findRequiredView(source, R.id.persinal_data_name_spelling, "field 'persinal_data_name_spelling'");
    target.persinal_data_name_spelling = finder.castView(view, R.id.persinal_data_name_spelling, "field 'persinal_data_name_spelling'");
    view = finder.findRequiredView(source, R.id.persinal_data_gender, "field 'persinal_data_gender'");
    target.persinal_data_gender = finder.castView(view, R.id.persinal_data_gender, "field 'persinal_data_gender'");
    view = finder.findRequiredView(source, R.id.persinal_data_gender_boy, "field 'persinal_data_gender_boy'");
    target.persinal_data_gender_boy = finder.castView(view, R.id.persinal_data_gender_boy, "field 'persinal_data_gender_boy'");
    view = finder.findRequiredView(source, R.id.persinal_data_gender_girl, "field 'persinal_data_gender_girl'");
    target.persinal_data_gender_girl = finder.castView(view, R.id.persinal_data_gender_girl, "field 'persinal_data_gender_girl'");
    view = finder.findRequiredView(source, R.id.persinal_data_date, "field 'persinal_data_date'");
    target.persinal_data_date = finder.castView(view, R.id.persinal_data_date, "field 'persinal_data_date'");
    view = finder.findRequiredView(source, R.id.persinal_data_text, "field 'persinal_data_text'");
    target.persinal_data_text = finder.castView(view, R.id.persinal_data_text, "field 'persinal_data_text'");
    view = finder.findRequiredView(source, R.id.persinal_data_num, "field 'persinal_data_num'");
    target.persinal_data_num = finder.castView(view, R.id.persinal_data_num, "field 'persinal_data_num'");
    view = finder.findRequiredView(source, R.id.persinal_data_address, "field 'persinal_data_address'");
    target.persinal_data_address = finder.castView(view, R.id.persinal_data_address, "field 'persinal_data_address'");
    view = finder.findRequiredView(source, R.id.persinal_data_card1, "field 'persinal_data_card1'");
    target.persinal_data_card1 = finder.castView(view, R.id.persinal_data_card1, "field 'persinal_data_card1'");
    view = finder.findRequiredView(source, R.id.persinal_data_card2, "field 'persinal_data_card2'");
    target.persinal_data_card2 = finder.castView(view, R.id.persinal_data_card2, "field 'persinal_data_card2'");
    view = finder.findRequiredView(source, R.id.persinal_data_front, "field 'persinal_data_front'");
    target.persinal_data_front = finder.castView(view, R.id.persinal_data_front, "field 'persinal_data_front'");
    view = finder.findRequiredView(source, R.id.persinal_data_behind, "field 'persinal_data_behind'");
    target.persinal_data_behind = finder.castView(view, R.id.persinal_data_behind, "field 'persinal_data_behind'");
    // The progress bar uses the same lookup; the activity shows it while the profile loads and
    // while a submit runs.
    view = finder.findRequiredView(source, R.id.startaccount_progress, "field 'startaccount_progress'");
    target.startaccount_progress = finder.castView(view, R.id.startaccount_progress, "field 'startaccount_progress'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass of the binder can return an unbinder that clears further fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Keeps a reference to the bound activity only between bind and unbind.
   */
  protected static class ActivityUnbinder<T extends PersonalDataActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // target doubles as the already-unbound flag: it is nulled at the end, so a repeated unbind
      // reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared in the same order bind set them, so after unbinding the activity
      // holds none of these views.
      target.persinal_data_nationality = null;
      target.persinal_data_surname = null;
      target.persinal_data_name = null;
      target.persinal_data_surname_spelling = null;
      target.persinal_data_name_spelling = null;
      target.persinal_data_gender = null;
      target.persinal_data_gender_boy = null;
      target.persinal_data_gender_girl = null;
      target.persinal_data_date = null;
      target.persinal_data_text = null;
      target.persinal_data_num = null;
      target.persinal_data_address = null;
      target.persinal_data_card1 = null;
      target.persinal_data_card2 = null;
      target.persinal_data_front = null;
      target.persinal_data_behind = null;
      target.startaccount_progress = null;
      // Dropping the target releases the activity and arms the check at the top of this method.
      target = null;
    }
  }
}
