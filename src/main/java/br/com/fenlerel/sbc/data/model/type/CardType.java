/*
 * Maps integer card type codes to enum constants, each with a string resource whose localized text
 * toString returns. fromInt turns a stored code back into a constant, and getList gives the
 * selectable constants without INVALID.
 */
package br.com.fenlerel.sbc.data.model.type;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum CardType {
    INVALID(0, R.string.card_type_0),
    PROFESSIONAL(1, R.string.card_type_1),
    PERSONAL(2, R.string.card_type_2);

    private final int value;
    private final int resourceId;

    CardType(int newValue, int resId) {
        this.value = newValue;
        this.resourceId = resId;
    }

    public int getValue() {
        return value;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Any code not listed, such as 5, returns INVALID.
     */
    public static CardType fromInt(int intValue) {
        for (CardType value : CardType.values()) {
            if (intValue == value.getValue())
                return value;
        }

        return INVALID;
    }

    /**
     * Builds a new mutable list on each call, in declaration order, so a caller may change it;
     * here it holds PROFESSIONAL and PERSONAL.
     */
    public static List<CardType> getList() {
        List<CardType> mList = new ArrayList<CardType>(Arrays.asList(CardType.values()));

        // Removes INVALID entry
        for (Iterator<CardType> iter = mList.iterator(); iter.hasNext(); ) {
            CardType mType = iter.next();
            if (mType.getValue() == INVALID.getValue()) {
                iter.remove();
            }
        }

        return mList;
    }

    @Override
    public String toString() {
        // The label is read through the context that AppApplication.getAppContext returns, so the
        // text follows the current locale.
        return AppApplication.getAppContext().getString(this.resourceId);
    }
}
