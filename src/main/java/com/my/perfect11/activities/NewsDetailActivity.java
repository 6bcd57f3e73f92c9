/*
 * Screen that reads the static news field, which is set before the screen starts. It fills the
 * title and date views and loads the thumbnail with Picasso from the images folder under
 * Constant.APP_URL_MAIN, showing the logo until the image arrives. The detail HTML is rendered in
 * a WebView.
 */
package com.my.perfect11.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.my.perfect11.Constant;
import com.my.perfect11.R;
import com.my.perfect11.model.News;
import com.squareup.picasso.Picasso;

/**
 * Shows the news item that NewsAdapter stored in news before starting this screen.
 */
public class NewsDetailActivity extends AppCompatActivity {
    public static News news;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ((TextView) findViewById(R.id.title)).setText(news.getTitle());
        ((TextView) findViewById(R.id.date)).setText(news.getDate());
        Picasso.get().load(Constant.APP_URL_MAIN + "images/" + news.getThumb())
                .placeholder(R.drawable.logo)
                .into((ImageView) findViewById(R.id.image));
        // The detail is HTML, shown as PreviewFragment shows match_detail.
        WebView webView = findViewById(R.id.webView);
        // With a null base URL, relative links in the HTML have no base to resolve against.
        webView.loadDataWithBaseURL(null, news.getDetail(), "text/html; charset=UTF-8", "utf-8", null);
    }
}
