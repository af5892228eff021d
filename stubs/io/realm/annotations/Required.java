/*
 * Stand-in for the Realm database library's annotation; see io.realm.Realm.
 */
package io.realm.annotations;

public @interface Required {
}
