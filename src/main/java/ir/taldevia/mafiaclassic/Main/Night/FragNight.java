/*
 * Runs one night of the game as a queue of steps. OnStart lists live roles first and dead ones
 * after in a RecyclerView, and StartWakeUp gathers the ids of all tools with useTime 0 into
 * wakeUpList in ascending order. GetUserExecuter takes the head id, finds the row that owns it and
 * hands it to checkExecuter, whose Begin* method wakes that role and marks which rows may be
 * picked. A row tap reaches SelectTarget, whose exe* method confirms and applies the action, logs
 * it, pops the head and loops back. When the queue is empty, GoToDay settles deaths, revivals and
 * the Kane result and passes control to AnalysGame.
 */
package ir.taldevia.mafiaclassic.Main.Night;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.CardCore.mTool_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.Event1BoxCharacter;
import ir.taldevia.mafiaclassic.Event2Box;
import ir.taldevia.mafiaclassic.EventsMafia;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.UseToolFalseEvent_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.GameCore.mEvent_v2;
import ir.taldevia.mafiaclassic.General.NumberToText;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.AnalysGame;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.Intro.FragIntro.animEvent;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.Main.Night.FragNight_Role_Item.RoleNightModel;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment also serves the KickFace getters below, which hand out its own field references.
 * Any reader of those lists sees the changes the night makes as they happen.
 */
public class FragNight extends mFragment implements KickFace {
    /**
     * onCreate replaces all of these with the objects returned by SingletonGame, so the empty
     * ArrayList given to SelectedCharacter here never carries data.
     */
    public List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    public List<User> UserSelected;
    /**
     * cloneRoleForRefresh holds the list Setting.copyListRole returned in onCreate, before any
     * night action ran. The refresh button hands it back to SingletonGame in place of
     * RoleSelected, so a rebuilt FragNight starts from that list.
     */
    public List<Role_v2> RoleSelected, cloneRoleForRefresh;
    public List<Integer> CharIDs;
    View parent;
    _AdapterNight adapter;
    /**
     * CURRENT_STATE is the saved-state count taken in OnStart. It is the stamp written into
     * deadState, kaneFindMafia and kaneDead. liveCount counts rows whose deadState is not above
     * zero and is fixed once in OnStart, so deaths during the night do not change it.
     */
    int CURRENT_STATE, liveCount = 0;
    /**
     * Set by exeAhoora when the group with masType 1 is wiped out, and passed to
     * AnalysGame.GoToDay. Nothing in this fragment sets it back to false.
     */
    boolean masonDead = false;
    /**
     * Row models the list shows: live roles in RoleSelected order, then dead roles. Each Begin*
     * and exe* method reads and writes these rows' wakeUpState, executer flag, canGive value and
     * stop message.
     */
    List<RoleNightModel> NightItems = new ArrayList<>();
    /**
     * Queue of tool ids still to be called tonight. Its head is always the step in progress, and
     * every path that finishes a step calls remove(0) and then GetUserExecuter.
     */
    List<Integer> wakeUpList = new ArrayList<>();
    /**
     * events collects every confirmed step in call order and is handed to AnalysGame at the end.
     * useToolFalses collects actions whose executer had useTool -1, so exeKeshish can later replay
     * one of them.
     */
    private final RealmList<mEvent_v2> events = new RealmList<>();
    private final RealmList<UseToolFalseEvent_v2> useToolFalses = new RealmList<>();
    /**
     * currentExecuter, currentTool and currentIndex describe the step in progress and are set by
     * GetUserExecuter. The mozakere branch of BeginShotMafia and HesseSheshom overwrite the
     * executer or tool mid-step, which is how SelectTarget then routes the tap to a different exe*
     * method.
     */
    RoleNightModel currentExecuter = null;
    mTool_v2 currentTool = null;
    /**
     * Row position that checkExecuter scrolls the RecyclerView to, so the acting role is on
     * screen.
     */
    int currentIndex = 0;
    /**
     * Threshold read once from mLocalData when the fragment is built. needTwoSaveDoctor compares
     * liveCount against it.
     */
    private final int countLiveForTwoHeal = mLocalData.GetCountLiveForTwoHeal();
    /**
     * True until the doctor's first confirmed pick on a two-heal night, when exeDoctor clears it
     * so that the second pick closes the step. A refresh builds a new FragNight, so the flag
     * starts true again.
     */
    boolean isDoctorFirstSave = true;
    /**
     * Set by exeKane and read by GoToDay. The three fields below hold only the most recent Kane
     * use of the night, and the undo check in GoToDay looks at that use alone.
     */
    boolean KANE_USE_TOOL = false;
    Role_v2 _executerKane = null;
    mTool_v2 _toolKane = null;
    Role_v2 _targetKane = null;

    //------------------------------------------------------------------------------------IFaces
    public void setAdapter(_AdapterNight adapter) {
        // The adapter field is assigned only here. Every notifyDataSetChanged call in the Begin*,
        // exe* and finish paths relies on this having run before the first step.
        this.adapter = adapter;
    }
    /**
     * The getters from here down return the live field objects, not copies, so the KickFace side
     * works on the same lists the night changes.
     */
    @Override
    public List<mCharacter_v2> getSelectedCharacter() {
        return SelectedCharacter;
    }
    @Override
    public List<User> getUserSelected() {
        return UserSelected;
    }
    @Override
    public List<Role_v2> getRoleSelected() {
        return RoleSelected;
    }
    /**
     * Returns the saved-state count set in OnStart, or 0 if OnStart has not run yet.
     */
    @Override
    public int getCurrentState() {
        return CURRENT_STATE;
    }
    @Override
    public List<Integer> getCharIDs() {
        return CharIDs;
    }
    //------------------------------------------------------------------------------------Events
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game lists are read from SingletonGame before any view is built. OnStart and every
        // step below work on these fields.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
        RoleSelected = SingletonGame.getGlobal().getRoleSelected();
        CharIDs = SingletonGame.getGlobal().getCharIDs();
        // Taken here, before any night action touches RoleSelected, so the refresh path has a list
        // from the start of the night to hand back to SingletonGame.
        cloneRoleForRefresh = Setting.copyListRole(RoleSelected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself. parent is kept for every findViewById call in the fragment.
        parent = inflater.inflate(R.layout.frag_night, container, false);

        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The header is pushed below the status bar and the bottom spacer is sized to the
        // navigation bar before the night starts, so neither is covered by system bars.
        super.onViewCreated(view, savedInstanceState);

        //---------------------------------------------------------setActionBar
        ((RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadNight).getLayoutParams())
                .setMargins(
                        getResources().getDimensionPixelSize(R.dimen._5sdp),
                        Setting.getStatusBarHeight(parent.getContext()) + getResources().getDimensionPixelSize(R.dimen._2sdp),
                        getResources().getDimensionPixelSize(R.dimen._5sdp),
                        0);
        //---------------------------------------------------------setNavigationBar
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        //--------------------------------------------------------Media
        mSoundManager.getGlobal().StartNightMedia();
        // The two media calls play before OnStart builds the list and wires the buttons.
        mSoundManager.getGlobal().StartShabMishe();
        //--------------------------------------------------------Start
        OnStart();
    }

    //------------------------------------------------------------------------------------Custom
    private void OnStart() {
        RealmList<State_v2> stateList = mLocalData.getLastGame().getStateList();
        // CURRENT_STEP is half the state count with integer division and only feeds the titles.
        // With 5 saved states the title shows night 2 while CURRENT_STATE is 5.
        // isZoodiakAndOddNight and all deadState stamps use the raw count, not the halved step.
        int CURRENT_STEP = stateList.size() / 2;
        CURRENT_STATE = stateList.size();
        ((TextView) parent.findViewById(R.id.txtTitle)).setText("شب " + NumberToText.Convert(CURRENT_STEP));

        // Dead roles are collected separately and appended after the loop, so live rows come
        // first. Dead rows get wakeUpState -1, which every Begin* method checks to choose the
        // dead-executer message instead of a pick.
        List<RoleNightModel> dead = new ArrayList<>();
        for (int i = 0; i < RoleSelected.size(); i++) {
            // A deadState above zero means the role is out; 0 or less counts as live. Example: 10
            // roles with 2 out give 8 live rows, then 2 dead rows, and a liveCount of 8.
            if (RoleSelected.get(i).getDeadState() > 0)
                dead.add(new RoleNightModel(RoleSelected.get(i), -1, false, 0));
            else {
                NightItems.add(new RoleNightModel(RoleSelected.get(i), 0, false, 0));
                liveCount++;
            }
        }
        NightItems.addAll(dead);
        // The adapter is built over NightItems and this fragment. The adapter field used
        // everywhere else is filled through setAdapter, not by this line.
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVRoles),
                new _AdapterNight(NightItems, this), 3);
        // Wires the shared menu button with the night's lists and the adapter field. mBackPressed
        // later turns a back press into a tap on this button.
        FragDaySpeak.setBtnMenu(parent.findViewById(R.id.btnMenu), CURRENT_STATE, RoleSelected, CharIDs, UserSelected, SelectedCharacter, adapter);

        // In auto-god mode the first step is handed to MainActivity.CheckIsAutoGod. Otherwise the
        // go button starts the queue, and GoWakeUp later replaces this click listener with its
        // own.
        if (mLocalData.IsAutoGod(parent.getContext())) MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
            @Override
            public void setEvent() {
                StartWakeUp();
            }
        });
        else
            parent.findViewById(R.id.btnGoState).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAnimation.PressClick(view);
                    StartWakeUp();
                }
            });
        parent.findViewById(R.id.btnRefreshNight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // After confirmation, the shared lists go back into SingletonGame with
                // cloneRoleForRefresh in place of RoleSelected, and a new FragNight replaces this
                // one. Its onCreate reads the lists back, and its events, queue and doctor flag
                // start empty.
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(parent.getContext()).ButtonWithEventForDialog("آیا برای شروع مجدد شب " + NumberToText.Convert(CURRENT_STEP) + " مطمئن هستی ؟ \nتمام عملیات های انجام شده در این شب لغو خواهند شد", "بله ، مطمئنم", true, new Event1Box() {
                    @Override
                    public void setEvent() {
                        SingletonGame.getGlobal().setUserSelected(UserSelected);
                        SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                        SingletonGame.getGlobal().setRoleSelected(cloneRoleForRefresh);
                        SingletonGame.getGlobal().setCharIDs(CharIDs);
                        MainActivity.getGlobal().FinishFragStartFrag(new FragNight());
                    }
                }));
            }
        });
        // Runs last, so the refresh button the tutorial points at already exists and has its
        // listener.
        CheckHelp();
    }

    /**
     * Builds the night's call order from every row, dead ones included, taking each tool whose
     * useTime is 0. Dead owners still get a step, and their Begin* shows the dead message.
     * Collections.sort orders the ids ascending, so the numeric tool id decides who wakes first.
     * Example: ids 12, 3 and 7 are called as 3, 7, 12.
     */
    private void StartWakeUp() {
        //-----------------------------------------------------------------getWakeUpList
        for (int i = 0; i < NightItems.size(); i++)
            for (int j = 0; j < NightItems.get(i).getRole().getCharacter().getTool().size(); j++)
                if (NightItems.get(i).getRole().getCharacter().getTool().get(j).getUseTime() == 0)
                    wakeUpList.add(NightItems.get(i).getRole().getCharacter().getTool().get(j).getId());
        Collections.sort(wakeUpList);
        //-----------------------------------------------------------------Start
        GetUserExecuter();
    }

    /**
     * Advances the night; callers pop the finished head before calling. Each row's transient flags
     * are reset, then the row owning a tool with the head id becomes currentExecuter. The loop
     * does not stop at a match, so if two rows carry the same id the later row wins, and since
     * dead rows sit after live ones, a dead owner would be chosen over a live one.
     */
    public void GetUserExecuter() {
        // The executer's name and picture stay hidden until a Begin* step calls
        // showCharacterToUse.
        parent.findViewById(R.id.txtRoleExcuter).setVisibility(View.GONE);
        parent.findViewById(R.id.imgRoleExecuter).setVisibility(View.GONE);

        if (!wakeUpList.isEmpty()) {//------------------------------------------------Go to Next
            for (int i = 0; i < NightItems.size(); i++) {
                // Rows fixed at -1 keep that value; all others drop back to 0, so only the next
                // Begin* decides who is shown awake.
                if (NightItems.get(i).getWakeUpState() != -1)
                    NightItems.get(i).setWakeUpState(0);
                NightItems.get(i).setExecuter(false);
                NightItems.get(i).setCanGive(0);

                for (int j = 0; j < NightItems.get(i).getRole().getCharacter().getTool().size(); j++)
                    if (NightItems.get(i).getRole().getCharacter().getTool().get(j).getId() == wakeUpList.get(0)) {
                        currentExecuter = NightItems.get(i);
                        currentIndex = i;
                        currentTool = NightItems.get(i).getRole().getCharacter().getTool().get(j);
                    }
            }
            checkExecuter();
        } else {    //------------------------------------------------------------Finish
            // Empty queue: the same reset runs on every row, and the list is refreshed once before
            // the night closes.
            for (int i = 0; i < NightItems.size(); i++) {
                if (NightItems.get(i).getWakeUpState() != -1)
                    NightItems.get(i).setWakeUpState(0);
                NightItems.get(i).setExecuter(false);
                NightItems.get(i).setCanGive(0);
            }
            adapter.notifyDataSetChanged();
            FinishNightGoToDay();
        }
    }

    /**
     * Routes the step to the Begin* method for currentTool's id after scrolling to the executer's
     * row. AHOORA and AHOORA_OLD share one path. Any id not listed ends the night at once, and
     * later queue entries are not processed.
     */
    private void checkExecuter() {
        final TextView txtRoleExecuter = parent.findViewById(R.id.txtRoleExcuter);
        final TextView txtHeadMessage = parent.findViewById(R.id.txtHeadMessage);
        final ImageView imgRoleExecuter = parent.findViewById(R.id.imgRoleExecuter);

        //---------------------------------------------------------Scroll
        ((RecyclerView) parent.findViewById(R.id.RVRoles)).smoothScrollToPosition(currentIndex);
        //---------------------------------------------------------Start
        if (currentTool.getId() == mTool_v2.SHERLOCK) BeginSherlock(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.MAFIA_SHOT) {
            BeginShotMafia(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
            // The wake-up voice plays right after BeginShotMafia has set up its rows. The shot
            // voice itself plays later, inside the chosen dialog option.
            mSoundManager.getGlobal().VoiceMafiaBidarShan();
        } else if (currentTool.getId() == mTool_v2.BLOCK) BeginBlocker(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.SHARLATAN) BeginSharlatan(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.LAL) BeginNatasha(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.MAFIA_HEAL) BeginLecter(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
            //--------------------------------------------------------------------------------------
        else if (currentTool.getId() == mTool_v2.GHATEL_SHOT) BeginGhatel(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.BLACK_SMITH) BeginBlackSmith(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.KESHISH) BeginKeshish(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.SNIPER_SHOT) BeginSniper(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.KALANTAR_SHOT) BeginKalantar(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.HEAL) BeginDoctor(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.KARAGAH) BeginKaragah(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
            //--------------------------------------------------------------------------------------
        else if (currentTool.getId() == mTool_v2.AHOORA || currentTool.getId() == mTool_v2.AHOORA_OLD) BeginAhoora(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.ANGEL) BeginAngel(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.GUN) BeginGunSmith(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.KARAGAH_VIJE) BeginKaragahVije(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.CONSTATINE) BeginConstantine(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else if (currentTool.getId() == mTool_v2.KANE) BeginKane(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
        else {
            adapter.notifyDataSetChanged();
            FinishNightGoToDay();
        }
    }

    //------------------------------------------------------------------------------------Action
    private void GoWakeUp(String headTxt, String btnTxt, animEvent event) {
        // In auto-god mode the texts are set and GotoUse runs at once. Otherwise the bottom panel
        // slides down, its texts change while it is hidden, it slides back up, and only then is
        // the button made clickable with a listener that runs GotoUse.
        if (mLocalData.IsAutoGod(parent.getContext())) {

            ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText(headTxt);
            ((TextView) parent.findViewById(R.id.btnGoState)).setText(btnTxt);

            GotoUse(event);
        } else {

            // The button is kept unclickable through both slides, so a press during the animation
            // cannot fire the previous step's listener.
            parent.findViewById(R.id.btnGoState).setClickable(false);
            mAnimation.ToastEndToDownAnim(parent.findViewById(R.id.RelBottom), 300, 0).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Made visible again because GotoUse left it INVISIBLE during the previous
                    // step.
                    parent.findViewById(R.id.btnGoState).setVisibility(View.VISIBLE);

                    ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText(headTxt);
                    ((TextView) parent.findViewById(R.id.btnGoState)).setText(btnTxt);

                    mAnimation.ToastFromDownAnim(parent.findViewById(R.id.RelBottom), 300, 0).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            parent.findViewById(R.id.btnGoState).setClickable(true);
                            // setOnClickListener replaces any earlier listener, including the
                            // StartWakeUp one from OnStart, so a press always runs this step's
                            // event.
                            parent.findViewById(R.id.btnGoState).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mAnimation.PressClick(view);
                                    GotoUse(event);
                                }
                            });

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Hides the button and slides the panel down. showEvent runs only after that slide ends, so
     * the role's prompt, dialogs and row states appear while the panel is hidden, and then the
     * panel slides back up. The button stays INVISIBLE until GoWakeUp or FinishNightGoToDay shows
     * it again.
     */
    public void GotoUse(animEvent event) {
        parent.findViewById(R.id.btnGoState).setClickable(false);
        mAnimation.ToastEndToDownAnim(parent.findViewById(R.id.RelBottom), 300, 0).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.findViewById(R.id.btnGoState).setVisibility(View.INVISIBLE);

                event.showEvent();

                mAnimation.ToastFromDownAnim(parent.findViewById(R.id.RelBottom), 300, 0).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    //-------------------------------------------------------------------------------------getUser
    private void BeginSherlock(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        // The executer row moves to state 1 before the prompt unless it is fixed at -1 for a dead
        // role, and showEvent moves it to 2 once picking starts. Each single-role Begin* below
        // follows this 1-then-2 pattern.
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("شرلوک بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceSherlock();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    // Only when CURRENT_STATE is 7 is the executer's live value reset, to its
                    // dayShield plus one. Example: a dayShield of 1 gives a live value of 2.
                    if (CURRENT_STATE == 7)
                        currentExecuter.getRole().getCharacter().getCharState().setLive(currentExecuter.getRole().getCharacter().getCharState().getDayShield() + 1);
                    txtHeadMessage.setText("شرلوک یک نفر رو انتخاب کنه");
                    // UseQuestion's No button skips the step. Its Yes button only closes the box
                    // and leaves the row setup below in place, so the step then ends through a row
                    // tap in SelectTarget.
                    UseQuestion(currentExecuter.getRole().getCharacter().getName(), "");
                } else {
                    // For a dead executer, the message's button pops the queue and moves on. The
                    // row setup below still runs beneath that dialog.
                    DeadExecuterMessage("+ آروم بخون + \n شرلوک از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - شرلوک بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                // Every row gets canGive 3, then the executer's row gets -1 so Sherlock cannot
                // pick himself. No stop message is set for that row here.
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(3);
                }
                currentExecuter.setCanGive(-1);
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

            }
        });

    }

    /**
     * Wakes every team-0 row together and gathers what the dialog needs: whether a live role has
     * charID 1, the last live row holding a MOZAKERE tool with a count above 0, and whether any
     * team-0 role is out. These decide which of the three options the RelMessageBox built below
     * offers.
     */
    private void BeginShotMafia(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        RoleNightModel mozakereModel = null;
        mTool_v2 mozakereTool = null;
        boolean haveGodFather = false, deadOneOfMafia = false;

        for (int i = 0; i < NightItems.size(); i++) {
            if (NightItems.get(i).getRole().getCharacter().getTeam() == 0)
                if (NightItems.get(i).getWakeUpState() != -1)
                    NightItems.get(i).setWakeUpState(1);
            // Any team-0 role with a nonzero deadState sets the flag, whichever part of the list
            // its row sits in.
            if (NightItems.get(i).getRole().getDeadState() != 0 && NightItems.get(i).getRole().getCharacter().getTeam() == 0)
                deadOneOfMafia = true;
            if (NightItems.get(i).getRole().getDeadState() == 0) {
                if (NightItems.get(i).getRole().getCharacter().getCharID() == 1)
                    haveGodFather = true;
                // If several live rows hold a usable MOZAKERE tool, the last one scanned is kept.
                for (int j = 0; j < NightItems.get(i).getRole().getCharacter().getTool().size(); j++)
                    if (NightItems.get(i).getRole().getCharacter().getTool().get(j).getId() == mTool_v2.MOZAKERE && NightItems.get(i).getRole().getCharacter().getTool().get(j).getCount() > 0) {
                        mozakereModel = NightItems.get(i);
                        mozakereTool = NightItems.get(i).getRole().getCharacter().getTool().get(j);
                    }
            }
        }
        adapter.notifyDataSetChanged();
        // Copied into final locals so the anonymous classes below can capture them.
        final boolean finalHaveGodFather = haveGodFather;
        final RoleNightModel finalMozakereModel = mozakereModel;
        final mTool_v2 finalMozakereTool = mozakereTool;

        // Also true when SingletonGame reports a mafia count of 1, so the mozakere option can
        // appear without any team-0 death.
        deadOneOfMafia = deadOneOfMafia || SingletonGame.getGlobal().getMafiaCount() == 1;
        final boolean finalDeadOneOfMafia = deadOneOfMafia;

        GoWakeUp("همه مافیا بیدار شن", "بیدار شدن", new animEvent() {
            @Override
            public void showEvent() {
                // currentExecuter is the row found for the MAFIA_SHOT id. If that row is fixed at
                // -1, DeadAllMafiaMessage closes the step without any pick.
                if (currentExecuter.getWakeUpState() == -1) {
                    mSoundManager.getGlobal().VoiceShotMafia();
                    DeadAllMafiaMessage("+ آروم بخون + \n مافیا همگی از بازی حذف شده اند و کسی نمیتونه شات کنه \n - مافیا بخوابن -");

                } else {
                    // Salakhi is offered only when a live charID-1 role exists and the HesseSeshom
                    // setting is on. The last argument offers mozakere only when a usable holder
                    // was found and deadOneOfMafia holds.
                    boolean isSalakhi = finalHaveGodFather && mLocalData.IsHesseSeshom(parent.getContext());
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(parent.getContext(), new EventsMafia() {
                        @Override
                        public void setEventShot() {
                            ShotMafia(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
                        }

                        @Override
                        public void setEventSalakhi() {
                            HesseSheshom(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
                        }

                        @Override
                        public void setEventMozakere() {
                            // Switching currentExecuter and currentTool to the MOZAKERE holder
                            // sends the next tap to exeGoodMan. The head of wakeUpList is still
                            // the MAFIA_SHOT id, and exeGoodMan's remove(0) closes it.
                            currentExecuter = finalMozakereModel;
                            currentTool = finalMozakereTool;
                            BeginGoodMan(txtRoleExecuter, txtHeadMessage, imgRoleExecuter);
                        }
                    }, isSalakhi, finalMozakereTool != null && finalDeadOneOfMafia));
                }
            }
        });
    }

    /**
     * currentTool stays MAFIA_SHOT, so the tap reaches exeShotMafia. All rows get canGive 2, team
     * 0 included, and awake team-0 rows move to state 2.
     */
    private void ShotMafia(TextView txtRoleExecuter, TextView txtHeadMessage, ImageView imgRoleExecuter) {
        txtHeadMessage.setText("پدرخوانده یک نفر رو انتخاب کنه");
        //--------------------------------------------------------
        mSoundManager.getGlobal().VoiceShotMafia();
        //--------------------------------------------------------
        currentExecuter.setExecuter(true);
        //--------------------------------------------------------
        for (int i = 0; i < NightItems.size(); i++) {
            // No row is blocked here and no stop message is set, unlike the salakhi and mozakere
            // branches.
            NightItems.get(i).setCanGive(2);
            if (NightItems.get(i).getRole().getCharacter().getTeam() == 0) {
                if (NightItems.get(i).getWakeUpState() != -1)
                    NightItems.get(i).setWakeUpState(2);
            }
        }
        showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
    }

    private void HesseSheshom(TextView txtRoleExecuter, TextView txtHeadMessage, ImageView imgRoleExecuter) {
        // A fresh HesseSheshom tool in currentTool sends the next tap to exeHesseSheshom. The
        // MAFIA_SHOT tool in the executer's tool list is not changed by this line.
        currentTool = new mTool_v2().HesseSheshom();
        txtHeadMessage.setText("پدرخوانده یک نفر رو سلاخی کنه");
        //--------------------------------------------------------
        mSoundManager.getGlobal().VoiceShotMafia();
        //--------------------------------------------------------
        currentExecuter.setExecuter(true);
        //--------------------------------------------------------
        for (int i = 0; i < NightItems.size(); i++) {
            // Team-0 rows are blocked with a stop message, so only roles of other teams can be
            // chosen.
            NightItems.get(i).setCanGive(2);
            if (NightItems.get(i).getRole().getCharacter().getTeam() == 0) {
                NightItems.get(i).setCanGive(-1);
                NightItems.get(i).setStopGiveMessage(" نمیتونه کسی از تیم مافیا انتخاب کنه");
            }
        }
        showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

    }

    /**
     * Same target rule as HesseSheshom: team 0 is blocked. currentExecuter and currentTool here
     * are the MOZAKERE holder and its tool, set by the dialog's mozakere option.
     */
    private void BeginGoodMan(TextView txtRoleExecuter, TextView txtHeadMessage, ImageView imgRoleExecuter) {
        txtHeadMessage.setText("گودمن یک نفر رو انتخاب کنه");
        //--------------------------------------------------------
        mSoundManager.getGlobal().VoiceGoodMan();
        //--------------------------------------------------------
        currentExecuter.setExecuter(true);
        //--------------------------------------------------------
        for (int i = 0; i < NightItems.size(); i++) {
            NightItems.get(i).setCanGive(2);
            if (NightItems.get(i).getRole().getCharacter().getTeam() == 0) {
                NightItems.get(i).setCanGive(-1);
                NightItems.get(i).setStopGiveMessage(" نمیتونه کسی از تیم مافیا انتخاب کنه");
            }
        }
        showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

    }

    private void BeginBlocker(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        // The role's display name is read once from mLocalData and used in every prompt and stop
        // message of this step. SelectTarget reads it again for the confirm button text.
        final String blockerOrMatador = mLocalData.GetNameBlockerOrMatador();

        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp(blockerOrMatador + " بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceBlockerOrMatador();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    txtHeadMessage.setText(blockerOrMatador + " یک نفر رو انتخاب کنه");
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n " + blockerOrMatador + " از بازی حذف شده و کسی رو نمیتونه انتخاب کنه \n - " + blockerOrMatador + " بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    // All rows get canGive 2, then team-0 rows and the executer's own row are
                    // blocked, each with its own stop message.
                    NightItems.get(i).setCanGive(2);

                    if (NightItems.get(i).getRole().getCharacter().getTeam() == 0) {
                        NightItems.get(i).setCanGive(-1);
                        NightItems.get(i).setStopGiveMessage(blockerOrMatador + " نمیتونه کسی از تیم مافیا انتخاب کنه");
                    }
                }
                //--------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage(blockerOrMatador + " نمیتونه خودشو انتخاب کنه");
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

            }
        });
    }

    private void BeginSharlatan(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("شارلاتان بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceSharlatan();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    txtHeadMessage.setText("شارلاتان یک نفر رو انتخاب کنه");
                    // A count of 0 ends the step through the message, and a positive count asks
                    // with the number of uses left. A negative count shows neither box and leaves
                    // the picks below open.
                    if (currentTool.getCount() == 0) {
                        DeadExecuterMessage("+ آروم بخون + \n شارلاتان تمام دفعات قابلیت خودش رو استفاده کرده و کسی  رو نمیتونه انتخاب کنه \n - شارلاتان بخوابه -");
                    } else if (currentTool.getCount() > 0) {
                        String strUseCount = currentTool.getCount() + " فرصت مانده";
                        UseQuestion(currentExecuter.getRole().getCharacter().getName(), strUseCount);
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n شارلاتان از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - شارلاتان بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    // All rows, the executer's own included, stay pickable with canGive 2; neither
                    // team 0 nor self is excluded in this step.
                    NightItems.get(i).setCanGive(2);
                }
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

            }
        });
    }

    /**
     * Same shape as the Sharlatan step, minus the count check and UseQuestion. A live executer
     * gets only the prompt, and every row including his own is pickable with canGive 2.
     * SelectTarget sends LAL taps to exeBlockerNatasha, which the blocker step also uses.
     */
    private void BeginNatasha(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("ناتاشا بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceNatasha();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    txtHeadMessage.setText("ناتاشا یک نفر رو انتخاب کنه");
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n ناتاشا از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - ناتاشا بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(2);
                }
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

            }
        });
    }

    private void BeginLecter(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("دکتر لکتر بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceDoctorLecter();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    txtHeadMessage.setText("دکتر لکتر یک نفر رو انتخاب کنه");
                    UseQuestion(currentExecuter.getRole().getCharacter().getName(), "");
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n دکتر لکتر از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - دکتر بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(2);
                }
                //--------------------------------------------------------
                if (currentTool.getCountSelf() == 0) {
                    // Self-picks are limited by the tool's countSelf, which exeLecter lowers on
                    // each self-pick. Example: with countSelf 1 and a self-pick, it becomes 0, and
                    // the next time this check runs the executer's row is blocked.
                    currentExecuter.setCanGive(-1);
                    currentExecuter.setStopGiveMessage("دکتر لکتر همه فرصت ها برای درمان خودش رو استفاده کرده");
                }
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

            }
        });
    }

    private void BeginGhatel(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        // The name is read from mLocalData, so this one step serves both variants. SelectTarget
        // looks it up again for the confirm text.
        final String name = mLocalData.GetNameGhatelOrZoodiak();
        GoWakeUp(name + " بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceZoddiakOrGhatel();
                //--------------------------------------------------------
                // -----------------------------------------------------Zoodiak can't act on this night
                if (isZoodiakAndOddNight()) {
                    DeadExecuterMessage("زودیاک شب فرد نمیتونه از قابلیتش استفاده کنه \n - زودیاک بخوابه -");
                    // Returns before the executer flag and row setup, so nothing is marked for
                    // this step, and the message's button pops the queue.
                    return;
                }
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    // CheckPunish has already shown its own message, which will pop the queue, so
                    // the setup below must not run.
                    if (CheckPunish()) return;
                    txtHeadMessage.setText(name + " یک نفر رو انتخاب کنه");
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n " + name + " از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - " + name + " بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    // Every row gets canGive 3, then the executer is blocked from picking himself.
                    NightItems.get(i).setCanGive(3);
                }
                //--------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage(name + " نمیتونه خودشو انتخاب کنه");
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });
    }

    private boolean isZoodiakAndOddNight() {
        if (!mLocalData.IsZoodiak(requireContext()))
            return false;
        // Outside zoodiak mode nothing is blocked. In that mode the step may act only when
        // CURRENT_STATE leaves remainder 1 when divided by 4. State 5 gives 1, so the step runs;
        // state 3 gives 3, so the step is skipped.
        return CURRENT_STATE % 4 != 1;
    }

    //-------------------------------------------------------------------------------------Unit
    private void BeginBlackSmith(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("آهنگر بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceBlackSmith();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("آهنگر یک نفر رو انتخاب کنه");
                    // The count is checked after the prompt text is set. A count of 0 ends the
                    // step; any other count, negative included, is shown in the question.
                    if (currentTool.getCount() == 0) {
                        DeadExecuterMessage("+ آروم بخون + \n آهنگر تمام زره های خودشو اهدا کرده و کسی  رو نمیتونه انتخاب کنه \n - آهنگر بخوابه -");
                    } else {
                        String strUseCount = currentTool.getCount() + " فرصت مانده";
                        UseQuestion(currentExecuter.getRole().getCharacter().getName(), strUseCount);
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n آهنگر از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - آهنگر بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    // Rows get canGive 1 here and in the steps below, against 2 or 3 in the
                    // earlier steps; only the executer's own row is blocked.
                    NightItems.get(i).setCanGive(1);
                }
                //--------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("آهنگر نمیتونه خودشو انتخاب کنه");
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    private void BeginKeshish(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("کشیش بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceKeshish();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    // There is no count check and no UseQuestion. A live executer who passes
                    // CheckPunish goes straight to picking, and his own row stays pickable because
                    // it is never blocked.
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("کشیش یک نفر رو انتخاب کنه");
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n کشیش از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - کشیش بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(1);
                }
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                //--------------------------------------------------------
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    private void BeginSniper(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("تیرانداز بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceSniper();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("تیرانداز یک نفر رو انتخاب کنه");
                    if (currentTool.getCount() == 0) {
                        DeadExecuterMessage("+ آروم بخون + \n تیرانداز تمام تیرهای خودشو استفاده کرده و کسی  رو نمیتونه انتخاب کنه \n - تیرانداز بخوابه -");
                    } else {
                        // Only a positive count is written under the question; a negative count
                        // leaves that line empty.
                        String strUseCount = currentTool.getCount() > 0 ? currentTool.getCount() + " فرصت مانده" : "";
                        UseQuestion(currentExecuter.getRole().getCharacter().getName(), strUseCount);
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n تیرانداز از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - تیرانداز بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(1);
                }
                //--------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("تیرانداز نمیتونه خودشو انتخاب کنه");
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    private void BeginKalantar(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("حرفه ای بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceKalantar();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    // Same checks and row setup as the sniper step. The difference lies in
                    // exeKalantar, which can turn the shot back on the executer.
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("حرفه ای یک نفر رو انتخاب کنه");
                    if (currentTool.getCount() == 0) {
                        DeadExecuterMessage("+ آروم بخون + \n حرفه ای تمام تیرهای خودشو استفاده کرده و کسی  رو نمیتونه انتخاب کنه \n - حرفه ای بخوابه -");
                    } else {
                        String strUseCount = currentTool.getCount() > 0 ? currentTool.getCount() + " فرصت مانده" : "";
                        UseQuestion(currentExecuter.getRole().getCharacter().getName(), strUseCount);
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n حرفه ای از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - حرفه ای بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(1);
                }
                //--------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("حرفه ای نمیتونه خودشو انتخاب کنه");
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    /**
     * Two heals are needed when liveCount reaches the stored threshold. With a threshold of 10, 10
     * live roles give two heals and 9 give one. liveCount is fixed in OnStart, so deaths during
     * the night do not change the answer.
     */
    public boolean needTwoSaveDoctor() {
        return (liveCount >= countLiveForTwoHeal);
    }

    private void BeginDoctor(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        // The heal count text is built once for the wake-up prompt. showEvent calls
        // needTwoSaveDoctor again for the voice and the head text.
        final String healCount = needTwoSaveDoctor() ? "2 درمان" : "یک درمان";

        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("دکتر بیدار شه " + healCount, "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceDoctorTwoOrOne(needTwoSaveDoctor());
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() == -1) {
                    DeadExecuterMessage("+ آروم بخون + \n دکتر از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - دکتر بخوابه -");
                } else {
                    // Both branches run CheckPunish first and differ only in the head text shown.
                    if (needTwoSaveDoctor()) {
                        if (CheckPunish()) return;
                        txtHeadMessage.setText("دکتر نفر اول رو انتخاب کنه");
                    } else {
                        if (CheckPunish()) return;
                        txtHeadMessage.setText("دکتر یک نفر رو انتخاب کنه");
                    }
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(1);
                }
                //--------------------------------------------------------
                if (currentTool.getCountSelf() == 0) {
                    // Same self-heal limit as Lecter's, read from this tool's countSelf and
                    // lowered in exeDoctor when the doctor picks himself.
                    currentExecuter.setCanGive(-1);
                    currentExecuter.setStopGiveMessage("دکتر همه فرصت ها برای درمان خودش رو استفاده کرده");
                }
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    private void BeginKaragah(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("کاراگاه بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceKaragah();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    // No count and no UseQuestion. An executer stopped by CheckPunish loses the
                    // step; others may pick anyone but themselves.
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("کاراگاه یک نفر رو انتخاب کنه");
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n کاراگاه از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - کاراگاه بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(1);
                }
                //--------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("کاراگاه نمیتونه خودشو انتخاب کنه");
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                //--------------------------------------------------------
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    /**
     * Every live row with masType 1 is shown awake, not only the executer row found in the queue.
     */
    private void BeginAhoora(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        for (int i = 0; i < NightItems.size(); i++)
            if (NightItems.get(i).getRole().getCharacter().getCharState().getMasType() == 1)
                if (NightItems.get(i).getWakeUpState() != -1) {
                    NightItems.get(i).setWakeUpState(1);
                }
        adapter.notifyDataSetChanged();

        GoWakeUp("تیم فراماسون بیدار شن", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceFreeMason();
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    txtHeadMessage.setText("فراماسون یک نفر رو انتخاب کنه");

                    // A useTool of -1 is handled here directly rather than through CheckPunish, so
                    // neither the matador setting nor salakhi is consulted in this step.
                    if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() == -1) {
                        PunishExecuterMessage("با نمایش این علامت به " + currentExecuter.getRole().getCharacter().getName() + " اعلام کن که بلاک شده و نمیتونه عملیاتش رو انجام بده");
                    } else
                        UseQuestion(currentExecuter.getRole().getCharacter().getName(), "");
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n فراماسون از بازی حذف شده و کسی  رو نمیتونه به تیم اضافه کنه \n - فراماسون بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    // Rows outside the group, or rows fixed at -1, are pickable. Living group
                    // members are blocked and shown in state 2. The executer's row only gets a
                    // stop message after the loop, and its canGive comes from this rule like any
                    // other row's.
                    if (NightItems.get(i).getRole().getCharacter().getCharState().getMasType() != 1 || NightItems.get(i).getWakeUpState() == -1)
                        NightItems.get(i).setCanGive(1);
                    else {
                        NightItems.get(i).setCanGive(-1);
                        NightItems.get(i).setWakeUpState(2);
                        NightItems.get(i).setStopGiveMessage("تیم فراماسون نمیتونن از خودشون دوباره انتخاب کنن");
                    }
                }
                //---------------------------------------------------------
                currentExecuter.setStopGiveMessage("تیم فراماسون نمیتونن از خودشون دوباره انتخاب کنن");
                //---------------------------------------------------------
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    private void BeginAngel(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        // Pending heals are applied first, so rows saved by a heal already show live 1 and fall
        // out of the candidate test below.
        BroadCastHealBeforeFereshte();

        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("فرشته نجات بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceAngel();
                //---------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("فرشته نجات یک نفر رو انتخاب کنه");
                    if (currentTool.getCount() <= 0) {
                        DeadExecuterMessage("+ آروم بخون + \n فرشته نجات قابلیت خودشو استفاده کرده و کسی  رو نمیتونه انتخاب کنه \n - فرشته نجات بخوابه -");
                    } else {
                        StringBuilder savableNames = new StringBuilder("\n");
                        boolean haveTarget = false;
                        for (int i = 0; i < NightItems.size(); i++) {
                            // Candidates are rows at live 0 or below that are not yet out, have no
                            // salakhi and do not share the executer's charID. Their user names are
                            // listed for the question. Example: two such rows give two names and
                            // both are pickable; every other row gets -1 and a stop message.
                            if (NightItems.get(i).getRole().getCharacter().getCharState().getLive() <= 0 &&
                                    NightItems.get(i).getRole().getDeadState() == 0 &&
                                    NightItems.get(i).getRole().getCharacter().getCharState().getHasSalakhi() == 0 &&
                                    NightItems.get(i).getRole().getCharacter().getCharID() != currentExecuter.getRole().getCharacter().getCharID()) {
                                NightItems.get(i).setCanGive(1);
                                haveTarget = true;
                                savableNames.append(NightItems.get(i).getRole().getUser().getName()).append("\n");
                            } else {
                                NightItems.get(i).setCanGive(-1);
                                NightItems.get(i).setStopGiveMessage("فرشته نجات نمیتونه این بازیکن رو انتخاب کنه");
                            }
                        }
                        // The count is above 0 here, because 0 or less took the earlier branch, so
                        // the question text is always built.
                        String useQuestion = currentTool.getCount() > 0 ? savableNames + "رو به فرشته نجات نشون بده ، آیا نجات میده؟" : "";
                        if (haveTarget)
                            UseQuestionAngel(useQuestion);
                        else
                            DeadExecuterMessage("+ آروم بخون + \n امشب کسی کشته نشده \n -  فرشته نجات بخوابه -");
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n فرشته نجات از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - فرشته نجات بخوابه -");
                }
                //---------------------------------------------------------
                currentExecuter.setExecuter(true);
                //---------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("فرشته نجات نمیتونه خودشو انتخاب کنه");
                //---------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                //---------------------------------------------------------
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    private void BeginGunSmith(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("تفنگدار بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceGunSmith();
                //---------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("تفنگدار یک نفر رو انتخاب کنه");
                    // Same count rule as the blacksmith: 0 ends the step through the message, and
                    // any other count is shown in the question.
                    if (currentTool.getCount() == 0) {
                        DeadExecuterMessage("+ آروم بخون + \n تفنگدار تمام تفنگ های خودشو اهدا کرده و کسی  رو نمیتونه انتخاب کنه \n - تفنگدار بخوابه -");
                    } else {
                        String strUseCount = currentTool.getCount() + " فرصت مانده";
                        UseQuestion(currentExecuter.getRole().getCharacter().getName(), strUseCount);
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n تفنگدار از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - تفنگدار بخوابه -");
                }
                //---------------------------------------------------------
                currentExecuter.setExecuter(true);
                //---------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(1);
                }
                //---------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("تفنگدار نمیتونه خودشو انتخاب کنه");
                //---------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    private void BeginKaragahVije(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("پوآرو بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoicePoaro();
                //---------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("پوآرو یک نفر رو انتخاب کنه");
                    // Same count handling as the sniper step; only a positive count is printed
                    // under the question.
                    if (currentTool.getCount() == 0) {
                        DeadExecuterMessage("+ آروم بخون + \n پوآرو تمام استعلام های خودشو گرفته و کسی  رو نمیتونه انتخاب کنه \n - پوآرو بخوابه -");
                    } else {
                        String strUseCount = currentTool.getCount() > 0 ? currentTool.getCount() + " فرصت مانده" : "";
                        UseQuestion(currentExecuter.getRole().getCharacter().getName(), strUseCount);
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n پوآرو از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - پوآرو بخوابه -");
                }
                //---------------------------------------------------------
                currentExecuter.setExecuter(true);
                //---------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(1);
                }
                //---------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("پوآرو نمیتونه خودشو انتخاب کنه");
                //---------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);
            }
        });

    }

    private void BeginConstantine(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("کنستانتین بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceConstantine();
                //---------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1) {
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("کنستانتین یک نفر رو انتخاب کنه");
                    if (currentTool.getCount() == 0) {
                        DeadExecuterMessage("کنستانتین قابلیت خودشو استفاده کرده و کسی  رو نمیتونه انتخاب کنه \n - کنستانتین بخوابه -");
                    } else {
                        boolean haveTarget = false;
                        for (int i = 0; i < NightItems.size(); i++) {
                            // Targets are rows already out (deadState not 0) that have no salakhi
                            // and were not stamped out in this same state. Example: with
                            // CURRENT_STATE 5, a row out since state 3 is pickable, but one
                            // stamped 5 tonight is not. Targets get canGive 4, and every other row
                            // gets -1.
                            if (NightItems.get(i).getRole().getDeadState() != 0 &&
                                    NightItems.get(i).getRole().getCharacter().getCharState().getHasSalakhi() == 0 &&
                                    NightItems.get(i).getRole().getDeadState() != CURRENT_STATE) {
                                NightItems.get(i).setCanGive(4);
                                haveTarget = true;
                            } else {
                                NightItems.get(i).setCanGive(-1);
                                NightItems.get(i).setStopGiveMessage("کنستانتین نمیتونه از زنده ها انتخاب کنه");
                            }
                        }
                        String strUseCount = currentTool.getCount() > 0 ? currentTool.getCount() + " فرصت مانده" : "";
                        // With no such row, the step closes through the message instead of the
                        // question.
                        if (haveTarget)
                            UseQuestion(currentExecuter.getRole().getCharacter().getName(), strUseCount);
                        else
                            DeadExecuterMessage("هنوز هیچ کسی از بازی خارج نشده\n -کنستانتین بخوابه -");
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n کنستانتین از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n -کنستانتین بخوابه -");
                }
                //---------------------------------------------------------
                currentExecuter.setExecuter(true);
                //---------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("کنستانتین نمیتونه خودشو انتخاب کنه");
                //---------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

            }
        });


    }

    private void BeginKane(final TextView txtRoleExecuter, final TextView txtHeadMessage, final ImageView imgRoleExecuter) {
        if (currentExecuter.getWakeUpState() != -1)
            currentExecuter.setWakeUpState(1);
        adapter.notifyDataSetChanged();

        GoWakeUp("همشهری کین بیدار شه", "صدا بزن", new animEvent() {
            @Override
            public void showEvent() {
                mSoundManager.getGlobal().VoiceKane();
                //-------------------------------------------------------------------------Start
                if (currentExecuter.getWakeUpState() != -1) {
                    if (CheckPunish()) return;
                    txtHeadMessage.setText("همشهری کین یک نفر رو انتخاب کنه");
                    // Same count rule as the gunsmith. The result is stored by exeKane and settled
                    // in GoToDay.
                    if (currentTool.getCount() == 0) {
                        DeadExecuterMessage("+ آروم بخون + \n همشهری کین قایلیت خودشو استفاده کرده \n - همشهری کین بخوابه -");
                    } else {
                        String strUseCount = currentTool.getCount() + " فرصت مانده";
                        UseQuestion(currentExecuter.getRole().getCharacter().getName(), strUseCount);
                    }
                } else {
                    DeadExecuterMessage("+ آروم بخون + \n همشهری کین از بازی حذف شده و کسی  رو نمیتونه انتخاب کنه \n - همشهری کین بخوابه -");
                }
                //--------------------------------------------------------
                currentExecuter.setExecuter(true);
                //--------------------------------------------------------
                for (int i = 0; i < NightItems.size(); i++) {
                    NightItems.get(i).setCanGive(1);
                }
                //--------------------------------------------------------
                currentExecuter.setCanGive(-1);
                currentExecuter.setStopGiveMessage("همشهری کین نمیتونه خودشو انتخاب کنه");
                //--------------------------------------------------------
                if (currentExecuter.getWakeUpState() != -1)
                    currentExecuter.setWakeUpState(2);
                showCharacterToUse(txtRoleExecuter, imgRoleExecuter);

            }
        });
    }

    //------------------------------------------------------------------------------------Event
    // ---------------------------------------------------touch an item rec
    public void SelectTarget(RoleNightModel m) {

        // Picks the exe* handler by currentTool's id and passes it the confirm-button text. The
        // first three tests are separate ifs; from the MOZAKERE test on they form a single else-if
        // chain.
        if (currentTool.getId() == mTool_v2.SHERLOCK)
            exeSherlock(m, "تایید ، شرلوک بخوابن");
        if (currentTool.getId() == mTool_v2.MAFIA_SHOT)
            exeShotMafia(m, "تایید ، مافیا بخوابن");
        if (currentTool.getId() == mTool_v2.HESSE_SHESHOM)
            exeHesseSheshom(m, "تایید ، مافیا بخوابن");
        if (currentTool.getId() == mTool_v2.MOZAKERE)
            exeGoodMan(m, "تایید ، مافیا بخوابن");
            //------------------------------------------------------------------------------------
        else if (currentTool.getId() == mTool_v2.BLOCK)
            exeBlockerNatasha(m, "تایید ، " + mLocalData.GetNameBlockerOrMatador() + " بخوابه");
        else if (currentTool.getId() == mTool_v2.SHARLATAN)
            exeBlackSmithSharlatan(m, "تایید ، شارلاتان بخوابه");
        else if (currentTool.getId() == mTool_v2.LAL)
            exeBlockerNatasha(m, "تایید ، ناتاشا بخوابه");
        else if (currentTool.getId() == mTool_v2.MAFIA_HEAL)
            exeLecter(m, "تایید ، دکتر لکتر بخوابه");
        else if (currentTool.getId() == mTool_v2.GHATEL_SHOT)
            exeGhatel(m, "تایید ، " + mLocalData.GetNameGhatelOrZoodiak() + " بخوابه");

            //-----------------------------------------------------------------------------------Shahr
        else if (currentTool.getId() == mTool_v2.BLACK_SMITH)
            exeBlackSmithSharlatan(m, "تایید ، آهنگر بخوابه");
        else if (currentTool.getId() == mTool_v2.KESHISH)
            exeKeshish(m, "تایید ، کشیش بخوابه");
        else if (currentTool.getId() == mTool_v2.SNIPER_SHOT)
            exeSniper(m, "تایید ، تیرانداز بخوابه");
        else if (currentTool.getId() == mTool_v2.KALANTAR_SHOT)
            exeKalantar(m, "تایید ، حرفه ای بخوابه");
        else if (currentTool.getId() == mTool_v2.HEAL) {
            // On a two-heal night, the first tap gets a different button text. exeDoctor clears
            // isDoctorFirstSave on that first confirm, so the second tap gets the closing text.
            if (needTwoSaveDoctor() && isDoctorFirstSave)
                exeDoctor(m, "تایید ،بریم درمان بعدی");
            else
                exeDoctor(m, "تایید ، دکتر بخوابه");
        } else if (currentTool.getId() == mTool_v2.KARAGAH)
            exeKaragah(m, "تایید ، کاراگاه بخوابه");
            //------------------------------------------------------------------------------------Vije
        else if (currentTool.getId() == mTool_v2.AHOORA || currentTool.getId() == mTool_v2.AHOORA_OLD)
            exeAhoora(m, "تایید ، تیم فراماسون بخوابن");
        else if (currentTool.getId() == mTool_v2.ANGEL)
            exeAngel(m, "تایید ، فرشته نجات بخوابه");
        else if (currentTool.getId() == mTool_v2.GUN)
            exeGunSmith(m, "تایید");
        else if (currentTool.getId() == mTool_v2.KARAGAH_VIJE)
            exeKaragahVije(m, "تایید ، پوآرو بخوابه");
        else if (currentTool.getId() == mTool_v2.CONSTATINE)
            exeConstantine(m, "تایید ، کنستانتین بخوابه");
        else if (currentTool.getId() == mTool_v2.KANE)
            exeKane(m, "تایید ، همشهری کین بخوابه");

    }

    /**
     * Uses two dialogs: the executer first guesses the target's character from a list, then a
     * confirm box applies it. A right guess swaps the two roles' characters and applies the tool
     * action to the character the target now holds, which was Sherlock's. A wrong guess is logged
     * in useToolFalses. The executer's useTool state is not checked in this step.
     */
    private void exeSherlock(final RoleNightModel mTarget, String strBtn) {

        final List<mCharacter_v2> characters = Setting.copyListChar(SingletonGame.getGlobal().getSelectedCharacter());
        int charID = -1;

        // Drops the executer's own charID and any entry whose charID equals the one kept just
        // before it, so only adjacent repeats collapse: 2, 2, 3 becomes 2, 3. The q-- keeps the
        // index on the element that slid into the removed slot.
        for (int q = 0; q < characters.size(); q++)
            if (characters.get(q).getCharID() == currentExecuter.getRole().getCharacter().getCharID() || characters.get(q).getCharID() == charID
            ) {
                characters.remove(q);
                q--;
            } else
                charID = characters.get(q).getCharID();

        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), mTarget.getRole().getUser().getName(), characters, new Event1BoxCharacter() {
            @Override
            public void setEvent(final mCharacter_v2 guessedCharacter) {

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), guessedCharacter, strBtn, new Event1Box() {
                    @Override
                    public void setEvent() {

                        // Compared by charID, so guessing any character with the target's charID
                        // counts as right.
                        if (guessedCharacter.getCharID() == mTarget.getRole().getCharacter().getCharID()) {
                            mCharacter_v2 targetCharacter = mTarget.getRole().getCharacter();
                            mTarget.getRole().setCharacter(currentExecuter.getRole().getCharacter());
                            currentExecuter.getRole().setCharacter(targetCharacter);
                            mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                        } else
                            useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                        events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                        // On a List<Integer>, remove(0) resolves to remove(int index), so this
                        // drops the head of the queue, not an element equal to 0. The same holds
                        // for every remove(0) below.
                        wakeUpList.remove(0);
                        GetUserExecuter();
                    }
                }));

            }
        }));
    }

    /**
     * If the shooter's useTool is -1, the shot is only logged in useToolFalses. Otherwise the
     * action hits the target, and a charID-16 target also gets its JokerShotMafia flag set to
     * true. The event is logged either way and the queue moves on.
     */
    private void exeShotMafia(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());

                    if (mTarget.getRole().getCharacter().getCharID() == 16)
                        mTarget.getRole().getCharacter().getCharState().setJokerShotMafia(true);
                } else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                wakeUpList.remove(0);
                GetUserExecuter();

            }
        }));
    }

    private void exeHesseSheshom(final RoleNightModel mTarget, String strBtn) {

        final List<mCharacter_v2> characters = Setting.copyListChar(SingletonGame.getGlobal().getSelectedCharacter());
        int charID = -1;

        // Team-0 characters are removed and adjacent repeats collapsed, as in exeSherlock, so the
        // guess list holds only characters of other teams.
        for (int q = 0; q < characters.size(); q++)
            if (characters.get(q).getTeam() == 0 || characters.get(q).getCharID() == charID
            ) {
                characters.remove(q);
                q--;
            } else
                charID = characters.get(q).getCharID();

        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), mTarget.getRole().getUser().getName(), characters, new Event1BoxCharacter() {
            @Override
            public void setEvent(final mCharacter_v2 guessedCharacter) {

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), guessedCharacter, strBtn, new Event1Box() {
                    @Override
                    public void setEvent() {
                        // Only an exact charID match applies the action; a miss is logged in
                        // useToolFalses. No useTool check is made in this step.
                        if (guessedCharacter.getCharID() == mTarget.getRole().getCharacter().getCharID())
                            mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                        else {
                            useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));
                        }
                        events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                        wakeUpList.remove(0);
                        GetUserExecuter();

                    }
                }));

            }
        }));
    }

    /**
     * Only a target with charID 15 is changed: the action is applied and its character is replaced
     * by a new MafiaSade character. Other targets are only logged. A blocked executer goes to
     * useToolFalses instead.
     */
    private void exeGoodMan(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    if (mTarget.getRole().getCharacter().getCharID() == 15) {
                        mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                        mTarget.getRole().setCharacter(new mCharacter_v2().MafiaSade());
                    }
                } else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));

                // A count of -1 is never lowered; any other count drops by one, so 1 becomes 0. A
                // MOZAKERE count of 0 keeps this holder out of BeginShotMafia's scan the next time
                // it runs.
                if (currentTool.getCount() != -1)
                    currentTool.setCount(currentTool.getCount() - 1);

                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * Shared by BLOCK and LAL. The tool's action goes to the target unless the executer's useTool
     * is -1, in which case the action is recorded in useToolFalses.
     */
    private void exeBlockerNatasha(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                } else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * Applies or logs the action in the usual way, then tracks self-use separately, so a self-pick
     * spends countSelf even when the action itself was blocked.
     */
    private void exeLecter(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1)
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                // Self-use is judged by user id, not by row or character.
                if (currentExecuter.getRole().getUser().getId() == mTarget.getRole().getUser().getId())
                    currentTool.setCountSelf(currentTool.getCountSelf() - 1);

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * A charID-16 target first gets JokerShotMafia set to false. In zoodiak mode a charID-18
     * target turns the shot back: the executer's live goes to 0, he is stamped out at
     * CURRENT_STATE, and the target is left untouched. In every other case the action goes to the
     * target.
     */
    private void exeGhatel(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    if (mTarget.getRole().getCharacter().getCharID() == 16)
                        mTarget.getRole().getCharacter().getCharState().setJokerShotMafia(false);

                    if (mLocalData.IsZoodiak(requireContext()))
                        if (mTarget.getRole().getCharacter().getCharID() == 18) {
                            currentExecuter.getRole().getCharacter().getCharState().setLive(0);
                            currentExecuter.getRole().setDeadState(CURRENT_STATE);
                        } else
                            mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                    else
                        mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                } else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * Shared by BLACK_SMITH and SHARLATAN. Each confirm spends one use unless the count is -1,
     * whether or not the action was blocked.
     */
    private void exeBlackSmithSharlatan(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                } else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));

                if (currentTool.getCount() != -1)
                    currentTool.setCount(currentTool.getCount() - 1);

                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * When not blocked, the action goes to the target, and the first useToolFalses entry whose
     * attacker is the target's user is replayed by applying its tool action to that entry's
     * target. Only one entry is replayed, and only entries recorded earlier in the night can
     * match. A blocked Keshish is not recorded in useToolFalses.
     */
    private void exeKeshish(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());

                    // Attackers are matched by user id, so this works even if Sherlock swapped
                    // characters earlier in the night.
                    for (int i = 0; i < useToolFalses.size(); i++)
                        if (useToolFalses.get(i).getAttackRole().getUser().getId() == mTarget.getRole().getUser().getId()) {
                            useToolFalses.get(i).getTargetRole().getCharacter().getCharState().UseTool(useToolFalses.get(i).getOprTool());
                            break;
                        }
                }
                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * As in the Ghatel shot, a charID-16 target gets JokerShotMafia false before the action.
     * Unlike it, a use is spent on every confirm unless the count is -1.
     */
    private void exeSniper(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    if (mTarget.getRole().getCharacter().getCharID() == 16)
                        mTarget.getRole().getCharacter().getCharState().setJokerShotMafia(false);
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                } else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));

                if (currentTool.getCount() != -1)
                    currentTool.setCount(currentTool.getCount() - 1);

                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * A target in team 0 or team 2 takes the action. Any other target kills the executer instead:
     * live 0 and deadState CURRENT_STATE. A use is spent in both cases unless the count is -1.
     */
    private void exeKalantar(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    if (mTarget.getRole().getCharacter().getTeam() == 0 || mTarget.getRole().getCharacter().getTeam() == 2) {
                        if (mTarget.getRole().getCharacter().getCharID() == 16)
                            mTarget.getRole().getCharacter().getCharState().setJokerShotMafia(false);
                        mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                    } else {
                        currentExecuter.getRole().getCharacter().getCharState().setLive(0);
                        currentExecuter.getRole().setDeadState(CURRENT_STATE);
                    }
                } else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));

                if (currentTool.getCount() != -1)
                    currentTool.setCount(currentTool.getCount() - 1);

                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * Applies or logs the heal, counts a self-heal by user id, and logs the event. On a two-heal
     * night the first confirm clears isDoctorFirstSave, changes the head text, blocks the row just
     * healed and returns without touching the queue. The second confirm continues through
     * CheckIsAutoGod and pops the queue.
     */
    private void exeDoctor(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {
                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() == -1) {
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));
                } else {
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                }

                if (currentExecuter.getRole().getUser().getId() == mTarget.getRole().getUser().getId())
                    currentTool.setCountSelf(currentTool.getCountSelf() - 1);

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                //----------------------------------------------------------------------------------------------------------------------Two Heal
                if (needTwoSaveDoctor() && isDoctorFirstSave) {
                    // Cleared before returning, so the next tap on this step takes the closing
                    // path below.
                    isDoctorFirstSave = false;
                    ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText("دکتر نفر دوم رو انتخاب کنه");
                    // Blocks the row healed first so the second heal goes to another row. No stop
                    // message is set for it.
                    mTarget.setCanGive(-1);
                    adapter.notifyDataSetChanged();
                    return;
                }
                //----------------------------------------------------------------------------------------------------------------------Continue
                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                    @Override
                    public void setEvent() {
                        wakeUpList.remove(0);
                        GetUserExecuter();
                    }
                });
            }
        }));
    }

    /**
     * The action is applied even when the executer's useTool is -1; only the minesInq decrease
     * depends on that state. Example: an unblocked executer and a minesInq of 2 leave 1, while a
     * minesInq of 0 stays 0.
     */
    private void exeKaragah(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1 && mTarget.getRole().getCharacter().getCharState().getMinesInq() > 0)
                    mTarget.getRole().getCharacter().getCharState().setMinesInq(mTarget.getRole().getCharacter().getCharState().getMinesInq() - 1);

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                wakeUpList.remove(0);
                GetUserExecuter();

            }
        }));
    }

    /**
     * Standard shape: apply or log, record the event, and spend a use unless the count is -1.
     */
    private void exeKaragahVije(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {
                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1)
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                if (currentTool.getCount() != -1)
                    currentTool.setCount(currentTool.getCount() - 1);

                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * Picking a team-0 target whose charID is not 19 ends the group. Each living masType-1 row
     * except charID 19 gets live 0, is stamped out at CURRENT_STATE and moves to masType 2, and
     * the executer's tool list is replaced by an empty RealmList. The action is then applied to
     * the target in every case.
     */
    private void exeAhoora(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (mTarget.getRole().getCharacter().getTeam() == 0 && mTarget.getRole().getCharacter().getCharID() != 19) {
                    for (int i = 0; i < NightItems.size(); i++) {
                        // Set inside the loop, so it becomes true as soon as NightItems has at
                        // least one row.
                        masonDead = true;
                        if (NightItems.get(i).getRole().getCharacter().getCharState().getMasType() == 1 && NightItems.get(i).getWakeUpState() != -1 && NightItems.get(i).getRole().getCharacter().getCharID() != 19) {
                            NightItems.get(i).getRole().getCharacter().getCharState().setLive(0);
                            NightItems.get(i).getRole().setDeadState(CURRENT_STATE);
                            NightItems.get(i).getRole().getCharacter().getCharState().setMasType(2);
                        }
                    }
                    // With an empty tool list, the executer owns no tool ids, so StartWakeUp on a
                    // later night adds nothing for him.
                    currentExecuter.getRole().getCharacter().setTool(new RealmList<mTool_v2>());
                }
                //--------------------------------------------------------
                mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                //--------------------------------------------------------
                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * After the confirm, a second two-button box asks which kind of gun to give. OK applies the
     * tool action and spends a use; Cancel sets the target's haveGun to -1 and spends nothing.
     * Both paths play VoiceBekhab and continue through CheckIsAutoGod.
     */
    private void exeGunSmith(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).Button2EventNight(new Event2Box() {
                    @Override
                    public String getTitle() {
                        return "تفنگ اهدایی با تیر جنگی باشه یا مشقی ؟ بعد از انتخاب تفنگدار بخوابه";
                    }

                    @Override
                    public String getTxtOK() {
                        return "تیر جنگی";
                    }

                    @Override
                    public void setEventOK() {

                        mSoundManager.getGlobal().VoiceBekhab();
                        MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                            @Override
                            public void setEvent() {
                                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1)
                                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                                else
                                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                                if (currentTool.getCount() != -1)
                                    currentTool.setCount(currentTool.getCount() - 1);

                                wakeUpList.remove(0);
                                GetUserExecuter();
                            }
                        });
                    }

                    @Override
                    public String getTxtCancel() {
                        return "تیر مشقی";
                    }

                    @Override
                    public void setEventCancel() {

                        mSoundManager.getGlobal().VoiceBekhab();
                        MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                            @Override
                            public void setEvent() {
                                // A blocked executer is recorded in useToolFalses on this path
                                // too, with the tool's action, even though an unblocked one would
                                // only set haveGun.
                                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1)
                                    mTarget.getRole().getCharacter().getCharState().setHaveGun(-1);
                                else
                                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                                wakeUpList.remove(0);
                                GetUserExecuter();
                            }
                        });
                    }
                }, false));
            }
        }));
    }

    /**
     * The save sets the target's live to 1 directly instead of calling UseTool; a blocked angel is
     * recorded in useToolFalses instead.
     */
    private void exeAngel(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1)
                    mTarget.getRole().getCharacter().getCharState().setLive(1);
                else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                if (currentTool.getCount() != -1)
                    currentTool.setCount(currentTool.getCount() - 1);

                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * Standard shape: the action goes to a target that is already out, and what UseTool does with
     * it is up to the character state. A use is spent unless the count is -1.
     */
    private void exeConstantine(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1)
                    mTarget.getRole().getCharacter().getCharState().UseTool(currentTool.getAction());
                else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                if (currentTool.getCount() != -1)
                    currentTool.setCount(currentTool.getCount() - 1);

                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    /**
     * A team-0 target gets kaneFindMafia stamped with CURRENT_STATE, and the executer's kaneDead
     * is set two states ahead. At state 5 it becomes 7, and GoToDay marks him out on the night
     * whose CURRENT_STATE is 7.
     */
    private void exeKane(final RoleNightModel mTarget, String strBtn) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), currentTool, currentExecuter.getRole(), mTarget.getRole(), strBtn, new Event1Box() {
            @Override
            public void setEvent() {

                if (currentExecuter.getRole().getCharacter().getCharState().getUseTool() != -1) {
                    if (mTarget.getRole().getCharacter().getTeam() == 0) {
                        mTarget.getRole().getCharacter().getCharState().setKaneFindMafia(CURRENT_STATE);
                        currentExecuter.getRole().getCharacter().getCharState().setKaneDead(CURRENT_STATE + 2);
                    }
                } else
                    useToolFalses.add(new UseToolFalseEvent_v2(currentExecuter.getRole(), mTarget.getRole(), currentTool.getAction()));

                events.add(new mEvent_v2(currentTool, currentExecuter.getRole(), mTarget.getRole()));
                if (currentTool.getCount() != -1)
                    currentTool.setCount(currentTool.getCount() - 1);

                // Stored whatever the outcome above, so GoToDay's undo-and-refund check covers any
                // Kane use made this night.
                KANE_USE_TOOL = true;
                _executerKane = currentExecuter.getRole();
                _targetKane = mTarget.getRole();
                _toolKane = currentTool;

                wakeUpList.remove(0);
                GetUserExecuter();
            }
        }));
    }

    //---------------------------------------------------------------------------------------Other
    private void showCharacterToUse(TextView txtRoleExecuter, ImageView imgRoleExecuter) {
        // Shows who is acting and refreshes the list, so the canGive and wakeUpState values the
        // caller just set appear on screen.
        txtRoleExecuter.setVisibility(View.VISIBLE);
        txtRoleExecuter.setText(currentExecuter.getRole().getUser().getName());

        imgRoleExecuter.setVisibility(View.VISIBLE);
        imgRoleExecuter.setImageResource(ResourceManager.initCharacter(currentExecuter.getRole().getCharacter()).getSmallImg());
        adapter.notifyDataSetChanged();
    }

    /**
     * A one-button box that closes the step: its button goes through CheckIsAutoGod, then pops the
     * queue and calls GetUserExecuter. It is shared by dead executers, used-up counts, empty
     * target lists and the zoodiak skip.
     */
    public void DeadExecuterMessage(String msg) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).OneButtonForDeadExecuter(msg, new Event1Box() {
            @Override
            public void setEvent() {

                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                    @Override
                    public void setEvent() {
                        wakeUpList.remove(0);
                        GetUserExecuter();
                    }
                });
            }
        }, false));
    }

    /**
     * Same as DeadExecuterMessage but passes true as the last flag to OneButtonForDeadExecuter.
     * Only the mafia step uses it, when its row is fixed at -1.
     */
    public void DeadAllMafiaMessage(String msg) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).OneButtonForDeadExecuter(msg, new Event1Box() {
            @Override
            public void setEvent() {

                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                    @Override
                    public void setEvent() {
                        wakeUpList.remove(0);
                        GetUserExecuter();
                    }
                });
            }
        }, true));
    }

    /**
     * An executer is stopped when his useTool is -1 and matador mode is on, or when he has
     * salakhi. In any other case a blocked executer still picks, and his exe* method records the
     * action in useToolFalses instead of applying it.
     */
    private boolean CheckPunish() {
        boolean isBlocked = currentExecuter.getRole().getCharacter().getCharState().getUseTool() == -1;
        boolean isMatador = mLocalData.IsMatador(requireContext());
        boolean hasSalakhi = currentExecuter.getRole().getCharacter().getCharState().getHasSalakhi() > 0;
        // On true the message is already showing and will pop the queue, so every caller returns
        // at once.
        if ((isBlocked && isMatador) || hasSalakhi) {
            PunishExecuterMessage("با نمایش این علامت به " + currentExecuter.getRole().getCharacter().getName() + " اعلام کن که نمیتونه عملیاتش رو انجام بده");
            return true;
        }
        return false;
    }

    /**
     * Shows the given text with one button that goes through CheckIsAutoGod, pops the queue and
     * calls GetUserExecuter.
     */
    private void PunishExecuterMessage(String msg) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), msg, new Event1Box() {
            @Override
            public void setEvent() {

                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                    @Override
                    public void setEvent() {
                        wakeUpList.remove(0);
                        GetUserExecuter();
                    }
                });
            }
        }));
    }

    /**
     * Yes does nothing beyond closing the box, so the step goes on with the row tap the caller set
     * up. No skips the step through CheckIsAutoGod. strUseCount sits on its own line under the
     * question and may be empty.
     */
    private void UseQuestion(final String charName, final String strUseCount) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).Button2EventNight(new Event2Box() {
            @Override
            public String getTitle() {
                return charName + " میخواد از قابلیتش استفاده کنه ؟\n" + strUseCount;
            }

            @Override
            public String getTxtOK() {
                return "بله،استفاده میکنه";
            }

            // Left empty on purpose in the flow: the step does not end here but in the exe* method
            // the row tap reaches.
            @Override
            public void setEventOK() {

            }

            @Override
            public String getTxtCancel() {
                return "نه!";
            }

            @Override
            public void setEventCancel() {
                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                    @Override
                    public void setEvent() {
                        wakeUpList.remove(0);
                        GetUserExecuter();
                    }
                });
            }
        }, false));
    }

    /**
     * Same two buttons as UseQuestion, but the whole title comes from BeginAngel and lists the
     * names that can be saved.
     */
    private void UseQuestionAngel(final String strUseQuestion) {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).Button2EventNight(new Event2Box() {
            @Override
            public String getTitle() {
                return strUseQuestion;
            }

            @Override
            public String getTxtOK() {
                return "بله،استفاده میکنه";
            }

            @Override
            public void setEventOK() {

            }

            @Override
            public String getTxtCancel() {
                return "نه!";
            }

            @Override
            public void setEventCancel() {
                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                    @Override
                    public void setEvent() {
                        wakeUpList.remove(0);
                        GetUserExecuter();
                    }
                });
            }
        }, false));
    }

    /**
     * Slides the panel down. In auto-god mode GoToDay runs at once; otherwise the panel comes back
     * with new texts, and the button is wired to GoToDay only after the slide-up ends.
     */
    public void FinishNightGoToDay() {
        parent.findViewById(R.id.btnGoState).setClickable(false);
        mAnimation.ToastEndToDownAnim(parent.findViewById(R.id.RelBottom), 300, 0).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Returns before the button is shown again, so in auto-god mode it stays hidden
                // from the last step onward.
                if (mLocalData.IsAutoGod(parent.getContext())) {
                    GoToDay();
                    return;
                }

                parent.findViewById(R.id.btnGoState).setVisibility(View.VISIBLE);

                ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText("شب به پایان رسید");
                ((TextView) parent.findViewById(R.id.btnGoState)).setText("بریم روز");

                mAnimation.ToastFromDownAnim(parent.findViewById(R.id.RelBottom), 300, 0).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.findViewById(R.id.btnGoState).setClickable(true);
                        parent.findViewById(R.id.btnGoState).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mAnimation.PressClick(view);
                                GoToDay();
                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Any role at live 0 or below that holds at least one heal is set back to live 1. It runs over
     * RoleSelected, not NightItems, and is called twice: before the angel step and again at the
     * start of GoToDay, so heals given after the angel still count.
     */
    private void BroadCastHealBeforeFereshte() {
        for (int i = 0; i < RoleSelected.size(); i++) {
            if (RoleSelected.get(i).getCharacter().getCharState().getLive() <= 0 && RoleSelected.get(i).getCharacter().getCharState().getHaveHeal() >= 1) {
                RoleSelected.get(i).getCharacter().getCharState().setLive(1);
            }
        }
    }

    /**
     * Settles the night in a fixed order: heals, revivals, death stamps, the Kane death, the Kane
     * undo, then AnalysGame.CheckFinish. Revivals run before the death loop, so a revived role
     * with live 1 is not stamped out again.
     */
    private void GoToDay() {
        BroadCastHealBeforeFereshte();
        //--------------------------------------------------------------------zendeshode
        for (int i = 0; i < RoleSelected.size(); i++) {
            // A revived role gets deadState 0, live 1 and dayShield 0. A revived team-0 role makes
            // CheckLiveMafiaWithOutShot run for every team-0 role that is still out.
            if (RoleSelected.get(i).getCharacter().getCharState().getZendeShode() > 0) {
                RoleSelected.get(i).setDeadState(0);//---------------------------------------------dead
                RoleSelected.get(i).getCharacter().getCharState().setLive(1);// make Live
                RoleSelected.get(i).getCharacter().getCharState().setDayShield(0);// make Zero Shield
                if (RoleSelected.get(i).getCharacter().getTeam() == 0)
                    CheckLiveMafiaWithOutShot();
            }
        }
        //--------------------------------------------------------------------
        for (int i = 0; i < RoleSelected.size(); i++) {
            //------------------------------------------------Live
            if (RoleSelected.get(i).getCharacter().getCharState().getLive() <= 0 && RoleSelected.get(i).getDeadState() == 0) {
                // A role at live 0 or below that is not yet out is stamped with CURRENT_STATE,
                // then AnalysGame.CheckShotMafiaToolDead gets it with the full role list.
                RoleSelected.get(i).setDeadState(CURRENT_STATE);
                AnalysGame.CheckShotMafiaToolDead(RoleSelected.get(i), RoleSelected);
            }
            //------------------------------------------------Salakhi
            if (RoleSelected.get(i).getCharacter().getCharState().getHasSalakhi() > 0 && RoleSelected.get(i).getDeadState() == 0) {
                // Salakhi is a death on its own, even when live is still above 0. The deadState
                // test keeps a role already stamped above from being handled twice.
                RoleSelected.get(i).setDeadState(CURRENT_STATE);
                AnalysGame.CheckShotMafiaToolDead(RoleSelected.get(i), RoleSelected);
            }
            //------------------------------------------------Kane
            if (RoleSelected.get(i).getCharacter().getCharState().getKaneDead() == CURRENT_STATE && RoleSelected.get(i).getDeadState() == 0)
                RoleSelected.get(i).setDeadState(CURRENT_STATE);
        }
        //-------------------------------------------------------Kane: undo and refund if executer or target is out
        if (KANE_USE_TOOL) {
            // This runs after deaths are stamped for this night. If Kane or his target has any
            // dead state by then, the finding and Kane's own death mark are cleared and the used
            // charge is given back. Example: a count of 0 after use becomes 1 again.
            if (_executerKane.getDeadState() != 0 || _targetKane.getDeadState() != 0) {
                _targetKane.getCharacter().getCharState().setKaneFindMafia(0);
                _executerKane.getCharacter().getCharState().setKaneDead(0);
                _toolKane.setCount(_toolKane.getCount() + 1);
            }
        }
        //-------------------------------------------------------------Finish
        AnalysGame.CheckFinish(UserSelected, SelectedCharacter, RoleSelected, CharIDs, events, new AnalysGame.Finishing() {
            @Override
            public void onNotFinish() {
                // The day starts only when CheckFinish reports the game is not over, and it
                // receives the night's events and masonDead.
                AnalysGame.GoToDay(RoleSelected, SelectedCharacter, UserSelected, CharIDs, events, masonDead);
            }
        });

    }

    /**
     * Runs the shot-tool check for every team-0 role that is out. GoToDay calls it when a team-0
     * role is revived.
     */
    public void CheckLiveMafiaWithOutShot() {
        for (int i = 0; i < RoleSelected.size(); i++)
            if (RoleSelected.get(i).getDeadState() != 0 && RoleSelected.get(i).getCharacter().getTeam() == 0)
                AnalysGame.CheckShotMafiaToolDead(RoleSelected.get(i), RoleSelected);
    }

    /**
     * Acts only during the mafia-shot step. GetUserExecuter runs again without popping the queue,
     * so the MAFIA_SHOT id is looked up afresh and the step restarts with whichever row now holds
     * it.
     */
    public void CheckMafiaShotIfKickExecuter() {
        if (currentTool != null && currentTool.getId() == mTool_v2.MAFIA_SHOT)
            GetUserExecuter();
    }

    //--------------------------------------------------------------------------ShowCases Help
    private void CheckHelp() {
        // The tutorial shows only while the stored flag for this screen is unset.
        if (mHelpStorage.getNight(parent.getContext()))
            return;

        // The flag is stored before the tutorial is built and set back to false if building it
        // throws, so a failed attempt is retried the next time the screen opens.
        mHelpStorage.SetNight(parent.getContext(), true);
        try {
            List<ShowCaseItem> showCaseList = new ArrayList<>();
            showCaseList.add(new ShowCaseItem(parent.findViewById(R.id.btnRefreshNight), "شروع مجدد شب", "اگه توی هر مرحله از شب اشتباهی رخ داد میتونی با لمس این دکمه شب رو مجددا آغاز کنی!"));
            ShowCase.setTargets(showCaseList, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetNight(parent.getContext(), false);
        }
    }

    //-------------------------------------------------------------------------------onBackPress
    @Override
    public void mBackPressed() {
        // After the base handling, a back press becomes a tap on the menu button wired by
        // FragDaySpeak.setBtnMenu in OnStart.
        super.mBackPressed();
        parent.findViewById(R.id.btnMenu).callOnClick();
    }

}
