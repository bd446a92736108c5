/*
 * Exercises the animal detail screens: the original-picture page with its names, name sound and
 * three action tiles, the information page, the GIF player and the settings page. Each test sets a
 * static selector (picId, itemNumber or gifNumber) before building the activity, then checks the
 * content chosen by that value. The helpers resolve resources by name, pop the next intent the
 * activity started, and compare backgrounds by drawable constant state. TestHost.prepareMedia runs
 * before every test, ahead of any screen that plays sound.
 */
package com.jalvotia.entertainment.kids_tools;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.image_coloring.ColoringActivity;
import com.jalvotia.entertainment.kids_tools.image_painting.ActivityPainting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnimalPageTest {

    @Before
    public void setUp() {
        TestHost.prepareMedia();
    }

    /**
     * Resolves a resource id from its name and type in the app package, so tests can build names
     * such as "t_persian" plus a number; getIdentifier returns 0 for a name that does not exist.
     */
    private static int id(String name, String type) {
        return G.resources.getIdentifier(name, type, G.packageName);
    }

    /**
     * Each call consumes one queued start from Robolectric, so calling it after every click reads
     * that click's intent; null means nothing more was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Dereferences the popped intent, so it throws when nothing was started; use it only where a
     * start is expected.
     */
    private static String started(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so an identity check tells
     * whether the background came from the named drawable without comparing pixels.
     */
    private static boolean sameDrawable(View v, String name) {
        return v.getBackground().getConstantState() == v.getContext().getDrawable(id(name, "drawable")).getConstantState();
    }

    @Test
    public void originalPicShowsNamesAndOpensEachTile() {
        ActivityOriginalPic.picId = "6";
        ActivityOriginalPic a = ActivityPuzzleTest.laidOut(Robolectric.buildActivity(ActivityOriginalPic.class));
        assertEquals(a.getString(id("t_persian6", "string")), a.persianNameText.getText().toString());
        assertEquals(a.getString(id("t_english6", "string")), a.englishNameText.getText().toString());
        assertTrue(sameDrawable(a.findViewById(R.id.lnrOriginalPic), "shape_shadow_blue"));
        a.englishNameText.performClick();
        // Only the source resource of the shared G.mediaPlayer is checked, so en6 must be the
        // sound loaded by the English-name tap.
        assertEquals(id("en6", "raw"), shadowOf(G.mediaPlayer).getSourceResId());

        a.picImageView.performClick();
        assertEquals(ActivityGifPlay.class.getName(), started(a));
        assertEquals("6", ActivityGifPlay.gifNumber);

        RecyclerView tiles = a.findViewById(R.id.rvAnimals);
        // The three tiles are puzzle, information and paint, in that order; the clicks below
        // depend on those positions.
        assertEquals(3, tiles.getChildCount());
        assertEquals(a.getString(id("t_animal_tools1", "string")),
                ((TextView) tiles.getChildAt(0).findViewById(R.id.tvAnimalName)).getText().toString());
        tiles.getChildAt(0).performClick();
        // The puzzle screen gets the picture through the "PICID" extra, while the information
        // screen reads the static itemNumber.
        Intent puzzle = next(a);
        assertEquals(ActivityPuzzle.class.getName(), puzzle.getComponent().getClassName());
        assertEquals("6", puzzle.getStringExtra("PICID"));
        tiles.getChildAt(1).performClick();
        assertEquals(ActivityInformation.class.getName(), started(a));
        assertEquals("6", ActivityInformation.itemNumber);
        // The third tile opens a dialog whose OK and Cancel buttons lead to painting and to
        // coloring; the loop taps the tile again each round because a pressed button dismisses the
        // dialog.
        String[] buttons = {"btnOk", "btnCancel"};
        Class<?>[] targets = {ActivityPainting.class, ColoringActivity.class};
        for (int i = 0; i < 2; i++) {
            tiles.getChildAt(2).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id(buttons[i], "id")).performClick();
            assertFalse(dialog.isShowing());
            Intent paint = next(a);
            assertEquals(targets[i].getName(), paint.getComponent().getClassName());
            assertEquals("6", paint.getStringExtra("PICID"));
        }
        // Back: the interstitial stand-in has no ad, the screen just closes.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Back must only finish the page and start no other screen.
        assertNull(next(a));
    }

    @Test
    public void informationShowsLinesOnGroupColourAndShares() {
        ActivityInformation.itemNumber = "2";
        ActivityInformation a = Robolectric.buildActivity(ActivityInformation.class).setup().get();
        String text = a.infoText.getText().toString();
        // The stored text marks line breaks with '-', and the screen shows each '-' as a newline;
        // the next line checks that item 2 really has one.
        assertEquals(a.getString(id("t_information2", "string")).replace('-', '\n'), text);
        assertTrue(text.contains("\n"));
        assertTrue(sameDrawable(a.rootLayout, "shape_shadow_blue"));
        a.shareImage.performClick();
        // Sharing must go through the system chooser, not straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, next(a).getAction());
    }

    @Test
    public void gifPlayPlaysMusicWhereAvailableElseTheName() {
        Robolectric.buildActivity(ActivityMain.class).setup();
        // Each row pairs a GIF number with the raw sound expected: item 2 has a music track, while
        // item 10 falls back to its name sound fa10.
        String[][] cases = {{"2", "music2"}, {"10", "fa10"}};
        for (String[] c : cases) {
            ActivityGifPlay.gifNumber = c[0];
            ActivityGifPlay a = Robolectric.buildActivity(ActivityGifPlay.class).setup().get();
            assertTrue(sameDrawable(a.gifImage, "t_" + c[0]));
            assertEquals(id(c[1], "raw"), shadowOf(G.mediaPlayer).getSourceResId());
            a.onBackPressed();
            // Back releases the player and clears G.mediaPlayer, so each round starts with no
            // player.
            assertNull(G.mediaPlayer);
            assertTrue(a.isFinishing());
        }
        // Closed without the back key, e.g. by the system: the sound stops too.
        Robolectric.buildActivity(ActivityGifPlay.class).setup().pause().stop().destroy();
        assertNull(G.mediaPlayer);
    }

    @Test
    public void settingsAreSavedAndRestored() {
        ActivitySettings s = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // Robolectric starts every test with empty preferences, so these are the defaults.
        assertTrue(s.animationPictureRadio.isChecked() && s.animalSoundRadio.isChecked() && s.gifRadio.isChecked());
        assertTrue(s.persianNameCheck.isChecked() && s.englishNameCheck.isChecked() && s.hiddenAdCheck.isChecked());
        s.originalPictureRadio.performClick();
        s.persianRadio.performClick();
        s.showDialogRadio.performClick();
        s.englishNameCheck.performClick();
        s.hiddenAdCheck.performClick();
        // Clicks take effect at once in the static MusicAdapter fields, without reopening
        // anything.
        assertTrue(MusicAdapter.showOriginalPicture && MusicAdapter.showDialog && MusicAdapter.showPersianName);
        assertFalse(MusicAdapter.showEnglishName);
        // The Persian radio stores sound type 1; the English radio later stores 2.
        assertEquals(1, MusicAdapter.soundType);
        s.shareImage.performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(s).getAction());

        // Reopened: every choice comes back, the dialog choice included.
        ActivitySettings again = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        assertTrue(again.originalPictureRadio.isChecked() && again.persianRadio.isChecked());
        assertTrue(again.showDialogRadio.isChecked() && !again.gifRadio.isChecked());
        assertTrue(again.persianNameCheck.isChecked());
        assertFalse(again.englishNameCheck.isChecked() || again.hiddenAdCheck.isChecked());
        // Changing another setting keeps the ad choice that was saved.
        again.englishRadio.performClick();
        // The -1 and true defaults make a missing key fail the asserts, so the values must really
        // be stored.
        SharedPreferences p = again.getSharedPreferences("ANIMALSETTINGS11", Context.MODE_PRIVATE);
        assertEquals(2, p.getInt("SOUNDFORPLAY1", -1));
        assertFalse(p.getBoolean("SHOWADAD1", true));
        assertEquals(2, MusicAdapter.soundType);
    }
}
