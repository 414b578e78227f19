// Stand-in for Realm's RealmList (see Realm for the in-memory store). A list inside a stored
// object stores what is added to it: models not yet stored go in as deep copies.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

public class RealmList<E> extends ArrayList<E> {

    boolean managed;

    @Override
    public boolean add(E element) {
        return super.add(managed ? Realm.copy(element, true, new IdentityHashMap<>()) : element);
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        for (E element : elements)
            add(element);
        return !elements.isEmpty();
    }
}
