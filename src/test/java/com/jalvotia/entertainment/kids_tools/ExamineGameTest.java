/*
 * Tests the picture quiz: four pictures carry ids in their tags and one equals correctId. A wrong
 * tap must release the explain player, turn that picture white, shake it and play the wrong sound;
 * a right tap must release that sound and show a dialog, and closing it builds a new choice list.
 * Other tests check randomDistinct, matching in each picture position, and that the language radio
 * is saved and used to replay the question.
 */
package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class ExamineGameTest {

    @Before
    public void setUp() {
        TestHost.prepareMedia();
    }

    /**
     * Assumes the background is a ColorDrawable; any other background fails the cast.
     */
    private static int color(ImageView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void rightPictureShowsCorrectDialogThenNextQuestion_wrongPictureShakesAndTurnsWhite() {
        ActivityExamine activity = Robolectric.buildActivity(ActivityExamine.class).setup().get();
        ImageView[] pictures = {activity.answerImage1, activity.answerImage2, activity.answerImage3, activity.answerImage4};
        ImageView right = null, wrong = null;
        for (ImageView picture : pictures) {
            // Each picture's tag is its picture id; the right one equals correctId.
            if (picture.getTag().equals(activity.correctId))
                right = picture;
            else
                wrong = picture;
        }

        // The players refuse calls made in a wrong state, as on a device.
        MediaPlayer explain = activity.explainPlayer;
        shadowOf(explain).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        wrong.performClick();
        // END shows that the wrong tap released the explain player.
        assertEquals(State.END, shadowOf(explain).getState());
        assertEquals(Color.WHITE, color(wrong));
        // The shared vibrate animation is set on the wrong picture.
        assertSame(G.vibrateAnimation, wrong.getAnimation());
        assertTrue(activity.player.isPlaying());

        // The list reference is kept to prove that the next question builds a new list.
        ArrayList<Integer> asked = activity.choices;
        MediaPlayer wrongSound = activity.player;
        shadowOf(wrongSound).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        right.performClick();
        assertEquals(State.END, shadowOf(wrongSound).getState());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.imgPic).performClick();
        // Closing the dialog posts work, so the looper is idled before the next question is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotSame(asked, activity.choices);
        assertTrue(activity.choices.contains(activity.correctId));
        // The white mark on the wrong picture is cleared for the new question.
        assertEquals(Color.TRANSPARENT, color(wrong));
    }

    @Test
    public void randomDistinctGivesDistinctNumbersFromTheRange() {
        ActivityExamine activity = Robolectric.buildActivity(ActivityExamine.class).setup().get();
        for (int round = 0; round < 300; round++) {
            // Four distinct numbers from 1 to 4 must be exactly 1, 2, 3 and 4; 300 rounds give a
            // duplicate many chances to show.
            ArrayList<Integer> picks = activity.randomDistinct(1, 4, 4);
            assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), new HashSet<>(picks));
        }
    }

    @Test
    public void answerCheckMatchesEachPictureWithTheSpokenOne() {
        ActivityExamine activity = Robolectric.buildActivity(ActivityExamine.class).setup().get();
        ImageView[] pictures = {activity.answerImage1, activity.answerImage2, activity.answerImage3, activity.answerImage4};
        for (int k = 0; k < 4; k++) {
            for (int i = 0; i < 4; i++)
                pictures[i].setTag(i == k ? activity.correctId : activity.correctId + 100 + i);
            int shown = ShadowDialog.getShownDialogs().size();
            // (k + 1) % 4 picks a wrong neighbour and wraps 3 round to 0.
            ImageView wrong = pictures[(k + 1) % 4];
            wrong.performClick();
            assertEquals(Color.WHITE, color(wrong));
            // A wrong tap must show no dialog.
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
            pictures[k].performClick();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            ShadowDialog.getLatestDialog().findViewById(R.id.imgPic).performClick();
            // Closing the dialog starts a new question, and the next round sets the tags again
            // from the new correctId.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void languageRadioIsSavedAndRestored() {
        ActivityExamine first = Robolectric.buildActivity(ActivityExamine.class).setup().get();
        // With no saved choice, the sound radio is checked.
        assertTrue(first.soundRadio.isChecked());
        first.enRadio.performClick();
        // The choice is saved as "en" under QUESTIONSTATE in the EXAMINE preferences.
        assertEquals("en", first.getSharedPreferences("EXAMINE", Context.MODE_PRIVATE).getString("QUESTIONSTATE", null));

        ActivityExamine second = Robolectric.buildActivity(ActivityExamine.class).setup().get();
        assertTrue(second.enRadio.isChecked());
        // Repeat replays the question with "en" plus correctId, with no +1 here.
        second.repeatImage.performClick();
        assertEquals(second.getResources().getIdentifier("en" + second.correctId, "raw", second.getPackageName()),
                shadowOf(second.player).getSourceResId());
    }
}
