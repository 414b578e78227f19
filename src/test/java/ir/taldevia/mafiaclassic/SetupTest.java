/*
 * Tests setting up a game from the main screen up to the review screen. It covers tabs and
 * leaving, scenario presets, names and seating, stored cards, the balance rules, review settings,
 * card options and custom casting. SetupSteps starts each test on an emptied store and reaches
 * each screen. Checks read the screen and the stored settings through mLocalData and
 * SingletonGame.getGlobal(). The string constants are the balance messages and must match what is
 * shown character for character.
 */
package ir.taldevia.mafiaclassic;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.GameCore.User;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	static final String SHORT = "تعداد نقش ها به تعداد بازیکنان نرسيده";
	static final String NO_SIDE = "براي شروع بازی بايد مافيا و شهروند انتخاب شن";
	static final String HALF = "تعداد مافيا نبايد بيشتر و يا مساوی نصف شهر باشد";
	static final String PRIEST = "بدون انتخاب ناتاشا يا بلاکر یا ماتادور وجود کشيش بی فايده است";
	static final String GOOD = "همه چی ميزونه !";

	/**
	 * Returns the class name of the last child of RelMaster, which is taken to be the page now on
	 * top.
	 */
	static String tab(AppDriver app) {
		ViewGroup pages = ((FragMain) app.activity.getCurrentFragment()).getView().findViewById(R.id.RelMaster);
		return pages.getChildAt(pages.getChildCount() - 1).getClass().getSimpleName();
	}

	/**
	 * Each tab followed by back returns to RelHome, and so does the game button from settings.
	 * Back on the home tab asks before leaving: "no" keeps the activity, and confirming finishes
	 * it.
	 */
	@Test
	public void tabsSwitchAndBackReturnsHomeThenAsksToLeave() throws Exception {
		AppDriver app = SetupSteps.start();
		ShopHelper.login(app);
		String[] pages = {"RelEvents", "RelShop", "RelAppSetting"};
		int[] tabs = {R.id.btnEvent, R.id.btnStore, R.id.btnSetting};
		for (int i = 0; i < tabs.length; i++) {
			app.click(tabs[i]);
			assertEquals(pages[i], tab(app));
			SetupSteps.back(app);
			assertEquals("RelHome", tab(app));
		}
		app.click(R.id.btnSetting);
		app.click(R.id.btnGame);
		assertEquals("RelHome", tab(app));
		SetupSteps.back(app);
		assertTrue(app.screen(), app.shows("برای خروج مطمئن هستید؟"));
		app.clickText("نه");
		assertFalse(app.activity.isFinishing());
		SetupSteps.back(app);
		app.clickText("آره، برمیگردم");
		assertTrue(app.activity.isFinishing());
	}

	/**
	 * Finds a catalog card by id in the stored default setting's mafia, Shahrvand and Mostaghel
	 * lists, and throws AssertionError if no list holds it.
	 */
	static mCharacter_v2 catalog(int id) {
		DefaultSetting_v3 d = mLocalData.getDefaultSetting();
		List<mCharacter_v2> all = new ArrayList<>(d.getCharactersMafia());
		all.addAll(d.getCharactersShahrvand());
		all.addAll(d.getCharactersMostaghel());
		for (mCharacter_v2 c : all) if (c.getCharID() == id) return c;
		throw new AssertionError("no card " + id);
	}

	/**
	 * The four arrays run in parallel by scenario. For example, index 0 expects 12 players and 12
	 * cards, an estelam count of 3 and the sixth-sense flag on. The store is not emptied between
	 * scenarios; the app is only launched again.
	 */
	@Test
	public void eachScenarioSetsCountCardsOptionsAndOpensNames() {
		SetupSteps.start();
		String[] titles = {"سناریو تروریست", "سناریو جاسوس", "سناریو تیراندار", "سناریو فرشته"};
		int[] counts = {12, 10, 8, 6};
		int[] estelam = {3, 2, 2, 1};
		boolean[] sixth = {true, false, false, true};
		for (int i = 0; i < 4; i++) {
			AppDriver app = SetupSteps.launch();
			SetupSteps.tap(app, R.id.RVSenario, titles[i], 0);
			assertEquals("FragInputNames", app.activity.getCurrentFragment().getClass().getSimpleName());
			assertEquals(counts[i], mLocalData.getDefaultSettingCopy().getUserCount());
			assertEquals(counts[i], SingletonGame.getGlobal().getSelectedCharacter().size());
			assertEquals(estelam[i], mLocalData.GetCountEstelam());
			assertEquals(sixth[i], mLocalData.IsHesseSeshom(app.activity));
			assertFalse(mLocalData.IsMatador(app.activity));
			assertFalse(mLocalData.IsZoodiak(app.activity));
			String count = "\"0 / " + counts[i] + "\"";
			// The count must read "0 / 12" for the first scenario, because no name is picked yet.
			app.waitFor(() -> app.shows(count)); // the count is made on a worker thread
		}
	}

	@Test
	public void namesAreCheckedSeatedAndStored() {
		AppDriver app = SetupSteps.start();
		SetupSteps.tap(app, R.id.RVSenario, "سناریو فرشته", 0);
		// An empty name shows an error and leaves the dialog open, so the name can be typed and
		// submitted there.
		SetupSteps.addName(app, "");
		assertTrue(app.screen(), app.shows("لطفا نام بازیکن را وارد کنید"));
		((android.widget.EditText) app.view(R.id.edtName)).setText("Ali");
		app.click(R.id.btnSubmitUser);
		// A second "Ali" is refused as a duplicate.
		SetupSteps.addName(app, "Ali");
		assertTrue(app.screen(), app.shows("این نام در لیست شما وجود دارد"));
		app.click(R.id.btnCloseDialog);
		for (String n : new String[]{"Bo", "Cy", "Di", "Ed", "Fa"}) SetupSteps.addName(app, n);
		// Seats follow the order of the taps, not the order in which names were added. With five
		// of six picked, Next stays hidden.
		for (String n : new String[]{"Cy", "Ali", "Bo", "Di", "Ed"}) SetupSteps.tap(app, R.id.RVNames, n, 0);
		assertFalse(AppDriver.isShown(app.view(R.id.RelBtnNext)));
		SetupSteps.tap(app, R.id.RVNames, "Fa", 0);
		// the count is made on a worker thread
		app.waitFor(() -> AppDriver.isShown(app.view(R.id.RelBtnNext)));
		app.click(R.id.RelBtnNext);
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof ir.taldevia.mafiaclassic.Main.Review.FragReview);
		List<String> seats = new ArrayList<>();
		for (User u : SingletonGame.getGlobal().getUserSelected()) seats.add(u.getName());
		assertEquals(List.of("Cy", "Ali", "Bo", "Di", "Ed", "Fa"), seats);
		assertEquals(6, mLocalData.getDefaultSettingCopy().getUsers().size());
	}

	@Test
	public void startKeepsSavedCardsUpToTheCountAndDropsLockedOnes() {
		SetupSteps.start();
		List<mCharacter_v2> cards = new ArrayList<>();
		// Stores seven cards (ids 1, 2, 4, 13, 12, 15, 15); Realm writes need an open transaction.
		for (int id : new int[]{1, 2, 4, 13, 12, 15, 15}) cards.add(catalog(id));
		mLocalData.getRealm().beginTransaction();
		mLocalData.getRealm().where(DefaultSetting_v3.class).findAll().first().getCharacterSave().addAll(cards);
		mLocalData.getRealm().commitTransaction();
		AppDriver app = SetupSteps.launch(); // the home tab reads the stored cards when it is made
		app.click(R.id.RelInputText);
		// The player-count wheel starts at 5 and has 31 entries.
		assertEquals("5", ((android.widget.NumberPicker) app.view(R.id.KeyBoardPicker)).getDisplayedValues()[0]);
		assertEquals(31, ((android.widget.NumberPicker) app.view(R.id.KeyBoardPicker)).getDisplayedValues().length);
		SetupSteps.pick(app, "6");
		app.click(R.id.btnStart);
		app.idle(1000);
		assertEquals(6, mLocalData.getDefaultSettingCopy().getUserCount());
		assertTrue(app.screen(), app.shows("\"5 / 6\""));
		List<Integer> ids = new ArrayList<>();
		for (mCharacter_v2 c : SingletonGame.getGlobal().getSelectedCharacter()) ids.add(c.getCharID());
		// With 6 players, id 2 and the second 15 are not among the selected cards, which leaves
		// five, shown as "5 / 6".
		assertEquals(List.of(1, 4, 13, 12, 15), ids);
	}

	@Test
	public void choosingCardsFollowsTheBalanceRulesAndIsSaved() {
		AppDriver app = SetupSteps.start();
		app.click(R.id.btnStart);
		app.idle(1000);
		// With the default five players, one card is short of the count, and Next stays hidden.
		SetupSteps.card(app, "پدرخوانده");
		app.click(R.id.btnSelectCard);
		assertTrue(app.shows(SHORT));
		assertFalse(AppDriver.isShown(app.view(R.id.RelBtnNext)));
		SetupSteps.card(app, "شهروند ساده");
		// Adding four plain citizens to the single mafia card fills all five slots, and the
		// balance message turns good.
		for (int i = 0; i < 4; i++) app.click(R.id.btnPlusChar);
		assertEquals("4", ((TextView) app.view(R.id.txtCountChar)).getText().toString());
		app.waitFor(() -> app.shows(GOOD));
		assertTrue(AppDriver.isShown(app.view(R.id.RelBtnNext)));
		SetupSteps.tap(app, R.id.RVSelectedCards, "شهروند ساده", R.id.imgStone);
		app.click(R.id.btnMinusChar);
		assertTrue(app.shows(SHORT));
		assertFalse(AppDriver.isShown(app.view(R.id.RelBtnNext)));
		SetupSteps.back(app);
		// On a selected card's stone, the select button becomes a remove, and tapping it drops the
		// card.
		SetupSteps.tap(app, R.id.RVSelectedCards, "پدرخوانده", R.id.imgStone);
		assertTrue(app.screen(), app.shows("\"حذف\""));
		app.click(R.id.btnSelectCard);
		assertFalse(app.shows("\"پدرخوانده\"\n                      MaterialTextView #imgRemoveStone"));
		SetupSteps.back(app);
		List<Integer> ids = new ArrayList<>();
		for (mCharacter_v2 c : mLocalData.getDefaultSettingCopy().getCharacterSave()) ids.add(c.getCharID());
		// After removing one of the four citizens and the mafia card, the save holds three copies
		// of id 15.
		assertEquals(List.of(15, 15, 15), ids);
	}

	@Test
	public void withEverySlotFilledAPlainCardNotYetPickedOffersNoPlus() {
		AppDriver app = SetupSteps.start();
		app.click(R.id.btnStart);
		SetupSteps.card(app, "پدرخوانده");
		app.click(R.id.btnSelectCard);
		SetupSteps.card(app, "شهروند ساده");
		for (int i = 0; i < 4; i++) app.click(R.id.btnPlusChar);
		SetupSteps.card(app, "مافیا ساده");
		// All five slots are full (one mafia card and four citizens), so an unpicked plain card
		// shows 0 and offers no plus.
		assertEquals("0", text(app, R.id.txtCountChar));
		assertFalse(AppDriver.isShown(app.view(R.id.btnPlusChar)));
	}

	static String text(AppDriver app, int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	@Test
	public void reviewShowsTheSetUpAndAStoneOpensItsCard() {
		AppDriver app = SetupSteps.fivePlayersToReview("A1", "B2", "C3", "D4", "E5");
		// The defaults shown are 5 of 5 players, 60 second speeches, a random cast, music on and
		// estelam by vote.
		assertEquals("5 / 5", text(app, R.id.txtSetCount));
		assertEquals("60 ثانیه", text(app, R.id.txtSpeakNormal));
		assertEquals("تصادفی", text(app, R.id.txtCustomCastState));
		assertEquals("فعال", text(app, R.id.txtMusicState));
		assertEquals("با رای گیری", text(app, R.id.txtEstelamState));
		assertTrue(app.shows("\"A1\""));
		assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) app.view(R.id.RVHeadUsers)).getAdapter().getItemCount());
		SetupSteps.tap(app, R.id.RVHeadCards, "پدرخوانده", 0);
		assertTrue(app.screen(), app.shows("از گروه مافیا"));
	}

	@Test
	public void timesArePickedStoredAndShownAndUnsavedLeavingAsks() {
		AppDriver app = SetupSteps.fivePlayersToReview("A1", "B2", "C3", "D4", "E5");
		app.click(R.id.RelBaseTimes);
		app.click(R.id.btnSpeakNormal);
		// The speech wheel runs from 15 to 180.
		String[] speak = ((android.widget.NumberPicker) app.view(R.id.KeyBoardPicker)).getDisplayedValues();
		assertEquals("15", speak[0]);
		assertEquals("180", speak[speak.length - 1]);
		SetupSteps.pick(app, "90");
		// Leaving with a picked but unconfirmed time asks first, and confirming throws the change
		// away, so 60 stays.
		SetupSteps.back(app);
		assertTrue(app.screen(), app.shows("با بازگشت از این صفحه تغییرات ذخیره نخواهد شد ، آیا مطمئن هستید ؟"));
		app.clickText("بله");
		assertEquals("60 ثانیه", text(app, R.id.txtSpeakNormal));
		app.click(R.id.RelBaseTimes);
		app.click(R.id.btnSpeakNormal);
		SetupSteps.pick(app, "90");
		app.click(R.id.btnSpeakDefence);
		SetupSteps.pick(app, "120");
		app.click(R.id.btnChallenge);
		SetupSteps.pick(app, "60");
		app.click(R.id.btnConfirm);
		assertEquals("90 ثانیه", text(app, R.id.txtSpeakNormal));
		// The screen updates at once, but the stored value is polled because the save may land
		// later.
		app.waitFor(() -> mLocalData.getDefaultSettingCopy().getSpeackTime() == 90);
		DefaultSetting_v3 d = mLocalData.getDefaultSettingCopy();
		assertEquals(120, d.getDefTime());
		assertEquals(60, d.getChallengeTime());
	}

	@Test
	public void musicEstelamAndAutoGodAreStoredAndShown() {
		AppDriver app = SetupSteps.fivePlayersToReview("A1", "B2", "C3", "D4", "E5");
		app.click(R.id.RelBaseMusics);
		app.click(R.id.RelSounds);
		app.click(R.id.RelVoiceRavi);
		SetupSteps.back(app);
		assertEquals("غیرفعال", text(app, R.id.txtMusicState));
		android.content.SharedPreferences prefs = app.activity.getSharedPreferences("MyDB", 0);
		assertFalse(prefs.getBoolean("soundGame", true));
		assertFalse(prefs.getBoolean("soundRavi", true));
		app.click(R.id.RelBaseEstelam);
		// RelMomentEstelam stores an estelam count of -1 and changes the label.
		app.click(R.id.RelMomentEstelam);
		SetupSteps.back(app);
		assertEquals(-1, mLocalData.GetCountEstelam());
		assertEquals("اعلام ساید هنگام خروج", text(app, R.id.txtEstelamState));
		// The sleep-time row is hidden until the auto god is turned on, and picking 8 stores 8
		// seconds.
		assertFalse(AppDriver.isShown(app.view(R.id.RelSleepTime)));
		app.click(R.id.RelAutoGod);
		assertTrue(mLocalData.IsAutoGod(app.activity));
		app.click(R.id.btnSleepTime);
		SetupSteps.pick(app, "8");
		assertEquals(8, mLocalData.GetAutoGodSleepTime());
		assertEquals("8 ثانیه", text(app, R.id.btnSleepTime));
		app.click(R.id.RelAutoGod);
		assertFalse(mLocalData.IsAutoGod(app.activity));
	}

	@Test
	public void theAppComesBackAfterBeingRebuiltOnTheEstelamSettings() {
		AppDriver app = SetupSteps.fivePlayersToReview("A1", "B2", "C3", "D4", "E5");
		app.click(R.id.RelBaseEstelam);
		// recreate replaces the activity, so the new instance must be read from the controller
		// again.
		app.controller.recreate();
		app.activity = app.controller.get();
		app.waitFor(() -> app.activity.getCurrentFragment() instanceof FragMain);
	}

	@Test
	public void cardOptionsAreKeptOnTheStoredCardAndItsText() {
		AppDriver app = SetupSteps.start();
		app.click(R.id.btnStart);
		SetupSteps.card(app, "پدرخوانده");
		String before = text(app, R.id.txtCardContent);
		// Godfather's first option, set to 3, is stored as both getMinesInq and getLive, and its
		// third option flips the sixth-sense flag.
		app.click(R.id.btnCustom1);
		SetupSteps.pick(app, "3");
		app.click(R.id.btnCustom2);
		SetupSteps.pick(app, "2");
		boolean sixth = mLocalData.IsHesseSeshom(app.activity);
		app.click(R.id.btnCustom3);
		assertEquals(!sixth, mLocalData.IsHesseSeshom(app.activity));
		assertEquals(3, catalog(1).getCharState().getMinesInq());
		assertEquals(3, catalog(1).getCharState().getLive());
		SetupSteps.back(app);
		// Opening the card again shows the stored 3 and a card text that changed with the options.
		SetupSteps.card(app, "پدرخوانده");
		assertEquals("3", text(app, R.id.txtCountCustom1));
		assertNotEquals(before, text(app, R.id.txtCardContent));
		SetupSteps.back(app);
		SetupSteps.card(app, "دکتر");
		// The doctor's first option sets its first tool's getCountSelf, and the "2 ..." entry of
		// the second option sets GetCountLiveForTwoHeal to 1.
		app.click(R.id.btnCustom1);
		SetupSteps.pick(app, "4");
		assertEquals(4, catalog(13).getTool().get(0).getCountSelf());
		app.click(R.id.btnCustom2);
		SetupSteps.pick(app, "2 درمان همیشه");
		assertEquals(1, mLocalData.GetCountLiveForTwoHeal());
	}

	@Test
	public void customCastGivesAndTakesBackACardAndAsksBeforeLeavingUnsaved() {
		AppDriver app = SetupSteps.fivePlayersToReview("A1", "B2", "C3", "D4", "E5");
		app.click(R.id.RelBaseCustomCast);
		SetupSteps.tap(app, R.id.RVUsers, "A1", 0);
		assertTrue(app.screen(), app.shows("انتخاب نقش برای A1"));
		// Assigning a card shows its name in the player's row, and leaving without saving asks
		// first, then drops the assignment.
		SetupSteps.tap(app, R.id.RVChars, "پدرخوانده", 0);
		assertNotNull(app.screen(), SetupSteps.find(app.view(R.id.RVUsers), "پدرخوانده"));
		SetupSteps.back(app);
		assertTrue(app.shows("با بازگشت از این صفحه تغییرات ذخیره نخواهد شد ، آیا مطمئن هستید ؟"));
		app.clickText("بله");
		assertEquals("تصادفی", text(app, R.id.txtCustomCastState));
		app.click(R.id.RelBaseCustomCast);
		SetupSteps.tap(app, R.id.RVUsers, "A1", 0);
		SetupSteps.tap(app, R.id.RVChars, "پدرخوانده", 0);
		// Tapping a player who already has a card takes the card back, and the row no longer shows
		// it.
		SetupSteps.tap(app, R.id.RVUsers, "A1", 0);
		assertNull(app.screen(), SetupSteps.find(app.view(R.id.RVUsers), "پدرخوانده"));
		SetupSteps.tap(app, R.id.RVUsers, "B2", 0);
		SetupSteps.tap(app, R.id.RVChars, "پدرخوانده", 0);
		// Saving turns custom cast on with one player and one stored cast.
		app.clickText("ذخیره");
		assertEquals("فعال", text(app, R.id.txtCustomCastState));
		assertEquals("1 بازیکن", text(app, R.id.txtCustomCastCount));
		assertEquals(1, SingletonGame.getGlobal().getCasts().size());
	}

	static void message(AppDriver app, String text, boolean next) {
		// Waits for the message, because the balance check may finish after the tap, and then
		// checks that Next matches the expected visibility.
		app.waitFor(() -> app.shows(text));
		assertEquals(next, AppDriver.isShown(app.view(R.id.RelBtnNext)));
	}

	@Test
	public void balanceRulesDecideTheMessageAndNext() {
		AppDriver app = SetupSteps.start();
		app.click(R.id.RelInputText);
		SetupSteps.pick(app, "6");
		app.click(R.id.btnStart);
		SetupSteps.card(app, "شهروند ساده");
		// Six plain citizens and no mafia fail the rule that both sides must be present.
		for (int i = 0; i < 6; i++) app.click(R.id.btnPlusChar);
		message(app, NO_SIDE, false);
		SetupSteps.tap(app, R.id.RVSelectedCards, "شهروند ساده", R.id.imgStone);
		for (int i = 0; i < 3; i++) app.click(R.id.btnMinusChar);
		SetupSteps.back(app);
		SetupSteps.card(app, "پدرخوانده");
		app.click(R.id.btnSelectCard);
		SetupSteps.card(app, "مافیا ساده");
		// Three citizens, the Godfather and two plain mafia make 3 mafia out of 6, which is half,
		// so HALF shows.
		for (int i = 0; i < 2; i++) app.click(R.id.btnPlusChar);
		message(app, HALF, false);
		SetupSteps.tap(app, R.id.RVSelectedCards, "مافیا ساده", R.id.imgStone);
		app.click(R.id.btnMinusChar);
		SetupSteps.back(app);
		// Removing one plain mafia leaves 2 mafia and 3 citizens. Adding the priest fills the
		// sixth slot, and the priest warning shows while Next stays available.
		SetupSteps.card(app, "کشیش");
		app.click(R.id.btnSelectCard);
		message(app, PRIEST, true);
	}
}
