/*
 * Screen that shows a loading indicator and fetches a JSON array from Constant.NEWS_URL on its own
 * Volley queue. Each object becomes a News item for a NewsAdapter in a vertical RecyclerView. The
 * adapter gets a callback that starts NewsDetailActivity. The loading indicator is hidden on both
 * success and error, and the queue stops after its one request.
 */
package com.my.perfect11.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.my.perfect11.Constant;
import com.my.perfect11.R;
import com.my.perfect11.adapter.NewsAdapter;
import com.my.perfect11.model.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the news from Constant.NEWS_URL; tapping an item opens NewsDetailActivity.
 */
public class NewsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Constant.showLoading(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Constant.NEWS_URL, response -> {
            List<Object> newsList = new ArrayList<>();
            for (int i = 0; i < response.length(); i++) {
                // Each object is parsed on its own. An object missing any of the five keys shows a
                // toast and is skipped, while the others are still listed, so three bad objects
                // give three toasts.
                try {
                    JSONObject object = response.getJSONObject(i);
                    newsList.add(new News(object.getString("id"), object.getString("title"),
                            object.getString("thumb"), object.getString("detail"), object.getString("date")));
                } catch (JSONException e) {
                    Toast.makeText(this, "Error While Fatching Data", Toast.LENGTH_SHORT).show();
                }
            }
            // The adapter is set only when the answer arrives; until then the list stays empty.
            recyclerView.setAdapter(new NewsAdapter(this, newsList,
                    () -> startActivity(new Intent(this, NewsDetailActivity.class))));
            Constant.hideLoading();
        }, error -> {
            Constant.hideLoading();
            Toast.makeText(this, "No Valid Response Found", Toast.LENGTH_SHORT).show();
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(jsonArrayRequest);
    }
}
