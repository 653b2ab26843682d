/*
 * Sends some links out of the WebView and restyles each page after it loads. Phone links open the
 * dialer, and three chat-link prefixes open in an outside app through ACTION_VIEW; returning true
 * stops the WebView loading them, while false lets it load any other URL itself. When a page
 * finishes, four script calls disable, recolour and clear the background image of matching form
 * elements, and remove the first element with class btn_AD.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LinkWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String url=request.getUrl().toString();
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            view.getContext().startActivity(intent);
            // Returning true marks the URL as handled, so the WebView does not navigate to it.
            return true;
        } else if (url.startsWith("https://zalo.me/") || url.startsWith("https://t.me/") || url.startsWith("https://tawk.to/")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            view.getContext().startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // Each script is a separate loadUrl call, so if an element lookup finds nothing and that
        // script fails, the later scripts still run.
        view.loadUrl("javascript:(function() { " +
                "document.getElementsByClassName('ng-pristine ng-untouched ng-valid ng-scope ng-not-empty')[0].disabled = true;" +
                "})()");
        // Unlike the other scripts, this one colours every matching element, not just the first.
        view.loadUrl("javascript:(function() { " +
                "[...document.getElementsByClassName('ng-pristine ng-untouched ng-valid ng-scope ng-not-empty')].forEach((ele)=>{" +
                "ele.style.color = 'white';" +
                "});" +
                "})()");
        view.loadUrl("javascript:(function() { " +
                "document.getElementsByClassName('ng-pristine ng-untouched ng-valid ng-scope ng-not-empty')[0].style.backgroundImage='none';" +
                "})()");
        view.loadUrl("javascript:(function() { " +
                "document.getElementsByClassName('btn_AD')[0].remove();" +
                "})()");

        super.onPageFinished(view, url);
    }
}
