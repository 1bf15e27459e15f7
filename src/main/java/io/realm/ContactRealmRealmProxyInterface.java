/*
 * Declares accessor pairs for a contact entry: a Long id, an Integer type and the contact value as
 * a String.
 */
package io.realm;

public interface ContactRealmRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Integer realmGet$type();
    public void realmSet$type(Integer value);
    public String realmGet$contact();
    public void realmSet$contact(String value);
}
