/*
 * Callbacks the home screen's view receives: results of the chat and general notification count
 * fetches, the password change outcome, and progress dialog dismissal from BaseView.
 */
package br.com.fenlerel.sbc.presentation.home.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface HomeView extends BaseView {

  void fetchChatNotificationCountSuccess(@NonNull int response);

  void fetchChatNotificationCountFailed();

  void fetchNotificationCountSuccess(@NonNull Integer response);

  void fetchNotificationCountFailed();

  @Override
  void dismissProgressDialog();

  void passwordChanged();

  void passwordChangedError();
}
