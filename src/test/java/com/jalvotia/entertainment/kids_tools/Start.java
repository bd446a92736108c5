/*
 * The launcher class is taken from the package manager's launch intent rather than named in code,
 * so the run follows whatever the manifest declares. NATIVE graphics mode makes drawing produce
 * real pixels, and the qualifiers give 360 x 640 dp at xxhdpi (3 pixels per dp), which is exactly
 * the 1080 x 1920 pixel window the test lays out and draws.
 */
package com.jalvotia.entertainment.kids_tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a phone's launcher would: G is created, the launcher activity is
 * launched and resumed, its window is laid out at 1080 x 1920, a screenshot is saved and the texts on screen
 * are printed. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		TestHost.prepareMedia();
		G app = (G) RuntimeEnvironment.getApplication();
		// Returns null when no activity in the manifest has a launcher intent filter.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (launch == null) {
			throw new IllegalStateException("no launcher activity in the manifest");
		}
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// Passing the launch intent gives the activity the same intent a launcher tap would.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Layout must match the bitmap size below, or the drawn screen would be cropped or partly
		// empty.
		TestHost.layOut(activity, 1080, 1920);
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is resolved against the working directory, and mkdirs creates the folder if it
		// is not there yet.
		File file = new File("target/start/screen.png").getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; screenshot: " + file);
		printTexts(root);
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with all its children, so hidden subtrees
		// print nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts are printed depth-first in child order; empty ones are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
