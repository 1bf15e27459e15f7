/*
 * Maps the integer codes for how a contact was added to enum constants, with INVALID standing for
 * code 0 and for any unknown code.
 */
package br.com.fenlerel.sbc.data.model.type;

public enum AddContactType {
    INVALID(0),
    QR_CODE(1),
    BLUETOOTH(2),
    GPS(3),
    EMAIL(4),
    NOTIFICATION(5),
    BY_PHONE(6),
    BY_AGENDA(7),
    BY_LANDINGPAGE(8),
    BY_BULKUPLOAD(9);

    private final int value;

    AddContactType(int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans every constant in turn; fromInt(6) gives BY_PHONE, while 10 or -1 matches none and
     * falls through to INVALID.
     */
    public static AddContactType fromInt(int intValue) {
        for (AddContactType value : AddContactType.values()) {
            if (intValue == value.getValue()) {
                return value;
            }
        }

        return INVALID;
    }
}
