/*
 * Lets players see their secretly assigned roles, then records a new game from that assignment.
 * OnStart shuffles the characters from SingletonGame's selection, keeps any custom
 * user-to-character casts fixed, pairs each user with a character in roleList, and hands roleList
 * to _RoleCastAdapter for display. Tapping a row marks it seen and opens the card dialog through
 * ShowDialog. addSee counts views and, once the count reaches the number of selected characters,
 * shows the button that runs SetCountAndShotMafia and SaveGame, publishes the result to
 * SingletonGame and opens FragIntro. Refresh and back both write the selections back to
 * SingletonGame before replacing this fragment, so a new FragCast reshuffles from the same input.
 */
package ir.taldevia.mafiaclassic.Main.Cast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.CardCore.mTool_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.GameCore.CustomCastItem;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.UseToolFalseEvent_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.GameCore.mEvent_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.Intro.FragIntro;
import ir.taldevia.mafiaclassic.Main.Review.DialogSeeReview;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FragCast extends mFragment {
    View parent;
    /**
     * Read from SingletonGame in onCreate and handed back to it on refresh, back and start;
     * OnStart works on copies of both lists when building roles.
     */
    private List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    /**
     * One Role_v2 per user, in UserSelected order, rebuilt in OnStart; the adapter shows these
     * roles, and SetCountAndShotMafia and SaveGame later read the same list.
     */
    List<Role_v2> roleList;
    private List<User> UserSelected;
    /**
     * Number of rows opened so far, compared with the number of selected characters to decide when
     * everyone has seen a role.
     */
    int seeCount = 0;
    /**
     * Filled only by SetCountAndShotMafia, which adds to them without resetting, and read
     * afterwards by SaveGame and SingletonGame.setMafiaCount.
     */
    private int mafiaCount= 0, shahrvandCount= 0, mostaghelCount= 0;
    /**
     * True while the role card dialog is shown; mBackPressed skips its exit prompt while this is
     * set.
     */
    private boolean isDialog = false;

    /**
     * Selections are read here, before the view exists, so OnStart can build roles as soon as the
     * layout is ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_cast, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the header below the status bar and lifts the bottom button area above the
        // navigation bar, then builds the roles; parent must already have been inflated by
        // onCreateView.
        RelativeLayout.LayoutParams paramHead = (RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadCast).getLayoutParams();
        paramHead.setMargins(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);
        parent.findViewById(R.id.backBtnNext).setPadding(0, 0, 0, Setting.getNavigationBarHeight(parent.getContext()));
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        OnStart();
    }

    /**
     * Builds the assignment and the list in one pass: match custom casts, shuffle the remaining
     * characters, pair users with characters, bind the adapter, then show the first-time help.
     */
    public void OnStart() {
        parent.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // Only a confirmation; on accept the selections go back to SingletonGame and a
                // fresh FragCast replaces this one, whose onCreate reads them again and whose
                // OnStart reshuffles.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                        .ButtonWithEvent("آیا مطمئن هستید که نقش ها دوباره توزیع شوند ؟", "توزیع دوباره", true, new Event1Box() {
                            @Override
                            public void setEvent() {
                                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                                SingletonGame.getGlobal().setUserSelected(UserSelected);
                                MainActivity.getGlobal().FinishFragStartFrag(new FragCast());
                            }
                        }));
            }
        });
        ((TextView)parent.findViewById(R.id.txtSeeCount)).setText(seeCount+" / "+ SelectedCharacter.size());

        // Rebuilt from scratch on each OnStart, so a refresh never mixes old pairings into the new
        // ones.
        roleList = new ArrayList<>();
        // These copies are consumed below by remove calls, so the lists kept in the fields stay
        // whole for the refresh, back and save paths.
        List<mCharacter_v2> charPool = Setting.copyListChar(SelectedCharacter);
        List<User> users = Setting.copyListUser(UserSelected);
        List<mCharacter_v2> shuffledChars = new ArrayList<>();

        // castsToMatch is a copy that is consumed while characters are removed from the pool, so
        // each custom cast removes at most one matching character; customC is left intact and is
        // used later to find which users are custom. Example: pool IDs [3, 3, 9] with one custom
        // cast of ID 3 leave [3, 9].
        List<CustomCastItem> castsToMatch = Setting.copyCustomCast(SingletonGame.getGlobal().getCasts());
        List<CustomCastItem> customC = SingletonGame.getGlobal().getCasts();
       //check custom
        for(int i=0; i<charPool.size(); i++){
            for(int j=0; j<castsToMatch.size(); j++){
                // On a match both entries are dropped and i is stepped back, because the next pool
                // character has shifted into slot i.
                if(charPool.get(i).getCharID()==castsToMatch.get(j).getCharacter().getCharID()){
                    castsToMatch.remove(j);
                    charPool.remove(i);
                    i--;
                    break;
                }
            }
        }

        //set shuffle to remove char
        while (charPool.size() > 0){
            // Random pick-and-remove empties charPool into shuffledChars in shuffled order.
            int pos = new Random().nextInt(charPool.size());
            shuffledChars.add(charPool.get(pos));
            charPool.remove(pos);
        }
        // Pairs each user with a character: a user named in a custom cast gets a new mCharacter_v2
        // built from that cast's character, and every other user takes the next shuffled character
        // in order.
        for(int i=0; i<users.size(); i++) {
            boolean hasCustomCast = false;
            for(int j=0; j<customC.size(); j++) {
                // Users and casts are matched by user ID; because of the break, only the first
                // matching cast counts.
                if(users.get(i).getId()==customC.get(j).getUser().getId()) {
                    hasCustomCast = true;
                    roleList.add(new Role_v2(users.get(i), new mCharacter_v2(customC.get(j).getCharacter())));
                    users.remove(i);
                    // Removing custom users keeps i equal to the count of non-custom users handled
                    // so far, so the i-th non-custom user takes shuffledChars.get(i). This needs at
                    // least as many pool characters as non-custom users, or get(i) throws.
                    i--;
                    break;
                }
            }
            if(!hasCustomCast) {
                roleList.add(new Role_v2(users.get(i), shuffledChars.get(i)));
            }
        }
        // The adapter receives this fragment so its rows can call ShowDialog when tapped.
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVUsers), new _RoleCastAdapter(roleList, this), 3);

        CheckHelp();
    }

    /**
     * Counts one more viewed role and refreshes the seen/total label; the total is
     * SelectedCharacter.size(), not roleList.size().
     */
    public void addSee() {
        seeCount++;
        ((TextView)parent.findViewById(R.id.txtSeeCount)).setText(seeCount+" / "+ SelectedCharacter.size());
        // The test is equality, not >=, so the next button and its listener are set up once, when
        // the count first reaches the total.
        if(seeCount==SelectedCharacter.size()) {
            ((TextView)parent.findViewById(R.id.txtMessageCount)).setText("همه نقشاشون رو دیدن!");
            parent.findViewById(R.id.backBtnNext).setVisibility(View.VISIBLE);
            mAnimation.ToastFromDown(parent.findViewById(R.id.backBtnNext), 500, 0);

            // mSoundManager's StartShabMishe plays on tap, before the message box is answered.
            parent.findViewById(R.id.btnGoNext).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    mSoundManager.getGlobal().StartShabMishe();
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                            .ButtonWithEventForDialog("برای ورود به شب معارفه باید همه بخوابند ، آیا برای ورود به شب معارفه آماده هستید ؟", "بزن بریم!", false, new Event1Box() {
                                @Override
                                public void setEvent() {
                                    // Order matters here: SetCountAndShotMafia fills the counts
                                    // and may give a character a mafia shot tool before SaveGame
                                    // stores roles and counts, and SingletonGame is filled before
                                    // CheckIsAutoGod leads on to FragIntro.
                                    int estelam = mLocalData.GetCountEstelam();

                                    RealmList<Role_v2> roleS = new RealmList<>();
                                    RealmList<Integer> realmCharIds = new RealmList<>();

                                    // Must run before SaveGame and setMafiaCount, both of which
                                    // read the counts it adds to.
                                    List<Integer> CharIDs = SetCountAndShotMafia(roleList);

                                    //add charID in int array
                                    realmCharIds.addAll(CharIDs);
                                    //add roles to list
                                    roleS.addAll(roleList);

                                    SaveGame(roleS, realmCharIds, estelam);

                                    // SingletonGame receives the same role list, estelam value and
                                    // ID list that were just saved, so the next screens work from
                                    // the stored game's data.
                                    SingletonGame.getGlobal().setUserSelected(UserSelected);
                                    SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                                    SingletonGame.getGlobal().setRoleSelected(roleList);
                                    SingletonGame.getGlobal().setEstelamMode(estelam);
                                    SingletonGame.getGlobal().setCharIDs(CharIDs);
                                    SingletonGame.getGlobal().setMafiaCount(mafiaCount);
                                    // FragIntro opens only from inside CheckIsAutoGod's callback.
                                    MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                                        @Override
                                        public void setEvent() {
                                            MainActivity.getGlobal().FinishFragStartFrag(new FragIntro());
                                        }
                                    });
                                }
                            }));
                }
            });
        }
    }

    /**
     * Builds the ordered list of character IDs the game stores, adds to the three count fields,
     * and ensures one mafia-group character holds a mafia shot tool. IDs 1 to 7 and 19 to 20 add
     * to mafiaCount; 16, 17 and 27 add to mostaghelCount; 8 to 15, 18 and 21 to 25 add to
     * shahrvandCount; any other ID is neither listed nor counted. Example: roles with IDs 20, 9, 3
     * give [3, 20, 9], mafiaCount 2 and shahrvandCount 1.
     */
    private List<Integer> SetCountAndShotMafia(List<Role_v2> roles) {
        List<Integer> CharIDs = new ArrayList<>();
        boolean mafiaShot = false;

        //add mafia
        for(int k=1; k<=7; k++) {
            // With k as the outer loop, IDs 1 to 7 land in CharIDs in ascending order, and roles
            // sharing an ID keep their role order.
            for(int i=0; i<roles.size(); i++) {
                if(roles.get(i).getCharacter().getCharID()==k) {
                    CharIDs.add(roles.get(i).getCharacter().getCharID());
                    mafiaCount++;

                    //check mafia shot
                    if(!mafiaShot) {
                        // The tool scan stops once any mafia-group character is found holding
                        // MAFIA_SHOT; counting continues either way.
                        for(int j=0; j<roles.get(i).getCharacter().getTool().size(); j++) {
                            //check shot
                            if(roles.get(i).getCharacter().getTool().get(j).getId()==mTool_v2.MAFIA_SHOT) {
                                mafiaShot = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        //add other mafia
        for(int i=0; i<roles.size(); i++) {
            // IDs 19 and 20 are appended after 1 to 7 in role order, not sorted.
            if(roles.get(i).getCharacter().getCharID()>=19 && roles.get(i).getCharacter().getCharID()<=20) {
                CharIDs.add(roles.get(i).getCharacter().getCharID());
                mafiaCount++;

                //check mafia shot
                if(!mafiaShot) {
                    for(int j=0; j<roles.get(i).getCharacter().getTool().size(); j++) {
                        //check shot
                        if(roles.get(i).getCharacter().getTool().get(j).getId()==mTool_v2.MAFIA_SHOT) {
                            mafiaShot = true;
                            break;
                        }
                    }
                }
            }
        }

        //mafia not had shot!
        if(!mafiaShot) {
            // No mafia-group character held a shot, so one gets it. The first choice is the lowest
            // ID from 1 to 7, taking the first such role in role order; failing that, the first 19
            // or 20 in role order; with no mafia-group character at all, nothing is added.
            // Example: IDs 5, 2, 20 without shots give the tool to the role with ID 2.
            for(int k=1; k<=7; k++) {
                for(int i=0; i<roles.size(); i++) {
                    if(roles.get(i).getCharacter().getCharID()==k) {
                        roles.get(i).getCharacter().getTool().add(new mTool_v2().MafiaShot());
                        // The flag ends the outer k loop once one tool has been added, so only one
                        // character receives it.
                        mafiaShot = true;
                        break;
                    }
                }
                if(mafiaShot) {
                    break;
                }
            }
            if(!mafiaShot) {
                for(int i=0; i<roles.size(); i++) {
                    if(roles.get(i).getCharacter().getCharID()>=19 && roles.get(i).getCharacter().getCharID()<=20) {
                        roles.get(i).getCharacter().getTool().add(new mTool_v2().MafiaShot());
                        break;
                    }
                }
            }
        }

        //add mostagel
        for(int k=16; k<=17; k++) {
            // The same sorted pass covers 16 and 17, and ID 27 is appended after them.
            for(int i=0; i<roles.size(); i++) {
                if(roles.get(i).getCharacter().getCharID()==k) {
                    CharIDs.add(roles.get(i).getCharacter().getCharID());
                    mostaghelCount++;
                }
            }
        }
        for(int i=0; i<roles.size(); i++) {
            if(roles.get(i).getCharacter().getCharID()==27) {
                CharIDs.add(roles.get(i).getCharacter().getCharID());
                mostaghelCount++;
            }
        }

        //add shahrvand
        for(int k=8; k<=15; k++) {
            for(int i=0; i<roles.size(); i++) {
                if(roles.get(i).getCharacter().getCharID()==k) {
                    // ID 15 adds to shahrvandCount but is left out of CharIDs.
                    if(roles.get(i).getCharacter().getCharID() != 15)
                        CharIDs.add(roles.get(i).getCharacter().getCharID());
                    shahrvandCount++;
                }
            }
        }

        //add shahrvand
        for(int i=0; i<roles.size(); i++) {
            if(roles.get(i).getCharacter().getCharID()==18) {
                CharIDs.add(roles.get(i).getCharacter().getCharID());
                shahrvandCount++;
            }
        }

        //add new shahrvand
        for(int i=0; i<roles.size(); i++) {
            // IDs 21 to 25 are appended last, in role order.
            if(roles.get(i).getCharacter().getCharID()>=21 && roles.get(i).getCharacter().getCharID()<=25) {
                CharIDs.add(roles.get(i).getCharacter().getCharID());
                shahrvandCount++;
            }
        }

        return CharIDs;
    }

    /**
     * Stores a new mGame_v2 through mLocalData under the next game key. It holds one State_v2
     * built from the given roles and estelam with empty event lists, the full character and user
     * selections, the ID list and the three counts, which SetCountAndShotMafia must already have
     * filled.
     */
    public void SaveGame(RealmList<Role_v2> roleS, RealmList<Integer> charIds, int estelam) {

        RealmList<State_v2> nextDay = new RealmList<>();
        nextDay.add(new State_v2(0,
                roleS,
                new RealmList<mEvent_v2>(),
                new RealmList<UseToolFalseEvent_v2>(),
                estelam

        ));


            //save state firstday
            RealmList<mCharacter_v2> setCharRealm = new RealmList<>();
        RealmList<User> UserListRealm = new RealmList<>();
        setCharRealm.addAll(SelectedCharacter);
        UserListRealm.addAll(UserSelected);
        mLocalData.setNewGame(new mGame_v2(mLocalData.getNextGameKey(),0, mafiaCount, shahrvandCount, mostaghelCount, MainActivity.GetCurrentDate(), null, nextDay, setCharRealm, UserListRealm, charIds));
        //end save
    }

    /**
     * Sets isDialog first so mBackPressed skips its prompt even during the fade-in, then shows
     * RelDialogCard as a DialogSeeReview and passes it the role and this fragment.
     */
    public void ShowDialog(mCharacter_v2 mCharacter, User mUser) {
        isDialog = true;
        parent.findViewById(R.id.RelDialogCard).setVisibility(View.VISIBLE);
        mAnimation.myFadeIn(parent.findViewById(R.id.RelDialogCard), 0, 300);
        ((DialogSeeReview)parent.findViewById(R.id.RelDialogCard)).INITSee(mCharacter, mUser, this);
    }

    /**
     * isDialog is cleared at once, but the card stays visible until the 300 ms fade-out ends; only
     * then is its animation cleared and the card set GONE.
     */
    public void HideDialog() {
        isDialog = false;
        mAnimation.myFadeOut(parent.findViewById(R.id.RelDialogCard), 0, 300).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.findViewById(R.id.RelDialogCard).clearAnimation();
                parent.findViewById(R.id.RelDialogCard).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows the help tour only the first time: the shown flag is stored before the tour so it is
     * not repeated, and reset to false if building the tour throws, so the tour shows next time.
     */
    private void CheckHelp() {
        if(!mHelpStorage.getCast(parent.getContext())){
            mHelpStorage.SetCast(parent.getContext(), true);
            try {
                List<ShowCaseItem> listTarget = new ArrayList<>();
                listTarget.add(new ShowCaseItem(parent.findViewById(R.id.btnRefresh),
                        "توزیع نقش",
                        "توی این صفحه باید گوشی رو بدی به بازیکنا تا نقششون رو ببینن ، اگه کسی نقش خودشو لو داد یا مشکلی پیش اومد ازینجا نقش ها رو دوباره تنظیم کن!"));

                ShowCase.setTargets(listTarget, null);
            }catch (Exception e){
                e.printStackTrace();
                mHelpStorage.SetCast(parent.getContext(), false);
            }
        }
    }

    /**
     * super always runs; the prompt appears only while no card dialog is open, and accepting it
     * hands the selections back to SingletonGame and returns to FragReview, discarding this
     * assignment.
     */
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        if(!isDialog)
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext())
                    .ButtonWithEvent("با خروج از این صفحه نقش ها دوباره توزیع خواهند شد ، آیا مطمئن هستید ؟", "بله", true, new Event1Box() {
                        @Override
                        public void setEvent() {
                            SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                            SingletonGame.getGlobal().setUserSelected(UserSelected);
                            MainActivity.getGlobal().FinishFragStartFrag(new FragReview());
                        }
                    }));
    }
}
