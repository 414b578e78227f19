// Stand-in for the interface Realm's annotation processor generates for GameCore.Role: the
// accessors the model implements.
package io.realm;

import ir.taldevia.mafiaclassic.CardCore.mCharacter;
import ir.taldevia.mafiaclassic.GameCore.User;

public interface ir_taldevia_mafiaclassic_GameCore_RoleRealmProxyInterface {

    mCharacter realmGet$character();

    int realmGet$deadState();

    User realmGet$user();

    int realmGet$vote1();

    int realmGet$vote2();

    void realmSet$character(mCharacter character);

    void realmSet$deadState(int deadState);

    void realmSet$user(User user);

    void realmSet$vote1(int vote1);

    void realmSet$vote2(int vote2);
}
