/*
 * Stand-in for the Realm database library; see Realm.
 */
package io.realm;

public interface RealmModel {
}
