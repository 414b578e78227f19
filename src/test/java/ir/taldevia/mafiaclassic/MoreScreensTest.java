/*
 * Drives the app under Robolectric through its secondary screens and services: the learn pages,
 * the event and about links, the sound settings and the in-game music and narrator, push
 * notifications, the physical store's list, product page and checkout, and the first-visit help
 * tours. Most tests start from AppDriver, PlaySteps or SetupSteps and then reach into private
 * state by reflection, such as the sound manager's players and pools, the tour view's fields and
 * the store's static cart. Tour flags are reset through the "MyDB" shared preferences so that a
 * tour can show again. The @After hook clears the game and the cart so that each test begins as a
 * new process would.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.StrManager;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;
import ir.taldevia.mafiaclassic.Main.z_Learn.FragLearn;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.AddressInfo.AddressFragment;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.AddressInfo.InfoFragment;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Invoice.InvoiceFragment;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.MainStore.FragListShopPhysic;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.OrderHistory.OrderDetailFragment;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.Profile.FragProfileProfuct;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.StoreSingleTone;
import ir.taldevia.mafiaclassic.XViews._WrapViewPager;

/** Learn, events, settings and about, sound, push notifications, the physical store and help tours. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	/** As a new process would start: no game left open, no players picked, an empty cart. */
	@After
	public void finish() throws Exception {
		// The game is finished first, and the store's static cart is then dropped, so no picks or
		// counts carry into the next test.
		PlaySteps.finishGame();
		// The cart lives in a private static field, so it can only be cleared by reflection; a
		// null value leaves the store to build a new, empty cart.
		java.lang.reflect.Field cart = StoreSingleTone.class.getDeclaredField("global");
		cart.setAccessible(true);
		cart.set(null, null);
	}

	/**
	 * Takes the next activity start that the shadow recorded and removes it from the queue, so a
	 * second call in the same test returns the start after it; the assertion requires that start
	 * to be a view intent before its URI is returned.
	 */
	private static String openedUrl(AppDriver app) {
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void learnPagesShowAndBackReturnsToTheGameTab() {
		AppDriver app = AppDriver.start();
		// The learn button replaces the main fragment, and back has to restore the main fragment,
		// not just pop to an empty container.
		app.click(R.id.btnLearn);
		assertTrue(app.activity.getCurrentFragment() instanceof FragLearn);
		assertTrue(app.shows(StrManager.LEARN_0_TITLE));
		SetupSteps.back(app);
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
		assertTrue(app.shows("شروع بازی"));
	}

	@Test
	public void learnCardsKeepTheirAspectRatioOnceDrawn() throws Exception {
		AppDriver app = AppDriver.start();
		app.click(R.id.btnLearn);
		app.screenshot("target/learn.png");
		// Lets the activity's looper run for a short time so the RecyclerView lays out and
		// measures its first card before that card's size is read.
		app.idle(100);
		View card = ((RecyclerView) app.view(R.id.RVLearn)).getChildAt(0);
		// Height is the width times 0.723, truncated to an int; for example, a 400 px wide card
		// must be (int) 289.2 = 289 px tall.
		assertEquals((int) (card.getWidth() * 0.723), card.getHeight());
	}

	@Test
	public void eventsTabOpensTheEventsPage() {
		AppDriver app = AppDriver.start();
		// The event tab holds a second button that opens the link; the result is read from the
		// recorded view intent, not from any loaded page.
		app.click(R.id.btnEvent);
		app.click(R.id.btnEvents);
		assertEquals("https://www.game.example/events/", openedUrl(app));
	}

	@Test
	public void settingsShowVersionAndStoreTheSoundToggles() throws Exception {
		AppDriver app = AppDriver.start();
		// The main music is already playing as soon as the activity starts, before any setting is
		// touched.
		assertTrue(mainMusic().isPlaying());
		app.click(R.id.btnSetting);
		assertEquals("v1.7.1 myket", ((TextView) app.view(R.id.txtVersion)).getText().toString());

		// Switching game sound off releases the main player entirely, so the reflected field reads
		// null rather than a paused player; switching it back on creates a new, playing one.
		app.click(R.id.btnGameSound);
		assertFalse(mSoundManager.getSoundMain(app.activity));
		assertNull(mainMusic());
		app.click(R.id.btnGameSound);
		assertTrue(mSoundManager.getSoundMain(app.activity));
		assertTrue(mainMusic().isPlaying());

		// Reads the current effects setting first, so the test holds whatever state the store
		// starts in: one click must invert it.
		boolean effects = mSoundManager.getSoundActions(app.activity);
		app.click(R.id.btnJelveSound);
		assertEquals(!effects, mSoundManager.getSoundActions(app.activity));

		app.click(R.id.btnAboutUs);
		// The about page's web button also opens a URL through a view intent, which openedUrl
		// takes from the shadow's queue.
		app.click(R.id.btnWeb);
		assertEquals("https://game.example", openedUrl(app));
	}

	@Test
	public void mainMusicPausesAndResumesWithTheActivity() throws Exception {
		AppDriver app = AppDriver.start();
		// Pausing the controller must pause the main player and resuming must restart it; the same
		// player object is read again each time through mainMusic.
		app.controller.pause();
		assertFalse(mainMusic().isPlaying());
		app.controller.resume();
		assertTrue(mainMusic().isPlaying());
	}

	private static MediaPlayer mainMusic() throws Exception {
		// Reads the private field "mp" of the shared sound manager through reflection; the value
		// is null whenever the main music has been switched off.
		java.lang.reflect.Field mp = mSoundManager.class.getDeclaredField("mp");
		mp.setAccessible(true);
		return (MediaPlayer) mp.get(mSoundManager.getGlobal());
	}

	/** In a game: night music and the narrator with all sound on, then silence after the review's sound screen turns both off. */
	@Test
	@Config(qualifiers = "w400dp-h1400dp")
	public void gameMusicAndNarratorFollowTheirSettings() throws Exception {
		AppDriver app = PlaySteps.start();
		List<MediaPlayer> players = new ArrayList<>();
		// Every MediaPlayer built from here on is recorded in creation order, so the main player,
		// which already exists, never appears in this list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Marks the opening effect as loaded in the pool's shadow; without this the shadow would
		// not report the resource as played later.
		SoundPool open = loaded("soundPoolOpen", R.raw.open_action);
		String[] names = PlaySteps.names(6);
		PlaySteps.toReview(app, "سناریو فرشته", names);
		// The main player is captured before the intro, which must then leave it no longer in the
		// started state.
		MediaPlayer main = mainMusic();
		PlaySteps.toIntro(app, names);
		assertTrue(shadowOf(open).wasResourcePlayed(R.raw.open_action));
		assertFalse(shadowOf(main).getState() == ShadowMediaPlayer.State.STARTED);
		// The intro starts two new players at once, and playing lists them in the order they were
		// created.
		assertEquals(Arrays.asList("shab_mishe", "night_gang"), playing(players));
		// A pause stops only the second track; the first keeps playing, and a resume brings the
		// second back.
		app.controller.pause();
		assertEquals(Arrays.asList("shab_mishe"), playing(players));
		app.controller.resume();
		assertEquals(Arrays.asList("shab_mishe", "night_gang"), playing(players));

		SetupSteps.back(app);
		// Going back from the intro needs the long-press button to be held, which opens the review
		// page again.
		hold(app, "بازگشت به صفحه بازبینی");
		// Inside the review page's sound screen the three rows turn off the base music, the sounds
		// and the narrator's voice, and the music state label must then show the disabled text.
		app.click(R.id.RelBaseMusics);
		app.click(R.id.RelSounds);
		app.click(R.id.RelVoiceRavi);
		app.click(R.id.imgBack);
		assertEquals("غیرفعال", ((TextView) app.view(R.id.txtMusicState)).getText().toString());
		// Only players created during the second intro count, so the list is emptied before it
		// runs.
		players.clear();
		PlaySteps.toIntro(app, names);
		assertEquals(new ArrayList<>(), playing(players));
		assertNull(mainMusic());
	}

	/** Godfather and four citizens with the narrator's recordings failing to load: each is skipped and the game goes on to day 2. */
	@Test
	@Config(qualifiers = "w400dp-h1400dp")
	public void narratorRecordingsThatFailToLoadAreSkipped() throws Exception {
		// Each listed narrator recording is registered to throw an IOException when a player's
		// data source is set to its android.resource URI, built from the package name and the raw
		// resource ID.
		for (int voice : new int[]{R.raw.shab_mishe, R.raw.god_father, R.raw.mafia_bidar_shan, R.raw.day_audio, R.raw.salakhi})
			ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://ir.taldevia.mafiaclassic/" + voice), new IOException());
		String[] names = PlaySteps.names(5);
		AppDriver app = SetupSteps.fivePlayersToReview(names);
		// With those recordings failing, the cast, the first day and night 1 must still proceed as
		// normal.
		PlaySteps.castToDay(app, names);
		PlaySteps.dayToNight(app);
		app.click(R.id.btnGoState);
		NightTest.call(app, "همه مافیا بیدار شن");
		app.clickText("حس ششم پدرخوانده");
		// Card 15 is looked up in the first state of the game; its first holder is the player
		// slaughtered by the sixth-sense guess below.
		String citizen = NightTest.holder(15);
		NightTest.tap(app, citizen);
		SetupSteps.tap(app, R.id.RVChars, "شهروند ساده", 0);
		app.clickText("تایید ، مافیا بخوابن");
		NightTest.toDay(app);
		assertEquals("روز دوم - صحبت", PlaySteps.text(app, R.id.txtTitleDay));
		// A dead state of 3 on that player shows that the slaughter took effect even though its
		// sound was skipped.
		assertEquals(3, PlaySteps.role(citizen).getDeadState());
	}

	@Test
	public void effectsPlayOnlyWhileTheirSettingIsOn() throws Exception {
		AppDriver app = AppDriver.start();
		// The select effect's pool is marked loaded, and its record is cleared after the settings
		// open, so only the clicks below can count.
		SoundPool select = loaded("soundPoolSelect", R.raw.select_action);
		app.click(R.id.btnSetting);
		shadowOf(select).clearPlayed();
		// With effects switched off first, the click on the game sound button must not play the
		// select effect.
		app.click(R.id.btnJelveSound);
		app.click(R.id.btnGameSound);
		assertFalse(shadowOf(select).wasResourcePlayed(R.raw.select_action));
		// Switching effects back on is itself a click that plays the effect, since the setting is
		// already on by the time the sound would play.
		app.click(R.id.btnJelveSound);
		assertTrue(shadowOf(select).wasResourcePlayed(R.raw.select_action));
	}

	/** The sound manager's effect pool, its sample loaded as the device reports it. */
	private static SoundPool loaded(String pool, int sound) throws Exception {
		// The pool is a private field of the global sound manager, read by name through
		// reflection.
		java.lang.reflect.Field f = mSoundManager.class.getDeclaredField(pool);
		f.setAccessible(true);
		SoundPool p = (SoundPool) f.get(mSoundManager.getGlobal());
		// Robolectric's SoundPool shadow records plays only for samples that were reported as
		// loaded, so the sample is reported loaded here before any play.
		shadowOf(p).notifyResourceLoaded(sound, true);
		return p;
	}

	/** Holds the long-press button with this text for its full second. */
	private static void hold(AppDriver app, String text) {
		// The text is usually on a child of the button, so the walk climbs parent by parent until
		// it reaches the long-press button itself.
		View v = SetupSteps.find(app.activity.getWindow().getDecorView(), text);
		while (!(v instanceof ir.taldevia.mafiaclassic.XViews._LongButton)) v = (View) v.getParent();
		PlaySteps.hold(app, v);
	}

	/** The raw sounds of the players made here that play now. */
	private static List<String> playing(List<MediaPlayer> players) {
		// Walks the recorded players in creation order and keeps only those whose shadow state is
		// STARTED.
		List<String> out = new ArrayList<>();
		for (MediaPlayer p : players)
			if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED)
				out.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(p).getSourceResId()));
		return out;
	}

	@Test
	public void pushMessagePostsANotificationThatOpensTheAppOrTheLink() {
		// The service is created through Robolectric, so onMessageReceived can be called directly
		// without a real messaging connection.
		MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

		// A message with empty text posts nothing at all.
		service.onMessageReceived(message("", ""));
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

		service.onMessageReceived(message("بازی جدید", ""));
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("mafia_plus_channel", notification.getChannelId());
		// With no link, the notification's pending intent targets MainActivity, so tapping it
		// opens the app.
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		service.onMessageReceived(message("بازی جدید", "game.example/news"));
		notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("http://game.example/news", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
	}

	private static RemoteMessage message(String text, String link) {
		// Both keys are always set, even when empty, so the service sees an empty string rather
		// than a missing key.
		Bundle data = new Bundle();
		data.putString("message", text);
		data.putString("link", link);
		return new RemoteMessage(data);
	}

	@Test
	public void physicalStoreOpensFromTheGameTabAndBackReturns() {
		AppDriver app = AppDriver.start();
		// The store is reached from the game tab, and its back button must return to the main
		// fragment.
		app.click(R.id.btnShopPhysic);
		assertTrue(app.activity.getCurrentFragment() instanceof FragListShopPhysic);
		app.click(R.id.imgBack);
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
	}

	@Test
	public void physicalStoreCountsWithinStockAndAsksForTenUnits() {
		AppDriver app = AppDriver.start();
		app.click(R.id.btnShopPhysic);
		RecyclerView products = app.view(R.id.RVCards);
		// The list only binds holders for visible rows, so each scroll is followed by idle time
		// before a holder is fetched by position.
		products.scrollToPosition(2);
		app.idle(500);
		// The product at position 2 is out of stock, and its count label shows that state instead
		// of a number.
		assertEquals("ناموجود", ((TextView) products.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtCountProduct)).getText().toString());
		products.scrollToPosition(0);
		app.idle(500);
		View single = products.findViewHolderForAdapterPosition(1).itemView;
		// The product at position 1 is sold out after one unit, so a single click hides its plus
		// button.
		single.findViewById(R.id.btnPlusProduct).performClick();
		assertFalse(single.findViewById(R.id.btnPlusProduct).isShown());

		View plus = products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPlusProduct);
		// Eight units of the first product plus the one above make 9, below the minimum of 10, so
		// the minimum message shows and next stays on the list.
		for (int i = 0; i < 8; i++) plus.performClick();
		app.idle(500);
		assertEquals("حداقل سفارش 10 عدد", ((TextView) app.view(R.id.txtMinOrder)).getText().toString());
		app.view(R.id.btnGoNext).performClick();
		assertTrue(app.activity.getCurrentFragment() instanceof FragListShopPhysic);
		// One more unit brings the total to 10, which hides the message and lets next open the
		// contact form.
		plus.performClick();
		app.idle(500);
		assertFalse(app.view(R.id.txtMinOrder).isShown());
		app.click(R.id.btnGoNext);
		assertTrue(app.activity.getCurrentFragment() instanceof InfoFragment);
	}

	@Test
	public void physicalStoreProductPageSlidesItsPicturesAndSharesTheCountWithTheList() {
		AppDriver app = AppDriver.start();
		app.click(R.id.btnShopPhysic);
		RecyclerView products = app.view(R.id.RVCards);
		// Tapping the first product's picture opens its own page, which needs a second of idle
		// time to arrive.
		products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgProduct).performClick();
		app.idle(1000);
		assertTrue(app.activity.getCurrentFragment() instanceof FragProfileProfuct);
		View page = app.activity.getCurrentFragment().getView();
		assertEquals("ماسک استاندارد مشکی", ((TextView) page.findViewById(R.id.txtProductName)).getText().toString());
		_WrapViewPager pictures = page.findViewById(R.id.imgPagerSlider);
		assertEquals(3, pictures.getAdapter().getCount());
		// A height above zero shows that the wrapping pager measured itself around its pictures
		// rather than collapsing.
		assertTrue(pictures.getHeight() > 0);
		// One swipe from right to left moves the pager from the first picture to the second.
		swipeLeft(app, pictures);
		assertEquals(1, pictures.getCurrentItem());

		page.findViewById(R.id.btnPlusProduct).performClick();
		page.findViewById(R.id.btnPlusProduct).performClick();
		app.idle(500);
		// Two clicks on the page raise the count to 2, and the next button shows the same total; 2
		// is still below the minimum, so its message stays.
		assertEquals("2", ((TextView) page.findViewById(R.id.txtCountProduct)).getText().toString());
		assertEquals("ادامه (2)", ((TextView) page.findViewById(R.id.btnGoNext)).getText().toString());
		assertTrue(page.findViewById(R.id.txtMinOrder).isShown());
		SetupSteps.back(app);
		assertTrue(app.activity.getCurrentFragment() instanceof FragListShopPhysic);
		// Back on the list, the same product shows 2 as well, so the page and the list read one
		// shared count rather than copies.
		assertEquals("2", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCountProduct)).getText().toString());
		assertEquals("ادامه (2)", ((TextView) app.view(R.id.btnGoNext)).getText().toString());
	}

	/** Drags a finger from right to left across the view. */
	private static void swipeLeft(AppDriver app, View v) {
		// Starts at 90% of the width and moves in 10% steps every 10 ms to 10%; for a 400 px view
		// the finger goes 360, 320 … 40, then lifts at 40 after 100 ms.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, v.getWidth() * (0.9f - i * 0.1f), y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, y, 0));
		// A second of idle time lets the pager finish its settle animation before its current item
		// is read.
		app.idle(1000);
	}

	@Test
	public void physicalStoreCheckoutChecksContactAndAddressThenShowsInvoiceAndOrderWithItsCallButton() {
		AppDriver app = AppDriver.start();
		app.click(R.id.btnShopPhysic);
		RecyclerView products = app.view(R.id.RVCards);
		View plus = products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPlusProduct);
		// Exactly ten units meet the minimum order, so next opens the contact form.
		for (int i = 0; i < 10; i++) plus.performClick();
		app.idle(500);
		app.click(R.id.btnGoNext);

		View info = app.activity.getCurrentFragment().getView();
		// Submitting the empty form shows the error, and typing into the name field hides it again
		// before any new submit.
		info.findViewById(R.id.btnGoNext).performClick();
		assertTrue(info.findViewById(R.id.txtError).isShown());
		type(info, R.id.edtNameFamily, "عل");
		assertFalse(info.findViewById(R.id.txtError).isShown());
		// A two-letter name is still refused on submit even with a mobile number and postal code
		// filled in.
		type(info, R.id.edtUserMobile, "09121234567");
		type(info, R.id.edtPostalCode, "1234567890");
		info.findViewById(R.id.btnGoNext).performClick();
		assertTrue(info.findViewById(R.id.txtError).isShown());
		type(info, R.id.edtNameFamily, "علی");
		// Going back to the list and forward again keeps the typed name, so the form state
		// outlives the fragment.
		SetupSteps.back(app);
		assertTrue(app.activity.getCurrentFragment() instanceof FragListShopPhysic);
		app.click(R.id.btnGoNext);
		info = app.activity.getCurrentFragment().getView();
		assertEquals("علی", ((TextView) info.findViewById(R.id.edtNameFamily)).getText().toString());
		info.findViewById(R.id.btnGoNext).performClick();
		app.idle(1000);

		assertTrue(app.activity.getCurrentFragment() instanceof AddressFragment);
		View address = app.activity.getCurrentFragment().getView();
		type(address, R.id.edtAddress, "تهران");
		type(address, R.id.edtHouseNumber, "12");
		// Address and house number without a unit are refused, and adding the unit lets the order
		// go through.
		address.findViewById(R.id.btnGoNext).performClick();
		assertTrue(address.findViewById(R.id.txtError).isShown());
		type(address, R.id.edtUnit, "3");
		address.findViewById(R.id.btnGoNext).performClick();
		app.idle(1000);

		assertTrue(app.activity.getCurrentFragment() instanceof InvoiceFragment);
		RecyclerView invoice = app.activity.getCurrentFragment().getView().findViewById(R.id.RVCards);
		// The invoice lists two rows, and only the last one shows the footer.
		assertEquals(2, invoice.getAdapter().getItemCount());
		assertFalse(invoice.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RelInvoiceFooter).isShown());
		assertTrue(invoice.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.RelInvoiceFooter).isShown());
		app.activity.getCurrentFragment().getView().findViewById(R.id.btnGoNext).performClick();
		app.idle(1000);

		assertTrue(app.activity.getCurrentFragment() instanceof OrderDetailFragment);
		RecyclerView order = app.activity.getCurrentFragment().getView().findViewById(R.id.RVCards);
		// On the order page, the second row's contact button starts a dial intent with a fixed
		// phone number.
		order.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnContactUs).performClick();
		Intent dial = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:09120000000", dial.getDataString());
	}

	private static void type(View screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void helpTourShowsOnTheFirstVisitOfTheReviewOnly() {
		// A later visit (the tours count as seen) shows none.
		AppDriver app = SetupSteps.fivePlayersToReview("Tour1", "Tour2", "Tour3", "Tour4", "Tour5");
		// The review page is reached here for the first time in this test, yet no tour shows, so
		// its tour already counts as seen in the default store.
		assertNull(tour(app));
		// Resetting the stored flag to false is what makes the next visit show the tour.
		mHelpStorage.SetReview(app.activity, false);
		SetupSteps.back(app);
		// the names screen's Next works once a worker thread has counted the picks
		app.waitFor(() -> app.view(R.id.RelBtnNext).hasOnClickListeners());
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragReview);
		TapTargetView tour = tour(app);
		assertTrue(tour != null && tour.isVisible());
		// Showing the tour stores its flag as true again, so a later visit would show none.
		assertTrue(mHelpStorage.getReview(app.activity));
	}

	private static TapTargetView tour(AppDriver app) {
		// Tours are added as direct children of the window's decor view, so only that level is
		// searched; the first TapTargetView found is returned, or null when there is none.
		ViewGroup decor = (ViewGroup) app.activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++)
			if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
		return null;
	}

	/** A game after the tours are forgotten: cast, intro, day, night and the night's target each show theirs once. */
	@Test
	@Config(qualifiers = "w400dp-h1400dp")
	public void gameToursShowOnTheFirstVisitOfEachScreenOnly() throws Exception {
		AppDriver app = PlaySteps.start();
		// Setting these flags to false makes every game screen's tour count as not yet seen.
		forget("helpCast", "helpIntro", "helpDay", "helpNight", "helpNightTargets");
		String[] names = PlaySteps.names(6);
		PlaySteps.toReview(app, "سناریو فرشته", names);
		app.click(R.id.btnGoNext);
		// The tour's private title paint must use the app's own typeface, read through reflection.
		assertEquals(Setting.LalezarTypeFace(app.activity), ((android.text.TextPaint) field(tour(app), "titlePaint")).getTypeface());
		tapTour(app, "توزیع نقش", R.id.btnRefresh);
		assertNull(tour(app));
		// After the cast is dealt again, a new fragment replaces the old one, yet no tour shows,
		// because the flag was stored when the first tour closed.
		Object cast = app.activity.getCurrentFragment();
		app.click(R.id.btnRefresh);
		app.clickText("توزیع دوباره");
		assertTrue(app.activity.getCurrentFragment() != cast);
		assertNull(tour(app));

		// Each player opens their card and confirms it, which is needed before next is enabled.
		for (String n : names) {
			app.clickText(n);
			app.clickText("دیدم");
		}
		app.click(R.id.btnGoNext);
		app.clickText("بزن بریم!");
		// The intro shows three tours in a row, each closed by tapping the middle of the view it
		// points at.
		tapTour(app, "فرمان", R.id.txtHeadMessage);
		tapTour(app, "انجام فرمان", R.id.btnGoState);
		tapTour(app, "شب رو کوتاه کن", R.id.btnGoToDay);
		assertNull(tour(app));
		Object intro = app.activity.getCurrentFragment();
		SetupSteps.back(app);
		// Holding the restart button builds a new intro fragment, which again shows no tour.
		hold(app, "معارفه مجدد");
		assertTrue(app.activity.getCurrentFragment() != intro);
		assertNull(tour(app));

		PlaySteps.toDay(app);
		tapTour(app, "منو", R.id.btnMenu);
		// An ID of 0 makes tapTour hit the centre of the tour's own target bounds, used when the
		// target is not a view with an ID.
		tapTour(app, "حذف سریع", 0);
		assertNull(tour(app));

		PlaySteps.dayToNight(app);
		// The night tour shows first; after the mafia's shot is opened, the target tour shows
		// once.
		tapTour(app, "شروع مجدد شب", R.id.btnRefreshNight);
		wakeMafiaToShoot(app);
		tapTour(app, "انتخاب هدف", 0);
		assertNull(tour(app));
		Object night = app.activity.getCurrentFragment();
		// After a night restart the new fragment, and the shot opened again, show no tours.
		app.click(R.id.btnRefreshNight);
		app.clickText("بله ، مطمئنم");
		assertTrue(app.activity.getCurrentFragment() != night);
		assertNull(tour(app));
		wakeMafiaToShoot(app);
		assertNull(tour(app));
	}

	/** The character screen's and the names screen's tours, then a second visit of each without. */
	@Test
	@Config(qualifiers = "w400dp-h1400dp")
	public void setUpToursShowOnTheFirstVisitOnly() throws Exception {
		// no stored players: the names screen's tour comes before the first player's row
		AppDriver app = SetupSteps.start();
		// Only the set-up flags are reset; the players' names store is left as the start gives it.
		forget("helpBegin", "helpNames", "helpCounterNames");
		app.click(R.id.btnStart);
		// The first tour on the character screen points at the count text, and a second visit
		// shows none.
		tapTour(app, "انتخاب نقش", R.id.txtSetCount);
		SetupSteps.back(app);
		app.click(R.id.btnStart);
		assertNull(tour(app));
		SetupSteps.back(app);

		app.clickText("سناریو فرشته");
		tapTour(app, "افزودن بازیکنان", R.id.btnPlusUser);
		// Adding the first player brings the row tour, whose target has no ID, so 0 is passed.
		SetupSteps.addName(app, PlaySteps.names(6)[0]);
		tapTour(app, "انتخاب", 0);
		SetupSteps.back(app);
		// Next shows only after a background count, so the test waits for it before clicking.
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.shows("افزودن بازیکن"));
		assertNull(tour(app));
	}

	/** Godfather, gunsmith (bought earlier) and three citizens: the gunsmith gives a gun at night, and day 2 shows its tour. */
	@Test
	@Config(qualifiers = "w400dp-h1400dp")
	public void gunTourShowsOnTheFirstDayWithAGun() throws Exception {
		AppDriver app = SetupSteps.start();
		// Card 21 has to be bought before it can be picked for the game.
		ShopHelper.buyCards(app, 21);
		forget("helpUseGun");
		String[] names = PlaySteps.names(5);
		SetupSteps.toReview(app, names, "پدرخوانده", "تفنگدار");
		PlaySteps.toIntro(app, names);
		PlaySteps.toDay(app);
		PlaySteps.dayToNight(app);
		app.click(R.id.btnGoState);
		// The last citizen on the screen receives the gun, and the practice bullet is chosen for
		// it.
		List<String> citizens = seats(app, "شهروند ساده");
		PlaySteps.mafiaShoots(app, citizens.get(0));
		PlaySteps.uses(app, citizens.get(citizens.size() - 1), "تایید");
		app.clickText("تیر مشقی");
		app.click(R.id.btnGoState);
		// the tour waits for the night's news to be closed
		assertNull(tour(app));
		// Closing the night's news lets the gun tour show, and tapping the refresh gun button
		// closes it.
		app.clickText("نه");
		tapTour(app, "استفاده از تفنگ", R.id.btnShotGunRefresh);
		assertNull(tour(app));
	}

	/** The names on the shown cards of this role, in seat order. */
	private static List<String> seats(AppDriver app, String role) {
		List<String> out = new ArrayList<>();
		// The screen dump has one view per line; a role line must be matched exactly, and only
		// when the next line is a name card is that name taken.
		String[] lines = app.screen().split("\n");
		for (int i = 0; i + 1 < lines.length; i++)
			if (lines[i].trim().equals("MaterialTextView #txtCharName \"" + role + "\"") && lines[i + 1].contains("#txtNameCard"))
				out.add(lines[i + 1].replaceAll(".*\"(.*)\"$", "$1"));
		return out;
	}

	private static void wakeMafiaToShoot(AppDriver app) {
		// Two presses are needed: one starts the night and one calls the mafia, after which the
		// shot option is chosen.
		app.click(R.id.btnGoState);
		app.click(R.id.btnGoState);
		app.clickText("شلیک مافیا");
	}

	private static void forget(String... tours) {
		// The flags live in the "MyDB" shared preferences, and false marks each tour as not yet
		// seen.
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
		for (String k : tours) e.putBoolean(k, false);
		// commit writes synchronously, so the next screen reads the cleared flags at once.
		e.commit();
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own runtime class, not its superclasses, so
		// the field must be declared there.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Checks the shown tour's title and taps the middle of the view it circles (its own target when 0). */
	private static void tapTour(AppDriver app, String title, int viewId) throws Exception {
		// Fails with the title when no tour is showing, rather than with a null pointer.
		TapTargetView tour = tour(app);
		assertTrue("no tour " + title, tour != null && tour.isVisible());
		assertEquals(title, field(tour, "title").toString());
		float x, y;
		if (viewId == 0) {
			// The target bounds are read from the tour's private field, and their exact centre is
			// tapped.
			Rect r = (Rect) field(tour, "targetBounds");
			x = r.exactCenterX();
			y = r.exactCenterY();
		} else {
			View v = app.view(viewId);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			// The centre of the view is taken in window coordinates, for example a view at (40,
			// 200) that is 100×60 gives (90, 230).
			x = at[0] + v.getWidth() / 2f;
			y = at[1] + v.getHeight() / 2f;
		}
		long t = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms apart at one point count as a tap on the tour.
		tour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		tour.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		app.idle(1000);
		// After a second of idle time, the tour found must differ from the one tapped; either none
		// remains or the next one has replaced it.
		assertTrue("tour stays: " + title, tour(app) != tour);
	}
}
