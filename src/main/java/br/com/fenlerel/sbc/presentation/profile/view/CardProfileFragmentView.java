/*
 * Callbacks for a lookup by CEP: success carries the found Address and an index, failure carries
 * only the index, and progress can be shown or hidden.
 */
package br.com.fenlerel.sbc.presentation.profile.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Address;

public interface CardProfileFragmentView {

    void showSearchByCEPSuccess(@NonNull Address address, int index);
    void showProgress();
    void hideProgress();
    void showSearchByCEPError(int index);

}
