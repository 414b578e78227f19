// Stand-in for Realm's RealmConfiguration: the in-memory store (see Realm) has one configuration
// and nothing to migrate.
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
