/*
 * Runs a pairs-matching game on one screen: a level button calls startGame, which deals a shuffled
 * deck onto the board grid and hides the level choice, and cardClick then turns cards face up two
 * at a time. Shared fields tie the taps together: firstCard holds a card still waiting for its
 * partner, pairsFound counts matches up to pairCount, and turningBack blocks taps while the
 * handler's delayed runnable turns a wrong pair face down. Back from the board cancels that
 * runnable and returns to the levels.
 */
package com.jalvotia.entertainment.kids_tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Memory game: a level choice of 3, 6 or 8 pairs, then a board of face-down cards holding two of
 * each of that many animal pictures p_1..p_87. A card's tag is its picture number and a card is
 * face up while it is selected.
 */
public class ActivityMemoryGameLevel extends AppCompatActivity {

    /**
     * PAIRS and COLUMNS are read at the same level index 0 to 2, one entry per level button: easy
     * deals 6 cards in 3 columns (2 rows), medium 12 in 3 columns (4 rows), hard 16 in 4 columns
     * (4 rows).
     */
    private static final int[] PAIRS = {3, 6, 8};
    private static final int[] COLUMNS = {3, 3, 4};

    LinearLayout levelsLayout;
    GridLayout board;
    ImageView firstCard;
    boolean turningBack;
    int pairCount, pairsFound;
    Handler handler = new Handler();

    private void startGame(int level) {
        pairCount = PAIRS[level];
        pairsFound = 0;
        firstCard = null;
        turningBack = false;
        // Drops a turn-back still pending from an earlier board; otherwise it would later run on
        // discarded cards and could clear a turningBack set by the new game.
        handler.removeCallbacksAndMessages(null);

        ArrayList<Integer> pictures = new ArrayList<>();
        for (int i = 1; i <= 87; i++)
            pictures.add(i);
        // Shuffling all 87 numbers and taking the first pairCount gives distinct pictures, so no
        // two pairs share an image; pairCount must stay at most 87.
        Collections.shuffle(pictures);
        ArrayList<Integer> deck = new ArrayList<>();
        for (int i = 0; i < pairCount; i++) {
            deck.add(pictures.get(i));
            deck.add(pictures.get(i));
        }
        // The second shuffle scatters the two copies of each picture; at level 0 three pictures
        // become six cards in random order.
        Collections.shuffle(deck);

        board.removeAllViews();
        board.setColumnCount(COLUMNS[level]);
        // Cards are square, G.screenWidth divided by one more than the column count; with 4
        // columns each card is G.screenWidth/5 pixels on a side, plus an 8-pixel margin on every
        // side.
        int size = G.screenWidth / (COLUMNS[level] + 1);
        for (int picture : deck) {
            ImageView card = new ImageView(this);
            // The tag is the picture number as an Integer; cardClick compares tags with equals, so
            // only the two copies of one picture match.
            card.setTag(picture);
            card.setScaleType(ImageView.ScaleType.FIT_XY);
            card.setImageResource(R.drawable.memory_card_back);
            card.setOnClickListener(cardClick);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(8, 8, 8, 8);
            board.addView(card, params);
        }
        levelsLayout.setVisibility(View.GONE);
        board.setVisibility(View.VISIBLE);
    }

    private void turnDown(ImageView card) {
        card.setSelected(false);
        card.setImageResource(R.drawable.memory_card_back);
    }

    View.OnClickListener cardClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored while a wrong pair turns back and on cards already face up.
            if (turningBack || view.isSelected())
                return;
            final ImageView card = (ImageView) view;
            card.startAnimation(G.clickFastAnimation);
            card.setSelected(true);
            // The face is found by name from the tag, for example tag 23 shows drawable p_23.
            card.setImageResource(getResources().getIdentifier("p_" + card.getTag(), "drawable", getPackageName()));
            // The first card of a pair stays face up and waits; the second tap decides the pair.
            if (firstCard == null) {
                firstCard = card;
                return;
            }
            final ImageView other = firstCard;
            // Cleared before the comparison, so the next tap starts a new pair whatever the
            // outcome.
            firstCard = null;
            // A match leaves both cards selected, so the check at the top keeps them face up and
            // ignores taps on them for the rest of the game.
            if (other.getTag().equals(card.getTag())) {
                pairsFound++;
                // The win sound and toast come once, on the last match, for example the sixth
                // match at level 1.
                if (pairsFound == pairCount) {
                    G.playRawSound("memory_game_win", false);
                    Toast.makeText(ActivityMemoryGameLevel.this, R.string.memory_win, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Set before posting, so every tap during the 800 ms wait is ignored; the runnable
                // clears it after turning both cards back.
                turningBack = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        turnDown(other);
                        turnDown(card);
                        turningBack = false;
                    }
                }, 800);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back from the board returns to the level choice; back from there leaves.
        if (board.getVisibility() == View.VISIBLE) {
            // Cancels a pending turn-back; turningBack may stay true here, but startGame resets it
            // before the next board is used.
            handler.removeCallbacksAndMessages(null);
            board.setVisibility(View.GONE);
            levelsLayout.setVisibility(View.VISIBLE);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_memory_game);

        levelsLayout = findViewById(R.id.lnrMemoryLevels);
        board = findViewById(R.id.grdMemoryBoard);
        ((TextView) findViewById(R.id.txtMemoryTitle)).setTypeface(G.iranSansBoldTypeface);
        int[] buttonIds = {R.id.btnMemoryEasy, R.id.btnMemoryMedium, R.id.btnMemoryHard};
        for (int i = 0; i < buttonIds.length; i++) {
            // Copied into a final local so each listener captures its own index rather than the
            // loop variable.
            final int level = i;
            Button button = findViewById(buttonIds[i]);
            button.setTypeface(G.iranSansBoldTypeface);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(G.clickFastAnimation);
                    startGame(level);
                }
            });
        }
    }
}
