/*
 * Displays an HTML ad full screen in a WebView, taking the HTML and its base URL from intent
 * extras that are read once in onCreate. Each onStart builds a new frame holding the WebView and a
 * close button in the top right corner, and onStop destroys that WebView again. Closing by the
 * button or the back key broadcasts ActivityFinish before finishing. Each link the page follows
 * broadcasts AdClicked and is loaded in the same WebView, unless a load error was seen earlier.
 */
package com.taltator.addapptr.ad.fullscreens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltator.addapptr.module.Utils;

/**
 * A blank activity which shows an HTML string passed in its intent.
 */
public class CriteoFullscreenActivity extends Activity {

    /**
     * An intent action used to announce the closure of the fullscreen webview.
     */
    public static final String ActivityFinish = "CRITEO_ACTIVITY_FINISH";
    /**
     * An intent action used to announce a click on the Criteo ad.
     */
    public static final String AdClicked = "CRITEO_AD_CLICKED";

    /**
     * An intent extra containing the base URL to be loaded.
     */
    public static final String INTENT_BASE_URL = "Intent_base_URL";
    /**
     * An intent extra containing the HTML to be loaded.
     */
    public static final String INTENT_HTML = "Intent_HTML";

    private FrameLayout adFrame;
    private WebView webView;
    /**
     * In dp; converted to pixels for the current density and used for both the width and the
     * height of the button.
     */
    private static final int CLOSE_BUTTON_SIZE = 44;
    private String htmlString;
    private String baseUrl;

    /**
     * Set by any error the WebViewClient receives and never cleared by this class, not even when
     * onStart rebuilds the WebView, so after one error, taps on links are swallowed.
     */
    boolean failed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        // Either extra may be missing; the value is then null and is passed unchanged to
        // loadDataWithBaseURL.
        baseUrl = intent.getStringExtra(INTENT_BASE_URL);
        htmlString = intent.getStringExtra(INTENT_HTML);
    }

    @SuppressLint({"RtlHardcoded", "SetJavaScriptEnabled"})
    @Override
    protected void onStart() {
        super.onStart();
        // The whole layout, including the WebView, is rebuilt on every onStart, so returning to
        // the activity reloads the HTML. onStop destroys the WebView it replaces.
        adFrame = new FrameLayout(this);

        webView = new WebView(getApplicationContext());
        webView.setWebViewClient(createWebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading starts before the view is attached; show afterwards makes the frame the content
        // view.
        webView.loadDataWithBaseURL(baseUrl, htmlString, "text/html", "UTF-8", null);
        ImageView closeButton = new ImageView(this);
        closeButton.setImageDrawable(new CloseDrawable());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        adFrame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utils.convertDpToPixel(this, CLOSE_BUTTON_SIZE), Utils.convertDpToPixel(this, CLOSE_BUTTON_SIZE));
        // Added after the WebView, so the button draws above it at the top right.
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        adFrame.addView(closeButton, params);
        show();
    }

    @Override
    protected void onStop() {
        // Detached before destroy so the frame no longer holds the destroyed view; the next
        // onStart adds a fresh one.
        adFrame.removeView(webView);
        webView.destroy();
        super.onStop();
    }

    private void show() {
        setContentView(adFrame, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    final void finishActivity() {
        // The parent is null when the view has already been removed, so stopLoading and the
        // removal run only while it is attached.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            webView.stopLoading();
            parent.removeView(webView);
        }
        Intent i = new Intent();
        i.setAction(ActivityFinish);
        // Sent before finish so listeners for ActivityFinish learn of the closing; the intent
        // carries only the action.
        sendBroadcast(i);
        finish();
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                failed = true;
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches keeps the WebView from navigating on its own;
                // the click broadcast and the explicit loadUrl happen only while no error has been
                // seen.
                if (!failed) {
                    Intent i = new Intent();
                    i.setAction(AdClicked);
                    sendBroadcast(i);
                    view.loadUrl(url);
                }
                return true;
            }
        };
    }
}
