/*
 * Stand-in for the Realm database library's configuration; see Realm.
 */
package io.realm;

public class RealmConfiguration {
    public static class Builder {
        /**
         * Ignored here; Realm deletes a file that needs migration.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
