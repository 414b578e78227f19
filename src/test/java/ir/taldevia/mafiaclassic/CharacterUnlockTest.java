package ir.taldevia.mafiaclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Main.Begin.ShowVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class CharacterUnlockTest {
	/**
	 * Reads the open flag from the stored default setting's mafia character list rather than from
	 * the screen, so it checks what was saved. An id not in the list fails the test instead of
	 * returning false.
	 */
	static boolean savedOpen(int id) {
		for (mCharacter_v2 c : mLocalData.getDefaultSetting().getCharactersMafia())
			if (c.getCharID() == id) return c.isOpen();
		throw new AssertionError("no card " + id);
	}

	static String text(AppDriver app, int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** Logs in, opens the character list and taps the card; waits for the server's answer. */
	static AppDriver openCard(String name, int... paid) throws Exception {
		// no cards left picked or bought by an earlier test
		AppDriver app = SetupSteps.start();
		// Each value in paid goes to payAtServer before the list is opened, so the balance the
		// card screen fetches already includes those payments.
		ShopHelper.login(app);
		for (int p : paid) ShopHelper.payAtServer(p);
		app.click(R.id.btnStart);
		app.clickText(name);
		// progressOpenChar is hidden once the server's answer for the tapped card has arrived, so
		// the price and balance texts are final after this wait.
		app.waitFor(() -> !AppDriver.isShown(app.view(R.id.progressOpenChar)));
		return app;
	}

	@Test
	public void buyingALockedCardWithEnoughBalanceOpensAndSavesItAndCountsTheBalanceDown() throws Exception {
		try {
			AppDriver app = openCard("شارلاتان", 1);
			// One payment leaves a balance of 50 against a price of 30; buying should leave 50 −
			// 30 = 20, which is checked after the purchase.
			assertEquals("30", text(app, R.id.txtOpenCharPrice));
			assertEquals("50", text(app, R.id.txtCurrentDollar));
			assertFalse(AppDriver.isShown(app.view(R.id.btnSelectCard)));
			app.click(R.id.btnBuyChar);
			app.waitFor(() -> AppDriver.isShown(app.view(R.id.btnSelectCard)));
			// The extra idle gives the balance text time to change after the select button
			// appears, before it is read.
			app.idle(1500);
			assertEquals("20", text(app, R.id.txtCurrentDollar));
			assertTrue(savedOpen(3));
		} finally {
			// Runs even when an assertion fails, so card 3 is not left bought at the server for
			// later tests.
			ShopHelper.closeCard(3);
		}
	}

	/**
	 * Returns the clickable ancestor of the named text inside the list, or null while the list
	 * does not show that name yet.
	 */
	static View cell(View list, String name) {
		View v = SetupSteps.find(list, name);
		return v == null ? null : SetupSteps.clickable(v, list);
	}

	@Test
	public void aPriceThatComesAfterItsCardWasClosedIsNotShownOnTheNextCard() throws Exception {
		AppDriver app = SetupSteps.start();
		ShopHelper.login(app);
		app.click(R.id.btnStart);
		View list = app.view(R.id.RVCards);
		// a cell's listener is set from a worker thread
		app.waitFor(() -> cell(list, "دکتر لکتر") != null && cell(list, "شارلاتان") != null);
		cell(list, "دکتر لکتر").performClick();
		Thread.sleep(1000); // Lecter's price comes back and waits for the main thread
		// Back closes the first card while its price is still queued on the main thread, so that
		// price arrives after the second card is open.
		app.activity.getOnBackPressedDispatcher().onBackPressed();
		cell(list, "شارلاتان").performClick();
		View price = app.view(R.id.txtOpenCharPrice);
		// The looper runs one task at a time, and the test sleeps only when it is idle, so the
		// late price and the second card's price run in the order they were posted. After about
		// 3000 passes without a visible price the test fails.
		for (int i = 0; price.getVisibility() != View.VISIBLE; i++) {
			if (i > 3000) throw new AssertionError("no price; screen: " + app.screen());
			if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(1);
			else shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// 30 is the second card's own price; any other value means the first card's late answer
		// was written over it.
		assertEquals("30", text(app, R.id.txtOpenCharPrice));
	}

	@Test
	public void aCardTheServerNoLongerChargesForOpensAndIsSavedOpen() throws Exception {
		try {
			AppDriver app = SetupSteps.start();
			ShopHelper.login(app);
			ShopHelper.payAtServer(1);
			ShopHelper.call("shop/openCharacter/7", null);   // bought earlier, e.g. on another device
			app.click(R.id.btnStart);
			app.clickText("دکتر لکتر");
			// No buy step is needed: the server's answer alone makes the select button appear and
			// the buy button stay hidden.
			app.waitFor(() -> AppDriver.isShown(app.view(R.id.btnSelectCard)));
			assertFalse(AppDriver.isShown(app.view(R.id.btnBuyChar)));
			assertTrue(savedOpen(7));
		} finally {
			ShopHelper.closeCard(7);
		}
	}

	@Test
	public void withoutEnoughBalanceTheMiniShopOffersPackages_andTheAdvertOpensTheCardForThisGameOnly() throws Exception {
		AppDriver app = openCard("ماتادور");
		assertEquals("0", text(app, R.id.txtCurrentDollar));
		app.click(R.id.btnBuyChar);
		app.waitFor(() -> app.shows("100 دلار"));
		// RelBackCard is found in the current fragment's view rather than through app.view, and is
		// clicked directly without the shown check.
		app.activity.getCurrentFragment().getView().findViewById(R.id.RelBackCard).performClick();
		app.idle(1000);

		app.click(R.id.btnOpenCharWithVideo);
		ShowVideoActivity video = ShopHelper.startVideo(app);
		// Leaving the video before its end must not open the card: the toast is shown and the
		// select button stays hidden.
		video.getOnBackPressedDispatcher().onBackPressed();
		app.idle(500);
		assertEquals("برای باز شدن نقش باید تا اتمام نمایش ویدیو صبر بفرمایید", ShadowToast.getTextOfLatestToast());
		assertFalse(AppDriver.isShown(app.view(R.id.btnSelectCard)));

		app.click(R.id.btnOpenCharWithVideo);
		video = ShopHelper.startVideo(app);
		ShopHelper.watchToTheEnd(app, video);
		ShopHelper.close(app, video);
		assertTrue(AppDriver.isShown(app.view(R.id.btnSelectCard)));
		// The card is open for this game only: selectable on screen, yet card 2 is still stored as
		// closed.
		assertFalse(savedOpen(2));
	}
}
