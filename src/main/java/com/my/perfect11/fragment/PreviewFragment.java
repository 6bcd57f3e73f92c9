/*
 * Shows the current match's detail HTML in a WebView with JavaScript on and zoom controls off. It
 * reads the match from the static DetailsActivity.cricket once, when the view is created.
 */
package com.my.perfect11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.my.perfect11.R;
import com.my.perfect11.activities.DetailsActivity;

public class PreviewFragment extends Fragment {


    public PreviewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview, container, false);
        WebView webView = view.findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        // Enable JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFontSize(16);

        // Load the match detail HTML
        if (DetailsActivity.cricket != null) {
            String data = DetailsActivity.cricket.getMatch_detail();
            // With a null base URL the HTML loads with no origin, and UTF-8 is given both in the
            // MIME type and as the encoding argument.
            webView.loadDataWithBaseURL(null, data, "text/html; charset=UTF-8", "utf-8", null);
        }
        // Once a page finishes loading, the WebView is made visible.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        return view;
    }
}
