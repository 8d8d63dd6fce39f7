/*
 * Shows one web address full-screen. start puts the address in the intent, and onCreate makes an
 * XWebView the whole content and loads it.
 */
package com.pelvalin.shoppingguide.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelvalin.shoppingguide.ui.widget.XWebView;

/**
 * The app's web page screen: one XWebView showing the address under "intent_web_url".
 */
public class WebPageActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "intent_web_url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XWebView webView = new XWebView(this);
        setContentView(webView);
        // The page comes only from the intent, so whatever string the sender put under EXTRA_URL
        // is loaded.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
