/*
 * Callbacks NotificationPresenter uses to show the fetched list, a generic load error or the empty
 * state; NotificationActivity implements them.
 */
package br.com.fenlerel.sbc.presentation.notification.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Notification;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface NotificationView extends BaseView {

  void fetchNotificationsSuccess(@NonNull List<Notification> events);
  void fetchNotificationsError();
  void showEmptyList();
}
