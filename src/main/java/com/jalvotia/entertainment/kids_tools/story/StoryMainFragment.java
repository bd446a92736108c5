/*
 * Home screen of the story section: it sizes its icons from the screen width and wires five rows
 * to navigation. The poems row and the stories row both open a StoryIndexFragment and differ only
 * in the tag passed to showFragment. StoryIndexFragment and StoryPageFragment later read that tag
 * back from content_frame to pick a table. The search and resources rows open their own fragments
 * in the same way, and the settings row starts ActivitySettings. Each click handler casts
 * getActivity() to ActivityMainStory, so that must be the host activity.
 */
package com.jalvotia.entertainment.kids_tools.story;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvotia.entertainment.kids_tools.ActivitySettings;
import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;

public class StoryMainFragment extends Fragment {

    ImageView favImage, indexImage, searchImage, resourcesImage, settingsImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.story_fragment_main, container, false);

        TextView searchText = rootView.findViewById(R.id.txtBookSearch);

        favImage = rootView.findViewById(R.id.imgBookFav);
        indexImage = rootView.findViewById(R.id.imgBookIndex);
        searchImage = rootView.findViewById(R.id.imgBookSearch);
        resourcesImage = rootView.findViewById(R.id.imgBookResources);
        settingsImage = rootView.findViewById(R.id.imgBookSettings);


        searchText.setTypeface(G.iranSansBoldTypeface);

        // The main icons are squares one fifth of G.screenWidth wide and the search icon is one
        // fifteenth. On a screen 1080 px wide that gives 216 px and 72 px, and integer division
        // drops any remainder.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(G.screenWidth / 5, G.screenWidth / 5);
        LinearLayout.LayoutParams searchImageParams = new LinearLayout.LayoutParams(G.screenWidth / 15, G.screenWidth / 15);
        favImage.setLayoutParams(imageParams);
        indexImage.setLayoutParams(imageParams);
        searchImage.setLayoutParams(searchImageParams);
        resourcesImage.setLayoutParams(imageParams);
        settingsImage.setLayoutParams(imageParams);


        LinearLayout poemsRow = rootView.findViewById(R.id.R4);
        LinearLayout storiesRow = rootView.findViewById(R.id.R5);
        LinearLayout searchRow = rootView.findViewById(R.id.R6);
        LinearLayout settingsRow = rootView.findViewById(R.id.R7);
        LinearLayout resourcesRow = rootView.findViewById(R.id.R8);


        // The tag strings fragmentIndexPoem and fragmentIndexStory must match the checks in
        // StoryIndexFragment and StoryPageFragment, or none of their branches would run.
        poemsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new StoryIndexFragment();
                ((ActivityMainStory) getActivity()).showFragment(fragment, "fragmentIndexPoem");


            }
        });

        storiesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new StoryIndexFragment();
                ((ActivityMainStory) getActivity()).showFragment(fragment, "fragmentIndexStory");
            }
        });

        // StorySearchFragment reruns the last stored query when it is created while G.isReady is
        // set.
        searchRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new StorySearchFragment();
                ((ActivityMainStory) getActivity()).showFragment(fragment, "fragmentSearch");
            }
        });

        settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivitySettings.class));
            }
        });

        // StoryResourcesFragment never reads its tag and always loads page 1 of tblResources.
        resourcesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new StoryResourcesFragment();
                ((ActivityMainStory) getActivity()).showFragment(fragment, "FragmentResources");
            }
        });


        return rootView;
    }

}
