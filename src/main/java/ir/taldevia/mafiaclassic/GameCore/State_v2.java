/*
 * Records one stage of a game for Realm: a model number, the roles present, the events, the
 * UseToolFalseEvent_v2 entries and an estelamModel value. It can be built directly from its parts
 * or converted from an older State. In a conversion every role, event and entry is rebuilt as its
 * v2 type through that type's converting constructor. Accessors route through the
 * realmGet$/realmSet$ proxy methods, so a managed proxy can redirect them to the database.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_taldevia_mafiaclassic_GameCore_State_v2RealmProxyInterface;

public class State_v2 extends RealmObject implements ir_taldevia_mafiaclassic_GameCore_State_v2RealmProxyInterface {
    private int model;
    private RealmList<Role_v2> roles;
    private RealmList<mEvent_v2> events;
    private RealmList<UseToolFalseEvent_v2> useToolFalses;
    private int estelamModel;


    public State_v2() {
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Takes estelamModel as an extra argument, which the older State has no equivalent of.
     */
    public State_v2(int model, RealmList<Role_v2> roles, RealmList<mEvent_v2> events,
                    RealmList<UseToolFalseEvent_v2> useToolFalses, int estelamModel) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setModel(model);
        setRoles(roles);
        setEvents(events);
        setUseToolFalses(useToolFalses);
        setEstelamModel(estelamModel);
    }

    /**
     * Converts an older State. estelamModel is never assigned here, so on an unmanaged instance it
     * keeps Java's default of 0. The source's roles, events and useToolFalses must all be
     * non-null, since each loop below calls size() on them.
     */
    public State_v2(State copy) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setModel(copy.getModel());
        // The empty lists are installed first because the loops below add to them through
        // realmGet$. Without them, those add calls would dereference null.
        setRoles(new RealmList<Role_v2>());
        setEvents(new RealmList<mEvent_v2>());
        setUseToolFalses(new RealmList<UseToolFalseEvent_v2>());

        // Order is preserved: a State with 3 roles and 2 events yields 3 Role_v2 and 2 mEvent_v2
        // at the same indexes.
        for (int i = 0; i < copy.getRoles().size(); i++) {
            realmGet$roles().add(new Role_v2(copy.getRoles().get(i)));
        }

        for (int i = 0; i < copy.getEvents().size(); i++) {
            // mEvent_v2 and UseToolFalseEvent_v2 each have a constructor taking the old element
            // type, which is applied here one element at a time.
            realmGet$events().add(new mEvent_v2(copy.getEvents().get(i)));
        }

        for (int i = 0; i < copy.getUseToolFalses().size(); i++) {
            realmGet$useToolFalses().add(new UseToolFalseEvent_v2(copy.getUseToolFalses().get(i)));
        }
    }


    public int getModel() {
        return realmGet$model();
    }

    public void setModel(int model) {
        realmSet$model(model);
    }

    public RealmList<Role_v2> getRoles() {
        return realmGet$roles();
    }

    public void setRoles(RealmList<Role_v2> roles) {
        realmSet$roles(roles);
    }

    public RealmList<mEvent_v2> getEvents() {
        return realmGet$events();
    }

    public void setEvents(RealmList<mEvent_v2> events) {
        realmSet$events(events);
    }

    public RealmList<UseToolFalseEvent_v2> getUseToolFalses() {
        return realmGet$useToolFalses();
    }

    public void setUseToolFalses(RealmList<UseToolFalseEvent_v2> useToolFalses) {
        realmSet$useToolFalses(useToolFalses);
    }

    public int getEstelamModel() {
        return realmGet$estelamModel();
    }

    public void setEstelamModel(int estelamModel) {
        realmSet$estelamModel(estelamModel);
    }

    /**
     * Plain field access on an unmanaged object; a managed proxy overrides these methods.
     */
    @Override
    public int realmGet$estelamModel() {
        return estelamModel;
    }

    @Override
    public RealmList<mEvent_v2> realmGet$events() {
        return events;
    }

    @Override
    public int realmGet$model() {
        return model;
    }

    @Override
    public RealmList<Role_v2> realmGet$roles() {
        return roles;
    }

    @Override
    public RealmList<UseToolFalseEvent_v2> realmGet$useToolFalses() {
        return useToolFalses;
    }

    @Override
    public void realmSet$estelamModel(int estelamModel) {
        this.estelamModel = estelamModel;
    }

    @Override
    public void realmSet$events(RealmList<mEvent_v2> events) {
        this.events = events;
    }

    @Override
    public void realmSet$model(int model) {
        this.model = model;
    }

    @Override
    public void realmSet$roles(RealmList<Role_v2> roles) {
        this.roles = roles;
    }

    @Override
    public void realmSet$useToolFalses(RealmList<UseToolFalseEvent_v2> useToolFalses) {
        this.useToolFalses = useToolFalses;
    }
}
