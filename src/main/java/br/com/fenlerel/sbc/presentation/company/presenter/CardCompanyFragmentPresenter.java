/*
 * Looks up a zip code through ViaCepController and copies the returned fields into an Address for
 * a CardCompanyFragmentView. The caller's int tag passes unchanged through both callbacks, so the
 * view can tell which request a result belongs to. In both callbacks the view is told the outcome
 * before progress is hidden.
 */
package br.com.fenlerel.sbc.presentation.company.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.data.api.address.ViaCep;
import br.com.fenlerel.sbc.data.api.address.ViaCepController;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.company.view.CardCompanyFragmentView;

public class CardCompanyFragmentPresenter extends BasePresenter {

    private final CardCompanyFragmentView mView;

    public CardCompanyFragmentPresenter(@NonNull CardCompanyFragmentView view) {
        mView = view;
    }

    public void searchByCEP(@NonNull String zipCode, final int tag){
        mView.showProgress();

        // A new ViaCepController is built for each search, so overlapping searches do not share
        // one instance.
        ViaCepController viaCepController = new ViaCepController();
        viaCepController.search(zipCode, new ControllerListener<ViaCep>() {
            @Override
            public void onSuccess(@NonNull ViaCep cep) {
                Address address = new Address();
                address.setCity(cep.getCity());
                // The lookup's neighborhood maps to the address district and its cep to the
                // zipcode; other Address fields stay at their defaults.
                address.setDistrict(cep.getNeighborhood());
                address.setState(cep.getState());
                address.setStreet(cep.getStreet());
                address.setZipcode(cep.getCep());

                mView.showSearchByCEPSuccess(address, tag);
                mView.hideProgress();
            }

            @Override
            public void onError(@NonNull BusinessException e) {
                mView.showSearchByCEPError(tag);
                mView.hideProgress();
            }

        });
    }

}
