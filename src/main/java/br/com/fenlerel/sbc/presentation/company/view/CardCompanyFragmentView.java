/*
 * Callbacks the zip code search presenter uses: progress control plus success and error results
 * that carry the caller's tag.
 */
package br.com.fenlerel.sbc.presentation.company.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Address;

public interface CardCompanyFragmentView {

    void showProgress();

    void hideProgress();

    void showSearchByCEPSuccess(@NonNull Address address, int tag);

    void showSearchByCEPError(int tag);
}
