/*
 * Supplies list rows for StoryEntry items, reusing a recycled row when the list passes one and
 * inflating story_item_entry otherwise.
 */
package com.jalvotia.entertainment.kids_tools.story;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;

import java.util.ArrayList;

/**
 * Rows of a page: each entry's title and its body, the body in the font and size chosen in the
 * preferences (G.typeface, G.fontSize).
 */
public class StoryEntryAdapter extends ArrayAdapter<StoryEntry> {

    public StoryEntryAdapter(ArrayList<StoryEntry> entries) {
        // The adapter is built on G.appContext, while the inflation in getView uses the parent's
        // context.
        super(G.appContext, R.layout.story_item_entry, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_item_entry, parent, false);
        }
        StoryEntry entry = getItem(position);
        TextView titleText = convertView.findViewById(R.id.txtEntryTitle);
        TextView bodyText = convertView.findViewById(R.id.txtEntryBody);
        titleText.setText(entry.title);
        bodyText.setText(entry.body);
        // Font and size are set on every bind rather than at inflation, so a reused row takes the
        // current G.typeface and G.fontSize, and a change shows once the list redraws.
        bodyText.setTypeface(G.typeface);
        bodyText.setTextSize(G.fontSize);
        return convertView;
    }
}
