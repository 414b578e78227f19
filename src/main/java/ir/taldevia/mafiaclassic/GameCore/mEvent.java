/*
 * Realm-stored event tying an mTool to the Role that acts and the Role it targets; the fields are
 * filled by the three-argument constructor or by the setters, and none is checked here.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.mTool;

public class mEvent extends RealmObject {
    private mTool toolEvent;
    private Role attackRole;
    private Role targetRole;

    /**
     * Realm needs this empty constructor to create instances when records are loaded.
     */
    public mEvent() {
    }

    public mEvent(mTool toolEvent, Role attackRole, Role targetRole) {
        this.toolEvent = toolEvent;
        this.attackRole = attackRole;
        this.targetRole = targetRole;
    }

    public mTool getToolEvent() {
        return toolEvent;
    }

    public void setToolEvent(mTool toolEvent) {
        this.toolEvent = toolEvent;
    }

    public Role getAttackRole() {
        return attackRole;
    }

    public void setAttackRole(Role attackRole) {
        this.attackRole = attackRole;
    }

    public Role getTargetRole() {
        return targetRole;
    }

    public void setTargetRole(Role targetRole) {
        this.targetRole = targetRole;
    }
}
