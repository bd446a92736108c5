/*
 * Plays one round of the bubble game in English: five bubbles show, a wrong tap only plays a
 * sound, a right tap disables that bubble, claps and shows the answer, and after a pause the next
 * question plays. Leaving right after a correct tap must freeze the bubbles, stop the next
 * question and release the question player. play is shared with the balloon test to move time
 * forward.
 */
package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class BubbleGameTest {

    /**
     * Plays the main looper forward by ms, one task at a time. The game's endless movement keeps
     * asking for frames, and each frame moves Robolectric's clock on, so idleFor would never end.
     */
    static void play(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The end is measured on Robolectric's clock, which the tasks themselves move forward.
        long end = SystemClock.uptimeMillis() + ms;
        for (;;) {
            // The next task time is read again every pass, so tasks posted by the task just run
            // are picked up too.
            long next = looper.getNextScheduledTaskTime().toMillis();
            // Stops once the next task lies past the end, or when nothing is queued (time 0 and
            // idle).
            if (next > end || (next == 0 && looper.isIdle()))
                return;
            looper.runOneTask();
        }
    }

    /**
     * Joins every child's x and y into one string, so two snapshots show whether anything moved.
     */
    private static String positions(RelativeLayout area) {
        String at = "";
        for (int i = 0; i < area.getChildCount(); i++)
            at += area.getChildAt(i).getX() + "," + area.getChildAt(i).getY() + " ";
        return at;
    }

    @Before
    public void setUp() {
        TestHost.prepareMedia();
    }

    @Test
    public void rightBubbleShowsAnswerThenNextQuestion_wrongBubblePlaysWrongSound() {
        ActivityController<ActivityBubble> controller = Robolectric.buildActivity(ActivityBubble.class).setup();
        ActivityBubble activity = controller.get();
        TestHost.layOut(activity, 1920, 1080);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing English makes questions load the "en" sounds.
        dialog.findViewById(R.id.radioEn).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());

        RelativeLayout area = activity.findViewById(R.id.rlt_drawing);
        assertEquals(5, area.getChildCount());
        String answer = activity.currentAnswer;
        assertTrue(activity.questionPlayer.isPlaying());
        // Indices are zero-based but raw names start at 1, so index 0 plays en1.
        assertEquals(activity.getResources().getIdentifier("en" + (activity.shuffledIndices.get(0) + 1), "raw",
                activity.getPackageName()), shadowOf(activity.questionPlayer).getSourceResId());

        View right = null, wrong = null;
        for (int i = 0; i < area.getChildCount(); i++) {
            View bubble = area.getChildAt(i);
            if (bubble.getTag().equals(answer))
                right = bubble;
            else
                wrong = bubble;
        }
        assertNotNull(right);

        wrong.performClick();
        assertTrue(activity.incorrectPlayer.isPlaying());
        // A wrong bubble stays enabled, so it can be tapped again.
        assertTrue(wrong.isEnabled());

        right.performClick();
        // The right bubble is disabled so a second tap cannot count again.
        assertFalse(right.isEnabled());
        assertTrue(activity.clapPlayer.isPlaying());
        assertEquals(answer, ((TextView) activity.findViewById(R.id.txtAnswer)).getText().toString());

        // 3600 ms must cover the pause before the next question.
        play(3600);
        assertEquals(1, activity.questionIndex);
        assertNotEquals(answer, activity.currentAnswer);
        assertTrue(activity.questionPlayer.isPlaying());

        // Back right after a correct tap: the bubbles stop and no next question is asked.
        for (int i = 0; i < area.getChildCount(); i++)
            if (area.getChildAt(i).getTag().equals(activity.currentAnswer))
                area.getChildAt(i).performClick();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Positions are taken after destroy; any later movement would change the string.
        String at = positions(area);
        play(3600);
        assertEquals(at, positions(area));
        assertEquals(1, activity.questionIndex);
        // Leaving releases the question player and sets the field to null.
        assertNull(activity.questionPlayer);
    }
}
