/*
 * Starts the app the way the launcher would and checks that G has loaded its shared fonts and
 * animations, that ActivityMain is the launch target, and that it reaches RESUMED with its grid
 * filled.
 */
package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartsIntoTheLauncherWithItsContent() {
		TestHost.prepareMedia();
		G app = (G) RuntimeEnvironment.getApplication();
		assertNotNull(G.typeface);
		assertNotNull(G.iranSansBoldTypeface);
		assertNotNull(G.lalehZarTypeface);
		assertNotNull(G.clickFastAnimation);
		assertNotNull(G.answerAnimation);

		// The launch intent comes from the manifest, so this also proves ActivityMain is the
		// launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ActivityMain.class.getName(), launch.getComponent().getClassName());
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class, launch).setup();
		ActivityMain main = controller.get();
		assertTrue(main.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
		assertEquals(main, ActivityMain.instance);
		ViewGroup content = main.findViewById(android.R.id.content);
		// The grid is found by walking the view tree rather than by an id.
		RecyclerView grid = findGrid(content);
		assertNotNull(grid);
		// The grid must list exactly 87 items.
		assertEquals(87, grid.getAdapter().getItemCount());
	}

	/**
	 * Depth-first search that checks each child before descending into it and returns the first
	 * RecyclerView in child order, or null when there is none.
	 */
	private static RecyclerView findGrid(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof RecyclerView) {
				return (RecyclerView) group.getChildAt(i);
			}
			if (group.getChildAt(i) instanceof ViewGroup) {
				RecyclerView found = findGrid((ViewGroup) group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
