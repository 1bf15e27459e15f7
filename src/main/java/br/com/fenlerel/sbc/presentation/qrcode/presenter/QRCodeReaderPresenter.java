/*
 * Turns a scanned invite link into a contact and stores that contact's cards. getUserByUrl reads
 * the user id and card-id list from the link, fetches those trading cards through UserController
 * and hands the view a SimpleUser built from the reply. addUserCards first checks the local store
 * with userCardsExists. Only when the cards are not all there does it ask CardController to add
 * them, saving the user locally once the server agrees. Results of both loading calls reach the
 * screen through QRCodeReaderActivityView.
 */
package br.com.fenlerel.sbc.presentation.qrcode.presenter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.controller.user.UserController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.TradingCardResponse;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.qrcode.view.QRCodeReaderActivityView;

import java.util.ArrayList;
import java.util.List;

public class QRCodeReaderPresenter extends BasePresenter {

    /**
     * The view is fixed at construction and both controllers are created there; all calls share
     * them.
     */
    private final QRCodeReaderActivityView mView;
    private final CardController mCardController;
    private final UserController mUserController;

    public QRCodeReaderPresenter(@NonNull final QRCodeReaderActivityView view) {
        this.mView = view;

        mCardController = new CardController();
        mUserController = new UserController();
    }

    public void addUserCards(final SimpleUser user, List<Integer> selectedCardList, AddContactType addType,
                             Double latitude, Double longitude) {
        // The progress dialog opens before the local check, so the already-exists branch must
        // close it as well.
        mView.showProgressDialog(R.string.alert_loading);
        if (!userCardsExists(user)) {
            mCardController.addCards(selectedCardList, user.getCardIdList(), addType,
                    latitude, longitude,
                    new ControllerListener<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean response) {

                            SimpleUserBO bo = new SimpleUserBO();
                            // The user is saved locally only after the server accepts the cards; a
                            // failed add leaves no local record, so userCardsExists stays false
                            // and a retry reaches the server again.
                            bo.save(user);

                            mView.dismissProgressDialog();
                            mView.showFriendAddSuccess(user);
                        }

                        @Override
                        public void onError(@NonNull BusinessException e) {
                            mView.dismissProgressDialog();
                            // A missing connection gets its own message; any other error code gets
                            // the generic one.
                            if (e.getErrorCode()
                                    .equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                                mView.showConnectionError();
                            } else {
                                mView.showGenericError();
                            }
                        }
                    });
        } else {
            mView.dismissProgressDialog();
            mView.showFriendAlreadyExists();
        }
    }

    /**
     * True only when the user is stored locally, has a non-empty local card list at least as long
     * as the requested id list, and the number of matches between local cards and requested ids
     * equals that list's length. Example: ids [3, 5] with local cards 3, 5 and 8 count 2 and
     * return true; with local cards 3 and 8 they count 1 and return false. An empty id list
     * returns true whenever the stored user has any local card.
     */
    public boolean userCardsExists(SimpleUser user) {
        SimpleUserBO simpleUserBO = new SimpleUserBO();
        SimpleUser simpleUserDB = simpleUserBO.get(user.getUserId());
        if (simpleUserDB != null) {
            CardBO cardBO = new CardBO();
            List<Card> cardListLocal = cardBO.getAllFromUserLocal(user.getUserId());
            if (cardListLocal != null && !cardListLocal.isEmpty()) {
                if (cardListLocal.size() >= user.getCardIdList().size()) {
                    int countComparison = 0;
                    for (Card card : cardListLocal) {
                        for (Integer cardId : user.getCardIdList()) {
                            if (cardId == card.getId()) {
                                countComparison++;
                            }
                        }
                    }
                    return countComparison == user.getCardIdList().size();
                }
            }
        }
        return false;
    }

    public void classifyContact(Integer cardId, Integer cardUserId, String classification) {
        // A null listener is passed, so neither success nor failure is reported to the view.
        mCardController.updateContactClassification(cardId, cardUserId, classification, null);
    }

    public void getUserByUrl(Context context, Uri uri) {
        mView.showProgressDialog(R.string.alert_loading);

        // Parameter names come from the same string resources QRCodeActivityPresenter uses to
        // build the link.
        String userId = uri.getQueryParameter(context.getString(R.string.qrcode_query_ref_id));
        String pendingTradeCardsId = uri.getQueryParameter(context.getString(R.string.qrcode_query_ref_cards));

        if (userId != null && pendingTradeCardsId != null) {
            // A non-numeric id makes Integer.parseInt throw NumberFormatException; the card ids go
            // on as the raw comma-separated string.
            mUserController.getTradingCards(Integer.parseInt(userId), pendingTradeCardsId,
                    new ControllerListener<TradingCardResponse>() {
                        @Override
                        public void onSuccess(@NonNull TradingCardResponse response) {

                            mView.dismissProgressDialog();

                            SimpleUser simpleUser = new SimpleUser();
                            // Without a main card the SimpleUser keeps no id, picture or name.
                            if (response.getUserMainCard() != null) {
                                Card userCard = response.getUserMainCard();
                                // Falls back to the card's own id when it carries no user id.
                                simpleUser.setUserId(userCard.getUserId() != null ? userCard.getUserId() : userCard.getId());
                                simpleUser.setUserPicture(userCard.getPhotoPath());
                                simpleUser.setUserName(userCard.getName());
                            }

                            List<Integer> idList = new ArrayList<>();
                            // A null card list yields an empty id list rather than null.
                            if (response.getUserTradingCardList() != null) {
                                for (Card card : response.getUserTradingCardList()) {
                                    idList.add(card.getId());
                                }
                            }
                            simpleUser.setCardIdList(idList);

                            mView.showGetTradingCardsSuccess(simpleUser);
                        }

                        @Override
                        public void onError(@NonNull BusinessException e) {
                            mView.dismissProgressDialog();
                            mView.showGetTradingCardsError();
                        }
                    });
        } else {
            // A link without both parameters is no code of this app, and is answered as one.
            throw new IllegalArgumentException("Not an invite: " + uri);
        }
    }
}
