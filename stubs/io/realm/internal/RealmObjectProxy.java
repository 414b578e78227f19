// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of generated managed
// proxies. The in-memory store (see io.realm.Realm) has no proxies, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
