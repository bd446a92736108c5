/*
 * Plays the memory game activity through its level buttons: a level builds a GridLayout of
 * face-down cards with each picture twice, tapped pairs are compared, a wrong pair turns back
 * after a delay, and clearing the board shows a win toast and plays a win sound. Cards are grouped
 * by their tag, which is the picture number, and a card's face is checked by the drawable resource
 * it was created from. Delayed work is released by advancing the main looper's clock, not by
 * waiting in real time.
 */
package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {
    ActivityMemoryGameLevel a;

    @Before
    public void setUp() {
        TestHost.prepareMedia();
        // A new activity is built before each test, so every test starts on the level list.
        a = Robolectric.buildActivity(ActivityMemoryGameLevel.class).setup().get();
    }

    /** The new board's face-down cards, by picture. */
    List<List<ImageView>> start(int button, int pairs) {
        a.findViewById(button).performClick();
        // Choosing a level hides the level list.
        assertEquals(View.GONE, a.findViewById(R.id.lnrMemoryLevels).getVisibility());
        GridLayout board = a.findViewById(R.id.grdMemoryBoard);
        Map<Object, List<ImageView>> cards = new HashMap<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            ImageView card = (ImageView) board.getChildAt(i);
            assertUp(card, false);
            // The tag is the picture number, so cards with the same tag form one pair.
            cards.computeIfAbsent(card.getTag(), k -> new ArrayList<>()).add(card);
        }
        // For example, easy gives 3 pairs: 6 cards and 3 distinct tags, each held by exactly 2
        // cards.
        assertEquals(pairs * 2, board.getChildCount());
        assertEquals(pairs, cards.size());
        for (List<ImageView> pair : cards.values())
            assertEquals(2, pair.size());
        return new ArrayList<>(cards.values());
    }

    void assertUp(ImageView card, boolean up) {
        // Face up shows drawable p_<tag>; face down shows memory_card_back.
        int face = up ? a.getResources().getIdentifier("p_" + card.getTag(), "drawable", a.getPackageName()) : R.drawable.memory_card_back;
        assertEquals(face, shadowOf(card.getDrawable()).getCreatedFromResId());
    }

    static void idle() {
        // The tests rely on every flip-back delay the game posts being shorter than one second of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void gamesOfTwoLevelsArePlayedToTheEnd() {
        for (int[] level : new int[][]{{R.id.btnMemoryEasy, 3}, {R.id.btnMemoryHard, 8}}) {
            // The toast count is per level, so it is cleared before each round.
            ShadowToast.reset();
            List<List<ImageView>> p = start(level[0], level[1]);
            // The first cards of two different pictures make a deliberate wrong pair; idle() turns
            // them back before the matching starts.
            p.get(0).get(0).performClick();
            p.get(1).get(0).performClick();
            idle();
            // Matching every pair in turn clears the board, and the last match wins the game.
            for (List<ImageView> pair : p) {
                pair.get(0).performClick();
                pair.get(1).performClick();
                assertUp(pair.get(0), true);
                assertUp(pair.get(1), true);
            }
            // Exactly one toast per round: wrong pairs and single matches show none.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(a.getString(R.string.memory_win), ShadowToast.getTextOfLatestToast());
            assertEquals(R.raw.memory_game_win, shadowOf(G.mediaPlayer).getSourceResId());
            // Back during a game returns to the level list; back on the level list closes the
            // activity.
            a.onBackPressed();
            assertEquals(View.VISIBLE, a.findViewById(R.id.lnrMemoryLevels).getVisibility());
        }
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPairTurnsBackTapsWhileTurningAreIgnoredAndUpCardsStay() {
        // Medium has 6 pairs.
        List<List<ImageView>> p = start(R.id.btnMemoryMedium, 6);
        ImageView a1 = p.get(0).get(0), a2 = p.get(0).get(1), b1 = p.get(1).get(0), c1 = p.get(2).get(0);
        // a1 twice is one card, so a1-b1 is a wrong pair; c1 comes while it turns back
        a1.performClick();
        a1.performClick();
        b1.performClick();
        assertUp(a1, true);
        assertUp(b1, true);
        // c1 is tapped while the wrong pair is still face up, so it is ignored and stays down.
        c1.performClick();
        assertUp(c1, false);
        idle();
        // After the delay both cards of the wrong pair are face down again.
        assertUp(a1, false);
        assertUp(b1, false);
        // a matched pair stays up; a tap on it does nothing
        a1.performClick();
        a2.performClick();
        a1.performClick();
        b1.performClick();
        // b1 and c1 form a new wrong pair, so both turn back after idle while the matched a1 and
        // a2 stay up.
        c1.performClick();
        idle();
        assertUp(a1, true);
        assertUp(a2, true);
        assertUp(b1, false);
        assertUp(c1, false);
    }
}
