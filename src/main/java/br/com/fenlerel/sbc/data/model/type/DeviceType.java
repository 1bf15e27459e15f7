package br.com.fenlerel.sbc.data.model.type;

/**
 * Kind of device, sent to the service as an int with the login and the registration.
 */
public enum DeviceType {
    INVALID(0),
    ANDROID(1);

    private final int value;

    DeviceType(int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }
}
