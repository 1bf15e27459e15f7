package br.com.fenlerel.sbc.mechanism.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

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

    /**
     * Removes from each field the updater that watch attached to it last. A reused RecyclerView
     * row calls it before it shows another item, so its fields stop writing to the one before.
     */
    public static void unwatch(TextView... fields) {
        for (TextView field : fields) {
            field.removeTextChangedListener((TextWatcher) field.getTag(R.id.simple_text_updater));
        }
    }

    /**
     * Attaches the updater to the field, where the next unwatch finds it.
     */
    public static void watch(TextView field, SimpleTextUpdater updater) {
        field.setTag(R.id.simple_text_updater, updater);
        field.addTextChangedListener(updater);
    }
}
