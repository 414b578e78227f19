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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.Night.FragNight;
import ir.taldevia.mafiaclassic.Main.SingletonGame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class NightTest {
	static int game;

	/** New player names per test: the stored player list outlives a test. */
	static String[] names(int count) {
		game++;
		String[] n = new String[count];
		for (int i = 0; i < count; i++) n[i] = "N" + (char) ('A' + i) + game;
		return n;
	}

	/** An unfinished game would make the next start's splash ask to resume it. */
	@After
	public void finishGame() {
		mGame_v2 last = mLocalData.getLastGame();
		if (last != null && last.getGameState() != 2) mLocalData.setFinishCurrentGame();
		SingletonGame.getGlobal().setUserSelected(new ArrayList<>());
	}

	String text(AppDriver app, int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** The player who was dealt this card (the n-th holder of a card dealt several times). */
	static String holder(int charID, int n) {
		for (Role_v2 r : mLocalData.getLastGame().getStateList().get(0).getRoles())
			if (r.getCharacter().getCharID() == charID && n-- == 0) return r.getUser().getName();
		throw new AssertionError("nobody holds card " + charID);
	}

	static String holder(int charID) {
		return holder(charID, 0);
	}

	/** The player's role as the app now holds it in the game. */
	static Role_v2 role(String name) {
		for (Role_v2 r : SingletonGame.getGlobal().getRoleSelected())
			if (r.getUser().getName().equals(name)) return r;
		throw new AssertionError("no player " + name);
	}

	/** Day: everyone has talked → vote → nobody reaches the quorum → the night. */
	static void dayToNight(AppDriver app) {
		app.click(R.id.btnGoState);
		app.clickText("بریم رای گیری!");
		app.click(R.id.btnGoState);
		app.clickText("بریم شب");
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragNight);
	}

	/** A preset scenario from its start through the cast, the introduction night and day 1 to night 1. */
	static AppDriver toNight(String scenario, String... names) {
		AppDriver app = PlaySteps.start();
		PlaySteps.toReview(app, scenario, names);
		PlaySteps.toIntro(app, names);
		PlaySteps.toDay(app);
		dayToNight(app);
		return app;
	}

	/** Taps the player's card in the night list. */
	static void tap(AppDriver app, String name) {
		SetupSteps.tap(app, R.id.RVRoles, name, 0);
	}

	static void assertShows(AppDriver app, String text) {
		if (!app.shows(text)) throw new AssertionError("not shown: " + text + "\nscreen:\n" + app.screen());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	/** Ends the night and closes the night report that opens the day. */
	static void toDay(AppDriver app) {
		assertEquals("بریم روز", ((TextView) app.view(R.id.btnGoState)).getText().toString());
		app.click(R.id.btnGoState);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragDaySpeak);
		app.idle(1000);
		if (app.activity.findViewById(R.id.btnNoEstelam) != null && AppDriver.isShown(app.view(R.id.btnNoEstelam)))
			app.click(R.id.btnNoEstelam);
		else if (app.activity.findViewById(R.id.RVDeadItems) != null || app.activity.findViewById(R.id.txtNotActions) != null)
			app.click(R.id.btnAction);
	}

	/** Calls the role whose turn it is: its header, then the button. */
	void call(AppDriver app, String header) {
		assertEquals(header, text(app, R.id.txtHeadMessage));
		app.click(R.id.btnGoState);
	}

	@Test
	public void nightCallsEachRoleInOrder_theChosenTargetsActAndTheDayOpens() {
		String[] NAMES = names(6);
		AppDriver app = toNight("سناریو فرشته", NAMES);
		assertEquals("شروع شب", text(app, R.id.btnGoState));
		app.click(R.id.btnGoState);
		String sniper = holder(10), kane = holder(25);

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		assertEquals("پدرخوانده یک نفر رو انتخاب کنه", text(app, R.id.txtHeadMessage));
		tap(app, sniper);
		assertEquals(sniper, text(app, R.id.txtNameTarget));
		app.clickText("تایید ، مافیا بخوابن");

		call(app, "تیرانداز بیدار شه");
		assertShows(app, "تیراندار میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("نه!");

		call(app, "دکتر بیدار شه یک درمان");
		tap(app, kane);
		app.clickText("تایید ، دکتر بخوابه");

		call(app, "همشهری کین بیدار شه");
		app.clickText("نه!");

		call(app, "فرشته نجات بیدار شه");
		assertShows(app, "\n" + sniper + "\nرو به فرشته نجات نشون بده ، آیا نجات میده؟");
		app.clickText("نه!");

		assertEquals("شب به پایان رسید", text(app, R.id.txtHeadMessage));
		assertEquals("بریم روز", text(app, R.id.btnGoState));
		app.click(R.id.btnGoState);
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		mGame_v2 game = mLocalData.getLastGame();
		assertEquals(4, game.getStateList().size());
		assertEquals(3, role(sniper).getDeadState());
		assertEquals(0, role(kane).getDeadState());
	}

	@Test
	public void sixthSenseSlaughtersDespiteAHeal_forbiddenTargetsAreRefused_theDetectiveMissesTheGodfather() {
		String[] NAMES = names(12);
		AppDriver app = toNight("سناریو تروریست", NAMES);
		app.click(R.id.btnGoState);
		String godfather = holder(1), natasha = holder(4), mafia = holder(6), doctor = holder(13), detective = holder(12);
		String priest = holder(9), citizen = holder(15, 0), other = holder(15, 1);

		call(app, "همه مافیا بیدار شن");
		app.clickText("حس ششم پدرخوانده");
		assertEquals("پدرخوانده یک نفر رو سلاخی کنه", text(app, R.id.txtHeadMessage));
		tap(app, natasha);
		assertEquals(" نمیتونه کسی از تیم مافیا انتخاب کنه", toast());
		assertFalse(app.shows("تایید ، مافیا بخوابن"));
		tap(app, citizen);
		assertShows(app, "حدس نقش " + citizen);
		SetupSteps.tap(app, R.id.RVChars, "شهروند ساده", 0);
		assertEquals("درست بود!", text(app, R.id.txtOption));
		app.clickText("تایید ، مافیا بخوابن");

		call(app, "ناتاشا بیدار شه");
		tap(app, priest);
		app.clickText("تایید ، ناتاشا بخوابه");
		call(app, "کشیش بیدار شه");
		tap(app, other);
		app.clickText("تایید ، کشیش بخوابه");
		call(app, "حرفه ای بیدار شه");
		app.clickText("نه!");

		// twelve living players: two heals, the second on another player
		call(app, "دکتر بیدار شه 2 درمان");
		assertEquals("دکتر نفر اول رو انتخاب کنه", text(app, R.id.txtHeadMessage));
		tap(app, citizen);
		app.clickText("تایید ،بریم درمان بعدی");
		assertEquals("دکتر نفر دوم رو انتخاب کنه", text(app, R.id.txtHeadMessage));
		tap(app, doctor);
		app.clickText("تایید ، دکتر بخوابه");

		call(app, "کاراگاه بیدار شه");
		tap(app, detective);
		assertEquals("کاراگاه نمیتونه خودشو انتخاب کنه", toast());
		tap(app, mafia);
		assertEquals("مافیا هست!", text(app, R.id.txtOption));
		app.click(R.id.btnCancel);
		tap(app, godfather);
		// the Godfather's one negative inquiry
		assertEquals("مافیا نیست", text(app, R.id.txtOption));
		app.clickText("تایید ، کاراگاه بخوابه");
		assertEquals(0, role(godfather).getCharacter().getCharState().getMinesInq());

		call(app, "فرشته نجات بیدار شه");
		assertShows(app, "امشب کسی کشته نشده");
		app.clickText("باشه");
		toDay(app);
		assertEquals(3, role(citizen).getDeadState());
		assertEquals(0, role(priest).getDeadState());
		assertEquals(-1, role(priest).getCharacter().getCharState().getSpeak());
	}

	@Test
	public void restartingTheNightUndoesItsActions_thenTheDoctorSavesTheMafiasTarget() {
		String[] NAMES = names(6);
		AppDriver app = toNight("سناریو فرشته", NAMES);
		app.click(R.id.btnGoState);
		String sniper = holder(10), kane = holder(25), terrorist = holder(5);

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, kane);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "تیرانداز بیدار شه");
		app.clickText("بله،استفاده میکنه");
		tap(app, sniper);
		assertEquals("تیرانداز نمیتونه خودشو انتخاب کنه", toast());
		tap(app, terrorist);
		app.clickText("تایید ، تیرانداز بخوابه");
		assertEquals(0, role(kane).getCharacter().getCharState().getLive());

		app.click(R.id.btnRefreshNight);
		assertShows(app, "آیا برای شروع مجدد شب اول مطمئن هستی ؟ \nتمام عملیات های انجام شده در این شب لغو خواهند شد");
		app.clickText("بله ، مطمئنم");
		assertEquals("شروع شب", text(app, R.id.btnGoState));
		assertEquals(1, role(kane).getCharacter().getCharState().getLive());
		assertEquals(1, role(terrorist).getCharacter().getCharState().getLive());
		app.click(R.id.btnGoState);

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, kane);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "تیرانداز بیدار شه");
		assertShows(app, "تیراندار میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("نه!");
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, kane);
		app.clickText("تایید ، دکتر بخوابه");
		call(app, "همشهری کین بیدار شه");
		app.clickText("نه!");
		call(app, "فرشته نجات بیدار شه");
		assertShows(app, "امشب کسی کشته نشده");
		app.clickText("باشه");
		toDay(app);
		assertEquals(0, role(kane).getDeadState());
		assertEquals(0, role(terrorist).getDeadState());
		assertEquals(4, mLocalData.getLastGame().getStateList().size());
	}

	@Test
	public void usedUpCountsEndTheTurnOnTheNextNight_andKaneDiesANightAfterFindingTheMafia() {
		String[] NAMES = names(6);
		AppDriver app = toNight("سناریو فرشته", NAMES);
		app.click(R.id.btnGoState);
		String godfather = holder(1), sniper = holder(10), kane = holder(25), terrorist = holder(5), doctor = holder(13), angel = holder(22);

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, doctor);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "تیرانداز بیدار شه");
		app.clickText("بله،استفاده میکنه");
		tap(app, terrorist);
		app.clickText("تایید ، تیرانداز بخوابه");
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, doctor);
		app.clickText("تایید ، دکتر بخوابه");
		call(app, "همشهری کین بیدار شه");
		assertShows(app, "همشهری کین میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("بله،استفاده میکنه");
		tap(app, godfather);
		app.clickText("تایید ، همشهری کین بخوابه");
		call(app, "فرشته نجات بیدار شه");
		assertShows(app, "\n" + terrorist + "\nرو به فرشته نجات نشون بده ، آیا نجات میده؟");
		app.clickText("نه!");
		toDay(app);
		assertEquals(3, role(terrorist).getDeadState());
		assertEquals(0, role(doctor).getDeadState());

		dayToNight(app);
		app.click(R.id.btnGoState);
		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, angel);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "تیرانداز بیدار شه");
		assertShows(app, "+ آروم بخون + \n تیرانداز تمام تیرهای خودشو استفاده کرده و کسی  رو نمیتونه انتخاب کنه \n - تیرانداز بخوابه -");
		app.clickText("باشه");
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, doctor);
		assertEquals("دکتر همه فرصت ها برای درمان خودش رو استفاده کرده", toast());
		tap(app, sniper);
		app.clickText("تایید ، دکتر بخوابه");
		call(app, "همشهری کین بیدار شه");
		assertShows(app, "+ آروم بخون + \n همشهری کین قایلیت خودشو استفاده کرده \n - همشهری کین بخوابه -");
		app.clickText("باشه");
		// the Angel cannot save herself
		call(app, "فرشته نجات بیدار شه");
		assertShows(app, "امشب کسی کشته نشده");
		app.clickText("باشه");
		toDay(app);
		assertEquals(5, role(angel).getDeadState());
		assertEquals(5, role(kane).getDeadState());
		assertEquals(0, role(sniper).getDeadState());
	}
}
