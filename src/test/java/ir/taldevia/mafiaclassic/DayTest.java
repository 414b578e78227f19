package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame;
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
		own(false, LOCKED);
	}

	/** The locked cards these tests play: Joker, Armoured, Gunsmith. */
	static final int[] LOCKED = {16, 18, 21};

	/** Marks the catalog cards open (bought before: unlocking is CharacterUnlockTest's) or closed again. */
	static void own(boolean open, int... ids) {
		DefaultSetting_v3 s = mLocalData.getDefaultSetting();
		mLocalData.getRealm().beginTransaction();
		for (List<mCharacter_v2> list : List.of(s.getCharactersMafia(), s.getCharactersShahrvand(), s.getCharactersMostaghel()))
			for (mCharacter_v2 c : list)
				for (int id : ids) if (c.getCharID() == id) c.setOpen(open);
		mLocalData.getRealm().commitTransaction();
	}

	/**
	 * Starts on an empty store owning the locked cards, picks the cards by name on the character
	 * screen and the plain citizens, then seats the players → review.
	 */
	static AppDriver customToReview(String[] cards, int citizens, String... names) {
		SetupSteps.fresh();
		AppDriver app = SetupSteps.launch();
		own(true, LOCKED);
		if (names.length != 5) {
			app.click(R.id.RelInputText);
			SetupSteps.pick(app, "" + names.length);
		}
		app.click(R.id.btnStart);
		for (String c : cards) {
			SetupSteps.card(app, c);
			app.click(R.id.btnSelectCard);
		}
		SetupSteps.card(app, "شهروند ساده");
		for (int i = 0; i < citizens; i++) app.click(R.id.btnPlusChar);
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		for (String name : names) SetupSteps.addName(app, name);
		for (String name : names) SetupSteps.tap(app, R.id.RVNames, name, 0);
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof ir.taldevia.mafiaclassic.Main.Review.FragReview);
		app.idle(1000);
		return app;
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
		return holders(roles, role).get(0);
	}

	static List<String> holders(Map<String, String> roles, String role) {
		List<String> found = new ArrayList<>();
		for (Map.Entry<String, String> e : roles.entrySet())
			if (e.getValue().equals(role)) found.add(e.getKey());
		if (found.isEmpty()) throw new AssertionError("nobody holds " + role + ": " + roles);
		return found;
	}

	/** Day talk → vote with nobody at the bound → the night. */
	static void voteNobody(AppDriver app) {
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		app.click(R.id.btnGoState);
		app.clickText("بریم شب");
	}

	/**
	 * Plays the night through its turns: the mafia shoots the victim, the doctor heals the healed,
	 * the gunsmith gives the gun of the type to gunTo (or passes without one), every other role
	 * passes and dead roles' notices are read → the next day.
	 */
	static void night(AppDriver app, String victim, String healed, String gunTo, String gunType) {
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		app.click(R.id.btnGoState);
		for (int turn = 0; !(app.activity.getCurrentFragment() instanceof FragDaySpeak); turn++) {
			if (turn > 20) throw new AssertionError("the night does not end: " + app.screen());
			String head = text(app, R.id.txtHeadMessage);
			app.click(R.id.btnGoState);
			if (head.equals("شب به پایان رسید")) continue;
			if (app.shows("\"باشه\"")) app.clickText("باشه");
			else if (app.shows("\"شلیک مافیا\"")) {
				app.clickText("شلیک مافیا");
				SetupSteps.tap(app, R.id.RVRoles, victim, 0);
				app.click(R.id.btnAction);
			} else if (head.startsWith("دکتر")) {
				SetupSteps.tap(app, R.id.RVRoles, healed, 0);
				app.click(R.id.btnAction);
			} else if (head.startsWith("تفنگدار") && gunTo != null) {
				app.clickText("بله،استفاده میکنه");
				SetupSteps.tap(app, R.id.RVRoles, gunTo, 0);
				app.click(R.id.btnAction);
				app.clickText(gunType);
			} else app.clickText("نه!");
		}
	}

	/** The texts shown in a view, in order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (!AppDriver.isShown(v)) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** Waits for the night report the day opens with. */
	static void awaitReport(AppDriver app) {
		app.waitFor(() -> app.activity.findViewById(R.id.txtNotActions) != null);
	}

	/** Closes the night report without an inquiry. */
	static void closeReport(AppDriver app) {
		awaitReport(app);
		if (AppDriver.isShown(app.view(R.id.btnNoEstelam))) app.click(R.id.btnNoEstelam);
		else app.click(R.id.btnAction);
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

	/** Sets each defendant's final votes, then ends the day. */
	static void finalVotes(AppDriver app, Object... nameAndVotes) throws Exception {
		for (int i = 0; i < nameAndVotes.length; i += 2) {
			app.clickText((String) nameAndVotes[i]);
			PlayTest.vote(app, (Integer) nameAndVotes[i + 1]);
		}
		app.click(R.id.btnGoState);
	}

	@Test
	public void finalVoteTieOrNobodyAtTheBoundKeepsEveryone_theTerroristTakesAnUnshieldedPlayerWithHim() throws Exception {
		SetupSteps.fresh();
		AppDriver app = PlaySteps.start();
		String[] N = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", N);
		Map<String, String> roles = castToDay(app, N);
		String terrorist = holder(roles, "تروریست"), doctor = holder(roles, "دکتر");
		toFinalVote(app, 3, terrorist, doctor);

		finalVotes(app, terrorist, 2, doctor, 2);
		assertEquals("هیچ کس از بازی حذف نشد", text(app, R.id.txt_title_yellow));
		app.clickText("نه!");
		finalVotes(app, terrorist, 3, doctor, 3);
		assertEquals("2 بازیکن بیشترین رای را دارند", text(app, R.id.txt_title_yellow));
		assertEquals("هیچ کس از بازی خارج نمیشود", text(app, R.id.txt_title_white));
		app.clickText("نه!");

		finalVotes(app, terrorist, 4);
		assertEquals(terrorist + " بانقش تروریست حذف شد\nآیا کسی رو با خودش منفجر میکنه ؟", text(app, R.id.txtTitleDialog));
		app.clickText("بله  استفاده میکنه");
		assertEquals(terrorist + " چه کسی رو میخواد با خودش منفجر کنه ؟", text(app, R.id.txtTerrorListTitle));
		List<String> offered = texts(app.view(R.id.RVTerrorListItems));
		for (String n : N) assertEquals(n, !n.equals(terrorist), offered.contains(n));
		SetupSteps.tap(app, R.id.RVTerrorListItems, doctor, 0);
		app.click(R.id.rel_action);
		app.clickText("تایید و بریم شب");
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		assertEquals(2, stored(terrorist).getDeadState());
		assertEquals(2, stored(doctor).getDeadState());
		int alive = 0;
		for (Role_v2 r : lastState()) if (r.getDeadState() == 0) alive++;
		assertEquals(4, alive);
	}

	static final String[] SHIELD_GAME = {"پدرخوانده", "تروریست", "زره پوش", "جوکر"};

	@Test
	public void theArmouredSurvivesTheFirstFinalVoteOnly() throws Exception {
		String[] N = names(6);
		AppDriver app = customToReview(SHIELD_GAME, 2, N);
		Map<String, String> roles = castToDay(app, N);
		String armoured = holder(roles, "زره پوش");
		toFinalVote(app, 3, armoured);
		finalVotes(app, armoured, 3);
		assertTrue(text(app, R.id.txt_title_white), text(app, R.id.txt_title_white).endsWith("زره پوش در بازی میموند و تبدیل به شهروند ساده میشه"));
		app.clickText("بریم شب");
		assertEquals(0, stored(armoured).getDeadState());
		assertEquals(1, stored(armoured).getCharacter().getCharState().getLive());
		assertEquals(0, stored(armoured).getCharacter().getCharState().getDayShield());

		night(app, holders(roles, "شهروند ساده").get(0), null, null, null);
		closeReport(app);
		toFinalVote(app, 3, armoured);
		finalVotes(app, armoured, 3);
		assertEquals("با رای گیری از بازی حذف میشود", text(app, R.id.txt_title_white).split("\n")[0]);
		app.clickText("بریم شب");
		assertEquals(4, stored(armoured).getDeadState());
	}

	@Test
	public void aShieldSavesTheTerroristsTarget_andTheJokerVotedOutWins() throws Exception {
		String[] N = names(6);
		AppDriver app = customToReview(SHIELD_GAME, 2, N);
		Map<String, String> roles = castToDay(app, N);
		String terrorist = holder(roles, "تروریست"), armoured = holder(roles, "زره پوش"), joker = holder(roles, "جوکر");
		toFinalVote(app, 3, terrorist);
		finalVotes(app, terrorist, 3);
		app.clickText("بله  استفاده میکنه");
		SetupSteps.tap(app, R.id.RVTerrorListItems, armoured, 0);
		app.click(R.id.rel_action);
		assertEquals(terrorist, text(app, R.id.txt_title_yellow));
		assertEquals("به تنهایی از بازی حذف میشود و " + armoured + " در بازی میماند", text(app, R.id.txt_title_white).split("\n")[0]);
		app.clickText("بریم شب");
		assertEquals(2, stored(terrorist).getDeadState());
		assertEquals(0, stored(armoured).getDeadState());
		assertEquals(1, stored(armoured).getCharacter().getCharState().getLive());
		assertEquals(0, stored(armoured).getCharacter().getCharState().getDayShield());

		night(app, holders(roles, "شهروند ساده").get(0), null, null, null);
		closeReport(app);
		toFinalVote(app, 2, joker);
		finalVotes(app, joker, 2);
		app.clickText("بریم شب");
		assertTrue(app.activity.getCurrentFragment() instanceof FragFinishGame);
		assertEquals(2, SingletonGame.getGlobal().getWinState());
		assertTrue(stored(joker).getCharacter().getCharState().isJokerWin());
		assertEquals(4, stored(joker).getDeadState());
	}

	@Test
	public void nightReportListsLastNightsDeadAndAnInquirySpendsOneAndShowsTheSidesOut() throws Exception {
		SetupSteps.fresh();
		AppDriver app = PlaySteps.start();
		String[] N = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", N);
		Map<String, String> roles = castToDay(app, N);
		String kane = holder(roles, "همشهری کین"), angel = holder(roles, "فرشته نجات");
		voteNobody(app);
		night(app, kane, angel, null, null);
		assertEquals("روز دوم - صحبت", text(app, R.id.txtTitleDay));
		awaitReport(app);
		List<String> report = texts(app.view(R.id.RVDeadItems));
		assertTrue(report.toString(), report.contains("کشته ها") && report.contains(kane));
		assertEquals("استعلام وضعیت؟ 3 رای مورد نیاز است\n1 فرصت استعلام مانده", text(app, R.id.txtTitleEstelam));
		app.click(R.id.btnYesEstelam);
		assertEquals("1 بازیکن از بازی خارج شدن\n1 شهروند ", text(app, R.id.txtTitleEstelam));
		assertEquals(0, SingletonGame.getGlobal().getEstelamMode());
		app.click(R.id.btnAction);
		assertFalse(app.shows("کشته ها"));
	}

	@Test
	public void inquiryIsOfferedOnlyWithSomeoneOut_countsTheOutBySide_andNoneLeftIsSaid() throws Exception {
		SetupSteps.fresh();
		AppDriver app = PlaySteps.start();
		String[] N = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", N);
		Map<String, String> roles = castToDay(app, N);
		String terrorist = holder(roles, "تروریست"), kane = holder(roles, "همشهری کین"), angel = holder(roles, "فرشته نجات");
		voteNobody(app);
		night(app, kane, kane, null, null);
		awaitReport(app);
		assertTrue(AppDriver.isShown(app.view(R.id.txtNotActions)));
		assertFalse(AppDriver.isShown(app.view(R.id.txtTitleEstelam)));
		app.click(R.id.btnAction);

		toFinalVote(app, 3, terrorist);
		finalVotes(app, terrorist, 3);
		app.clickText("نه  خودش به تنهایی");
		app.clickText("بریم شب");
		night(app, kane, angel, null, null);
		awaitReport(app);
		app.click(R.id.btnYesEstelam);
		assertEquals("2 بازیکن از بازی خارج شدن\n1 شهروند 1 مافیا ", text(app, R.id.txtTitleEstelam));
		app.click(R.id.btnAction);

		voteNobody(app);
		night(app, holder(roles, "تیراندار"), angel, null, null);
		awaitReport(app);
		assertEquals("تعداد درخواست استعلام به پایان رسیده است", text(app, R.id.txtTitleEstelam));
		assertFalse(AppDriver.isShown(app.view(R.id.btnYesEstelam)));
	}

	static final String[] GUN_GAME = {"پدرخوانده", "تفنگدار"};

	/** The day's gun button → the gunner picks the target and the shot is confirmed. */
	static void shoot(AppDriver app, String gunner, String target) {
		app.click(R.id.btnShotGunRefresh);
		View screen = app.activity.getCurrentFragment().getView();
		assertEquals(gunner + " به چه کسی شلیک میکنه ؟ روی کارت بازیکن رو لمس کن", ((TextView) screen.findViewById(R.id.txtHeadMessage)).getText().toString());
		View card = SetupSteps.find(screen, target);
		while (!card.hasOnClickListeners()) card = (View) card.getParent();
		card.performClick();
		app.idle(1000);
		assertEquals("با شلیک مستقیم " + gunner + " از بازی حذف شود؟", text(app, R.id.txt_title_white));
		app.clickText("تایید میشه");
	}

	static Role_v2 inGame(String name) {
		for (Role_v2 r : SingletonGame.getGlobal().getRoleSelected()) if (r.getUser().getName().equals(name)) return r;
		throw new AssertionError("no " + name);
	}

	@Test
	public void aRealGunTakesItsTargetOut_andResetDayReloadsTheSavedDay() throws Exception {
		String[] N = names(5);
		AppDriver app = customToReview(GUN_GAME, 3, N);
		Map<String, String> roles = castToDay(app, N);
		List<String> citizens = holders(roles, "شهروند ساده");
		String gunner = citizens.get(1), target = citizens.get(2);
		voteNobody(app);
		night(app, citizens.get(0), null, gunner, "تیر جنگی");
		awaitReport(app);
		assertTrue(texts(app.view(R.id.RVDeadItems)).contains("تفنگ"));
		closeReport(app);
		shoot(app, gunner, target);
		assertTrue(app.screen(), app.shows(target + "\nبا شلیک تفنگ از بازی حذف میشود\nساید: شهروند"));
		app.clickText("تایید");
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		assertEquals(4, inGame(target).getDeadState());
		assertEquals(0, inGame(gunner).getCharacter().getCharState().getHaveGun());

		app.click(R.id.btnShotGunRefresh);
		app.clickText("بله ، مطمئنم");
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragDaySpeak && inGame(target).getDeadState() == 0);
		assertTrue(inGame(gunner).getCharacter().getCharState().getHaveGun() > 0);
		assertEquals(4, mLocalData.getLastGame().getStateList().size());
	}

	@Test
	public void aBlankGunTakesNobodyOut_andARealShotAtTheLastMafiaEndsTheGame() throws Exception {
		String[] N = names(5);
		AppDriver app = customToReview(GUN_GAME, 3, N);
		Map<String, String> roles = castToDay(app, N);
		List<String> citizens = holders(roles, "شهروند ساده");
		String gunner = citizens.get(1), godfather = holder(roles, "پدرخوانده");
		voteNobody(app);
		night(app, citizens.get(0), null, gunner, "تیر مشقی");
		closeReport(app);
		shoot(app, gunner, godfather);
		assertEquals("تیر شلیک شده مشقی بود", text(app, R.id.txt_title_white));
		app.clickText("تایید");
		assertEquals(0, inGame(godfather).getDeadState());
		assertEquals(0, inGame(gunner).getCharacter().getCharState().getHaveGun());

		voteNobody(app);
		night(app, citizens.get(2), null, gunner, "تیر جنگی");
		closeReport(app);
		shoot(app, gunner, godfather);
		app.clickText("تایید");
		assertTrue(app.activity.getCurrentFragment() instanceof FragFinishGame);
		assertEquals(1, SingletonGame.getGlobal().getWinState());
		assertEquals(6, stored(godfather).getDeadState());
	}
}
