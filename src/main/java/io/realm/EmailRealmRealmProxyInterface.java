/*
 * Declares accessor pairs for an email entry: a Long id, an Integer type and the address as a
 * String.
 */
package io.realm;

public interface EmailRealmRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Integer realmGet$type();
    public void realmSet$type(Integer value);
    public String realmGet$email();
    public void realmSet$email(String value);
}
