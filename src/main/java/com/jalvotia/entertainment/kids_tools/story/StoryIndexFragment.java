/*
 * Shows either the poem list or the story list in a RecyclerView, chosen by the tag under which
 * the current fragment sits in content_frame. Rows come from G.storyStorage sorted by ID, the
 * choice is recorded in G.storyPath, and the StoryAdapter is wrapped in alpha-in and scale-in
 * animations.
 */
package com.jalvotia.entertainment.kids_tools.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class StoryIndexFragment extends Fragment {
    View rootView;
    private RecyclerView recyclerView;
    private StoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.story_fragment_index, container, false);


        recyclerView = rootView.findViewById(R.id.recy_index);
        recyclerView.setHasFixedSize(true);

        // StoryMainFragment shows this fragment with the tag fragmentIndexPoem or
        // fragmentIndexStory, and that tag picks the table. With any other tag neither branch runs
        // and adapter keeps its previous value.
        String fragmentTag = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag();

        if (fragmentTag.equals("fragmentIndexPoem")) {
            G.storyPath = "fragmentIndexPoem";
            adapter = new StoryAdapter(getContext(), G.storyStorage.getSortedItems("ID", "tblKidsPoem"), fragmentTag);
        } else if (fragmentTag.equals("fragmentIndexStory")) {
            G.storyPath = "fragmentIndexStory";
            adapter = new StoryAdapter(getContext(), G.storyStorage.getSortedItems("ID", "tblStory"), fragmentTag);
        }

        AlphaInAnimationAdapter innerAdapter = new AlphaInAnimationAdapter(adapter);
        AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(innerAdapter);
        // setFirstOnly(false) animates items each time they are bound, not only on their first
        // appearance. The duration is 1000 ms.
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(1 * 1000);
        recyclerView.setAdapter(animationAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return rootView;
    }
}
