package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_taldevia_mafiaclassic_GameCore_StateRealmProxyInterface;

/**
 * Realm model holding a model number with the roles, events and UseToolFalseEvent lists. Nothing
 * here creates the lists, so an object built with the empty constructor has all three null until
 * they are set.
 */
public class State extends RealmObject implements ir_taldevia_mafiaclassic_GameCore_StateRealmProxyInterface {
	private int model;
	private RealmList<Role> roles;
	private RealmList<mEvent> events;
	private RealmList<UseToolFalseEvent> useToolFalses;

	/**
	 * Empty Constructor For Realm
	 */
	public State() {
		// Realm proxies need their object context before any field access
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}
	
	
	/**
	 * ساخت ابجکت
	 * @param model مدل
	 * @param roles رول های حاضر در بازی در این روایت
	 * @param events رویداد های این روایت
	 */
	public State(int model, RealmList<Role> roles, RealmList<mEvent> events,
			RealmList<UseToolFalseEvent> useToolFalses) {
		// The lists are stored as given, not copied. On an unmanaged object, later changes the
		// caller makes to them show up here.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setModel(model);
		setRoles(roles);
		setEvents(events);
		setUseToolFalses(useToolFalses);
	}
	
	
	/**
	 * مدل
	 */
	public int getModel() {
		return realmGet$model();
	}
	
	public void setModel(int model) {
		realmSet$model(model);
	}

	
	/**
	 * رول های حاضر در بازی در این روایت
	 */
	public RealmList<Role> getRoles() {
		return realmGet$roles();
	}

	public void setRoles(RealmList<Role> roles) {
		realmSet$roles(roles);
	}

	/**
	 * رویداد های این روایت
	 */
	public RealmList<mEvent> getEvents() {
		return realmGet$events();
	}

	public void setEvents(RealmList<mEvent> events) {
		realmSet$events(events);
	}

	public RealmList<UseToolFalseEvent> getUseToolFalses() {
		return realmGet$useToolFalses();
	}

	public void setUseToolFalses(RealmList<UseToolFalseEvent> useToolFalses) {
		realmSet$useToolFalses(useToolFalses);
	}

	@Override
	public RealmList<mEvent> realmGet$events() {
		return events;
	}

	@Override
	public int realmGet$model() {
		return model;
	}

	@Override
	public RealmList<Role> realmGet$roles() {
		return roles;
	}

	@Override
	public RealmList<UseToolFalseEvent> realmGet$useToolFalses() {
		return useToolFalses;
	}

	@Override
	public void realmSet$events(RealmList<mEvent> events) {
		this.events = events;
	}

	@Override
	public void realmSet$model(int model) {
		this.model = model;
	}

	@Override
	public void realmSet$roles(RealmList<Role> roles) {
		this.roles = roles;
	}

	@Override
	public void realmSet$useToolFalses(RealmList<UseToolFalseEvent> useToolFalses) {
		this.useToolFalses = useToolFalses;
	}
}
