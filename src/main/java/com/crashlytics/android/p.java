package com.crashlytics.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.internal.aQ;

/**
 * Defines a {@link Runnable} that shows a dialog box on behalf of the user
 * asking for permission to send a crash report.
 */
final class p implements Runnable {
    final Crashlytics b;
    private Activity activity;
    final u_2 a;
    private X prompt;
    private aQ options;

    /**
     * @param crashlytics the {@link Crashlytics} object
     * @param activity    the {@link Activity} on the screen
     * @param settings    user settings
     * @param prompt      strings to show the user
     * @param options     options that customize the behavior of the send report
     *                    feature
     */
    p(
            Crashlytics crashlytics,
            Activity activity,
            u_2 settings,
            X prompt,
            aQ options) {
        this.b = crashlytics;
        this.activity = activity;
        this.a = settings;
        this.prompt = prompt;
        this.options = options;
    }

    /**
     * Builds views and shows a dialog, so this must run on the thread that owns the activity's UI.
     */
    @Override
    public final void run() {
        // Show user options and crash report content, and give the
        // user a chance to cancel crash report
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Set onClick bodies
        q shortCircuitHandler =
                new q(this);

        // Create view with crash report content
        float scale = activity.getResources().getDisplayMetrics().density;
        // The body text gets the same padding on all four sides, scaled by the screen density.
        int dialogPadding = Crashlytics.access$3200(b, scale, 5);
        TextView bodyTextView = new TextView(activity);
        // URLs, e-mail addresses, phone numbers and map addresses in the prompt text become
        // tappable links.
        bodyTextView.setAutoLinkMask(Linkify.ALL);
        bodyTextView.setText(prompt.b());
        bodyTextView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        bodyTextView.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        bodyTextView.setFocusable(false);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setPadding(
                Crashlytics.access$3200(b, scale, 14),
                Crashlytics.access$3200(b, scale, 2),
                Crashlytics.access$3200(b, scale, 10),
                Crashlytics.access$3200(b, scale, 12)
        );
        scrollView.addView(bodyTextView);

        // The dialog cannot be dismissed with Back, so the user must press a button; the neutral
        // button is always present.
        builder
                .setView(scrollView)
                .setTitle(prompt.a())
                .setCancelable(false)
                .setNeutralButton(prompt.c(), shortCircuitHandler);

        // The negative button appears only when options.d is set.
        if (options.d) {
            r sendOffHandler =
                    new r(this);

            builder.setNegativeButton(prompt.e(), sendOffHandler);
        }

        // The positive button appears only when options.f is set; with both flags false, the
        // neutral button is the only choice.
        if (options.f) {
            s alwaysSendHandler =
                    new s(this);

            builder.setPositiveButton(prompt.d(), alwaysSendHandler);
        }

        builder.show();
    }
}
