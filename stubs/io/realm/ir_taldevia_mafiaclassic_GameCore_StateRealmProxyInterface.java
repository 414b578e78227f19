// Stand-in for the interface Realm's annotation processor generates for GameCore.State: the
// accessors the model implements.
package io.realm;

import ir.taldevia.mafiaclassic.GameCore.Role;
import ir.taldevia.mafiaclassic.GameCore.UseToolFalseEvent;
import ir.taldevia.mafiaclassic.GameCore.mEvent;

public interface ir_taldevia_mafiaclassic_GameCore_StateRealmProxyInterface {

    RealmList<mEvent> realmGet$events();

    int realmGet$model();

    RealmList<Role> realmGet$roles();

    RealmList<UseToolFalseEvent> realmGet$useToolFalses();

    void realmSet$events(RealmList<mEvent> events);

    void realmSet$model(int model);

    void realmSet$roles(RealmList<Role> roles);

    void realmSet$useToolFalses(RealmList<UseToolFalseEvent> useToolFalses);
}
