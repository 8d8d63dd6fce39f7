/*
 * Chrome client for the fragment's overlay web view; it holds the fragment, ignores page load
 * progress, and leaves received titles to the default WebChromeClient handling.
 */
package com.pelvalin.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TodayWebChromeClient extends WebChromeClient {

    final IndexTodayNewsFragment fragment;

    TodayWebChromeClient(IndexTodayNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

}
