package ir.taldevia.mafiaclassic;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** Starts the app as a user would, with the stand-in game server, and reads and drives its screen. */
public class AppDriver {
	public static final int SERVER_PORT = 8750;
	private static GameServer server;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	public static GameServer server() {
		// Another run on this machine may hold the port for a while: wait for it.
		for (int tries = 0; server == null; tries++) {
			try {
				server = GameServer.start(SERVER_PORT);
			} catch (java.io.IOException e) {
				if (tries == 600) throw new RuntimeException(e);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException stop) {
					throw new RuntimeException(stop);
				}
			}
		}
		return server;
	}

	/** Starts MainActivity and waits until the splash has handed over to the main screen. */
	public static AppDriver start() {
		server();
		return launch();
	}

	/** Starts MainActivity on what is stored and waits for the main screen. */
	public static AppDriver launch() {
		// The host's media players play any of the app's sounds; an hour long, since the host's looping
		// player schedules each restart twice.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		AppDriver app = new AppDriver();
		app.controller = Robolectric.buildActivity(MainActivity.class).setup();
		app.activity = app.controller.get();
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof ir.taldevia.mafiaclassic.Main.FragMain);
		app.idle(1000);
		return app;
	}

	/** Runs the main looper for the given time of the app's clock. */
	public void idle(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs the app until the condition holds; the server answers on its own threads meanwhile. */
	public void waitFor(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i > 300) throw new AssertionError("timed out; screen: " + screen());
			idle(100);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public <T extends View> T view(int id) {
		T v = activity.findViewById(id);
		if (v == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		return v;
	}

	public void click(int id) {
		View v = view(id);
		if (!isShown(v)) throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
		v.performClick();
		idle(1000);
	}

	/** Clicks the first shown view with exactly this text. */
	public void clickText(String text) {
		View v = find(activity.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no shown text \"" + text + "\"; screen: " + screen());
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		idle(1000);
	}

	private static View find(View v, String text) {
		if (!isShown(v)) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View f = find(g.getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	static boolean isShown(View v) {
		return v.isShown() && v.getAlpha() > 0;
	}

	public boolean shows(String text) {
		return screen().contains(text);
	}

	/** The visible texts and views of the current screen, one per line, indented by depth. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		describe(activity.getWindow().getDecorView(), 0, out);
		return out.toString();
	}

	private void describe(View v, int depth, StringBuilder out) {
		if (!isShown(v)) return;
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? activity.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof EditText ? " [" + ((EditText) v).getText() + "]"
				: v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty())
			out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id).append(text).append('\n');
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), depth + 1, out);
		}
	}

	/** Draws the window into a PNG; needs Robolectric's native graphics mode. */
	public void screenshot(String path) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Animations are drawn at the window's drawing time, which the host leaves behind its clock.
		java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(decor);
		java.lang.reflect.Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		drawingTime.setLong(info, android.os.SystemClock.uptimeMillis());
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream f = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
	}
}
