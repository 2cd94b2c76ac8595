// Replacement for the XhsEmoticonsKeyboard library: opens and closes the soft keyboard.
package sj.keyboard.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EmoticonsKeyboardUtils {
    /** Focuses the box, shows whom the reply goes to as its hint and opens the soft keyboard. */
    public static void openSoftKeyboard(EditText et, String replyTo) {
        et.setHint("回复" + replyTo);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    public static void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
