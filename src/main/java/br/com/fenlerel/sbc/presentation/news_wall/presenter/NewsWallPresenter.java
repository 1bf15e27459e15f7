/*
 * Loads notifications for the news wall and tells a NotificationView what to show.
 * fetchNotifications shows a progress dialog and asks a NotificationController for the full list.
 * It keeps only wall-type entries and then hands the view either that list, an empty state, a
 * connection error or a generic error. The dialog is dismissed on both outcomes before anything
 * else happens. getUserLocal reads a single user through a fresh SimpleUserBO.
 */
package br.com.fenlerel.sbc.presentation.news_wall.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.notification.NotificationController;
import br.com.fenlerel.sbc.data.model.Notification;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.mechanism.firebase.push.FirebasePushType;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.news_wall.view.NotificationView;

import java.util.ArrayList;
import java.util.List;

public class NewsWallPresenter extends BasePresenter {

    private final NotificationView mView;
    private final NotificationController mNotificationController;

    public NewsWallPresenter(@NonNull NotificationView view) {
        mView = view;
        mNotificationController = new NotificationController();
    }

    //<editor-fold desc="Public methods">

    public void fetchNotifications(){
        mView.showProgressDialog(R.string.alert_loading);

        mNotificationController.retrieveNotificationList(new ControllerListener<List<Notification>>() {
            @Override
            public void onSuccess(@NonNull List<Notification> notificationList) {
                mView.dismissProgressDialog();
                // Filtering keeps the original order. For example, a list of wall, general, wall
                // yields the two wall items. A list with no wall items leads to showEmptyList even
                // though the controller returned data.
                List<Notification> newsWallNotificationList = new ArrayList<Notification>();
                // Filter list
                for (Notification notification : notificationList){
                    if ((notification.getType()) == (FirebasePushType.TYPE_WALL.getValue())){
                        newsWallNotificationList.add(notification);
                    }
                }
                if (!newsWallNotificationList.isEmpty()){
                    mView.fetchNotificationsSuccess(newsWallNotificationList);
                }else{
                    mView.showEmptyList();
                }
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.dismissProgressDialog();

                // Only a missing internet connection gets its own screen; every other business
                // error code falls through to fetchNotificationsError.
                if (exception.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)){
                    mView.showConnectionError();
                }else{
                    mView.fetchNotificationsError();
                }
            }
        });
    }

    public SimpleUser getUserLocal(@NonNull Integer userID){
        return new SimpleUserBO().get(userID);
    }

    //</editor-fold>

}
