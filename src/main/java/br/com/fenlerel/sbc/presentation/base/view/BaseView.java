package br.com.fenlerel.sbc.presentation.base.view;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * What every presenter may ask of its screen: progress, progress dialog and the common errors.
 */
public interface BaseView {

    void showProgress();

    /**
     * Also closes the progress dialog if one is showing.
     */
    void hideProgress();

    void showProgressDialog(@StringRes int messageResId);

    void showProgressDialog(@NonNull String message);

    void dismissProgressDialog();

    void showGenericError();

    void showConnectionError();
}
