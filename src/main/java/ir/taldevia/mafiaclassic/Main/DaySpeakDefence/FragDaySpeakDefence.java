/*
 * Runs the defence-speech step of a day. onCreate takes the selection lists and the vote threshold
 * defBound from SingletonGame, where FragDayVote stored them. onViewCreated fits the header and
 * bottom spacer around the system bars, then calls OnStart. OnStart builds the speak items in a
 * fixed group order and hands them to _RoleDaySpeakAdapter, with this fragment serving as both
 * SpeakParent and KickFace. Ending the step or pressing back writes the lists back into
 * SingletonGame before moving to FragDayVoteFinal or back to FragDayVote.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeakDefence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.Event2Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.NumberToText;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak_Role_Item;
import ir.taldevia.mafiaclassic.Main.DaySpeak._RoleDaySpeakAdapter;
import ir.taldevia.mafiaclassic.Main.DayVote.FragDayVote;
import ir.taldevia.mafiaclassic.Main.DayVoteFinal.FragDayVoteFinal;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragDaySpeakDefence extends mFragment implements _RoleDaySpeakAdapter.SpeakParent, KickFace {
    View parent;
    /**
     * Starts as an empty list but is replaced in onCreate by the list held in SingletonGame.
     */
    private List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    private List<User> UserSelected;
    private List<Role_v2> RoleSelected;
    private List<Integer> CharIDs;
    /**
     * Set in OnStart to the number of saved game states; passed to the menu button and to every
     * ModelSpeak.
     */
    int CURRENT_STATE;
    /**
     * Vote threshold computed by FragDayVote; a living role whose vote1 is at least this value is
     * on defence.
     */
    int defBound;
    /**
     * OnStart appends the items here in display order, and CheckFinish scans it for items still in
     * state 0.
     */
    List<FragDaySpeak_Role_Item.ModelSpeak> SpeakItems = new ArrayList<>();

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

    @Override
    public int getCurrentState() {
        return CURRENT_STATE;
    }

    @Override
    public List<Integer> getCharIDs() {
        return CharIDs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are the same lists FragDayVote.GoToDefSpeak put into SingletonGame just before
        // starting this screen.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
        RoleSelected = SingletonGame.getGlobal().getRoleSelected();
        CharIDs = SingletonGame.getGlobal().getCharIDs();
        defBound = SingletonGame.getGlobal().getDefBound();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_day_speak, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires RelHeadDay's parent to be a RelativeLayout; the top margin is the
        // status bar height plus a small gap, so the header is not drawn under the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadDay).getLayoutParams();
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen._5sdp), Setting.getStatusBarHeight(parent.getContext()) + getResources().getDimensionPixelSize(R.dimen._2sdp), getResources().getDimensionPixelSize(R.dimen._5sdp), 0);
        // The bottom spacer takes the navigation bar height so the last row of cards is not
        // covered by it.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        OnStart();
    }

    public void OnStart() {
        RealmList<State_v2> stateList = mLocalData.getLastGame().getStateList();
        // Two states make up one day, so integer division gives the day number; for example, 5
        // saved states give day 2.
        int day = (stateList.size() / 2);
        CURRENT_STATE = stateList.size();
        FragDaySpeak.setBtnMenu(parent.findViewById(R.id.btnMenu), CURRENT_STATE, RoleSelected, CharIDs, UserSelected, SelectedCharacter, null);
        ((TextView) parent.findViewById(R.id.txtTitleDay)).setText("روز " + NumberToText.Convert(day) + " - دفاعیه");
        ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText("برای صحبت دفاعیه \n روی کارت بازیکن را لمس کنید");
        SetAcceptButton();
        // order shown: players on defence, then the other living players, then the dead
        List<FragDaySpeak_Role_Item.ModelSpeak> defenceModels = new ArrayList<>();
        List<FragDaySpeak_Role_Item.ModelSpeak> otherLiveModels = new ArrayList<>();
        List<FragDaySpeak_Role_Item.ModelSpeak> deadModels = new ArrayList<>();
        for (int i = 0; i < RoleSelected.size(); i++) {
            // A deadState above 0 means the role is dead; its item is built with state 2.
            if (RoleSelected.get(i).getDeadState() > 0) { //Dead ...
                deadModels.add(new FragDaySpeak_Role_Item.ModelSpeak(RoleSelected.get(i), 2, CURRENT_STATE));
            } else {
                // A living role with speak set to -1 is handled separately; on defence it gets
                // state 3 instead of 0, so CheckFinish does not count it as still waiting to
                // speak.
                if (RoleSelected.get(i).getCharacter().getCharState().getSpeak() == -1) { //strict speak
                    // With defBound 3, a role holding 3 or more votes goes to the defence group
                    // and any other living role goes to state 4.
                    if (RoleSelected.get(i).getVote1() >= defBound) defenceModels.add(new FragDaySpeak_Role_Item.ModelSpeak(RoleSelected.get(i), 3, CURRENT_STATE));
                    else otherLiveModels.add(new FragDaySpeak_Role_Item.ModelSpeak(RoleSelected.get(i), 4, CURRENT_STATE));
                } else {
                    // State 0 marks a defence speaker who has not spoken yet, which is the only
                    // state CheckFinish checks for.
                    if (RoleSelected.get(i).getVote1() >= defBound) defenceModels.add(new FragDaySpeak_Role_Item.ModelSpeak(RoleSelected.get(i), 0, CURRENT_STATE));
                    else otherLiveModels.add(new FragDaySpeak_Role_Item.ModelSpeak(RoleSelected.get(i), 4, CURRENT_STATE));
                }
            }
        }
        // Each group keeps the order the roles have in RoleSelected, and FragDayVote places living
        // roles before dead ones.
        SpeakItems.addAll(defenceModels);
        SpeakItems.addAll(otherLiveModels);
        SpeakItems.addAll(deadModels);
        // This fragment is passed twice, once as the SpeakParent and once as the KickFace the
        // adapter reports to.
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVRoles),
                new _RoleDaySpeakAdapter(SpeakItems, this, this), 3);
    }

    private void SetAcceptButton() {
        TextView txt_button = parent.findViewById(R.id.btnGoState);
        txt_button.setText("پایان صحبت");
        txt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                CheckFinish();
            }
        });
    }

    @Override
   public void CheckFinish() {
        String exText = "";
        for (int i = 0; i < SpeakItems.size(); i++) {
            if (SpeakItems.get(i).getState() == 0) {
                exText = "هنوز همه افراد دفاعیه صحبت نکرده اند\n";
                break;
            }
        }
        mSoundManager.getGlobal().ActionOpen();
        // Copied to an effectively final local so the anonymous Event2Box can read it.
        String finalExText = exText;
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).Button2Event(new Event2Box() {
            @Override
            public String getTitle() {
                return finalExText + "آیا برای ورود به رای گیری دفاعیه مطمئن هستید ؟";
            }

            @Override
            public String getTxtOK() {
                return "بریم رای گیری!";
            }

            @Override
            public void setEventOK() {
                mSoundManager.getGlobal().ActionSelect();
                // The lists go back into SingletonGame so the next screen can take them from
                // there, just as this screen did in onCreate.
                SingletonGame.getGlobal().setUserSelected(UserSelected);
                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                SingletonGame.getGlobal().setRoleSelected(RoleSelected);
                SingletonGame.getGlobal().setCharIDs(CharIDs);
                // Unlike the back path, the forward path also keeps defBound for the final vote.
                SingletonGame.getGlobal().setDefBound(defBound);
                MainActivity.getGlobal().FinishFragStartFrag(new FragDayVoteFinal());
            }

            @Override
            public String getTxtCancel() {
                return "بیخیال";
            }

            @Override
            public void setEventCancel() {
                mSoundManager.getGlobal().ActionSelect();
            }
        }, true));
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // The back path does not store defBound because FragDayVote computes it again in its
        // OnStart.
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithEvent("بازگشت به رای گیری ، آیا مطمئن هستید ؟", "بله", true, new Event1Box() {
            @Override
            public void setEvent() {
                SingletonGame.getGlobal().setUserSelected(UserSelected);
                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                SingletonGame.getGlobal().setRoleSelected(RoleSelected);
                SingletonGame.getGlobal().setCharIDs(CharIDs);
                MainActivity.getGlobal().FinishFragStartFrag(new FragDayVote());
            }
        }));
    }

    @Override
    public void setHelpView(View v) {

    }

    /**
     * Returns true unconditionally, marking this parent as the defence phase rather than the
     * ordinary day speak.
     */
    @Override
    public boolean isDefence() {
        return true;
    }
}
