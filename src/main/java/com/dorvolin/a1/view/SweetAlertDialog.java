/*
 * Builds a small dialog in code: a vertical layout holding a title and a content TextView, padded
 * by 16 dp. The setters return the dialog, so calls can be chained. A tap on the content or
 * outside the dialog closes it.
 */
package com.dorvolin.a1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain alert dialog with a title and a content text; tapping it closes it.
 */
public class SweetAlertDialog extends Dialog {

    private final TextView titleText;
    private final TextView contentText;

    public SweetAlertDialog(Context context) {
        super(context);
        // This must come before setContentView, which the constructor calls last; Dialog throws if
        // a window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in px, truncated: at density 2 the padding is 32 px and the gap above the content
        // is 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        contentText = new TextView(context);
        contentText.setPadding(0, pad / 2, 0, 0);
        root.addView(titleText);
        root.addView(contentText);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText.setText(text);
        return this;
    }
}
