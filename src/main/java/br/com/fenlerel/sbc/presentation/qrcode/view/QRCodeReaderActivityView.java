/*
 * Callbacks the scanner screen implements, on top of BaseView, for the outcomes of a user lookup
 * and a contact add.
 */
package br.com.fenlerel.sbc.presentation.qrcode.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface QRCodeReaderActivityView extends BaseView {
  void showFriendAddSuccess(@NonNull SimpleUser user);

  void showFriendAlreadyExists();

  void showGetTradingCardsSuccess(@NonNull SimpleUser simpleUser);

  void showGetTradingCardsError();
}
