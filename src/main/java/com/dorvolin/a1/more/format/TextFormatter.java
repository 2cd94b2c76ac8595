package com.dorvolin.a1.more.format;

import android.widget.TextView;

import com.dorvolin.a1.more.feedback.EmoticonHelper;

/**
 * Shows comment and tag texts with their emoticons (the plan buy screen's name for
 * EmoticonHelper.setEmoticonText).
 */
public class TextFormatter {

    public static void setFormattedText(TextView textView, String text) {
        EmoticonHelper.setEmoticonText(textView, text);
    }

    public static void setFormattedText(TextView textView, String text, boolean append) {
        EmoticonHelper.setEmoticonText(textView, text, append);
    }
}
