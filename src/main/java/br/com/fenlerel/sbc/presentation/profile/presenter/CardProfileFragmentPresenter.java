/*
 * Looks up an address for a CEP through ViaCepController and passes the result to the view as an
 * Address, with the caller's index returned unchanged. It also has a pass-through that turns an
 * image path into a Base64 string through ImageDecoder.
 */
package br.com.fenlerel.sbc.presentation.profile.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.data.api.address.ViaCep;
import br.com.fenlerel.sbc.data.api.address.ViaCepController;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.mechanism.image.ImageDecoder;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.profile.view.CardProfileFragmentView;

public class CardProfileFragmentPresenter extends BasePresenter {

    private final CardProfileFragmentView mView;

    public CardProfileFragmentPresenter(@NonNull final CardProfileFragmentView view) {
        mView = view;
    }

    /**
     * The index plays no part in the lookup. It is only passed back to showSearchByCEPSuccess or
     * showSearchByCEPError, so the caller can match the answer to the request that made it.
     */
    public void searchByCEP(@NonNull final String cep, final int index) {
        mView.showProgress();
        new ViaCepController().search(cep, new ControllerListener<ViaCep>() {
            @Override
            public void onSuccess(@NonNull final ViaCep viaCep) {
                // Copies the lookup's fields into a new Address. The neighborhood becomes the
                // district, and the returned CEP becomes the zip code.
                Address address = new Address();
                address.setCity(viaCep.getCity());
                address.setDistrict(viaCep.getNeighborhood());
                address.setState(viaCep.getState());
                address.setStreet(viaCep.getStreet());
                address.setZipcode(viaCep.getCep());

                mView.showSearchByCEPSuccess(address, index);
                mView.hideProgress();
            }

            @Override
            public void onError(@NonNull final BusinessException exception) {
                mView.showSearchByCEPError(index);
                mView.hideProgress();
            }
        });
    }

    public String getPhotoBase64(final String path) {
        return ImageDecoder.getBase64ImageFromURL(path);
    }
}
