package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.Main.Night.FragNight;
import ir.taldevia.mafiaclassic.Main.SingletonGame;

/** The day after the first: night report and status inquiry, the day gun, and the final vote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class DayTest {
	static int game;

	/** New player names per test: the stored player list outlives a test. */
	static String[] names(int count) {
		game++;
		String[] n = new String[count];
		for (int i = 0; i < count; i++) n[i] = (char) ('A' + i) + "d" + game;
		return n;
	}

	/** An unfinished game would make the next start's splash ask to resume it. */
	@After
	public void finishGame() {
		mGame_v2 last = mLocalData.getLastGame();
		if (last != null && last.getGameState() != 2) mLocalData.setFinishCurrentGame();
		SingletonGame.getGlobal().setUserSelected(new ArrayList<>());
	}

	static String text(AppDriver app, int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** Review → cast, where each player sees their card (recorded by name) → intro night → day 1. */
	static Map<String, String> castToDay(AppDriver app, String... names) {
		Map<String, String> roles = new LinkedHashMap<>();
		app.click(R.id.btnGoNext);
		for (String n : names) {
			app.clickText(n);
			roles.put(n, text(app, R.id.txtTitleRole));
			app.clickText("دیدم");
		}
		app.click(R.id.btnGoNext);
		app.clickText("بزن بریم!");
		PlaySteps.toDay(app);
		return roles;
	}

	/** The player who holds the role. */
	static String holder(Map<String, String> roles, String role) {
		for (Map.Entry<String, String> e : roles.entrySet())
			if (e.getValue().equals(role)) return e.getKey();
		throw new AssertionError("nobody holds " + role + ": " + roles);
	}

	/** Day talk → vote, where each defendant gets the votes → defence → the final vote. */
	static void toFinalVote(AppDriver app, int votes, String... defendants) throws Exception {
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		for (String d : defendants) {
			app.clickText(d);
			PlayTest.vote(app, votes);
		}
		app.click(R.id.btnGoState);
		app.click(R.id.rel_action);
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
	}

	/** The stored role of the player in the last saved state. */
	static Role_v2 stored(String name) {
		List<Role_v2> roles = lastState();
		for (Role_v2 r : roles) if (r.getUser().getName().equals(name)) return r;
		throw new AssertionError("no " + name);
	}

	static List<Role_v2> lastState() {
		mGame_v2 g = mLocalData.getLastGame();
		return g.getStateList().get(g.getStateList().size() - 1).getRoles();
	}

	@Test
	public void finalVoteTakesTheSinglePlayerAtTheBoundOutAndOpensTheNight() throws Exception {
		SetupSteps.fresh();
		AppDriver app = PlaySteps.start();
		String[] N = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", N);
		Map<String, String> roles = castToDay(app, N);
		String doctor = holder(roles, "دکتر");
		toFinalVote(app, 3, doctor);
		assertEquals("روز اول - رای گیری دفاعیه", text(app, R.id.txtTitleDay));
		app.clickText(doctor);
		PlayTest.vote(app, 3);
		app.click(R.id.btnGoState);
		assertEquals(doctor, text(app, R.id.txt_title_yellow));
		assertEquals("با رای گیری از بازی حذف میشود", text(app, R.id.txt_title_white));
		app.clickText("بریم شب");
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		assertEquals(3, mLocalData.getLastGame().getStateList().size());
		assertEquals(2, stored(doctor).getDeadState());
		for (Role_v2 r : lastState())
			if (!r.getUser().getName().equals(doctor)) assertEquals(0, r.getDeadState());
	}
}
