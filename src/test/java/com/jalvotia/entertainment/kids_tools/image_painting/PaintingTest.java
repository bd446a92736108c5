/*
 * Drives the picture list and the painting screen through Robolectric with native graphics, so
 * strokes land as real pixels that can be read back from the bitmap and from the saved PNG. The
 * list test taps rows, answers the choice dialog and checks which activity starts with which PICID
 * extra. The painting test works through one sequence on a single activity: draw, undo, redo,
 * erase, pick a colour, then save twice. Each step reads the same bitmap, so the order of steps
 * matters. The helpers feed synthetic touches to the cover view and click through the dialogs that
 * each action opens.
 */
package com.jalvotia.entertainment.kids_tools.image_painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.R;
import com.jalvotia.entertainment.kids_tools.TestHost;
import com.jalvotia.entertainment.kids_tools.image_coloring.ColoringActivity;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

/**
 * NATIVE graphics mode makes Canvas drawing change Bitmap pixels; without it getPixel would not
 * show the strokes the assertions look for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingTest {
	/**
	 * Colours expected from the pen buttons btn_pen_4 and btn_pen_6, as opaque ARGB.
	 */
	private static final int GREEN = 0xFF4CAF50, BLUE = 0xFF2196F3;

	@Before
	public void setUp() {
		TestHost.prepareMedia();
	}

	@Test
	public void pictureListAsksPaintingOrColouringAndOpensItWithThePicture() {
		ActivityPaintRecycler list = Robolectric.buildActivity(ActivityPaintRecycler.class).setup().get();
		RecyclerView rv = list.findViewById(R.id.rvPictures);
		// The adapter lists 87 pictures; only the first two rows are used below.
		assertEquals(87, rv.getAdapter().getItemCount());
		View row = rv.getChildAt(0);
		assertEquals(list.getString(R.string.t_persian1), ((TextView) row.findViewById(R.id.item_txt_title)).getText().toString());
		assertEquals(list.getString(R.string.t_english1), ((TextView) row.findViewById(R.id.item_txt_message)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.img_user)).getDrawable());

		row.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("نقاشی میخوای یا رنگ آمیزی؟", ((TextView) dialog.findViewById(R.id.txtExplain)).getText().toString());
		dialog.findViewById(R.id.btnOk).performClick();
		Intent painting = shadowOf(list).getNextStartedActivity();
		assertEquals(ActivityPainting.class.getName(), painting.getComponent().getClassName());
		// The first row carries PICID "1", and OK in the choice dialog means painting.
		assertEquals("1", painting.getStringExtra("PICID"));

		// Tapping the image inside a row opens the same choice dialog as tapping the row; Cancel
		// picks colouring, here for row two, whose PICID is "2".
		rv.getChildAt(1).findViewById(R.id.img_user).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		Intent colouring = shadowOf(list).getNextStartedActivity();
		assertEquals(ColoringActivity.class.getName(), colouring.getComponent().getClassName());
		assertEquals("2", colouring.getStringExtra("PICID"));
	}

	@Test
	public void paintingDrawsUndoesRedoesErasesAndSavesAPng() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPainting.class).putExtra("PICID", "1");
		ActivityPainting a = Robolectric.buildActivity(ActivityPainting.class, intent).setup().get();
		// The drawing canvas does not exist yet, so this stroke must leave no mark; the blank
		// pixels checked later depend on it.
		stroke(a, 20, 40, 200, 40); // before the canvas is made: ignored
		// Running the main looper 600 ms ahead lets the delayed set-up finish, after which the
		// cover view has its drawable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNotNull(((ImageView) a.findViewById(R.id.img_cover)).getDrawable());

		a.findViewById(R.id.img_brush).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((IndicatorSeekBar) sheet.findViewById(R.id.seekbar_brushsize)).setProgress(12);
		sheet.findViewById(R.id.btn_close).performClick();

		a.findViewById(R.id.btn_pen_4).performClick();
		stroke(a, 20, 40, 200, 40);
		a.findViewById(R.id.btn_pen_6).performClick();
		stroke(a, 20, 100, 200, 100);
		Bitmap drawn = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img)).getDrawable()).getBitmap();
		assertEquals(GREEN, drawn.getPixel(100, 40));
		assertEquals(BLUE, drawn.getPixel(100, 100));
		assertEquals(GREEN, drawn.getPixel(100, 45)); // brush 12 px wide
		assertEquals(0, drawn.getPixel(100, 50));

		// Undo removes only the last stroke (the blue one), and redo brings it back on the same
		// bitmap object.
		a.findViewById(R.id.img_undo).performClick();
		assertEquals(0, drawn.getPixel(100, 100));
		a.findViewById(R.id.img_redo).performClick();
		assertEquals(BLUE, drawn.getPixel(100, 100));

		a.findViewById(R.id.btn_eraser).performClick();
		// A vertical eraser stroke at x=100 crosses both lines and clears them to transparent (0),
		// while x=40 on the green line stays untouched.
		stroke(a, 100, 20, 100, 120);
		assertEquals(0, drawn.getPixel(100, 40));
		assertEquals(0, drawn.getPixel(100, 100));
		assertEquals(GREEN, drawn.getPixel(40, 40));

		// Picker colour 5 of 15: pure green; it ends the eraser.
		pick(a, 5);
		stroke(a, 20, 160, 200, 160);
		assertEquals(0xFF00FF00, drawn.getPixel(100, 160));

		// Without the permission, save asks for it and writes nothing.
		File folder = new File(Environment.getExternalStorageDirectory(), "sample_studio/painting");
		save(a);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(folder.list());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		save(a);
		assertEquals(1, folder.list().length);
		Bitmap png = BitmapFactory.decodeStream(new FileInputStream(new File(folder, folder.list()[0])));
		assertEquals(GREEN, png.getPixel(40, 40));
		assertEquals(0xFF00FF00, png.getPixel(100, 160));
		// A spot that is transparent on screen reads as opaque white in the PNG.
		assertEquals(0xFFFFFFFF, png.getPixel(100, 40));
		// The snackbar is shown through the main looper, so the looper must run before its text
		// can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(" در پوشه sample_studio/painting ذخیره شد ", ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
	}

	/**
	 * The save button opens a confirm dialog; only its OK button starts the save.
	 */
	private static void save(ActivityPainting a) {
		a.findViewById(R.id.img_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
	}

	/**
	 * Sends a down event, ten moves evenly spaced along the line and an up event; for example,
	 * from x 20 to 200 the fifth move is at 20 + 180·5/10 = 110.
	 */
	private static void stroke(ActivityPainting a, float x1, float y1, float x2, float y2) {
		View cover = a.findViewById(R.id.img_cover);
		cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int k = 1; k <= 10; k++)
			cover.dispatchTouchEvent(MotionEvent.obtain(0, k, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * k / 10, y1 + (y2 - y1) * k / 10, 0));
		cover.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/**
	 * Opens the colour picker, taps swatch k in the stub picker's grid, confirms, and runs the
	 * looper so the chosen colour is applied before the next stroke.
	 */
	public static void pick(Activity a, int k) {
		a.findViewById(R.id.img_colorpicker).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		findGrid(picker.getWindow().getDecorView()).getChildAt(k).performClick();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search for the first GridLayout under v; returns null if there is none.
	 */
	private static ViewGroup findGrid(View v) {
		if (v instanceof android.widget.GridLayout)
			return (ViewGroup) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewGroup found = findGrid(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
