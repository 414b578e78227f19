/*
 * Lets the player pick role cards and a player count, then decides whether the game may go on to
 * entering names. onCreate takes the count and the current selection from SingletonGame.
 * onViewCreated fits the layout to the system bars, and OnStart sets up the two card lists and the
 * count picker. Each change to the selection or the count goes through ManageMessage. When there
 * are fewer cards than players it hides Next at once; otherwise a worker thread judges the team
 * balance and posts the verdict and the Next button state to the UI thread. Next and back both
 * persist the selection through SaveCharacter.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;


import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.DefaultSetting_v3;
import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Names.FragInputNames;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragSelectChar extends mFragment {
    /**
     * Player count; ManageMessage compares it with the selection size, and it only counts as
     * enough when the selection size is at least this number.
     */
    private int UserCount = 0;
    /**
     * Current selection, read by the header list, ManageMessage, the Next handler and
     * SaveCharacter; changeSelectedCharacter replaces it.
     */
    private List<mCharacter_v2> SelectedCharacter = new ArrayList<>();



    public int getUserCount() {
        return UserCount;
    }

    public List<mCharacter_v2> getSelectedCharacter() {
        return SelectedCharacter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the game's cast list each time the fragment is created, so the game starts this
        // step with no cast.
        SingletonGame.getGlobal().setCasts(new ArrayList<>());
        UserCount =  SingletonGame.getGlobal().getUserCount();
        // Later changes go through this field, and Next hands it back to SingletonGame through
        // setSelectChar.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
    }

    /**
     * Root view kept from onCreateView; every findViewById lookup in this class goes through it,
     * so no method that touches views may run before onCreateView.
     */
    View parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return parent = inflater.inflate(R.layout.frag_begin_selectchar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pushes the selected-cards strip and the empty-selection label below the status bar by
        // giving both a top margin equal to its height.
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout.LayoutParams)parent.findViewById(R.id.RVSelectedCards).getLayoutParams()).setMargins(0,Setting.getStatusBarHeight(parent.getContext()),0,0);
        ((RelativeLayout.LayoutParams)parent.findViewById(R.id.txtEmptyStone).getLayoutParams()).setMargins(0,Setting.getStatusBarHeight(parent.getContext()),0,0);
        // Sizes the bottom spacer to the navigation bar so controls are not covered by it.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        OnStart();
    }

    /**
     * Only removeFromItems changes this counter and the next one, lowering them for card IDs 6 and
     * 15; the balance check in ManageMessage counts teams itself and does not read them.
     */
    private int mafiaCount;
    private int shahrvandCount;
    private _StoneAdapter headAdapter;
    /**
     * Per-item adapters of the main card list; changeSelectedCharacter tells each one which card
     * changed so it can refresh.
     */
    private List<_CharList_ItemAdapter> listMainAdapter= new ArrayList<>();

    private void OnStart() {
        // Runs before the adapters exist, so this sets the empty label and the first message and
        // notifies no item adapters.
        changeSelectedCharacter(SelectedCharacter,null);
        Setting.SetHorRecyclerAdapter(parent.findViewById(R.id.RVSelectedCards), new _StoneAdapter(SelectedCharacter,this));
        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVCards), new _CharListAdapter(this));
        parent.findViewById(R.id.txtSetCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // player count choices start at the selected card count (at least 5)
                int startPos = SelectedCharacter.size()>5?SelectedCharacter.size():5;
                // Choices run from startPos to 35 inclusive. For example, 7 selected cards give 7
                // to 35, which is 29 values, and 3 selected cards give 5 to 35.
                final List<Integer> values  = new ArrayList<>();
                for(int i= startPos; i<36;i++){
                    values.add(i);
                }
                MainActivity.getGlobal().showKeyBoardLayout(values, String.valueOf(UserCount), "\u062a\u0639\u062f\u0627\u062f \u0628\u0627\u0632\u06cc\u06a9\u0646\u0627\u0646", R.color.colorYellow, 0, new PickEvent() {
                    @Override
                    public void onPick(int id) {
                        // The picker reports an index into values, not the count itself; index 0
                        // with 7 selected cards sets UserCount to 7.
                        UserCount =  values.get(id);
                        ManageMessage();
                    }
                });
            }
        });
        // Runs last so the help overlay can point at the count button once it has its listener.
        CheckHelp();
    }

    public _StoneAdapter getHeadAdapter() {
        return headAdapter;
    }

    /**
     * Holds the header adapter that removeFromItems uses; it must be set before any card is
     * removed.
     */
    public void setHeadAdapter(_StoneAdapter headAdapter) {
        this.headAdapter = headAdapter;
    }

    public List<_CharList_ItemAdapter> getListMainAdapter() {
        return listMainAdapter;
    }

    /**
     * Central update for every selection change. It stores the list, shows the empty label only
     * when the list is empty, tells every item adapter which card changed (the sender is null when
     * nothing in particular did), then recomputes the message and the Next button.
     */
    public void changeSelectedCharacter(final List<mCharacter_v2> stoneItems, final mCharacter_v2 sender) {
        SelectedCharacter = stoneItems;
        if(stoneItems.isEmpty()){
            parent.findViewById(R.id.txtEmptyStone).setVisibility(View.VISIBLE);
        }else {
            parent.findViewById(R.id.txtEmptyStone).setVisibility(View.GONE);
        }
        for(int i=0;i<listMainAdapter.size();i++){
            listMainAdapter.get(i).OnChangeItem(sender);
        }
        ManageMessage();
    }

    /**
     * True when a hide of the Next button may start. HideNextButton clears it while the fade runs,
     * and it is set again when the fade ends or when Next is shown.
     */
    boolean needHide = true;

    /**
     * Shows "selected / players" on the count button, then either reports a shortfall right away
     * on the UI thread or starts the background balance check.
     */
    private void ManageMessage() {
        ((TextView)parent.findViewById(R.id.txtSetCount)).setText(SelectedCharacter.size()+" / "+UserCount);
        final TextView txtMessage = (TextView) parent.findViewById(R.id.txtMessageCount);


        if(UserCount>SelectedCharacter.size()){
            txtMessage.setText("\u062a\u0639\u062f\u0627\u062f \u0646\u0642\u0634 \u0647\u0627 \u0628\u0647 \u062a\u0639\u062f\u0627\u062f \u0628\u0627\u0632\u06cc\u06a9\u0646\u0627\u0646 \u0646\u0631\u0633\u064a\u062f\u0647");
            txtMessage.setTextColor(getResources().getColor(R.color.colorRed1));
            // The shortfall path never starts a worker, so Next is hidden with no delay.
            HideNextButton();
        }else {

            // The worker counts a copy taken here, since taps change the list meanwhile.
            final List<mCharacter_v2> SelectedCharacter = new ArrayList<>(this.SelectedCharacter);
            // evaluate the balance of the selected roles off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String txt = "";
                    // Red unless a later branch picks yellow for a warning or green for a good
                    // setup.
                    int color = R.color.colorRed1;

                    int countMafia = 0;
                    int countShahrvand = 0;
                    int countOther =0;
                    boolean haveMozakere =false;
                    boolean haveNatasha = false;
                    boolean haveKeshish = false;
                    boolean haveShahrvandSade = false;
                    boolean haveBlocer = false;
                    boolean haveKaragahVije = false;


                    mLocalData.init();
                    for(int i=0;i<SelectedCharacter.size();i++){
                        // Team 0 is counted as mafia, team 1 as shahrvand, and any other team as
                        // countOther.
                        if(SelectedCharacter.get(i).getTeam() == 0){
                            countMafia++;
                        }else if(SelectedCharacter.get(i).getTeam() == 1){
                            countShahrvand++;
                        }else {
                            countOther++;
                        }
                        // These flags only record whether certain card IDs appear; the branches
                        // below combine them.
                        if(SelectedCharacter.get(i).getCharID() == 20){
                            haveMozakere = true;
                        }
                        if(SelectedCharacter.get(i).getCharID() == 15){
                            haveShahrvandSade = true;
                        }
                        if(SelectedCharacter.get(i).getCharID() == 9){
                            haveKeshish = true;
                        }
                        if(SelectedCharacter.get(i).getCharID() == 2){
                            haveBlocer = true;
                        }
                        if(SelectedCharacter.get(i).getCharID() == 4){
                            haveNatasha = true;
                        }
                        if(SelectedCharacter.get(i).getCharID() == 23){
                            haveKaragahVije = true;
                        }
                    }

                    // Integer division. With 7 cards, halfCountCharacter is 3,
                    // OneOverThreeCharacter is 2 and remainer is 1.
                    int halfCountCharacter = SelectedCharacter.size()/2;
                    int OneOverThreeCharacter = SelectedCharacter.size()/3;
                    int remainer = SelectedCharacter.size()%2;




                    // The branches are tried in order and the first match wins. Only the first two
                    // keep Next hidden; every later branch shows Next and differs only in text and
                    // colour.
                    if(countMafia == 0 || countShahrvand ==0){
                        ShowNextButton(false);
                        txt = "\u0628\u0631\u0627\u064a \u0634\u0631\u0648\u0639 \u0628\u0627\u0632\u06cc \u0628\u0627\u064a\u062f \u0645\u0627\u0641\u064a\u0627 \u0648 \u0634\u0647\u0631\u0648\u0646\u062f \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0646";


                    }else if((countMafia == halfCountCharacter && remainer==0) || countMafia>halfCountCharacter || countMafia >= countShahrvand){
                        // Blocks when mafia reach half of an even-sized selection, exceed half, or
                        // are at least as many as shahrvand. With 10 cards, 5 mafia is blocked,
                        // while 4 mafia and 6 shahrvand pass. With 7 cards, 3 mafia and 4
                        // shahrvand pass because remainer is 1.
                        ShowNextButton(false);
                        txt = "\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0641\u064a\u0627 \u0646\u0628\u0627\u064a\u062f \u0628\u064a\u0634\u062a\u0631 \u0648 \u064a\u0627 \u0645\u0633\u0627\u0648\u06cc \u0646\u0635\u0641 \u0634\u0647\u0631 \u0628\u0627\u0634\u062f";


                    }else if(haveMozakere && !haveShahrvandSade){
                        ShowNextButton(true);
                        txt = "\u0627\u0646\u062a\u062e\u0627\u0628 \u06af\u0648\u062f\u0645\u0646 \u0628\u062f\u0648\u0646 \u0634\u0647\u0631\u0648\u0646\u062f \u0633\u0627\u062f\u0647 \u0628\u06cc \u0641\u0627\u06cc\u062f\u0647 \u0627\u0633\u062a";
                        color = R.color.colorYellow;

                    }else if(countMafia > OneOverThreeCharacter ){
                        // Yellow warning when mafia exceed a third of the selection. For example,
                        // 3 mafia out of 7 cards is more than 7/3 = 2.
                        ShowNextButton(true);
                        txt = "\u0645\u0627\u0641\u064a\u0627 \u062e\u064a\u0644\u064a \u0642\u0648\u064a \u0647\u0633\u062a\u0646 \u0648 \u0634\u0647\u0631 \u0634\u0627\u0646\u0633 \u06a9\u0645\u064a \u062f\u0627\u0631\u0647";
                        color = R.color.colorYellow;

                    }else if(countMafia <OneOverThreeCharacter){
                        // Yellow warning when mafia are fewer than a third. With 10 cards, exactly
                        // 3 mafia skip both this branch and the one before it.
                        ShowNextButton(true);
                        txt = "\u062a\u0639\u062f\u0627\u062f \u0645\u0627\u0641\u064a\u0627 \u0628\u0631\u0627\u064a \u064a\u06a9 \u0628\u0627\u0632\u064a \u0627\u0633\u062a\u0627\u0646\u062f\u0627\u0631\u062f \u06a9\u0645 \u0627\u0633\u062a";
                        color = R.color.colorYellow;

                    }else if(haveKeshish && !haveNatasha && !haveBlocer){
                        ShowNextButton(true);
                         txt = "\u0628\u062f\u0648\u0646 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0627\u062a\u0627\u0634\u0627 \u064a\u0627 \u0628\u0644\u0627\u06a9\u0631 \u06cc\u0627 \u0645\u0627\u062a\u0627\u062f\u0648\u0631 \u0648\u062c\u0648\u062f \u06a9\u0634\u064a\u0634 \u0628\u06cc \u0641\u0627\u064a\u062f\u0647 \u0627\u0633\u062a";
                        color = R.color.colorYellow;

                    }else if(haveKaragahVije && countOther ==0){
                        // Reached only when the earlier checks pass: card ID 23 is selected while
                        // no card has a team other than 0 or 1.
                        ShowNextButton(true);
                        txt = "\u0628\u062f\u0648\u0646 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0642\u0634 \u0645\u0633\u062a\u0642\u0644 \u0648\u062c\u0648\u062f \u0634\u0631\u0644\u0648\u06a9 \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u067e\u06cc\u062f\u0627 \u06a9\u0631\u062f\u0646 \u06a9\u0627\u0631\u0627\u06af\u0627\u0647 \u0645\u0641\u06cc\u062f \u0627\u0633\u062a";
                        color = R.color.colorYellow;

                    }else {
                        // Green result, shown when no earlier rule matched.
                        ShowNextButton(true);
                        txt = "\u0647\u0645\u0647 \u0686\u06cc \u0645\u064a\u0632\u0648\u0646\u0647 !";
                        color = R.color.colorGreen1;
                    }


                    // Copies are needed because the UI-thread Runnable below can only capture
                    // effectively final locals.
                    final String finalTxt = txt;
                    final int finalColor = color;
                    // Queued after the Runnable that ShowNextButton posted above, so the button
                    // state is applied before the message text.
                    MainActivity.getGlobal().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fewer cards than players by now: the shortfall shown at once stays.
                            if (UserCount > FragSelectChar.this.SelectedCharacter.size())
                                return;
                            mLocalData.init();
                            txtMessage.setText(finalTxt);
                            txtMessage.setTextColor(getResources().getColor(finalColor));

                        }
                    });

                }
            }).start();
        }
    }
    /**
     * Getters and setters for the counters that removeFromItems adjusts.
     */
    public int getMafiaCount() {
        return mafiaCount;
    }
    public void setMafiaCount(int mafiaCount) {
        this.mafiaCount = mafiaCount;
    }

    public int getShahrvandCount() {
        return shahrvandCount;
    }

    public void setShahrvandCount(int shahrvandCount) {
        this.shahrvandCount = shahrvandCount;
    }

    /**
     * Removes the first selected card whose charID matches the given card; if none matches,
     * nothing changes.
     */
    public void removeFromItems(mCharacter_v2 mCharacter_v2) {
        for(int i=0;i<SelectedCharacter.size();i++){
            if(mCharacter_v2.getCharID() == SelectedCharacter.get(i).getCharID()){
                // Removing at i shifts the later items, so the loop stops right after with break
                // and removes at most one copy.
                SelectedCharacter.remove(i);
                if(mCharacter_v2.getCharID() == 6){
                    setMafiaCount(getMafiaCount() - 1);
                }
                else if(mCharacter_v2.getCharID() == 15){
                    setShahrvandCount(getShahrvandCount() - 1);
                }
                // Resets the header adapter before the shared update and refreshes it afterwards,
                // so the strip redraws from the shortened list.
                headAdapter.changeItems(null);
                changeSelectedCharacter(SelectedCharacter,mCharacter_v2);
                headAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Called from the worker thread, so all view work is posted to the UI thread.
     */
    private void ShowNextButton(final boolean showNext) {


        MainActivity.getGlobal().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result posted after a shortfall hid Next at once must not show it again.
                if (UserCount > SelectedCharacter.size())
                    return;

                // Shows the close view and shakes the message, whether or not Next is allowed.
                parent.findViewById(R.id.viewClose).setVisibility(View.VISIBLE);
                mAnimation.Main_Show(parent.findViewById(R.id.viewClose),300,0);
                mAnimation.Viberation(parent.findViewById(R.id.txtMessageCount));

                if(showNext){
                    parent.findViewById(R.id.RelBtnNext).setVisibility(View.VISIBLE);
                    mAnimation.ToastFromDown(parent.findViewById(R.id.RelBtnNext),500,0);
                    mAnimation.RotateInfinateButtonNormal(parent.findViewById(R.id.imgBtnFrontNext));
                    // Allows a later shortfall to start the hide animation again.
                    needHide=true;
                    parent.findViewById(R.id.RelBtnNext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAnimation.PressClick(view);
                            // Reads the field at tap time, so the cards handed on are whatever is
                            // selected when Next is pressed.
                            SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                            MainActivity.getGlobal().FinishFragStartFrag(new FragInputNames());
                            mSoundManager.getGlobal().ActionOpen();

                            // Saves after the switch to the names screen was requested;
                            // SaveCharacter reads the same field.
                            SaveCharacter();
                        }
                    });
                }else{
                    // The balance check failed, so Next is hidden without animation.
                    parent.findViewById(R.id.RelBtnNext).setVisibility(View.GONE);
                }

            }
        });

    }
    private void HideNextButton() {
        // Removes the listener first so Next does nothing during its fade-out.
        parent.findViewById(R.id.RelBtnNext).setOnClickListener(null);
        // Starts the fade only when Next is visible and no hide is already running, so repeated
        // shortfalls do not restart it.
        if(parent.findViewById(R.id.RelBtnNext).getVisibility() == View.VISIBLE && needHide){
            needHide =false;
            parent.findViewById(R.id.imgBtnFrontNext).clearAnimation();
                Animation hideAnim = mAnimation.Main_Hide(parent.findViewById(R.id.RelBtnNext),500,0);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.findViewById(R.id.RelBtnNext).clearAnimation();
                        parent.findViewById(R.id.RelBtnNext).setVisibility(View.GONE);
                        // The fade has finished, so a later hide may start again.
                        needHide=true;
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            // The close view fades out on its own schedule, even when Next was already hidden.
            if(parent.findViewById(R.id.viewClose).getVisibility() == View.VISIBLE){
                Animation hideAnim = mAnimation.Main_Hide(parent.findViewById(R.id.viewClose),300,0);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.findViewById(R.id.viewClose).clearAnimation();
                        parent.findViewById(R.id.viewClose).setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
    }
    /**
     * Opens the card detail panel for one character; caninsert is passed to the panel's INIT, and
     * isDialog makes back close the panel.
     */
    public void ShowDialog(mCharacter_v2 mCharacter_v2, boolean caninsert){
        isDialog =true;
        parent.findViewById(R.id.RelDialogCard).setVisibility(View.VISIBLE);
        mAnimation.myFadeIn(parent.findViewById(R.id.RelDialogCard),0,300);
        ((DialogCard) parent.findViewById(R.id.RelDialogCard)).INIT(mCharacter_v2,this,caninsert);
    }
    public void HideDialog() {
        // Cleared before the fade ends, so a back press during the fade leaves the screen instead
        // of fading the panel again.
        isDialog =false;
        Animation fadeOut = mAnimation.myFadeOut(parent.findViewById(R.id.RelDialogCard),0,300);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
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

    private void CheckHelp() {
        // The help overlay runs only once; the stored flag is set before it is shown.
        if(mHelpStorage.getBegin(parent.getContext()))
            return;
        mHelpStorage.SetBegin(parent.getContext(),true);
        try {
            List<ShowCaseItem> items = new ArrayList<>();
            items.add(new ShowCaseItem(parent.findViewById(R.id.txtSetCount), "\u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0642\u0634", "\u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u060c \u0628\u0627\u06cc\u062f \u0628\u0647 \u062a\u0639\u062f\u0627\u062f \u0646\u0641\u0631\u0627\u062a \u0628\u0627\u0632\u06cc \u060c \u0646\u0642\u0634 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc !"));
            ShowCase.setTargets(items, null);
        }catch (Exception e){
            e.printStackTrace();
            // If the overlay fails, the flag is reset so help is tried again the next time.
            mHelpStorage.SetBegin(parent.getContext(),false);

        }
    }

    private boolean isDialog = false;
    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Back first closes an open card panel; only a back press with no panel open leaves the
        // screen.
        if (isDialog)
            HideDialog();
        else {
            // Returns to the main screen on the game tab and saves the current selection and
            // count.
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain().SetTab(R.id.btnGame));
            SaveCharacter();
        }
    }
    /**
     * Replaces the stored character list with the current selection inside one Realm transaction,
     * then stores the player count by a separate call.
     */
    private void SaveCharacter(){
        DefaultSetting_v3 defaultSetting = mLocalData.getDefaultSetting();
        mLocalData.getRealm().beginTransaction();
        defaultSetting.getCharacterSave().clear();
        defaultSetting.getCharacterSave().addAll(SelectedCharacter);
        mLocalData.getRealm().commitTransaction();

        // Stored outside the transaction, after the commit.
        mLocalData.setUserCount(UserCount);
    }

}
