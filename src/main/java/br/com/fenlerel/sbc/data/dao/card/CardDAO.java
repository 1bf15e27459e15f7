package br.com.fenlerel.sbc.data.dao.card;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.data.api.WebService;
import br.com.fenlerel.sbc.data.api.WebServiceClient;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.model.AddContact;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardFullSync;
import br.com.fenlerel.sbc.data.model.CardId;
import br.com.fenlerel.sbc.data.model.CardReturn;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.ContactClassification;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.UserId;
import br.com.fenlerel.sbc.data.model.UserPersonalCard;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.realm.CardRealm;

import io.realm.Realm;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Remote methods call Retrofit's execute(), which blocks the calling thread until the response or
 * an IOException arrives. Local methods read and write the default Realm on the calling thread.
 */
public class CardDAO {

    private static final String TAG = CardDAO.class.getName();

    /**
     * One client with default settings is shared by every remote method of this instance except
     * syncMyReceivedCards, which builds its own.
     */
    private final WebService mWebService = new WebServiceClient().getService();

    /**
     * Sends a register request for the user's personal card to the service API, the service response contains the
     * registered information.
     *
     * @param user User with identification.
     * @param card User card with information to register.
     * @return A CommonModel with user card ID registered.
     */
    public CommonModel<UserPersonalCard> register(@NonNull User user, @NonNull Card card) throws PersistenceException {
        try {
            Call<CommonModel<UserPersonalCard>> service = this.mWebService.register(new UserPersonalCard(user, card));
            Response<CommonModel<UserPersonalCard>> response = service.execute();
            // Any non-2xx status becomes a PersistenceException with no error code, and the
            // response body is dropped. A 2xx response can still return a null body, so callers
            // must handle null.
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot register: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Gets the CommonModel with user cards from the webservice.
     *
     * @return A CommonModel with all user cards.
     */
    public CommonModel<List<Card>> getRegisteredCards() throws PersistenceException {
        try {
            Call<CommonModel<List<Card>>> service = this.mWebService.getRegisteredCards();
            Response<CommonModel<List<Card>>> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot get registered cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Updates or creates a card in the API, the service response contains the updated information.
     *
     * @param card A Card with info to update.
     * @return A CommonModel with info updated from the card.
     */
    public CommonModel<CardReturn> updateOrCreate(@NonNull Card card) throws PersistenceException {
        try {
            CardReturn cr = new CardReturn(card);
            Call<CommonModel<CardReturn>> service = this.mWebService.updateOrCreate(cr);
            Response<CommonModel<CardReturn>> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot get registered cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Deletes a card in the API, the service response contains the deleted information.
     *
     * @param id Card id to delete.
     * @return A CommonModel with info deleted from the card.
     */
    public CommonModel<CardReturn> delete(@NonNull Integer id) throws PersistenceException {
        try {
            CardId cardId = new CardId(id);
            Call<CommonModel<CardReturn>> service = this.mWebService.deleteCard(cardId);
            Response<CommonModel<CardReturn>> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot deleting card: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Deletes all contact cards in the API, the service response contains the deleted cards information.
     *
     * @param id The User Id to delete all cards.
     * @return A CommonModel with the service response.
     */
    public CommonModel<Integer> deleteAllCards(@NonNull Integer id) throws PersistenceException {
        try {
            UserId userId = new UserId(id);
            Call<CommonModel<Integer>> service = this.mWebService.deleteAllCards(userId);
            Response<CommonModel<Integer>> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot deleting all contact cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Gets the CommonModel with received cards from the webservice.
     *
     * @return A CommonModel with all contact cards.
     */
    public CommonModel<List<Card>> getReceivedCards() throws PersistenceException {
        try {
            Call<CommonModel<List<Card>>> service = this.mWebService.getReceivedCards();
            Response<CommonModel<List<Card>>> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }
        } catch (SocketTimeoutException timeoutException) {
            Log.e(TAG, "Internet timeout call");
            throw new BusinessException("Internet timeout call", BusinessException.BusinessErrorCode.TIMEOUT);

        } catch (IOException e) {
            // Every other IOException, including other network failures, still maps to
            // PersistenceException.
            String msg = "IOException - Webservice Error, cannot get received cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Gets the CommonModel with cards received from the given user from the webservice.
     *
     * @param userId The user whose received cards are requested.
     * @return A CommonModel with all contact cards.
     */
    public CommonModel<List<Card>> getReceivedCardsFromUser(@NonNull Integer userId) throws PersistenceException {
        try {
            Call<CommonModel<List<Card>>> service = this.mWebService.getReceivedCardsFromUser(userId);
            Response<CommonModel<List<Card>>> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }
        } catch (SocketTimeoutException timeoutException) {
            Log.e(TAG, "Internet timeout call");
            throw new BusinessException("Internet timeout call", BusinessException.BusinessErrorCode.TIMEOUT);

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot get received cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Search for users with the given email and returns the CommonModel with their cards from the
     * webservice.
     *
     * @param email The email to search.
     * @return A CommonModel with all cards from users with the given email.
     */
    public CommonModel<List<Card>> searchByEmail(String email) throws PersistenceException {
        try {
            Call<CommonModel<List<Card>>> service = this.mWebService.searchByEmail(email);
            Response<CommonModel<List<Card>>> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot get received cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Search for users with the given ddd and cellphone and returns the CommonModel with their cards
     * from the webservice.
     *
     * @param ddd Area code to search.
     * @param number Cellphone number to search.
     * @return A CommonModel with all cards from users with the given ddd and cellphone.
     */
    public CommonModel<List<Card>> searchByCellphone(@NonNull String ddd, @NonNull String number) throws PersistenceException {
        try {
            Call<CommonModel<List<Card>>> service = this.mWebService.searchByCellphone(ddd, number);
            Response<CommonModel<List<Card>>> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot get received cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Request to add received contact cards into the contact's list of cards of the API, the service response contains
     * the added information.
     *
     * @param cardIds A list of card ids to add.
     * @param userId A list of user ids to add the contacts from.
     * @param addContactType Type of contact added.
     * @param latitude Position latitude.
     * @param longitude Position longitude.
     * @return A CommonModel with response information.
     */
    public CommonModel addContactCards(List<Integer> cardIds, List<Integer> userId, AddContactType addContactType, Double latitude, Double longitude) throws PersistenceException {
        try {
            // addContactType must not be null. The resulting NullPointerException is not an
            // IOException and is not caught here.
            AddContact addContact = new AddContact(cardIds, userId, addContactType.getValue() , latitude, longitude);
            Call<CommonModel> service = this.mWebService.addContactCards(addContact);
            Response<CommonModel> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot get received cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Gets the CommonModel with user received cards from the webservice.
     *
     * @return A CommonModel with a list of user's receivedCards with card for update.
     * @throws PersistenceException
     */
    public CommonModel<List<CardFullSync>> syncMyReceivedCards() throws PersistenceException {
        try {
            // Uses its own client built with the argument 600 instead of the shared default
            // client. ContactDAO passes its TIMEOUT constant to the same constructor.
            WebService service = new WebServiceClient(600).getService();
            Call<CommonModel<List<CardFullSync>>> serviceCall = service.syncMyReceivedCards();
            Response<CommonModel<List<CardFullSync>>> response = serviceCall.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }
        } catch (SocketTimeoutException timeoutException) {
            Log.e(TAG, "Internet timeout call");
            throw new BusinessException("Internet timeout call", BusinessException.BusinessErrorCode.TIMEOUT);

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot sync user received cards: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    /**
     * Builds the request object field by field. Null id, type or observation are passed through
     * unchanged. A timeout becomes BusinessException with TIMEOUT.
     */
    public CommonModel updateContactClassification(Integer id, Integer type, String observation) throws PersistenceException {
        try {
            ContactClassification contactClassification = new ContactClassification();
            contactClassification.setId(id);
            contactClassification.setType(type);
            contactClassification.setObservation(observation);

            Call<CommonModel> service = this.mWebService.updateClassification(contactClassification);
            Response<CommonModel> response = service.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }
        } catch (SocketTimeoutException timeoutException) {
            Log.e(TAG, "Internet timeout call");
            throw new BusinessException("Internet timeout call", BusinessException.BusinessErrorCode.TIMEOUT);

        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot update contact classification: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }

    public void deleteLocal(@NonNull Integer id) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            // The "id" string must match the CardRealm field name, or Realm fails at runtime. All
            // matching rows are removed in one transaction, and no match deletes nothing.
            mRealm.where(CardRealm.class)
                    .equalTo("id", id)
                    .findAll().deleteAllFromRealm();
            // An exception between begin and commit skips this line; the transaction is then cancelled below.
            mRealm.commitTransaction();
        } finally {
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
            mRealm.close();
        }
    }

    public void deleteAllFromUserLocal(@NonNull Integer userId) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            // Removes every locally stored card whose userId matches, not just one.
            mRealm.where(CardRealm.class)
                    .equalTo("userId", userId)
                    .findAll().deleteAllFromRealm();
            mRealm.commitTransaction();
        } finally {
            mRealm.close();
        }
    }

    public void deleteAllLocal() {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            // Clears the whole CardRealm table.
            mRealm.where(CardRealm.class)
                    .findAll().deleteAllFromRealm();
            mRealm.commitTransaction();
        } finally {
            mRealm.close();
        }
    }

    public void saveLocal(@NonNull Card card) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            // Inserts the card, or overwrites the stored object with the same primary key, so saving
            // the same card twice keeps one row.
            mRealm.copyToRealmOrUpdate(new CardRealm(card));
            mRealm.commitTransaction();
        } finally {
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
            mRealm.close();
        }
    }

    public void saveAllLocal(@NonNull List<Card> cards) {
        // Converts every card before opening the transaction, so the write transaction covers only
        // the Realm call. An empty list commits a transaction that changes nothing.
        List<CardRealm> cardRealmList = new ArrayList<>();
        for (Card card : cards) {
            cardRealmList.add(new CardRealm(card));
        }
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(cardRealmList);
            mRealm.commitTransaction();
        } finally {
            mRealm.close();
        }
    }

    public List<Card> getAllLocal() {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            // Read outside a transaction. The results are tied to this thread's Realm instance, so
            // they are converted before returning.
            List<CardRealm> cardRealmList = mRealm.where(CardRealm.class).findAll();
            List<Card> cardList = new ArrayList<>();
            for (CardRealm cardRealm : cardRealmList) {
                // The caller receives plain Card objects in a new ArrayList, empty when nothing is
                // stored.
                cardList.add(cardRealm.getCard());
            }
            return cardList;
        } finally {
            mRealm.close();
        }
    }

    public List<Card> getAllFromUserLocal(@NonNull Integer userId) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            List<CardRealm> cardRealmList = mRealm.where(CardRealm.class)
                    .equalTo("userId", userId)
                    .findAll();
            List<Card> cardList = new ArrayList<>();
            for (CardRealm cardRealm : cardRealmList) {
                cardList.add(cardRealm.getCard());
            }
            return cardList;
        } finally {
            mRealm.close();
        }
    }


}
