/*
 * Connects the home screen to user session data and to notification sources. Results reach the
 * view through callbacks. The notification controller's count arrives in loadNotifications, and
 * the chat count comes from an interactor through the inner ChatNotificationListener. The password
 * change shows a progress dialog until the controller answers. The remaining methods read or write
 * the logged user, the badge counts and the cards through a single session object.
 */
package br.com.fenlerel.sbc.presentation.home.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.notification.NotificationController;
import br.com.fenlerel.sbc.controller.user.UserController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetMyNotificationsChatsContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetMyNotificationsChatsInteractor;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.home.view.HomeView;

import java.util.List;

public class HomePresenter extends BasePresenter {

    private final HomeView mView;
    private final SessionBO mSessionBO;

    // CHAT NOTIFICATIONS
    private final GetMyNotificationsChatsInteractor mGetMyNotificationsChatsInteractor;

    public HomePresenter(@NonNull HomeView view) {
        mView = view;
        mSessionBO = new SessionBO();
        // The listener is an inner class so its callbacks can reach mView. The interactor is
        // created once and reused for every call to loadChatNotifications.
        ChatNotificationListener chatNotificationListener = new ChatNotificationListener();
        mGetMyNotificationsChatsInteractor = new GetMyNotificationsChatsInteractor(chatNotificationListener);
    }

    public void loadNotifications() {
        NotificationController controller = new NotificationController();
        // The outcome arrives asynchronously through this listener and is passed on to the view.
        controller.retrieveNotificationCount(new ControllerListener<Integer>() {

            @Override
            public void onSuccess(@NonNull Integer total) {
                mView.fetchNotificationCountSuccess(total);
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                switch (exception.getErrorCode()) {
                    // A missing connection is ignored on purpose, so the view keeps its current
                    // count and shows no error.
                    case INTERNET_CONNECTION_UNAVAILABLE:
                        break;
                    default:
                        mView.fetchNotificationCountFailed();
                        break;
                }
            }
        });
    }

    public void loadChatNotifications(Context context){
        // When offline nothing is requested, so no chat callback reaches the view for this call.
        if (Util.checkConnectionInternet(context)) {
            // The user id is turned into a string by concatenating it with an empty string.
            mGetMyNotificationsChatsInteractor.getTotalNotifications(mSessionBO.getLoggedUser().getId() + "");
        }
    }

    public void setNotificationBadgeCount(@NonNull Integer badgeCount) {
        mSessionBO.setNotificationBadgeCount(badgeCount);
    }

    public void setChatBadgeCount(@NonNull Integer badgeCount) {
        mSessionBO.setChatBadgeCount(badgeCount);
    }

    /**
     * Read back from the session, where the two setters above store their counts.
     */
    public Integer getBadgeCount() {
        return mSessionBO.getBadgeCount();
    }

    public void changePassword(String password) {
        // Every path through the callback dismisses this dialog before telling the view the
        // result.
        mView.showProgressDialog(R.string.change_password_loading_container);
        UserController controller = new UserController();
        controller.changePassword(password, new ControllerListener<User>() {

            @Override
            public void onSuccess(@NonNull User success) {
                mView.dismissProgressDialog();
                mView.passwordChanged();
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.dismissProgressDialog();
                mView.passwordChangedError();
            }

        });

    }

    /**
     * Returns false when no user is logged in, as isPasswordChanged does.
     */
    public boolean wasVerified() {
        User user = mSessionBO.getLoggedUser();
        return user != null && user.wasVerified();
    }

    public boolean isPasswordChanged() {
        User user = mSessionBO.getLoggedUser();
        return user != null && user.passwordWasChanged();
    }

    public User getLocalUser() {
        return mSessionBO.getLoggedUser();
    }

    public List<Card> getCards() {
        // Reads from a fresh session object rather than mSessionBO.
        return new SessionBO().getCards();
    }

    public void logout() {
        mSessionBO.logoutUser();
    }

    // CHAT NOTIFICATIONS
    private class ChatNotificationListener implements GetMyNotificationsChatsContract.OnGetMyNotificationsChatsListener {

        @Override
        public void onGetMyNotifications(int count) {
            mView.fetchChatNotificationCountSuccess(count);
        }

        @Override
        public void onEmptyNotifications() {
            mView.fetchChatNotificationCountFailed();
        }

        @Override
        public void onGetMyNotificationsFailure(String error) {
            mView.fetchChatNotificationCountFailed();
        }

    }

}
