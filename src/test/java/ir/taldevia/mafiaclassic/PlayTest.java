/*
 * Plays a six-player game from the review screen through dealing roles, the intro night and the
 * first day. AppDriver does the tapping, and text reads what a view shows. Each test starts fresh
 * with PlaySteps.start and goes only as far as its checks need. The tests check both the screen
 * and the game stored by mLocalData.getLastGame, and finishGame runs after every test.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ir.taldevia.mafiaclassic.PlaySteps.names;
import static ir.taldevia.mafiaclassic.PlaySteps.text;
import static ir.taldevia.mafiaclassic.PlaySteps.vote;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.DaySpeakDefence.FragDaySpeakDefence;
import ir.taldevia.mafiaclassic.Main.Intro.FragIntro;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PlayTest {
	/**
	 * Runs after every test, whether it passed or failed.
	 */
	@After
	public void finishGame() {
		PlaySteps.finishGame();
	}

	@Test
	public void castDealsEachPlayerOneCardThenSavesAndOpensTheIntroNight() {
		// Next on the review screen opens the dealing screen, where no player has seen a card yet
		// ("0 / 6").
		AppDriver app = PlaySteps.start();
		String[] NAMES = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", NAMES);
		app.click(R.id.btnGoNext);
		assertEquals("0 / 6", text(app, R.id.txtSeeCount));

		// Refresh asks before dealing again; answering no keeps the current deal, so every role
		// read below comes from one deal.
		app.click(R.id.btnRefresh);
		assertTrue(app.shows("آیا مطمئن هستید که نقش ها دوباره توزیع شوند ؟"));
		app.clickText("نه!");

		// Players open their cards in seat order, and each confirm adds one to the counter: after
		// the third player (i = 2) it reads "3 / 6".
		List<String> roles = new ArrayList<>();
		for (int i = 0; i < NAMES.length; i++) {
			app.clickText(NAMES[i]);
			roles.add(text(app, R.id.txtTitleRole));
			app.clickText("دیدم");
			assertEquals((i + 1) + " / 6", text(app, R.id.txtSeeCount));
		}
		// A player who has already seen their card can open it again without raising the count,
		// and no confirm button appears.
		app.clickText(NAMES[0]);
		assertEquals("6 / 6", text(app, R.id.txtSeeCount));
		assertFalse(app.shows("دیدم"));
		// Sorting both lists with natural order compares them as multisets: each of the scenario's
		// six cards must be dealt exactly once, in any seat.
		roles.sort(null);
		List<String> cards = new ArrayList<>(Arrays.asList("پدرخوانده", "تروریست", "دکتر", "همشهری کین", "فرشته نجات", "تیراندار"));
		cards.sort(null);
		assertEquals(cards, roles);

		assertTrue(app.shows("همه نقشاشون رو دیدن!"));
		app.click(R.id.btnGoNext);
		app.clickText("بزن بریم!");
		assertTrue(app.activity.getCurrentFragment() instanceof FragIntro);
		// The saved game starts at state 0 with one state entry that holds all six roles.
		mGame_v2 game = mLocalData.getLastGame();
		assertEquals(0, game.getGameState());
		assertEquals(1, game.getStateList().size());
		assertEquals(6, game.getStateList().get(0).getRoles().size());

	}

	@Test
	public void introWakesMafiaTogetherThenEachRoleInOrderAndOpensDayOne() {
		AppDriver app = PlaySteps.start();
		String[] NAMES = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", NAMES);
		PlaySteps.toIntro(app, NAMES);
		List<String> steps = new ArrayList<>();
		// Records each intro step as "head message|button label" until the button to the first day
		// appears.
		while (!app.shows("بریم به روز اول !")) {
			steps.add(text(app, R.id.txtHeadMessage) + "|" + text(app, R.id.btnGoState));
			app.click(R.id.btnGoState);
		}
		// ids 21..25 wake in seat order
		String screen = app.screen();
		// The order of the last two roles follows their seats, which the random deal decides, so
		// the expected order comes from which character name comes first in the screen dump.
		List<String> angelKane = screen.indexOf("txtCharName \"فرشته نجات") < screen.indexOf("txtCharName \"همشهری کین")
				? Arrays.asList("فرشته نجات بیدار شه|بخوابه", "همشهری کین بیدار شه|بخوابه")
				: Arrays.asList("همشهری کین بیدار شه|بخوابه", "فرشته نجات بیدار شه|بخوابه");
		// The two mafia wake one after another and stay awake, then all mafia sleep together, then
		// each other role wakes and sleeps.
		List<String> expected = new ArrayList<>(Arrays.asList("پدرخوانده بیدار شه\nو بیدار بمونه|بیدار شد", "تروریست بیدار شه\nو بیدار بمونه|بیدار شد",
				"همه مافیا بخوابن|خوابیدن!", "تیراندار بیدار شه|بخوابه", "دکتر بیدار شه|بخوابه"));
		expected.addAll(angelKane);
		assertEquals(expected, steps);
		app.clickText("بریم به روز اول !");
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		// Going to the first day adds a second state entry and moves the game state to 1.
		assertEquals(2, mLocalData.getLastGame().getStateList().size());
		assertEquals(1, mLocalData.getLastGame().getGameState());
	}

	@Test
	public void autoGodCountsDownBeforeEachWakingAndShowsOnlyTheAwakeRoles() {
		AppDriver app = PlaySteps.start();
		String[] NAMES = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", NAMES);
		// Turns the auto god on from the review screen before the intro starts.
		app.click(R.id.RelAutoGod);
		PlaySteps.toIntro(app, NAMES);
		String sleep = "خواب!\nزمان برای بخواب رفتن!";
		assertEquals(sleep, text(app, R.id.txtSpeakTitle));
		assertFalse(app.activity.getCurrentFragment() instanceof FragIntro);
		app.idle(6000); // the default 5 seconds, then 0 for one second
		assertTrue(app.activity.getCurrentFragment() instanceof FragIntro);
		// After these three presses a sleep countdown shows again, with the head message still on
		// the mafia's sleep step.
		for (int i = 0; i < 3; i++) app.click(R.id.btnGoState); // the two mafia wake, then all sleep
		assertTrue(app.screen(), app.shows(sleep));
		assertEquals("همه مافیا بخوابن", text(app, R.id.txtHeadMessage));
		// When the second countdown ends, the first non-mafia role wakes.
		app.idle(6000);
		assertEquals("تیراندار بیدار شه", text(app, R.id.txtHeadMessage));
		String screen = app.screen();
		// The first and last matches are at the same index, so exactly one character name is on
		// screen, and it is the awake role's.
		assertEquals(screen.indexOf("txtCharName \""), screen.lastIndexOf("txtCharName \""));
		assertTrue(screen.contains("txtCharName \"تیراندار\""));
	}

	@Test
	public void dayTalkTimerRunsTakesOneChallengeAndEnds() {
		AppDriver app = PlaySteps.start();
		String[] NAMES = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", NAMES);
		PlaySteps.castToDay(app, NAMES);
		app.clickText(NAMES[0]);
		assertEquals("زمان صحبت\n" + NAMES[0], text(app, R.id.txtSpeakTitle));
		assertEquals("60", text(app, R.id.txtTimer));
		// Starting the timer and idling 5 seconds must leave a value strictly between 50 and 60,
		// with the action button now ending the speech.
		app.click(R.id.rel_action);
		app.idle(5000);
		int left = Integer.parseInt(text(app, R.id.txtTimer));
		assertTrue(left < 60 && left > 50);
		assertEquals("اتمام صحبت", text(app, R.id.txt_action));
		// A challenge switches the timer to the challenge time (above 15 and at most 20) and hides
		// the challenge button, so a speech takes one challenge.
		app.click(R.id.rel_challenge);
		left = Integer.parseInt(text(app, R.id.txtTimer));
		assertTrue(left <= 20 && left > 15);
		assertFalse(AppDriver.isShown(app.view(R.id.rel_challenge)));
		assertEquals("اتمام چالش", text(app, R.id.txt_action));
		app.click(R.id.rel_action);
		assertFalse(app.shows("زمان صحبت"));
		// Going to the vote before every player has spoken asks for confirmation.
		app.click(R.id.btnGoState);
		assertTrue(app.shows("هنوز همه افراد صحبت نکرده اند\nآیا برای ورود به رای گیری مطمئن هستید ؟"));
	}

	@Test
	public void dayVoteSendsPlayersAtHalfTheLivingToDefenceAndNobodyToTheNight() throws Exception {
		AppDriver app = PlaySteps.start();
		String[] NAMES = names(6);
		PlaySteps.toReview(app, "سناریو فرشته", NAMES);
		PlaySteps.castToDay(app, NAMES);
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		// With six living players, half is 3, so the title asks for 3 votes for a defence.
		assertEquals("روز اول - رای گیری -3 رای برای دفاع", text(app, R.id.txtTitleDay));
		app.clickText(NAMES[0]);
		assertEquals("رای برای " + NAMES[0], text(app, R.id.txtKeyBoardTitle));
		// Two votes are below half, so going on reports that no player reached the quorum, and
		// "no" stays on the vote.
		vote(app, 2);
		app.click(R.id.btnGoState);
		assertTrue(app.shows("تعداد رای هیچ بازیکنی به حد نصاب نرسید"));
		app.clickText("نه!");

		// Three votes reach half of six, so exactly one player goes to the defence list.
		app.clickText(NAMES[0]);
		vote(app, 3);
		app.click(R.id.btnGoState);
		assertEquals("1 بازیکن به دفاعیه میروند.", text(app, R.id.txtDefListTitle));
		app.click(R.id.rel_action);
		// A defence speech runs 40 seconds and offers no challenge.
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeakDefence);
		app.clickText(NAMES[0]);
		assertEquals("زمان دفاعیه\n" + NAMES[0], text(app, R.id.txtSpeakTitle));
		assertEquals("40", text(app, R.id.txtTimer));
		assertFalse(AppDriver.isShown(app.view(R.id.rel_challenge)));
	}
}
