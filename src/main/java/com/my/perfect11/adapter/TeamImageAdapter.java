/*
 * Shows two fixed rows for one match. Row 0 shows the match_image picture under the SL label. Row
 * 1 loads the match_image_p picture but hides it behind a cover image until the row is tapped. An
 * interstitial ad is requested once when the adapter is built. If the ad has arrived by the time
 * row 1 is tapped, it is shown before the hidden picture is revealed. Labels switch between Final
 * Team and Pre Toss according to match_final.
 */
package com.my.perfect11.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.my.perfect11.Constant;
import com.my.perfect11.R;
import com.my.perfect11.model.Cricket;
import com.squareup.picasso.Picasso;

public class TeamImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Cricket cricket;
    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails; taps
     * before that show no ad.
     */
    private InterstitialAd mInterstitialAd;

    public TeamImageAdapter(Context context, Cricket cricket) {
        this.cricket = cricket;
        this.context = context;

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous, so the constructor returns before either callback runs.
        InterstitialAd.load(context, context.getString(R.string.Interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
            }
        });


    }

    @NonNull
    @Override
    public TeamImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_image_layout, parent, false));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TeamImageViewHolder teamImageViewHolder = (TeamImageViewHolder) holder;
        // Both picture names are relative to the server's images folder.
        String imguri = Constant.APP_URL_MAIN + "images/";
        String s1, s2;
        // Only "true", in any case, selects the Final Team labels; any other value gives the Pre
        // Toss labels.
        if (cricket.getMatch_final().equalsIgnoreCase("true")) {
            s1 = "Safe SL (Final Team)";
            s2 = "Safe GL (Final Team)";
        } else {
            s1 = "Safe SL (Pre Toss)";
            s2 = "Safe GL (Pre Toss)";
        }
        if (position == 0) {
            teamImageViewHolder.textView.setText(s1);

            // An empty name skips loading, so no placeholder is set for that row.
            if (!cricket.getMatch_image().equals("")) {
                Picasso.get().load(imguri + cricket.getMatch_image()).placeholder(R.drawable.logo).fit().into(teamImageViewHolder.imageView);
            }
        } else {
            teamImageViewHolder.textView.setText(s2);
            if (!cricket.getMatch_image_p().equals("")) {
                // Loaded while still hidden, so the picture is usually ready by the time the tap
                // reveals it.
                Picasso.get().load(imguri + cricket.getMatch_image_p()).placeholder(R.drawable.logo).fit().into(teamImageViewHolder.imageView);
            }
            // Every bind of row 1 resets it to the covered state, even if it was revealed before.
            teamImageViewHolder.imageView.setVisibility(View.GONE);
            teamImageViewHolder.iView.setVisibility(View.VISIBLE);
            teamImageViewHolder.itemView.setOnClickListener(view -> {
                if (mInterstitialAd != null) {
                    // The cast needs the context passed to the constructor to be an Activity.
                    mInterstitialAd.show((Activity) context);
                }
                // The picture is revealed whether or not an ad was shown.
                teamImageViewHolder.iView.setVisibility(View.GONE);
                teamImageViewHolder.imageView.setVisibility(View.VISIBLE);
            });
        }

    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the match data. Any position other than 0 is treated as the
        // covered row.
        return 2;
    }

    public static class TeamImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView iView;
        TextView textView;
        LinearLayout linearLayout;
        LinearLayout innerLinearLayout;
        CardView cardView;

        TeamImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            iView = itemView.findViewById(R.id.iView);
            textView = itemView.findViewById(R.id.textView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            innerLinearLayout = itemView.findViewById(R.id.innerLinearLayout);
            // The view with id crd is held as a CardView.
            cardView = itemView.findViewById(R.id.crd);
        }
    }
}
