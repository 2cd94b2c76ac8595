/*
 * The clear button is the right compound drawable, read once at construction and kept in
 * clearDrawable; after each text change it is put back or removed depending on whether the field
 * is empty. The view is its own touch listener, so a caller's listener goes in through
 * setMOnTouchListener and is called from onTouch.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText that shows its right compound drawable (set in the layout) as a clear button while it
 * holds text; tapping it empties the field. A touch listener set with setMOnTouchListener still
 * sees every touch.
 */
public class EditTextWithClearButton extends EditText implements View.OnTouchListener, TextWatcher {

    private Drawable clearDrawable;
    private View.OnTouchListener mOnTouchListener;

    public EditTextWithClearButton(Context context) {
        super(context);
        init();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The drawable is read before anything hides it, so there is a button only if the layout
        // sets one.
        clearDrawable = getCompoundDrawables()[2];
        setOnTouchListener(this);
        addTextChangedListener(this);
        updateClearButton();
    }

    public void setMOnTouchListener(View.OnTouchListener listener) {
        this.mOnTouchListener = listener;
    }

    private void updateClearButton() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit area is the strip to the right of width minus right padding minus icon width:
        // width 300, padding 10 and icon 40 give x > 250.
        if (clearDrawable != null && getCompoundDrawables()[2] != null
                && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Clearing fires afterTextChanged, which removes the button again; the consumed
            // ACTION_UP is not passed on to mOnTouchListener.
            setText("");
            return true;
        }
        // With no listener set this returns false, leaving the touch to EditText's own handling.
        return mOnTouchListener != null && mOnTouchListener.onTouch(v, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearButton();
    }
}
