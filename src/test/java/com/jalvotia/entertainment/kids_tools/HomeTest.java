/*
 * Robolectric checks of the home screen: the animal grid, how a tapped cell reacts to
 * MusicAdapter's static settings and to saved preferences, and the tools menu that opens games and
 * store pages. The helpers resolve resource names through G's static resources, lay the activity
 * out before asking a RecyclerView for a row's holder, and read intents from the activity shadow's
 * queue of started activities. In the first test, MusicAdapter's static fields are changed step by
 * step and never reset, so each tap sees every setting left by the steps before it.
 */
package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvotia.entertainment.kids_tools.animalquize.FirstActivityAnimalQuize;
import com.jalvotia.entertainment.kids_tools.image_painting.ActivityPaintRecycler;
import com.jalvotia.entertainment.kids_tools.story.ActivityMainStory;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private G app;

	@Before
	public void setUp() {
		// Gives every media source a 500 ms duration and no preparation delay, so the app's
		// MediaPlayer calls can prepare and play under Robolectric.
		TestHost.prepareMedia();
		app = (G) RuntimeEnvironment.getApplication();
	}

	/**
	 * Resolves a name to an id through G's static Resources and package name; getIdentifier
	 * returns 0 when no such resource exists.
	 */
	static int id(String name, String type) {
		return G.resources.getIdentifier(name, type, G.packageName);
	}

	static View row(Activity activity, int listId, int position) {
		// RecyclerView creates holders only after a layout pass. The holder is dereferenced
		// directly, so a position that gets no holder in a 1080 x 1920 window throws
		// NullPointerException.
		TestHost.layOut(activity, 1080, 1920);
		return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
	}

	private static void assertPlaying(String sound) {
		// The shadow records the raw resource id the player was given, so this holds only when the
		// sound was set from a raw resource and not from a file or URI.
		assertEquals(id(sound, "raw"), shadowOf(G.mediaPlayer).getSourceResId());
		assertTrue(G.mediaPlayer.isPlaying());
	}

	private static String started(Activity activity) {
		// getNextStartedActivity removes the intent from the queue, so each call sees the next
		// started activity, or null once all have been read.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeGridShowsAnimalsAndTapFollowsSettings() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		assertEquals(1, ActivityMain.versionCode);
		// For each n from 1 to 87, the flag must be 1 exactly when raw "music" + n exists; for
		// example music1 resolves (see ResourceNamesTest), so entry 1 must be 1.
		for (int n = 1; n <= 87; n++)
			assertEquals(id("music" + n, "raw") != 0 ? 1 : 0, (int) main.musicAvailable.get(n));
		assertEquals(87, ((RecyclerView) main.findViewById(R.id.rvMusic)).getAdapter().getItemCount());
		// Position 4 is the fifth animal, so its resources carry the suffix 5: p_5, t_persian5,
		// s5.
		View cell = row(main, R.id.rvMusic, 4);
		assertEquals(id("p_5", "drawable"), shadowOf(((ImageView) cell.findViewById(R.id.imgAnimal)).getDrawable()).getCreatedFromResId());
		assertEquals(app.getString(id("t_persian5", "string")), ((TextView) cell.findViewById(R.id.txtPersianName)).getText().toString());

		// With the default settings a tap plays the s-sound and opens ActivityGifPlay, passing the
		// animal number as a string.
		cell.performClick();
		assertPlaying("s5");
		assertEquals(ActivityGifPlay.class.getName(), started(main));
		assertEquals("5", ActivityGifPlay.gifNumber);

		// soundType 1 selects the fa sounds, and showDialog shows a picture dialog instead of
		// starting an activity.
		MusicAdapter.soundType = 1;
		MusicAdapter.showDialog = true;
		cell.performClick();
		assertPlaying("fa5");
		Dialog dialog = ShadowDialog.getLatestDialog();
		ImageView pic = dialog.findViewById(R.id.imgPic);
		assertEquals(id("t_5", "drawable"), shadowOf(pic.getDrawable()).getCreatedFromResId());
		// Tapping the picture closes the dialog. The GifPlay intent was already taken by
		// started(), so the null check proves nothing new was started.
		pic.performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		// showDialog is still true from the step above, yet ActivityOriginalPic is expected, so
		// showOriginalPicture wins when both are set.
		MusicAdapter.soundType = 2;
		MusicAdapter.showOriginalPicture = true;
		cell.performClick();
		assertPlaying("en5");
		assertEquals(ActivityOriginalPic.class.getName(), started(main));
		assertEquals("5", ActivityOriginalPic.picId);
	}

	@Test
	public void savedSettingsApplyAtStartAndOnReturn() {
		// commit writes synchronously, so ActivityMain reads these values during setup;
		// SOUNDFORPLAY1 = 1 picks the fa sounds, as soundType 1 does above.
		app.getSharedPreferences("ANIMALSETTINGS11", 0).edit().putBoolean("SHOWPERSIANNAME1", false).putInt("SOUNDFORPLAY1", 1)
				.putBoolean("DOSHOWORIGINALPICTURE1", true).putBoolean("DOSHOWDIALOG1", true).commit();
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		View cell = row(controller.get(), R.id.rvMusic, 0);
		assertEquals(View.GONE, cell.findViewById(R.id.txtPersianName).getVisibility());
		assertEquals(View.VISIBLE, cell.findViewById(R.id.txtEnglishName).getVisibility());
		// The saved dialog flag is copied into MusicAdapter's static field at start.
		assertTrue(MusicAdapter.showDialog);
		cell.performClick();
		assertPlaying("fa1");
		// Both the dialog and original-picture flags are saved as true, and the original picture
		// wins here as well.
		assertEquals(ActivityOriginalPic.class.getName(), started(controller.get()));
		// A settings change shows on return.
		MusicAdapter.showEnglishName = false;
		// A full background-and-return cycle; the list must be refreshed on the way back for the
		// changed static flag to show.
		controller.pause().stop().restart().start().resume();
		assertEquals(View.GONE, row(controller.get(), R.id.rvMusic, 0).findViewById(R.id.txtEnglishName).getVisibility());
	}

	@Test
	public void toolsMenuTilesOpenGamesAndStorePages() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.findViewById(R.id.btnTools).performClick();
		// Building the tools screen from the intent ActivityMain started gives it the same extras
		// a real launch would.
		ActivityAnimalTools tools = Robolectric.buildActivity(ActivityAnimalTools.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The order must match the first seven rows of rvTools, position i opening games[i].
		Class<?>[] games = {ActivityBubble.class, ActivityBallon.class, FirstActivityAnimalQuize.class,
				ActivityExamine.class, ActivityPaintRecycler.class, ActivityMainStory.class, ActivityMemoryGameLevel.class};
		for (int i = 0; i < games.length; i++) {
			row(tools, R.id.rvTools, i).performClick();
			assertEquals(games[i].getName(), started(tools));
		}
		// The store page is started through the application context, so its intent is read from
		// the application's shadow, not the activity's.
		row(tools, R.id.rvTools, 7).findViewById(R.id.img_user).performClick();
		assertEquals("market://details?id=com.jalvotia.entertainment.kids_animal", shadowOf(app).getNextStartedActivity().getDataString());

		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// Removing all networks and the active network info makes the connectivity check see no
		// connection.
		shadowOf(connectivity).clearAllNetworks();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Row 16 needs the internet, so offline it shows an error toast and starts nothing.
		row(tools, R.id.rvTools, 16).performClick();
		assertEquals("خطا در اتصال به اینترنت", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
