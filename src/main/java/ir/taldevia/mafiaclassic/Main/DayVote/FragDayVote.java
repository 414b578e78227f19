/*
 * Runs the daytime vote. It loads the shared lists from SingletonGame, resets every role's vote1
 * (-2 for dead, -1 for living), works out defBound from the living count and shows the roles,
 * living first, through _RoleDayVoteAdapter. The accept button runs Analys, which collects every
 * role whose vote1 reaches defBound. If there are none, it confirms and moves to night through
 * AnalysGame. Otherwise it lists those players, stores the lists and defBound in SingletonGame and
 * replaces this screen with FragDaySpeakDefence.
 */
package ir.taldevia.mafiaclassic.Main.DayVote;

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
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.NumberToText;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.Main.AnalysGame;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.DaySpeakDefence.FragDaySpeakDefence;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.Start.FragSplash;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragDayVote extends mFragment implements KickFace {
    View parent;
    private List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    private List<User> UserSelected;
    private List<Role_v2> RoleSelected;
    private List<Integer> CharIDs;
    /**
     * Number of saved game states when OnStart ran; it is also what getCurrentState returns to
     * KickFace users.
     */
    int CURRENT_STATE;
    /**
     * Not read from SingletonGame; OnStart always recomputes it from the living players.
     */
    int defBound;

    @Override
    public List<Role_v2> getRoleSelected() {
        return RoleSelected;
    }

    @Override
    public int getCurrentState() {
        return CURRENT_STATE;
    }

    @Override
    public List<mCharacter_v2> getSelectedCharacter() {
        return SelectedCharacter;
    }

    @Override
    public List<User> getUserSelected() {
        return UserSelected;
    }

    @Override
    public List<Integer> getCharIDs() {
        return CharIDs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled from SingletonGame, where the previous screen (or FragDaySpeakDefence on back)
        // stored these lists.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
        RoleSelected = SingletonGame.getGlobal().getRoleSelected();
        CharIDs = SingletonGame.getGlobal().getCharIDs();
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
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadDay).getLayoutParams();
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen._5sdp), Setting.getStatusBarHeight(parent.getContext()) + getResources().getDimensionPixelSize(R.dimen._2sdp), getResources().getDimensionPixelSize(R.dimen._5sdp), 0);
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());
        OnStart();
    }

    private void OnStart() {
        RealmList<State_v2> stateList = mLocalData.getLastGame().getStateList();
        // Same day numbering as the defence screen: for example, 4 states give day 2.
        int day = (stateList.size() / 2);
        CURRENT_STATE = stateList.size();
        FragDaySpeak.setBtnMenu(parent.findViewById(R.id.btnMenu), CURRENT_STATE, RoleSelected, CharIDs, UserSelected, SelectedCharacter, null);
        ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText("برای ثبت رای \n روی کارت بازیکن را لمس کنید");
        SetAcceptButton();
        List<Role_v2> avaliableRoles = new ArrayList<>();
        List<Role_v2> deadRoles = new ArrayList<>();
        int canVotesCount = 0;
        for (int i = 0; i < RoleSelected.size(); i++) {
            if (RoleSelected.get(i).getDeadState() > 0) { // Dead Role
                Role_v2 mRole = RoleSelected.get(i);
                // -2 is below any possible defBound, which is never negative, so a dead role
                // cannot be picked in Analys unless its vote1 is changed later.
                mRole.setVote1(-2);
                deadRoles.add(mRole);
            } else {
                canVotesCount++;
                Role_v2 mRole = RoleSelected.get(i);
                // Living roles start at -1, which is also below any threshold until a real vote
                // count is stored.
                mRole.setVote1(-1);
                avaliableRoles.add(mRole);
            }
        }
        // votes needed for defence: half of the living players, rounded up
        defBound = canVotesCount % 2 == 0 ? canVotesCount / 2 : canVotesCount / 2 + 1;
        // RoleSelected now points at the same list object, so the next addAll appends the dead
        // roles to it too. The field ends up ordered living then dead, and it is this reordered
        // list that later goes into SingletonGame.
        RoleSelected = avaliableRoles;
        avaliableRoles.addAll(deadRoles);
        ((TextView) parent.findViewById(R.id.txtTitleDay)).setText("روز " + NumberToText.Convert(day) + " - رای گیری -" + defBound + " رای برای دفاع");
        // The adapter receives both the threshold and the living count along with the reordered
        // roles.
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVRoles),
                new _RoleDayVoteAdapter(RoleSelected, this, defBound, canVotesCount, false), 3);
    }

    private void SetAcceptButton() {
        TextView txt_button = parent.findViewById(R.id.btnGoState);
        txt_button.setText("پایان رای گیری");
        txt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                Analys();
            }
        });
    }

    /**
     * Scans the current vote1 values against defBound; the result decides between going to night
     * and going to defence.
     */
    private void Analys() {
        List<ModelDefMessage> defModelSelected = new ArrayList<>();
        for (int i = 0; i < RoleSelected.size(); i++)
            if (RoleSelected.get(i).getVote1() >= defBound)
                defModelSelected.add(new ModelDefMessage(RoleSelected.get(i).getUser().getName(), RoleSelected.get(i).getVote1()));
        if (defModelSelected.size() == 0) {
            GoToNight();
            return;
        }
        GoToDefSpeak(defModelSelected);
    }

    private void GoToNight() {
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithEvent("تعداد رای هیچ بازیکنی به حد نصاب نرسید", "بریم شب", false, new Event1Box() {
            @Override
            public void setEvent() {
                // Goes to night with the current lists and an empty list as the last argument.
                AnalysGame.GoToNight(RoleSelected, SelectedCharacter, UserSelected, CharIDs, new ArrayList<>());
            }
        }));
    }

    private void GoToDefSpeak(List<ModelDefMessage> defModels) {
        // This RelMessageBox constructor takes the defence candidates, and its event runs only
        // when the user confirms.
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), defModels, new Event1Box() {
            @Override
            public void setEvent() {
                SingletonGame.getGlobal().setUserSelected(UserSelected);
                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                SingletonGame.getGlobal().setRoleSelected(RoleSelected);
                SingletonGame.getGlobal().setCharIDs(CharIDs);
                // FragDaySpeakDefence reads this in its onCreate to decide who is on defence.
                SingletonGame.getGlobal().setDefBound(defBound);
                MainActivity.getGlobal().FinishFragStartFrag(new FragDaySpeakDefence());
            }
        }));
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithEvent("بازگشت به روز صحبت ، آیا مطمئن هستید ؟", "بله", true, new Event1Box() {
            @Override
            public void setEvent() {
                // Leaves through FragSplash without writing the lists back to SingletonGame.
                FragSplash.GoToFragment(false);
            }
        }));
    }


    /**
     * A name and vote-count pair for one player who reached the defence threshold, built in Analys
     * for the defence message box.
     */
    public static class ModelDefMessage {
        private String name;
        private int voteCount;

        public ModelDefMessage(String name, int voteCount) {
            this.name = name;
            this.voteCount = voteCount;
        }

        public int getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
