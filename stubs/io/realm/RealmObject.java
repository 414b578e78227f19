// Stand-in for Realm's RealmObject, the base of the app's models (see Realm for the in-memory store).
package io.realm;

public abstract class RealmObject {

    // True for the objects the store holds, and the objects and lists inside them.
    boolean managed;

    public final void deleteFromRealm() {
        Realm.getDefaultInstance().delete(this);
    }
}
