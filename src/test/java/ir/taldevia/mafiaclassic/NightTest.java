/*
 * Plays whole nights of the game through the UI and checks the roles' night actions by their
 * prompts, refusal toasts, results, and the saved game state afterwards. Each test builds a game
 * with toNight from a preset scenario or with customToNight from bought cards, calls every role's
 * turn in order with call, taps targets with tap, and closes the night with toDay. Players are
 * looked up by the card they were first dealt with holder, and their state is read back through
 * PlaySteps.role. Every test runs on one tall screen size, and the game is finished after each
 * test.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ir.taldevia.mafiaclassic.PlaySteps.dayToNight;
import static ir.taldevia.mafiaclassic.PlaySteps.names;
import static ir.taldevia.mafiaclassic.PlaySteps.role;
import static ir.taldevia.mafiaclassic.PlaySteps.text;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class NightTest {
	@After
	public void finishGame() {
		// Finishing the game after each test keeps the saved last game from leaking into the next
		// one.
		PlaySteps.finishGame();
	}

	/**
	 * A custom game through the app on a fresh store: owns the locked cards bought at the server,
	 * picks these cards by name on the character screen and fills up with plain citizens, then adds
	 * and seats the players and goes on to night 1.
	 */
	static AppDriver customToNight(int[] locked, String[] cards, String... names) throws Exception {
		AppDriver app = SetupSteps.start();
		// The locked cards must be owned before the character screen will let them be picked.
		ShopHelper.buyCards(app, locked);
		SetupSteps.toReview(app, names, cards);
		// Casting, the introduction and day 1 all pass before the night is reached, so each test
		// starts at night 1's first button.
		PlaySteps.castToDay(app, names);
		dayToNight(app);
		return app;
	}

	/** The player who was dealt this card (the n-th holder of a card dealt several times). */
	static String holder(int charID, int n) {
		// Reads only the first state of the last game, so a card that is swapped later still
		// resolves to the player it was first dealt to.
		for (Role_v2 r : mLocalData.getLastGame().getStateList().get(0).getRoles())
			if (r.getCharacter().getCharID() == charID && n-- == 0) return r.getUser().getName();
		throw new AssertionError("nobody holds card " + charID);
	}

	static String holder(int charID) {
		// The first holder, which is the only one for a card dealt once.
		return holder(charID, 0);
	}

	/** A preset scenario from its start through the cast, the introduction night and day 1 to night 1. */
	static AppDriver toNight(String scenario, String... names) {
		AppDriver app = PlaySteps.start();
		PlaySteps.toReview(app, scenario, names);
		PlaySteps.castToDay(app, names);
		dayToNight(app);
		return app;
	}

	/** Taps the player's card in the night list. */
	static void tap(AppDriver app, String name) {
		// The name is found in the roles list, and the card at its position is tapped.
		SetupSteps.tap(app, R.id.RVRoles, name, 0);
	}

	static void assertShows(AppDriver app, String text) {
		// On failure the whole screen dump is added to the message, so the text that was shown can
		// be seen.
		if (!app.shows(text)) throw new AssertionError("not shown: " + text + "\nscreen:\n" + app.screen());
	}

	static String toast() {
		// Only the latest toast is read, so each refusal is checked straight after the tap that
		// causes it.
		return ShadowToast.getTextOfLatestToast().toString();
	}

	/** Ends the night and closes the night report that opens the day. */
	static void toDay(AppDriver app) {
		// Checks that the night is over before the end button is pressed.
		assertEquals("بریم روز", text(app, R.id.btnGoState));
		app.click(R.id.btnGoState);
		PlaySteps.closeReport(app);
	}

	/** Calls the role whose turn it is: its header, then the button. */
	static void call(AppDriver app, String header) {
		// The header has to name the expected role first, so a role called out of order fails here
		// rather than later.
		assertEquals(header, text(app, R.id.txtHeadMessage));
		app.click(R.id.btnGoState);
	}

	@Test
	public void nightCallsEachRoleInOrder_theChosenTargetsActAndTheDayOpens() {
		String[] NAMES = names(6);
		AppDriver app = toNight("سناریو فرشته", NAMES);
		// Before the night starts, the button shows its start label; the holders are resolved only
		// after it is pressed.
		assertEquals("شروع شب", text(app, R.id.btnGoState));
		app.click(R.id.btnGoState);
		String sniper = holder(10), kane = holder(25);

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		assertEquals("پدرخوانده یک نفر رو انتخاب کنه", text(app, R.id.txtHeadMessage));
		tap(app, sniper);
		// Tapping a target shows the chosen name before the mafia's turn is confirmed.
		assertEquals(sniper, text(app, R.id.txtNameTarget));
		app.clickText("تایید ، مافیا بخوابن");

		call(app, "تیرانداز بیدار شه");
		// The sniper is asked whether to use his shot, and one use remains.
		assertShows(app, "تیراندار میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("نه!");

		call(app, "دکتر بیدار شه یک درمان");
		tap(app, kane);
		app.clickText("تایید ، دکتر بخوابه");

		call(app, "همشهری کین بیدار شه");
		app.clickText("نه!");

		call(app, "فرشته نجات بیدار شه");
		// The angel is offered only the player the mafia shot.
		assertShows(app, "\n" + sniper + "\nرو به فرشته نجات نشون بده ، آیا نجات میده؟");
		app.clickText("نه!");

		assertEquals("شب به پایان رسید", text(app, R.id.txtHeadMessage));
		assertEquals("بریم روز", text(app, R.id.btnGoState));
		app.click(R.id.btnGoState);
		assertTrue(app.activity.getCurrentFragment() instanceof FragDaySpeak);
		mGame_v2 game = mLocalData.getLastGame();
		// After night 1 the game holds four states; the restart test expects the same count.
		assertEquals(4, game.getStateList().size());
		// The shot player, who was not healed, has a dead state of 3, while the healed player
		// stays at 0.
		assertEquals(3, role(sniper).getDeadState());
		assertEquals(0, role(kane).getDeadState());
	}

	@Test
	public void sixthSenseSlaughtersDespiteAHeal_forbiddenTargetsAreRefused_theProfessionalKillsAMafia_theDetectiveMissesTheGodfather() {
		String[] NAMES = names(12);
		AppDriver app = toNight("سناریو تروریست", NAMES);
		app.click(R.id.btnGoState);
		String godfather = holder(1), natasha = holder(4), mafia = holder(6), doctor = holder(13), detective = holder(12);
		String priest = holder(9), citizen = holder(15, 0), other = holder(15, 1);

		call(app, "همه مافیا بیدار شن");
		app.clickText("حس ششم پدرخوانده");
		assertEquals("پدرخوانده یک نفر رو سلاخی کنه", text(app, R.id.txtHeadMessage));
		// A mafia member is refused with a toast, and the confirm button does not appear.
		tap(app, natasha);
		assertEquals(" نمیتونه کسی از تیم مافیا انتخاب کنه", toast());
		assertFalse(app.shows("تایید ، مافیا بخوابن"));
		tap(app, citizen);
		// Tapping a citizen opens the role guess, and picking the matching card shows the correct
		// result.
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
		app.clickText("بله،استفاده میکنه");
		tap(app, natasha);
		app.clickText("تایید ، حرفه ای بخوابه");

		// twelve living players: two heals, the second on another player
		call(app, "دکتر بیدار شه 2 درمان");
		// With twelve players alive, the doctor gets two heals, and the prompt asks for the first
		// and then the second.
		assertEquals("دکتر نفر اول رو انتخاب کنه", text(app, R.id.txtHeadMessage));
		tap(app, citizen);
		app.clickText("تایید ،بریم درمان بعدی");
		assertEquals("دکتر نفر دوم رو انتخاب کنه", text(app, R.id.txtHeadMessage));
		tap(app, doctor);
		app.clickText("تایید ، دکتر بخوابه");

		call(app, "کاراگاه بیدار شه");
		tap(app, detective);
		// The detective cannot pick himself, and the cancel button clears a result so another
		// player can be checked.
		assertEquals("کاراگاه نمیتونه خودشو انتخاب کنه", toast());
		tap(app, mafia);
		assertEquals("مافیا هست!", text(app, R.id.txtOption));
		app.click(R.id.btnCancel);
		tap(app, godfather);
		// the Godfather's one negative inquiry
		assertEquals("مافیا نیست", text(app, R.id.txtOption));
		app.clickText("تایید ، کاراگاه بخوابه");
		// After the godfather's one negative inquiry, his counter for that inquiry reads 0.
		assertEquals(0, role(godfather).getCharacter().getCharState().getMinesInq());

		// the slaughtered player is not offered, only the Professional's mafia target
		call(app, "فرشته نجات بیدار شه");
		assertShows(app, "\n" + natasha + "\nرو به فرشته نجات نشون بده ، آیا نجات میده؟");
		app.clickText("نه!");
		toDay(app);
		// The slaughtered citizen dies despite being healed, natasha dies by the professional, the
		// professional himself lives, and the priest is silenced with a speak value of -1.
		assertEquals(3, role(citizen).getDeadState());
		assertEquals(3, role(natasha).getDeadState());
		assertEquals(0, role(holder(11)).getDeadState());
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
		// The sniper's shot has already lowered the terrorist's live value to 0 before the
		// restart.
		assertEquals(0, role(kane).getCharacter().getCharState().getLive());

		app.click(R.id.btnRefreshNight);
		assertShows(app, "آیا برای شروع مجدد شب اول مطمئن هستی ؟ \nتمام عملیات های انجام شده در این شب لغو خواهند شد");
		app.clickText("بله ، مطمئنم");
		assertEquals("شروع شب", text(app, R.id.btnGoState));
		// A restart brings the live values back to 1 and returns the night to its start button.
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
		// With the mafia's target healed, the angel has no one to save.
		assertShows(app, "امشب کسی کشته نشده");
		app.clickText("باشه");
		toDay(app);
		assertEquals(0, role(kane).getDeadState());
		assertEquals(0, role(terrorist).getDeadState());
		// The restart adds no state, so the count is the same four as in a night without one.
		assertEquals(4, mLocalData.getLastGame().getStateList().size());
	}

	@Test
	public void usedUpCountsEndTheTurnOnTheNextNight_kanesFindingIsToldNextDayAndHeDiesTheNightAfter() {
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
		// Kane has one use, which he spends on the godfather.
		assertShows(app, "همشهری کین میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("بله،استفاده میکنه");
		tap(app, godfather);
		app.clickText("تایید ، همشهری کین بخوابه");
		call(app, "فرشته نجات بیدار شه");
		assertShows(app, "\n" + terrorist + "\nرو به فرشته نجات نشون بده ، آیا نجات میده؟");
		app.clickText("نه!");
		// the next day's report tells Kane's finding
		app.click(R.id.btnGoState);
		PlaySteps.awaitReport(app);
		java.util.List<String> report = PlaySteps.texts(app.view(R.id.RVDeadItems));
		// The report is read as a list of texts, and it must name Kane's finding, the mafia side
		// and the godfather.
		assertTrue(report.toString(), report.contains("تحقیقات همشهری کین") && report.contains("اعلام ساید مافیا") && report.contains(godfather));
		PlaySteps.closeReport(app);
		assertEquals(3, role(terrorist).getDeadState());
		// The doctor, who healed himself, survives the mafia's shot.
		assertEquals(0, role(doctor).getDeadState());

		dayToNight(app);
		app.click(R.id.btnGoState);
		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, angel);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "تیرانداز بیدار شه");
		// With his one shot spent, the sniper is only read a notice and cannot choose.
		assertShows(app, "+ آروم بخون + \n تیرانداز تمام تیرهای خودشو استفاده کرده و کسی  رو نمیتونه انتخاب کنه \n - تیرانداز بخوابه -");
		app.clickText("باشه");
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, doctor);
		// The doctor's self-heals are used up, so he is refused with a toast and heals another
		// player.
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
		// Both the angel, shot by the mafia, and Kane, on the night after his finding, have a dead
		// state of 5.
		assertEquals(5, role(angel).getDeadState());
		assertEquals(5, role(kane).getDeadState());
		assertEquals(0, role(sniper).getDeadState());
	}

	@Test
	public void kaneWhoseFoundMafiaIsShotTheSameNightOutlivesTheNightAfter() {
		String[] NAMES = names(6);
		AppDriver app = toNight("سناریو فرشته", NAMES);
		app.click(R.id.btnGoState);
		String sniper = holder(10), kane = holder(25), terrorist = holder(5), doctor = holder(13), angel = holder(22);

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
		app.clickText("بله،استفاده میکنه");
		// Kane's finding falls on the terrorist, whom the sniper shoots the same night, so the
		// found mafia is already gone by day.
		tap(app, terrorist);
		app.clickText("تایید ، همشهری کین بخوابه");
		call(app, "فرشته نجات بیدار شه");
		app.clickText("نه!");
		toDay(app);
		assertEquals(3, role(terrorist).getDeadState());

		dayToNight(app);
		app.click(R.id.btnGoState);
		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, angel);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "تیرانداز بیدار شه");
		app.clickText("باشه");
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, sniper);
		app.clickText("تایید ، دکتر بخوابه");
		call(app, "همشهری کین بیدار شه");
		app.clickText("نه!");
		call(app, "فرشته نجات بیدار شه");
		app.clickText("باشه");
		toDay(app);
		assertEquals(5, role(angel).getDeadState());
		// Kane survives the night after, unlike the test above where his found mafia stayed in the
		// game.
		assertEquals(0, role(kane).getDeadState());
	}

	@Test
	public void goodmanBuysOnlyAPlainCitizen_theFreemasonRecruitsThenDiesWithHisTeamOnPickingTheMafia() throws Exception {
		String[] NAMES = names(5);
		AppDriver app = customToNight(new int[]{20, 14}, new String[]{"گودمن", "کاراگاه", "فراماسون"}, NAMES);
		app.click(R.id.btnGoState);
		String goodman = holder(20), detective = holder(12), mason = holder(14), citizen = holder(15, 0), other = holder(15, 1);

		// the Goodman is the only mafia: he may buy; no Godfather, no sixth sense
		call(app, "همه مافیا بیدار شن");
		// With no godfather in the game, the sixth-sense option does nothing and the shot option
		// stays on screen.
		app.clickText("حس ششم پدرخوانده");
		assertShows(app, "شلیک مافیا");
		app.clickText("خریداری");
		assertEquals("گودمن یک نفر رو انتخاب کنه", text(app, R.id.txtHeadMessage));
		tap(app, goodman);
		assertEquals(" نمیتونه کسی از تیم مافیا انتخاب کنه", toast());
		tap(app, detective);
		// Buying the detective fails, so his card ID stays 12.
		assertShows(app, "خریداری ناموفق");
		app.clickText("مرحله بعد ...");
		app.clickText("تایید ، مافیا بخوابن");
		assertEquals(12, role(detective).getCharacter().getCharID());

		// a new start of the night gives the purchase back
		call(app, "کاراگاه بیدار شه");
		// Restarting the night gives the purchase back, and the mafia's turn is called again.
		app.click(R.id.btnRefreshNight);
		app.clickText("بله ، مطمئنم");
		app.click(R.id.btnGoState);
		call(app, "همه مافیا بیدار شن");
		app.clickText("خریداری");
		tap(app, citizen);
		assertShows(app, "خریداری موفق");
		app.clickText("مرحله بعد ...");
		app.clickText("تایید ، مافیا بخوابن");
		// A purchased citizen becomes card 6, and the detective then reads him as mafia.
		assertEquals(6, role(citizen).getCharacter().getCharID());

		call(app, "کاراگاه بیدار شه");
		tap(app, citizen);
		assertEquals("مافیا هست!", text(app, R.id.txtOption));
		app.clickText("تایید ، کاراگاه بخوابه");

		call(app, "تیم فراماسون بیدار شن");
		app.clickText("بله،استفاده میکنه");
		tap(app, mason);
		// The freemason's own team is refused; the recruit is named in the prompt and gets a mas
		// type of 1 by day.
		assertEquals("تیم فراماسون نمیتونن از خودشون دوباره انتخاب کنن", toast());
		tap(app, other);
		assertShows(app, "بین بازیکنان حرکت کن و دست " + other + "رو لمس کن");
		app.clickText("مرحله بعد ...");
		app.clickText("تایید ، تیم فراماسون بخوابن");
		toDay(app);
		assertEquals(1, role(other).getCharacter().getCharState().getMasType());

		dayToNight(app);
		app.click(R.id.btnGoState);
		call(app, "همه مافیا بیدار شن");
		// the Goodman's one purchase is spent
		app.clickText("خریداری");
		// The spent purchase leaves the screen on the shot option.
		assertShows(app, "شلیک مافیا");
		app.clickText("شلیک مافیا");
		tap(app, detective);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "کاراگاه بیدار شه");
		tap(app, goodman);
		app.clickText("تایید ، کاراگاه بخوابه");
		call(app, "تیم فراماسون بیدار شن");
		app.clickText("بله،استفاده میکنه");
		tap(app, other);
		// The recruit is now on the freemason's team, so he is refused too.
		assertEquals("تیم فراماسون نمیتونن از خودشون دوباره انتخاب کنن", toast());
		tap(app, goodman);
		app.clickText("مرحله بعد ...");
		app.clickText("تایید ، تیم فراماسون بخوابن");
		// No report is closed here: picking the mafia kills the whole freemason team, the
		// detective is shot, and the game goes straight to the finish screen.
		app.click(R.id.btnGoState);
		assertEquals(5, role(mason).getDeadState());
		assertEquals(5, role(other).getDeadState());
		assertEquals(5, role(detective).getDeadState());
		assertEquals(0, role(goodman).getDeadState());
		// two mafia left alone
		assertTrue(app.activity.getCurrentFragment() instanceof ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame);
	}

	@Test
	public void sherlockSwapsCardsOnARightGuess_theMatadorBlocks_theCharlatanFlips_constantineRevives() throws Exception {
		String[] NAMES = names(8);
		AppDriver app = customToNight(new int[]{2, 3, 24, 27}, new String[]{"ماتادور", "شارلاتان", "شرلوک", "کنستانتین", "کاراگاه", "دکتر"}, NAMES);
		app.click(R.id.btnGoState);
		String matador = holder(2), charlatan = holder(3), sherlock = holder(27), constantine = holder(24), detective = holder(12), doctor = holder(13);
		String citizen = holder(15, 0), other = holder(15, 1);

		call(app, "شرلوک بیدار شه");
		app.clickText("بله،استفاده میکنه");
		tap(app, doctor);
		assertShows(app, "حدس نقش " + doctor);
		SetupSteps.tap(app, R.id.RVChars, "کاراگاه", 0);
		// A wrong guess shows its result, and cancel lets Sherlock pick again.
		assertEquals("درست نبود", text(app, R.id.txtOption));
		app.click(R.id.btnCancel);
		tap(app, doctor);
		SetupSteps.tap(app, R.id.RVChars, "دکتر", 0);
		assertEquals("درست بود!", text(app, R.id.txtOption));
		app.clickText("تایید ، شرلوک بخوابن");
		// A right guess swaps the cards: Sherlock now holds card 13 and the doctor holds 27.
		assertEquals(13, role(sherlock).getCharacter().getCharID());
		assertEquals(27, role(doctor).getCharacter().getCharID());

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, citizen);
		app.clickText("تایید ، مافیا بخوابن");

		call(app, "شارلاتان بیدار شه");
		// The charlatan starts with two uses, and one is spent on the matador.
		assertShows(app, "شارلاتان میخواد از قابلیتش استفاده کنه ؟\n2 فرصت مانده");
		app.clickText("بله،استفاده میکنه");
		tap(app, matador);
		app.clickText("تایید ، شارلاتان بخوابه");

		call(app, "ماتادور بیدار شه");
		tap(app, charlatan);
		// The matador may not pick the mafia team or himself, and he blocks the player in
		// sherlock.
		assertEquals("ماتادور نمیتونه کسی از تیم مافیا انتخاب کنه", toast());
		tap(app, matador);
		assertEquals("ماتادور نمیتونه خودشو انتخاب کنه", toast());
		tap(app, sherlock);
		app.clickText("تایید ، ماتادور بخوابه");

		// Sherlock now holds the Doctor's card, and is blocked
		call(app, "دکتر بیدار شه 2 درمان");
		// The player in sherlock now holds the doctor's card and is blocked, so he is shown the
		// blocked notice.
		assertShows(app, "با نمایش این علامت به دکتر اعلام کن که نمیتونه عملیاتش رو انجام بده");
		app.clickText("باشه");

		call(app, "کاراگاه بیدار شه");
		tap(app, charlatan);
		assertEquals("مافیا هست!", text(app, R.id.txtOption));
		app.click(R.id.btnCancel);
		tap(app, matador);
		// The charlatan's flip makes the matador read as not mafia to the detective for this
		// night.
		assertEquals("مافیا نیست", text(app, R.id.txtOption));
		app.clickText("تایید ، کاراگاه بخوابه");

		call(app, "کنستانتین بیدار شه");
		// With nobody out yet, Constantine can only be read a notice.
		assertShows(app, "هنوز هیچ کسی از بازی خارج نشده\n -کنستانتین بخوابه -");
		app.clickText("باشه");
		toDay(app);
		// The player in doctor, who holds Sherlock's card, and the citizen shot by the mafia both
		// have a dead state of 3.
		assertEquals(3, role(doctor).getDeadState());
		assertEquals(3, role(citizen).getDeadState());

		dayToNight(app);
		app.click(R.id.btnGoState);
		// the slaughtered player holds Sherlock's card now: his turn comes, quietly
		call(app, "شرلوک بیدار شه");
		// The dead player's card still has its turn, and only a notice is read.
		assertShows(app, "+ آروم بخون + \n شرلوک از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - شرلوک بخوابه -");
		app.clickText("باشه");
		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, other);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "شارلاتان بیدار شه");
		// One charlatan use is left after the first.
		assertShows(app, "شارلاتان میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("نه!");
		call(app, "ماتادور بیدار شه");
		tap(app, other);
		app.clickText("تایید ، ماتادور بخوابه");
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, other);
		app.clickText("تایید ، دکتر بخوابه");
		// the Charlatan's flip lasted one night
		call(app, "کاراگاه بیدار شه");
		tap(app, matador);
		// Without a new flip, the matador reads as mafia again.
		assertEquals("مافیا هست!", text(app, R.id.txtOption));
		app.clickText("تایید ، کاراگاه بخوابه");
		call(app, "کنستانتین بیدار شه");
		assertShows(app, "کنستانتین میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("بله،استفاده میکنه");
		tap(app, detective);
		// Constantine may pick only the dead, and reviving the citizen gives a dead state of 0 and
		// a live value of 1.
		assertEquals("کنستانتین نمیتونه از زنده ها انتخاب کنه", toast());
		tap(app, citizen);
		app.clickText("تایید ، کنستانتین بخوابه");
		toDay(app);
		assertEquals(0, role(other).getDeadState());
		assertEquals(0, role(citizen).getDeadState());
		assertEquals(1, role(citizen).getCharacter().getCharState().getLive());
	}

	@Test
	public void theAngelSavesTheShotPlayer_theProfessionalShootingACitizenDies_thePriestLiftsNatashasSilence() {
		String[] NAMES = names(12);
		AppDriver app = toNight("سناریو تروریست", NAMES);
		app.click(R.id.btnGoState);
		String professional = holder(11), doctor = holder(13), detective = holder(12), terrorist = holder(5), angel = holder(22);
		String citizen = holder(15, 0), other = holder(15, 1), third = holder(15, 2);

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, citizen);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "ناتاشا بیدار شه");
		tap(app, other);
		app.clickText("تایید ، ناتاشا بخوابه");
		call(app, "کشیش بیدار شه");
		tap(app, other);
		app.clickText("تایید ، کشیش بخوابه");
		call(app, "حرفه ای بیدار شه");
		// The professional has one use, and his shot at a citizen is what takes him out.
		assertShows(app, "حرفه ای میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("بله،استفاده میکنه");
		tap(app, third);
		app.clickText("تایید ، حرفه ای بخوابه");
		call(app, "دکتر بیدار شه 2 درمان");
		// The doctor's second heal goes to the detective, which matters for the angel's refusal
		// below.
		tap(app, doctor);
		app.clickText("تایید ،بریم درمان بعدی");
		tap(app, detective);
		app.clickText("تایید ، دکتر بخوابه");
		call(app, "کاراگاه بیدار شه");
		tap(app, terrorist);
		assertEquals("مافیا هست!", text(app, R.id.txtOption));
		app.clickText("تایید ، کاراگاه بخوابه");

		// only the player shot tonight is offered, not the Professional who is already out
		call(app, "فرشته نجات بیدار شه");
		// Only the player shot tonight is offered, and the angel may not pick herself or a player
		// who was not shot.
		assertShows(app, "\n" + citizen + "\nرو به فرشته نجات نشون بده ، آیا نجات میده؟");
		app.clickText("بله،استفاده میکنه");
		tap(app, angel);
		assertEquals("فرشته نجات نمیتونه خودشو انتخاب کنه", toast());
		tap(app, detective);
		assertEquals("فرشته نجات نمیتونه این بازیکن رو انتخاب کنه", toast());
		tap(app, citizen);
		app.clickText("تایید ، فرشته نجات بخوابه");
		toDay(app);
		assertEquals(0, role(citizen).getDeadState());
		assertEquals(3, role(professional).getDeadState());
		assertEquals(0, role(third).getDeadState());
		// The priest's pick on the same player as natasha leaves him with a speak value of 0.
		assertEquals(0, role(other).getCharacter().getCharState().getSpeak());
	}

	@Test
	public void theBlockersTargetFailsSilently_unlessThePriestLiftsTheBlock_theSpyReadsAsMafia() throws Exception {
		String[] NAMES = names(7);
		AppDriver app = customToNight(new int[]{2}, new String[]{"پدرخوانده", "بلاکر", "جاسوس", "کشیش", "دکتر", "کاراگاه"}, NAMES);
		app.click(R.id.btnGoState);
		String blocker = holder(2), spy = holder(19), doctor = holder(13), citizen = holder(15), priest = holder(9);

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, citizen);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "بلاکر بیدار شه");
		tap(app, spy);
		// The spy counts as mafia for the blocker's refusal, and the detective also reads him as
		// mafia.
		assertEquals("بلاکر نمیتونه کسی از تیم مافیا انتخاب کنه", toast());
		tap(app, doctor);
		app.clickText("تایید ، بلاکر بخوابه");
		call(app, "کشیش بیدار شه");
		// The priest picks the blocked doctor, which lifts the block, so the doctor's heal saves
		// the citizen.
		tap(app, doctor);
		app.clickText("تایید ، کشیش بخوابه");
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, citizen);
		app.clickText("تایید ، دکتر بخوابه");
		call(app, "کاراگاه بیدار شه");
		tap(app, spy);
		assertEquals("مافیا هست!", text(app, R.id.txtOption));
		app.clickText("تایید ، کاراگاه بخوابه");
		toDay(app);
		assertEquals(0, role(citizen).getDeadState());

		dayToNight(app);
		app.click(R.id.btnGoState);
		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, citizen);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "بلاکر بیدار شه");
		tap(app, doctor);
		app.clickText("تایید ، بلاکر بخوابه");
		call(app, "کشیش بیدار شه");
		// On night 2 the priest picks himself, so the block on the doctor stays.
		tap(app, priest);
		app.clickText("تایید ، کشیش بخوابه");
		// the blocked Doctor is not told: he chooses, and nothing happens
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, citizen);
		app.clickText("تایید ، دکتر بخوابه");
		call(app, "کاراگاه بیدار شه");
		tap(app, blocker);
		app.clickText("تایید ، کاراگاه بخوابه");
		// The click ends the night straight away: the citizen dies, which leaves three mafia
		// against three and goes to the finish screen.
		app.click(R.id.btnGoState);
		assertEquals(5, role(citizen).getDeadState());
		// three mafia against three
		assertTrue(app.activity.getCurrentFragment() instanceof ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame);
	}

	@Test
	public void blacksmithsArmourOutlastsTheShot_anUnusedRealGunReturnsToTheGunsmith_poirotFindsTheIndependent_zodiacSleepsOnOddNightsAndDiesShootingTheArmoured() throws Exception {
		String[] NAMES = names(7);
		AppDriver app = customToNight(new int[]{7, 8, 21, 17, 18}, new String[]{"دکتر لکتر", "آهنگر", "تفنگدار", "پوآرو", "زودیاک", "زره پوش"}, NAMES);
		app.click(R.id.btnGoState);
		String lecter = holder(7), smith = holder(8), gunsmith = holder(21), poirot = holder(23), zodiac = holder(17), armoured = holder(18), citizen = holder(15);

		// the Lecter, the only mafia, holds the shot
		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, citizen);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "دکتر لکتر بیدار شه");
		app.clickText("بله،استفاده میکنه");
		tap(app, lecter);
		app.clickText("تایید ، دکتر لکتر بخوابه");
		// The Lecter heals himself, which sets his heal count to 1.
		assertEquals(1, role(lecter).getCharacter().getCharState().getHaveHeal());

		call(app, "آهنگر بیدار شه");
		assertShows(app, "آهنگر میخواد از قابلیتش استفاده کنه ؟\n1 فرصت مانده");
		app.clickText("بله،استفاده میکنه");
		tap(app, smith);
		// The smith cannot pick himself; his armour on the citizen holds against the mafia's shot.
		assertEquals("آهنگر نمیتونه خودشو انتخاب کنه", toast());
		tap(app, citizen);
		app.clickText("تایید ، آهنگر بخوابه");

		call(app, "تفنگدار بیدار شه");
		assertShows(app, "تفنگدار میخواد از قابلیتش استفاده کنه ؟\n2 فرصت مانده");
		app.clickText("بله،استفاده میکنه");
		tap(app, poirot);
		app.clickText("تایید");
		// The gunsmith gives poirot a gun and chooses the real bullet, which sets his gun count to
		// 1.
		assertShows(app, "تفنگ اهدایی با تیر جنگی باشه یا مشقی ؟ بعد از انتخاب تفنگدار بخوابه");
		app.clickText("تیر جنگی");
		assertEquals(1, role(poirot).getCharacter().getCharState().getHaveGun());

		call(app, "پوآرو بیدار شه");
		assertShows(app, "پوآرو میخواد از قابلیتش استفاده کنه ؟\n3 فرصت مانده");
		app.clickText("بله،استفاده میکنه");
		tap(app, zodiac);
		// Poirot's check reads the zodiac as independent and the Lecter as not.
		assertEquals("مستقل هست!", text(app, R.id.txtOption));
		app.click(R.id.btnCancel);
		tap(app, lecter);
		assertEquals("مستقل نیست", text(app, R.id.txtOption));
		app.clickText("تایید ، پوآرو بخوابه");

		call(app, "زودیاک بیدار شه");
		// On an odd night the zodiac is only read a notice.
		assertShows(app, "زودیاک شب فرد نمیتونه از قابلیتش استفاده کنه \n - زودیاک بخوابه -");
		app.clickText("باشه");
		toDay(app);
		assertEquals(0, role(citizen).getDeadState());
		// The armoured citizen survives the shot with a live value of 1 left.
		assertEquals(1, role(citizen).getCharacter().getCharState().getLive());

		// the unused real gun goes back to the Gunsmith
		assertEquals(1, role(gunsmith).getCharacter().getTool().get(0).getCount());
		dayToNight(app);
		// Going on to night 2 returns the unused real gun, so the gunsmith's tool count goes from
		// 1 to 2 and poirot's gun count drops to 0.
		assertEquals(2, role(gunsmith).getCharacter().getTool().get(0).getCount());
		assertEquals(0, role(poirot).getCharacter().getCharState().getHaveGun());

		// night 2: the Zodiac shooting the Armoured dies himself
		app.click(R.id.btnGoState);
		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, armoured);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "دکتر لکتر بیدار شه");
		app.clickText("نه!");
		call(app, "آهنگر بیدار شه");
		app.clickText("باشه");
		call(app, "تفنگدار بیدار شه");
		app.clickText("نه!");
		call(app, "پوآرو بیدار شه");
		app.clickText("نه!");
		call(app, "زودیاک بیدار شه");
		tap(app, armoured);
		app.clickText("تایید ، زودیاک بخوابه");
		toDay(app);
		// The zodiac, shooting the armoured player, dies with a dead state of 5, while the
		// armoured player stays at 0.
		assertEquals(5, role(zodiac).getDeadState());
		assertEquals(0, role(armoured).getDeadState());
	}

	@Test
	public void theKillerShootsOnTheFirstNightAndLivesAfterShootingTheArmoured() throws Exception {
		String[] NAMES = names(7);
		AppDriver app = customToNight(new int[]{17, 18}, new String[]{"پدرخوانده", "قاتل", "زره پوش"}, NAMES);
		app.click(R.id.btnGoState);
		String killer = holder(17), armoured = holder(18), citizen = holder(15);
		// PlaySteps handles the mafia's shot, and the killer is then called on this first night.
		PlaySteps.mafiaShoots(app, citizen);
		call(app, "قاتل بیدار شه");
		assertEquals("قاتل یک نفر رو انتخاب کنه", text(app, R.id.txtHeadMessage));
		tap(app, armoured);
		app.clickText("تایید ، قاتل بخوابه");
		toDay(app);
		assertEquals(0, role(killer).getDeadState());
		assertEquals(0, role(armoured).getDeadState());
		// Both the killer and the armoured player live, and the armoured player's live value reads
		// 2499.
		assertEquals(2499, role(armoured).getCharacter().getCharState().getLive());
		assertEquals(3, role(citizen).getDeadState());
	}

	@Test
	public void wrongSherlockAndSixthSenseGuessesConfirmedChangeNothing() throws Exception {
		String[] NAMES = names(5);
		AppDriver app = customToNight(new int[]{27}, new String[]{"پدرخوانده", "شرلوک", "دکتر"}, NAMES);
		app.click(R.id.btnGoState);
		String sherlock = holder(27), doctor = holder(13), citizen = holder(15, 0), other = holder(15, 1);

		call(app, "شرلوک بیدار شه");
		app.clickText("بله،استفاده میکنه");
		tap(app, doctor);
		SetupSteps.tap(app, R.id.RVChars, "شهروند ساده", 0);
		assertEquals("درست نبود", text(app, R.id.txtOption));
		// A wrong Sherlock guess that is still confirmed leaves both card IDs unchanged.
		app.clickText("تایید ، شرلوک بخوابن");
		assertEquals(27, role(sherlock).getCharacter().getCharID());
		assertEquals(13, role(doctor).getCharacter().getCharID());

		call(app, "همه مافیا بیدار شن");
		app.clickText("حس ششم پدرخوانده");
		tap(app, citizen);
		SetupSteps.tap(app, R.id.RVChars, "دکتر", 0);
		// A wrong sixth-sense guess that is confirmed slaughters nobody.
		assertEquals("درست نبود", text(app, R.id.txtOption));
		app.clickText("تایید ، مافیا بخوابن");

		call(app, "دکتر بیدار شه یک درمان");
		tap(app, other);
		app.clickText("تایید ، دکتر بخوابه");
		toDay(app);
		// The player's name is the failure message, so a failing assertion names who died.
		for (String name : NAMES) assertEquals(name, 0, role(name).getDeadState());
		// Neither the guessed citizen nor the doctor is marked as slaughtered.
		assertEquals(0, role(citizen).getCharacter().getCharState().getHasSalakhi());
		assertEquals(0, role(doctor).getCharacter().getCharState().getHasSalakhi());
		assertEquals(27, role(sherlock).getCharacter().getCharID());
	}

	@Test
	public void kaneShotOnTheNightOfHisFindingGetsHisUseBackAndRevealsNobody() {
		String[] NAMES = names(6);
		AppDriver app = toNight("سناریو فرشته", NAMES);
		app.click(R.id.btnGoState);
		String godfather = holder(1), kane = holder(25);

		call(app, "همه مافیا بیدار شن");
		app.clickText("شلیک مافیا");
		tap(app, kane);
		app.clickText("تایید ، مافیا بخوابن");
		call(app, "تیرانداز بیدار شه");
		app.clickText("نه!");
		call(app, "دکتر بیدار شه یک درمان");
		tap(app, godfather);
		app.clickText("تایید ، دکتر بخوابه");
		call(app, "همشهری کین بیدار شه");
		app.clickText("بله،استفاده میکنه");
		// Kane is shot on the same night he checks the godfather.
		tap(app, godfather);
		app.clickText("تایید ، همشهری کین بخوابه");
		call(app, "فرشته نجات بیدار شه");
		app.clickText("نه!");
		toDay(app);
		assertEquals(3, role(kane).getDeadState());
		// His finding is dropped, so the godfather's found flag reads 0 and Kane's tool count is
		// back to 1.
		assertEquals(0, role(godfather).getCharacter().getCharState().getKaneFindMafia());
		assertEquals(1, role(kane).getCharacter().getTool().get(0).getCount());
	}
}
