// Stand-in for the interface Realm's annotation processor generates for GameCore.State_v2: the
// accessors the model implements.
package io.realm;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.UseToolFalseEvent_v2;
import ir.taldevia.mafiaclassic.GameCore.mEvent_v2;

public interface ir_taldevia_mafiaclassic_GameCore_State_v2RealmProxyInterface {

    int realmGet$estelamModel();

    RealmList<mEvent_v2> realmGet$events();

    int realmGet$model();

    RealmList<Role_v2> realmGet$roles();

    RealmList<UseToolFalseEvent_v2> realmGet$useToolFalses();

    void realmSet$estelamModel(int estelamModel);

    void realmSet$events(RealmList<mEvent_v2> events);

    void realmSet$model(int model);

    void realmSet$roles(RealmList<Role_v2> roles);

    void realmSet$useToolFalses(RealmList<UseToolFalseEvent_v2> useToolFalses);
}
