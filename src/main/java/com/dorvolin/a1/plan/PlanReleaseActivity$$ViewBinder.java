/*
 * Connects a PlanReleaseActivity to its inflated views. bind looks up each required view in the
 * source by id, casts it to the type of the matching field and assigns it, then returns an
 * unbinder that holds the same activity. Calling unbind on that unbinder sets each of those fields
 * back to null and drops the activity, so bind must come first and unbind may run once per bind.
 */
package com.dorvolin.a1.plan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorvolin.a1.R;
import com.dorvolin.a1.view.EditTextWithClearButton;

public class PlanReleaseActivity$$ViewBinder<T extends PlanReleaseActivity> implements ViewBinder<T> {

    /**
     * One local View is reused for every lookup, and each field takes two steps: a required
     * lookup, then a typed cast. Text such as "field 'plan_name'" only names the field if a step
     * fails. The unbinder is made before the first lookup, so a failed lookup stops the bind and
     * no unbinder reaches the caller.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        ReleaseActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.plan_name, "field 'plan_name'");
        // The cast targets the custom EditTextWithClearButton, so the view under R.id.plan_name
        // must be that class or a subclass of it.
        target.plan_name = (EditTextWithClearButton) finder.castView(view, R.id.plan_name, "field 'plan_name'");
        view = (View) finder.findRequiredView(source, R.id.earnings_text, "field 'earnings_text'");
        target.earnings_text =
            (EditTextWithClearButton) finder.castView(view, R.id.earnings_text, "field 'earnings_text'");
        view = (View) finder.findRequiredView(source, R.id.description_details, "field 'description_details'");
        target.description_details = (EditText) finder.castView(view, R.id.description_details, "field 'description_details'");
        view = (View) finder.findRequiredView(source, R.id.plan_time_limit, "field 'plan_time_limit'");
        target.plan_time_limit = (Spinner) finder.castView(view, R.id.plan_time_limit, "field 'plan_time_limit'");
        view = (View) finder.findRequiredView(source, R.id.spinner_earnings, "field 'spinner_earnings'");
        target.spinner_earnings = (Spinner) finder.castView(view, R.id.spinner_earnings, "field 'spinner_earnings'");
        view = (View) finder.findRequiredView(source, R.id.stop_line_spinner, "field 'stop_line_spinner'");
        target.stop_line_spinner = (Spinner) finder.castView(view, R.id.stop_line_spinner, "field 'stop_line_spinner'");
        view = (View) finder.findRequiredView(source, R.id.buying_price_spinner, "field 'buying_price_spinner'");
        target.buying_price_spinner = (Spinner) finder.castView(view, R.id.buying_price_spinner, "field 'buying_price_spinner'");
        view = (View) finder.findRequiredView(source, R.id.look_price_spinner, "field 'look_price_spinner'");
        target.look_price_spinner = (Spinner) finder.castView(view, R.id.look_price_spinner, "field 'look_price_spinner'");
        view = (View) finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
        target.start_time = (Button) finder.castView(view, R.id.start_time, "field 'start_time'");
        view = (View) finder.findRequiredView(source, R.id.description_number, "field 'description_number'");
        target.description_number = (TextView) finder.castView(view, R.id.description_number, "field 'description_number'");
        view = (View) finder.findRequiredView(source, R.id.plan_note_text, "field 'plan_note_text'");
        target.plan_note_text = (TextView) finder.castView(view, R.id.plan_note_text, "field 'plan_note_text'");
        view = (View) finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = (Button) finder.castView(view, R.id.button, "field 'button'");
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progress_bar'");
        target.progress_bar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progress_bar'");
        view = (View) finder.findRequiredView(source, R.id.start_time_spinner_img, "field 'start_time_spinner_img'");
        target.start_time_spinner_img = (ImageView) finder.castView(view, R.id.start_time_spinner_img, "field 'start_time_spinner_img'");
        // start_time_spinner and its image are looked up as required even though the activity
        // hides them outside mode 1, so the layout must hold them in every mode.
        view = (View) finder.findRequiredView(source, R.id.start_time_spinner, "field 'start_time_spinner'");
        target.start_time_spinner = (Spinner) finder.castView(view, R.id.start_time_spinner, "field 'start_time_spinner'");
        return unbinder;
    }

    /**
     * Overridable hook: a subclass of this binder can return its own unbinder type and still reuse
     * bind.
     */
    protected ReleaseActivityUnbinder<T> createUnbinder(T target) {
        return new ReleaseActivityUnbinder<>(target);
    }

    /**
     * Holds the one bound activity between bind and unbind; a null target marks the bindings as
     * already cleared.
     */
    protected static class ReleaseActivityUnbinder<T extends PlanReleaseActivity> implements Unbinder {
        private T target;

        protected ReleaseActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind finds the target already nulled and throws IllegalStateException
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.plan_name = null;
            target.earnings_text = null;
            target.description_details = null;
            target.plan_time_limit = null;
            target.spinner_earnings = null;
            target.stop_line_spinner = null;
            target.buying_price_spinner = null;
            target.look_price_spinner = null;
            target.start_time = null;
            target.description_number = null;
            target.plan_note_text = null;
            target.button = null;
            target.progress_bar = null;
            target.start_time_spinner_img = null;
            target.start_time_spinner = null;
            // Clearing target last both drops the unbinder's reference to the activity and arms
            // the check above for any later call.
            target = null;
        }
    }
}
