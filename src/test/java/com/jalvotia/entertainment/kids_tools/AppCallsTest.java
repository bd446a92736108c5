/*
 * Checks the outward calls made through G.instance: sharing, a store page, rating, social pages,
 * the developer page and the PIN lock, against the market variants. G.marketVariant is a static
 * that tests set before a call and reset to 4 after each test. The helpers register packages in
 * the shadow PackageManager, then require that a call either shows one toast and starts nothing or
 * starts an intent with an exact data URI. Starts are read from the application's shadow, except
 * sharing, which is read from the activity's.
 */
package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import com.jalvotia.entertainment.kids_tools.lock_screen.PinViewActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppCallsTest {
	private static final String OTHER = "com.jalvotia.entertainment.kids_animal";
	private static final String SELF = "com.jalvotia.entertainment.kids_tools";
	/**
	 * Each row holds the variant number, the store package that must be installed, the toast shown
	 * while it is missing, the URI for OTHER's store page and the URI for rating SELF.
	 */
	private final String[][] stores = {
			{"1", "com.farsitel.bazaar", "ابتدا بازار را نصب کنید", "https://cafebazaar.ir/app/" + OTHER + "/?l=fa", "bazaar://details?id=" + SELF},
			{"2", "ir.mservices.market", "ابتدا مایکت را نصب کنید", "https://myket.ir/app/" + OTHER, "myket://comment?id=" + SELF},
			{"5", "net.jhoobin.jhub.charkhune", "ابتدا چارخونه را نصب کنید", "jhoobin://search?q=" + OTHER, "jhoobin://comment?q=" + SELF}};
	private G app;
	private Activity activity;

	@Before
	public void setUp() {
		TestHost.prepareMedia();
		app = (G) RuntimeEnvironment.getApplication();
		// A bare Activity is enough as the context argument for calls that take one.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void resetVariant() {
		// The static variant outlives the test, so it is put back to 4 for the next one.
		G.marketVariant = 4;
	}

	/**
	 * Registers a package with only its name set; that is enough for G to treat the app as
	 * installed.
	 */
	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Compares the toast count before and after, so a toast left by an earlier call cannot pass,
	 * and requires that the call started nothing.
	 */
	private void expectToast(Runnable call, String text) {
		int shown = ShadowToast.shownToastCount();
		call.run();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Throws if the call started nothing, and otherwise compares the intent's data URI with the
	 * expected one.
	 */
	private void expectStart(Runnable call, String uri) {
		call.run();
		assertEquals(uri, shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareSendsTextAndStoreLinkOfEachVariant() {
		// Link suffixes by variant, read at index v - 1; variant 3, for example, reads
		// share_link_IA.
		String[] links = {"bazaar", "myket", "IA", "GP", "char"};
		for (int v = 1; v <= 5; v++) {
			G.marketVariant = v;
			G.instance.shareApp(activity);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
			String link = app.getString(HomeTest.id("share_link_" + links[v - 1], "string"));
			// Expected text is share_text, a newline and the link, with every '-' turned into a
			// newline.
			assertEquals((app.getString(R.string.share_text) + "\n" + link).replace('-', '\n'), text);
		}
	}

	@Test
	public void storeAndRateFollowTheMarketVariant() {
		Runnable store = () -> G.instance.openStoreApp(OTHER, activity);
		for (String[] s : stores) {
			// Without the row's store app both calls toast and start nothing; once it is installed
			// both start their URIs. The package stays installed for the later rows.
			G.marketVariant = Integer.parseInt(s[0]);
			expectToast(store, s[2]);
			expectToast(G.instance::rateApp, s[2]);
			install(s[1]);
			expectStart(store, s[3]);
			expectStart(G.instance::rateApp, s[4]);
		}
		// Variants 3 and 4 start their URIs here without any package being installed.
		G.marketVariant = 3;
		expectStart(store, "iranapps://app/" + OTHER);
		expectStart(G.instance::rateApp, "iranapps://app/" + SELF + "?a=comment&r=5");
		G.marketVariant = 4;
		expectStart(store, "market://details?id=" + OTHER);
		expectStart(G.instance::rateApp, "market://details?id=" + SELF);
		// No Play store app: rating opens the web page.
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		String web = "http://play.google.com/store/apps/details?id=" + SELF;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		expectStart(G.instance::rateApp, web);
		// No IranApps app either: store and rating open nothing, and nothing throws.
		G.marketVariant = 3;
		G.instance.openStoreApp(OTHER, activity);
		G.instance.rateApp();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void socialPagesOpenWhenTheirAppIsInstalled() {
		expectToast(G.instance::openInstagram, "ابتدا اینستاگرام را نصب کنید");
		expectToast(G.instance::openTelegram, "ابتدا تلگرام را نصب کنید");
		install("com.instagram.android");
		install("org.telegram.messenger");
		expectStart(G.instance::openInstagram, "https://instagram.com/sample_studio");
		expectStart(G.instance::openTelegram, "https://telegram.me/sample_author");
	}

	@Test
	public void developerPageOnlyForBazaarAndMyket() {
		G.instance.openDeveloperPage();
		// Robolectric clears toasts per test, so zero here means variant 4 showed no toast.
		assertEquals(0, ShadowToast.shownToastCount());
		G.marketVariant = 1;
		expectToast(G.instance::openDeveloperPage, stores[0][2]);
		install("com.farsitel.bazaar");
		expectStart(G.instance::openDeveloperPage, "bazaar://collection?slug=by_author&aid=sample_author-0000");
		G.marketVariant = 2;
		expectToast(G.instance::openDeveloperPage, stores[1][2]);
		install("ir.mservices.market");
		expectStart(G.instance::openDeveloperPage, "http://myket.ir/DeveloperApps.aspx?Packagename=" + OTHER);
	}

	/**
	 * Types the PIN and presses the button; the screen finishing means the PIN was accepted.
	 */
	private boolean enter(PinViewActivity screen, String pin) {
		((EditText) screen.findViewById(R.id.edtPin)).setText(pin);
		screen.findViewById(R.id.btnPin).performClick();
		return screen.isFinishing();
	}

	@Test
	public void pinLockSavesThenChecksThePin() {
		// "lock" is the default-preferences key under which the PIN is stored.
		G.instance.openPinLock(activity, "lock");
		Intent intent = shadowOf(app).getNextStartedActivity();
		PinViewActivity screen = Robolectric.buildActivity(PinViewActivity.class, intent).setup().get();
		// An empty PIN is rejected with pin_wrong and the screen stays open.
		assertFalse(enter(screen, ""));
		assertEquals(app.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
		// With nothing stored yet, the first non-empty PIN is accepted and saved.
		assertTrue(enter(screen, "1234"));
		assertEquals("1234", PreferenceManager.getDefaultSharedPreferences(app).getString("lock", null));
		// The same intent opens a fresh screen, which now checks against the saved PIN.
		screen = Robolectric.buildActivity(PinViewActivity.class, intent).setup().get();
		assertFalse(enter(screen, "9999"));
		// Two toasts in all: the empty PIN and 9999.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(enter(screen, "1234"));
		assertEquals("1234", PreferenceManager.getDefaultSharedPreferences(app).getString("lock", null));
	}
}
