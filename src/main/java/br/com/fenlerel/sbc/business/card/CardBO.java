package br.com.fenlerel.sbc.business.card;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.BusinessException.BusinessErrorCode;
import br.com.fenlerel.sbc.business.connection.ConnectionBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.dao.card.CardDAO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardFullSync;
import br.com.fenlerel.sbc.data.model.CardReturn;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.CardType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Business rules for the user's own cards and the cards received from contacts. Remote calls check
 * the connection first; a TIMEOUT from the DAO reaches the caller unchanged.
 */
public class CardBO {

    private static final String TAG = CardBO.class.getName();

    private final CardDAO mCardDAO;
    private final ConnectionBO mConnectionBO;
    private final SessionBO mSessionBO;

    public CardBO() {
        mCardDAO = new CardDAO();
        mConnectionBO = new ConnectionBO();
        mSessionBO = new SessionBO();
    }

    /* REMOTE */

    /**
     * Gets the logged user's own cards, which also become the session's cards.
     */
    public List<Card> getRegisteredCards() throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<List<Card>> commonModelCards = mCardDAO.getRegisteredCards();
            if (!commonModelCards.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            mSessionBO.setMyCards(commonModelCards.getReturnData());
            return commonModelCards.getReturnData();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic get registered cards error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Gets every card received from contacts, keeps them locally and returns one SimpleUser per
     * contact, sorted by name. Saving the SimpleUsers is left to the caller.
     */
    public List<SimpleUser> getReceivedCards() throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<List<Card>> commonModelCards = mCardDAO.getReceivedCards();
            if (!commonModelCards.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            List<Card> cards = commonModelCards.getReturnData();
            mCardDAO.saveAllLocal(cards);
            return getSimpleUsers(cards);
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic get received cards error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    public List<Card> getReceivedCardsFromUser(@NonNull Integer userId) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<List<Card>> commonModelCards = mCardDAO.getReceivedCardsFromUser(userId);
            if (!commonModelCards.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return commonModelCards.getReturnData();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic get received cards from user error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Exchanges cards: the user's cards in myCardIdList for the contact's in userCardIdList.
     */
    public Boolean addContactCards(List<Integer> myCardIdList, List<Integer> userCardIdList, AddContactType addContactType, Double latitude, Double longitude) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            if (!mCardDAO.addContactCards(myCardIdList, userCardIdList, addContactType, latitude, longitude).isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return true;
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic add contact cards error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    public List<Card> searchByEmail(String email) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<List<Card>> commonModelCards = mCardDAO.searchByEmail(email);
            if (!commonModelCards.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return commonModelCards.getReturnData();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic search by email error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Takes the cellphone first and the DDD second, as CardController passes them.
     */
    public List<Card> searchByCellphone(@NonNull String cellphone, @NonNull String ddd) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<List<Card>> commonModelCards = mCardDAO.searchByCellphone(cellphone, ddd);
            if (!commonModelCards.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return commonModelCards.getReturnData();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic search by cellphone error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Returns the card as the server saved it.
     */
    public Card updateOrCreate(@NonNull Card card) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<CardReturn> commonModelCardReturn = mCardDAO.updateOrCreate(card);
            if (!commonModelCardReturn.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return commonModelCardReturn.getReturnData().getCard();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic update or create card error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Returns the card the server deleted. The local copy is left to the caller.
     */
    public Card removeCard(@NonNull Integer cardId) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<CardReturn> commonModelCardReturn = mCardDAO.delete(cardId);
            if (!commonModelCardReturn.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return commonModelCardReturn.getReturnData().getCard();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic remove card error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Removes every card received from the given user; returns the server's count.
     */
    public Integer deleteAllCards(@NonNull Integer userId) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<Integer> commonModelTotal = mCardDAO.deleteAllCards(userId);
            if (!commonModelTotal.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return commonModelTotal.getReturnData();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic delete all cards error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    public List<CardFullSync> syncMyReceivedCards() throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<List<CardFullSync>> commonModelCardFullSync = mCardDAO.syncMyReceivedCards();
            if (!commonModelCardFullSync.isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return commonModelCardFullSync.getReturnData();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic sync received cards error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    public Boolean updateClassification(@NonNull Integer id, Integer classification, String observation) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            if (!mCardDAO.updateContactClassification(id, classification, observation).isRequestSuccessful()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            return true;
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic update classification error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /* LOCAL */

    public void deleteLocal(@NonNull Integer id) {
        mCardDAO.deleteLocal(id);
    }

    public void deleteAllFromUserLocal(@NonNull Integer userId) {
        mCardDAO.deleteAllFromUserLocal(userId);
    }

    public void deleteAllLocal() {
        mCardDAO.deleteAllLocal();
    }

    public void saveLocal(@NonNull Card card) {
        mCardDAO.saveLocal(card);
    }

    public void saveAllLocal(@NonNull List<Card> cards) {
        mCardDAO.saveAllLocal(cards);
    }

    public List<Card> getAllFromUserLocal(@NonNull Integer userId) {
        return mCardDAO.getAllFromUserLocal(userId);
    }

    /**
     * Groups the cards by userId. Each user's name and picture come from the personal card, or
     * from the first card when the user shared no personal card.
     */
    private List<SimpleUser> getSimpleUsers(@NonNull List<Card> cards) {
        Map<Integer, List<Card>> cardsByUser = new LinkedHashMap<>();
        for (Card card : cards) {
            List<Card> userCards = cardsByUser.get(card.getUserId());
            if (userCards == null) {
                userCards = new ArrayList<>();
                cardsByUser.put(card.getUserId(), userCards);
            }
            userCards.add(card);
        }

        List<SimpleUser> simpleUsers = new ArrayList<>();
        for (Map.Entry<Integer, List<Card>> entry : cardsByUser.entrySet()) {
            Card mainCard = entry.getValue().get(0);
            for (Card card : entry.getValue()) {
                if (Integer.valueOf(CardType.PERSONAL.getValue()).equals(card.getType())) {
                    mainCard = card;
                    break;
                }
            }

            SimpleUser simpleUser = new SimpleUser();
            simpleUser.setUserId(entry.getKey());
            simpleUser.setUserName(mainCard.getName());
            simpleUser.setUserPicture(mainCard.getPhotoPath());
            simpleUser.setCards(entry.getValue());
            simpleUsers.add(simpleUser);
        }

        Collections.sort(simpleUsers, new Comparator<SimpleUser>() {
            @Override
            public int compare(SimpleUser o1, SimpleUser o2) {
                return o1.getUserName().compareToIgnoreCase(o2.getUserName());
            }
        });
        return simpleUsers;
    }
}
