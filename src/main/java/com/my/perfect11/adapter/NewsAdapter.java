/*
 * Binds news items into rows showing a thumbnail, the title and the date. Each element is cast to
 * News. A tap on a row's inner layout stores the item in NewsDetailActivity.news and then notifies
 * the optional callback, so the receiver learns which item was chosen through that static field.
 */
package com.my.perfect11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.perfect11.Constant;
import com.my.perfect11.R;
import com.my.perfect11.activities.NewsDetailActivity;
import com.my.perfect11.model.News;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Every element must be a News, since onBindViewHolder casts each one.
     */
    private final List<Object> list;
    private final OnTopicClickListener onTopicClickListener;

    public NewsAdapter(Context context, List<Object> list, OnTopicClickListener onTopicClickListener) {
        this.context = context;
        this.list = list;
        this.onTopicClickListener = onTopicClickListener;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        News news = (News) list.get(position);
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        String imageLink = Constant.APP_URL_MAIN + "images/";
        // The thumbnail is fetched from the server's images folder using the item's thumb name,
        // with the logo shown until it loads or if it fails.
        Picasso.get().load(imageLink + news.getThumb())
                .placeholder(R.drawable.logo)
                .fit()
                .into(newsViewHolder.image);
        newsViewHolder.mainDesc.setText(news.getTitle());
        // The secondary text line holds the date.
        newsViewHolder.desc.setText(news.getDate());
        // The click is attached to the inner LinearLayout, not to itemView, so only taps inside
        // that layout open the item.
        newsViewHolder.linearLayout.setOnClickListener(view -> {
            NewsDetailActivity.news = news;
            // The callback may be null; the item is still stored before the check.
            if (onTopicClickListener != null) {
                onTopicClickListener.onTopicClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnTopicClickListener {
        void onTopicClick();
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView mainDesc;
        TextView desc;
        ImageView image;
        LinearLayout linearLayout;

        NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mainDesc = itemView.findViewById(R.id.mainDesc);
            desc = itemView.findViewById(R.id.desc);
            image = itemView.findViewById(R.id.image);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }
}
