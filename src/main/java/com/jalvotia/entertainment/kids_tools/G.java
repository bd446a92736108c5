/*
 * Application class whose onCreate fills static fields that other code reads through G: context,
 * resources, package name, product id, fonts, preloaded animations, window manager, inflater and
 * screen width. marketVariant selects which app store the store, rating, sharing and
 * developer-page helpers target, and resolveProductCode maps it to productId. playRawSound and
 * releaseMediaPlayer share one static MediaPlayer, so starting a sound stops the one before it.
 * The static helpers read appContext, resources and packageName, so they work only after onCreate
 * has assigned them.
 */
package com.jalvotia.entertainment.kids_tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.jalvotia.entertainment.kids_tools.lock_screen.PinViewActivity;
import com.jalvotia.entertainment.kids_tools.story.StoryDatabase;

import ir.tapsell.sdk.Tapsell;

import java.io.IOException;

public class G extends MultiDexApplication {

	/**
	 * Default display, assigned at the end of onCreate and read there to fill screenWidth.
	 */
	public Display display;
	public static String packageName;
	public static Resources resources;
	/**
	 * Assigned to this in onCreate, so the instance helpers such as openStoreApp and rateApp can
	 * be reached without holding a context.
	 */
	public static G instance;

	public static Context appContext;

	public static int screenWidth;
	/**
	 * The one player that playRawSound writes; each call replaces it, and releaseMediaPlayer sets
	 * it back to null.
	 */
	public static MediaPlayer mediaPlayer;
	public static boolean isReady;
	public static String storyName;
	public static String storyPath;
	public static String cachedText;
	public static boolean isEnabled;
	public static boolean isActive;
	public static boolean isStarted;
	public static WindowManager windowManager;

	/**
	 * When non-null, loadFontFromPreferences uses this name instead of the stored preference, and
	 * fontSize is then left as it is.
	 */
	public static String fontType;
	public static int fontSize;

	public static Animation shakeAnimation;
	public static Animation vibrateAnimation;
	public static Animation dropAnimation;
	public static Animation clickAnimation;
	public static Animation answerAnimation;
	public static boolean flagU;
	public static StoryDatabase storyStorage;
	public static LayoutInflater layoutInflater;
	/**
	 * Store-related helpers branch on this value; outside 1 to 5 they return without acting,
	 * except resolveProductCode, which falls back to 300, and shareApp, which shares empty text.
	 */
	public static int marketVariant = 4;// 1:bazaar, 2:myket, 3:iranApps, 4:gp, 5:charkhooneh
	public static String adUnitId = "YOUR_AD_UNIT_ID";

	public static String paintingPath = "sample_studio/painting";
	public static String coloringPath = "sample_studio/coloring";
	public static Animation vibrateAnim2;
	public static Animation vibrateByTimerAnimation;
	public static Animation playMusicFadeOutAnimation;
	public static Animation clickFastAnimation;
	public static Typeface defaultTypeface;
	public static Typeface typeface;
	public static Typeface lalehZarTypeface;
	public static String separator = "-";
	public static Typeface iranSansLightTypeface;
	public static Typeface iranSansBoldTypeface;
	/**
	 * Assigned by resolveProductCode from marketVariant and packageName.
	 */
	public static int productId;

	/**
	 * Builds a StoryDatabase, runs prepareDatabase on it, then builds another one, so storyStorage
	 * ends up holding an instance created after preparation. An IOException is printed and not
	 * rethrown; a failing constructor leaves storyStorage unchanged, and the next step still runs.
	 */
	public static void reloadStory() {
		try {
			storyStorage = new StoryDatabase(G.appContext);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			storyStorage.prepareDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			storyStorage = new StoryDatabase(G.appContext);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Checks Wi-Fi first, then mobile, then whichever network is active, and returns true as soon
	 * as one is connected or connecting; a null NetworkInfo counts as unavailable at each step.
	 */
	private boolean isNetworkAvailable() {
		boolean isAvailable;
		ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			isAvailable = true;
		} else {
			networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				isAvailable = true;
			} else {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				isAvailable = (networkInfo != null && networkInfo.isConnectedOrConnecting());
			}
		}
		return isAvailable;
	}

	/**
	 * Asks for the package info with no flags; a NameNotFoundException is the only signal that the
	 * app is absent.
	 */
	private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
		try {
			packageManager.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	/**
	 * Looks up resourceName among this package's raw resources and plays it on a new player,
	 * releasing the previous one first so that only one sound plays at a time.
	 */
	public static void playRawSound(final String resourceName, boolean looping) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		mediaPlayer = MediaPlayer.create(appContext, resources.getIdentifier(resourceName, "raw", packageName));
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// With looping, each completion calls playRawSound again, which releases the finished
		// player and creates a new one for the same resource, so playback repeats until another
		// call replaces the player.
		if (looping) {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playRawSound(resourceName, true);
				}
			});
		} else {
			// Without looping, the player releases itself once playback completes.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mp != null) {
						mp.release();
					}
				}
			});
		}

		// MediaPlayer.create already returns a prepared player, so it is started here.
		mediaPlayer.start();
	}

	/**
	 * Picks typeface by font file name. Example: with fontType null and nothing stored, the name
	 * is iranSansBold.ttf and fontSize becomes 22, so typeface is loaded from
	 * fonts/iranSansBold.ttf.
	 */
	public static void loadFontFromPreferences() {
		String font = fontType;
		if (font == null) {
			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
			font = defaultSharedPreferences.getString("key_font_type", "iranSansBold.ttf");
			// The size is stored as a string preference and parsed here; a non-numeric value
			// throws NumberFormatException.
			fontSize = Integer.valueOf(defaultSharedPreferences.getString("key_font_size", "22"));
		}

		Typeface loadedTypeface;
		// A name other than the three listed returns without assigning, so typeface keeps its
		// previous value.
		switch (font) {
			case "iranSansBold.ttf":
				loadedTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/iranSansBold.ttf");
				break;
			case "BNazanin.ttf":
				loadedTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/BNazanin.ttf");
				break;
			case "laleh_zar.otf":
				// The .otf case assigns typeface directly and returns, skipping the shared
				// assignment below the switch.
				typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/laleh_zar.otf");
				return;
			default:
				return;
		}
		typeface = loadedTypeface;
	}

	/**
	 * Clears the field after release so that the next playRawSound does not release the same
	 * player again; any exception is swallowed.
	 */
	public static void releaseMediaPlayer() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception ex) {
			ex.getStackTrace();
		}
	}

	/**
	 * Only the package com.jalvotia.entertainment.kids_tools gets a per-store id; any other
	 * package name gets 450. Example: the default marketVariant 4 gives 502, and a variant outside
	 * 1 to 5 gives 300.
	 */
	public void resolveProductCode() {
		if (packageName.equals("com.jalvotia.entertainment.kids_tools")) {
			switch (marketVariant) {
				case 1://bazaar
					productId = 23;
					break;
				case 2://myket
					productId = 123;
					break;
				case 3://iranApps
					productId = 300;
					break;
				case 4://gp
					productId = 502;
					break;
				case 5://charkhooneh
					productId = 100;
					break;
				default:
					productId = 300;
					break;
			}
		} else {
			productId = 450;
		}
	}


	/**
	 * attachBaseContext runs before onCreate, so MultiDex.install makes the secondary dex classes
	 * loadable before any application code needs them.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	/**
	 * Opens this app's page in the store chosen by marketVariant, using the packageName parameter
	 * rather than the static field. With no network it only shows a connection-error toast. For
	 * variants 1, 2 and 5, a missing store app leads to a toast; variants 3 and 4 start their
	 * intent and swallow any failure.
	 */
	public void openStoreApp(String packageName, Activity activity) {
		Toast toast;
		Intent intent;

		PackageManager packageManager = getPackageManager();
		if (isNetworkAvailable()) {
			String message = "";
			switch (marketVariant) {
				case 1:// bazaar
					message = "";
					if (!isPackageInstalled("com.farsitel.bazaar", packageManager))
						message = "ابتدا بازار را نصب کنید";
					else {
						try {
							Uri uri = Uri.parse("https://cafebazaar.ir/app/" + packageName + "/?l=fa");
							intent = new Intent(Intent.ACTION_VIEW, uri);
							// FLAG_ACTIVITY_NEW_TASK is required because startActivity is called
							// on the Application, which has no task of its own; the same holds for
							// every intent started from this class.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception ignored) {
						}
						return;
					}
					break;
				case 2:// myket
					message = "";
					if (!isPackageInstalled("ir.mservices.market", packageManager))
						message = "ابتدا مایکت را نصب کنید";
					else {
						Uri uri = Uri.parse("https://myket.ir/app/" + packageName);
						intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						return;
					}
					break;
				case 3:// iranApps
					intent = new Intent(Intent.ACTION_VIEW);
					// setPackage restricts resolution to that one store app; if the app is
					// missing, the ActivityNotFoundException is caught and no feedback is shown.
					intent.setPackage("ir.tgbs.android.iranapp");
					intent.setData(Uri.parse("iranapps://app/" + packageName));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException ignored) {
					}
					return;
				case 4:// gp
					try {
						Uri uri = Uri.parse("market://details?id=" + packageName);
						intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception ignored) {
					}
					return;
				case 5:// charkhooneh
					message = "";
					if (!isPackageInstalled("net.jhoobin.jhub.charkhune", packageManager))
						message = "ابتدا چارخونه را نصب کنید";
					else {
						try {
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("jhoobin://search?q=" + packageName));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return;
					}
					break;
				default:
					return;
			}
			// Reached only when the selected store app is missing, because every successful path
			// and the default case return earlier.
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);

		} else {
			toast = Toast.makeText(G.appContext, "خطا در اتصال به اینترنت", Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * Opens the profile link only when the Instagram app is installed, and shows a toast
	 * otherwise; the intent sets no package, so the system picks the handler for the web URI.
	 */
	public void openInstagram() {
		PackageManager packageManager = getPackageManager();
		if (isPackageInstalled("com.instagram.android", packageManager)) {
			Uri uri = Uri.parse("https://instagram.com/sample_studio");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else
			Toast.makeText(this, "ابتدا اینستاگرام را نصب کنید", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same pattern as openInstagram: the link is opened only when the Telegram app is installed,
	 * and a toast is shown otherwise.
	 */
	public void openTelegram() {
		PackageManager packageManager = getPackageManager();
		if (isPackageInstalled("org.telegram.messenger", packageManager)) {
			Uri uri = Uri.parse("https://telegram.me/sample_author");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else
			Toast.makeText(this, "ابتدا تلگرام را نصب کنید", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only variants 1 and 2 have a developer page; any other variant returns without feedback, and
	 * unlike openStoreApp no network check is made.
	 */
	public void openDeveloperPage() {
		Uri uri;
		Intent intent;
		PackageManager packageManager = getPackageManager();
		String message;
		String marketPackage;
		String packagePanelProducts;
		switch (marketVariant) {
			case 1:// bazaar
				marketPackage = "com.farsitel.bazaar";
				packagePanelProducts = "bazaar://collection?slug=by_author&aid=sample_author-0000";
				message = "";
				if (!isPackageInstalled(marketPackage, packageManager)) {
					message = "ابتدا بازار را نصب کنید";
				} else {
					intent = new Intent(Intent.ACTION_VIEW);
					uri = Uri.parse(packagePanelProducts);
					intent.setData(uri);
					// Pinning the intent to the store's package makes that store app, and not a
					// browser, handle the URI.
					intent.setPackage(marketPackage);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return;
				}
				break;
			case 2:// myket
				marketPackage = "ir.mservices.market";
				packagePanelProducts = "http://myket.ir/DeveloperApps.aspx?Packagename=com.jalvotia.entertainment.kids_animal";
				message = "";
				if (!isPackageInstalled(marketPackage, packageManager)) {
					message = "ابتدا مایکت را نصب کنید";
				} else {
					intent = new Intent(Intent.ACTION_VIEW);
					uri = Uri.parse(packagePanelProducts);
					intent.setData(uri);
					intent.setPackage(marketPackage);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return;
				}
				break;
			default:
				return;
		}

		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The key is handed over through PinViewActivity's static pinKey, not an intent extra, so it
	 * is assigned before the activity is started; activity serves only as the intent's context.
	 */
	public void openPinLock(Activity activity, String key) {
		Intent intent = new Intent(activity, PinViewActivity.class);
		PinViewActivity.pinKey = key;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * The layout is hidden for iranApps whatever visible is. INVISIBLE keeps its space in the
	 * layout, where GONE would not.
	 */
	public void setLayoutVisibility(LinearLayout layout, boolean visible) {

		if (marketVariant == 3 || !visible) {
			layout.setVisibility(View.INVISIBLE);
		} else
			layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the share text plus the store link for marketVariant; for an unknown variant the text
	 * stays empty and the share chooser still opens.
	 */
	public void shareApp(Activity activity) {
		String sharedLink = "";
		switch (marketVariant) {
			case 1:// bazaar
				sharedLink = getString(R.string.share_text) +
						"\n" + getString(R.string.share_link_bazaar);
				break;
			case 2:
				sharedLink = getString(R.string.share_text) +
						"\n" + getString(R.string.share_link_myket);
				break;
			case 3:// ia
				sharedLink = getString(R.string.share_text) +
						"\n" + getString(R.string.share_link_IA);
				break;
			case 4:// gp
				sharedLink = getString(R.string.share_text) +
						"\n" + getString(R.string.share_link_GP);
				break;
			case 5:// charkhooneh
				sharedLink = getString(R.string.share_text) +
						"\n" + getString(R.string.share_link_char);
				break;
		}

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// Every '-' anywhere in the text becomes a line break; for example "a-b" is shared as two
		// lines.
		sharedLink = sharedLink.replace('-', '\n');
		sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedLink);
		sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser is started from the caller's activity, with the share title taken from
		// R.string.share.
		activity.startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
	}

	/**
	 * text first holds the store package and is then replaced by the toast message, so the final
	 * toast shows the message only when the store is missing.
	 */
	public void rateApp() {
		PackageManager packageManager = getPackageManager();
		String text;
		Intent intent;
		// Variants 3 and 4 always return before the toast, and an unknown variant returns without
		// any feedback.
		switch (marketVariant) {
			case 1:// bazaar
				text = "com.farsitel.bazaar";
				if (!isPackageInstalled(text, packageManager)) {
					text = "ابتدا بازار را نصب کنید";
				} else {
					intent = new Intent(Intent.ACTION_EDIT);
					intent.setData(Uri.parse("bazaar://details?id=" + packageName));
					intent.setPackage(text);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return;
				}
				break;
			case 2:// myket
				text = "ir.mservices.market";
				if (!isPackageInstalled(text, packageManager)) {
					text = "ابتدا مایکت را نصب کنید";
				} else {
					// Here text is reused to hold the comment URI; the method returns right after,
					// so the toast never sees this value.
					intent = new Intent();
					text = "myket://comment?id=" + packageName;
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(text));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return;
				}
				break;
			case 3://iranApps
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setPackage("ir.tgbs.android.iranapp");
				intent.setData(Uri.parse("iranapps://app/" + packageName + "?a=comment&r=5"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ignored) {
				}
				return;

			case 4://gp
				// appContext.getPackageName() yields the same name that onCreate stores in the
				// static packageName.
				Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				try {
					// If no app handles the market URI, the catch below opens the store's web page
					// instead.
					goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(goToMarket);
				} catch (ActivityNotFoundException ignored) {
					// The browser fallback is started from the application context, so it needs
					// FLAG_ACTIVITY_NEW_TASK too.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + appContext.getPackageName()))
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				return;

			case 5://charkhooneh
				text = "net.jhoobin.jhub.charkhune";
				if (!isPackageInstalled(text, packageManager)) {
					text = "ابتدا چارخونه را نصب کنید";
				} else {
					try {
						intent = new Intent(Intent.ACTION_VIEW);
						// Any exception here, not only ActivityNotFoundException, ends the method
						// without a toast.
						intent.setData(Uri.parse("jhoobin://comment?q=" + packageName));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						return;
					}
					return;
				}
				break;
			default:
				return;
		}

		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Order matters here: appContext, resources and packageName are assigned before
	 * resolveProductCode and loadFontFromPreferences, which read them.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		appContext = this.getApplicationContext();
		resources = getResources();
		instance = this;
		new Handler();
		packageName = getPackageName();
		resolveProductCode();

		Tapsell.initialize(this, "YOUR_TAPSELL_APP_KEY");


		// This typeface, like the two created further down without assignment, is not stored and
		// cannot be reused.
		Typeface.createFromAsset(appContext.getAssets(), "BYekan.ttf");
		loadFontFromPreferences();

		// Most animations loaded here are not kept; only the ones stored in static fields can be
		// reused.
		AnimationUtils.loadAnimation(appContext, R.anim.fade_in_longer);
		AnimationUtils.loadAnimation(appContext, R.anim.fade_out);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_big_more);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_less);
		AnimationUtils.loadAnimation(appContext, R.anim.enter_item);
		answerAnimation = AnimationUtils.loadAnimation(appContext, R.anim.expand_big_animation);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_infinite);
		shakeAnimation = AnimationUtils.loadAnimation(appContext, R.anim.shake);
		AnimationUtils.loadAnimation(appContext, R.anim.enter_jump);
		AnimationUtils.loadAnimation(appContext, R.anim.enter_jump_slow);
		AnimationUtils.loadAnimation(appContext, R.anim.shake_infinite);
		AnimationUtils.loadAnimation(appContext, R.anim.shake_infinite_ringing);
		vibrateAnimation = AnimationUtils.loadAnimation(appContext, R.anim.vibrate_anim);
		vibrateAnim2 = AnimationUtils.loadAnimation(appContext, R.anim.vibrate_anim2);
		dropAnimation = AnimationUtils.loadAnimation(appContext, R.anim.drop_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_1);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_2);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_3);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_4);
		AnimationUtils.loadAnimation(appContext, R.anim.scale_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_reverse_animal_food);
		AnimationUtils.loadAnimation(appContext, R.anim.left_gallery_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.right_gallery_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.slide_in_left);
		AnimationUtils.loadAnimation(appContext, R.anim.slide_out_left);
		AnimationUtils.loadAnimation(appContext, R.anim.slide_in_right);
		AnimationUtils.loadAnimation(appContext, R.anim.slide_out_right);
		AnimationUtils.loadAnimation(appContext, R.anim.scale_fade_anim);
		clickAnimation = AnimationUtils.loadAnimation(appContext, R.anim.click_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.scale_big_fade_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.alpha_repeat);
		AnimationUtils.loadAnimation(appContext, R.anim.drop_bounce_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.vibrate_slow_infinite);
		vibrateByTimerAnimation = AnimationUtils.loadAnimation(appContext, R.anim.vibrate_anim_by_timer);
		playMusicFadeOutAnimation = AnimationUtils.loadAnimation(appContext, R.anim.play_music_fade_out_scale_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.play_music_fade_out_scale_anim2);
		AnimationUtils.loadAnimation(appContext, R.anim.expand_fade_txt_music_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.fall_down);
		AnimationUtils.loadAnimation(appContext, R.anim.shake_anim);
		clickFastAnimation = AnimationUtils.loadAnimation(appContext, R.anim.click_anim_fast);
		AnimationUtils.loadAnimation(appContext, R.anim.zoom_in_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.zoom_out_anim);
		AnimationUtils.loadAnimation(appContext, R.anim.fade_in_timer_anim);


		packageName = getPackageName();
		// windowManager must be assigned before the display lookup at the end of this method.
		windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Typeface.createFromAsset(getAssets(), "fonts/comic_english.ttf");
		Typeface.createFromAsset(getAssets(), "fonts/BNazanin.ttf");

		// These three stored typefaces are fixed assets, independent of the font preference that
		// sets typeface.
		iranSansLightTypeface = Typeface.createFromAsset(getAssets(), "fonts/iranSansLight.ttf");
		iranSansBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/iranSansBold.ttf");
		lalehZarTypeface = Typeface.createFromAsset(getAssets(), "fonts/laleh_zar.otf");
		display = windowManager.getDefaultDisplay();
		// screenWidth comes from Display.getWidth in pixels; the height read on the next line is
		// discarded.
		screenWidth = display.getWidth();
		display.getHeight();
	}
}
