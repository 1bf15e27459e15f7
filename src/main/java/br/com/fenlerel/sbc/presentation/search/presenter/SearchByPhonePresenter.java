/*
 * Drives the search-by-phone screen in the same pattern. Each request shows progress and calls the
 * card controller, and on its callback clears progress and picks a view method based on the
 * result. A search needs both a country code and a number. An empty result list is shown as an
 * empty state rather than as an error.
 */
package br.com.fenlerel.sbc.presentation.search.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.search.view.SearchByPhoneView;

import java.util.List;

public class SearchByPhonePresenter extends BasePresenter {

    private final SearchByPhoneView mView;
    private final CardController mCardController;

    public SearchByPhonePresenter(@NonNull SearchByPhoneView view) {
        mView = view;
        mCardController = new CardController();
    }

    /**
     * Both parts go to the controller as separate arguments. On success an empty list leads to
     * showEmptyState and any other list to showFindUserByPhoneSuccess.
     */
    public void findUserByPhone(@NonNull final String countryCode, @NonNull final String phone) {
        mView.showProgress();
        mCardController.searchByCellphone(countryCode, phone, new ControllerListener<List<Card>>() {
            @Override
            public void onSuccess(@NonNull List<Card> data) {
                mView.hideProgress();
                if(data.isEmpty()){
                    mView.showEmptyState();
                } else {
                    mView.showFindUserByPhoneSuccess(data);
                }
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.hideProgress();
                // Only a missing internet connection gets its own message; every other error code
                // falls through to the phone search error.
                if (exception.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showConnectionError();
                } else {
                    mView.showFindUserByPhoneError();
                }
            }
        });
    }

    /**
     * On success the dialog opened here is closed by dismissProgressDialog. myCardsList must hold
     * at least one id because its first element is passed to showContactAddSuccess: with
     * contactCardsId [5, 6] and myCardsList [12], the view receives 12.
     */
    public void addUserCardsRemote(@NonNull final List<Integer> contactCardsId, @NonNull final List<Integer> myCardsList,
                                   @NonNull AddContactType addContactType) {
        mView.showProgressDialog(R.string.alert_loading);
        mCardController.addCards(contactCardsId, myCardsList, addContactType, null, null, new ControllerListener<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean data) {
                mView.dismissProgressDialog();
                mView.showContactAddSuccess(myCardsList.get(0));
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.hideProgress();
                if (exception.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showConnectionError();
                } else {
                    mView.showGenericError();
                }
            }
        });
    }

    /**
     * Cards come from the local session through a new SessionBO on every call.
     */
    public List<Card> fetchUserCardsLocal() {
        SessionBO sessionBO = new SessionBO();
        return sessionBO.getCards();
    }

    /**
     * The trailing null means no listener, so the outcome is never reported to the view.
     */
    public void classifyContact(Integer userId, Integer contactClassificationId, String contactDescription) {
        mCardController.updateContactClassification(userId, contactClassificationId, contactDescription, null);
    }
}
