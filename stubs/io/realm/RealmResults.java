// Stand-in for Realm's RealmResults: the stored objects a query found, in insertion order
// (see Realm for the in-memory store).
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> rows) {
        super(rows);
    }

    public E first() {
        if (isEmpty())
            throw new IndexOutOfBoundsException("No results were found.");
        return get(0);
    }

    public E last() {
        if (isEmpty())
            throw new IndexOutOfBoundsException("No results were found.");
        return get(size() - 1);
    }
}
