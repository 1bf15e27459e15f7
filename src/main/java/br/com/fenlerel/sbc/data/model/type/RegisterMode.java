/*
 * Maps integer codes to the create and edit register modes; fromInt(2) gives EDIT, while any code
 * other than 1 or 2 gives INVALID.
 */
package br.com.fenlerel.sbc.data.model.type;

public enum RegisterMode {
    INVALID(0),
    CREATE(1),
    EDIT(2);

    private final int value;

    RegisterMode(int newValue) {
        this.value = newValue;
    }

    public int getValue() {
        return value;
    }

    public static RegisterMode fromInt(int intValue) {
        for (RegisterMode value : RegisterMode.values()) {
            if (intValue == value.getValue()) {
                return value;
            }
        }

        return INVALID;
    }
}
