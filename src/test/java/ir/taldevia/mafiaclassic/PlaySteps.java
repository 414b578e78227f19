package ir.taldevia.mafiaclassic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.Main.Night.FragNight;
import ir.taldevia.mafiaclassic.Main.SingletonGame;

/** Steps of the play tests: from the app's start through set-up to the cast screen, as a user taps. */
public class PlaySteps {
	static int game;

	/** New player names per test, unique across the test classes: the stored player list outlives a test. */
	public static String[] names(int count) {
		game++;
		String[] n = new String[count];
		for (int i = 0; i < count; i++) n[i] = "P" + (char) ('A' + i) + game;
		return n;
	}

	/**
	 * For the @After: an unfinished game would make the next start's splash ask to resume it; the
	 * names screen's in-memory picks go as a new process would start; the cards bought are closed.
	 */
	public static void finishGame() {
		mGame_v2 last = mLocalData.getLastGame();
		if (last != null && last.getGameState() != 2) mLocalData.setFinishCurrentGame();
		SingletonGame.getGlobal().setUserSelected(new ArrayList<>());
		ShopHelper.closeBought();
	}

	public static String text(AppDriver app, int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** Starts the app with the one-time help tours already seen. */
	public static AppDriver start() {
		AppDriver.server();
		return SetupSteps.launch();
	}

	/** Home tab → the scenario → adds and picks the players in seat order → review. */
	public static void toReview(AppDriver app, String scenario, String... names) {
		app.clickText(scenario);
		for (String n : names) SetupSteps.addName(app, n);
		for (int i = 0; i < names.length; i++) {
			app.clickText(names[i]);
			String count = (i + 1) + " / " + names.length;
			// the count is made on a worker thread: wait for each pick's answer
			app.waitFor(() -> app.shows(count));
		}
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)) && app.view(R.id.RelBtnNext).hasOnClickListeners());
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.activity.findViewById(R.id.RelBaseReview) != null);
	}

	/** Review → cast: every player sees their card (its role is recorded) → the introduction night; player → role in seat order. */
	public static Map<String, String> toIntro(AppDriver app, String... names) {
		Map<String, String> roles = new LinkedHashMap<>();
		app.click(R.id.btnGoNext);
		for (String n : names) {
			app.clickText(n);
			roles.put(n, text(app, R.id.txtTitleRole));
			app.clickText("دیدم");
		}
		app.click(R.id.btnGoNext);
		app.clickText("بزن بریم!");
		return roles;
	}

	/** Review → cast (roles recorded) → intro night → day 1; player → role. */
	public static Map<String, String> castToDay(AppDriver app, String... names) {
		Map<String, String> roles = toIntro(app, names);
		toDay(app);
		return roles;
	}

	/** The first player (in seat order) who holds the role. */
	public static String holder(Map<String, String> roles, String role) {
		return holders(roles, role).get(0);
	}

	/** The players who hold the role, in seat order. */
	public static List<String> holders(Map<String, String> roles, String role) {
		List<String> found = new ArrayList<>();
		for (Map.Entry<String, String> e : roles.entrySet())
			if (e.getValue().equals(role)) found.add(e.getKey());
		if (found.isEmpty()) throw new AssertionError("nobody holds " + role + ": " + roles);
		return found;
	}

	/** Day talk → vote with nobody at the bound → "بریم شب" → the night. */
	public static void dayToNight(AppDriver app) {
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		app.click(R.id.btnGoState);
		app.clickText("بریم شب");
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragNight);
	}

	/** The mafia's turn is called; they shoot the target and sleep. */
	public static void mafiaShoots(AppDriver app, String target) {
		app.click(R.id.btnGoState);
		app.clickText("شلیک مافیا");
		SetupSteps.tap(app, R.id.RVRoles, target, 0);
		app.clickText("تایید ، مافیا بخوابن");
	}

	/** A role's turn is called; it uses its ability on the target and the confirm button is tapped. */
	public static void uses(AppDriver app, String target, String confirm) {
		app.click(R.id.btnGoState);
		app.clickText("بله،استفاده میکنه");
		SetupSteps.tap(app, R.id.RVRoles, target, 0);
		app.clickText(confirm);
	}

	/** Waits for the night report the day opens with. */
	public static void awaitReport(AppDriver app) {
		app.waitFor(() -> app.activity.findViewById(R.id.txtNotActions) != null);
	}

	/** Closes the night report without an inquiry. */
	public static void closeReport(AppDriver app) {
		awaitReport(app);
		if (AppDriver.isShown(app.view(R.id.btnNoEstelam))) app.click(R.id.btnNoEstelam);
		else app.click(R.id.btnAction);
	}

	/** Holds a long-press button down for longer than its second. */
	public static void hold(AppDriver app, View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		app.idle(1200);
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		app.idle(1000);
	}

	/** The texts shown in a view, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (!AppDriver.isShown(v)) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** The player's role as the app now holds it in the game. */
	public static Role_v2 role(String name) {
		for (Role_v2 r : SingletonGame.getGlobal().getRoleSelected())
			if (r.getUser().getName().equals(name)) return r;
		throw new AssertionError("no player " + name);
	}

	/** The roles in the last saved state of the game. */
	public static List<Role_v2> lastState() {
		mGame_v2 g = mLocalData.getLastGame();
		return g.getStateList().get(g.getStateList().size() - 1).getRoles();
	}

	/** The player's role in the last saved state of the game. */
	public static Role_v2 saved(String name) {
		for (Role_v2 r : lastState()) if (r.getUser().getName().equals(name)) return r;
		throw new AssertionError("no " + name);
	}

	/** Introduction night → skip to day 1. */
	public static void toDay(AppDriver app) {
		app.click(R.id.btnGoToDay);
		app.clickText("بریم به روز اول !");
	}

	/**
	 * Ends the activity and starts the app again on what is stored, as a new process would: the game
	 * held in memory is gone.
	 */
	public static AppDriver restart(AppDriver app) {
		app.controller.pause().stop().destroy();
		try {
			java.lang.reflect.Field global = ir.taldevia.mafiaclassic.Main.SingletonGame.class.getDeclaredField("global");
			global.setAccessible(true);
			global.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return launchToResume();
	}

	/**
	 * Starts MainActivity on what is stored, with the help tours seen, and waits until the splash hands
	 * over: the main screen or the question to resume the unfinished game.
	 */
	public static AppDriver launchToResume() {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
		for (String k : new String[]{"helpBegin", "helpNames", "helpCounterNames", "helpReview2", "helpCast", "helpIntro", "helpDay", "helpUseGun", "helpNight", "helpNightTargets"})
			e.putBoolean(k, true);
		e.commit();
		AppDriver.server();
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3600000, 0));
		AppDriver app = new AppDriver();
		app.controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		app.activity = app.controller.get();
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof ir.taldevia.mafiaclassic.Main.FragMain
				|| app.shows("یک بازی در حال اجرا داری ، میخوای همون بازی رو ادامه بدی ؟"));
		app.idle(1000);
		return app;
	}

	/** Turns the vote picker to the value by taps on its next number, then closes it. */
	public static void vote(AppDriver app, int votes) throws Exception {
		android.widget.NumberPicker picker = app.view(R.id.KeyBoardPicker);
		java.lang.reflect.Method m = android.widget.NumberPicker.class.getDeclaredMethod("changeValueByOne", boolean.class);
		m.setAccessible(true);
		while (picker.getValue() < votes) {
			m.invoke(picker, true);
			app.idle(1000);
		}
		app.click(R.id.btnCloseKeyboard);
	}

	/** Day talk → vote, where each defendant gets the votes → defence → the final vote. */
	public static void toFinalVote(AppDriver app, int votes, String... defendants) throws Exception {
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		for (String d : defendants) {
			app.clickText(d);
			vote(app, votes);
		}
		app.click(R.id.btnGoState);
		app.click(R.id.rel_action);
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
	}

	/** Sets each defendant's final votes, then ends the day. */
	public static void finalVotes(AppDriver app, Object... nameAndVotes) throws Exception {
		for (int i = 0; i < nameAndVotes.length; i += 2) {
			app.clickText((String) nameAndVotes[i]);
			vote(app, (Integer) nameAndVotes[i + 1]);
		}
		app.click(R.id.btnGoState);
	}

	/** Day talk → the player voted to defence → defence → voted out in the final vote → the night or the game's end. */
	public static void voteOut(AppDriver app, String name) throws Exception {
		toFinalVote(app, 3, name);
		finalVotes(app, name, 3);
		app.clickText("بریم شب");
	}
}
