// Replacement for the XhsEmoticonsKeyboard library: an input bar (emoticon button, input box, send
// button) over a panel of emoticons; a tapped emoticon goes to the adapter's listener.
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends LinearLayout {
    /** The emoticon button; hidden until the screen turns emoticons on. */
    public final View viewKeyBoardXhs;
    private final EmoticonsEditText etChat;
    private final Button btnSend;
    private final FuncLayout funcLayout;
    private final GridView grid;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        Button face = new Button(context);
        face.setText("\u263A");
        face.setVisibility(GONE);
        viewKeyBoardXhs = face;
        etChat = new EmoticonsEditText(context);
        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(face, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(etChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        funcLayout = new FuncLayout(context);
        grid = new GridView(context);
        grid.setNumColumns(7);
        funcLayout.addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(funcLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        face.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (funcLayout.isShowing()) {
                    funcLayout.hide();
                } else {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(etChat);
                    funcLayout.show();
                }
            }
        });
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public void setAdapter(PageSetAdapter adapter) {
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(adapter);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    /** After a send: empties the box and closes the soft keyboard and the emoticon panel. */
    public void reset() {
        etChat.setText("");
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        funcLayout.hide();
    }
}
