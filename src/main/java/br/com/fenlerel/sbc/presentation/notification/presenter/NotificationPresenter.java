/*
 * Loads the notification list for a NotificationView through NotificationController and shows the
 * outcome as one view state: the list, the empty state, a connection error or a generic error. The
 * progress dialog is shown before the request and dismissed in both the success and the error
 * callback. Wall-type notifications are removed before display, so a response holding only wall
 * items leads to the empty state. ackNotifications sends acknowledgements and ignores the result.
 * getUserLocal reads a stored user directly.
 */
package br.com.fenlerel.sbc.presentation.notification.presenter;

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
import br.com.fenlerel.sbc.presentation.notification.view.NotificationView;

import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter extends BasePresenter {

  private final NotificationView mView;
  private final NotificationController mNotificationController;

  public NotificationPresenter(@NonNull final NotificationView view) {
    super();
    mView = view;
    mNotificationController = new NotificationController();
  }

  public void fetchNotifications() {
    mView.showProgressDialog(R.string.alert_loading);
    mNotificationController.retrieveNotificationList(
      new ControllerListener<List<Notification>>() {
        @Override
        public void onSuccess(@NonNull List<Notification> value) {
          mView.dismissProgressDialog();
          List<Notification> notifications = new ArrayList<>();
          // Only items whose type equals the TYPE_WALL value are dropped; for example, three items
          // with one wall item show two cards.
          for (Notification notification : value){
            if (notification.getType() != FirebasePushType.TYPE_WALL.getValue()) notifications.add
              (notification);
          }
          if (!notifications.isEmpty()) {
            mView.fetchNotificationsSuccess(notifications);
          } else {
            mView.showEmptyList();
          }
        }

        @Override
        public void onError(@NonNull BusinessException error) {
          mView.dismissProgressDialog();
          // Only INTERNET_CONNECTION_UNAVAILABLE maps to showConnectionError; every other error
          // code maps to fetchNotificationsError.
          if (error.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
            mView.showConnectionError();
          } else {
            mView.fetchNotificationsError();
          }
        }
      });
  }

  /**
   * Both callbacks are empty, so the caller is never told whether the acknowledgement succeeded,
   * and a failure has no visible effect.
   */
  public void ackNotifications(List<Notification> notifications) {
    mNotificationController.sendNotificationAck(notifications,
      new ControllerListener<Boolean>() {
        @Override
        public void onError(@NonNull BusinessException error) {
          //Discarted (we don't need to handle this event)
        }

        @Override
        public void onSuccess(@NonNull Boolean value) {
          //Discarted (we don't need to handle this event)
        }
      }
    );
  }

  /**
   * A new SimpleUserBO is made on each call; NotificationActivity checks the returned user for
   * null before using it.
   */
  public SimpleUser getUserLocal(@NonNull final Integer userId) {
    final SimpleUserBO simpleUserBO = new SimpleUserBO();
    return simpleUserBO.get(userId);
  }
}
