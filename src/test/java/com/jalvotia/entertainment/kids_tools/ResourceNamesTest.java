/*
 * Each name check resolves one name through getIdentifier, where 0 means missing. Each asset check
 * opens the file and reads one byte, where -1 means the file is empty. Every range is inclusive at
 * both ends.
 */
package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every name the code builds at run time (getIdentifier, raw sounds, asset paths) resolves. */
@RunWith(RobolectricTestRunner.class)
public class ResourceNamesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	/**
	 * For example, range("drawable", "item_", 1, 17) checks item_1 through item_17.
	 */
	private void range(String type, String prefix, int from, int to) {
		for (int n = from; n <= to; n++)
			name(type, prefix + n);
	}

	private void name(String type, String name) {
		// The message names type and name, so a failure shows which resource is missing.
		assertNotEquals("missing " + type + "/" + name, 0, res.getIdentifier(name, type, context.getPackageName()));
	}

	private void asset(String path) throws Exception {
		try (InputStream in = context.getAssets().open(path)) {
			// read() returns -1 at end of stream, so a zero-length asset fails here; a missing
			// asset makes open throw before this.
			assertNotEquals("empty asset " + path, -1, in.read());
		}
	}

	@Test
	public void everyBuiltNameResolves() throws Exception {
		// Four drawable families, each numbered 1 to 87.
		for (String p : new String[] {"p_", "pa_", "psmall_", "t_"})
			range("drawable", p, 1, 87);
		range("drawable", "item_", 1, 17);
		range("drawable", "p_animal_tools_", 1, 3);
		for (String p : new String[] {"fa", "en", "s"})
			range("raw", p, 1, 87);
		range("raw", "exam_true_", 1, 4);
		range("raw", "exam_false_", 1, 10);
		name("raw", "exam_explain_1");
		name("raw", "claps");
		name("raw", "memory_game_win");
		range("raw", "music", 1, 3);
		for (String p : new String[] {"t_persian", "t_english", "t_information"})
			range("string", p, 1, 87);
		range("string", "t_animal_tools", 1, 3);
		for (String f : new String[] {"BYekan.ttf", "fonts/iranSansBold.ttf", "fonts/iranSansLight.ttf", "fonts/BNazanin.ttf",
				"fonts/laleh_zar.otf", "fonts/comic_english.ttf", "snd_move.mp3", "snd_result.mp3", "claps.mp3"})
			asset(f);
		// Each of the 87 pictures needs both a painting image and a colouring image.
		for (int n = 1; n <= 87; n++) {
			asset("image_painting/p_paint_" + n + ".png");
			asset("image_coloring/p_color_" + n + ".png");
		}
	}
}
