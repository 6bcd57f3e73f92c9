/*
 * Lists team images for the match held in the static DetailsActivity.cricket, using a vertical
 * RecyclerView and TeamImageAdapter.
 */
package com.my.perfect11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.perfect11.R;
import com.my.perfect11.activities.DetailsActivity;
import com.my.perfect11.adapter.TeamImageAdapter;

public class TeamFragment extends Fragment {

    /**
     * Public no-argument constructor, which lets the framework recreate the fragment.
     */
    public TeamFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the object that DetailsActivity.cricket points to at the moment this
        // view is created.
        TeamImageAdapter mAdapter = new TeamImageAdapter(requireContext(), DetailsActivity.cricket);
        recyclerView.setAdapter(mAdapter);
        return view;
    }
}
