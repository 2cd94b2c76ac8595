package com.dorvolin.a1.more.feedback;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * The emoticons of the comment keyboards. An emoticon is kept in texts either as its glyph or as
 * its code ("[微笑]"); shown texts and the input box turn codes into glyphs. The discuss screens
 * call it under two sets of names (initEditText / initEmoticonEditText, createAdapter /
 * createEmoticonAdapter).
 */
public class EmoticonHelper {

    /** Code to glyph, in the keyboard's order. */
    static final Map<String, String> EMOTICONS = new LinkedHashMap<String, String>();

    static {
        EMOTICONS.put("[微笑]", "\uD83D\uDE0A");
        EMOTICONS.put("[大笑]", "\uD83D\uDE04");
        EMOTICONS.put("[偷笑]", "\uD83D\uDE0F");
        EMOTICONS.put("[流泪]", "\uD83D\uDE22");
        EMOTICONS.put("[发怒]", "\uD83D\uDE20");
        EMOTICONS.put("[惊讶]", "\uD83D\uDE32");
        EMOTICONS.put("[得意]", "\uD83D\uDE0E");
        EMOTICONS.put("[害羞]", "\uD83D\uDE33");
        EMOTICONS.put("[思考]", "\uD83E\uDD14");
        EMOTICONS.put("[鼓掌]", "\uD83D\uDC4F");
        EMOTICONS.put("[强]", "\uD83D\uDC4D");
        EMOTICONS.put("[弱]", "\uD83D\uDC4E");
        EMOTICONS.put("[涨]", "\uD83D\uDCC8");
        EMOTICONS.put("[跌]", "\uD83D\uDCC9");
    }

    /** The text with every emoticon code replaced by its glyph. */
    public static String toGlyphs(String text) {
        if (text == null) return "";
        for (Map.Entry<String, String> e : EMOTICONS.entrySet()) {
            if (text.contains(e.getKey())) text = text.replace(e.getKey(), e.getValue());
        }
        return text;
    }

    public static void setEmoticonText(TextView textView, String text) {
        setEmoticonText(textView, text, false);
    }

    /** Shows the text with its emoticons; append adds it after what the view already shows. */
    public static void setEmoticonText(TextView textView, String text, boolean append) {
        if (append) {
            textView.append(toGlyphs(text));
        } else {
            textView.setText(toGlyphs(text));
        }
    }

    /** Codes typed or pasted into the box turn into their glyphs. */
    public static void initEditText(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (Map.Entry<String, String> e : EMOTICONS.entrySet()) {
                    int at = s.toString().indexOf(e.getKey());
                    if (at >= 0) {
                        // The replace calls this watcher again for the next code.
                        s.replace(at, at + e.getKey().length(), e.getValue());
                        return;
                    }
                }
            }
        });
    }

    public static void initEmoticonEditText(EditText editText) {
        initEditText(editText);
    }

    /** The keyboard's emoticons; a tap hands the glyph to the listener. */
    @SuppressWarnings("unchecked")
    public static PageSetAdapter createAdapter(Context context, EmoticonClickListener listener) {
        return new PageSetAdapter(new ArrayList<String>(EMOTICONS.values()), listener);
    }

    public static PageSetAdapter createEmoticonAdapter(Context context, EmoticonClickListener listener) {
        return createAdapter(context, listener);
    }
}
