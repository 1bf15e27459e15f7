/*
 * Maps integer phone categories to enum constants, each with a string resource used as its
 * localized label. Stored codes convert through getValue and fromInt, and displayed labels convert
 * back through fromString. getList feeds the choices without INVALID.
 */
package br.com.fenlerel.sbc.data.model.type;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum PhoneType {
    INVALID(0, R.string.phone_type_0),
    RESIDENTIAL(1, R.string.phone_type_1),
    BUSINESS(2, R.string.phone_type_2),
    CELLPHONE(3, R.string.phone_type_3),
    MAIN(4, R.string.phone_type_4),
    FAX_RESIDENTIAL(5, R.string.phone_type_5),
    FAX_BUSINESS(6, R.string.phone_type_6),
    SECRETARY(7, R.string.phone_type_7),
    OTHER(8, R.string.phone_type_8);

    private final int value;
    private final int resourceId;

    PhoneType(int newValue, int resId) {
        this.value = newValue;
        this.resourceId = resId;
    }

    public int getValue() {
        return value;
    }

    public int getResourceId() {
        return resourceId;
    }

    public static PhoneType fromInt(int intValue) {
        for (PhoneType value : PhoneType.values()) {
            if (intValue == value.getValue())
                return value;
        }

        return INVALID;
    }

    /**
     * Matches str exactly against each localized label, so the text must come from toString in the
     * same locale; str must be non-null because equals is called on it, and no match yields
     * INVALID.
     */
    public static PhoneType fromString(String str) {
        for (PhoneType value : PhoneType.values()) {
            if (str.equals(value.toString()))
                return value;
        }

        return INVALID;
    }

    /**
     * Returns a new list of the eight constants after INVALID, from RESIDENTIAL to OTHER, in
     * declaration order.
     */
    public static List<PhoneType> getList() {
        List<PhoneType> mList = new ArrayList<PhoneType>(Arrays.asList(PhoneType.values()));

        // Removes INVALID entry
        for (Iterator<PhoneType> iter = mList.iterator(); iter.hasNext(); ) {
            PhoneType mType = iter.next();
            if (mType.getValue() == INVALID.getValue()) {
                iter.remove();
            }
        }

        return mList;
    }

    @Override
    public String toString() {
        return AppApplication.getAppContext().getString(this.resourceId);
    }
}
