/*
 * Maps integer carrier codes to enum constants, each with a string resource used as its localized
 * label. Codes convert through getValue and fromInt, and labels convert back through fromString.
 * getList supplies the constants a user can pick, leaving out INVALID.
 */
package br.com.fenlerel.sbc.data.model.type;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum CarrierType {
    INVALID(0, R.string.carrier_type_0),
    VIVO(1, R.string.carrier_type_1),
    CLARO(2, R.string.carrier_type_2),
    NET(3, R.string.carrier_type_3),
    OI(4, R.string.carrier_type_4),
    TIM(5, R.string.carrier_type_5),
    NEXTEL(6, R.string.carrier_type_6),
    OTHER(7, R.string.carrier_type_7);

    private final int value;
    private final int resourceId;

    CarrierType(int newValue, int resId) {
        this.value = newValue;
        this.resourceId = resId;
    }

    public int getValue() {
        return value;
    }

    public int getResourceId() {
        return resourceId;
    }

    public static CarrierType fromInt(int intValue) {
        for (CarrierType value : CarrierType.values()) {
            if (intValue == value.getValue())
                return value;
        }

        return INVALID;
    }

    /**
     * Compares str with each constant's localized label from toString, so it only matches text in
     * the current locale; str must be non-null because equals is called on it, and unmatched text
     * returns INVALID.
     */
    public static CarrierType fromString(String str) {
        for (CarrierType value : CarrierType.values()) {
            if (str.equals(value.toString()))
                return value;
        }

        return INVALID;
    }

    /**
     * Returns a new list of the seven constants after INVALID, from VIVO to OTHER, in declaration
     * order.
     */
    public static List<CarrierType> getList() {
        List<CarrierType> mList = new ArrayList<CarrierType>(Arrays.asList(CarrierType.values()));

        // Removes INVALID entry
        for (Iterator<CarrierType> iter = mList.iterator(); iter.hasNext(); ) {
            CarrierType mType = iter.next();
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
