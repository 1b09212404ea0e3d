/*
 * setActivity must run first, since every other method posts through s_activity and would throw
 * NullPointerException without it. Opening always removes the current page first, so s_webView
 * holds at most one page. Back and close act on that page and do nothing when none is open.
 */
package com.calviria.webview;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

// The in-game web page: one WebView over the game's Activity. The engine calls from its own
// thread, so every change runs on the UI thread.
public class WYWebView {
    private static Activity s_activity = null;
    private static WebView s_webView = null;

    public static void setActivity(Activity activity) {
        s_activity = activity;
    }

    /**
     * The four ints are edges in the content view, not a size: left 10, top 20, right 110, bottom
     * 70 give a 100 by 50 page. A difference of -1 or -2 would be read by LayoutParams as
     * MATCH_PARENT or WRAP_CONTENT.
     */
    public static void openUrlWithMyWebView1(final String url, final boolean scalToFit,
            final int left, final int top, final int right, final int bottom) {
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeWebView();
                s_webView = new WebView(s_activity);
                // scalToFit sets both flags together, so a fitted page is laid out at full width
                // and shown zoomed out.
                s_webView.getSettings().setUseWideViewPort(scalToFit);
                s_webView.getSettings().setLoadWithOverviewMode(scalToFit);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right - left, bottom - top);
                params.leftMargin = left;
                params.topMargin = top;
                s_activity.addContentView(s_webView, params);
                s_webView.loadUrl(url);
            }
        });
    }

    public static void goBack() {
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (s_webView != null && s_webView.canGoBack()) {
                    s_webView.goBack();
                }
            }
        });
    }

    public static void goClose() {
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeWebView();
            }
        });
    }

    /**
     * Only the UI-thread runnables call this. The page is detached before destroy, and clearing
     * s_webView makes a second close a no-op.
     */
    private static void removeWebView() {
        if (s_webView != null) {
            ((ViewGroup) s_webView.getParent()).removeView(s_webView);
            s_webView.destroy();
            s_webView = null;
        }
    }
}
