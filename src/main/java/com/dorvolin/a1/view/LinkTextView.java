/*
 * Builds one SpannableStringBuilder from feed text: each anchor match becomes its bare label with
 * a clickable span, and every stretch between anchors goes through appendPlain, which colours
 * mentions. The finished text is set on the TextView, and link movement is switched on only when
 * an anchor was found, which lets taps reach the clickable spans.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.stock.StockActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows feed text with its links: an anchor {@code <a href="/expert?id=42">@name</a>} or
 * {@code <a href="/stock?id=sh600000">$name$</a>} becomes its label in the link colour (no
 * underline), opening the expert's profile or the stock; bare @mentions and $code$ are coloured.
 */
public class LinkTextView {

    private static final int LINK_COLOR = Color.parseColor("#479cf3");
    /**
     * Group 1 is the href after its leading slash, e.g. expert?id=42; group 2 is the label, which
     * must start with @ or $. The lazy matches stop at the first closing quote and the first </a>.
     */
    private static final Pattern ANCHOR = Pattern.compile("<a href=\"/(.*?)\">([@$].*?)</a>");
    /**
     * An @ mention runs up to the next @, ^, $ or whitespace; a $ code needs a closing $, so
     * "$abc" alone is not coloured.
     */
    private static final Pattern MENTION = Pattern.compile("([\\@][^\\@^\\$\\s]+)|([\\$][^\\@^\\$\\s]+[\\$])");

    public static void extractMention2Link(TextView textView, String text) {
        // Null or empty text clears the view.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher anchor = ANCHOR.matcher(text);
        int last = 0;
        boolean clickable = false;
        while (anchor.find()) {
            // The plain text before the anchor goes in first so the span starts at the label: "hi
            // " followed by "$name$" puts the LinkSpan over 3 to 9.
            appendPlain(builder, text.substring(last, anchor.start()));
            int start = builder.length();
            builder.append(anchor.group(2));
            builder.setSpan(new LinkSpan(anchor.group(1), anchor.group(2)), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickable = true;
            last = anchor.end();
        }
        appendPlain(builder, text.substring(last));
        textView.setText(builder);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void appendPlain(SpannableStringBuilder builder, String plain) {
        int offset = builder.length();
        builder.append(plain);
        Matcher mention = MENTION.matcher(plain);
        while (mention.find()) {
            // Matcher offsets are relative to plain, so offset shifts them to where plain starts
            // in the builder.
            builder.setSpan(new ForegroundColorSpan(LINK_COLOR), offset + mention.start(),
                    offset + mention.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class LinkSpan extends ClickableSpan {
        private final String path;
        private final String label;

        LinkSpan(String path, String label) {
            this.path = path;
            this.label = label;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            // The slash is put back so Uri can read the query: "expert?id=42" gives id "42".
            String id = Uri.parse("/" + path).getQueryParameter("id");
            // A label such as "$name$" becomes "name".
            String name = label.replace("@", "").replace("$", "");
            Intent intent;
            // "expert" is checked first; a path with neither word does nothing.
            if (path.contains("expert")) {
                intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("expert_id", id);
                intent.putExtra("expert_name", name);
            } else if (path.contains("stock")) {
                intent = new Intent(context, StockActivity.class);
                intent.putExtra("stock_id", id);
                intent.putExtra("stock_name", name);
            } else {
                return;
            }
            context.startActivity(intent);
        }
    }
}
