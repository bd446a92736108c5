/*
 * Feeds a RecyclerView with one row per GameItem, inflating the game_list layout for each new
 * holder and filling it on every bind. GameViewHolder looks up the row's five star images, the
 * main image and the star strip once, so binding only swaps image resources. A row's status picks
 * its main picture and whether the stars show, and its star count picks how many stars turn
 * yellow. Because holders are reused across positions, each bind sets every one of these views
 * again rather than relying on what the holder showed before.
 */
package com.jalvotia.entertainment.kids_tools.animalquize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.R;

import java.util.ArrayList;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {
    ArrayList<GameItem> items = new ArrayList<>();
    Context context;

    /**
     * Keeps a reference to the caller's list itself, so later changes to that list show only after
     * the caller notifies the adapter.
     */
    public GameListAdapter(Context context, ArrayList<GameItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Passing the parent with attachToRoot false lets the layout's own layout params apply
        // while leaving the attaching to the RecyclerView.
        View view = layoutInflater.inflate(R.layout.game_list, viewGroup, false);

        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameViewHolder gameViewHolder, int position) {
        GameItem item = items.get(position);

        // Status 1 looks up a drawable whose resource name equals the item's image name and shows
        // the star strip; 0, 2 and any other value show fixed icons and hide the strip with
        // INVISIBLE, so the row keeps the strip's space.
        if (item.getStatus() == 1) {
            gameViewHolder.movieImage.setImageResource(context.getResources().getIdentifier(item.getImageName(), "drawable", context.getPackageName()));
            gameViewHolder.starsLayout.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 0){
            gameViewHolder.movieImage.setImageResource(R.drawable.x_mark_red_small);
            gameViewHolder.starsLayout.setVisibility(View.INVISIBLE);
        } else if (item.getStatus() == 2){
            gameViewHolder.movieImage.setImageResource(R.drawable.button_play_next);
            gameViewHolder.starsLayout.setVisibility(View.INVISIBLE);
        } else{
            gameViewHolder.movieImage.setImageResource(R.drawable.padlock);
            gameViewHolder.starsLayout.setVisibility(View.INVISIBLE);
        }

        // Each case paints stars 1 to 4 and then leaves the switch to whiten star 5 after it; for
        // example stars 3 gives yellow, yellow, yellow, white, and then a white fifth star.
        switch (item.getStars()) {
            case 1:
                gameViewHolder.star1.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star2.setImageResource(R.drawable.star_white_icon);
                gameViewHolder.star3.setImageResource(R.drawable.star_white_icon);
                gameViewHolder.star4.setImageResource(R.drawable.star_white_icon);
                break;
            case 2:
                gameViewHolder.star1.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star2.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star3.setImageResource(R.drawable.star_white_icon);
                gameViewHolder.star4.setImageResource(R.drawable.star_white_icon);
                break;
            case 3:
                gameViewHolder.star1.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star2.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star3.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star4.setImageResource(R.drawable.star_white_icon);
                break;
            case 4:
                gameViewHolder.star1.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star2.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star3.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star4.setImageResource(R.drawable.star_yellow_icon);
                break;
            case 5:
                gameViewHolder.star1.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star2.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star3.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star4.setImageResource(R.drawable.star_yellow_icon);
                gameViewHolder.star5.setImageResource(R.drawable.star_yellow_icon);
                // Returning here is what keeps star 5 yellow, since every other path ends at the
                // line that whitens it.
                return;
            // A star count outside 1 to 5, including 0, whites out stars 1 to 4 here and star 5
            // below, so a recycled holder keeps none of its previous row's stars.
            default:
                gameViewHolder.star1.setImageResource(R.drawable.star_white_icon);
                gameViewHolder.star2.setImageResource(R.drawable.star_white_icon);
                gameViewHolder.star3.setImageResource(R.drawable.star_white_icon);
                gameViewHolder.star4.setImageResource(R.drawable.star_white_icon);
                break;
        }
        gameViewHolder.star5.setImageResource(R.drawable.star_white_icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, found once at creation, so each bind reuses them without searching
     * the layout again.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        ImageView movieImage;
        LinearLayout starsLayout;

        public GameViewHolder(View itemView) {
            super(itemView);
            star1 = itemView.findViewById(R.id.img_star_1);
            star2 = itemView.findViewById(R.id.img_star_2);
            star3 = itemView.findViewById(R.id.img_star_3);
            star4 = itemView.findViewById(R.id.img_star_4);
            star5 = itemView.findViewById(R.id.img_star_5);
            movieImage = itemView.findViewById(R.id.img_movies);
            starsLayout = itemView.findViewById(R.id.lin_stars);

        }
    }
}
