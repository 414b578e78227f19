/*
 * Runs the daytime talk phase of a saved game. onCreate copies the shared player, role and
 * character lists from SingletonGame, and onViewCreated starts the day audio and calls OnStart.
 * OnStart reads the saved state list, builds one card per player and a list of night events, then
 * shows them in a message box. The accept button goes through CheckFinish to a confirmation that
 * writes the lists back to SingletonGame and opens FragDayVote. The static setBtnMenu builds the
 * menu that can undo the last saved state or leave the game, and help overlays are shown once,
 * tracked by flags in mHelpStorage.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeak;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.Event2Box;
import ir.taldevia.mafiaclassic.Event3Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.NumberToText;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak_Role_Item.ModelSpeak;
import ir.taldevia.mafiaclassic.Main.DaySpeak.RelDeadNight_Item.ModelEventNight;
import ir.taldevia.mafiaclassic.Main.DaySpeak.ShotGun.FragShotGun;
import ir.taldevia.mafiaclassic.Main.DayVote.FragDayVote;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Intro.FragIntro;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.Main.Night.FragNight;
import ir.taldevia.mafiaclassic.Main.Night._AdapterNight;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.Start.FragSplash;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

/**
 * The getters below return the fields themselves, not copies, so the adapter and this fragment
 * work on the same list objects.
 */
public class FragDaySpeak extends mFragment implements _RoleDaySpeakAdapter.SpeakParent, KickFace
{
    public View parent;
    /**
     * The empty list is only a start value; onCreate replaces it with the list from SingletonGame.
     */
    public List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    public List<User> UserSelected;
    public List<Role_v2> RoleSelected;
    public List<Integer> CharIDs;
    /**
     * Copy of RoleSelected taken in onCreate, before OnStart adds 100 to any salakhi counter.
     */
    public List<Role_v2> cloneRoleForRefresh;
    _RoleDaySpeakAdapter adapter;
    /**
     * Size of the saved state list when OnStart ran; the dead, kane and event checks compare
     * stored state numbers against it and against CURRENT_STATE - 1.
     */
    int CURRENT_STATE;
    /**
     * Living speaker cards in loop order, followed by all dead and salakhi cards; CheckFinish
     * scans it for cards still in state 0.
     */
    List<ModelSpeak> SpeakItems = new ArrayList<>();
    public boolean masonDeads = false;
    /**
     * Set only when CURRENT_STATE is not 2; otherwise it stays 0 and is never used.
     */
    int defBound;
    /**
     * Holds the first view passed to setHelpView; any later view is ignored.
     */
    View helpView;

    @Override
    public List<mCharacter_v2> getSelectedCharacter()
    {
        return SelectedCharacter;
    }

    @Override
    public List<User> getUserSelected()
    {
        return UserSelected;
    }

    @Override
    public List<Role_v2> getRoleSelected()
    {
        return RoleSelected;
    }

    @Override
    public int getCurrentState()
    {
        return CURRENT_STATE;
    }

    @Override
    public List<Integer> getCharIDs()
    {
        return CharIDs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The lists must be loaded here, before onViewCreated, because OnStart reads all of them.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
        RoleSelected = SingletonGame.getGlobal().getRoleSelected();
        CharIDs = SingletonGame.getGlobal().getCharIDs();
        masonDeads = SingletonGame.getGlobal().isMasonDeads();
        cloneRoleForRefresh = Setting.copyListRole(RoleSelected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Kept in a field because every later handler finds its views through parent.
        parent = inflater.inflate(R.layout.frag_day_speak, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ((RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadDay).getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen._5sdp), Setting.getStatusBarHeight(parent.getContext()) + getResources().getDimensionPixelSize(R.dimen._2sdp), getResources().getDimensionPixelSize(R.dimen._5sdp), 0);
        // The spacer takes the navigation bar height, and the header above it is pushed down by
        // the status bar height plus a small margin, so content stays clear of both system bars.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        mSoundManager.getGlobal().StartDayMedia();
        OnStart();
    }

    private void OnStart()
    {
        int i;
        RelDeadNight_Item.ModelEventNight revivedEvent = null;
        int speakerCount = 0;
        RelDeadNight_Item.ModelEventNight salakhiEvent = null;
        RelDeadNight_Item.ModelEventNight kaneEvent = null;
        RelDeadNight_Item.ModelEventNight silentEvent = null;
        RelDeadNight_Item.ModelEventNight extraTimeEvent = null;
        RelDeadNight_Item.ModelEventNight gunEvent = null;
        List<ModelEventNight> showListDead = new ArrayList<>();
        List<ModelSpeak> showListDeadSpe = new ArrayList<>();

        final RealmList<State_v2> stateList = mLocalData.getLastGame().getStateList();
        // Integer division: 5 saved states give day 2, and 4 also give day 2.
        int day = stateList.size() / 2;
        CURRENT_STATE = stateList.size();

        // No night adapter exists on this screen, so null is passed for it.
        FragDaySpeak.setBtnMenu(parent.findViewById(R.id.btnMenu), CURRENT_STATE, RoleSelected, CharIDs, UserSelected, SelectedCharacter, null);

        TextView txtTitleDay = parent.findViewById(R.id.txtTitleDay);
        txtTitleDay.setText("روز " + NumberToText.Convert(day) + " - صحبت");

        SetAcceptButton();

        // Each role is checked once. The first branch that matches decides whether the player gets
        // a card and which state that card has.
        for (i = 0; i < RoleSelected.size(); i++)
        {
            FragDaySpeak_Role_Item.ModelSpeak modelSpeak = null;
            // Salakhi players go only to the dead list with state 2. modelSpeak stays null and
            // speakerCount is not raised, so they do not count towards defBound.
            if (RoleSelected.get(i).getCharacter().getCharState().getHasSalakhi() > 0 && RoleSelected.get(i).getCharacter().getCharState().getHasSalakhi() < 100)
            {
                // adding 100 marks the salakhi as already announced
                RoleSelected.get(i).getCharacter().getCharState().setHasSalakhi(RoleSelected.get(i).getCharacter().getCharState().getHasSalakhi() + 100);
                salakhiEvent = new RelDeadNight_Item.ModelEventNight(RoleSelected.get(i).getCharacter().getCharID(), RoleSelected.get(i).getCharacter().getTeam(), RoleSelected.get(i).getUser().getName(), RoleSelected.get(i).getCharacter().getName(), 5);
                mSoundManager.getGlobal().VoiceSalakhi();
                // A salakhi player gets only a card in state 2, added with the dead players.
                showListDeadSpe.add(new ModelSpeak(RoleSelected.get(i), 2, CURRENT_STATE));
            } else
            {
                // speakerCount counts the living speaker cards, one per branch that sets modelSpeak.
                if (RoleSelected.get(i).getCharacter().getCharState().getZendeShode() > 0)
                {
                    // A revived player matches before the kane and dead checks, so they get a
                    // speaking card in state 0 even if a dead state is also set.
                    revivedEvent = new RelDeadNight_Item.ModelEventNight(RoleSelected.get(i).getCharacter().getCharID(), RoleSelected.get(i).getCharacter().getTeam(), RoleSelected.get(i).getUser().getName(), RoleSelected.get(i).getCharacter().getName(), 4);
                    modelSpeak = new ModelSpeak(RoleSelected.get(i), 0, CURRENT_STATE);
                    speakerCount++;
                } else if (RoleSelected.get(i).getCharacter().getCharState().getKaneFindMafia() == CURRENT_STATE - 1)
                {
                    // Matches only when the stored value equals the previous state number: with 7
                    // saved states, a value of 6 matches.
                    kaneEvent = new RelDeadNight_Item.ModelEventNight(RoleSelected.get(i).getCharacter().getCharID(), RoleSelected.get(i).getCharacter().getTeam(), RoleSelected.get(i).getUser().getName(), RoleSelected.get(i).getCharacter().getName(), 6);
                    modelSpeak = new ModelSpeak(RoleSelected.get(i), 0, CURRENT_STATE);
                    speakerCount++;
                } else if (RoleSelected.get(i).getDeadState() > 0)
                {
                    // Every dead player gets a state-2 card. Only those who died in the previous
                    // state also go into the announcement list: with CURRENT_STATE 5, a dead state
                    // of 4 is announced, while a dead state of 2 only gets a card.
                    showListDeadSpe.add(new ModelSpeak(RoleSelected.get(i), 2, CURRENT_STATE));
                    if (RoleSelected.get(i).getDeadState() == CURRENT_STATE - 1)
                    {
                        showListDead.add(new ModelEventNight(RoleSelected.get(i).getCharacter().getCharID(), RoleSelected.get(i).getCharacter().getTeam(), RoleSelected.get(i).getUser().getName(), RoleSelected.get(i).getCharacter().getName(), 0));
                    }
                } else if (RoleSelected.get(i).getCharacter().getCharState().getSpeak() == -1)
                {
                    // A silenced player gets a state-3 card. It still counts in speakerCount, so
                    // it raises defBound, but CheckFinish does not treat it as unfinished because
                    // it only looks for state 0.
                    modelSpeak = new ModelSpeak(RoleSelected.get(i), 3, CURRENT_STATE);
                    speakerCount++;
                    silentEvent = new RelDeadNight_Item.ModelEventNight(RoleSelected.get(i).getCharacter().getCharID(), RoleSelected.get(i).getCharacter().getTeam(), RoleSelected.get(i).getUser().getName(), RoleSelected.get(i).getCharacter().getName(), 1);
                } else if (RoleSelected.get(i).getCharacter().getCharState().getSpeak() == 1 && RoleSelected.get(i).getCharacter().getCharState().getUseTool() == 1)
                {
                    // A player with speak 1 and useTool 1 talks normally, with state 0, and is
                    // also reported through extraTimeEvent.
                    modelSpeak = new ModelSpeak(RoleSelected.get(i), 0, CURRENT_STATE);
                    speakerCount++;
                    extraTimeEvent = new RelDeadNight_Item.ModelEventNight(RoleSelected.get(i).getCharacter().getCharID(), RoleSelected.get(i).getCharacter().getTeam(), RoleSelected.get(i).getUser().getName(), RoleSelected.get(i).getCharacter().getName(), 2);
                } else
                {
                    // Every other living player gets a plain state-0 speaking card.
                    modelSpeak = new ModelSpeak(RoleSelected.get(i), 0, CURRENT_STATE);
                    speakerCount++;
                }
            }

            // Only players with dead state 0 and a non-zero gun value qualify. For a salakhi
            // player, modelSpeak is still null at this point.
            if (RoleSelected.get(i).getDeadState() == 0 && RoleSelected.get(i).getCharacter().getCharState().getHaveGun() != 0)
            {
                // Each event variable holds one player, so a later match in the loop replaces an
                // earlier one.
                gunEvent = new RelDeadNight_Item.ModelEventNight(RoleSelected.get(i).getCharacter().getCharID(), RoleSelected.get(i).getCharacter().getTeam(), RoleSelected.get(i).getUser().getName(), RoleSelected.get(i).getCharacter().getName(), 3);
                // Each call replaces the button's click listener, so the card captured for
                // FragShotGun is the one from the last gun holder in loop order.
                GunView(modelSpeak);
            }
            // Salakhi and dead players leave modelSpeak null here, because their cards were
            // already added to showListDeadSpe.
            if (modelSpeak != null) SpeakItems.add(modelSpeak);
        }
        // Dead cards are appended after all living speakers, so they come last in the adapter.
        SpeakItems.addAll(showListDeadSpe);
        adapter = new _RoleDaySpeakAdapter(SpeakItems, this, this);
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVRoles), adapter, 3);
        // Each insert at index 0 goes in front of the last, so revivedEvent ends up first, then
        // salakhiEvent, then the deaths, then kaneEvent, silentEvent, extraTimeEvent and gunEvent.
        if (salakhiEvent != null) showListDead.add(0, salakhiEvent);
        if (revivedEvent != null) showListDead.add(0, revivedEvent);
        if (kaneEvent != null) showListDead.add(kaneEvent);
        if (silentEvent != null) showListDead.add(silentEvent);
        if (extraTimeEvent != null) showListDead.add(extraTimeEvent);
        if (gunEvent != null) showListDead.add(gunEvent);

        // With exactly two saved states no night-result box is shown, and nothing in this method
        // calls CheckGunHelp.
        if (CURRENT_STATE != 2)
        {
            // defBound is half of speakerCount rounded up: 7 speakers give 4, 6 give 3.
            if (speakerCount % 2 == 0) defBound = speakerCount / 2;
            else
                defBound = ((speakerCount / 2) + 1);
            // The box opens 600 ms after OnStart. The box receives both the announcement list and
            // the dead-card list, and a callback that runs CheckGunHelp.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(FragDaySpeak.this.parent.getContext(), showListDead, showListDeadSpe, masonDeads, defBound, new Event1Box()
                    {
                        @Override
                        public void setEvent()
                        {
                            CheckGunHelp();
                        }
                    }));
                }
            }, 600);
        }
    }

    public _RoleDaySpeakAdapter getAdapter()
    {
        return adapter;
    }

    private void GunView(ModelSpeak modelSpeak)
    {
        // The shot-gun button becomes visible only when at least one living player has a gun.
        parent.findViewById(R.id.btnShotGunRefresh).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.btnShotGunRefresh).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                // FragShotGun receives this fragment and the same SpeakItems list object that the
                // adapter and CheckFinish read.
                MainActivity.getGlobal().AddFrag(new FragShotGun().SetParent(FragDaySpeak.this, SpeakItems, modelSpeak));
            }
        });
    }

    private void SetAcceptButton()
    {
        TextView btnAccept = parent.findViewById(R.id.btnGoState);
        // The label is set in code on every start instead of being left to the layout.
        btnAccept.setText("پایان صحبت");
        btnAccept.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);
                // The accept button never moves to voting directly; it always goes through the
                // CheckFinish confirmation.
                CheckFinish();
            }
        });
    }

    @Override
    public void CheckFinish()
    {
        // exText stays empty unless some card is still in state 0. The first such card sets the
        // warning and stops the loop. With no cards at all, no warning is added.
        String exText = "";
        for (int i = 0; i < SpeakItems.size(); i++)
        {
            if (SpeakItems.get(i).getState() == 0)
            {
                exText = "هنوز همه افراد صحبت نکرده اند\n";
                break;
            }
        }
        mSoundManager.getGlobal().ActionOpen();
        // A final copy is needed so that the anonymous Event2Box can capture the text.
        final String finalExText = exText;
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).Button2Event(new Event2Box()
        {
            @Override
            public String getTitle()
            {
                // The warning, when present, goes in front of the fixed question in the box title.
                return finalExText + "آیا برای ورود به رای گیری مطمئن هستید ؟";
            }

            @Override
            public String getTxtOK()
            {
                return "بریم رای گیری!";
            }

            @Override
            public void setEventOK()
            {
                mSoundManager.getGlobal().ActionSelect();
                // All four lists are handed back to SingletonGame before this fragment is replaced
                // with FragDayVote.
                SingletonGame.getGlobal().setUserSelected(UserSelected);
                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                SingletonGame.getGlobal().setRoleSelected(RoleSelected);
                SingletonGame.getGlobal().setCharIDs(CharIDs);
                MainActivity.getGlobal().FinishFragStartFrag(new FragDayVote());
            }

            @Override
            public String getTxtCancel()
            {
                return "بیخیال";
            }

            @Override
            public void setEventCancel()
            {
                // Cancel only plays a sound and changes no game data.
                mSoundManager.getGlobal().ActionSelect();
            }
        }, true));
    }

    /**
     * Swaps the gun button's icon and rebinds its click. The new click asks for confirmation and
     * then calls FragSplash.GoToFragment(false).
     */
    public void ChangeGunViewToRefresh()
    {
        ((ImageView) parent.findViewById(R.id.btnShotGunRefresh)).setImageResource(R.drawable.ic_refresh_night);
        parent.findViewById(R.id.btnShotGunRefresh).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(FragDaySpeak.this.parent.getContext()).ButtonWithEvent("تمام صحبت های انجام شده و شلیک تفنگ به حالت اولیه خود در آغاز روز بازمیگردد ، آیا مطمئن هستید ؟", "بله ، مطمئنم", true, new Event1Box()
                {
                    @Override
                    public void setEvent()
                    {
                        FragSplash.GoToFragment(false);
                    }
                }));
            }
        });
    }

    /**
     * Static, and given every list as a parameter, so it keeps no reference to a FragDaySpeak. On
     * this screen the adapter argument is null.
     */
    public static void setBtnMenu(final View btnMenu, final int stateSize, final List<Role_v2> RoleSelected, final List<Integer> CharIDs, final List<User> UserSelected, final List<mCharacter_v2> SelectedCharacter, final _AdapterNight adapter)
    {
        btnMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(btnMenu.getContext(), RoleSelected, adapter, new Event3Box()
                {
                    @Override
                    public String getTxtOK1()
                    {
                        // The parity of stateSize picks the label: an even count gets one label,
                        // an odd count the other.
                        if (stateSize % 2 == 0) return "بازگشت به شب گذشته";
                        else return "بازگشت به روز گذشته";
                    }

                    @Override
                    public void setEventOK1()
                    {
                        List<Role_v2> cloneR;
                        // Removes the last saved state. A new list is made from that state's roles
                        // and becomes RoleSelected, and its estelam model is restored too.
                        final State_v2 state = mLocalData.removeOneStateCurrentGame();
                        cloneR = new ArrayList<>(state.getRoles());
                        SingletonGame.getGlobal().setUserSelected(UserSelected);
                        SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                        SingletonGame.getGlobal().setRoleSelected(cloneR);
                        SingletonGame.getGlobal().setEstelamMode(state.getEstelamModel());
                        SingletonGame.getGlobal().setCharIDs(CharIDs);
                        // stateSize is the count before the removal. With 2 the game goes back to
                        // FragIntro, with an odd count such as 5 to FragDaySpeak, and with an even
                        // count such as 4 to FragNight.
                        if (stateSize == 2) MainActivity.getGlobal().FinishFragStartFrag(new FragIntro());
                        else if (stateSize % 2 != 0)
                            MainActivity.getGlobal().FinishFragStartFrag(new FragDaySpeak());
                        else MainActivity.getGlobal().FinishFragStartFrag(new FragNight());
                    }

                    @Override
                    public String getTxtOK2()
                    {
                        return "خروج از بازی";
                    }

                    @Override
                    public void setEventOK2()
                    {
                        // Leaving the game marks the current game finished, stops the main audio,
                        // clears the cast list and opens FragMain on the game tab.
                        mLocalData.setFinishCurrentGame();
                        mSoundManager.getGlobal().StopMain();
                        SingletonGame.getGlobal().setCasts(new ArrayList<>());
                        MainActivity.getGlobal().FinishFragStartFrag(new FragMain().SetTab(R.id.btnGame));
                    }

                    @Override
                    public String getTxtCancel()
                    {
                        return "لغو";
                    }

                    // Cancel is intentionally empty; the menu box handles its own closing.
                    @Override
                    public void setEventCancel()
                    {
                    }
                }));
            }
        });
    }

    @Override
    public boolean isDefence()
    {
        // Always false on this screen. The adapter can use this through SpeakParent to tell the
        // talk phase from a defence phase.
        return false;
    }

    @Override
    public void setHelpView(View view)
    {
        // Only the first view is kept. CheckHelp is posted so it runs on a later pass of the main
        // loop, after the caller has returned.
        if (helpView == null)
        {
            helpView = view;
            new Handler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    FragDaySpeak.this.CheckHelp();
                }
            });
        }
    }

    private void CheckHelp()
    {
        // The flag is set before the overlay is built. If building it throws, the flag is cleared
        // again so the help can be tried on the next day screen.
        if (mHelpStorage.getDay(parent.getContext())) return;
        mHelpStorage.SetDay(parent.getContext(), true);
        try
        {
            List<ShowCaseItem> targets = new ArrayList<>();
            targets.add(new ShowCaseItem(parent.findViewById(R.id.btnMenu), "منو", "وقتی این نقطه ها رو لمس کنی میتونی وضعیت بازی رو ببینی ، اگه اشتباه کردی و لازم شد برگردی به شب یا روز قبلی ، میتونی از اینجا این کارو انجام بدی!"));
            targets.add(new ShowCaseItem(helpView, "حذف سریع", "اگه میخوای نقش یک بازیکن رو ببینی و یا بخوای از بازی حذفش کنی ( دلایل انضباطی ) ، میتونی روی کارت بازیکن دستتو نگه داری و ازونجا اینکارو انجام بدی!"));
            ShowCase.setTargets(targets, null);
        } catch (Exception e)
        {
            e.printStackTrace();
            mHelpStorage.SetDay(parent.getContext(), false);
        }
    }

    private void CheckGunHelp()
    {
        // Gun help appears only if it has not been shown before and the gun button is visible,
        // which means some living player holds a gun. The flag is reset on failure, as in
        // CheckHelp.
        if (!mHelpStorage.getUseGun(parent.getContext()) && parent.findViewById(R.id.btnShotGunRefresh).getVisibility() == View.VISIBLE)
        {
            mHelpStorage.SetUseGun(parent.getContext(), true);
            try
            {
                List<ShowCaseItem> targets = new ArrayList<>();
                targets.add(new ShowCaseItem(parent.findViewById(R.id.btnShotGunRefresh), "استفاده از تفنگ", "برای شلیک بازیکنی که تفنگدار بهش تفنگ داده میتونی از این قسمت استفاده کنی!"));
                ShowCase.setTargets(targets, null);
            } catch (Exception e)
            {
                e.printStackTrace();
                mHelpStorage.SetUseGun(parent.getContext(), false);
            }
        }
    }

    @Override
    public void mBackPressed()
    {
        super.mBackPressed();
        // The back key opens the same menu as btnMenu instead of leaving the screen directly.
        parent.findViewById(R.id.btnMenu).callOnClick();
    }
}
