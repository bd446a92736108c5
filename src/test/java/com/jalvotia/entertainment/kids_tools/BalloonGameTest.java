/*
 * Plays one round of the balloon game on a landscape screen: accepts the language dialog's
 * default, lets balloons rise until a right one and a wrong one are both on screen, taps each, and
 * checks the guide counter, the toast and the next question. It then asks many more questions and
 * checks that leaving the game stops new balloons. Time moves through BubbleGameTest.play, because
 * the endless movement never lets the main looper go idle.
 */
package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class BalloonGameTest {

    @Before
    public void setUp() {
        TestHost.prepareMedia();
    }

    @Test
    public void rightBalloonShowsWinToastThenNextQuestion_wrongBalloonIsCounted() {
        ActivityController<ActivityBallon> controller = Robolectric.buildActivity(ActivityBallon.class).setup();
        ActivityBallon activity = controller.get();
        TestHost.layOut(activity, 1920, 1080);
        // OK without choosing a radio keeps the default, so questions use the "fa" sounds.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("fa", activity.soundPrefix);
        assertTrue(activity.question.isPlaying());

        // Every twelfth balloon after the first few carries the answer (a decoy may too); one rises every 1.5 s.
        RelativeLayout area = activity.findViewById(R.id.rlt_drawing);
        String answer = activity.correctAnswer;
        View right = null, wrong = null;
        // At most 60 steps of 500 ms, 30 s of game time; each step rescans from scratch because
        // balloons leave the area, so only balloons present together are kept.
        for (int step = 0; step < 60 && (right == null || wrong == null); step++) {
            BubbleGameTest.play(500);
            right = wrong = null;
            for (int i = 0; i < area.getChildCount(); i++) {
                View balloon = area.getChildAt(i);
                if (balloon.getTag().equals(answer))
                    right = balloon;
                else
                    wrong = balloon;
            }
        }
        // The message carries the balloon count, to show how many rose before failing.
        assertNotNull("balloons " + activity.balloons.size(), right);
        assertNotNull(wrong);
        TextView guide = activity.findViewById(R.id.txtGuide);

        wrong.performClick();
        // A wrong tap raises the guide counter to 1 and plays the incorrect sound.
        assertEquals("1", guide.getText().toString());
        assertTrue(activity.incorrect.isPlaying());

        right.performClick();
        assertEquals("0", guide.getText().toString());
        // The win toast uses a custom view, so its text is read from txt_texttoast.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_texttoast);
        assertEquals(answer, toastText.getText().toString());
        assertEquals(answer, ((TextView) activity.findViewById(R.id.txtAnswer)).getText().toString());

        int asked = activity.questionsCount;
        // 2100 ms must cover the pause before the next question starts.
        BubbleGameTest.play(2100);
        assertEquals(asked + 1, activity.questionsCount);
        assertTrue(activity.question.isPlaying());

        // Past the 60 drawn questions the game goes on; leaving it stops the balloons.
        for (int i = 0; i < 60; i++)
            activity.askNextQuestion();
        assertTrue(activity.question.isPlaying());
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // 3000 ms spans two 1.5 s spawn intervals, so an unchanged list size shows spawning
        // stopped.
        int spawned = activity.balloons.size();
        BubbleGameTest.play(3000);
        assertEquals(spawned, activity.balloons.size());
    }
}
