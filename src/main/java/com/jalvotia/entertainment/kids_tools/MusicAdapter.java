/*
 * Fills the home grid with 87 animal tiles, each bound by building resource names from its number
 * n: picture p_<n>, names t_persian<n> and t_english<n>. A tile tap plays one of the animal's
 * sounds and then opens one of three views. Sound and view are chosen from the static settings at
 * the moment of the tap, and name visibility at each bind, so a settings change needs no new
 * adapter.
 */
package com.jalvotia.entertainment.kids_tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of the home grid: animal n (1..87) at position n-1. The statics hold the settings
 * (ActivityMain loads them at start, ActivitySettings copies each change into them).
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
    public static boolean showOriginalPicture;
    // 0: the animal's sound s<n>, 1: the Persian name fa<n>, 2: the English name en<n>.
    public static int soundType;
    public static boolean showPersianName;
    public static boolean showEnglishName;
    public static boolean showDialog;
    /**
     * Indexed by soundType, so soundType must be 0, 1 or 2; with soundType 1, animal 5 plays fa5.
     */
    private static final String[] soundPrefixes = {"s", "fa", "en"};
    private Context context;

    public MusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Fixed at 87 to match the resource names for 1 to 87; position 86 binds animal 87.
        return 87;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        final int n = position + 1;
        holder.picture.setImageResource(G.resources.getIdentifier("p_" + n, "drawable", G.packageName));
        // setText with an int treats it as a string resource id, so the id found by name is shown
        // as that string's text.
        holder.persianName.setText(G.resources.getIdentifier("t_persian" + n, "string", G.packageName));
        holder.englishName.setText(G.resources.getIdentifier("t_english" + n, "string", G.packageName));
        holder.persianName.setVisibility(showPersianName ? View.VISIBLE : View.GONE);
        holder.englishName.setVisibility(showEnglishName ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures this tile's n, so a recycled holder never plays the
        // animal it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.playRawSound(soundPrefixes[soundType] + n, false);
                // showOriginalPicture takes precedence over showDialog; the GIF screen opens only
                // when both are false.
                if (showOriginalPicture) {
                    // The number is passed in a static field set just before the start, not in the
                    // intent.
                    ActivityOriginalPic.picId = "" + n;
                    context.startActivity(new Intent(context, ActivityOriginalPic.class));
                } else if (showDialog) {
                    showPicture(n);
                } else {
                    ActivityGifPlay.gifNumber = "" + n;
                    context.startActivity(new Intent(context, ActivityGifPlay.class));
                }
            }
        });
    }

    private void showPicture(int n) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_correct_answer);
        ImageView pic = dialog.findViewById(R.id.imgPic);
        // The dialog shows drawable t_<n>, a different resource family from the grid's p_<n>; a
        // tap on the picture closes it.
        pic.setImageResource(G.resources.getIdentifier("t_" + n, "drawable", G.packageName));
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView persianName, englishName;

        MusicViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.imgAnimal);
            persianName = view.findViewById(R.id.txtPersianName);
            englishName = view.findViewById(R.id.txtEnglishName);
        }
    }
}
