package br.com.fenlerel.sbc.mechanism.util.ddi;

import android.support.annotation.NonNull;

/**
 * A country with its ISO 3166 code (e.g. "BR") and international dial code (e.g. "+55").
 */
public class CountryDDI {

    private final String mCode;
    private final String mName;
    private final String mDialCode;

    public CountryDDI(@NonNull String code, @NonNull String name, @NonNull String dialCode) {
        mCode = code;
        mName = name;
        mDialCode = dialCode;
    }

    public String getCode() {
        return mCode;
    }

    public String getDialCode() {
        return mDialCode;
    }

    /**
     * Picker label, e.g. "Brasil (+55)".
     */
    @Override
    public String toString() {
        return mName + " (" + mDialCode + ")";
    }
}
