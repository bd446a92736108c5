/*
 * Lists resources entries: it loads the rows of tblResources whose indexID is pageIndex through
 * G.storyStorage and shows them in a ListView through StoryEntryAdapter.
 */
package com.jalvotia.entertainment.kids_tools.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;

import java.util.ArrayList;

public class StoryResourcesFragment extends Fragment {
    int pageIndex;
    View rootView;
    ArrayList<StoryEntry> entries;
    TextView subjectView;
    TextView sectionPartView;
    ListView listView;
    ImageView imageView;
    ArrayAdapter arrayAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.story_fragment_resources, container, false);
        setHasOptionsMenu(true);

        // pageIndex is fixed at 1, so this screen always shows the tblResources rows with indexID
        // 1. getEntriesByIndex takes their title from column 4 and their body from column 6.
        pageIndex = 1;

        imageView = rootView.findViewById(R.id.imgIndexInPage);
        subjectView = rootView.findViewById(R.id.txtSubjectIndexInPage);
        sectionPartView = rootView.findViewById(R.id.txtSectionPartInPage);
        listView = rootView.findViewById(R.id.lstContent);

        entries = G.storyStorage.getEntriesByIndex(pageIndex, "tblResources");

        arrayAdapter = new StoryEntryAdapter(entries);
        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();


        return rootView;
    }
}
