/*
 * Covers flood-fill colouring at two levels. ColoringActivity loads picture 1 from assets through
 * ImageLoader, fills its two halves with a pen and with a picker colour, undoes the last fill,
 * saves the result to external storage and shares it. Direct tests build a ColourImageView over a
 * small generated outline to check where a fill stops and which undo and redo counts the listener
 * reports. tap() turns a bitmap pixel into view coordinates through the drawable's scale and the
 * image matrix, so a fill starts at exactly the pixel named. ImageLoader is a singleton, so
 * tearDown destroys it once initialised, letting the next test initialise it again.
 */
package com.jalvotia.entertainment.kids_tools.image_coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.jalvotia.entertainment.kids_tools.R;
import com.jalvotia.entertainment.kids_tools.TestHost;
import com.jalvotia.entertainment.kids_tools.image_coloring.photoview.ColourFillHelper;
import com.jalvotia.entertainment.kids_tools.image_coloring.photoview.ColourImageView;
import com.jalvotia.entertainment.kids_tools.image_painting.PaintingTest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColouringTest {
	/**
	 * GREEN is the colour pen 4 is expected to fill with.
	 */
	private static final int WHITE = 0xFFFFFFFF, GREEN = 0xFF4CAF50;

	@Before
	public void setUp() {
		TestHost.prepareMedia();
	}

	@After
	public void tearDown() {
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	@Test
	public void colouringFillsTwoRegionsUndoesSavesAndShares() throws Exception {
		// Saving writes to external storage and needs this permission granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// PICID "1" selects the asset image_coloring/p_color_1.png, whose URI also names the saved
		// file.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColoringActivity.class).putExtra("PICID", "1");
		final ColoringActivity a = Robolectric.buildActivity(ColoringActivity.class, intent).setup().get();
		final ColourImageView picture = a.findViewById(R.id.fillImageview);
		// Circle halved by a line, loaded from assets:// on the loader's threads.
		TestHost.waitUntil(() -> picture.getmBitmap() != null && picture.getmBitmap().getWidth() == 400);
		View undo = a.findViewById(R.id.img_undo), redo = a.findViewById(R.id.img_redo);

		// Pen 4 fills the upper half green at (200, 120); blue then fills the lower half at (200,
		// 280).
		a.findViewById(R.id.btn_pen_4).performClick();
		tap(picture, 200, 120);
		// Picker colour 8 of 12: pure blue.
		PaintingTest.pick(a, 8);
		tap(picture, 200, 280);
		Bitmap coloured = picture.getmBitmap();
		assertEquals(GREEN, coloured.getPixel(200, 120));
		assertEquals(0xFF0000FF, coloured.getPixel(200, 280));
		// A corner outside the circle stays white, and the dividing line at y = 200 keeps its dark
		// colour.
		assertEquals(WHITE, coloured.getPixel(10, 10));
		assertEquals(0xFF212121, coloured.getPixel(200, 200));
		// Two fills enable undo; nothing has been undone yet, so redo is disabled.
		assertTrue(undo.isEnabled());
		assertFalse(redo.isEnabled());

		// Undo removes only the latest fill, the blue one, and enables redo.
		undo.performClick();
		assertEquals(WHITE, picture.getmBitmap().getPixel(200, 280));
		assertEquals(GREEN, picture.getmBitmap().getPixel(200, 120));
		assertTrue(redo.isEnabled());

		a.findViewById(R.id.img_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		// The save finishes off the main thread, so the toast is awaited.
		TestHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(" با موفقیت در پوشه sample_studio/coloring ذخیره شد ", ShadowToast.getTextOfLatestToast());
		// The file is named after the hashCode of the image's asset URI; it holds the undone
		// state, so the lower half is white.
		File png = new File(Environment.getExternalStorageDirectory(), "sample_studio/coloring/" + "assets://image_coloring/p_color_1.png".hashCode() + ".png");
		Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(png));
		assertEquals(GREEN, saved.getPixel(200, 120));
		assertEquals(WHITE, saved.getPixel(200, 280));

		a.findViewById(R.id.imgShare).performClick();
		// Share starts an ACTION_CHOOSER intent.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
	}

	/** 20x10, white, a dark line at x = 10, light grey at x = 9; shown 10 times larger. */
	private ColourImageView outlined(StringBuilder reports) {
		Bitmap outline = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		outline.eraseColor(Color.WHITE);
		for (int y = 0; y < 10; y++) {
			outline.setPixel(9, y, 0xFFAAAAAA);
			outline.setPixel(10, y, 0xFF303030);
		}
		ColourImageView view = new ColourImageView(RuntimeEnvironment.getApplication(), null);
		// Each report appends "undos,redos ", so the string lists every change in the counts in
		// order.
		view.setOnRedoUndoListener((undos, redos) -> reports.append(undos).append(',').append(redos).append(' '));
		// The helper is not kept; constructing it is all that gives the view its picture here, and
		// the next line relies on the view having a drawable.
		new ColourFillHelper(view, outline);
		// tap() divides the intrinsic width by the bitmap width, so it hits the right pixel
		// whatever size the drawable reports.
		view.layout(0, 0, view.getDrawable().getIntrinsicWidth() * 10, view.getDrawable().getIntrinsicHeight() * 10);
		return view;
	}

	@Test
	public void fillStopsAtTheOutlineAndOnlyRecordsChanges() {
		StringBuilder reports = new StringBuilder();
		ColourImageView view = outlined(reports);
		view.setColor(Color.RED);
		// The fill covers the left side up to and including the light grey column x = 9 and stops
		// at the dark line at x = 10.
		tap(view, 3, 5);
		Bitmap b = view.getmBitmap();
		for (int y = 0; y < 10; y++) {
			assertEquals(Color.RED, b.getPixel(0, y));
			assertEquals(Color.RED, b.getPixel(9, y));
			assertEquals(0xFF303030, b.getPixel(10, y));
			assertEquals(Color.WHITE, b.getPixel(11, y));
		}
		// Taps on the outline and on a pixel that already has the fill colour change nothing and
		// report nothing; only the blue refill adds "2,0".
		tap(view, 10, 5); // on the outline
		tap(view, 5, 2); // already red
		view.setColor(Color.BLUE);
		tap(view, 0, 0); // a filled region is filled again
		assertEquals(Color.BLUE, view.getmBitmap().getPixel(9, 9));
		// Refilling the left side does not leak past the line into the right side.
		assertEquals(Color.WHITE, view.getmBitmap().getPixel(19, 9));
		assertEquals("1,0 2,0 ", reports.toString());
	}

	@Test
	public void undoAndRedoRestoreTheBitmapAndReportTheCounts() {
		StringBuilder reports = new StringBuilder();
		ColourImageView view = outlined(reports);
		Bitmap start = view.getmBitmap();
		// Default colour on the left region, then green on the right; each fill reports its
		// counts.
		tap(view, 2, 2);
		Bitmap left = view.getmBitmap();
		view.setColor(Color.GREEN);
		tap(view, 15, 2);
		Bitmap both = view.getmBitmap();
		view.undo();
		assertTrue(view.getmBitmap().sameAs(left));
		view.undo();
		assertTrue(view.getmBitmap().sameAs(start));
		// Trace of the reports: fills give 1,0 and 2,0; two undos give 1,1 and 0,2; the third undo
		// and the third redo below report nothing; then 1,1 and 2,0 from the redos, 1,1 from the
		// undo, and 2,0 from the blue fill.
		view.undo(); // nothing left: no change, no report
		view.redo();
		assertTrue(view.getmBitmap().sameAs(left));
		view.redo();
		assertTrue(view.getmBitmap().sameAs(both));
		view.redo();
		view.undo();
		view.setColor(Color.BLUE);
		tap(view, 15, 2); // a new fill drops what could be redone
		// The blue fill cleared the redo stack, so this redo changes nothing and the blue stays.
		view.redo();
		assertEquals(Color.BLUE, view.getmBitmap().getPixel(15, 2));
		assertEquals("1,0 2,0 1,1 0,2 1,1 2,0 1,1 2,0 ", reports.toString());
	}

	/** Taps the view where the given pixel of its bitmap is shown. */
	private static void tap(ColourImageView v, int bx, int by) {
		// scale maps bitmap pixels to drawable units; adding .5 aims at the pixel's centre, the
		// image matrix maps drawable units to the view, and padding is added because the matrix
		// places the drawable inside the padding.
		float scale = (float) v.getDrawable().getIntrinsicWidth() / v.getmBitmap().getWidth();
		float[] p = {(bx + .5f) * scale, (by + .5f) * scale};
		v.getImageMatrix().mapPoints(p);
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0] + v.getPaddingLeft(), p[1] + v.getPaddingTop(), 0));
	}
}
