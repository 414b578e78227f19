/*
 * Drives the app under Robolectric, through AppDriver and the SetupSteps and PlaySteps helpers,
 * into a running game and checks the in-game menu, kicking players, stepping back phases, leaving,
 * resuming after a restart, and reading settings and games stored in the older Realm models. The
 * local helpers build on each other: longPress finds a card in RVRoles, kick long-presses and then
 * holds the kick button, menu opens the menu and waits for its counts, and counts joins them into
 * one comparable string. Progress is checked in mLocalData's last game, through the size of its
 * state list and its game state.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ir.taldevia.mafiaclassic.PlaySteps.dayToNight;
import static ir.taldevia.mafiaclassic.PlaySteps.holder;
import static ir.taldevia.mafiaclassic.PlaySteps.names;
import static ir.taldevia.mafiaclassic.PlaySteps.text;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import io.realm.RealmList;
import ir.taldevia.mafiaclassic.CardCore.mCharacter;
import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.Role;
import ir.taldevia.mafiaclassic.GameCore.State;
import ir.taldevia.mafiaclassic.GameCore.UseToolFalseEvent;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.GameCore.mEvent;
import ir.taldevia.mafiaclassic.GameCore.mGame;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Intro.FragIntro;
import ir.taldevia.mafiaclassic.Main.Night.FragNight;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;

/** The game menu (counts, step back, leave), kicking a player, resuming after a restart, and old stored data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GameFlowTest {
	/**
	 * JUnit runs this after every test, whether it passed or failed, so each test's game is handed
	 * to PlaySteps.finishGame.
	 */
	@After
	public void finishGame() {
		PlaySteps.finishGame();
	}

	/** Holds a long-press button down for longer than its second. */
	static void hold(AppDriver app, int id) {
		// Checks visibility first so that a failure names the missing button by its resource entry
		// name and dumps the screen.
		View v = app.view(id);
		if (!AppDriver.isShown(v)) throw new AssertionError("not shown: " + app.activity.getResources().getResourceEntryName(id) + "\n" + app.screen());
		PlaySteps.hold(app, v);
	}

	/** Long-presses a player's card in the game's list. */
	static void longPress(AppDriver app, String name) {
		// SetupSteps.find may return null when no card carries the name; that case fails here with
		// the screen dump.
		View v = SetupSteps.find(app.view(R.id.RVRoles), name);
		if (v == null) throw new AssertionError("no card " + name + "\n" + app.screen());
		while (!v.isLongClickable()) v = (View) v.getParent();
		v.performLongClick();
		// Gives the player's box time to open before the caller reads or presses anything in it.
		app.idle(1000);
	}

	/** Long-presses the player's card and holds the kick button. */
	static void kick(AppDriver app, String name) {
		longPress(app, name);
		hold(app, R.id.btnKickUser);
	}

	/** Opens the game menu and waits for its counts. */
	static void menu(AppDriver app) {
		app.click(R.id.btnMenu);
		// The menu fills its counts after it opens; the player count ending in the unit word shows
		// they are in place.
		app.waitFor(() -> text(app, R.id.txtUserCount).endsWith("نفر"));
	}

	/** The living/dead counts the menu shows: all living, mafia, citizens, independents. */
	static String counts(AppDriver app) {
		// Format: all living, then living,dead for mafia, citizens and independents, e.g. a fresh
		// five-player game with one plain mafia gives "5 نفر|1 نفر,0 نفر|4 نفر,0 نفر|0 نفر,0 نفر".
		return text(app, R.id.txtUserCount) + "|" + text(app, R.id.txtLiveMafia) + "," + text(app, R.id.txtDeadMafia)
				+ "|" + text(app, R.id.txtLiveShahrvand) + "," + text(app, R.id.txtDeadShahrvand)
				+ "|" + text(app, R.id.txtLiveMostaghel) + "," + text(app, R.id.txtDeadMostaghel);
	}

	/** Night: the mafia shoots the target, the only turn; the day opens with the night's report, closed here with no inquiry. */
	static void nightToDay(AppDriver app, String target) {
		// The first press wakes the mafia, checked through the header message; the second moves on
		// to the shot.
		app.click(R.id.btnGoState);
		assertEquals("همه مافیا بیدار شن", text(app, R.id.txtHeadMessage));
		app.click(R.id.btnGoState);
		app.waitFor(() -> app.shows("شلیک مافیا"));
		app.clickText("شلیک مافیا");
		app.clickText(target);
		// btnAction confirms the chosen target; after that the night offers the move to day.
		app.click(R.id.btnAction);
		app.waitFor(() -> app.shows("بریم روز"));
		app.click(R.id.btnGoState);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragDaySpeak);
		// Waits for the no-inquiry button both to exist and to be shown, since clicking it any
		// earlier would fail.
		app.waitFor(() -> app.activity.findViewById(R.id.btnNoEstelam) != null && AppDriver.isShown(app.view(R.id.btnNoEstelam)));
		app.click(R.id.btnNoEstelam);
	}

	/** The label of the menu's step-back button. */
	static String stepBackLabel(AppDriver app) {
		// The step-back button is a long-press button whose label sits in a nested txtLongButton
		// view.
		return ((TextView) app.view(R.id.btnAction1).findViewById(R.id.txtLongButton)).getText().toString();
	}

	/**
	 * Number of saved phase states in the last game; in these tests 1 is the introduction, 2 day
	 * one, 3 night one and 4 day two.
	 */
	static int states() {
		return mLocalData.getLastGame().getStateList().size();
	}

	/**
	 * The question shown at launch when an unfinished game is stored.
	 */
	static final String RESUME = "یک بازی در حال اجرا داری ، میخوای همون بازی رو ادامه بدی ؟";

	@Test
	public void gameMenuCountsTheTeamsAndAKickedPlayerCountsAsDead() {
		String[] NAMES = names(5);
		AppDriver app = SetupSteps.toReview(NAMES, "مافیا ساده");
		Map<String, String> roles = PlaySteps.castToDay(app, NAMES);
		menu(app);
		// One plain mafia and four plain citizens, all alive.
		assertEquals("5 نفر|1 نفر,0 نفر|4 نفر,0 نفر|0 نفر,0 نفر", counts(app));
		app.clickText("لغو");

		// The player is picked by role, because castToDay hands out the cards.
		String citizen = holder(roles, "شهروند ساده");
		longPress(app, citizen);
		// The long press opens a box titled with the player's name before the kick is held.
		assertEquals(citizen, text(app, R.id.txtTitleName));
		kick(app, citizen);
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		menu(app);
		// The kicked citizen moves from living to dead: citizens 4,0 become 3,1 and the living
		// total drops from 5 to 4.
		assertEquals("4 نفر|1 نفر,0 نفر|3 نفر,1 نفر|0 نفر,0 نفر", counts(app));
	}

	@Test
	public void aPlayerKickedInTheNightHasNoKickBoxOnHisDeadCard() {
		String[] NAMES = names(5);
		AppDriver app = SetupSteps.toReview(NAMES, "مافیا ساده");
		Map<String, String> roles = PlaySteps.castToDay(app, NAMES);
		dayToNight(app);
		String citizen = holder(roles, "شهروند ساده");
		// The kick happens on the night screen, and the game stays there.
		kick(app, citizen);
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		longPress(app, citizen);
		// A dead player's card opens no box, so txtTitleName is not on screen.
		assertFalse(app.screen(), app.shows("#txtTitleName"));
	}

	@Test
	public void stepBackReopensThePreviousPhaseAsItWasSaved() {
		String[] NAMES = names(5);
		AppDriver app = SetupSteps.toReview(NAMES, "مافیا ساده");
		Map<String, String> roles = PlaySteps.toIntro(app, NAMES);
		// Every non-mafia seat is a plain citizen here, so citizens holds four names; one is shot
		// and another kicked.
		String[] citizens = Arrays.stream(NAMES).filter(n -> roles.get(n).equals("شهروند ساده")).toArray(String[]::new);
		PlaySteps.toDay(app);
		dayToNight(app);
		nightToDay(app, citizens[0]);
		assertEquals("روز دوم - صحبت", text(app, R.id.txtTitleDay));
		// Four states: introduction, day one, night one, day two.
		assertEquals(4, states());

		// day 2 → night 1: the roles saved at nightfall, untouched by the night's shot and a kick made since
		kick(app, citizens[1]);
		menu(app);
		// After the night's shot and the kick, citizens read 2 living and 2 dead, 3 players in
		// all.
		assertEquals("3 نفر|1 نفر,0 نفر|2 نفر,2 نفر|0 نفر,0 نفر", counts(app));
		assertEquals("بازگشت به شب گذشته", stepBackLabel(app));
		hold(app, R.id.btnAction1);
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		assertEquals("شب اول", text(app, R.id.txtTitle));
		// Stepping back drops the newest state, from 4 to 3.
		assertEquals(3, states());
		menu(app);
		// Everyone is alive again, because the counts come from the roles saved in night one's
		// state.
		assertEquals("5 نفر|1 نفر,0 نفر|4 نفر,0 نفر|0 نفر,0 نفر", counts(app));

		// night 1 → day 1
		assertEquals("بازگشت به روز گذشته", stepBackLabel(app));
		hold(app, R.id.btnAction1);
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		assertEquals("روز اول - صحبت", text(app, R.id.txtTitleDay));
		assertEquals(2, states());

		// day 1 → the introduction night, the game back at its start
		menu(app);
		assertEquals("بازگشت به شب گذشته", stepBackLabel(app));
		hold(app, R.id.btnAction1);
		assertTrue(app.activity.getCurrentFragment() instanceof FragIntro);
		assertEquals(1, states());
		// The game state reads 0 again after going back to the introduction.
		assertEquals(0, mLocalData.getLastGame().getGameState());
	}

	@Test
	public void leavingTheGameEndsItAndTheNextStartOpensTheMainScreen() {
		String[] NAMES = names(5);
		AppDriver app = SetupSteps.toReview(NAMES, "مافیا ساده");
		PlaySteps.castToDay(app, NAMES);
		menu(app);
		// a press that the screen takes back (a cancel instead of a release) leaves nothing
		View leave = app.view(R.id.btnAction2);
		long t = SystemClock.uptimeMillis();
		// A down followed 50 ms later by a cancel; idling 1200 ms, past the button's one-second
		// hold, shows that the cancel did not leave the game.
		leave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		leave.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		app.idle(1200);
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		hold(app, R.id.btnAction2);
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
		// Leaving sets the game state to 2, the same value that answering no to the resume
		// question gives below.
		assertEquals(2, mLocalData.getLastGame().getGameState());

		// With the game ended, the restart opens the main screen and asks nothing.
		app = PlaySteps.restart(app);
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
		assertFalse(app.shows(RESUME));
	}

	@Test
	public void aKickThatLeavesMafiaEqualToTheOthersEndsTheGameAlsoAfterARestart() {
		String[] NAMES = names(5);
		AppDriver app = SetupSteps.toReview(NAMES, "مافیا ساده");
		Map<String, String> roles = PlaySteps.castToDay(app, NAMES);
		String mafia = holder(roles, "مافیا ساده");
		// Only non-mafia players are kicked, and the loop stops at the third kick.
		int kicked = 0;
		for (String n : NAMES) {
			if (n.equals(mafia)) continue;
			kick(app, n);
			// The first two kicks leave one mafia against three and then two; the third leaves one
			// against one, which ends the game.
			if (++kicked == 3) break;
			// one mafia against two or more: the game goes on
			assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		}
		assertTrue(app.activity.getCurrentFragment() instanceof FragFinishGame);
		app.waitFor(() -> text(app, R.id.txtFinish).equals("تیم مافیا"));
		// The finish screen adds a third state after the introduction and day one.
		assertEquals(3, states());

		// the game is left unfinished at the winner's screen: going on after a restart shows it again
		AppDriver next = PlaySteps.restart(app);
		// After the restart the resume question is answered yes, and the stored winner screen
		// opens again.
		next.clickText("بله حتما");
		assertTrue(next.activity.getCurrentFragment() instanceof FragFinishGame);
		next.waitFor(() -> text(next, R.id.txtFinish).equals("تیم مافیا"));
	}

	@Test
	public void kickingTheMafiaShooterAtNightHandsTheShotToTheOtherMafia() {
		String[] NAMES = names(5);
		// A Godfather and a plain mafia sit at the table, so the night's shot has two possible
		// shooters.
		AppDriver app = SetupSteps.toReview(NAMES, "پدرخوانده", "مافیا ساده");
		Map<String, String> roles = PlaySteps.castToDay(app, NAMES);
		dayToNight(app);
		app.click(R.id.btnGoState);
		assertEquals("همه مافیا بیدار شن", text(app, R.id.txtHeadMessage));
		// The kick lands after the mafia have woken and before the shot is chosen.
		kick(app, holder(roles, "پدرخوانده"));
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		app.click(R.id.btnGoState);
		app.waitFor(() -> app.shows("شلیک مافیا"));
		app.clickText("شلیک مافیا");
		// With the Godfather gone, the shot names the plain mafia as its shooter.
		assertEquals(holder(roles, "مافیا ساده"), text(app, R.id.txtRoleExcuter));
	}

	@Test
	public void aRestartWithAnUnfinishedGameOffersToGoOnAndOpensTheSavedDay() {
		String[] NAMES = names(5);
		AppDriver app = SetupSteps.toReview(NAMES, "مافیا ساده");
		PlaySteps.castToDay(app, NAMES);
		app = PlaySteps.restart(app);
		// The game stored at day one is unfinished, so the restart asks whether to go on.
		assertTrue(app.shows(RESUME));
		app.clickText("بله حتما");
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		assertEquals("روز اول - صحبت", text(app, R.id.txtTitleDay));
		// Every player's name is shown in quotes on the resumed day screen.
		for (String n : NAMES) assertTrue(app.shows("\"" + n + "\""));
	}

	@Test
	public void resumeOpensTheIntroBeforeDayOneAndTheNightAtAnOddStateCount() {
		String[] NAMES = names(5);
		AppDriver app = SetupSteps.toReview(NAMES, "مافیا ساده");
		Map<String, String> roles = PlaySteps.toIntro(app, NAMES);
		// Restarting at the introduction resumes on the introduction screen.
		app = PlaySteps.restart(app);
		app.clickText("بله حتما");
		assertTrue(app.activity.getCurrentFragment() instanceof FragIntro);
		PlaySteps.toDay(app);
		assertEquals(2, states());
		dayToNight(app);

		app = PlaySteps.restart(app);
		app.clickText("بله حتما");
		// Three states, an odd count, resume at night one rather than at a day.
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		assertEquals("شب اول", text(app, R.id.txtTitle));
		nightToDay(app, holder(roles, "شهروند ساده"));
		assertEquals("روز دوم - صحبت", text(app, R.id.txtTitleDay));
		// The resumed night then runs on normally, to day two and four states.
		assertEquals(4, states());
	}

	/** Sets the stored game's start this many minutes back. */
	static void startedAgo(long minutes) {
		mLocalData.getRealm().beginTransaction();
		// The last stored mGame_v2 gets a start date that many minutes back, e.g. 35 * 60 minutes
		// is 126,000,000 ms; Realm allows the change only inside a transaction.
		mLocalData.getRealm().where(mGame_v2.class).findAll().last().setStartDateTime(new Date(MainActivity.GetCurrentDate().getTime() - minutes * 60000));
		mLocalData.getRealm().commitTransaction();
	}

	@Test
	public void answeringNoOrAGameOlderThan36HoursEndsIt() {
		String[] NAMES = names(5);
		AppDriver app = SetupSteps.toReview(NAMES, "مافیا ساده");
		PlaySteps.castToDay(app, NAMES);
		// 35 hours old: still offered; "no" ends it
		startedAgo(35 * 60);
		AppDriver asked = PlaySteps.restart(app);
		asked.clickText("نه");
		asked.waitFor(() -> asked.activity.getCurrentFragment() instanceof FragMain);
		// Answering no ends the game with state 2, and the next restart asks nothing.
		assertEquals(2, mLocalData.getLastGame().getGameState());
		app = PlaySteps.restart(asked);
		assertFalse(app.shows(RESUME));

		// over 36 hours old: ended without a question
		String[] OTHERS = names(5);
		// the cards of the last game are still chosen
		app.click(R.id.btnStart);
		SetupSteps.seat(app, OTHERS);
		PlaySteps.castToDay(app, OTHERS);
		// 36 hours and one minute is just past the limit, so the game is ended without asking.
		startedAgo(36 * 60 + 1);
		app = PlaySteps.restart(app);
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
		assertFalse(app.shows(RESUME));
		assertEquals(2, mLocalData.getLastGame().getGameState());
	}

	/** Opens the times page from the review and returns speaking, defence and challenge times. */
	static String times(AppDriver app) {
		// RelBaseTimes opens the times page from FragReview; the three buttons show the speaking,
		// defence and challenge times.
		app.click(R.id.RelBaseTimes);
		return text(app, R.id.btnSpeakNormal) + "|" + text(app, R.id.btnSpeakDefence) + "|" + text(app, R.id.btnChallenge);
	}

	@Test
	public void settingsStoredByTheEarlierVersionAreReadIntoTheCurrentModel() {
		SetupSteps.fresh();
		String[] NAMES = names(5);
		String sixth = names(1)[0];
		DefaultSetting_v2 old = new DefaultSetting_v2(5);
		for (int i = 0; i < 5; i++) old.getUsers().add(new User(i, NAMES[i]));
		old.getUsers().add(new User(5, sixth));
		old.getCharacterSave().add(new mCharacter_v2().MafiaSade());
		for (int i = 0; i < 5; i++) old.getCharacterSave().add(new mCharacter_v2().ShahrvandSade());
		old.setUserCount(6);
		old.setSpeackTime(90);
		old.setDefTime(50);
		old.setChallengeTime(25);
		mLocalData.getRealm().insertOrUpdate(old);

		AppDriver app = SetupSteps.launch();
		// The stored count of 6 is shown, not the default of 5.
		assertEquals("6", text(app, R.id.txtCount));
		app.click(R.id.btnStart);
		// the saved cards are chosen
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		// the saved players are listed
		for (String n : NAMES) SetupSteps.tap(app, R.id.RVNames, n, 0);
		// All six stored players, including the sixth name, must be listed for seating.
		SetupSteps.tap(app, R.id.RVNames, sixth, 0);
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragReview);
		// The times come through unchanged from the old record.
		assertEquals("90 ثانیه|50 ثانیه|25 ثانیه", times(app));
	}

	@Test
	public void anEmptyStoreStartsWithFivePlayersAndTheDefaultTimes() {
		AppDriver app = SetupSteps.start();
		// With nothing stored, the count is 5 and the times come out as 60, 40 and 20 seconds.
		assertEquals("5", text(app, R.id.txtCount));
		SetupSteps.toReview(app, names(5), "مافیا ساده");
		assertEquals("60 ثانیه|40 ثانیه|20 ثانیه", times(app));
	}

	/** Stores a game of the first version's model, a player each of these cards in seat order, with this many states. */
	static void storeFirstVersionGame(String[] names, int stateCount, mCharacter... cards) {
		// Each state holds a Role for every seat, each with its own mCharacter built from that
		// seat's card; state 0 gets type 0 and every later one type 1.
		RealmList<User> users = new RealmList<>();
		RealmList<Integer> ids = new RealmList<>();
		RealmList<State> states = new RealmList<>();
		RealmList<mCharacter> characters = new RealmList<>();
		for (int s = 0; s < stateCount; s++) {
			RealmList<Role> roles = new RealmList<>();
			for (int i = 0; i < cards.length; i++) roles.add(new Role(new User(i, names[i]), new mCharacter(cards[i])));
			states.add(new State(s == 0 ? 0 : 1, roles, new RealmList<mEvent>(), new RealmList<UseToolFalseEvent>()));
		}
		// Counts the cards whose team is 0 as mafia; the mGame gets this figure and cards.length
		// minus it.
		int mafia = 0;
		for (int i = 0; i < cards.length; i++) {
			users.add(new User(i, names[i]));
			ids.add(cards[i].getCharID());
			if (cards[i].getTeam() == 0) mafia++;
			// characters keeps distinct cards only: a card object passed for four seats, as in the
			// next test, is added once, so one mafia and four citizens give two entries.
			if (!characters.contains(cards[i])) characters.add(cards[i]);
		}
		mLocalData.getRealm().insertOrUpdate(new mGame(0, 1, mafia, cards.length - mafia, 0, MainActivity.GetCurrentDate(), null, states, characters, users, ids));
	}

	@Test
	public void firstVersionSettingsAndAGameOfTheEarlierModelAreReadAndTheGameGoesOn() {
		SetupSteps.fresh();
		String[] NAMES = names(5);
		// The first-version settings store a speaking and a defence time but no challenge time.
		DefaultSetting v1 = new DefaultSetting(5);
		for (int i = 0; i < 5; i++) v1.getUsers().add(new User(i, NAMES[i]));
		v1.setSpeackTime(75);
		v1.setDefTime(45);
		mLocalData.getRealm().insertOrUpdate(v1);

		// day 1 of a game: one plain mafia and four plain citizens
		mCharacter citizen = new mCharacter().ShahrvandSade();
		// Two states put the game at day one.
		storeFirstVersionGame(NAMES, 2, new mCharacter().MafiaSade(), citizen, citizen, citizen, citizen);

		AppDriver app = PlaySteps.launchToResume();
		app.clickText("بله حتما");
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		assertEquals("روز اول - صحبت", text(app, R.id.txtTitleDay));
		menu(app);
		assertEquals("5 نفر|1 نفر,0 نفر|4 نفر,0 نفر|0 نفر,0 نفر", counts(app));
		app.clickText("لغو");
		// the first version's times: its own speaking time, and a challenge of 30 s
		app.clickText(NAMES[1]);
		// The speaking timer starts at the stored 75 seconds.
		assertEquals("75", text(app, R.id.txtTimer));
		app.click(R.id.rel_action);
		app.click(R.id.rel_challenge);
		int left = Integer.parseInt(text(app, R.id.txtTimer));
		// The challenge timer starts at 30 and ticks while the test clicks, so any value above 20
		// and up to 30 passes.
		assertTrue(left > 20 && left <= 30);
	}

	@Test
	public void firstVersionCardsWakeAsThemselvesAtNight_theDoctorSavesTheMafiasTargetAndTheDetectiveFindsTheMafia() {
		SetupSteps.fresh();
		String[] NAMES = names(5);
		// night 1 of a game: the Godfather, a plain mafia, the Doctor, the Detective and a plain citizen
		storeFirstVersionGame(NAMES, 3, new mCharacter().RaeesMafia(), new mCharacter().MafiaSade(),
				new mCharacter().Docter(), new mCharacter().Karagah(), new mCharacter().ShahrvandSade());
		AppDriver app = PlaySteps.launchToResume();
		app.clickText("بله حتما");
		assertTrue(app.activity.getCurrentFragment() instanceof FragNight);
		app.click(R.id.btnGoState);
		// The mafia shoots the plain citizen in seat 4; below, the doctor treats that same player.
		PlaySteps.mafiaShoots(app, NAMES[4]);

		NightTest.call(app, "دکتر بیدار شه یک درمان");
		NightTest.tap(app, NAMES[4]);
		app.clickText("تایید ، دکتر بخوابه");

		NightTest.call(app, "کاراگاه بیدار شه");
		// Seat 1 holds the plain mafia, so the detective's answer reports mafia.
		NightTest.tap(app, NAMES[1]);
		assertEquals("مافیا هست!", text(app, R.id.txtOption));
		app.clickText("تایید ، کاراگاه بخوابه");

		NightTest.toDay(app);
		// A dead state of 0 after the night shows the doctor's treatment cancelled the shot.
		assertEquals(0, PlaySteps.role(NAMES[4]).getDeadState());
	}
}
