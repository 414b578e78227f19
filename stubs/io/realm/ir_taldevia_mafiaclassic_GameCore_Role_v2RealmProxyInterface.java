// Stand-in for the interface Realm's annotation processor generates for GameCore.Role_v2: the
// accessors the model implements.
package io.realm;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.User;

public interface ir_taldevia_mafiaclassic_GameCore_Role_v2RealmProxyInterface {

    mCharacter_v2 realmGet$character();

    int realmGet$deadState();

    User realmGet$user();

    int realmGet$vote1();

    int realmGet$vote2();

    void realmSet$character(mCharacter_v2 character);

    void realmSet$deadState(int deadState);

    void realmSet$user(User user);

    void realmSet$vote1(int vote1);

    void realmSet$vote2(int vote2);
}
