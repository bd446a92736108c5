package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part under Robolectric: media info for every sound the app opens. */
public final class TestHost {

	private TestHost() {
	}

	public static void prepareMedia() {
		// Every data source gets a 500 ms duration and no preparation delay. Without a provider,
		// the shadow rejects sources it has no info for.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Lays the activity's window out at a phone's size in pixels, as on a device. */
	public static void layOut(Activity activity, int width, int height) {
		View decor = activity.getWindow().getDecorView();
		// EXACTLY forces this size whatever the layout params ask for.
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
	}

	/** Runs the main looper until work done on other threads, such as a Timer, shows. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 50 ms, about 20 seconds of real time. sleep gives other threads
		// time to post, and idle runs what they posted. If the condition still fails, the assert
		// fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
