/*
 * Read-only view of a game setup: a current state value plus the selected users, roles, characters
 * and character ids.
 */
package ir.taldevia.mafiaclassic.Main;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.User;

import java.util.List;

public interface KickFace {
    int getCurrentState();

    List<User> getUserSelected();

    List<Role_v2> getRoleSelected();

    List<mCharacter_v2> getSelectedCharacter();

    List<Integer> getCharIDs();
}
