/*
 * Checks the web page that Helper opens over GameActivity by looking for WebView children of the
 * content view. The test runs on the UI thread, so runOnUiThread runs each change at once and no
 * looper idling is needed.
 */
package com.calviria.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calviria.lib.GameActivity;
import com.calviria.lib.Helper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WYWebViewTest {
    private ViewGroup content;

    @Before
    public void start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Returns the one WebView child, or null when there is none. Finding two fails the test, which
     * proves that opening a page replaces the old one.
     */
    private WebView page() {
        WebView page = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                assertNull("one page at a time", page);
                page = (WebView) content.getChildAt(i);
            }
        }
        return page;
    }

    private void assertShownAt(String url, int left, int top, int width, int height) {
        WebView page = page();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) page.getLayoutParams();
        assertEquals(Arrays.asList(left, top, width, height),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
    }

    @Test
    public void bothFormsShowThePageAtTheRectangle() {
        // This form takes edges: left 10, top 20, right 110, bottom 70 give width 110 - 10 = 100
        // and height 70 - 20 = 50.
        Helper.openUrlWithMyWebView1("https://example.com/a", true, 10, 20, 110, 70);
        assertShownAt("https://example.com/a", 10, 20, 100, 50);
        // scalToFit true turns on both wide viewport and overview mode.
        assertTrue(page().getSettings().getUseWideViewPort() && page().getSettings().getLoadWithOverviewMode());

        // This form takes width and height directly, so 100 by 50 at 10, 20 gives the same
        // rectangle.
        Helper.openUrlWithMyWebView2("https://example.com/b", false, 10, 20, 100, 50);
        assertShownAt("https://example.com/b", 10, 20, 100, 50);
    }

    @Test
    public void backGoesBackOnlyWithHistoryAndCloseRemovesThePage() {
        // Closing with no page open does nothing.
        Helper.onClicClose();
        Helper.openUrlWithMyWebView1("https://example.com/a", false, 0, 0, 100, 100);
        WebView page = page();
        // With no history canGoBack is false, so back does nothing.
        Helper.onClickBack();
        assertEquals(0, shadowOf(page).getGoBackInvocations());
        shadowOf(page).pushEntryToHistory("https://example.com/a");
        shadowOf(page).pushEntryToHistory("https://example.com/b");
        // Two history entries let back go back once.
        Helper.onClickBack();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        Helper.onClicClose();
        assertNull(page());
        // Close both detaches the page and destroys it.
        assertTrue(shadowOf(page).wasDestroyCalled());
    }
}
