/*
 * Declares a get and set accessor pair for each field of an address record: a Long id, an Integer
 * type, and eight String fields for street, number, district, city, state, zipcode, country and
 * extra information.
 */
package io.realm;

public interface AddressRealmRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$additionalInfo();
    public void realmSet$additionalInfo(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$district();
    public void realmSet$district(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$streetNumber();
    public void realmSet$streetNumber(String value);
    /**
     * The type is a boxed Integer, so an unset value reads as null rather than 0.
     */
    public Integer realmGet$type();
    public void realmSet$type(Integer value);
    public String realmGet$zipcode();
    public void realmSet$zipcode(String value);
}
