/*
 * Maps integer email categories to enum constants, each with a string resource whose localized
 * text toString returns. fromInt restores a stored code, falling back to INVALID, and getList
 * lists the choices without INVALID.
 */
package br.com.fenlerel.sbc.data.model.type;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum EmailType {
    INVALID(0, R.string.email_type_0),
    PERSONAL(1, R.string.email_type_1),
    PROFESSIONAL(2, R.string.email_type_2),
    SECRETARY(3, R.string.email_type_3),
    OTHER(4, R.string.email_type_4);

    private final int value;
    private final int resourceId;

    EmailType(int newValue, int resId) {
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
     * Codes 1 to 4 map to PERSONAL through OTHER; 0 and any other code give INVALID.
     */
    public static EmailType fromInt(int intValue) {
        for (EmailType value : EmailType.values()) {
            if (intValue == value.getValue())
                return value;
        }

        return INVALID;
    }

    /**
     * Each call returns a new list of four constants: PERSONAL, PROFESSIONAL, SECRETARY and OTHER.
     */
    public static List<EmailType> getList() {
        List<EmailType> mList = new ArrayList<EmailType>(Arrays.asList(EmailType.values()));

        // Removes INVALID entry
        for (Iterator<EmailType> iter = mList.iterator(); iter.hasNext(); ) {
            EmailType mType = iter.next();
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
