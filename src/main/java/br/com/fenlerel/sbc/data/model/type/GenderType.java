/*
 * Converts gender between integer codes, uppercase names and enum constants, and returns INVALID
 * for anything unmatched.
 */
package br.com.fenlerel.sbc.data.model.type;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum GenderType {
    INVALID("", 0),
    /**
     * The codes don't follow declaration order: FEMALE is 2 and MALE is 1.
     */
    FEMALE("FEMALE", 2),
    MALE("MALE", 1);

    private final int value;
    private final String name;

    GenderType(String newName, int newValue) {
        this.value = newValue;
        this.name = newName;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public static GenderType fromInt(int intValue) {
        for (GenderType value : GenderType.values()) {
            if (intValue == value.getValue())
                return value;
        }

        return INVALID;
    }

    @NonNull
    public static GenderType fromString(@Nullable String str) {
        if (str != null) {
            for (GenderType value : GenderType.values()) {
                if (str.equalsIgnoreCase(value.getName()))
                    return value;
            }
        }

        return INVALID;
    }
}
