/*
 * Shows the bundled privacy policy HTML in a transparent WebView that uses LinkWebViewClient, so
 * phone and chat links leave the app and the page is restyled after loading. The asset is read
 * into a byte array and handed to loadData; on an IOException the stack trace is printed and the
 * WebView stays empty.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cydavio.multiaccess.mensfashion2017.R;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyFragment extends Fragment {
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstancestate) {
        View v = inflater.inflate(R.layout.privacy_fragment, container, false);

        webView = v.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new LinkWebViewClient());
        // Load the html file placed in asset directory
        try {
            InputStream stream = getActivity().getAssets().open("privacypolicy.html");

            // The buffer is sized from available() and filled by a single read call.
            int size = stream.available();

            // byte buffer into a string
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            // Without a charset argument the bytes are decoded with the platform default, which is
            // UTF-8 on Android.
            String text = new String(buffer);

            // Load the HTML code to the webview
            webView.loadData(text, "text/html", "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return v;
    }
}
