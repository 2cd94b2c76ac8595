/*
 * A link span that draws its text blue without an underline and with a gray background while
 * pressed. onClick lets URLSpan open the link, logs an analytics event chosen by what the URL
 * contains, and turns on the pressed look. A PressResetTask posted 300 ms later turns the look
 * off. Both steps redraw with the paint saved by updateDrawState.
 */
package com.dorvolin.util;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.stock.StockFormatter;

class LinkTextUtils$URLSpanNoUnderline extends URLSpan {

    TextPaint textPaint;

    protected LinkTextUtils$URLSpanNoUnderline() {
        super((String) null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The last paint is kept so highlight and the reset task can redraw the span without a new
        // draw pass.
        this.textPaint = ds;
        // color
        ds.setColor(Color.parseColor("#479cf3"));
        // A background of 0 is transparent, so only the pressed state shows gray.
        ds.bgColor = pressed ? Color.parseColor("#cccccc") : 0;
        ds.setUnderlineText(false);
    }

    boolean pressed;

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        if (getURL().contains("expert")) {
            try {
                // The label is the text three characters past "id", e.g. "/expert?id=42" gives
                // "42"; without "id" the index is -1 + 3 = 2, so most of the URL becomes the
                // label. Any exception falls back to the unlabeled event.
                Analytics.trackEvent("首页", "点击发言文本中的@昵称",
                        getURL().substring(getURL().indexOf("id") + 3, getURL().length()));
            } catch (Exception e) {
                Analytics.trackEvent("首页", "点击发言文本中的@昵称");
            }
        } else if (!getURL().contains("invest")) {
            if (getURL().contains("stock")) {
                try {
                    String code = getURL().substring(getURL().indexOf(")") + 1, getURL().length());
                    Analytics.trackEvent("首页", "点击发言文本中的@股票" + StockFormatter.formatCode(code), code);
                } catch (Exception e) {
                    Analytics.trackEvent("首页", "点击发言文本中的@股票");
                }
            }
        }
        highlight(widget);
        // The Handler uses the clicking thread's looper, so the reset runs on that thread after
        // 300 ms.
        new Handler().postDelayed(new PressResetTask(this, widget), 300);
    }

    public void highlight(View widget) {
        pressed = true;
        updateDrawState(textPaint);
        widget.invalidate();
    }

    /** Takes the pressed look off the span again. */
    static class PressResetTask implements Runnable {
        private final LinkTextUtils$URLSpanNoUnderline span;
        private final View widget;

        PressResetTask(LinkTextUtils$URLSpanNoUnderline span, View widget) {
            this.span = span;
            this.widget = widget;
        }

        @Override
        public void run() {
            // Clearing pressed before redrawing makes updateDrawState choose the transparent
            // background.
            span.pressed = false;
            span.updateDrawState(span.textPaint);
            widget.invalidate();
        }
    }

}
