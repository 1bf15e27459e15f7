/*
 * Drives the nearby-contact screen. It starts and stops a NearbyManager search that announces the
 * logged-in user's personal card, and passes each change in the found-user list to the
 * BluetoothView. It exchanges cards with a chosen user through CardController. Before an exchange
 * it checks local storage through SimpleUserBO and CardBO, and after a successful one it stores
 * the user, so the same person is reported as already added next time.
 */
package br.com.fenlerel.sbc.presentation.bluetooth.presenter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.mechanism.bluetooth.NearbyManager;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.bluetooth.view.BluetoothView;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPresenter extends BasePresenter {

    private final FragmentActivity mActivity;
    private final BluetoothView mView;
    private final NearbyManager mNearbyManager = new NearbyManager();
    private final CardController mCardController;

    public BluetoothPresenter(@NonNull BluetoothView view, @NonNull FragmentActivity activity) {
        mActivity = activity;
        mView = view;
        mCardController = new CardController();
    }

    /**
     * Shows the loading state first, then starts the search. The search carries the logged-in
     * user's id, a full name built as first name, a space and last name from the personal card,
     * that card's photo path and the cards to share. A logged user and a personal card must exist,
     * because both are dereferenced unchecked.
     */
    public void searchBluetoothUsers(@NonNull List<Card> shareCards) {
        mView.showBluetoothLoadingContainer();
        SessionBO session = new SessionBO();
        User user = session.getLoggedUser();
        Card personalCard = session.getPersonalCard();
        String fullName = personalCard.getFirstName() + " " + personalCard.getLastName();
        mNearbyManager.requestConnection(mActivity, user.getId(), fullName, personalCard.getPhotoPath(), shareCards, new NearbyManager.NearbyListener() {
            @Override
            public void onUserChanged(@NonNull List<SimpleUser> users) {
                // An empty update sends the screen back to the loading state, so when every found
                // user disappears the old entries are no longer shown.
                if (!users.isEmpty()) {
                    mView.showBluetoothUsersFound(users);
                } else {
                    mView.showBluetoothLoadingContainer();
                }
            }

            @Override
            public void onError() {
                mView.showError();
            }
        });
    }

    /**
     * Only stops the nearby search and leaves the view as it is, so each caller decides what to
     * show next.
     */
    public void cancelBluetoothSearch() {
        mNearbyManager.disconnect();
    }

    /**
     * Latitude and longitude may be null when no location is known.
     */
    public void addContact(@NonNull final SimpleUser user, @NonNull final List<Card> shareCards, @NonNull final AddContactType type, Double latitude, Double longitude) {
        List<Integer> sharedCardIdList = new ArrayList<>();

        // If all of the user's cards are already stored locally, the view only reports the
        // duplicate and nothing is sent.
        if (userCardsExists(user)) {
            mView.showFriendAlreadyExists();
        } else {
            for (Card card : shareCards) {
                sharedCardIdList.add(card.getId());
            }

            // Sends this user's shared card ids together with the peer's card ids, and the view
            // learns the outcome only from this callback.
            mCardController.addCards(sharedCardIdList, user.getCardIdList(), type, latitude, longitude, new ControllerListener<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean object) {
                    // The peer is stored locally only after the call succeeds, which is what later
                    // makes userCardsExists return true for this user.
                    SimpleUserBO simpleUserBO = new SimpleUserBO();
                    simpleUserBO.save(user);
                    mView.showFriendAddSuccess(user);
                }

                @Override
                public void onError(@NonNull BusinessException exception) {
                    mView.showFriendAddError();
                }
            });
        }

    }

    /**
     * True only when the user is stored locally and every id in their card id list matches a saved
     * card. Example: ids [3, 7] against saved cards 3, 7 and 9 counts 2, which equals the list
     * size, so the result is true. With only card 3 saved, the size check fails and the result is
     * false. An empty id list counts as existing once any card of theirs is saved, since 0 equals
     * 0.
     */
    public boolean userCardsExists(SimpleUser user) {
        SimpleUserBO simpleUserBO = new SimpleUserBO();
        if (simpleUserBO.get(user.getUserId()) != null) {
            CardBO cardBO = new CardBO();
            List<Card> cardsSaved = cardBO.getAllFromUserLocal(user.getUserId());
            // The size check rejects early when fewer cards are saved than the user lists, since
            // all ids could not then match.
            if (cardsSaved != null && !cardsSaved.isEmpty() && cardsSaved.size() >= user.getCardIdList().size()) {
                int count = 0;
                for (Card card : cardsSaved) {
                    for (Integer id : user.getCardIdList()) {
                        if (id == card.getId()) {
                            count++;
                        }
                    }
                }
                if (count == user.getCardIdList().size()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * No listener is passed, so neither success nor failure of the classification reaches the
     * view.
     */
    public void classifyContact(Integer userFromId, Integer contactClassificationType, String contactClassificationDescription) {
        mCardController.updateContactClassification(userFromId, contactClassificationType, contactClassificationDescription, null);
    }
}
