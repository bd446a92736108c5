/*
 * Binds StoryItem rows to story_item_index views and, on a tap, opens a StoryPageFragment through
 * ActivityMainStory.showFragment. The page gets the item's image name, title, id and favorite
 * value as arguments, and the fragment tag names the list it came from. The context given to the
 * constructor must be an ActivityMainStory, since the tap casts it.
 */
package com.jalvotia.entertainment.kids_tools.story;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.R;

import java.util.ArrayList;

/**
 * Rows of the poem list, the story list and the search results. A tap opens the item's page under
 * the index tag that StoryPageFragment reads its table from.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<StoryItem> items;
    /**
     * The list's own page tag, or "search" for search results, which the tap turns into each
     * item's table tag.
     */
    private String tag;

    public StoryAdapter(Context context, ArrayList<StoryItem> items, String tag) {
        this.context = context;
        this.items = items;
        this.tag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.story_item_index, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StoryItem item = items.get(position);
        holder.titleText.setText(item.title);
        // imageName already carries "@drawable/", so no type is passed.
        holder.image.setImageResource(context.getResources().getIdentifier(item.imageName, null, context.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                arguments.putString("imgIndexInPage", item.imageName);
                arguments.putString("txtSubjectIndexInPage", item.title);
                arguments.putInt("IndexIdInPage", item.id);
                // The favorite value is the one this list holds for the item, so the page starts
                // from the value loaded with the list.
                arguments.putInt("favValueInPage", item.favValue);
                StoryPageFragment fragment = new StoryPageFragment();
                fragment.setArguments(arguments);
                // Search results carry their table in type ("poem" or "story").
                String pageTag = tag;
                if (tag.equals("search")) {
                    // Any type other than "poem" goes to the story table; a search hit with type
                    // "story" opens under fragmentIndexStory.
                    pageTag = item.type.equals("poem") ? "fragmentIndexPoem" : "fragmentIndexStory";
                }
                ((ActivityMainStory) context).showFragment(fragment, pageTag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtStoryTitle);
            image = itemView.findViewById(R.id.imgStory);
        }
    }
}
