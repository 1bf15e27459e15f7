/*
 * Connects the registration screen to its controllers. Each public method shows progress, calls a
 * controller with a ControllerListener, then hides progress and tells the RegisterStepsView what
 * to show. checkEmail serves the email step and register serves the final step. After a successful
 * register, the cards the user has received are synced into local storage.
 */
package br.com.fenlerel.sbc.presentation.register.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.controller.email.EmailController;
import br.com.fenlerel.sbc.controller.user.UserController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardFullSync;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.register.view.RegisterStepsView;

import java.util.List;

public class RegisterStepsActivityPresenter extends BasePresenter {

	private static final String TAG = "RegisterStepsActivityPresenter";

	private final RegisterStepsView mView;
	/**
	 * One UserController lasts for the presenter's lifetime, while the email and card controllers
	 * are created anew on each call.
	 */
	private final UserController mUserController;

	public RegisterStepsActivityPresenter(@NonNull final RegisterStepsView view) {
		mView = view;
		mUserController = new UserController();
	}

	public void checkEmail(@NonNull final String email) {
		mView.showProgress();
		EmailController emailController = new EmailController();
		emailController.checkEmail(email, new ControllerListener<Boolean>() {
			@Override
			public void onSuccess(@NonNull Boolean value) {
				mView.hideProgress();
				// A true result means the address is already taken, so the view is told it can't
				// be used; false leads the view to its confirmation step.
				if (value) {
					mView.showEmailCantBeUsed(email);
				} else {
					mView.showEmailCanBeUsed();
				}
			}

			@Override
			public void onError(@NonNull BusinessException businessException) {
				mView.hideProgress();
				mView.showGenericError();
			}
		});
	}

	public void register(@NonNull final User user, @NonNull final Card card) {
		mView.showProgress();
		mUserController.register(user, card, new ControllerListener<User>() {
			@Override
			public void onSuccess(@NonNull final User userResult) {
				// The received-card sync is started before progress is hidden and before the view
				// navigates away with the returned user.
				syncAllReceivedCards();
				mView.hideProgress();
				mView.startAppointmentBookSyncRegisterActivity(userResult);
			}

			@Override
			public void onError(@NonNull BusinessException businessException) {
				// Progress is hidden before the switch so it goes away whatever the error code;
				// only the two listed codes lead to a message.
				mView.hideProgress();
				switch (businessException.getErrorCode()) {
					case REGISTER_USER_PHONE_EXISTS:
						mView.showPhoneAlreadyExistsError();
						break;
					case GENERIC_ERROR:
						mView.showGenericError();
						break;
				}
			}

		});
	}

	private void syncAllReceivedCards() {
		CardController cardController = new CardController();
		cardController.syncMyReceivedCards(new ControllerListener<List<CardFullSync>>() {

			@Override
			public void onSuccess(@NonNull List<CardFullSync> value) {
				CardBO cardBO = new CardBO();
				// Each CardFullSync contributes its own card list, saved locally through one
				// shared CardBO; an empty result saves nothing.
				for (CardFullSync card : value) {
					cardBO.saveAllLocal(card.getCards());
				}
			}

			@Override
			public void onError(@NonNull BusinessException businessException) {

			}
		});
	}

}
