/*
 * Runs the story screen under Robolectric, tapping its menu rows, list rows and star, and reads
 * titles and bodies from the laid-out views. It also checks the story storage directly, covering
 * sorting, search across both tables and favourites. Every UI step goes through tap or back, which
 * call settle, so posted work and layout are done before any view is read. One activity field is
 * shared by the helpers and is set only by start.
 */
package com.jalvotia.entertainment.kids_tools.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.ActivitySettings;
import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;
import com.jalvotia.entertainment.kids_tools.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	private static final String ADDED = "به علاقه مندی ها اضافه شد";
	private static final String REMOVED = "از علاقه مندی ها حذف شد";
	/**
	 * Set by start; every helper reads views from it, so start must run first.
	 */
	private ActivityMainStory activity;

	@Before
	public void setUp() {
		TestHost.prepareMedia();
	}

	private void start() {
		activity = Robolectric.buildActivity(ActivityMainStory.class).setup().get();
		settle();
	}

	/**
	 * Runs pending main-looper work, lays the activity out at 1080×1920 so that the RecyclerView
	 * and ListView create their child rows for getChildAt, then runs any work that the layout
	 * posted.
	 */
	private void settle() {
		ShadowLooper.idleMainLooper();
		TestHost.layOut(activity, 1080, 1920);
		ShadowLooper.idleMainLooper();
	}

	private void tap(View view) {
		view.performClick();
		settle();
	}

	private RecyclerView list() {
		return activity.findViewById(R.id.recy_index);
	}

	private String rowTitle(int position) {
		return ((TextView) list().getChildAt(position).findViewById(R.id.txtStoryTitle)).getText().toString();
	}

	private String pageTitle() {
		return ((TextView) activity.findViewById(R.id.txtSubjectIndexInPage)).getText().toString();
	}

	private String pageBody() {
		// Reads the body of the first row only; the pages used in these tests show their text
		// there.
		ListView content = activity.findViewById(R.id.lstContent);
		return ((TextView) content.getChildAt(0).findViewById(R.id.txtEntryBody)).getText().toString();
	}

	private void back() {
		activity.onBackPressed();
		settle();
	}

	@Test
	public void poemRowOpensItsPageWhoseStarTogglesAndStaysOnReopening() {
		start();
		tap(activity.findViewById(R.id.R4));
		// The poem list (R4) shows three rows, matching the three poems in tblKidsPoem.
		assertEquals(3, list().getChildCount());
		tap(list().getChildAt(0));
		assertEquals("خرگوش بازیگوش", pageTitle());
		assertEquals("خرگوش کوچولو گوشاش درازه\nهویج می‌خوره همیشه نازه", pageBody());
		TextView body = activity.findViewById(R.id.txtEntryBody);
		// The body text must use the shared G.typeface object itself, not an equal copy.
		assertSame(G.typeface, body.getTypeface());

		tap(activity.findViewById(R.id.action_fav));
		assertEquals(ADDED, ShadowToast.getTextOfLatestToast());
		back();
		tap(list().getChildAt(0));
		ActionMenuItemView star = activity.findViewById(R.id.action_fav);
		// After going back and reopening, the star icon comes from star_big_on, so the favourite
		// was stored and read again.
		assertEquals(android.R.drawable.star_big_on, shadowOf(star.getItemData().getIcon()).getCreatedFromResId());
		tap(star);
		assertEquals(REMOVED, ShadowToast.getTextOfLatestToast());
		back();
		// Removing the star writes 0 back to the first poem (ID 3) in storage.
		assertEquals(0, G.storyStorage.getSortedItems("ID", "tblKidsPoem").get(0).favValue);
	}

	@Test
	public void storyRowOpensTheStoryPage() {
		start();
		tap(activity.findViewById(R.id.R5));
		assertEquals(3, list().getChildCount());
		// Row 1 of the story list (R5) is the second story by ID.
		tap(list().getChildAt(1));
		assertEquals("جوجه و باران", pageTitle());
		assertEquals("یک روز بارانی، جوجه زرد زیر برگ بزرگی پنهان شد تا آفتاب بیرون بیاید.", pageBody());
	}

	@Test
	public void searchListsPoemsAndStoriesThatHoldTheWordsAndOpensOne() {
		// A new process: no query saved yet.
		G.isReady = false;
		G.storyName = null;
		start();
		tap(activity.findViewById(R.id.R6));
		assertEquals(0, list().getChildCount());
		EditText query = activity.findViewById(R.id.edtSearch);
		query.setText("خرگوش");
		tap(activity.findViewById(R.id.imgBtnSearch));
		assertEquals(2, list().getChildCount());
		assertEquals("خرگوش بازیگوش", rowTitle(0));
		assertEquals("دوستی سنجاب", rowTitle(1));
		tap(list().getChildAt(1));
		assertEquals("دوستی سنجاب", pageTitle());
		assertEquals("سنجاب بالای درخت بود و خرگوش پایین آن. آن دو گردو و هویج را با هم قسمت کردند.", pageBody());

		back();
		// Going back restores the earlier search results rather than an empty list.
		assertEquals(2, list().getChildCount());
		assertEquals("خرگوش بازیگوش", rowTitle(0));
		assertEquals("دوستی سنجاب", rowTitle(1));
		((EditText) activity.findViewById(R.id.edtSearch)).setText("دایناسور");
		tap(activity.findViewById(R.id.imgBtnSearch));
		// The item count is checked here, not the child count, because an empty result must leave
		// the adapter with no items at all.
		assertEquals(0, list().getAdapter().getItemCount());
	}

	@Test
	public void resourcesListsTheRowsOfIndexOne() {
		start();
		tap(activity.findViewById(R.id.R8));
		ListView content = activity.findViewById(R.id.lstContent);
		// The resources page (R8) shows two ListView rows: a title row, then a body row.
		assertEquals(2, content.getAdapter().getCount());
		assertEquals("شعرها", ((TextView) content.getChildAt(0).findViewById(R.id.txtEntryTitle)).getText().toString());
		assertEquals("قصه‌های این بخش درباره حیوانات و دوستی آن‌هاست.",
				((TextView) content.getChildAt(1).findViewById(R.id.txtEntryBody)).getText().toString());
	}

	@Test
	public void settingsRowOpensTheAppSettings() {
		start();
		tap(activity.findViewById(R.id.R7));
		// The settings row starts ActivitySettings instead of switching the page inside this
		// activity.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ActivitySettings.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * Joins item ids, each with its type if withType is set, separated by spaces; trim drops the
	 * trailing space, giving for example "3poem 15story".
	 */
	private static String ids(ArrayList<StoryItem> items, boolean withType) {
		StringBuilder text = new StringBuilder();
		for (StoryItem item : items) {
			text.append(item.id).append(withType ? item.type : "").append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void sortedItemsComeInIdOrderWithTheirListColumns() {
		// Each storage test reloads the story data first so that it starts from the prepared
		// tables, whatever earlier tests changed.
		G.reloadStory();
		ArrayList<StoryItem> poems = G.storyStorage.getSortedItems("ID", "tblKidsPoem");
		assertEquals("3 7 12", ids(poems, false));
		assertEquals("گربه ملوس", poems.get(1).title);
		assertEquals("@drawable/p_7", poems.get(1).imageName);
		assertEquals("15 20 31", ids(G.storyStorage.getSortedItems("ID", "tblStory"), false));
	}

	@Test
	public void searchMatchesTitleOrTextInBothTablesPoemsFirst() {
		G.reloadStory();
		// Poem 3 holds the word in its title, story 15 only in its text.
		assertEquals("3poem 15story", ids(G.storyStorage.searchItems("خرگوش", "tblKidsPoem"), true));
	}

	@Test
	public void favouriteIsWrittenToItsTableAndReadBack() {
		G.reloadStory();
		// Marks story 20 as a favourite: it is index 1 in ID order (15, 20, 31), while story 15
		// and poem 12 keep 0.
		G.storyStorage.setFavorite(1, 20, "tblStory");
		ArrayList<StoryItem> stories = G.storyStorage.getSortedItems("ID", "tblStory");
		assertEquals(0, stories.get(0).favValue);
		assertEquals(1, stories.get(1).favValue);
		assertEquals(0, G.storyStorage.getSortedItems("ID", "tblKidsPoem").get(2).favValue);
	}
}
