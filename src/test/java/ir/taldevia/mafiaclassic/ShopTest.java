/*
 * Robolectric tests that run the shop tab end to end through AppDriver and ShopHelper, against the
 * HTTP server reached through AppDriver.server(). Each test starts the app and logs in with a
 * fresh phone number, so every balance begins at 0. Gateway payments are finished by handing the
 * gateway's redirect to ParamsActivity. Advert playback is driven by pushing player states by
 * hand, because the advert's download never completes on the host.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.taldevia.mafiaclassic.General.Myket.IabHelper;
import ir.taldevia.mafiaclassic.General.Myket.util.IabResult;
import ir.taldevia.mafiaclassic.Main.Begin.ShowVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Casts the view to TextView, so an id whose view is not a TextView throws ClassCastException.
	 */
	static String text(AppDriver app, int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	@Test
	public void shopTabShowsPackagesBalanceAndVideo_andRetriesWhenTheServerFails() {
		AppDriver app = AppDriver.start();
		ShopHelper.login(app);
		// The server is taken down after login, so that the shop's first load fails and the retry
		// button appears; the finally block brings the server back even if an assertion fails.
		AppDriver.server().setDown(true);
		try {
			app.click(R.id.btnStore);
			app.waitFor(() -> AppDriver.isShown(app.view(R.id.btnRetry)));
			// While the load fails, none of the package rows may be shown.
			assertFalse(app.shows("100 دلار"));
		} finally {
			AppDriver.server().setDown(false);
		}
		// The server is up again here, so the retry must load the full package list.
		app.click(R.id.btnRetry);
		app.waitFor(() -> app.shows("100 دلار"));
		assertTrue(app.shows("50 دلار") && app.shows("200 دلار"));
		// The login used a fresh number and nothing was bought, so the balance is 0.
		assertEquals("0", text(app, R.id.txtCurrentDollar));
		assertEquals("ویدیو ببین", text(app, R.id.txtShowVideo));
		assertTrue(AppDriver.isShown(app.view(R.id.btnShowVideo)));
	}

	@Test
	public void buyingAPackageGoesToTheGatewayAndItsReturnRaisesTheBalance() throws Exception {
		AppDriver app = AppDriver.start();
		ShopHelper.login(app);
		ShopHelper.openShop(app);
		app.clickText("100 دلار");
		assertTrue(app.shows("خرید 100 دلار"));
		app.click(R.id.btnShop);
		// started skips any other intents the app started and returns the first ACTION_VIEW one,
		// whose data is the gateway URL.
		Intent gateway = ShopHelper.started(app, Intent.ACTION_VIEW);
		// The gateway page is fetched without following redirects, and its Location is opened in
		// ParamsActivity as a browser would open it; here the balance goes from 0 to 100.
		ShopHelper.payInBrowser(app, gateway.getDataString());
		assertTrue(app.shows("پرداخت شما با موفقیت انجام شد"));
		assertEquals("100", text(app, R.id.txtCurrentDollar));

		// A video watched after the purchase is rewarded with its own dollars only.
		app.clickText("تایید");
		app.click(R.id.btnShowVideo);
		ShowVideoActivity video = ShopHelper.startVideo(app);
		ShopHelper.watchToTheEnd(app, video);
		ShopHelper.close(app, video);
		app.waitFor(() -> app.shows("تبریک! 10 دلار جایزه گرفتی."));
		// 100 from the package plus the 10 named in the reward message gives 110, so the video
		// must not pay the package again.
		assertEquals("110", text(app, R.id.txtCurrentDollar));
	}

	@Test
	public void failedReturnShowsThePaymentError_andACancelledStorePurchaseItsMessage() {
		AppDriver app = AppDriver.start();
		ShopHelper.login(app);
		ShopHelper.openShop(app);
		app.clickText("50 دلار");
		app.click(R.id.btnShop);
		ShopHelper.started(app, Intent.ACTION_VIEW);
		// Instead of fetching the gateway page, a failed return is handed in directly, so nothing
		// is credited and the balance stays 0.
		ShopHelper.returnFromGateway(app, "mafiaclassic://payment?Succeed=false");
		assertEquals("پرداخت با خطا مواجه شد!", text(app, R.id.txtShopDescription));
		assertEquals("0", text(app, R.id.txtCurrentDollar));

		// A store that is set up, where the user cancels the purchase (IabHelper's -1005).
		app.activity.mIsMarketStore = true;
		app.activity.mHelper = new IabHelper(app.activity, "") {
			@Override
			public void launchPurchaseFlow(android.app.Activity act, String sku, OnIabPurchaseFinishedListener l, String extra) {
				// The purchase ends at once, with the cancel code and no purchase.
				l.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			}
		};
		while (shadowOf(app.activity).getNextStartedActivity() != null) ;
		app.click(R.id.btnShop);
		assertEquals("خرید انجام نشد", text(app, R.id.txtShopDescription));
		// A cancelled store purchase must not fall back to opening the gateway.
		assertNull(shadowOf(app.activity).peekNextStartedActivity());
	}

	@Test
	public void aRowOfAPackageWithoutDiscountReboundToADiscountedOneShowsTheOldPrice() {
		AppDriver app = AppDriver.start();
		ShopHelper.login(app);
		ShopHelper.openShop(app);
		RecyclerView list = app.view(R.id.RVShop);
		// Row 0 must already be laid out; otherwise findViewHolderForAdapterPosition returns null
		// and the test fails.
		RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
		assertFalse(row.itemView.findViewById(R.id.txtOldPrice).isShown());
		// Rebinding the same holder to a discounted package checks that the old-price views are
		// shown again after an earlier bind hid them.
		list.getAdapter().bindViewHolder(row, 1);
		assertTrue(row.itemView.findViewById(R.id.txtOldPrice).isShown());
		assertTrue(row.itemView.findViewById(R.id.lineOldPrice).isShown());
	}

	/** Logs in, opens the shop and starts the rewarded video until it plays. */
	static ShowVideoActivity playingVideo(AppDriver app) throws Exception {
		ShopHelper.login(app);
		ShopHelper.openShop(app);
		app.click(R.id.btnShowVideo);
		ShowVideoActivity video = ShopHelper.startVideo(app);
		// The advert's download is held, so READY has to be handed to the player's listeners by
		// hand to make the advert count as playing.
		ShopHelper.playerState(app, video, androidx.media3.common.Player.STATE_READY);
		return video;
	}

	@Test
	public void rewardedVideoReportsItsViewAndItsRewardThenCountsDown() throws Exception {
		AppDriver app = AppDriver.start();
		ShowVideoActivity video = playingVideo(app);
		assertTrue(video.findViewById(R.id.percentProgress).isShown());
		ShopHelper.watchToTheEnd(app, video);
		// After ENDED the progress ring is hidden and the close button shown.
		assertFalse(video.findViewById(R.id.percentProgress).isShown());
		assertTrue(video.findViewById(R.id.btnCloseFrag).isShown());
		ShopHelper.close(app, video);
		app.waitFor(() -> app.shows("تبریک! 10 دلار جایزه گرفتی."));
		assertEquals("10", text(app, R.id.txtCurrentDollar));
		String wait = text(app, R.id.txtShowVideo);
		// The countdown text is captured right after the reward; it must have changed after three
		// idle seconds, which shows it is ticking.
		assertTrue(wait, wait.startsWith("00 : 0"));
		app.idle(3000);
		assertNotEquals(wait, text(app, R.id.txtShowVideo));
	}

	@Test
	public void videoClosedEarlyAsksToWatchToTheEndAndGivesNothing() throws Exception {
		AppDriver app = AppDriver.start();
		ShowVideoActivity video = playingVideo(app);
		// Going back before ENDED closes the advert early; app.screen() is passed as the failure
		// message.
		video.getOnBackPressedDispatcher().onBackPressed();
		app.idle(1000);
		assertTrue(app.screen(), app.shows("برای دریافت جایزه باید ویدیو رو تا آخر ببینی!"));
		assertEquals("0", text(app, R.id.txtCurrentDollar));
	}

	@Test
	public void anAdvertThatBufferedMidwayStopsItsProgressTicksOnClosing() throws Exception {
		AppDriver app = AppDriver.start();
		ShowVideoActivity video = playingVideo(app);
		// The advert buffers once midway before it resumes and ends.
		ShopHelper.playerState(app, video, Player.STATE_BUFFERING);
		ShopHelper.watchToTheEnd(app, video);
		ShopHelper.close(app, video);
		CircularProgressBar progress = video.findViewById(R.id.percentProgress);
		// After the advert is closed, any progress ticks still running would overwrite this value
		// during the idle second; the check expects exactly 50.
		progress.setProgress(50);
		app.idle(1000);
		assertEquals(50, progress.getProgress(), 0);
	}

	@Test
	public void theSystemDestroyingTheAdvertReleasesItsPlayer() throws Exception {
		AppDriver app = AppDriver.start();
		ShowVideoActivity video = playingVideo(app);
		ExoPlayer player = (ExoPlayer) ShopHelper.player(video);
		// ShopHelper.video holds the controller from startVideo, so the activity goes through the
		// system's pause, stop and destroy without the close button.
		ShopHelper.video.pause().stop().destroy();
		assertTrue(player.isReleased());
	}

	@Test
	public void inviteSharesTheServersText() {
		AppDriver app = AppDriver.start();
		ShopHelper.login(app);
		ShopHelper.openShop(app);
		app.click(R.id.btnFriend);
		Intent chooser = ShopHelper.started(app, Intent.ACTION_CHOOSER);
		// The chooser wraps the share intent in EXTRA_INTENT; its text must begin with the invite
		// message and a referral code.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith("کد معرف من برای ثبت نام: MP"));
	}
}
