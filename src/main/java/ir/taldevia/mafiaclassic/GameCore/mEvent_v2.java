/*
 * Realm-stored event holding an mTool_v2 and two Role_v2 values for the tool, the acting role and
 * the target role. It is filled either directly or from an mEvent, whose three parts are each
 * passed to the matching _v2 copy constructor.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.mTool_v2;

public class mEvent_v2  extends RealmObject {
    private mTool_v2 toolEvent;
    private Role_v2 attackRole;
    private Role_v2 targetRole;

    public mEvent_v2() {
    }

    /**
     * The source event must be non-null, and each part becomes a new object, so the setters on
     * this event never change the source's fields.
     */
    public mEvent_v2(mEvent event){
        toolEvent = new mTool_v2(event.getToolEvent());
        attackRole = new Role_v2(event.getAttackRole());
        targetRole = new Role_v2(event.getTargetRole());
    }

    public mEvent_v2(mTool_v2 toolEvent, Role_v2 attackRole, Role_v2 targetRole) {
        this.toolEvent = toolEvent;
        this.attackRole = attackRole;
        this.targetRole = targetRole;
    }

    public mTool_v2 getToolEvent() {
        return toolEvent;
    }

    public void setToolEvent(mTool_v2 toolEvent) {
        this.toolEvent = toolEvent;
    }

    public Role_v2 getAttackRole() {
        return attackRole;
    }

    public void setAttackRole(Role_v2 attackRole) {
        this.attackRole = attackRole;
    }

    public Role_v2 getTargetRole() {
        return targetRole;
    }

    public void setTargetRole(Role_v2 targetRole) {
        this.targetRole = targetRole;
    }
}
