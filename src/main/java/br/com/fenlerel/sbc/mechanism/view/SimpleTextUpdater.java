package br.com.fenlerel.sbc.mechanism.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that hands the whole text to updateText once each change is done.
 */
public abstract class SimpleTextUpdater implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateText(s.toString());
    }

    /**
     * Receives the field's current text after every change.
     */
    protected abstract void updateText(String text);
}
