/*
 * Realm-stored record of the same attacker, target and tool triple as UseToolFalseEvent, but
 * holding Role_v2 and OprTool_v2. It is built either field by field or from a UseToolFalseEvent,
 * in which case each of the three parts is passed to the matching _v2 type's copy constructor.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.OprTool_v2;

public class UseToolFalseEvent_v2 extends RealmObject {
    private Role_v2 attackRole;
    private Role_v2 targetRole;
    private OprTool_v2 oprTool;

    public UseToolFalseEvent_v2() {
    }

    /**
     * The source must be non-null, since its getters are called on it directly, and each part
     * becomes a new object rather than a reused reference.
     */
    public UseToolFalseEvent_v2(UseToolFalseEvent useToolFalseEvent){
        attackRole = new Role_v2(useToolFalseEvent.getAttackRole());
        targetRole = new Role_v2(useToolFalseEvent.getTargetRole());
        oprTool = new OprTool_v2(useToolFalseEvent.getOprTool());
    }

    public UseToolFalseEvent_v2(Role_v2 attackRole, Role_v2 targetRole, OprTool_v2 oprTool) {
        this.attackRole = attackRole;
        this.targetRole = targetRole;
        this.oprTool = oprTool;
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

    public OprTool_v2 getOprTool() {
        return oprTool;
    }

    public void setOprTool(OprTool_v2 oprTool) {
        this.oprTool = oprTool;
    }
}
