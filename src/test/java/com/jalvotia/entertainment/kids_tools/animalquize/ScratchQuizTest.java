/*
 * Drives the animal quiz's two screens. The first screen starts or continues a game and shows a
 * grid of stages; the second screen shows one stage, with a cover to scratch, four answers, stars,
 * a countdown and sounds. Progress is kept in SharedPreferences "mydata" as slash-terminated lists
 * of 87 entries. str_numbers_random holds the animal order. In str_animals_name, 2 marks the open
 * stage, -1 a locked one, 1 a stage answered right and 0 one answered wrong, as the expected
 * strings show. str_stage_score_easy holds each stage's stars. save() writes a known state before
 * a screen is built, and the helpers read the same keys back.
 */
package com.jalvotia.entertainment.kids_tools.animalquize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.R;
import com.jalvotia.entertainment.kids_tools.TestHost;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchQuizTest {
    /**
     * PLAYED is the toast expected for a stage already played, LOCKED the one for a locked stage.
     */
    static final String PLAYED = "اینو قبلا بازی کردی عزیزم!", LOCKED = "قفله عزیزم. مراحل قبلی رو باید اول حل کنی";
    SharedPreferences prefs;

    @Before
    public void setUp() {
        TestHost.prepareMedia();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mydata", 0);
    }

    static void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs everything posted up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens stage 1 as the app does, from the first screen, which fills the animal lists. */
    static ActivityController<SecendActivityAnimalQuize> stage() {
        Robolectric.buildActivity(FirstActivityAnimalQuize.class).setup();
        // Extra "pos" 0 selects the first stage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecendActivityAnimalQuize.class).putExtra("pos", 0);
        return Robolectric.buildActivity(SecendActivityAnimalQuize.class, intent).setup();
    }

    static Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        // This is the dialog the click opened only if the click opens one; otherwise it is
        // whatever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger tap through RecyclerTapListener. */
    static void tapRow(FirstActivityAnimalQuize a, int pos) {
        // Layout is needed so the row exists; the tap lands 5 px inside its top-left corner, with
        // down and up 50 ms apart, and goes to the RecyclerView so its touch listener sees it.
        TestHost.layOut(a, 1080, 1920);
        RecyclerView rv = a.findViewById(R.id.rcl_1);
        View row = rv.getLayoutManager().findViewByPosition(pos);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    void save(String status, String scores, int total) {
        // The identity order maps stage n to animal n + 1, which lets answer() predict the right
        // name; commit makes the values visible before the activity reads them.
        prefs.edit().putString("str_numbers_random", order())
                .putString("str_animals_name", status).putString("str_stage_score_easy", scores)
                .putInt("player_score_total_easy", total).commit();
    }

    static String order() {
        // Builds "0/1/.../86/" with a slash after every entry, including the last.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 87; i++) s.append(i).append('/');
        return s.toString();
    }

    static String rest(String value, int from) {
        // Repeats value for indices from..86; for example rest("-1", 1) gives 86 entries, so "2/"
        // + rest("-1", 1) has all 87.
        StringBuilder s = new StringBuilder();
        for (int i = from; i < 87; i++) s.append(value).append('/');
        return s.toString();
    }

    static TextView answer(SecendActivityAnimalQuize s, int stage, boolean right, String names) {
        // randomNumberArray holds 0-based animal indices, so with order() saved, stage 0 is animal
        // 1 and its name resource is t_persian1 or t_english1.
        int animal = Integer.parseInt(s.randomNumberArray[stage]) + 1;
        String name = s.getString(s.getResources().getIdentifier(names + animal, "string", s.getPackageName()));
        for (int id : new int[]{R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4})
            if (text(s, id).equals(name) == right) return s.findViewById(id);
        throw new AssertionError("no such answer");
    }

    @Test
    public void newGameRefusesShortNameThenStartsShuffledGameWithStageOnePlayable() {
        FirstActivityAnimalQuize a = Robolectric.buildActivity(FirstActivityAnimalQuize.class).setup().get();
        Dialog d = click(a, R.id.btn_newgame);
        ((EditText) d.findViewById(R.id.edt_player)).setText("a");
        // A one-letter name is refused with a toast, and the dialog stays open.
        d.findViewById(R.id.btn_start).performClick();
        assertEquals("یک نام وارد کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.edt_player)).setText("سارا");
        d.findViewById(R.id.btn_start).performClick();
        assertFalse(d.isShowing());
        assertEquals("سارا", prefs.getString("player_name", ""));
        String[] saved = prefs.getString("str_numbers_random", "").split("/");
        // Sorting numerically and rejoining must give 0..86 exactly, so the saved order is a
        // permutation of all 87 animals with no duplicate.
        Arrays.sort(saved, Comparator.comparingInt(Integer::parseInt));
        assertEquals(order(), String.join("/", saved) + "/");
        // A new game opens stage 1 and locks the other 86.
        assertEquals("2/" + rest("-1", 1), prefs.getString("str_animals_name", ""));

        tapRow(a, 1);
        // A locked stage only shows a toast; the open stage 0 then starts the stage screen with
        // its position.
        assertEquals(LOCKED, ShadowToast.getTextOfLatestToast());
        tapRow(a, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SecendActivityAnimalQuize.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("pos", -1));

        // The first back returns from the grid to the button bar, and the second back closes the
        // screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_btns).getVisibility());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void stageScratchedAndAnsweredRightThenNextStageAnsweredWrong() {
        // Stage 1 open, every score 0, total 0.
        save("2/" + rest("-1", 1), rest("0", 0), 0);
        ActivityController<SecendActivityAnimalQuize> c = stage();
        SecendActivityAnimalQuize s = c.get();
        // Closes the dialog shown when the stage opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        TestHost.layOut(s, 1080, 1920);
        idle(300);
        // After layout and 300 ms the cover bitmap is filled with the grey #bdbcc2.
        assertEquals(Color.parseColor("#bdbcc2"), s.drawBitmap.getPixel(20, 40));

        View img = s.findViewById(R.id.img);
        // One stroke along y = 40 from x = 10 to x = 110 in 4 px steps.
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0));
        for (int i = 1; i <= 25; i++)
            img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + i * 4, 40, 0));
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 110, 40, 0));
        // A transparent pixel on the stroke shows the cover was scratched away there.
        assertEquals(0, Color.alpha(s.drawBitmap.getPixel(50, 40)));
        // The stars left after this scratch, 4, become stage 1's score.
        assertEquals(4, s.starCount);

        answer(s, 0, true, "t_persian").performClick();
        // 2.5 s of looper time lets the result dialog appear.
        idle(2500);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // Stage 1 becomes 1 (answered right) and stage 2 opens.
        assertEquals("1/2/" + rest("-1", 2), prefs.getString("str_animals_name", ""));
        // Stage 1 scores its 4 stars, and the total becomes 4.
        assertEquals("4/" + rest("0", 1), prefs.getString("str_stage_score_easy", ""));
        assertEquals(4, prefs.getInt("player_score_total_easy", 0));
        result.findViewById(R.id.btn_next_stage).performClick();
        assertEquals("2/87", text(s, R.id.txt_stage));

        idle(300);
        View next = s.findViewById(R.id.img_next_stage);
        // The next-stage button stays hidden until the stage is answered.
        assertEquals(View.GONE, next.getVisibility());
        answer(s, 1, false, "t_persian").performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        // A wrong answer stores 0 for stage 2 and opens stage 3, and the stage scores nothing.
        assertEquals("1/0/2/" + rest("-1", 3), prefs.getString("str_animals_name", ""));
        assertEquals("4/0/" + rest("0", 2), prefs.getString("str_stage_score_easy", ""));
        next.performClick();
        assertEquals("3/87", text(s, R.id.txt_stage));
        // Destroying the activity stops its timers and players before the next test.
        c.pause().stop().destroy();
    }

    @Test
    public void continueRebuildsGridFromPrefsAndIsHiddenWithoutProgress() {
        ActivityController<FirstActivityAnimalQuize> first = Robolectric.buildActivity(FirstActivityAnimalQuize.class).setup();
        // With nothing saved, the continue button stays hidden.
        assertEquals(View.GONE, first.get().findViewById(R.id.lin_btn_continue).getVisibility());
        first.pause().stop().destroy();

        // Stage 1 right with 3 stars, stage 2 wrong, stage 3 open, total 3.
        save("1/0/2/" + rest("-1", 3), "3/0/" + rest("0", 2), 3);
        FirstActivityAnimalQuize a = Robolectric.buildActivity(FirstActivityAnimalQuize.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_btn_continue).getVisibility());
        assertEquals("3", text(a, R.id.txt_user_score));
        a.findViewById(R.id.btn_continue).performClick();
        // Played stages 0 and 1 and locked stage 3 each show a toast and start nothing.
        for (int pos : new int[]{0, 1, 3}) {
            tapRow(a, pos);
            assertEquals(pos == 3 ? LOCKED : PLAYED, ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        tapRow(a, 2);
        // Only the open stage, position 2, starts the stage screen.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void languageLevelAndVolumeAreSaved() {
        save("2/" + rest("-1", 1), rest("0", 0), 0);
        FirstActivityAnimalQuize a = Robolectric.buildActivity(FirstActivityAnimalQuize.class).setup().get();
        // The first screen plays looping background music.
        assertTrue(a.musicPlayer.isLooping() && a.musicPlayer.isPlaying());

        click(a, R.id.btn_language).findViewById(R.id.txt_english).performClick();
        // English is saved as language 1 and the hard level as level_game 1.
        assertEquals(1, prefs.getInt("language", 0));
        click(a, R.id.btn_level).findViewById(R.id.txt_hard).performClick();
        assertEquals(1, prefs.getInt("level_game", 0));

        SeekBar seek = click(a, R.id.img_sound).findViewById(R.id.seek_sound);
        // Progress is volume times 10; with no saved volume the bar shows 10, and progress 3 saves
        // and applies 0.3.
        assertEquals(10, seek.getProgress());
        seek.setProgress(3);
        assertEquals(0.3f, prefs.getFloat("volume", 1), 1e-6);
        assertEquals(0.3f, shadowOf(a.musicPlayer).getLeftVolume(), 1e-6);
        // Volume down lowers the volume by 0.1, from 0.3 to 0.2, and moves the bar of the dialog
        // that is still open to 2.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals(0.2f, prefs.getFloat("volume", 1), 1e-6);
        assertEquals(2, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_sound)).getProgress());

        ActivityController<SecendActivityAnimalQuize> c = stage();
        // With level 1 saved, the stage's scratch stroke is 10 wide.
        assertEquals(10f, c.get().drawPaint.getStrokeWidth(), 0);
        // answer() throws if no button shows the English name, so this checks that language 1
        // shows t_english names.
        answer(c.get(), 0, true, "t_english");
        c.pause().stop().destroy();
    }

    @Test
    public void recycledRowWithNoStarsShowsWhiteStars() {
        // The two items differ in picture and in the fourth argument, 4 and 0; the second is the
        // row with no stars.
        GameListAdapter adapter = new GameListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new GameItem("p_1", "", 1, 4, ""), new GameItem("p_2", "", 1, 0, ""))));
        GameListAdapter.GameViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding the same holder first to the 4-star row and then to the 0-star row checks that
        // star1 is reset to white, not left from the earlier binding.
        adapter.onBindViewHolder(h, 0);
        adapter.onBindViewHolder(h, 1);
        assertEquals(R.drawable.star_white_icon, shadowOf(h.star1.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scratchAndAnswerBeforeCoverThenNextStageReleasesOldPlayers() {
        save("2/" + rest("-1", 1), rest("0", 0), 0);
        SecendActivityAnimalQuize s = stage().get();
        TestHost.layOut(s, 1080, 1920);
        View img = s.findViewById(R.id.img);
        // A short scratch and a wrong answer, without closing the opening dialog, still leave the
        // stage ready for the next one.
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0));
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 40, 0));
        answer(s, 0, false, "t_persian").performClick();
        idle(300);
        // The current players are kept before the next stage replaces them.
        ArrayList<MediaPlayer> old = new ArrayList<>(Arrays.asList(s.correctSound, s.incorrectSound, s.unlockSound, s.animalSound));
        s.findViewById(R.id.img_next_stage).performClick();
        // countdownSound is read after the tap, so the player that field then holds must also end
        // up released.
        old.add(s.countdownSound);
        idle(300);
        // END is the MediaPlayer state after release().
        for (MediaPlayer p : old) assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
    }

    @Test
    public void countdownStopsWhilePausedAndGoesOnAfterResume() throws Exception {
        save("2/" + rest("-1", 1), rest("0", 0), 0);
        ActivityController<SecendActivityAnimalQuize> c = stage();
        TestHost.layOut(c.get(), 1080, 1920);
        // The countdown runs on another thread, so real sleeps and waitUntil, which polls up to
        // 400 times 50 ms, are used instead of looper time alone.
        c.pause();
        idle(300);
        c.resume();
        TestHost.waitUntil(() -> "29".equals(text(c.get(), R.id.txt_showtime)));
        c.pause();
        // Stays paused for 1.3 s of real time, longer than one countdown step; idle(0) then runs
        // any work that was posted meanwhile.
        Thread.sleep(1300);
        idle(0);
        c.resume();
        // After resuming, the count must go on to 28.
        TestHost.waitUntil(() -> "28".equals(text(c.get(), R.id.txt_showtime)));
        c.pause().stop().destroy();
    }
}
