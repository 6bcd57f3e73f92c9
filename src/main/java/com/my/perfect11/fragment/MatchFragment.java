/*
 * Shows a pull-to-refresh list of matches for one sport category and opens DetailsActivity when a
 * row is tapped, showing an interstitial ad first if one has loaded. The category name comes in
 * through the arguments bundle, and onCreate maps it to a numeric code. onViewCreated sets up the
 * views, starts the ad load and runs the first fetch, and each refresh runs the fetch again. Each
 * fetch gets a JSON array from Constant.MATCH_URL with the code appended, parses every element
 * into a Cricket, and installs a new adapter. mInterstitialAd is filled by loadInterstitial and
 * read by the click listener.
 */
package com.my.perfect11.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.my.perfect11.Constant;
import com.my.perfect11.R;
import com.my.perfect11.activities.DetailsActivity;
import com.my.perfect11.adapter.MatchAdapter;
import com.my.perfect11.model.Cricket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the category name and onCreate reads it back.
     */
    private static final String ARG_CATEGORY = "param1";
    private String category;
    /**
     * Number appended to the match URL; it stays 0 when the category name is not one of the eight
     * listed, and 0 turns off every fetch.
     */
    private int categoryCode;
    private RecyclerView recyclerView;
    /**
     * Rebuilt as a new list on each non-empty response, so a refresh replaces the rows rather than
     * adding to them.
     */
    private List<Object> mRecyclerViewItems;
    private SwipeRefreshLayout swipe;
    /**
     * Null until an ad loads, and set back to null after a load failure; the tap handler uses it
     * to choose between showing an ad and opening the details screen directly.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * The framework recreates fragments through this no-argument constructor, so the category has
     * to travel in the arguments bundle set by newInstance.
     */
    public MatchFragment() {
    }

    /**
     * The category name is stored under ARG_CATEGORY and turned into a numeric code in onCreate.
     */
    public static MatchFragment newInstance(String category) {
        MatchFragment fragment = new MatchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(ARG_CATEGORY);
        }
        // The names are matched case-insensitively, so "Football" gives 13. Any name not listed
        // leaves categoryCode at 0, and then no request is ever made.
        if (category.equalsIgnoreCase("cricket")) {
            categoryCode = 11;
        } else if (category.equalsIgnoreCase("basketball")) {
            categoryCode = 12;
        } else if (category.equalsIgnoreCase("football")) {
            categoryCode = 13;
        } else if (category.equalsIgnoreCase("kabaddi")) {
            categoryCode = 14;
        } else if (category.equalsIgnoreCase("hockey")) {
            categoryCode = 15;
        } else if (category.equalsIgnoreCase("baseball")) {
            categoryCode = 16;
        } else if (category.equalsIgnoreCase("volleyball")) {
            categoryCode = 17;
        } else if (category.equalsIgnoreCase("handball")) {
            categoryCode = 18;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match, container, false);
    }

    /**
     * Views are looked up here before any fetch starts, so the response callbacks and the refresh
     * listener always find recyclerView and swipe set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipe = view.findViewById(R.id.swiperefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadInterstitial();

        // The first load and every later refresh both run only for a recognised category.
        if (categoryCode != 0) loadMatchData();
        swipe.setOnRefreshListener(() -> {
            if (categoryCode != 0) loadMatchData();
        });


    }

    /**
     * Sends one GET for the current category; the success, empty and error paths each hide the
     * loading dialog and stop the refresh spinner. Only cricket (code 11) opens the blocking
     * loading dialog; other categories show only the swipe spinner.
     */
    private void loadMatchData() {
        if (categoryCode == 11) {
            Constant.showLoading(requireActivity());
        }
        // A new queue is made for each fetch, and the finished listener stops it once its single
        // request completes, so its dispatcher threads do not outlive the request.
        RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // For example, football requests Constant.MATCH_URL followed by 13.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Constant.MATCH_URL + categoryCode,
                jsonArray -> {
                    // An empty array leaves the current adapter and rows in place and only shows a
                    // toast.
                    if (jsonArray.length() > 0) {
                        mRecyclerViewItems = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws JSONException when a key is missing, and that drops
                            // only the current element: the toast shows and the loop goes on, so
                            // the list can be shorter than the array.
                            try {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String id = object.getString("id");
                                String match_id = object.getString("match_id");
                                String match_type = object.getString("match_type");
                                String match_name = object.getString("match_name");
                                String match_status = object.getString("match_status");
                                String match_date = object.getString("match_date");
                                String match_image = object.getString("match_image");
                                String match_image_p = object.getString("match_image_p");
                                String match_image_one = object.getString("match_image_one");
                                String match_image_two = object.getString("match_image_two");
                                String match_teamA = object.getString("match_teamA");
                                String match_teamB = object.getString("match_teamB");
                                String match_place = object.getString("match_place");
                                String match_time = object.getString("match_time");
                                String match_quiz = object.getString("match_quiz");
                                String match_winner = object.getString("match_winner");
                                String match_detail = object.getString("match_detail");
                                String view = object.getString("view");
                                String ddd = object.getString("ddd");
                                String finalT = object.getString("final");

                                // The constructor order differs from the read order above: status
                                // and teams come before date, time and place, and name comes after
                                // detail; view, ddd and final go into match_view, match_timer and
                                // match_final.
                                Cricket cricket = new Cricket(id, match_id, match_type, match_status, match_teamA, match_teamB, match_date, match_time, match_place, match_image, match_image_p, match_image_one, match_image_two, match_quiz, match_winner, match_detail, match_name, view, ddd, finalT);
                                mRecyclerViewItems.add(cricket);
                            } catch (JSONException jsonException) {
                                Constant.hideLoading();
                                swipe.setRefreshing(false);
                                Toast.makeText(getContext(), "Error While Fatching Data", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Every adapter gets the same shared tap handler and the category code.
                        MatchAdapter mAdapter = new MatchAdapter(getContext(), mRecyclerViewItems, onTopicClickListener, categoryCode);
                        recyclerView.setAdapter(mAdapter);
                        Constant.hideLoading();
                        swipe.setRefreshing(false);

                    } else {
                        Constant.hideLoading();
                        swipe.setRefreshing(false);
                        Toast.makeText(getContext(), "No Cricket Match Found", Toast.LENGTH_SHORT).show();
                    }

                },
                error -> {
                    // Network failures, and bodies that do not parse as a JSON array, end up here
                    // and leave any earlier list on screen.
                    Constant.hideLoading();
                    swipe.setRefreshing(false);
                    Toast.makeText(getContext(), "No Valid Response Found", Toast.LENGTH_SHORT).show();

                });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Shared tap handler for all rows. The details screen opens in each of three cases: after the
     * ad is dismissed, when the ad fails to show, or at once when no ad is loaded.
     */
    private final MatchAdapter.OnTopicClickListener onTopicClickListener = new MatchAdapter.OnTopicClickListener() {
        @Override
        public void onTopicClick() {
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // An interstitial can be shown only once, so a new one is requested as
                        // soon as this one closes, before navigating.
                        loadInterstitial();
                        requireContext().startActivity(new Intent(requireActivity(), DetailsActivity.class));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        requireContext().startActivity(new Intent(requireActivity(), DetailsActivity.class));

                    }
                });
                mInterstitialAd.show(requireActivity());

            } else {
                requireContext().startActivity(new Intent(requireActivity(), DetailsActivity.class));
            }
        }
    };

    /**
     * Asks for an ad with the unit id from R.string.Interstitial. The result arrives later in the
     * callback, which is the only place mInterstitialAd is assigned.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(requireContext(), requireActivity().getString(R.string.Interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Drop the ad and request a new one
                super.onAdFailedToLoad(adError);
                mInterstitialAd = null;
                // Each failure starts the next request straight away, while the page is still
                // attached.
                if (isAdded()) loadInterstitial();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
            }
        });
    }
}
