/*
 * Attaches an on-screen KeyboardView to one EditText and edits its text directly from key codes.
 * The constructor loads a letter Keyboard and a symbol Keyboard from XML and finds the
 * KeyboardView inside the given view. showKeyboard adds that view to the parent container and
 * hideKeyboard removes it, while the key listener inserts text, deletes it or swaps layouts at the
 * cursor. isShow records only which of show and hide was called last.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorvolin.a1.R;
import com.dorvolin.util.DateUtils;

public class KeyboardUtil {
	KeyboardView keyboardView;
	private Context ctx;

	
	
	/**
	 * True while the letter layout is shown; each mode-change key (-2) flips it and swaps layouts,
	 * and the constructor starts on the letter layout to match.
	 */
	public boolean isnun = true;/* 数字键盘切换标志 */
	public boolean isupper = false;

	Keyboard numberKeyboard; /* 数字键盘 */
	Keyboard letterKeyboard; /* 字母键盘 */
	EditText ed;
	/**
	 * Container view holding the KeyboardView; this whole view, not the KeyboardView alone, is
	 * added to and removed from llParent.
	 */
	View act;
	ViewGroup llParent;
	private boolean isShow = false;

	public KeyboardUtil(ViewGroup llPara, View paramView2,
			Context paramContext2, EditText paramEditText2) {
		act = paramView2;
		ctx = paramContext2;
		llParent = llPara;
		 this.ed = paramEditText2;
		numberKeyboard = new Keyboard(ctx, R.xml.symbols);
		letterKeyboard = new Keyboard(ctx, R.xml.qwerty2);

		keyboardView = (KeyboardView) paramView2
				.findViewById(R.id.iv_keyboard);
		keyboardView.setKeyboard(letterKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(listener);

	}

	/**
	 * Every callback except onKey is empty, so presses, releases, swipes and onText input have no
	 * effect.
	 */
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onRelease(int performClick) {
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			// All edits happen at the selection start; a selected range is not replaced.
			int start = ed.getSelectionStart();
			// -3, -5 and -2 are the Keyboard class's cancel, delete and mode-change codes.
			if (primaryCode == -3) {
				hideKeyboard();
			} else if (primaryCode == -5) {// 回退
				if (editable != null && editable.length() > 0) {
					// Only the one character before the cursor is deleted; at position 0 nothing
					// is removed.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == -2) {/* 数字键盘切换 */
				if (isnun) {
					isnun = false;
					keyboardView.setKeyboard(numberKeyboard);
				} else {
					isnun = true;
					keyboardView.setKeyboard(letterKeyboard);
				}
			} else if (primaryCode == 57419) {// 清空输入框
				ed.setText(null);
			} else if (primaryCode == 57421) {
				hideKeyboard();
			} else if (primaryCode == 600 || primaryCode == 300) {
				// These two codes insert their own decimal digits, so code 300 types "300".
				editable.insert(start, "" + primaryCode);
			} else {
				if (primaryCode == 0) {
					editable.insert(start, "000");
				} else if (primaryCode == 2) {
					editable.insert(start, "002");
				} else {
					// Any other code is typed as the character with that value, for example 65
					// inserts "A"; codes 0 and 2 are caught just above.
					editable.insert(start, Character.toString((char) primaryCode));
				}
			}
		}
	};

	private boolean isword(String str) {
		String wordstr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		if (wordstr.indexOf(str.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}

	public void showKeyboard() {
		if (llParent != null && act != null) {
			// In a FrameLayout the keyboard is pinned near the bottom by a top margin of display
			// height minus DateUtils.dip2px of 225. With a 1920 px display and a converted value
			// of 675, its top sits at 1245.
			if (llParent instanceof FrameLayout) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				WindowManager wm = (WindowManager) this.ctx
						.getSystemService(Context.WINDOW_SERVICE);
				int windowPosition = wm.getDefaultDisplay().getHeight()
						- DateUtils.dip2px(this.ctx, 225.0F);
				params.topMargin = windowPosition;
				llParent.addView(act,params);
			}else{
				// Removing the view first lets a repeated call move it instead of adding it twice;
				// it ends up as the last child.
				llParent.removeView(act);
				llParent.addView(act);
			}
		} 
		// Set even when no parent or view was given, so it reflects the last call rather than
		// whether the view is attached.
		isShow = true;
	}

	public void hideKeyboard() {
		isShow = false;
		if (llParent != null && act != null) 
			llParent.removeView(act);
	}
	
	public boolean isShow(){
		return isShow;
	}

}
