/*
 * Callbacks a contact-details screen implements so its presenter can report fetched cards, chat
 * notification counts, contact classification and card removal, and ask it to close. Each outcome
 * comes as a paired success and failure method.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface ContactDetailsView extends BaseView {
    void fetchUserSuccess(@NonNull List<Card> cards);

    void fetchUserFailed();

    void fetchChatNotificationCountSuccess(@NonNull int notificationCount);

    void fetchChatNotificationCountFailed();

    void finishActivity();

    void showClassifyContactSuccess(Integer type, String message);

    void showClassifyContactFailed();

    void showRemoveContactCardsError();

    void showRemoveContactCardsSuccess();
}
