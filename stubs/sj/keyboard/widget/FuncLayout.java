// Replacement for the XhsEmoticonsKeyboard library: the panel under the input bar that holds the
// emoticons; tells its listeners when it opens and closes.
package sj.keyboard.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {
    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<OnFuncKeyBoardListener>();

    public FuncLayout(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener l : listeners) {
            l.OnFuncPop(getHeight());
        }
    }

    public void hide() {
        if (isShowing()) {
            setVisibility(GONE);
            for (OnFuncKeyBoardListener l : listeners) {
                l.OnFuncClose();
            }
        }
    }
}
