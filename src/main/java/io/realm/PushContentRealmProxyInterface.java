/*
 * Declares Realm accessors for a pushed message: an int id, its text content and a new-message
 * flag.
 */
package io.realm;

public interface PushContentRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public boolean realmGet$isNew();
    public void realmSet$isNew(boolean value);
}
