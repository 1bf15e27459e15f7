package br.com.fenlerel.sbc.data.model.type;

import android.support.annotation.NonNull;

/**
 * Classification the user gives a contact. INVALID (0) means the contact has not been classified.
 * The name is the letter shown on the badge.
 */
public enum ContactClassificationType {
    INVALID("", 0),
    A("A", 1),
    B("B", 2),
    C("C", 3);

    private final int value;
    private final String name;

    ContactClassificationType(String newName, int newValue) {
        this.value = newValue;
        this.name = newName;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Never returns null: 0 and any unknown code give INVALID.
     */
    @NonNull
    public static ContactClassificationType fromInt(int intValue) {
        for (ContactClassificationType value : ContactClassificationType.values()) {
            if (intValue == value.getValue())
                return value;
        }

        return INVALID;
    }
}
