/*
 * Callbacks a notification list screen receives from its presenter: the fetched list, a fetch
 * failure, or an empty result.
 */
package br.com.fenlerel.sbc.presentation.news_wall.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Notification;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface NotificationView extends BaseView {

    void fetchNotificationsSuccess(@NonNull List<Notification> notificationList);

    void fetchNotificationsError();

    void showEmptyList();

}
