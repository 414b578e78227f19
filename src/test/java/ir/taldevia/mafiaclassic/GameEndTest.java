/*
 * Plays games to their end through the app's screens: the dawn at the end of a night, the win
 * rules for the mafia, the citizens and the independent roles, and the finish screen with its
 * winners, retry and exit buttons. Games are dealt with SetupSteps with fixed cards, some of them
 * bought at the server first, and driven with the night and vote steps from PlaySteps. Results are
 * checked on the finish screen's texts and list, and on the saved game's dead states, tools and
 * state count. The @After method calls PlaySteps.finishGame after every test.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ir.taldevia.mafiaclassic.PlaySteps.castToDay;
import static ir.taldevia.mafiaclassic.PlaySteps.dayToNight;
import static ir.taldevia.mafiaclassic.PlaySteps.holder;
import static ir.taldevia.mafiaclassic.PlaySteps.holders;
import static ir.taldevia.mafiaclassic.PlaySteps.mafiaShoots;
import static ir.taldevia.mafiaclassic.PlaySteps.names;
import static ir.taldevia.mafiaclassic.PlaySteps.saved;
import static ir.taldevia.mafiaclassic.PlaySteps.text;
import static ir.taldevia.mafiaclassic.PlaySteps.uses;
import static ir.taldevia.mafiaclassic.PlaySteps.voteOut;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ir.taldevia.mafiaclassic.CardCore.mTool_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;

/** The night's end (dawn), the win rules and the finish screen, played through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GameEndTest {
	@After
	public void finishGame() {
		// JUnit runs this once after each test, including one that failed partway.
		PlaySteps.finishGame();
	}

	/**
	 * True when the saved character holds a tool with id 1, which these tests use to follow the
	 * mafia's shot from one player to another.
	 */
	static boolean holdsShot(String name) {
		for (mTool_v2 t : saved(name).getCharacter().getTool()) if (t.getId() == 1) return true;
		return false;
	}

	/** The finish screen's winners, "name|role" in list order, once its animation is over. */
	static List<String> winners(AppDriver app) {
		// Five seconds of app time lets the finish animation end; only the list rows laid out at
		// that point are read.
		app.idle(5000);
		List<String> out = new ArrayList<>();
		RecyclerView list = app.view(R.id.RVUsers);
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText() + "|" + ((TextView) list.getChildAt(i).findViewById(R.id.txtCharName)).getText());
		return out;
	}

	static List<String> sorted(java.util.Collection<String> c) {
		List<String> l = new ArrayList<>(c);
		// A null comparator sorts the strings in their natural order, so the comparison ignores
		// the order in which the cards were dealt.
		l.sort(null);
		return l;
	}

	@Test
	public void aNightShotKillsAtDawnAndTheMafiaWinsByCount() {
		String[] N = names(5);
		AppDriver app = SetupSteps.toReview(N, "پدرخوانده", "مافیا ساده", "شهروند ساده", "شهروند ساده", "شهروند ساده");
		Map<String, String> roles = castToDay(app, N);
		String citizen = holder(roles, "شهروند ساده");
		dayToNight(app);
		app.click(R.id.btnGoState);
		mafiaShoots(app, citizen);
		// With the shot given, the night's last message shows; one more btnGoState plays the dawn,
		// which ends the game.
		assertEquals("شب به پایان رسید", text(app, R.id.txtHeadMessage));
		app.click(R.id.btnGoState);

		assertTrue(app.activity.getCurrentFragment() instanceof FragFinishGame);
		assertEquals("تیم مافیا", text(app, R.id.txtFinish));
		List<String> mafia = new ArrayList<>();
		// The expected winners are every non-citizen, in the order of N, paired with their card
		// name.
		for (String n : N) if (!roles.get(n).equals("شهروند ساده")) mafia.add(n + "|" + roles.get(n));
		assertEquals(mafia, winners(app));
		// the dawn is saved: the shot citizen is dead at night 1 (state 3)
		assertEquals(4, mLocalData.getLastGame().getStateList().size());
		assertEquals(3, saved(citizen).getDeadState());
	}

	@Test
	public void finishScreenListsTheWinnersThenPlaysAgainWithTheSamePlayersAndCardsOrExitsToTheMainScreen() throws Exception {
		String[] N = names(5);
		AppDriver app = SetupSteps.fivePlayersToReview(N);
		Map<String, String> roles = castToDay(app, N);
		String godfather = holder(roles, "پدرخوانده");
		// Voting out the only mafia ends the game with the citizens' win.
		voteOut(app, godfather);
		assertEquals("تیم شهروند", text(app, R.id.txtFinish));
		List<String> citizens = new ArrayList<>();
		for (String n : N) if (!n.equals(godfather)) citizens.add(n + "|شهروند ساده");
		assertEquals(citizens, winners(app));

		app.click(R.id.btnRetryGame);
		// Retry keeps game state 2 and returns to the review screen with all 5 seats filled.
		assertEquals(2, mLocalData.getLastGame().getGameState());
		assertTrue(app.activity.getCurrentFragment() instanceof FragReview);
		assertEquals("5 / 5", text(app, R.id.txtSetCount));
		String screen = app.screen();
		assertTrue(screen.contains("txtNameStone \"پدرخوانده\""));
		// The screen dump format from AppDriver.screen is matched, with the trailing newline so a
		// count of 4 does not match 40.
		assertTrue(screen.contains("txtStoneCount \"4\"\n") && screen.contains("txtNameStone \"شهروند ساده\""));
		for (String n : N) assertTrue(screen.contains("txtNameUser \"" + n + "\""));

		// the new game deals the same cards to the same players
		roles = castToDay(app, N);
		assertEquals(Arrays.asList("شهروند ساده", "شهروند ساده", "شهروند ساده", "شهروند ساده", "پدرخوانده"), sorted(roles.values()));
		voteOut(app, holder(roles, "پدرخوانده"));
		app.idle(5000);
		// Exit returns to the main screen, and the saved game state is still 2.
		app.click(R.id.btnExit);
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
		assertEquals(2, mLocalData.getLastGame().getGameState());
	}

	@Test
	public void atDawnAHealSavesARevivalReturnsAndTheMafiaShotPassesOnWhenItsHolderDies() throws Exception {
		AppDriver app = SetupSteps.start();
		ShopHelper.buyCards(app, 24);
		String[] N = names(7);
		SetupSteps.toReview(app, N, "پدرخوانده", "دکتر", "تیراندار", "کنستانتین", "مافیا ساده", "شهروند ساده", "شهروند ساده");
		Map<String, String> roles = castToDay(app, N);
		String godfather = holder(roles, "پدرخوانده"), mafia = holder(roles, "مافیا ساده");
		List<String> citizens = holders(roles, "شهروند ساده");

		// night 1: the mafia shoots a citizen whom the Doctor heals; the Sniper shoots the Godfather
		dayToNight(app);
		app.click(R.id.btnGoState);
		mafiaShoots(app, citizens.get(0));
		uses(app, godfather, "تایید ، تیرانداز بخوابه");
		app.click(R.id.btnGoState);
		SetupSteps.tap(app, R.id.RVRoles, citizens.get(0), 0);
		app.clickText("تایید ، دکتر بخوابه");
		app.click(R.id.btnGoState);
		app.clickText("باشه");   // nobody is out yet for Constantine
		app.click(R.id.btnGoState);
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		// The healed citizen lives, the Godfather shot by the Sniper has dead state 3, and the
		// shot tool has moved from the Godfather to the plain mafia.
		assertEquals(0, saved(citizens.get(0)).getDeadState());
		assertEquals(3, saved(godfather).getDeadState());
		assertTrue(holdsShot(mafia));
		assertFalse(holdsShot(godfather));

		// night 2: the plain mafia holds the shot now; Constantine brings the Godfather back
		dayToNight(app);
		app.click(R.id.btnGoState);
		app.click(R.id.btnGoState);
		app.clickText("شلیک مافیا");
		// The shown executor is now the plain mafia, since the Godfather is dead.
		assertEquals(mafia, text(app, R.id.txtRoleExcuter));
		SetupSteps.tap(app, R.id.RVRoles, citizens.get(1), 0);
		app.clickText("تایید ، مافیا بخوابن");
		app.click(R.id.btnGoState);
		app.clickText("باشه");   // the Sniper's one shot is spent
		app.click(R.id.btnGoState);
		SetupSteps.tap(app, R.id.RVRoles, citizens.get(0), 0);
		app.clickText("تایید ، دکتر بخوابه");
		uses(app, godfather, "تایید ، کنستانتین بخوابه");
		app.click(R.id.btnGoState);
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		// Constantine's revival brings the Godfather back with live 1, the second citizen dies
		// with dead state 5, and the shot stays with the plain mafia.
		assertEquals(0, saved(godfather).getDeadState());
		assertEquals(1, saved(godfather).getCharacter().getCharState().getLive());
		assertEquals(5, saved(citizens.get(1)).getDeadState());
		assertTrue(holdsShot(mafia));
	}

	@Test
	public void theGodfathersSixthSenseKillsAtDawnThoughTheDoctorHealed() {
		String[] N = names(5);
		AppDriver app = SetupSteps.toReview(N, "پدرخوانده", "مافیا ساده", "دکتر", "شهروند ساده", "شهروند ساده");
		Map<String, String> roles = castToDay(app, N);
		String citizen = holder(roles, "شهروند ساده");
		dayToNight(app);
		app.click(R.id.btnGoState);
		app.click(R.id.btnGoState);
		app.clickText("حس ششم پدرخوانده");
		SetupSteps.tap(app, R.id.RVRoles, citizen, 0);
		app.clickText("شهروند ساده");   // the right guess
		app.clickText("تایید ، مافیا بخوابن");
		app.click(R.id.btnGoState);
		SetupSteps.tap(app, R.id.RVRoles, citizen, 0);
		app.clickText("تایید ، دکتر بخوابه");
		app.click(R.id.btnGoState);
		// two mafia against two citizens
		assertEquals("تیم مافیا", text(app, R.id.txtFinish));
		// The right guess kills the citizen at dawn with dead state 3 despite the heal, which
		// still leaves the heal flag at 1.
		assertEquals(3, saved(citizen).getDeadState());
		assertEquals(1, saved(citizen).getCharacter().getCharState().getHaveHeal());
	}

	@Test
	public void kaneVotedOutAfterHisFindingKeepsTheStateHeWasVotedOutIn() throws Exception {
		String[] N = names(6);
		AppDriver app = SetupSteps.toReview(N, "پدرخوانده", "همشهری کین", "شهروند ساده", "شهروند ساده", "شهروند ساده", "شهروند ساده");
		Map<String, String> roles = castToDay(app, N);
		String kane = holder(roles, "همشهری کین");
		List<String> citizens = holders(roles, "شهروند ساده");
		// night 1: Kane finds the Godfather, so he is to leave at the end of night 2
		dayToNight(app);
		app.click(R.id.btnGoState);
		mafiaShoots(app, citizens.get(0));
		uses(app, holder(roles, "پدرخوانده"), "تایید ، همشهری کین بخوابه");
		app.click(R.id.btnGoState);
		// day 2: Kane is voted out (state 4)
		voteOut(app, kane);
		// The voted-out Kane is saved with dead state 4 before night 2 begins.
		assertEquals(4, saved(kane).getDeadState());
		// night 2
		app.click(R.id.btnGoState);
		mafiaShoots(app, citizens.get(1));
		app.click(R.id.btnGoState);
		app.clickText("باشه");
		app.click(R.id.btnGoState);
		// day 3: the night's report names only the citizen shot in the night
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		assertEquals(5, saved(citizens.get(1)).getDeadState());
		assertEquals(4, saved(kane).getDeadState());
		String report = app.screen();
		// The lookups match AppDriver.screen's line format of view id then quoted text; Kane keeps
		// dead state 4 and is not listed in the report.
		assertTrue(report.contains("txtName \"" + citizens.get(1) + "\""));
		assertFalse(report.contains("txtName \"" + kane + "\""));
	}

	@Test
	public void independentsWin_ZodiacAtThreeAlive_SherlockAtTwo_andTheMafiaByShootingTheJoker() throws Exception {
		AppDriver app = SetupSteps.start();
		// Three cards are bought at the server before any of the three games below is dealt.
		ShopHelper.buyCards(app, 16, 17, 27);
		// Zodiac: the mafia and the Sniper each kill a citizen; three are left with the Zodiac
		String[] N = names(5);
		SetupSteps.toReview(app, N, "پدرخوانده", "زودیاک", "تیراندار", "شهروند ساده", "شهروند ساده");
		Map<String, String> roles = castToDay(app, N);
		List<String> citizens = holders(roles, "شهروند ساده");
		dayToNight(app);
		app.click(R.id.btnGoState);
		mafiaShoots(app, citizens.get(0));
		uses(app, citizens.get(1), "تایید ، تیرانداز بخوابه");
		app.click(R.id.btnGoState);
		app.clickText("باشه");   // the Zodiac does not shoot on night 1
		app.click(R.id.btnGoState);
		assertEquals("زودیاک", text(app, R.id.txtFinish));
		assertEquals(Arrays.asList(holder(roles, "زودیاک") + "|زودیاک"), winners(app));

		// Sherlock: the mafia kills the Sniper, the Sniper a citizen, the Professional picks a citizen and dies
		app = SetupSteps.start();
		N = names(5);
		SetupSteps.toReview(app, N, "پدرخوانده", "شرلوک", "تیراندار", "حرفه ای", "شهروند ساده");
		roles = castToDay(app, N);
		dayToNight(app);
		app.click(R.id.btnGoState);
		app.click(R.id.btnGoState);
		app.clickText("نه!");
		mafiaShoots(app, holder(roles, "تیراندار"));
		uses(app, holder(roles, "شهروند ساده"), "تایید ، تیرانداز بخوابه");
		uses(app, holder(roles, "شهروند ساده"), "تایید ، حرفه ای بخوابه");
		app.click(R.id.btnGoState);
		// two are left, the Godfather and Sherlock: Sherlock's rule comes before the mafia's count
		assertEquals("شرلوک", text(app, R.id.txtFinish));
		assertEquals(Arrays.asList(holder(roles, "شرلوک") + "|شرلوک"), winners(app));

		// Joker: shot by the mafia, who win though three others are alive
		app = SetupSteps.start();
		N = names(5);
		SetupSteps.toReview(app, N, "پدرخوانده", "جوکر", "شهروند ساده", "شهروند ساده", "شهروند ساده");
		roles = castToDay(app, N);
		dayToNight(app);
		app.click(R.id.btnGoState);
		mafiaShoots(app, holder(roles, "جوکر"));
		// Shooting the joker gives the mafia the win at once, and only the Godfather is listed as
		// a winner.
		app.click(R.id.btnGoState);
		assertEquals("تیم مافیا", text(app, R.id.txtFinish));
		assertEquals(Arrays.asList(holder(roles, "پدرخوانده") + "|پدرخوانده"), winners(app));
	}
}
