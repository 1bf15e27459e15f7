/*
 * Builds the chat list screen from the user's chats and the locally stored user records.
 * fetchContacts checks connectivity, then asks GetMyChatsInteractor for the logged user's chats.
 * The answer comes back later through ChatListListener. On success, getChats joins each chat entry
 * with a SimpleUser and a company name from local cards, sorts the result, and hands it to the
 * view.
 */
package br.com.fenlerel.sbc.presentation.chat.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.firebase.database.Chat;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatInfo;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetMyChatsContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetMyChatsInteractor;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.chat.view.ChatListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChatListPresenter extends BasePresenter {

    /**
     * Reports only to the ChatListListener built in the constructor, so every result of a request
     * goes through that inner class.
     */
    private final GetMyChatsInteractor mGetMyChatsInteractor;
    private final ChatListView         mView;
    private final SimpleUserBO         mSimpleUserBO;
    private final SessionBO            mSessionBO;

    public ChatListPresenter(@NonNull ChatListView view) {
        mView = view;
        mSessionBO = new SessionBO();
        mSimpleUserBO = new SimpleUserBO();

        // An inner class so the callbacks can reach mView and getChats on this presenter.
        GetMyChatsContract.OnGetMyChatsListener listener = new ChatListListener();
        mGetMyChatsInteractor = new GetMyChatsInteractor(listener);
    }

    /**
     * When offline, the view gets a connection error and no request is sent; otherwise the loading
     * state is shown first and the list or empty state follows through the listener.
     */
    public void fetchContacts(Context context) {
        if (Util.checkConnectionInternet(context)) {
            mView.showLoadingContainer();
            // The Integer id is concatenated with an empty string because the interactor takes the
            // user id as a String.
            mGetMyChatsInteractor.getMyChatsFromFirebase(getLoggedUserId() + "");
        } else {
            mView.showConnectionError();
        }
    }

    /**
     * Reads the session on every call and assumes a user is logged in, since getId is called on
     * the result directly.
     */
    public Integer getLoggedUserId() {
        User loggedUser = mSessionBO.getLoggedUser();
        return loggedUser.getId();
    }

    /**
     * Builds one Chat for each map entry, keyed by the other user's id; an entry is skipped when
     * its value is null or no local SimpleUser exists for that id.
     */
    private void getChats(Map<String, ChatInfo> chats) {
        List<Chat> chatList = new ArrayList<>();

        for (Map.Entry<String,ChatInfo> entry : chats.entrySet()) {
            if (entry.getValue() != null) {
                ChatInfo chatInfo = entry.getValue();
                // The key is parsed as an int user id, so every key in the map must be numeric.
                SimpleUser simpleUser = mSimpleUserBO.get(Integer.parseInt(entry.getKey()));
                if (simpleUser != null) {
                    Chat chat = new Chat();
                    chat.setUserId(entry.getKey());
                    chat.setUserName(simpleUser.getUserName());
                    chat.setUserPicture(simpleUser.getUserPicture());
                    chat.setHashCodeChat(chatInfo.getHashCodeChat());
                    chat.setUserCompany(getUserCompany(simpleUser.getUserId()));
                    chat.setDateMessage(chatInfo.getDateStr());
                    chat.setNotificationMsgs("" + chatInfo.getUnreadMessages());
                    chatList.add(chat);
                }
            }
        }

        // If every entry was skipped, the empty state is shown even though the map itself was not
        // empty.
        if (!chatList.isEmpty()) {
            // Newest messages first
            Collections.sort(chatList, Collections.reverseOrder(new Comparator<Chat>() {
                @Override
                public int compare(Chat chat1, Chat chat2) {
                    // Any pair where either date is null compares as equal; since Collections.sort
                    // is stable, such chats keep their map iteration order relative to each other.
                    if (chat1.getMessageDate() != null && chat2.getMessageDate() != null) {
                        return chat1.getMessageDate().compareTo(chat2.getMessageDate());
                    }
                    return 0;
                }
            }));
            mView.showChatListSuccess(chatList);
        } else {
            mView.showFetchContactsEmptyState();
        }
    }

    /**
     * Returns the company name of the first card of the user that has the PROFESSIONAL type, or an
     * empty string when the user has no such card or no local cards.
     */
    private String getUserCompany(int userId) {
        String company = "";
        CardBO cardBO = new CardBO();
        List<Card> cardList = cardBO.getAllFromUserLocal(userId);
        if (!cardList.isEmpty()) {
            for (Card card : cardList) {
                if (card.getType().equals(CardType.PROFESSIONAL.getValue())) {
                    company = card.getCompanyName();
                    break;
                }
            }
        }
        return company;
    }

    private class ChatListListener implements GetMyChatsContract.OnGetMyChatsListener{


        @Override
        public void onGetMyChatsSuccess(Map<String, ChatInfo> chatMap) {
            // getChats decides between the sorted list and the empty state.
            getChats(chatMap);
        }

        @Override
        public void onGetMyChatsFailure(String message) {
            mView.showError();
        }

        @Override
        public void onEmptyChats() {
            // Called when there are no chats; shows the same empty state as a map whose entries
            // were all skipped.
            mView.showFetchContactsEmptyState();
        }
    }
}
