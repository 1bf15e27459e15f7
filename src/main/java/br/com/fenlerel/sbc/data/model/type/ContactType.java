/*
 * Maps integer codes for contact channels to enum constants that carry a label string resource
 * and, for all but INVALID, an icon drawable resource. fromInt restores a constant from a stored
 * code, getList lists the selectable ones, and toString renders the localized label.
 */
package br.com.fenlerel.sbc.data.model.type;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum ContactType {
    INVALID(0, R.string.contact_type_0),
    TWITTER(1, R.string.contact_type_1, R.drawable.ic_contact_twitter),
    FACEBOOK(2, R.string.contact_type_2, R.drawable.ic_contact_facebook),
    /**
     * No constant uses code 3, so fromInt(3) returns INVALID.
     */
    LINKEDIN(4, R.string.contact_type_4, R.drawable.ic_contact_linkedin),
    INSTAGRAM(5, R.string.contact_type_5, R.drawable.ic_contact_instagram),
    PINTEREST(6, R.string.contact_type_6, R.drawable.ic_contact_pinterest),
    SKYPE(7, R.string.contact_type_7, R.drawable.ic_contact_skype),
    OTHER(8, R.string.contact_type_8, R.drawable.ic_chat),
    YOUTUBE(9, R.string.contact_type_9, R.drawable.ic_youtube),
    WHATSAPP(10, R.string.contact_type_10, R.drawable.ic_whats);

    private final int value;
    private final int textResourceId;
    /**
     * Holds -1 when no icon was given, as for INVALID, and getImage returns that -1 as is.
     */
    private final int imageResourceId;

    ContactType(int newValue, int textResId, int imgResId) {
        this.value = newValue;
        this.textResourceId = textResId;
        this.imageResourceId = imgResId;
    }

    /**
     * Only INVALID uses this two-argument form, which sets the icon to -1.
     */
    ContactType(int newValue, int textResId) {
        this.value = newValue;
        this.textResourceId = textResId;
        this.imageResourceId = -1;
    }

    public int getValue() {
        return value;
    }

    public int getResourceId() {
        return textResourceId;
    }

    public int getImage() {
        return imageResourceId;
    }

    /**
     * Stops at the first constant whose code matches; unknown codes give INVALID.
     */
    public static ContactType fromInt(int intValue) {
        for (ContactType value : ContactType.values()) {
            if (intValue == value.getValue())
                return value;
        }

        return INVALID;
    }

    /**
     * Copies values() and removes INVALID, leaving nine constants from TWITTER to WHATSAPP in
     * declaration order.
     */
    public static List<ContactType> getList() {
        List<ContactType> mList = new ArrayList<ContactType>(Arrays.asList(ContactType.values()));

        // Removes INVALID entry
        for (Iterator<ContactType> iter = mList.iterator(); iter.hasNext(); ) {
            ContactType mType = iter.next();
            if (mType.getValue() == INVALID.getValue()) {
                iter.remove();
            }
        }

        return mList;
    }

    @Override
    public String toString() {
        return AppApplication.getAppContext().getString(this.textResourceId);
    }
}
