/*
 * Stand-in for the Realm database library; see Realm. A list kept inside its stored object.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
