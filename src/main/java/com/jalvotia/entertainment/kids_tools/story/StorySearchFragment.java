/*
 * Searches poems and stories for a piece of text and shows the hits in an animated RecyclerView.
 * Pressing the search button stores the text in G.storyName, sets G.isReady and calls
 * StoryDatabase.searchItems. When the fragment is created again while G.isReady is set, it reruns
 * the stored query so the earlier results come back. setupRecyclerView must follow each new
 * adapter, because it wraps whatever adapter holds at that moment.
 */
package com.jalvotia.entertainment.kids_tools.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class StorySearchFragment extends Fragment {
    View rootView;
    private RecyclerView recyclerView;
    private ImageView searchButton;
    private EditText searchInput;
    private StoryAdapter adapter;

    /**
     * Each call builds a new animation wrapper and a new layout manager, replacing whatever the
     * RecyclerView showed before.
     */
    public void setupRecyclerView() {
        AlphaInAnimationAdapter innerAdapter = new AlphaInAnimationAdapter(adapter);
        AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(innerAdapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(1 * 1000);
        recyclerView.setAdapter(animationAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.story_fragment_search, container, false);
        searchButton = rootView.findViewById(R.id.imgBtnSearch);
        searchInput = rootView.findViewById(R.id.edtSearch);
        recyclerView = rootView.findViewById(R.id.recy_index);

        recyclerView.setHasFixedSize(true);
        // G.isReady and G.storyName are static, so the last query outlives this fragment instance.
        if (G.isReady) {
            adapter = new StoryAdapter(getContext(), G.storyStorage.searchItems(
                    G.storyName, "tblKidsPoem"), "search");
            setupRecyclerView();
        }

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                G.storyName = searchInput.getText().toString();
                G.isReady = true;
                // searchItems always queries both tblKidsPoem and tblStory, whatever table name is
                // passed. An empty box gives the pattern %%, which matches every row whose titr or
                // text is not null.
                adapter = new StoryAdapter(getContext(), G.storyStorage.searchItems(
                        searchInput.getText().toString(), "tblKidsPoem"), "search");
                setupRecyclerView();
            }
        });


        return rootView;
    }
}
