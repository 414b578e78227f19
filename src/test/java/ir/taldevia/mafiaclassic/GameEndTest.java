package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.RealmList;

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
import java.util.LinkedHashMap;
import java.util.Map;

import ir.taldevia.mafiaclassic.CardCore.mTool_v2;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;
import ir.taldevia.mafiaclassic.Main.SingletonGame;

/** The night's end (dawn), the win rules and the finish screen, played through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GameEndTest {
	static int game;

	/** New player names per test: the stored player list outlives a test. */
	static String[] names(int count) {
		game++;
		String[] n = new String[count];
		for (int i = 0; i < count; i++) n[i] = "E" + (char) ('A' + i) + game;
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

	/** Fresh start → character screen with these cards (a plain card once per copy) → names → review. */
	static AppDriver toReview(String[] names, String... cards) {
		AppDriver app = SetupSteps.start();
		toReview(app, names, cards);
		return app;
	}

	/** Main screen → the character screen with these cards → names → review. */
	static void toReview(AppDriver app, String[] names, String... cards) {
		app.click(R.id.btnStart);
		if (names.length != 5) {
			app.click(R.id.txtSetCount);
			SetupSteps.pick(app, String.valueOf(names.length));
		}
		for (int i = 0; i < cards.length; i++) {
			String card = cards[i];
			SetupSteps.card(app, card);
			if (card.equals("مافیا ساده") || card.equals("شهروند ساده")) {
				app.click(R.id.btnPlusChar);
				while (i + 1 < cards.length && cards[i + 1].equals(card)) {
					app.click(R.id.btnPlusChar);
					i++;
				}
				if (i + 1 < cards.length) SetupSteps.back(app);
			} else {
				// a card bought on the server is opened after the app asks its price
				app.waitFor(() -> AppDriver.isShown(app.view(R.id.btnSelectCard)));
				app.click(R.id.btnSelectCard);
			}
		}
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		for (String name : names) SetupSteps.addName(app, name);
		for (String name : names) SetupSteps.tap(app, R.id.RVNames, name, 0);
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragReview);
		app.idle(1000);
	}

	/** Review → cast (each player sees their card: the role is read there) → intro → day 1; player → role. */
	static Map<String, String> toDay(AppDriver app, String... names) {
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

	/** The first player who holds the role. */
	static String holder(Map<String, String> roles, String role) {
		for (Map.Entry<String, String> e : roles.entrySet()) if (e.getValue().equals(role)) return e.getKey();
		throw new AssertionError("no " + role + " in " + roles);
	}

	/** Day talk → vote with nobody at the bound → the night. */
	static void toNight(AppDriver app) {
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		app.click(R.id.btnGoState);
		app.clickText("بریم شب");
	}

	/** Day talk → the player voted to defence → defence → voted out in the final vote. */
	static void voteOut(AppDriver app, String name) throws Exception {
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		app.clickText(name);
		PlayTest.vote(app, 3);
		app.click(R.id.btnGoState);
		app.click(R.id.rel_action);
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		app.clickText(name);
		PlayTest.vote(app, 3);
		app.click(R.id.btnGoState);
		app.clickText("بریم شب");
	}

	/** The player's role in the last saved state of the game. */
	static Role_v2 saved(String name) {
		RealmList<State_v2> states = mLocalData.getLastGame().getStateList();
		for (Role_v2 r : states.get(states.size() - 1).getRoles()) if (r.getUser().getName().equals(name)) return r;
		throw new AssertionError("no " + name);
	}

	static boolean holdsShot(String name) {
		for (mTool_v2 t : saved(name).getCharacter().getTool()) if (t.getId() == 1) return true;
		return false;
	}

	/** The finish screen's winners, "name|role" in list order, once its animation is over. */
	static List<String> winners(AppDriver app) {
		app.idle(5000);
		List<String> out = new ArrayList<>();
		RecyclerView list = app.view(R.id.RVUsers);
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText() + "|" + ((TextView) list.getChildAt(i).findViewById(R.id.txtCharName)).getText());
		return out;
	}

	/** Night: the mafia shoots the player. */
	static void mafiaShoots(AppDriver app, String target) {
		app.click(R.id.btnGoState);
		app.clickText("شلیک مافیا");
		SetupSteps.tap(app, R.id.RVRoles, target, 0);
		app.clickText("تایید ، مافیا بخوابن");
	}

	/** Night: a role that is asked first uses its ability on the player. */
	static void uses(AppDriver app, String target, String confirm) {
		app.click(R.id.btnGoState);
		app.clickText("بله،استفاده میکنه");
		SetupSteps.tap(app, R.id.RVRoles, target, 0);
		app.clickText(confirm);
	}

	static List<String> sorted(java.util.Collection<String> c) {
		List<String> l = new ArrayList<>(c);
		l.sort(null);
		return l;
	}

	@Test
	public void aNightShotKillsAtDawnAndTheMafiaWinsByCount() {
		String[] N = names(5);
		AppDriver app = toReview(N, "پدرخوانده", "مافیا ساده", "شهروند ساده", "شهروند ساده", "شهروند ساده");
		Map<String, String> roles = toDay(app, N);
		String citizen = holder(roles, "شهروند ساده");
		toNight(app);
		app.click(R.id.btnGoState);
		mafiaShoots(app, citizen);
		assertEquals("شب به پایان رسید", text(app, R.id.txtHeadMessage));
		app.click(R.id.btnGoState);

		assertTrue(app.activity.getCurrentFragment() instanceof FragFinishGame);
		assertEquals("تیم مافیا", text(app, R.id.txtFinish));
		List<String> mafia = new ArrayList<>();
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
		Map<String, String> roles = toDay(app, N);
		String godfather = holder(roles, "پدرخوانده");
		voteOut(app, godfather);
		assertEquals("تیم شهروند", text(app, R.id.txtFinish));
		List<String> citizens = new ArrayList<>();
		for (String n : N) if (!n.equals(godfather)) citizens.add(n + "|شهروند ساده");
		assertEquals(citizens, winners(app));

		app.click(R.id.btnRetryGame);
		assertEquals(2, mLocalData.getLastGame().getGameState());
		assertTrue(app.activity.getCurrentFragment() instanceof FragReview);
		assertEquals("5 / 5", text(app, R.id.txtSetCount));
		String screen = app.screen();
		assertTrue(screen.contains("txtNameStone \"پدرخوانده\""));
		assertTrue(screen.contains("txtStoneCount \"4\"\n") && screen.contains("txtNameStone \"شهروند ساده\""));
		for (String n : N) assertTrue(screen.contains("txtNameUser \"" + n + "\""));

		// the new game deals the same cards to the same players
		roles = toDay(app, N);
		assertEquals(Arrays.asList("شهروند ساده", "شهروند ساده", "شهروند ساده", "شهروند ساده", "پدرخوانده"), sorted(roles.values()));
		voteOut(app, holder(roles, "پدرخوانده"));
		app.idle(5000);
		app.click(R.id.btnExit);
		assertTrue(app.activity.getCurrentFragment() instanceof FragMain);
		assertEquals(2, mLocalData.getLastGame().getGameState());
	}

	@Test
	public void atDawnAHealSavesARevivalReturnsAndTheMafiaShotPassesOnWhenItsHolderDies() throws Exception {
		AppDriver app = SetupSteps.start();
		ShopHelper.login(app);
		ShopHelper.payAtServer(2);
		ShopHelper.call("shop/openCharacter/24", null);
		try {
			app.click(R.id.btnGame);
			String[] N = names(7);
			toReview(app, N, "پدرخوانده", "دکتر", "تیراندار", "کنستانتین", "مافیا ساده", "شهروند ساده", "شهروند ساده");
			Map<String, String> roles = toDay(app, N);
			String godfather = holder(roles, "پدرخوانده"), mafia = holder(roles, "مافیا ساده");
			List<String> citizens = new ArrayList<>();
			for (String n : N) if (roles.get(n).equals("شهروند ساده")) citizens.add(n);

			// night 1: the mafia shoots a citizen whom the Doctor heals; the Sniper shoots the Godfather
			toNight(app);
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
			assertEquals(0, saved(citizens.get(0)).getDeadState());
			assertEquals(3, saved(godfather).getDeadState());
			assertTrue(holdsShot(mafia));
			assertFalse(holdsShot(godfather));

			// night 2: the plain mafia holds the shot now; Constantine brings the Godfather back
			toNight(app);
			app.click(R.id.btnGoState);
			app.click(R.id.btnGoState);
			app.clickText("شلیک مافیا");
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
			assertEquals(0, saved(godfather).getDeadState());
			assertEquals(1, saved(godfather).getCharacter().getCharState().getLive());
			assertEquals(5, saved(citizens.get(1)).getDeadState());
			assertTrue(holdsShot(mafia));
		} finally {
			ShopHelper.closeCard(24);
		}
	}

	@Test
	public void theGodfathersSixthSenseKillsAtDawnThoughTheDoctorHealed() {
		String[] N = names(5);
		AppDriver app = toReview(N, "پدرخوانده", "مافیا ساده", "دکتر", "شهروند ساده", "شهروند ساده");
		Map<String, String> roles = toDay(app, N);
		String citizen = holder(roles, "شهروند ساده");
		toNight(app);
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
		assertEquals(3, saved(citizen).getDeadState());
		assertEquals(1, saved(citizen).getCharacter().getCharState().getHaveHeal());
	}

	@Test
	public void kaneVotedOutAfterHisFindingKeepsTheStateHeWasVotedOutIn() throws Exception {
		String[] N = names(6);
		AppDriver app = toReview(N, "پدرخوانده", "همشهری کین", "شهروند ساده", "شهروند ساده", "شهروند ساده", "شهروند ساده");
		Map<String, String> roles = toDay(app, N);
		String kane = holder(roles, "همشهری کین");
		List<String> citizens = new ArrayList<>();
		for (String n : N) if (roles.get(n).equals("شهروند ساده")) citizens.add(n);
		// night 1: Kane finds the Godfather, so he is to leave at the end of night 2
		toNight(app);
		app.click(R.id.btnGoState);
		mafiaShoots(app, citizens.get(0));
		uses(app, holder(roles, "پدرخوانده"), "تایید ، همشهری کین بخوابه");
		app.click(R.id.btnGoState);
		// day 2: Kane is voted out (state 4)
		voteOut(app, kane);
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
		assertTrue(report.contains("txtName \"" + citizens.get(1) + "\""));
		assertFalse(report.contains("txtName \"" + kane + "\""));
	}

	@Test
	public void independentsWin_ZodiacAtThreeAlive_SherlockAtTwo_andTheMafiaByShootingTheJoker() throws Exception {
		AppDriver app = SetupSteps.start();
		ShopHelper.login(app);
		ShopHelper.payAtServer(3);
		for (int card : new int[]{16, 17, 27}) ShopHelper.call("shop/openCharacter/" + card, null);
		try {
			app.click(R.id.btnGame);
			// Zodiac: the mafia and the Sniper each kill a citizen; three are left with the Zodiac
			String[] N = names(5);
			toReview(app, N, "پدرخوانده", "زودیاک", "تیراندار", "شهروند ساده", "شهروند ساده");
			Map<String, String> roles = toDay(app, N);
			List<String> citizens = new ArrayList<>();
			for (String n : N) if (roles.get(n).equals("شهروند ساده")) citizens.add(n);
			toNight(app);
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
			toReview(app, N, "پدرخوانده", "شرلوک", "تیراندار", "حرفه ای", "شهروند ساده");
			roles = toDay(app, N);
			toNight(app);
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
			toReview(app, N, "پدرخوانده", "جوکر", "شهروند ساده", "شهروند ساده", "شهروند ساده");
			roles = toDay(app, N);
			toNight(app);
			app.click(R.id.btnGoState);
			mafiaShoots(app, holder(roles, "جوکر"));
			app.click(R.id.btnGoState);
			assertEquals("تیم مافیا", text(app, R.id.txtFinish));
			assertEquals(Arrays.asList(holder(roles, "پدرخوانده") + "|پدرخوانده"), winners(app));
		} finally {
			for (int card : new int[]{16, 17, 27}) ShopHelper.closeCard(card);
		}
	}
}
