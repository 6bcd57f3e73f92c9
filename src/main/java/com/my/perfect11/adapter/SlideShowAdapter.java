/*
 * Supplies ViewPager pages, each an image loaded from a URL in itemList. Tapping a page opens the
 * entry at the same index in linkList through an ACTION_VIEW intent. Page count follows itemList,
 * so linkList must be at least as long for every tap to find its link.
 */
package com.my.perfect11.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.my.perfect11.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SlideShowAdapter extends PagerAdapter {
    private final Context ctx;
    private final List<String> itemList;
    private final List<String> linkList;

    public SlideShowAdapter(Context context, List<String> itemList, List<String> linkList) {
        this.ctx = context;
        this.itemList = itemList;
        this.linkList = linkList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity is the
        // match test.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of the sliding layout to be a FrameLayout.
        container.removeView((FrameLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewgroup, final int i) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sliding, viewgroup, false);
        ImageView image = view.findViewById(R.id.image);
        Picasso.get().load(itemList.get(i))
                .fit()
                .into(image);
        // Whatever the link contains, each branch starts an ACTION_VIEW intent with the link
        // parsed as a Uri. Outside an Activity, startActivity needs a new-task flag, so ctx is
        // expected to be an Activity.
        image.setOnClickListener(view1 -> {
            if (linkList.get(i).contains("https://t.me")) {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(linkList.get(i))));
            } else if (linkList.get(i).contains("https://api.whatsapp.com/send?")) {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(linkList.get(i))));
            } else {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(linkList.get(i))));
            }
        });
        // The page must be added to the container before it is returned; ViewPager does not add it
        // itself.
        viewgroup.addView(view);
        return view;
    }


}
