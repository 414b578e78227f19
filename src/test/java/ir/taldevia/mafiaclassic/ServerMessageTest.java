/*
 * Checks the message box the app shows after the splash, for a signed-in user, when the server
 * holds a message. signedInRestart signs a fresh phone in, sets the message and starts the app
 * again so it reads the message on that start. The tests cover each button type: 0 only closes, 1
 * opens the url as a link, and 2 opens the screen that the url names. A critical message can't be
 * dismissed and blocks the next start. Each test ends by clearing the message.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.z_Events.RelEvents;
import ir.taldevia.mafiaclassic.Main.z_Learn.FragLearn;
import ir.taldevia.mafiaclassic.Main.z_Shop.RelShop;
import ir.taldevia.mafiaclassic.Start.FragSplash;

/** The server's message box after the splash, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ServerMessageTest {
	/**
	 * The server is reached through static AppDriver.server(), so a message left set would show on
	 * later starts in other tests.
	 */
	@After
	public void noMessage() {
		AppDriver.server().setMessage(null, "", false, "", 0, "");
	}

	/**
	 * A box counts as shown only when RelDialog is visible and the screen dump holds txt_title.
	 */
	static boolean boxShown(AppDriver app) {
		return app.view(R.id.RelDialog).getVisibility() == View.VISIBLE && app.shows("txt_title");
	}

	/**
	 * The message is set between the two starts, so only the second start sees it. The copy
	 * "started" is needed because the lambda may only capture an effectively final local, and app
	 * is reassigned.
	 */
	static AppDriver signedInRestart(String text, boolean critical, String button, int type, String url) {
		AppDriver app = AppDriver.start();
		LoginTest.login(app, LoginTest.freshPhone());
		AppDriver.server().setMessage(text, "news.png", critical, button, type, url);
		app = AppDriver.start();
		AppDriver started = app;
		app.waitFor(() -> started.shows(text));
		return app;
	}

	@Test
	public void messageAfterTheSplashOpensTheShop() {
		AppDriver app = signedInRestart("جایزه هفته", false, "برو به فروشگاه", 2, "shop");
		assertTrue(app.shows("برو به فروشگاه"));
		assertTrue(AppDriver.isShown(app.view(R.id.rel_cancel)));
		ImageView img = app.view(R.id.img_dialog);
		// Waits until Picasso has put the downloaded image into the dialog.
		app.waitFor(() -> img.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
		app.click(R.id.rel_action);
		assertFalse(boxShown(app));
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
		assertTrue(LoginTest.showsA(app.activity.getWindow().getDecorView(), RelShop.class));
	}

	@Test
	public void buttonTypesCloseOpenALinkOrAScreen() {
		AppDriver app = signedInRestart("پیام یک", false, "باشه", 0, "");
		// A type 0 message has no cancel button, and its action only closes the box.
		assertFalse(AppDriver.isShown(app.view(R.id.rel_cancel)));
		app.click(R.id.rel_action);
		assertFalse(boxShown(app));

		AppDriver.server().setMessage("پیام دو", "", false, "بخوان", 1, "https://game.example/news");
		// CheckServerMessageBox asks again on the running activity, so a new message shows without
		// a restart.
		app.activity.CheckServerMessageBox();
		app.waitFor(() -> app.shows("پیام دو"));
		app.click(R.id.rel_action);
		// A type 1 action starts an activity with the url as its data and leaves the box open
		// until cancel is tapped.
		Intent link = shadowOf(app.activity).getNextStartedActivity();
		assertEquals("https://game.example/news", link.getDataString());
		assertTrue(boxShown(app));
		app.click(R.id.rel_cancel);
		assertFalse(boxShown(app));

		AppDriver.server().setMessage("پیام سه", "", false, "رویدادها", 2, "Event");
		app.activity.CheckServerMessageBox();
		app.waitFor(() -> app.shows("پیام سه"));
		app.click(R.id.rel_action);
		// With type 2, "Event" opens the events page on the main screen, while "LEARN" replaces
		// the fragment with FragLearn.
		assertTrue(LoginTest.showsA(app.activity.getWindow().getDecorView(), RelEvents.class));

		AppDriver.server().setMessage("پیام چهار", "", false, "آموزش", 2, "LEARN");
		app.activity.CheckServerMessageBox();
		app.waitFor(() -> app.shows("پیام چهار"));
		app.click(R.id.rel_action);
		assertTrue(app.activity.getCurrentFragment() instanceof FragLearn);
	}

	@Test
	public void criticalMessageCannotBeClosedAndBlocksTheNextStart() {
		AppDriver app = signedInRestart("نسخه جدید آمد", true, "دانلود", 1, "https://game.example/app");
		assertFalse(AppDriver.isShown(app.view(R.id.rel_cancel)));
		// Neither back nor a tap on RelBase closes a critical message.
		app.activity.getOnBackPressedDispatcher().onBackPressed();
		app.view(R.id.RelBase).performClick();
		app.idle(1000);
		assertTrue(app.shows("نسخه جدید آمد"));
		// The critical message is kept in preferences as the app version, "###" and the url.
		assertEquals(Setting.getAppVersion() + "###https://game.example/app",
				app.activity.getSharedPreferences("MyDB", Activity.MODE_PRIVATE).getString("CriticalUpdate", ""));

		AppDriver next = new AppDriver();
		// Builds a second MainActivity directly on the same preferences. It stays on the splash
		// with an expiry notice, and its download button opens the stored url.
		next.controller = Robolectric.buildActivity(MainActivity.class).setup();
		next.activity = next.controller.get();
		next.idle(5000);
		assertTrue(next.activity.getCurrentFragment() instanceof FragSplash);
		assertTrue(next.shows("این نسخه از مافیا پلاس منقضی شده است ، لطفا نسخه جدید رو دانلود کنید!"));
		next.clickText("دریافت نسخه جدید");
		assertEquals("https://game.example/app", shadowOf(next.activity).getNextStartedActivity().getDataString());
		assertTrue(next.activity.getCurrentFragment() instanceof FragSplash);
	}
}
