package ir.taldevia.mafiaclassic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.ui.PlayerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Main.Begin.ShowVideoActivity;

/** Login, payment return and video driving for the shop tests. */
class ShopHelper {
	private static int next = 0;
	static String phone, code;

	/** Opens the shop tab while logged out and logs in with a fresh phone number. */
	static void login(AppDriver app) {
		phone = String.format("0935%07d", (System.nanoTime() / 1000 + next++) % 10_000_000);
		app.click(R.id.btnStore);
		((EditText) app.view(R.id.edtNumber)).setText(phone);
		app.click(R.id.btnSubmit);
		app.waitFor(() -> app.activity.findViewById(R.id.edtPassCode) != null);
		View screen = app.activity.getCurrentFragment().getView();
		code = AppDriver.server().lastCode(phone);
		((EditText) screen.findViewById(R.id.edtPassCode)).setText(code);
		screen.findViewById(R.id.btnSubmit).performClick();
		app.waitFor(() -> app.activity.findViewById(R.id.edtPassCode) == null);
		app.idle(1000);
	}

	static void openShop(AppDriver app) {
		app.click(R.id.btnStore);
		app.waitFor(() -> app.activity.findViewById(R.id.RVShop) != null && app.shows("دلار"));
	}

	/** What a browser does with the gateway page: fetch it and hand its redirect to ParamsActivity. */
	static void payInBrowser(AppDriver app, String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setInstanceFollowRedirects(false);
		String back = c.getHeaderField("Location");
		c.disconnect();
		returnFromGateway(app, back);
	}

	static void returnFromGateway(AppDriver app, String uri) {
		Robolectric.buildActivity(ParamsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
		app.idle(2000);
	}

	/** Calls the server as the logged-in user (from outside the app); returns the reply. */
	static String call(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.SERVER_PORT + "/" + path).openConnection();
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((phone + ":" + code).getBytes(StandardCharsets.UTF_8)));
		if (body != null) {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Pays a package at the server's gateway for the logged-in user, as the bank would. */
	static void payAtServer(int packagePriceId) throws Exception {
		String url = call("shop/gatePay", "{\"packagePriceId\":" + packagePriceId + "}").replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
		HttpURLConnection g = (HttpURLConnection) new URL(url).openConnection();
		g.setInstanceFollowRedirects(false);
		g.getResponseCode();
	}

	/** Waits for the app to start an activity with this action or component class, skipping others. */
	static Intent started(AppDriver app, String what) {
		Intent[] found = new Intent[1];
		app.waitFor(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(app.activity).getNextStartedActivity()) != null; )
				if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/** The last advert screen started, for the system's side of its life (pause, stop, destroy). */
	static ActivityController<ShowVideoActivity> video;

	/** Starts the ShowVideoActivity the app asked for (its advert's download is held: the host can't decode it). */
	static ShowVideoActivity startVideo(AppDriver app) {
		Intent i = started(app, ShowVideoActivity.class.getName());
		video = Robolectric.buildActivity(ShowVideoActivity.class, i).setup();
		return video.get();
	}

	static Player player(ShowVideoActivity video) {
		return ((PlayerView) video.findViewById(R.id.myVideoView)).getPlayer();
	}

	/** Hands a playback state to the listeners ShowVideoActivity registered on its player. */
	@SuppressWarnings("unchecked")
	static void playerState(AppDriver app, ShowVideoActivity video, int state) throws Exception {
		Player p = player(video);
		java.lang.reflect.Field f = p.getClass().getDeclaredField("listeners");
		f.setAccessible(true);
		((ListenerSet<Player.Listener>) f.get(p)).sendEvent(-1, l -> l.onPlaybackStateChanged(state));
		app.idle(600);
	}

	/** Plays the advert to its end and waits until the server has had time to record the view. */
	static void watchToTheEnd(AppDriver app, ShowVideoActivity video) throws Exception {
		playerState(app, video, Player.STATE_READY);
		playerState(app, video, Player.STATE_ENDED);
		Thread.sleep(500);
		app.idle(500);
	}

	static void close(AppDriver app, ShowVideoActivity video) {
		video.findViewById(R.id.btnCloseFrag).performClick();
		app.idle(500);
	}

	/** Cards bought by buyCards, closed again by closeBought. */
	static final List<Integer> bought = new ArrayList<>();

	/**
	 * Logs in, pays enough at the bank and opens each card at the server, as on another device (the
	 * app opens a card when it asks the server its price) → back to the game tab.
	 */
	static void buyCards(AppDriver app, int... ids) throws Exception {
		login(app);
		payAtServer(3);
		payAtServer(3);
		for (int id : ids) {
			call("shop/openCharacter/" + id, null);
			bought.add(id);
		}
		app.click(R.id.btnGame);
	}

	/** Closes the cards buyCards bought in the shared store, for the tests after this one. */
	static void closeBought() {
		for (int id : bought) closeCard(id);
		bought.clear();
	}

	/** Closes a card again in the shared store, for the tests after this one. */
	static void closeCard(int id) {
		DefaultSetting_v3 s = mLocalData.getDefaultSetting();
		mLocalData.getRealm().beginTransaction();
		for (List<mCharacter_v2> list : List.of(s.getCharactersMafia(), s.getCharactersShahrvand(), s.getCharactersMostaghel()))
			for (mCharacter_v2 c : list)
				if (c.getCharID() == id) c.setOpen(false);
		mLocalData.getRealm().commitTransaction();
	}
}
