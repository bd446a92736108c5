/*
 * Lists the app's tools in a RecyclerView, each row showing a title and an icon chosen by the
 * tool's id. Tapping the icon dispatches on that id string, either starting an activity or calling
 * G.instance.openStoreApp with a package name. Tapping the rest of the row instead reaches the
 * ToolClickListener set by setOnItemClickListener. setItems replaces the list and redraws all
 * rows.
 */
package com.jalvotia.entertainment.kids_tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.animalquize.FirstActivityAnimalQuize;
import com.jalvotia.entertainment.kids_tools.image_painting.ActivityPaintRecycler;
import com.jalvotia.entertainment.kids_tools.story.ActivityMainStory;

import java.util.ArrayList;

public class ToolListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ToolItem> items;
    private Context context;
    private ToolClickListener clickListener;

    /**
     * Keeps the given context, which every icon tap uses to start an activity.
     */
    public ToolListAdapter(Context context, ArrayList<ToolItem> items) {
        this.context = context;
        this.items = items;
    }

    private ToolItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ToolViewHolder) {
            ToolItem item = getItem(position);
            ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
            // The id, not the position, decides the icon and the tap action, so reordering the
            // list moves both with the item.
            final String itemId = item.getId();
            toolViewHolder.titleView.setText(item.getTitle());
            toolViewHolder.titleView.setTypeface(G.iranSansBoldTypeface);
            // The icon drawable is found by name: id "5" looks up drawable item_5 in
            // G.packageName.
            toolViewHolder.icon.setImageResource(G.resources.getIdentifier(("item_" + itemId), "drawable", G.packageName));
            // The position, not the id, picks the title colour: positions 0 to 6 are red #df0021
            // and later ones are black. Both branches set a colour, so a recycled row never keeps
            // the wrong one.
            if (position < 7)
                toolViewHolder.titleView.setTextColor(Color.parseColor("#df0021"));
            else
                toolViewHolder.titleView.setTextColor(Color.parseColor("#000000"));
            // The handler is rebuilt on every bind so that it captures this row's itemId.
            toolViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items 1-7 open screens of this app, the rest open other apps in the store
                    switch (itemId) {
                        // Cases match the id string exactly, so an id outside "1" to "17" makes
                        // the tap do nothing.
                        case "1":
                            // These intents are built with G.appContext but started through the
                            // adapter's context, without FLAG_ACTIVITY_NEW_TASK.
                            context.startActivity(new Intent(G.appContext, ActivityBubble.class));
                            break;
                        case "2":
                            context.startActivity(new Intent(G.appContext, ActivityBallon.class));
                            break;
                        case "3":
                            context.startActivity(new Intent(G.appContext, FirstActivityAnimalQuize.class));
                            break;
                        case "4":
                            context.startActivity(new Intent(G.appContext, ActivityExamine.class));
                            break;
                        case "5":
                            context.startActivity(new Intent(G.appContext, ActivityPaintRecycler.class));
                            break;
                        case "6":
                            context.startActivity(new Intent(G.appContext, ActivityMainStory.class));
                            break;
                        case "7":
                            context.startActivity(new Intent(G.appContext, ActivityMemoryGameLevel.class));
                            break;
                        case "8":
                            // Each store case passes a package name and the static
                            // ActivityAnimalTools.instance to openStoreApp; only the package name
                            // differs between cases.
                            G.instance.openStoreApp("com.jalvotia.entertainment.kids_animal",ActivityAnimalTools.instance);
                            break;
                        case "9":
                            G.instance.openStoreApp("com.jalvotia.entertainment.kids_fruit",ActivityAnimalTools.instance);
                            break;
                        case "10":
                            G.instance.openStoreApp("com.jalvotia.entertainment.storymusic",ActivityAnimalTools.instance);
                            break;
                        case "11":
                            G.instance.openStoreApp("com.jalvotia.entertainment.kidspersianalphabet",ActivityAnimalTools.instance);
                            break;
                        case "12":
                            G.instance.openStoreApp("com.jalvotia.entertainment.kidsanimalenglish",ActivityAnimalTools.instance);
                            break;
                        case "13":
                            G.instance.openStoreApp("com.jalvotia.entertainment.kidsenglishalphabet",ActivityAnimalTools.instance);
                            break;
                        case "14":
                            G.instance.openStoreApp("com.jalvotia.entertainment.kids_body",ActivityAnimalTools.instance);
                            break;
                        case "15":
                            G.instance.openStoreApp("com.jalvotia.entertainment.kids_lalaei",ActivityAnimalTools.instance);
                            break;
                        case "16":
                            G.instance.openStoreApp("com.jalvotia.entertainment.kids_happy_music",ActivityAnimalTools.instance);
                            break;
                        case "17":
                            G.instance.openStoreApp("com.jalvotia.entertainment.birthday",ActivityAnimalTools.instance);
                            break;
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(final ToolClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Inflates item_recycler_list_tools without attaching it, leaving RecyclerView to add the row
     * to parent itself.
     */
    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_list_tools, parent, false);
        return new ToolViewHolder(view);
    }


    /**
     * The holder keeps the title and icon views so that binding does not search for them again,
     * and it attaches the row click once at creation.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView icon;

        public ToolViewHolder(final View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_user);
            titleView = itemView.findViewById(R.id.item_txt_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time so the item matches the row's current
                    // place. clickListener must be set before any row tap, since it is called
                    // without a null check.
                    clickListener.onItemClick(itemView, getAdapterPosition(), items.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface ToolClickListener {
        void onItemClick(View v, int position, ToolItem item);
    }

    /**
     * Replaces the held reference with the new list and redraws every row.
     */
    public void setItems(ArrayList<ToolItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
