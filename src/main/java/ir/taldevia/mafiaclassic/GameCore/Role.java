/*
 * Persists one player's place in a game as a Realm object: the user, the assigned character, two
 * vote counters and a death state. Public getters and setters go through the realmGet$/realmSet$
 * methods of the Realm proxy interface. A managed proxy can override those methods to read and
 * write the database, while an unmanaged instance simply uses the fields.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_taldevia_mafiaclassic_GameCore_RoleRealmProxyInterface;

import ir.taldevia.mafiaclassic.CardCore.mCharacter;

public class Role extends RealmObject implements ir_taldevia_mafiaclassic_GameCore_RoleRealmProxyInterface {
    private User user;
    private mCharacter character;
    private int vote1;
    private int vote2;
    private int deadState;
	
	/*  Empty Constructor For Realm  */
	public Role(){
		// Realm proxies need their object context before any field access
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}
	
	/**
	 * Role ساخت ابجکت
	 * @param user Role مربوط به کدام
	 * @param character Role شخصیت
	 */
	public Role(User user, mCharacter character) {
		// Same context injection as the empty constructor; it must run before the setters below
		// touch any field.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setUser(user);
		setCharacter(character);
		// A new role starts with both votes at 0 and deadState at 0.
		setVote1(0);
		setVote2(0);
		setDeadState(0);
	}
	
	/**
	 * Builds new User and mCharacter objects from the source role through their own constructors
	 * rather than reusing the source's references. The two vote counters and deadState are copied
	 * as plain values.
	 */
	public Role(Role copy){
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setUser(new User(copy.getUser()));
		setCharacter(new mCharacter(copy.getCharacter()));
		setVote1(copy.getVote1());
		setVote2(copy.getVote2());
		setDeadState(copy.getDeadState());
	}
	
	/* GETTER _ SETTER */
	public User getUser() {
		return realmGet$user();
	}
	
	public void setUser(User user) {
		realmSet$user(user);
	}
	
	public mCharacter getCharacter() {
		return realmGet$character();
	}
	
	public void setCharacter(mCharacter character) {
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
	 * Plain field access; these are the methods every public accessor above ends up calling.
	 */
	@Override
	public mCharacter realmGet$character() {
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
	public void realmSet$character(mCharacter character) {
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
