/*
 * Shows animal rows in a RecyclerView, looking up each row's title and picture by resource name
 * when the row is bound instead of storing resource ids. The adapter keeps a reference to the
 * caller's list. onCreateViewHolder inflates a row, and the holder wires its own click handler.
 * onBindViewHolder then fills in the text, the image and a background shape. Taps go from the
 * holder to an optional AnimalClickListener set by setOnItemClickListener, and loadItems redraws
 * every row after the list changes.
 */
package com.jalvotia.entertainment.kids_tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AnimalItemAdapter extends RecyclerView.Adapter<AnimalItemAdapter.AnimalViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<AnimalItem> items;
    private AnimalClickListener clickListener;
    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear once
     * loadItems is called.
     */
    AnimalItemAdapter(Context context, ArrayList<AnimalItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AnimalViewHolder holder, int position) {
        String textKey=items.get(position).textKey;
        String imageKey=items.get(position).imageKey;
        // Each name is the key plus the 1-based position: with textKey "animal" at position 0, the
        // lookup asks for string "animal1", and the drawable likewise uses imageKey plus "1".
        holder.titleView.setText(G.resources.getIdentifier(textKey + (position + 1), "string", G.packageName));
        holder.iconView.setImageResource(G.resources.getIdentifier(imageKey + (position + 1), "drawable", G.packageName));
        // Only remainders 0, 1 and 2 set a shape: position 9 gives 9 % 8 = 1 and so shape_opt_3,
        // while remainders 3 to 7 leave the background untouched.
        switch (position % 8) {
            case 0:
                holder.layout.setBackgroundResource(R.drawable.shape_opt_2);
                break;
            case 1:
                holder.layout.setBackgroundResource(R.drawable.shape_opt_3);
                break;
            case 2:
                holder.layout.setBackgroundResource(R.drawable.shape_opt_1);
                break;
            default:
                break;
        }

    }

    @Override
    public AnimalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycler_animal_items, parent, false);
        return new AnimalViewHolder(view);
    }

    void loadItems() {
        notifyDataSetChanged();
    }

    void setOnItemClickListener(final AnimalClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class AnimalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView iconView;
        LinearLayout layout;
        AnimalViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.lnrMain);
            titleView = view.findViewById(R.id.tvAnimalName);
            iconView = view.findViewById(R.id.imgAnimalOpt);
            titleView.setTypeface(G.iranSansBoldTypeface);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(final View view) {
            // Taps are ignored until setOnItemClickListener has supplied a listener.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }

    public interface AnimalClickListener {
         void onItemClick(View v, int position);
    }
}
