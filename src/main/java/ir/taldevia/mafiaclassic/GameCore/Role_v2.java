/*
 * Same role record as Role, but it holds an mCharacter_v2 and is persisted as its own Realm type.
 * Besides the empty constructor Realm needs and a constructor taking a user and character, it can
 * be built from another Role_v2 or from an older Role. The Role constructor is what lets a stored
 * Role be carried into the v2 model. Accessors route through the realmGet$/realmSet$ proxy
 * methods, as in Role.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_taldevia_mafiaclassic_GameCore_Role_v2RealmProxyInterface;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;

public class Role_v2 extends RealmObject implements ir_taldevia_mafiaclassic_GameCore_Role_v2RealmProxyInterface {
    private User user;
    private mCharacter_v2 character;
    private int vote1;
    private int vote2;
    private int deadState;

    public Role_v2() {
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Makes new User and mCharacter_v2 objects from the source's through their constructors
     * instead of reusing its references. The votes and deadState are copied as values.
     */
    public Role_v2(Role_v2 copy) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setUser(new User(copy.getUser()));
        setCharacter(new mCharacter_v2(copy.getCharacter()));
        setVote1(copy.getVote1());
        setVote2(copy.getVote2());
        setDeadState(copy.getDeadState());
    }

    /**
     * Converts an older Role: its mCharacter is passed to an mCharacter_v2 constructor, and the
     * other fields carry over as in the copy constructor above. State_v2 relies on this when
     * converting a State's roles.
     */
    public Role_v2(Role copy) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setUser(new User(copy.getUser()));
        setCharacter(new mCharacter_v2(copy.getCharacter()));
        setVote1(copy.getVote1());
        setVote2(copy.getVote2());
        setDeadState(copy.getDeadState());
    }

    /**
     * A fresh role: both votes and deadState start at 0.
     */
    public Role_v2(User user, mCharacter_v2 character) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setUser(user);
        setCharacter(character);
        setVote1(0);
        setVote2(0);
        setDeadState(0);
    }

    public User getUser() {
        return realmGet$user();
    }

    public void setUser(User user) {
        realmSet$user(user);
    }

    public mCharacter_v2 getCharacter() {
        return realmGet$character();
    }

    public void setCharacter(mCharacter_v2 character) {
        realmSet$character(character);
    }

    public int getVote1() {
        return realmGet$vote1();
    }

    public void setVote1(int vote1) {
        realmSet$vote1(vote1);
    }

    public int getVote2() {
        return realmGet$vote2();
    }

    public void setVote2(int vote2) {
        realmSet$vote2(vote2);
    }

    public int getDeadState() {
        return realmGet$deadState();
    }

    public void setDeadState(int deadState) {
        realmSet$deadState(deadState);
    }

    /**
     * Plain field access on an unmanaged object; a Realm-managed proxy overrides these to reach
     * the database instead.
     */
    @Override
    public mCharacter_v2 realmGet$character() {
        return character;
    }

    @Override
    public int realmGet$deadState() {
        return deadState;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public int realmGet$vote1() {
        return vote1;
    }

    @Override
    public int realmGet$vote2() {
        return vote2;
    }

    @Override
    public void realmSet$character(mCharacter_v2 character) {
        this.character = character;
    }

    @Override
    public void realmSet$deadState(int deadState) {
        this.deadState = deadState;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$vote1(int vote1) {
        this.vote1 = vote1;
    }

    @Override
    public void realmSet$vote2(int vote2) {
        this.vote2 = vote2;
    }
}
