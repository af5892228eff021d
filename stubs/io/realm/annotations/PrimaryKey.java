/*
 * Stand-in for the Realm database library's annotation; see io.realm.Realm.
 */
package io.realm.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
}
