package ir.taldevia.mafiaclassic;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Steps of the play tests: from the app's start through set-up to the cast screen, as a user taps. */
public class PlaySteps {
	/** Starts the app with the one-time help tours already seen. */
	public static AppDriver start() {
		AppDriver.server();
		return SetupSteps.launch();
	}

	/** Home tab → the scenario → adds and picks the players in seat order → review. */
	public static void toReview(AppDriver app, String scenario, String... names) {
		app.clickText(scenario);
		for (String n : names) {
			app.click(R.id.btnPlusUser);
			((EditText) app.view(R.id.edtName)).setText(n);
			app.click(R.id.btnSubmitUser);
		}
		for (int i = 0; i < names.length; i++) {
			app.clickText(names[i]);
			String count = (i + 1) + " / " + names.length;
			// the count is made on a worker thread: wait for each pick's answer
			app.waitFor(() -> app.shows(count));
		}
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.activity.findViewById(R.id.RelBaseReview) != null);
	}

	/** Review → cast: every player sees their card → the introduction night. */
	public static void toIntro(AppDriver app, String... names) {
		app.click(R.id.btnGoNext);
		for (String n : names) {
			app.clickText(n);
			app.clickText("دیدم");
		}
		app.click(R.id.btnGoNext);
		app.clickText("بزن بریم!");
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
}
