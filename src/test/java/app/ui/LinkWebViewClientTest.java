/*
 * Drives LinkWebViewClient.shouldOverrideUrlLoading with hand-built requests and reads, from the
 * host activity's Robolectric shadow, the intents it started. A true return means the client took
 * the link out of the WebView and started an activity. False means the WebView should load the
 * link itself and nothing was started.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkWebViewClientTest {

    private Activity activity;
    private WebView webView;
    private final LinkWebViewClient client = new LinkWebViewClient();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
    }

    private boolean open(String url) {
        // Only getUrl varies between calls; the other fields are fixed to a tapped, non-redirect,
        // main-frame GET, so any branch on them sees the same values in every test.
        return client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void telAndMessengerLinksLeaveTheWebView() {
        assertTrue(open("tel:5550100"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());

        // Each of the three hosts must give an ACTION_VIEW intent carrying the URL unchanged.
        // getNextStartedActivity removes the intent it returns, so each pass reads the one its own
        // call started.
        for (String url : new String[]{"https://zalo.me/a", "https://t.me/a", "https://tawk.to/a"}) {
            assertTrue(open(url));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }

    @Test
    public void otherLinksLoadInTheWebView() {
        // The messenger host appears only in the path here, so this case pins that such a path
        // alone does not take the link out of the WebView.
        assertFalse(open("https://www.example.com/t.me/"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
