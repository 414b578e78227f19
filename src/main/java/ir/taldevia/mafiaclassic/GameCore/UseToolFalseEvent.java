/*
 * Realm-stored record linking an attacking Role, a target Role and an OprTool; all three are set
 * together by the full constructor or one at a time through setters, and none is checked for null.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.OprTool;

public class UseToolFalseEvent extends RealmObject {
    private Role attackRole;
    private Role targetRole;
    private OprTool oprTool;

    /**
     * Realm needs this empty constructor to create instances itself when it loads stored records.
     */
    public UseToolFalseEvent() {
    }

    public UseToolFalseEvent(Role attackRole, Role targetRole, OprTool oprTool) {
        this.attackRole = attackRole;
        this.targetRole = targetRole;
        this.oprTool = oprTool;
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

    public OprTool getOprTool() {
        return oprTool;
    }

    public void setOprTool(OprTool oprTool) {
        this.oprTool = oprTool;
    }
}
