package br.com.fenlerel.sbc.mechanism.view;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats the digits typed in an EditText with a mask such as "(##) #####-####", where each '#'
 * takes one digit and every other character is written as is. A literal is written only when a
 * digit follows it, so deleting a digit also drops the punctuation after it. Digits beyond the
 * mask are dropped.
 */
public class NumberEditTextMask implements TextWatcher {

    private static final char DIGIT = '#';

    private final EditText mEditText;
    private final String mMask;
    private boolean mUpdating;

    public NumberEditTextMask(@NonNull EditText editText, @NonNull String mask) {
        mEditText = editText;
        mMask = mask;
    }

    /**
     * Keeps only the digits, e.g. "(11) 91234-5678" becomes "11912345678".
     */
    public static String unmask(@NonNull String text) {
        return text.replaceAll("[^0-9]", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mUpdating) {
            return;
        }

        final String current = s.toString();
        final String masked = applyMask(unmask(current));
        if (!masked.equals(current)) {
            mUpdating = true;
            mEditText.setText(masked);
            mEditText.setSelection(masked.length());
            mUpdating = false;
        }
    }

    private String applyMask(@NonNull String digits) {
        final StringBuilder masked = new StringBuilder();
        int index = 0;
        for (int i = 0; i < mMask.length() && index < digits.length(); i++) {
            final char maskChar = mMask.charAt(i);
            if (maskChar == DIGIT) {
                masked.append(digits.charAt(index));
                index++;
            } else {
                masked.append(maskChar);
            }
        }
        return masked.toString();
    }
}
