/*
 * Checks ActivityPuzzle end to end under Robolectric: each test opens the puzzle for a picture id,
 * lays it out at 1080 by 1920, drives it with clicks and main-looper time, and reads the saved
 * records back from the default shared preferences. The solve helper starts a game from img_0 and
 * taps tiles until each rotation is a multiple of 360, relying on the activity's rotations, tiles
 * and running fields. Tests that need a saved name or records seed them before opening the
 * activity.
 */
package com.jalvotia.entertainment.kids_tools;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityPuzzleTest {
    /**
     * Toast text expected whenever a finished game sets a new record.
     */
    private static final String NEW_RECORD = "رکورد جدیدی ثبت شد";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestHost.prepareMedia();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup drives the activity through create, start and resume; layOut then gives the views real
     * sizes, as on a 1080 by 1920 screen.
     */
    static <T extends Activity> T laidOut(ActivityController<T> controller) {
        TestHost.layOut(controller.setup().get(), 1080, 1920);
        return controller.get();
    }

    private ActivityPuzzle open(String picId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPuzzle.class).putExtra("PICID", picId);
        return laidOut(Robolectric.buildActivity(ActivityPuzzle.class, intent));
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper for 200 ms lets whatever the click posted within that time run
        // before the test checks state, and it also advances the clock the game times.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Starts a game and turns every tile upright; returns the taps. */
    private int solve(ActivityPuzzle a, int tiles) {
        tap(a.findViewById(R.id.img_0));
        // Tapping img_0 is expected to start a game: board and timer shown, menu hidden.
        assertTrue(shown(a, R.id.frm_game) && shown(a, R.id.rlt_timer) && !shown(a, R.id.main));
        assertEquals(tiles, ((ViewGroup) a.findViewById(R.id.frm_game)).getChildCount());
        int taps = 0;
        // Upright tiles are turned once first: then none is upright and the game is not solved.
        for (int i = 0; i < tiles; i++) {
            if (a.rotations.get(i) % 360 == 0) {
                tap(a.tiles.get(i));
                taps++;
            }
        }
        // At least one tile is off upright now, so the game must still be running.
        assertTrue(a.running);
        for (int i = 0; i < tiles; i++) {
            // The assertion before each tap checks the game has not ended early; the one after
            // both loops checks it ended once every tile was upright.
            while (a.rotations.get(i) % 360 != 0) {
                assertTrue(a.running);
                tap(a.tiles.get(i));
                taps++;
            }
        }
        assertFalse(a.running);
        return taps;
    }

    @Test
    public void solvingSavesRecordShowsResultAndAsksForName() {
        ActivityPuzzle a = open("5");
        // With no saved level, nine tiles and the _easy keys are expected.
        int taps = solve(a, 9);
        assertEquals(NEW_RECORD, ShadowToast.getTextOfLatestToast());
        assertEquals(taps, prefs.getInt("num_step_easy", -1));
        long time = prefs.getLong("time_easy", -1);
        // Every tile needs at least one tap, so a nine-tile solve is at least nine taps, or 1800
        // ms of looper time, plus the start tap, which clears the 1000 ms bound; the one-minute
        // bound caps it.
        assertTrue(time >= 1000 && time < 60000);
        assertEquals(" تعداد حرکات : " + taps, ((TextView) a.findViewById(R.id.txt_num_step)).getText().toString());
        assertTrue(shown(a, R.id.txt_result_time));
        assertTrue(((TextView) a.findViewById(R.id.txt_result_easy)).getText().toString().contains(": " + taps));

        // No name saved yet: the name dialog is up, and refuses an empty name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_save).performClick();
        assertEquals("لطفا یک نام وارد کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(prefs.contains("name"));
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("سارا");
        dialog.findViewById(R.id.img_save).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("سارا", prefs.getString("name", ""));
        assertTrue(((TextView) a.findViewById(R.id.txt_name_user)).getText().toString().contains("سارا"));

        // After three seconds the records screen shows; a tap on it returns to the menu.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // By now the records screen has replaced the board, three seconds after the game ended.
        assertTrue(shown(a, R.id.result) && !shown(a, R.id.frm_game));
        a.findViewById(R.id.result).performClick();
        assertTrue(shown(a, R.id.main));
    }

    @Test
    public void aGameStartedRightAfterLeavingOneCountsOnlyItsOwnMovesAndTime() {
        // With a name already saved, no name dialog is expected after the game.
        prefs.edit().putString("name", "Ali").commit();
        ActivityPuzzle a = open("5");
        tap(a.findViewById(R.id.img_0));
        // One move, then leaving and starting again at once: the record must count only the second
        // game's taps and time.
        tap(a.tiles.get(0));
        a.onBackPressed();
        long start = SystemClock.uptimeMillis();
        int taps = solve(a, 9);
        assertEquals(taps, prefs.getInt("num_step_easy", -1));
        // The saved time may not exceed the time since the restart, so nothing from the first game
        // carries over.
        assertTrue(prefs.getLong("time_easy", -1) <= SystemClock.uptimeMillis() - start);
    }

    @Test
    public void twoQuickTapsThatSolveThePictureSaveTheirMoves() {
        prefs.edit().putString("name", "Ali").commit();
        ActivityPuzzle a = open("5");
        tap(a.findViewById(R.id.img_0));
        int taps = 0;
        // Tiles 0 and 1 are left one turn short of upright, all others upright.
        for (int i = 0; i < 9; i++) {
            // Tiles 0 and 1 stop at 270 and the rest at 0; one more tap each is expected to bring
            // 270 to 360.
            while (a.rotations.get(i) % 360 != (i < 2 ? 270 : 0)) {
                tap(a.tiles.get(i));
                taps++;
            }
        }
        // The two finishing clicks come back to back with no idling between them; both must be
        // counted, giving taps + 2.
        a.tiles.get(0).performClick();
        a.tiles.get(1).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(a.running);
        assertEquals(taps + 2, prefs.getInt("num_step_easy", -1));
    }

    @Test
    public void worseGameKeepsTheSavedRecord() {
        // A seeded record of 3 moves in 1000 ms beats any nine-tile solve, which needs at least
        // nine taps, so it must stay.
        prefs.edit().putString("name", "Ali").putInt("num_step_easy", 3).putLong("time_easy", 1000).commit();
        ActivityPuzzle a = open("12");
        solve(a, 9);
        assertEquals(3, prefs.getInt("num_step_easy", -1));
        assertEquals(1000, prefs.getLong("time_easy", -1));
        // The latest toast, if any, must not be the new-record text.
        assertFalse(NEW_RECORD.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordsLevelDialogAndBack() {
        // 125000 ms is 2 minutes 5 seconds, which the expected text writes as 05 : 02, seconds
        // before minutes.
        prefs.edit().putString("name", "Ali").putInt("num_step_medium", 40).putLong("time_medium", 125000).commit();
        ActivityPuzzle a = open("7");
        a.findViewById(R.id.btn_records).performClick();
        assertTrue(shown(a, R.id.result) && !shown(a, R.id.main));
        assertEquals(" زمان   05 : 02\n تعداد حرکات: 40",
                ((TextView) a.findViewById(R.id.txt_result_medium)).getText().toString());
        // Easy has no seeded record, so it shows the no-record string.
        assertEquals(a.getString(R.string.animal_puzzle_no_record),
                ((TextView) a.findViewById(R.id.txt_result_easy)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.txt_name_user)).getText().toString().contains("Ali"));
        a.findViewById(R.id.result).performClick();

        a.findViewById(R.id.btn_level).performClick();
        // Choosing hard saves "hard" under the level key; the next game is expected to have 25
        // tiles.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_hard).performClick();
        assertEquals("hard", prefs.getString("level", ""));
        a.findViewById(R.id.img_0).performClick();
        assertEquals(25, ((ViewGroup) a.findViewById(R.id.frm_game)).getChildCount());
        assertEquals("سطح سخت", ((TextView) a.findViewById(R.id.txt_level)).getText().toString());

        // Back from a game returns to the menu; back from the menu closes the screen.
        a.onBackPressed();
        assertTrue(shown(a, R.id.main) && !shown(a, R.id.frm_game) && !shown(a, R.id.rlt_timer));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // The saved level comes back on the next opening.
        ActivityPuzzle again = open("7");
        again.findViewById(R.id.img_0).performClick();
        // A fresh activity reads the saved level, so it deals 25 tiles without the level dialog.
        assertEquals(25, again.tiles.size());
    }
}
