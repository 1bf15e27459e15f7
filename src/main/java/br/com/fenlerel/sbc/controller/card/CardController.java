/*
 * Exposes card operations as background calls that return immediately. Each public method creates
 * a new BaseController subclass that holds its arguments and starts it on AsyncTask's thread pool.
 * The task's onBackground makes one call on the shared CardBO, and BaseController routes the value
 * or a BusinessException to the listener on the main thread. A failure to start the task is
 * logged, sent to Crashlytics and reported through onError as GENERIC_ERROR.
 */
package br.com.fenlerel.sbc.controller.card;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.controller.BaseController;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardFullSync;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.AddContactType;

import com.crashlytics.android.Crashlytics;

import java.util.List;

public class CardController {
	
	/**
	 * getName gives the fully qualified class name, so log entries under this tag include the
	 * package.
	 */
	private static final String TAG = CardController.class.getName();
	/**
	 * A single CardBO is created with the controller and used by every task it starts, possibly
	 * from several pool threads at once.
	 */
	private final CardBO mCardBO = new CardBO();

	public void getRegisteredCards(@NonNull ControllerListener<List<Card>> controllerListener) {
		// This catch sees only launch errors. A BusinessException from the BO is caught inside the
		// task and never reaches it.
		try {
			new GetRegisteredCardsControllerAsyncTask(controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: getRegisteredCards", ex);
			Crashlytics.logException(ex);
			// GENERIC_ERROR replaces the original exception for the caller, and the detail
			// survives only in the log and Crashlytics.
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	/**
	 * The Object params and progress types go unused, because the task takes no input and its
	 * listener receives the BO's list of registered cards.
	 */
	private class GetRegisteredCardsControllerAsyncTask extends BaseController<Object, Object, List<Card>> {
		GetRegisteredCardsControllerAsyncTask(@NonNull ControllerListener controllerListener) {
			super(controllerListener);
		}
		@Override
		protected List<Card> onBackground() {
			return mCardBO.getRegisteredCards();
		}
	}
	
	public void getReceivedCards(@NonNull ControllerListener<List<SimpleUser>> controllerListener) {
		try {
			new GetReceivedCardsControllerAsyncTask(controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: getReceivedCards", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	/**
	 * Unlike the other card queries, this one yields SimpleUser items, so its listener is typed as
	 * List<SimpleUser>.
	 */
	private class GetReceivedCardsControllerAsyncTask extends BaseController<Object, Object, List<SimpleUser>> {
		GetReceivedCardsControllerAsyncTask(@NonNull ControllerListener controllerListener) {
			super(controllerListener);
		}
		@Override
		protected List<SimpleUser> onBackground() {
			return mCardBO.getReceivedCards();
		}
	}
	
	/**
	 * userId is kept in the task and passed to getReceivedCardsFromUser when a pool thread runs
	 * it.
	 */
	public void getReceivedCardsFromUser(@NonNull Integer userId, @NonNull ControllerListener<List<Card>> controllerListener) {
		try {
			new GetReceivedCardsFromUserControllerAsyncTask(userId, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: getReceivedCardsFromUser", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	private class GetReceivedCardsFromUserControllerAsyncTask extends BaseController<Object, Object, List<Card>> {
		private final Integer mUserId;
		GetReceivedCardsFromUserControllerAsyncTask(@NonNull Integer userId, @NonNull ControllerListener controllerListener) {
			super(controllerListener);
			this.mUserId = userId;
		}
		@Override
		protected List<Card> onBackground() {
			return mCardBO.getReceivedCardsFromUser(mUserId);
		}
	}
	
	public void addCards(List<Integer> myCardIdList, List<Integer> userCardIdList, AddContactType addContactType, Double latitude, Double longitude, @NonNull ControllerListener<Boolean> controllerListener) {
		try {
			new AddContactCardsControllerAsyncTask(myCardIdList, userCardIdList, addContactType, latitude, longitude, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: addCards", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	/**
	 * All five inputs are held as final fields captured at launch, and the two id lists are stored
	 * by reference.
	 */
	private class AddContactCardsControllerAsyncTask extends BaseController<Object, Object, Boolean> {
		private final List<Integer> myCardIdList;
		private final List<Integer> userCardIdList;
		private final AddContactType addContactType;
		private final Double latitude;
		private final Double longitude;
		AddContactCardsControllerAsyncTask(@NonNull List<Integer> myCardIdList, @NonNull List<Integer> userCardIdList, @NonNull AddContactType addContactType, Double latitude, Double longitude, @NonNull ControllerListener controllerListener) {
			super(controllerListener);
			this.myCardIdList = myCardIdList;
			this.userCardIdList = userCardIdList;
			this.addContactType = addContactType;
			this.latitude = latitude;
			this.longitude = longitude;
		}
		@Override
		protected Boolean onBackground() {
			// The Boolean from addContactCards goes to onSuccess, while a BusinessException goes
			// to onError instead.
			return mCardBO.addContactCards(myCardIdList, userCardIdList, addContactType, latitude, longitude);
		}
	}
	
	public void searchByEmail(String input, ControllerListener<List<Card>> controllerListener) {
		try {
			new SearchByEmailControllerAsyncTask(input, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: searchByEmail", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	/**
	 * The search text is captured at launch as mEmail and passed unchanged to searchByEmail on the
	 * pool thread.
	 */
	private class SearchByEmailControllerAsyncTask extends BaseController<Object, Object, List<Card>> {
		private final String mEmail;
		SearchByEmailControllerAsyncTask(@NonNull String email, @NonNull ControllerListener controllerListener) {
			super(controllerListener);
			this.mEmail = email;
		}
		@Override
		protected List<Card> onBackground() {
			return mCardBO.searchByEmail(mEmail);
		}
	}
	
	public void searchByCellphone(@NonNull String cellphone, @NonNull String DDD, ControllerListener<List<Card>> controllerListener) {
		try {
			// The arguments are passed in cellphone-then-DDD order, matching the task constructor
			// and the later searchByCellphone call.
			new SearchByCellphoneControllerAsyncTask(cellphone, DDD, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: searchByCellphone", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	private class SearchByCellphoneControllerAsyncTask extends BaseController<Object, Object, List<Card>> {
		private final String DDD;
		private final String cellphone;
		SearchByCellphoneControllerAsyncTask(@NonNull String cellphone, @NonNull String DDD, ControllerListener controllerListener) {
			super(controllerListener);
			this.cellphone = cellphone;
			this.DDD = DDD;
		}
		@Override
		protected List<Card> onBackground() {
			return mCardBO.searchByCellphone(cellphone, DDD);
		}
	}
	
	/**
	 * One call covers both create and update. The listener receives the Card returned by
	 * updateOrCreate.
	 */
	public void saveCard(@NonNull Card card, @NonNull ControllerListener<Card> controllerListener) {
		Log.d(TAG, "Request to update or create card");
		try {
			new SaveCardControllerAsyncTask(card, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: saveCard", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	private class SaveCardControllerAsyncTask extends BaseController<Object, Object, Card> {
		private final Card mCard;
		SaveCardControllerAsyncTask(@NonNull Card card, @NonNull ControllerListener controllerListener) {
			super(controllerListener);
			this.mCard = card;
		}
		@Override
		protected Card onBackground() {
			// Any BusinessException from updateOrCreate is stored by BaseController and reported
			// through onError on the main thread.
			return mCardBO.updateOrCreate(mCard);
		}
	}
	
	/**
	 * The listener is typed Card, so it receives whatever removeCard returns for this id.
	 */
	public void deleteCard(@NonNull Integer cardId, @NonNull ControllerListener<Card> controllerListener) {
		Log.d(TAG, "Request to delete card");
		try {
			new DeleteCardControllerAsyncTask(cardId, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: deleteCard", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}

	private class DeleteCardControllerAsyncTask extends BaseController<Object, Object, Card> {
		private final Integer mCardId;
		DeleteCardControllerAsyncTask(@NonNull Integer cardId, @NonNull ControllerListener controllerListener) {
			super(controllerListener);
			this.mCardId = cardId;
		}
		@Override
		protected Card onBackground() {
			return mCardBO.removeCard(mCardId);
		}
	}
	
	/**
	 * The result is the Integer that deleteAllCards returns for this userId.
	 */
	public void deleteAllCards(@NonNull Integer userId, @NonNull ControllerListener<Integer> controllerListener) {
		Log.d(TAG, "Request to delete all cards");
		try {
			new DeleteAllCardsControllerAsyncTask(userId, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: deleteAllCards", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	private class DeleteAllCardsControllerAsyncTask extends BaseController<Object, Object, Integer> {
		private final Integer userId;
		/**
		 * This constructor takes a typed listener, unlike the raw type used by most of the other
		 * tasks here.
		 */
		DeleteAllCardsControllerAsyncTask(@NonNull Integer userId, @NonNull ControllerListener<Integer> controllerListener) {
			super(controllerListener);
			this.userId = userId;
		}
		@Override
		protected Integer onBackground() {
			return mCardBO.deleteAllCards(userId);
		}
	}
	
	/**
	 * The task takes no input, and the listener receives the CardFullSync list from
	 * syncMyReceivedCards.
	 */
	public void syncMyReceivedCards(@NonNull ControllerListener<List<CardFullSync>> controllerListener) {
		Log.d(TAG, "Request to sync all received cards");
		try {
			new SyncMyReceivedCardsControllerAsyncTask(controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: syncMyReceivedCards", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	private class SyncMyReceivedCardsControllerAsyncTask extends BaseController<Object, Object, List<CardFullSync>> {
		SyncMyReceivedCardsControllerAsyncTask(@NonNull ControllerListener controllerListener) {
			super(controllerListener);
		}
		@Override
		protected List<CardFullSync> onBackground() {
			return mCardBO.syncMyReceivedCards();
		}
	}
	
	public void updateContactClassification(@NonNull Integer id, Integer classification, String observation, @NonNull  ControllerListener<Boolean> controllerListener) {
		Log.d(TAG, "Request to update contact classification");
		try {
			new UpdateContactClassificationControllerAsyncTask(id, classification, observation, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			Log.e(TAG, "Error executing: syncMyReceivedCards", ex);
			Crashlytics.logException(ex);
			controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
		}
	}
	
	private class UpdateContactClassificationControllerAsyncTask extends BaseController<Object, Object, Boolean> {
		private final Integer id;
		private final Integer classification;
		private final String observation;
		
		UpdateContactClassificationControllerAsyncTask(@NonNull Integer id, Integer classification, String observation, @NonNull ControllerListener<Boolean> controllerListener) {
			super(controllerListener);
			this.id = id;
			this.classification = classification;
			this.observation = observation;
		}
		@Override
		protected Boolean onBackground() {
			// The Boolean from updateClassification reaches onSuccess, and a BusinessException
			// from it reaches onError.
			return mCardBO.updateClassification(id, classification, observation);
		}
	}
}
