package br.com.fenlerel.sbc.presentation.base.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Base of every presenter. Screens without logic of their own use nullPresenter.
 */
public abstract class BasePresenter {

    /**
     * A presenter that does nothing, for screens that only show their layout.
     */
    @NonNull
    public static BasePresenter nullPresenter(@NonNull Context context) {
        return new NullPresenter();
    }

    private static final class NullPresenter extends BasePresenter {
    }
}
