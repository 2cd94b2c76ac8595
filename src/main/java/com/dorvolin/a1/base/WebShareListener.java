package com.dorvolin.a1.base;

/**
 * The screen around a WebFragment that shares its page: it shows the page's title and is handed
 * the page's share data (the value of its "share" element) when the page asks to be shared.
 */
public interface WebShareListener {
    void setTitleText(String title);

    void onShareRequested(String shareSource);
}
