package com.jalvotia.entertainment.kids_tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.jalvotia.entertainment.kids_tools.lock_screen.PinViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppCallsTest {
    private static final String OTHER = "com.jalvotia.entertainment.kids_animal";
    private G app;
    private Activity activity;

    @Before
    public void setUp() {
        TestHost.prepareMedia();
        app = (G) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetVariant() {
        G.marketVariant = 4;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void expectToast(Runnable call, String text) {
        int shown = ShadowToast.shownToastCount();
        call.run();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Intent expectStart(Runnable call, String uri) {
        call.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(uri, intent.getDataString());
        return intent;
    }

    @Test
    public void shareSendsTextAndStoreLinkOfEachVariant() {
        String[] links = {"share_link_bazaar", "share_link_myket", "share_link_IA", "share_link_GP", "share_link_char"};
        for (int v = 1; v <= 5; v++) {
            G.marketVariant = v;
            G.instance.shareApp(activity);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(app.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
            String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            String link = app.getString(G.resources.getIdentifier(links[v - 1], "string", G.packageName));
            assertEquals((app.getString(R.string.share_text) + "\n" + link).replace('-', '\n'), text);
            assertFalse(text.contains("-"));
        }
    }

    @Test
    public void storeAndRateFollowTheMarketVariant() {
        String self = app.getPackageName();
        String[][] stores = {
                {"1", "com.farsitel.bazaar", "ابتدا بازار را نصب کنید", "https://cafebazaar.ir/app/" + OTHER + "/?l=fa", "bazaar://details?id=" + self},
                {"2", "ir.mservices.market", "ابتدا مایکت را نصب کنید", "https://myket.ir/app/" + OTHER, "myket://comment?id=" + self},
                {"5", "net.jhoobin.jhub.charkhune", "ابتدا چارخونه را نصب کنید", "jhoobin://search?q=" + OTHER, "jhoobin://comment?q=" + self}};
        for (String[] store : stores) {
            G.marketVariant = Integer.parseInt(store[0]);
            expectToast(() -> G.instance.openStoreApp(OTHER, activity), store[2]);
            expectToast(G.instance::rateApp, store[2]);
            install(store[1]);
            expectStart(() -> G.instance.openStoreApp(OTHER, activity), store[3]);
            expectStart(G.instance::rateApp, store[4]);
        }
        G.marketVariant = 3;
        assertEquals("ir.tgbs.android.iranapp", expectStart(() -> G.instance.openStoreApp(OTHER, activity), "iranapps://app/" + OTHER).getPackage());
        expectStart(G.instance::rateApp, "iranapps://app/" + self + "?a=comment&r=5");
        G.marketVariant = 4;
        expectStart(() -> G.instance.openStoreApp(OTHER, activity), "market://details?id=" + OTHER);
        expectStart(G.instance::rateApp, "market://details?id=" + self);
        // No Play store, only a browser: rating falls back to the store's web page.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        String web = "http://play.google.com/store/apps/details?id=" + self;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        expectStart(G.instance::rateApp, web);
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
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());
        G.marketVariant = 1;
        expectToast(G.instance::openDeveloperPage, "ابتدا بازار را نصب کنید");
        install("com.farsitel.bazaar");
        assertEquals("com.farsitel.bazaar", expectStart(G.instance::openDeveloperPage,
                "bazaar://collection?slug=by_author&aid=sample_author-0000").getPackage());
        G.marketVariant = 2;
        expectToast(G.instance::openDeveloperPage, "ابتدا مایکت را نصب کنید");
        install("ir.mservices.market");
        expectStart(G.instance::openDeveloperPage, "http://myket.ir/DeveloperApps.aspx?Packagename=com.jalvotia.entertainment.kids_animal");
    }

    @Test
    public void pinLockSavesThenChecksThePin() {
        G.instance.openPinLock(activity, "lock_test");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PinViewActivity.class.getName(), intent.getComponent().getClassName());
        PinViewActivity first = Robolectric.buildActivity(PinViewActivity.class, intent).setup().get();
        first.findViewById(R.id.btnPin).performClick();
        assertEquals(app.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        ((EditText) first.findViewById(R.id.edtPin)).setText("1234");
        first.findViewById(R.id.btnPin).performClick();
        assertTrue(first.isFinishing());
        assertEquals("1234", PreferenceManager.getDefaultSharedPreferences(app).getString("lock_test", null));

        PinViewActivity second = Robolectric.buildActivity(PinViewActivity.class, intent).setup().get();
        EditText pin = second.findViewById(R.id.edtPin);
        pin.setText("9999");
        second.findViewById(R.id.btnPin).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(second.isFinishing());
        pin.setText("1234");
        second.findViewById(R.id.btnPin).performClick();
        assertTrue(second.isFinishing());
        assertEquals("1234", PreferenceManager.getDefaultSharedPreferences(app).getString("lock_test", null));
    }
}
