/*
 * Carries out account operations against the server through UserDAO and CardDAO: login,
 * registration, profile update, password change and recovery, and lookups of users and trading
 * cards. Each method asserts connectivity through ConnectionBO before its try block. Inside, an
 * unsuccessful response, a PersistenceException or any other exception becomes a
 * BusinessException, and only that last kind is logged. Login, registration, update and password
 * change also write the returned user into SessionBO, and login and registration store cards there
 * too, so later SessionBO reads see the newest server data.
 */
package br.com.fenlerel.sbc.business.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.BusinessException.BusinessErrorCode;
import br.com.fenlerel.sbc.business.connection.ConnectionBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.dao.card.CardDAO;
import br.com.fenlerel.sbc.data.dao.user.UserDAO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.NewPassword;
import br.com.fenlerel.sbc.data.model.TradingCardResponse;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.UserPersonalCard;
import br.com.fenlerel.sbc.data.model.type.DeviceType;
import br.com.fenlerel.sbc.mechanism.Util;

import com.google.firebase.iid.FirebaseInstanceId;

public class UserBO {

    private static final String TAG = UserBO.class.getName();

    private final UserDAO mUserDAO;
    private final CardDAO mCardDAO;
    private final ConnectionBO mConnectionBO;
    private final SessionBO mSessionBO;

    public UserBO() {
        mUserDAO = new UserDAO();
        mCardDAO = new CardDAO();
        mConnectionBO = new ConnectionBO();
        mSessionBO = new SessionBO();
    }

    /**
     * Returns the server's user after storing it and its card list in the session. cardToken may
     * be null and is passed along as given; the device type sent is always the Android value.
     */
    public User authenticate(@NonNull String login, @NonNull String password, @Nullable String cardToken) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
                CommonModel<User> commonModelUser = mUserDAO.authenticate(login, password, cardToken, DeviceType.ANDROID.getValue());
            if (commonModelUser.isRequestError()) {
                // An error response is narrowed to USER_INVALID_PASSWORD or USER_NOT_EXISTS when
                // the result message is one of those codes; any other error becomes GENERIC_ERROR.
                if (commonModelUser.getResultMessage() == BusinessErrorCode.USER_INVALID_PASSWORD)
                    throw new BusinessException(BusinessErrorCode.USER_INVALID_PASSWORD);
                else if (commonModelUser.getResultMessage() == BusinessErrorCode.USER_NOT_EXISTS)
                    throw new BusinessException(BusinessErrorCode.USER_NOT_EXISTS);
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            mSessionBO.setLoggedUser(commonModelUser.getReturnData());
            mSessionBO.setMyCards(commonModelUser.getReturnData().getCards());
            return commonModelUser.getReturnData();
        } catch (PersistenceException e) {
            throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic authenticate error " + e.getMessage();
            Log.e(TAG, msg);
            // On any other failure, a user already held in the session is returned instead of an
            // error. A previously logged-in user is then handed back from local data.
            if (mSessionBO.isLogged()) {
                return mSessionBO.getLoggedUser();
            }
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Registers the user and their card in one CardDAO call, then stores the returned user and
     * personal card in the session.
     */
    public User register(@NonNull User user, @NonNull Card card) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            // The caller's User is changed in place before it is sent. Its password field is
            // replaced by Util.md5 of itself, and its device type and Firebase token are set.
            user.setPassword(Util.md5(user.getPassword()));
            user.setDeviceType(DeviceType.ANDROID.getValue());
            user.setDeviceId(FirebaseInstanceId.getInstance().getToken());

            CommonModel<UserPersonalCard> commonModelUserPersonalCard = mCardDAO.register(user, card);
            if (commonModelUserPersonalCard.isRequestError()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }

            mSessionBO.setLoggedUser(commonModelUserPersonalCard.getReturnData().getUser());
            mSessionBO.setPersonalCard(commonModelUserPersonalCard.getReturnData().getPersonalCard());
            return commonModelUserPersonalCard.getReturnData().getUser();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic register user error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Sends the edited user with the current Firebase token and with the email taken from the
     * session, which overwrites any email the caller set. With no session, getLoggedUser returns
     * null, and the resulting exception becomes GENERIC_ERROR through the last catch.
     */
    public User update(@NonNull User user) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            user.setDeviceId(token);
            user.setEmail(mSessionBO.getLoggedUser().getEmail());
            CommonModel<User> commonModelUser = mUserDAO.update(user);
            if (commonModelUser.isRequestError()) {
                throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
            }
            mSessionBO.setLoggedUser(commonModelUser.getReturnData());
            return commonModelUser.getReturnData();
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            String msg = "Generic update user error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Only Util.md5 of the new password is sent. On success, the returned user replaces the
     * session user. There is no separate BusinessException catch here, so an unsuccessful response
     * ends in the last handler and is logged as a GENERIC_ERROR.
     */
    public User changePassword(@NonNull String password) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            String passwordHash = Util.md5(password);
            CommonModel<User> commonModelUser = mUserDAO.changePassword(new NewPassword(passwordHash));
            if (commonModelUser.isRequestSuccessful()) {
                mSessionBO.setLoggedUser(commonModelUser.getReturnData());
                return commonModelUser.getReturnData();
            }
            throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception e) {
            String msg = "Generic changing password error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Returns the DAO's result directly, with no success check of its own.
     */
    public Boolean recoveryPassword(@NonNull String email) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            return mUserDAO.recoveryPassword(email);
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception e) {
            String msg = "Generic recover password error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }
    /**
     * This lookup and the phone lookup below return the server's user without touching the
     * session.
     */
    public User getUserById(@NonNull Integer id)throws BusinessException{
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<User> user = mUserDAO.getUserById(id);
        if (user.isRequestSuccessful())
            return user.getReturnData();
        throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception e) {
            String msg = "Generic recover password error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }
    public User getUserByPhone(@NonNull String phone)throws BusinessException{
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<User> user = mUserDAO.getUserByPhone(phone);
            if (user.isRequestSuccessful())
                return user.getReturnData();
            throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception e) {
            String msg = "Generic recover password error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }
    /**
     * Passes numCards and idTradingRequest straight to the DAO and returns the response payload on
     * success.
     */
    public TradingCardResponse getTradingCards(@NonNull Integer numCards, @NonNull String idTradingRequest)throws BusinessException{
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<TradingCardResponse> responseCommonModel = mUserDAO.getTradingCards(numCards,idTradingRequest);
            if (responseCommonModel.isRequestSuccessful())
                return responseCommonModel.getReturnData();
            throw new BusinessException(BusinessErrorCode.GENERIC_ERROR);
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception e) {
            String msg = "Generic get trading cards error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessErrorCode.GENERIC_ERROR);
        }
    }
}
