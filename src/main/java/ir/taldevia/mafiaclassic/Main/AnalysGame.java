/*
 * Decides game outcomes and moves between game phases, in most paths saving a snapshot of roles,
 * character ids and events before the switch. CheckFinish and CheckFinishSplash count living
 * roles, pick a win state, store the lists in SingletonGame and open the finish screen, or hand
 * control back through Finishing.onNotFinish. GoToDay and GoToNight save state through
 * CreateNewState, copy the lists into SingletonGame and replace the fragment; GoToNight first
 * resets per-day role state. CheckShotMafiaToolDead moves the MAFIA_SHOT tool from a dead role to
 * a living one.
 */
package ir.taldevia.mafiaclassic.Main;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.CardCore.mTool_v2;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.UseToolFalseEvent_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.GameCore.mEvent_v2;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.FinishGame.FragFinishGame;
import ir.taldevia.mafiaclassic.Main.Night.FragNight;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.List;

public class AnalysGame {

    /**
     * Callback for CheckFinish and CheckFinishSplash, called only when no win condition matched.
     */
    public interface Finishing{
        void onNotFinish();
    }

    /**
     * Saves the state and opens the finish screen if a win condition is met,
     * otherwise calls {@code finishing.onNotFinish()}.
     */
    public static void CheckFinish(List<User> users, List<mCharacter_v2> chars, List<Role_v2> rols, List<Integer> charIDs, List<mEvent_v2> events, Finishing finishing){
        // One pass over rols counts living roles and living team-0 roles and notes whether a
        // living non-team-0 role has char id 17 or 27; a team-0 role with those ids only counts
        // toward the team-0 total.
        int countAliveMafia = 0;
        int countAlive = 0;
        boolean ghatelAlive = false;
        boolean sherlockAlive = false;
        for (int i = 0 ; i < rols.size() ; i++){
            if (rols.get(i).getDeadState() == 0){
                countAlive++;
                if (rols.get(i).getCharacter().getTeam() == 0)
                    countAliveMafia++;
                else {
                    if (rols.get(i).getCharacter().getCharID() == 17)
                        ghatelAlive = true;
                    else if (rols.get(i).getCharacter().getCharID() == 27)
                        sherlockAlive = true;
                }
            }else {
                // A dead role flagged isJokerShotMafia ends the game at once with win state 0,
                // before the remaining roles are counted; the first such role in list order
                // triggers it.
                if (rols.get(i).getCharacter().getCharState().isJokerShotMafia()){
                    CreateNewState(rols,charIDs,events);
                    SingletonGame.getGlobal().setUserSelected(users);
                    SingletonGame.getGlobal().setSelectChar(chars);
                    SingletonGame.getGlobal().setRoleSelected(rols);
                    SingletonGame.getGlobal().setCharIDs(charIDs);
                    SingletonGame.getGlobal().setWinState(0);
                    MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
                    return;
                }
            }
        }
        // Tests run in this order and the first true one wins: no living team-0 role and no living
        // id 17 gives 1; at most two alive with id 27 gives 4; at most three alive with id 17
        // gives 3; team-0 count at least the rest gives 0. Example: 4 alive, 2 of team 0, no 17 or
        // 27, so 2 >= 2 gives 0; with 5 alive and 2 of team 0, 2 >= 3 fails and onNotFinish runs.
        if (countAliveMafia == 0 && !ghatelAlive){
            CreateNewState(rols,charIDs,events);
            SingletonGame.getGlobal().setUserSelected(users);
            SingletonGame.getGlobal().setSelectChar(chars);
            SingletonGame.getGlobal().setRoleSelected(rols);
            SingletonGame.getGlobal().setCharIDs(charIDs);
            SingletonGame.getGlobal().setWinState(1);
            MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
        }else if (countAlive <= 2 && sherlockAlive){
            CreateNewState(rols,charIDs,events);
            SingletonGame.getGlobal().setUserSelected(users);
            SingletonGame.getGlobal().setSelectChar(chars);
            SingletonGame.getGlobal().setRoleSelected(rols);
            SingletonGame.getGlobal().setCharIDs(charIDs);
            SingletonGame.getGlobal().setWinState(4);
            MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
        }else if (countAlive <= 3 && ghatelAlive){
            CreateNewState(rols,charIDs,events);
            SingletonGame.getGlobal().setUserSelected(users);
            SingletonGame.getGlobal().setSelectChar(chars);
            SingletonGame.getGlobal().setRoleSelected(rols);
            SingletonGame.getGlobal().setCharIDs(charIDs);
            SingletonGame.getGlobal().setWinState(3);
            MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
        }else if (countAliveMafia >= (countAlive - countAliveMafia)){
            // Each finishing branch saves a snapshot first, then copies the four lists into
            // SingletonGame and sets the win state before the fragment switch.
            CreateNewState(rols,charIDs,events);
            SingletonGame.getGlobal().setUserSelected(users);
            SingletonGame.getGlobal().setSelectChar(chars);
            SingletonGame.getGlobal().setRoleSelected(rols);
            SingletonGame.getGlobal().setCharIDs(charIDs);
            SingletonGame.getGlobal().setWinState(0);
            MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
        }else {
            finishing.onNotFinish();
        }
    }

    /**
     * Saves the current lists as a new state, stores them and masonDeads in SingletonGame, then
     * replaces the current fragment with the day screen.
     */
    public static void GoToDay(List<Role_v2> rols, List<mCharacter_v2> chars, List<User> users,List<Integer> charIDs, List<mEvent_v2> events,boolean masonDeads){
        CreateNewState(rols,charIDs,events);
        SingletonGame.getGlobal().setUserSelected(users);
        SingletonGame.getGlobal().setSelectChar(chars);
        SingletonGame.getGlobal().setRoleSelected(rols);
        SingletonGame.getGlobal().setCharIDs(charIDs);
        SingletonGame.getGlobal().setMasonDeads(masonDeads);
        MainActivity.getGlobal().FinishFragStartFrag(new FragDaySpeak());
    }

    /**
     * Resets per-day role state, then saves and switches like GoToDay but to the night screen and
     * without a masonDeads value.
     */
    public static void GoToNight(List<Role_v2> rols,List<mCharacter_v2> chars,List<User> users,List<Integer> charIDs,List<mEvent_v2> events){
        // For each role with getHaveGun above 0, one is added to the count of the first role in
        // list order whose first tool is GUN; only tool index 0 is checked, and the count grows by
        // 1 per such role whatever getHaveGun returns. Example: two roles with getHaveGun 1 and 2
        // add 2 in total.
        for (int i = 0 ; i < rols.size() ; i++) {
            if (rols.get(i).getCharacter().getCharState().getHaveGun() > 0) {
                for (int j = 0 ; j < rols.size() ; j++) {
                    if (rols.get(j).getCharacter().getTool().size() > 0 && rols.get(j).getCharacter().getTool().get(0).getId() == mTool_v2.GUN) {
                        rols.get(j).getCharacter().getTool().get(0).setCount(rols.get(j).getCharacter().getTool().get(0).getCount() + 1);
                        break;
                    }
                }
            }
            // Runs after the gun check for the same role, so that check reads the role's state
            // before Refresh24 touches it; both votes are then cleared.
            rols.get(i).getCharacter().getCharState().Refresh24();
            rols.get(i).setVote1(0);
            rols.get(i).setVote2(0);
        }
        // The snapshot is taken after the resets, so the saved state already has cleared votes.
        CreateNewState(rols,charIDs,events);
        SingletonGame.getGlobal().setUserSelected(users);
        SingletonGame.getGlobal().setSelectChar(chars);
        SingletonGame.getGlobal().setRoleSelected(rols);
        SingletonGame.getGlobal().setCharIDs(charIDs);
        MainActivity.getGlobal().FinishFragStartFrag(new FragNight());
    }

    /**
     * Puts the caller's elements into new RealmLists, leaving the caller's lists unchanged, and
     * saves them with an empty UseToolFalseEvent_v2 list and the current getEstelamMode value.
     */
    public static void CreateNewState(List<Role_v2> rol,List<Integer> charIDs,List<mEvent_v2> ev){
        int estelam = SingletonGame.getGlobal().getEstelamMode();
        RealmList<Role_v2> rols = new RealmList<>();
        rols.addAll(rol);
        RealmList<Integer> chars = new RealmList<>();
        chars.addAll(charIDs);
        RealmList<mEvent_v2> events = new RealmList<>();
        events.addAll(ev);
        RealmList<UseToolFalseEvent_v2> falses = new RealmList<>();
        State_v2 state = new State_v2(1,rols,events,falses,estelam);
        mLocalData.setNewStateCurrentGame(1,chars,state);
    }

    /**
     * Moves the first MAFIA_SHOT tool found on deadRole to a living role chosen by char id,
     * returning it to deadRole when no candidate lives; pos stays 121 when no tool matches, and
     * then nothing changes.
     */
    public static void CheckShotMafiaToolDead(Role_v2 deadRole, List<Role_v2> roles){
        int pos = 121;
        mTool_v2 mafiaShot = null;
        for (int i = 0 ; i < deadRole.getCharacter().getTool().size() ; i++){
            if (deadRole.getCharacter().getTool().get(i).getId() == mTool_v2.MAFIA_SHOT){
                pos = i;
                break;
            }
        }
        if (pos != 121) {
            mafiaShot = deadRole.getCharacter().getTool().get(pos);
            // The tool leaves deadRole before a new holder is searched for, so deadRole itself can
            // get it back in the loops below if it is in roles, alive and has a matching id.
            deadRole.getCharacter().getTool().remove(pos);
        }

        boolean found = false;
        if (mafiaShot != null) {
            // hand the tool to the first living character with id 1..7, else 19 or 20, else give it back
            for (int j = 1 ; j <= 7 ; j++){
                // Within one id the first living role in list order wins, and the outer loop over
                // ids 1 to 7 makes a lower id beat a higher one regardless of list position; for
                // example, living ids 3 and 5 give the tool to id 3.
                for (int i = 0 ; i < roles.size();i++){
                    if (roles.get(i).getCharacter().getCharID() == j && roles.get(i).getDeadState() == 0){
                        roles.get(i).getCharacter().getTool().add(mafiaShot);
                        found = true;
                        break;
                    }
                }
                // found ends the outer id loop too, so the tool is added to exactly one role.
                if (found){
                    break;
                }
            }
            if (!found){
                // Ids 19 and 20 are checked in the same pass, so whichever comes first in roles
                // gets the tool.
                for (int i = 0 ; i < roles.size(); i++){
                    if (roles.get(i).getCharacter().getCharID() == 19 && roles.get(i).getDeadState() == 0){
                        roles.get(i).getCharacter().getTool().add(mafiaShot);
                        found = true;
                        break;
                    }
                    if (roles.get(i).getCharacter().getCharID() == 20 && roles.get(i).getDeadState() == 0){
                        roles.get(i).getCharacter().getTool().add(mafiaShot);
                        found = true;
                        break;
                    }
                }
            }
            // When no holder is found the tool is appended, so it may end up at a different index
            // in deadRole's list than before.
            if (!found)
                deadRole.getCharacter().getTool().add(mafiaShot);
        }
    }

    /**
     * Opens the finish screen if a win condition is met, otherwise calls
     * {@code finishing.onNotFinish()}. Does not save a new state.
     */
    public static void CheckFinishSplash(List<Integer> charIDs, List<User> users, List<mCharacter_v2> charlist, List<Role_v2> rols, Finishing finishing){
        // Same counting and order of win tests as CheckFinish, with one extra joker case for dead
        // roles and no call to CreateNewState.
        int countAliveMafia = 0;
        int countAlive = 0;
        boolean ghatelAlive = false;
        boolean sherlockAlive = false;
        for (int i = 0 ; i < rols.size() ; i++){
            if (rols.get(i).getDeadState() == 0){
                countAlive++;
                if (rols.get(i).getCharacter().getTeam() == 0)
                    countAliveMafia++;
                else {
                    if (rols.get(i).getCharacter().getCharID() == 17)
                        ghatelAlive = true;
                    else if (rols.get(i).getCharacter().getCharID() == 27)
                        sherlockAlive = true;
                }
            }else {
                if (rols.get(i).getCharacter().getCharState().isJokerShotMafia()){
                    SingletonGame.getGlobal().setUserSelected(users);
                    SingletonGame.getGlobal().setSelectChar(charlist);
                    SingletonGame.getGlobal().setRoleSelected(rols);
                    SingletonGame.getGlobal().setCharIDs(charIDs);
                    SingletonGame.getGlobal().setWinState(0);
                    MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
                    return;
                }else if (rols.get(i).getCharacter().getCharState().isJokerWin()){
                    SingletonGame.getGlobal().setUserSelected(users);
                    SingletonGame.getGlobal().setSelectChar(charlist);
                    SingletonGame.getGlobal().setRoleSelected(rols);
                    SingletonGame.getGlobal().setCharIDs(charIDs);
                    SingletonGame.getGlobal().setWinState(2);
                    MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
                    return;
                }
            }
        }
        // Reached only when no dead role carries a joker flag; the remaining tests and their order
        // match CheckFinish.
        if (countAliveMafia == 0 && !ghatelAlive){
            SingletonGame.getGlobal().setUserSelected(users);
            SingletonGame.getGlobal().setSelectChar(charlist);
            SingletonGame.getGlobal().setRoleSelected(rols);
            SingletonGame.getGlobal().setCharIDs(charIDs);
            SingletonGame.getGlobal().setWinState(1);
            MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
        }else if (countAlive <= 2 && sherlockAlive){
            SingletonGame.getGlobal().setUserSelected(users);
            SingletonGame.getGlobal().setSelectChar(charlist);
            SingletonGame.getGlobal().setRoleSelected(rols);
            SingletonGame.getGlobal().setCharIDs(charIDs);
            SingletonGame.getGlobal().setWinState(4);
            MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
        }else if (countAlive <= 3 && ghatelAlive){
            SingletonGame.getGlobal().setUserSelected(users);
            SingletonGame.getGlobal().setSelectChar(charlist);
            SingletonGame.getGlobal().setRoleSelected(rols);
            SingletonGame.getGlobal().setCharIDs(charIDs);
            SingletonGame.getGlobal().setWinState(3);
            MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
        }else if (countAliveMafia >= (countAlive - countAliveMafia)){
            SingletonGame.getGlobal().setUserSelected(users);
            SingletonGame.getGlobal().setSelectChar(charlist);
            SingletonGame.getGlobal().setRoleSelected(rols);
            SingletonGame.getGlobal().setCharIDs(charIDs);
            SingletonGame.getGlobal().setWinState(0);
            MainActivity.getGlobal().FinishFragStartFrag(new FragFinishGame());
        }
        else {
            // No fragment switch happens on this path; what follows is left to the caller's
            // callback.
            finishing.onNotFinish();
        }
    }
}
