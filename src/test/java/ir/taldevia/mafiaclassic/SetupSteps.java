package ir.taldevia.mafiaclassic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Steps that set up a game from the main screen, shared by the set-up and game-play tests. */
public class SetupSteps {
	/** Like AppDriver.start, on an empty store and with the help tours seen. */
	public static AppDriver start() {
		fresh();
		return launch();
	}

	/** Empties the store (no set-up left by another test) and makes sure the stand-in server runs. */
	public static void fresh() {
		AppDriver.server();
		mLocalData.init();
		mLocalData.DeleteAllRealm();
	}

	/** Starts MainActivity on the stored data and waits for the main screen. */
	public static AppDriver launch() {
		// the one-time help tours count as seen
		android.content.SharedPreferences.Editor seen = org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("MyDB", android.content.Context.MODE_PRIVATE).edit();
		for (String key : new String[]{"helpBegin","helpCardBlackSmith","helpCardBlocker","helpCardDoctor","helpCardGhatel","helpCardGunSmith","helpCardKalantar","helpCardKaragahVije","helpCardRaeesMafia","helpCardSharlatan","helpCardSniper","helpCast","helpCounterNames","helpDay","helpIntro","helpNames","helpNight","helpNightTargets","helpReview2","helpUseGun"}) seen.putBoolean(key, true);
		seen.commit();
		return AppDriver.launch();
	}

	/** Picks a label on the open KeyBoardLayout wheel, as a user's scroll does, and closes it. */
	public static void pick(AppDriver app, String label) {
		NumberPicker picker = app.view(R.id.KeyBoardPicker);
		int index = Arrays.asList(picker.getDisplayedValues()).indexOf(label);
		if (index < 0) throw new AssertionError("no value " + label + " in " + Arrays.toString(picker.getDisplayedValues()));
		try {
			Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
			set.setAccessible(true);
			set.invoke(picker, index, true);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		app.idle(300);
		app.click(R.id.btnCloseKeyboard);
	}

	public static void back(AppDriver app) {
		app.activity.getOnBackPressedDispatcher().onBackPressed();
		app.idle(1000);
	}

	/** Scrolls the list until a shown view has the text, then taps (the row holding) view id, or the text's row. */
	public static void tap(AppDriver app, int listId, String text, int id) {
		RecyclerView list = app.view(listId);
		for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
			list.scrollToPosition(i);
			app.idle(100);
		}
		View v = find(list, text);
		if (id == 0) {
			View row = v;
			// a row's listener may be set from a worker thread
			app.waitFor(() -> clickable(row, list) != null);
			clickable(row, list).performClick();
			app.idle(1000);
			return;
		}
		if (v == null) throw new AssertionError("no " + text + " in " + app.screen());
		View target = null;
		while (target == null || !AppDriver.isShown(target)) {
			v = (View) v.getParent();
			target = v.findViewById(id);
		}
		target.performClick();
		app.idle(1000);
	}

	static View clickable(View v, View list) {
		while (v != list && !v.hasOnClickListeners()) v = (View) v.getParent();
		return v == list ? null : v;
	}

	static View find(View v, String text) {
		if (!AppDriver.isShown(v)) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/** Opens a catalog card's dialog on the character screen. */
	public static void card(AppDriver app, String name) {
		tap(app, R.id.RVCards, name, 0);
	}

	/** Adds a player on the names screen through its dialog. */
	public static void addName(AppDriver app, String name) {
		app.click(R.id.btnPlusUser);
		((EditText) app.view(R.id.edtName)).setText(name);
		app.click(R.id.btnSubmitUser);
	}

	/**
	 * Starts the app on a fresh store and sets up a 5-player game (Godfather and four plain citizens)
	 * with these five names in this seat order, up to the review screen.
	 */
	public static AppDriver fivePlayersToReview(String... names) {
		return toReview(names, "پدرخوانده");
	}

	/** Fresh start → the character screen with these cards → names → review. */
	public static AppDriver toReview(String[] names, String... cards) {
		AppDriver app = start();
		toReview(app, names, cards);
		return app;
	}

	/** A card that is another catalog card turned over with one of its dialog's options. */
	record Turned(String card, int option) {
	}

	static final Map<String, Turned> TURNED = Map.of(
			"بلاکر", new Turned("ماتادور", R.id.btnCustom1),
			"قاتل", new Turned("زودیاک", R.id.btnCustom2));

	/**
	 * Main screen → the character screen: the count of the names, these cards picked by name (a plain
	 * card once per copy; a card in TURNED is its catalog card turned over), filled up
	 * with plain citizens → names → review.
	 */
	public static void toReview(AppDriver app, String[] names, String... cards) {
		app.click(R.id.btnStart);
		if (names.length != 5) {
			app.click(R.id.txtSetCount);
			pick(app, String.valueOf(names.length));
		}
		List<String> all = new ArrayList<>(Arrays.asList(cards));
		while (all.size() < names.length) all.add("شهروند ساده");
		for (int i = 0; i < all.size(); i++) {
			String card = all.get(i);
			Turned turned = TURNED.get(card);
			card(app, turned == null ? card : turned.card());
			if (card.equals("مافیا ساده") || card.equals("شهروند ساده")) {
				app.click(R.id.btnPlusChar);
				while (i + 1 < all.size() && all.get(i + 1).equals(card)) {
					app.click(R.id.btnPlusChar);
					i++;
				}
				if (i + 1 < all.size()) back(app);
				continue;
			}
			// a card bought on the server is opened after the app asks its price
			app.waitFor(() -> AppDriver.isShown(app.view(R.id.btnSelectCard)));
			if (turned != null) {
				app.click(turned.option());
				app.waitFor(() -> AppDriver.isShown(app.view(R.id.btnSelectCard)));
			}
			app.click(R.id.btnSelectCard);
		}
		seat(app, names);
	}

	/** Cards chosen → these new names added and picked in seat order → review. */
	public static void seat(AppDriver app, String... names) {
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		for (String name : names) addName(app, name);
		for (String name : names) tap(app, R.id.RVNames, name, 0);
		// the count, and Next's listener with it, is made on a worker thread
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)) && app.view(R.id.RelBtnNext).hasOnClickListeners());
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof ir.taldevia.mafiaclassic.Main.Review.FragReview);
		app.idle(1000);
	}
}
