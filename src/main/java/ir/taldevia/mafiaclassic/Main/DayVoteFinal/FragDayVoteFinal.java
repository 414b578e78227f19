/*
 * Runs the final defence vote of a day phase in the game: it loads the shared game lists from
 * SingletonGame, shows every role in a vote grid, and on the end-of-day button finds who has the
 * most second-round votes. A single leader leads to one of the terrorist, joker or ordinary
 * elimination dialogs, while nobody or a tie leads to a no-elimination message. Each dialog's
 * confirm handler marks deaths with CURRENT_STATE and usually calls GoToNight. That call checks
 * for game end before moving to night; the joker path goes straight to the finish screen. The
 * terrorist path spans two public callbacks, TerroristSelectTarget and then TerroristFinishTarget,
 * which the dialogs call back into through this fragment.
 */
package ir.taldevia.mafiaclassic.Main.DayVoteFinal;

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
import ir.taldevia.mafiaclassic.CardCore.mTool_v2;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.GameCore.mEvent_v2;
import ir.taldevia.mafiaclassic.General.NumberToText;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.Main.AnalysGame;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.DaySpeakDefence.FragDaySpeakDefence;
import ir.taldevia.mafiaclassic.Main.DayVote._RoleDayVoteAdapter;
import ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragDayVoteFinal extends mFragment implements KickFace {

    /**
     * Shared game lists taken from SingletonGame in onCreate; the dialogs change the roles in
     * place, and these lists are written back to SingletonGame before leaving for another screen.
     */
    public List<User> UserSelected;
    public List<Role_v2> RoleSelected;
    public List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    public List<Integer> CharIDs;
    View parent;
    /**
     * defBound is the minimum first-round vote count for standing in this vote. CURRENT_STATE is
     * the game's state count, set in OnStart and stored as the death state of anyone removed here.
     */
    int defBound, CURRENT_STATE;

    public List<Role_v2> getRoleSelected() {
        return RoleSelected;
    }

    public int getCurrentState() {
        return CURRENT_STATE;
    }

    public List<mCharacter_v2> getSelectedCharacter() {
        return SelectedCharacter;
    }

    public List<User> getUserSelected() {
        return UserSelected;
    }

    public List<Integer> getCharIDs() {
        return CharIDs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These reads happen before any view exists, so OnStart and every dialog handler rely on
        // the lists the previous screen left in SingletonGame.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
        RoleSelected = SingletonGame.getGlobal().getRoleSelected();
        CharIDs = SingletonGame.getGlobal().getCharIDs();
        defBound = SingletonGame.getGlobal().getDefBound();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the day-speak layout, so the view IDs looked up below (header, menu button,
        // action button, role grid) come from that layout.
        parent = inflater.inflate(R.layout.frag_day_speak, container, false);

        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pushes the header below the status bar by adding its height to the top margin, and sizes
        // viewNav to the navigation bar so content clears it.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadDay).getLayoutParams());
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen._5sdp),
                Setting.getStatusBarHeight(parent.getContext()) + getResources().getDimensionPixelSize(R.dimen._2sdp),
                getResources().getDimensionPixelSize(R.dimen._5sdp), 0);

        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        OnStart();
    }

    private void OnStart() {

        RealmList<State_v2> listStates = mLocalData.getLastGame().getStateList();
        // Two saved states make up one day-night cycle, so halving gives the day number shown in
        // the title; for example, 5 stored states give day 2 by integer division.
        int countDay = listStates.size() / 2;
        // The state count also serves as the state index stored by setDeadState for anyone
        // eliminated in this vote.
        CURRENT_STATE = listStates.size();

        FragDaySpeak.setBtnMenu(parent.findViewById(R.id.btnMenu), CURRENT_STATE, RoleSelected, CharIDs, UserSelected, SelectedCharacter, null);

        ((TextView) parent.findViewById(R.id.txtTitleDay)).setText("روز " + NumberToText.Convert(countDay) + " - رای گیری دفاعیه");

        ((TextView) parent.findViewById(R.id.txtHeadMessage)).setText("برای ثبت رای \n" +
                " روی کارت بازیکن را لمس کنید");

        SetAcceptButton();

        // Resets every role's second-round vote to a negative marker and sorts the grid. Roles
        // with at least defBound first-round votes are candidates (-1) and come first, then other
        // living roles (-3), then dead ones (-2). For example, with defBound 3, a living role with
        // 4 first-round votes gets -1 and is listed ahead of a living role with 1.
        List<Role_v2> listData = new ArrayList<>();
        List<Role_v2> deadRoles = new ArrayList<>();
        List<Role_v2> otherLiveRoles = new ArrayList<>();
        // Counts only living roles, whether candidates or not; the adapter receives this count
        // with defBound.
        int countAllVote = 0;
        for (int index = 0; index < RoleSelected.size(); index++) {
            if (RoleSelected.get(index).getDeadState() > 0) {
                Role_v2 role = RoleSelected.get(index);
                role.setVote2(-2);
                deadRoles.add(role);
            } else if (RoleSelected.get(index).getVote1() >= defBound) {
                countAllVote++;
                Role_v2 role = RoleSelected.get(index);
                role.setVote2(-1);
                listData.add(role);
            } else {
                countAllVote++;
                Role_v2 role = RoleSelected.get(index);
                role.setVote2(-3);
                otherLiveRoles.add(role);
            }
        }

        listData.addAll(otherLiveRoles);
        listData.addAll(deadRoles);

        // The adapter is given this fragment and the boolean true; the grid is laid out 3 per row.
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVRoles),
                new _RoleDayVoteAdapter(listData, this, defBound, countAllVote, true), 3);
    }

    private void SetAcceptButton() {
        TextView btnGoState = (TextView) parent.findViewById(R.id.btnGoState);

        btnGoState.setText("پایان روز");
        btnGoState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);

                Analys();
            }
        });
    }

    /**
     * Finds the roles with the highest vote2, starting the running maximum at defBound. A role
     * above the maximum replaces the list, and one equal to it is added. Since OnStart leaves
     * every vote2 negative, a role counts only if its vote2 was later raised to at least defBound.
     * For example, with defBound 3 and votes 4, 4 and 2, both 4s tie and MoreHighVote(2) runs.
     */
    private void Analys() {
        List<Role_v2> maxList = new ArrayList<>();

        int maxVote = defBound;
        for (int i = 0; i < RoleSelected.size(); i++) {
            if (RoleSelected.get(i).getVote2() > maxVote) {
                maxList.clear();
                maxList.add(RoleSelected.get(i));
                maxVote = RoleSelected.get(i).getVote2();
            } else if (RoleSelected.get(i).getVote2() == maxVote) {
                maxList.add(RoleSelected.get(i));
            }
        }

        if (maxList.size() == 0) { // nobody reached the vote bound

            EmptyDead();

        } else if (maxList.size() == 1) { // exactly one player has the most votes

            Role_v2 deadRole = maxList.get(0);

            // The terrorist check only runs for a character that holds tools. A character with
            // tools but no TERROR tool falls through to the same joker or ordinary checks as one
            // with no tools.
            if (deadRole.getCharacter().getTool().size() > 0) {

                for (int i = 0; i < deadRole.getCharacter().getTool().size(); i++) {

                    // tool id 2 is the terrorist's tool
                    if (deadRole.getCharacter().getTool().get(i).getId() == mTool_v2.TERROR) {
                        TerroristDead(deadRole);  // if terrorist alone dead
                        // The return stops the joker and ordinary checks below, so a terrorist's
                        // dialog is the only one shown.
                        return;
                    }
                }

                // character id 16 is the joker
                if (deadRole.getCharacter().getCharID() == 16) {
                    JokerDead(deadRole);  // if joker dead
                } else {
                    DeadNotTerrorist(deadRole); // if character dead
                }

            } else {
                if (deadRole.getCharacter().getCharID() == 16) {
                    JokerDead(deadRole);  // if joker dead
                } else {
                    DeadNotTerrorist(deadRole); // if character dead
                }
            }

        } else {    // more maxVote

            MoreHighVote(maxList.size());

        }

    }

    private void EmptyDead() {
        MainActivity.getGlobal().ShowMessageBox(
                new RelMessageBox(getContext(),
                        "هیچ کس از بازی حذف نشد",
                        "برای ورود به شب آماده ای ؟",
                        "بریم شب", new Event1Box() {
                    @Override
                    public void setEvent() {

                        // An empty event list means no night events come from this vote; the
                        // game-end check still runs.
                        GoToNight(new ArrayList<>());
                    }
                })
        );
    }

    private void MoreHighVote(int countMaxVote) {
        MainActivity.getGlobal().ShowMessageBox(
                new RelMessageBox(getContext(),
                        countMaxVote + " بازیکن بیشترین رای را دارند",
                        "هیچ کس از بازی خارج نمیشود",
                        "بریم شب", new Event1Box() {
                    @Override
                    public void setEvent() {

                        GoToNight(new ArrayList<>());
                    }
                })
        );
    }

    /**
     * This RelMessageBox overload receives the fragment; the follow-up calls into
     * TerroristSelectTarget and TerroristFinishTarget are reached through that reference.
     */
    private void TerroristDead(Role_v2 deadRole) {
        MainActivity.getGlobal().ShowMessageBox(
                new RelMessageBox(getContext(),
                        deadRole,
                        this));
    }

    /**
     * Shows the terrorist's target picker over all roles in RoleSelected, with this fragment
     * passed along for the follow-up callback.
     */
    public void TerroristSelectTarget(Role_v2 terrorRole) {
        MainActivity.getGlobal().ShowMessageBox(
                new RelMessageBox(getContext(),
                        terrorRole,
                        RoleSelected,
                        this));
    }

    /**
     * Resolves the terrorist's blast on the chosen target. The target's day shield is read once
     * here, before the dialog, and the confirm handler uses that captured value. A positive shield
     * means only the terrorist dies and the target is weakened. Otherwise both die on confirm. In
     * both cases one event is recorded from the terrorist's first tool and passed to GoToNight.
     */
    public void TerroristFinishTarget(Role_v2 terrorRole, Role_v2 targetRole) {
        int targetDayShield = targetRole.getCharacter().getCharState().getDayShield();

        if (targetDayShield > 0) {
            MainActivity.getGlobal().ShowMessageBox(
                    new RelMessageBox(getContext(),
                            terrorRole.getUser().getName(),
                            getTitleDeadTerrorAlone(terrorRole, targetRole),
                            "بریم شب",
                            new Event1Box() {
                                @Override
                                public void setEvent() {

                                    int targetLive = targetRole.getCharacter().getCharState().getLive();
                                    // A live value above 1000 is reset to 1 with the shield
                                    // cleared. Otherwise each value drops by one; for example,
                                    // live 2 with shield 1 becomes live 1 with shield 0.
                                    if (targetLive > 1000) {
                                        targetRole.getCharacter().getCharState().setLive(1);
                                        targetRole.getCharacter().getCharState().setDayShield(0);
                                    } else {
                                        targetRole.getCharacter().getCharState().setLive(targetLive - 1);
                                        targetRole.getCharacter().getCharState().setDayShield(targetDayShield - 1);
                                    }

                                    mEvent_v2 result = new mEvent_v2(terrorRole.getCharacter().getTool().get(0), terrorRole, targetRole);
                                    List<mEvent_v2> listEvents = new ArrayList<>();
                                    listEvents.add(result);

                                    // Only the terrorist is marked dead here, so the dead-tool
                                    // check runs for the terrorist alone.
                                    terrorRole.setDeadState(CURRENT_STATE);

                                    AnalysGame.CheckShotMafiaToolDead(terrorRole, RoleSelected);
                                    GoToNight(listEvents);
                                }
                            }
                    ));
        } else {

            MainActivity.getGlobal().ShowMessageBox(
                    new RelMessageBox(getContext(),
                            terrorRole.getCharacter().getTool().get(0),
                            terrorRole,
                            targetRole,
                            "تایید و بریم شب",
                            new Event1Box() {
                                @Override
                                public void setEvent() {

                                    terrorRole.setDeadState(CURRENT_STATE);
                                    targetRole.setDeadState(CURRENT_STATE);

                                    mEvent_v2 result = new mEvent_v2(terrorRole.getCharacter().getTool().get(0), terrorRole, targetRole);
                                    List<mEvent_v2> listEvents = new ArrayList<>();
                                    listEvents.add(result);

                                    // The dead-tool check runs for each of the two newly dead
                                    // roles before the game-end check in GoToNight.
                                    AnalysGame.CheckShotMafiaToolDead(targetRole, RoleSelected);
                                    AnalysGame.CheckShotMafiaToolDead(terrorRole, RoleSelected);

                                    GoToNight(listEvents);
                                }
                            }
                    ));

        }
    }

    /**
     * Eliminates an ordinary voted-out player. A live value under 1000 means real death on
     * confirm. A value of 1000 or more means the player survives; live becomes 1 and the day
     * shield becomes 0, so the same protection will not save them a second time.
     */
    public void DeadNotTerrorist(Role_v2 deadRole) {

        if (deadRole.getCharacter().getCharState().getLive() < 1000) {

            MainActivity.getGlobal().ShowMessageBox(
                    new RelMessageBox(getContext(),
                            deadRole.getUser().getName(),
                            getTitleDead(deadRole),
                            "بریم شب",
                            new Event1Box() {
                                @Override
                                public void setEvent() {

                                    // The death is stored only when the dialog is confirmed, not
                                    // when the dialog opens.
                                    deadRole.setDeadState(CURRENT_STATE);

                                    AnalysGame.CheckShotMafiaToolDead(deadRole, RoleSelected);
                                    GoToNight(new ArrayList<>());

                                }
                            }
                    ));

        } else {    // its zereh push

            MainActivity.getGlobal().ShowMessageBox(
                    new RelMessageBox(getContext(),
                            deadRole.getUser().getName(),
                            getRooeenTan(deadRole),
                            "بریم شب",
                            new Event1Box() {
                                @Override
                                public void setEvent() {

                                    // No death state is set and no dead-tool check runs, because
                                    // the player stays in the game.
                                    deadRole.getCharacter().getCharState().setLive(1);
                                    deadRole.getCharacter().getCharState().setDayShield(0);
                                    GoToNight(new ArrayList<>());
                                }
                            }
                    ));

        }

        }

    /**
     * A voted-out joker ends the game on the spot. Confirming marks the death, sets the joker-win
     * flag, and saves a new state with no events. It then writes the lists back to SingletonGame
     * and opens FragFinishGame. GoToNight is skipped, so the normal game-end check never runs on
     * this path.
     */
    public void JokerDead(Role_v2 deadRole) {
        MainActivity.getGlobal().ShowMessageBox(
                new RelMessageBox(getContext(),
                        deadRole.getUser().getName(),
                        getTitleDead(deadRole), "بریم شب", new Event1Box() {
                    @Override
                    public void setEvent() {

                        deadRole.setDeadState(CURRENT_STATE);
                        deadRole.getCharacter().getCharState().setJokerWin(true);

                        AnalysGame.CreateNewState(RoleSelected, CharIDs, new ArrayList<>());

                        SingletonGame.getGlobal().setUserSelected(UserSelected);
                        SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                        SingletonGame.getGlobal().setRoleSelected(RoleSelected);
                        SingletonGame.getGlobal().setCharIDs(CharIDs);

                        // Sets the win state to 2 before the finish screen opens.
                        SingletonGame.getGlobal().setWinState(2);
                        MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
                    }
                }

                ));
    }

    /**
     * Returns HTML: the team name, in its team colour, is added only when the estelam mode is -1,
     * and the dialog text stays plain otherwise.
     */
    private String getTitleDead(Role_v2 deadRole) {
        String title = "با رای گیری از بازی حذف میشود";

        if (SingletonGame.getGlobal().getEstelamMode() == -1) {
            title += "<br /><font color='#" + Setting.getHashTeamColor(deadRole.getCharacter()) + "'>" +
                    Setting.getStrTeamColor(deadRole.getCharacter()) + "</font>";
        }

        return title;
    }

    private String getRooeenTan(Role_v2 deadRole) {
        return " با نقش <font color='#" + Setting.getHashTeamColor(deadRole.getCharacter()) + "'>زره پوش</font> در بازی میموند و تبدیل به شهروند ساده میشه";
    }

    /**
     * The team suffix describes the terrorist, not the target, and is added under the same estelam
     * mode -1 rule as getTitleDead.
     */
    private String getTitleDeadTerrorAlone(Role_v2 terrorRole, Role_v2 targetRole) {
        String title = "";
        if (SingletonGame.getGlobal().getEstelamMode() == -1) {
            title += "<br /><font color='#" + Setting.getHashTeamColor(terrorRole.getCharacter()) + "'>" +
                    Setting.getStrTeamColor(terrorRole.getCharacter()) + "</font>";
        }

        return "به تنهایی از بازی حذف میشود و " + targetRole.getUser().getName() + " در بازی میماند" + title;
    }

    /**
     * Runs the game-end check with this vote's events. Only the not-finished case is handled here,
     * where the night phase starts with the same lists and events.
     */
    public void GoToNight(List<mEvent_v2> listEvents) {
        AnalysGame.CheckFinish(UserSelected, SelectedCharacter, RoleSelected, CharIDs, listEvents, new AnalysGame.Finishing() {
            @Override
            public void onNotFinish() {

                AnalysGame.GoToNight(
                        RoleSelected,
                        SelectedCharacter,
                        UserSelected,
                        CharIDs,
                        listEvents
                );

            }
        });
    }

    @Override
    public void mBackPressed() {
        // The parent's back handling runs first; the confirm dialog is then shown.
        super.mBackPressed();

        MainActivity.getGlobal().ShowMessageBox(
                new RelMessageBox(getContext())
                        .ButtonWithEvent("بازگشت به صحبت دفاعیه، آیا مطمئن هستید ؟", "بله", true, new Event1Box() {
                            @Override
                            public void setEvent() {
                                // Writes the lists back to SingletonGame, plus defBound, because
                                // FragDaySpeakDefence rebuilds its state from the singleton.
                                SingletonGame.getGlobal().setUserSelected(UserSelected);
                                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                                SingletonGame.getGlobal().setRoleSelected(RoleSelected);
                                SingletonGame.getGlobal().setCharIDs(CharIDs);
                                SingletonGame.getGlobal().setDefBound(defBound);
                                MainActivity.getGlobal().FinishFragStartFrag(new FragDaySpeakDefence());
                            }
                        })
        );
    }
}
