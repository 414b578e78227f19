/*
 * Plays games past the first day through the app's screens, with the shared steps coming from
 * PlaySteps and SetupSteps. Some tests deal the built-in scenario through PlaySteps.toReview; the
 * others buy the locked cards at the server through customToReview and pick their own cards.
 * night() answers each night turn from the head message and the buttons shown, and shoot() drives
 * the day's gun; assertions read both the screen texts and the saved game (dead states, character
 * state fields and the count of saved states). The @After method calls PlaySteps.finishGame after
 * every test.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ir.taldevia.mafiaclassic.PlaySteps.awaitReport;
import static ir.taldevia.mafiaclassic.PlaySteps.castToDay;
import static ir.taldevia.mafiaclassic.PlaySteps.closeReport;
import static ir.taldevia.mafiaclassic.PlaySteps.dayToNight;
import static ir.taldevia.mafiaclassic.PlaySteps.finalVotes;
import static ir.taldevia.mafiaclassic.PlaySteps.holder;
import static ir.taldevia.mafiaclassic.PlaySteps.holders;
import static ir.taldevia.mafiaclassic.PlaySteps.lastState;
import static ir.taldevia.mafiaclassic.PlaySteps.names;
import static ir.taldevia.mafiaclassic.PlaySteps.role;
import static ir.taldevia.mafiaclassic.PlaySteps.saved;
import static ir.taldevia.mafiaclassic.PlaySteps.text;
import static ir.taldevia.mafiaclassic.PlaySteps.texts;
import static ir.taldevia.mafiaclassic.PlaySteps.toFinalVote;
import static ir.taldevia.mafiaclassic.PlaySteps.vote;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame;
import ir.taldevia.mafiaclassic.Main.Night.FragNight;
import ir.taldevia.mafiaclassic.Main.SingletonGame;

/** The day after the first: night report and status inquiry, the day gun, and the final vote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class DayTest {
	@After
	public void finishGame() {
		// JUnit runs this after every test, including one that failed partway through a game.
		PlaySteps.finishGame();
	}

	/** The locked cards these tests play: Joker, Armoured, Gunsmith. */
	static final int[] LOCKED = {16, 18, 21};

	/** Starts on an empty store owning the locked cards (bought at the server) → these cards → review. */
	static AppDriver customToReview(String[] cards, String... names) throws Exception {
		// The locked cards are bought before the review step, since toReview picks them by name
		// and they have to be owned first.
		AppDriver app = SetupSteps.start();
		ShopHelper.buyCards(app, LOCKED);
		SetupSteps.toReview(app, names, cards);
		return app;
	}

	/**
	 * Plays the night through its turns: the mafia shoots the victim, the doctor heals the healed,
	 * the gunsmith gives the gun of the type to gunTo (or passes without one), every other role
	 * passes and dead roles' notices are read → the next day.
	 */
	static void night(AppDriver app, String victim, String healed, String gunTo, String gunType) {
		// Precondition: the caller has already moved the game into the night.
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		app.click(R.id.btnGoState);
		// Each pass reads the head message, advances with btnGoState, then answers whatever the
		// screen now shows. The loop ends once the day's speaking screen appears, and fails after
		// 21 turns.
		for (int turn = 0; !(app.activity.getCurrentFragment() instanceof FragDaySpeak); turn++) {
			if (turn > 20) throw new AssertionError("the night does not end: " + app.screen());
			String head = text(app, R.id.txtHeadMessage);
			app.click(R.id.btnGoState);
			// The end-of-night message needs only the btnGoState click that was just made.
			if (head.equals("شب به پایان رسید")) continue;
			// The order of the branches matters: a notice with a single confirm button is closed
			// first, the mafia's shot button comes next, and only then is the head message's role
			// name matched.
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

	@Test
	public void finalVoteTakesTheSinglePlayerAtTheBoundOutAndOpensTheNight() throws Exception {
		AppDriver app = SetupSteps.start();
		String[] N = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", N);
		Map<String, String> roles = castToDay(app, N);
		String doctor = holder(roles, "دکتر");
		// The doctor is taken to the final vote; clicking the doctor and giving 3 votes puts that
		// single player at the bound.
		toFinalVote(app, 3, doctor);
		assertEquals("روز اول - رای گیری دفاعیه", text(app, R.id.txtTitleDay));
		app.clickText(doctor);
		vote(app, 3);
		app.click(R.id.btnGoState);
		assertEquals(doctor, text(app, R.id.txt_title_yellow));
		assertEquals("با رای گیری از بازی حذف میشود", text(app, R.id.txt_title_white));
		app.clickText("بریم شب");
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		// Three saved states by this point; the voted-out doctor has dead state 2, and every other
		// player stays at 0.
		assertEquals(3, mLocalData.getLastGame().getStateList().size());
		assertEquals(2, saved(doctor).getDeadState());
		for (Role_v2 r : lastState())
			if (!r.getUser().getName().equals(doctor)) assertEquals(0, r.getDeadState());
	}

	@Test
	public void finalVoteTieOrNobodyAtTheBoundKeepsEveryone_theTerroristTakesAnUnshieldedPlayerWithHim() throws Exception {
		AppDriver app = SetupSteps.start();
		String[] N = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", N);
		Map<String, String> roles = castToDay(app, N);
		String terrorist = holder(roles, "تروریست"), doctor = holder(roles, "دکتر");
		toFinalVote(app, 3, terrorist, doctor);

		// With 2 votes each nobody reaches the bound and nobody is out; with 3 each both reach it,
		// which is a tie and again keeps everyone.
		finalVotes(app, terrorist, 2, doctor, 2);
		assertEquals("هیچ کس از بازی حذف نشد", text(app, R.id.txt_title_yellow));
		app.clickText("نه!");
		finalVotes(app, terrorist, 3, doctor, 3);
		assertEquals("2 بازیکن بیشترین رای را دارند", text(app, R.id.txt_title_yellow));
		assertEquals("هیچ کس از بازی خارج نمیشود", text(app, R.id.txt_title_white));
		app.clickText("نه!");

		// The terrorist alone with 4 votes is taken out, and the dialog asks whether anyone goes
		// with him.
		finalVotes(app, terrorist, 4);
		assertEquals(terrorist + " بانقش تروریست حذف شد\nآیا کسی رو با خودش منفجر میکنه ؟", text(app, R.id.txtTitleDialog));
		app.clickText("بله  استفاده میکنه");
		assertEquals(terrorist + " چه کسی رو میخواد با خودش منفجر کنه ؟", text(app, R.id.txtTerrorListTitle));
		List<String> offered = texts(app.view(R.id.RVTerrorListItems));
		// Every player except the terrorist is offered as a target.
		for (String n : N) assertEquals(n, !n.equals(terrorist), offered.contains(n));
		SetupSteps.tap(app, R.id.RVTerrorListItems, doctor, 0);
		app.click(R.id.rel_action);
		app.clickText("تایید و بریم شب");
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		assertEquals(2, saved(terrorist).getDeadState());
		assertEquals(2, saved(doctor).getDeadState());
		int alive = 0;
		for (Role_v2 r : lastState()) if (r.getDeadState() == 0) alive++;
		// Six players minus the terrorist and the doctor leaves 4 with dead state 0.
		assertEquals(4, alive);
	}

	/**
	 * The cards picked for the shield tests; the remaining seats of the six are dealt plain
	 * citizens, as holders() expects below.
	 */
	static final String[] SHIELD_GAME = {"پدرخوانده", "تروریست", "زره پوش", "جوکر"};

	@Test
	public void theArmouredSurvivesTheFirstFinalVoteOnly() throws Exception {
		String[] N = names(6);
		AppDriver app = customToReview(SHIELD_GAME, N);
		Map<String, String> roles = castToDay(app, N);
		String armoured = holder(roles, "زره پوش");
		toFinalVote(app, 3, armoured);
		// The armoured player's first vote-out is absorbed: dead state stays 0, live is 1 and the
		// day shield drops to 0.
		finalVotes(app, armoured, 3);
		assertTrue(text(app, R.id.txt_title_white), text(app, R.id.txt_title_white).endsWith("زره پوش در بازی میموند و تبدیل به شهروند ساده میشه"));
		app.clickText("بریم شب");
		assertEquals(0, saved(armoured).getDeadState());
		assertEquals(1, saved(armoured).getCharacter().getCharState().getLive());
		assertEquals(0, saved(armoured).getCharacter().getCharState().getDayShield());

		// A night where the mafia shoots the first plain citizen, with no heal and no gun.
		night(app, holders(roles, "شهروند ساده").get(0), null, null, null);
		closeReport(app);
		toFinalVote(app, 3, armoured);
		finalVotes(app, armoured, 3);
		assertEquals("با رای گیری از بازی حذف میشود", text(app, R.id.txt_title_white).split("\n")[0]);
		app.clickText("بریم شب");
		// With the shield spent, the second vote-out marks the armoured player with dead state 4.
		assertEquals(4, saved(armoured).getDeadState());
	}

	@Test
	public void aShieldSavesTheTerroristsTarget_andTheJokerVotedOutWins() throws Exception {
		String[] N = names(6);
		AppDriver app = customToReview(SHIELD_GAME, N);
		Map<String, String> roles = castToDay(app, N);
		String terrorist = holder(roles, "تروریست"), armoured = holder(roles, "زره پوش"), joker = holder(roles, "جوکر");
		toFinalVote(app, 3, terrorist);
		finalVotes(app, terrorist, 3);
		app.clickText("بله  استفاده میکنه");
		SetupSteps.tap(app, R.id.RVTerrorListItems, armoured, 0);
		app.click(R.id.rel_action);
		assertEquals(terrorist, text(app, R.id.txt_title_yellow));
		// The terrorist picks the armoured player, whose shield takes the blast: the terrorist
		// goes alone and the shield is used up, as the saved fields below show.
		assertEquals("به تنهایی از بازی حذف میشود و " + armoured + " در بازی میماند", text(app, R.id.txt_title_white).split("\n")[0]);
		app.clickText("بریم شب");
		assertEquals(2, saved(terrorist).getDeadState());
		assertEquals(0, saved(armoured).getDeadState());
		assertEquals(1, saved(armoured).getCharacter().getCharState().getLive());
		assertEquals(0, saved(armoured).getCharacter().getCharState().getDayShield());

		night(app, holders(roles, "شهروند ساده").get(0), null, null, null);
		closeReport(app);
		// The joker is taken to the final vote and voted out; the game ends at once with win state
		// 2 and the joker's win flag set.
		toFinalVote(app, 2, joker);
		finalVotes(app, joker, 2);
		app.clickText("بریم شب");
		assertTrue(app.activity.getCurrentFragment() instanceof FragFinishGame);
		assertEquals(2, SingletonGame.getGlobal().getWinState());
		assertTrue(saved(joker).getCharacter().getCharState().isJokerWin());
		assertEquals(4, saved(joker).getDeadState());
	}

	@Test
	public void nightReportListsLastNightsDeadAndAnInquirySpendsOneAndShowsTheSidesOut() throws Exception {
		AppDriver app = SetupSteps.start();
		String[] N = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", N);
		Map<String, String> roles = castToDay(app, N);
		String kane = holder(roles, "همشهری کین"), angel = holder(roles, "فرشته نجات");
		dayToNight(app);
		night(app, kane, angel, null, null);
		// The report is read on the second day, after night() has played the mafia's shot on Kane
		// while the angel was the one healed.
		assertEquals("روز دوم - صحبت", text(app, R.id.txtTitleDay));
		awaitReport(app);
		List<String> report = texts(app.view(R.id.RVDeadItems));
		assertTrue(report.toString(), report.contains("کشته ها") && report.contains(kane));
		// The inquiry needs 3 votes and one chance is left; saying yes shows the out players
		// counted by side, one citizen here, and sets the inquiry mode back to 0.
		assertEquals("استعلام وضعیت؟ 3 رای مورد نیاز است\n1 فرصت استعلام مانده", text(app, R.id.txtTitleEstelam));
		app.click(R.id.btnYesEstelam);
		assertEquals("1 بازیکن از بازی خارج شدن\n1 شهروند ", text(app, R.id.txtTitleEstelam));
		assertEquals(0, SingletonGame.getGlobal().getEstelamMode());
		app.click(R.id.btnAction);
		assertFalse(app.shows("کشته ها"));
	}

	@Test
	public void inquiryIsOfferedOnlyWithSomeoneOut_countsTheOutBySide_andNoneLeftIsSaid() throws Exception {
		AppDriver app = SetupSteps.start();
		String[] N = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", N);
		Map<String, String> roles = castToDay(app, N);
		String terrorist = holder(roles, "تروریست"), kane = holder(roles, "همشهری کین"), angel = holder(roles, "فرشته نجات");
		dayToNight(app);
		// The doctor heals the same player the mafia shoots, so nobody is out: the report shows
		// its no-actions text and no inquiry is offered.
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
		// The terrorist voted out alone plus Kane shot at night give two out, counted one per
		// side.
		assertEquals("2 بازیکن از بازی خارج شدن\n1 شهروند 1 مافیا ", text(app, R.id.txtTitleEstelam));
		app.click(R.id.btnAction);

		dayToNight(app);
		// The only inquiry was spent on the previous day, so the third report says none are left
		// and hides the yes button.
		night(app, holder(roles, "تیراندار"), angel, null, null);
		awaitReport(app);
		assertEquals("تعداد درخواست استعلام به پایان رسیده است", text(app, R.id.txtTitleEstelam));
		assertFalse(AppDriver.isShown(app.view(R.id.btnYesEstelam)));
	}

	/**
	 * Two chosen cards for five players; the other three seats are plain citizens, of whom the
	 * tests use three by index.
	 */
	static final String[] GUN_GAME = {"پدرخوانده", "تفنگدار"};

	/** The day's gun button → the gunner picks the target and the shot is confirmed. */
	static void shoot(AppDriver app, String gunner, String target) {
		app.click(R.id.btnShotGunRefresh);
		View screen = app.activity.getCurrentFragment().getView();
		assertEquals(gunner + " به چه کسی شلیک میکنه ؟ روی کارت بازیکن رو لمس کن", ((TextView) screen.findViewById(R.id.txtHeadMessage)).getText().toString());
		// Climbs from the name's text to the first ancestor with a click listener, which is the
		// player's card.
		View card = SetupSteps.find(screen, target);
		while (!card.hasOnClickListeners()) card = (View) card.getParent();
		card.performClick();
		app.idle(1000);
		assertEquals("با شلیک مستقیم " + gunner + " از بازی حذف شود؟", text(app, R.id.txt_title_white));
		app.clickText("تایید میشه");
	}

	@Test
	public void aRealGunTakesItsTargetOut_resetDayReloadsTheSavedDay_andAFiredGunIsNotRefunded() throws Exception {
		String[] N = names(5);
		AppDriver app = customToReview(GUN_GAME, N);
		Map<String, String> roles = castToDay(app, N);
		List<String> citizens = holders(roles, "شهروند ساده");
		String gunner = citizens.get(1), target = citizens.get(2);
		dayToNight(app);
		// The first citizen is shot, and the second receives the Gunsmith's real gun; the next
		// day's report lists the gun.
		night(app, citizens.get(0), null, gunner, "تیر جنگی");
		awaitReport(app);
		assertTrue(texts(app.view(R.id.RVDeadItems)).contains("تفنگ"));
		closeReport(app);
		shoot(app, gunner, target);
		assertTrue(app.screen(), app.shows(target + "\nبا شلیک تفنگ از بازی حذف میشود\nساید: شهروند"));
		app.clickText("تایید");
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		// The target is out with dead state 4 and the gunner's gun is spent.
		assertEquals(4, role(target).getDeadState());
		assertEquals(0, role(gunner).getCharacter().getCharState().getHaveGun());

		// Resetting the day reloads the saved day: the test waits until the speaking screen is
		// back with the target alive, the gun is held again, and 4 states are saved.
		app.click(R.id.btnShotGunRefresh);
		app.clickText("بله ، مطمئنم");
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragDaySpeak && role(target).getDeadState() == 0);
		assertTrue(role(gunner).getCharacter().getCharState().getHaveGun() > 0);
		assertEquals(4, mLocalData.getLastGame().getStateList().size());

		// a gun fired is not given back to the Gunsmith at the next night
		shoot(app, gunner, target);
		app.clickText("تایید");
		dayToNight(app);
		// After the reset the gun is fired again; at the next night the Gunsmith's first tool
		// count is 1, showing the fired gun was not returned.
		assertEquals(1, role(holder(roles, "تفنگدار")).getCharacter().getTool().get(0).getCount());
	}

	@Test
	public void aBlankGunTakesNobodyOut_andARealShotAtTheLastMafiaEndsTheGame() throws Exception {
		String[] N = names(5);
		AppDriver app = customToReview(GUN_GAME, N);
		Map<String, String> roles = castToDay(app, N);
		List<String> citizens = holders(roles, "شهروند ساده");
		String gunner = citizens.get(1), godfather = holder(roles, "پدرخوانده");
		dayToNight(app);
		// This time the Gunsmith hands over a blank, so the shot at the Godfather takes nobody
		// out.
		night(app, citizens.get(0), null, gunner, "تیر مشقی");
		closeReport(app);
		shoot(app, gunner, godfather);
		assertEquals("تیر شلیک شده مشقی بود", text(app, R.id.txt_title_white));
		app.clickText("تایید");
		assertEquals(0, role(godfather).getDeadState());
		// A blank still spends the gun.
		assertEquals(0, role(gunner).getCharacter().getCharState().getHaveGun());

		dayToNight(app);
		// The second night hands the same gunner a real gun, and shooting the Godfather, the only
		// mafia, ends the game with win state 1 and dead state 6.
		night(app, citizens.get(2), null, gunner, "تیر جنگی");
		closeReport(app);
		shoot(app, gunner, godfather);
		app.clickText("تایید");
		assertTrue(app.activity.getCurrentFragment() instanceof FragFinishGame);
		assertEquals(1, SingletonGame.getGlobal().getWinState());
		assertEquals(6, saved(godfather).getDeadState());
	}
}
