/*
 * Wraps the remote web service behind blocking calls that return the service's CommonModel
 * envelope or throw PersistenceException. Each method builds a Retrofit Call from the service and
 * runs it synchronously with execute(). It returns the parsed body on an HTTP success code and
 * raises PersistenceException("Webservice Error") otherwise. Network and conversion IOExceptions
 * are logged under TAG and rethrown as PersistenceException carrying the original message, so
 * callers handle one checked exception type. Because execute() blocks the calling thread, these
 * methods belong on a background thread, not the Android main thread.
 */
package br.com.fenlerel.sbc.data.dao.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import br.com.fenlerel.sbc.data.api.WebService;
import br.com.fenlerel.sbc.data.api.WebServiceClient;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.NewPassword;
import br.com.fenlerel.sbc.data.model.TradingCardResponse;
import br.com.fenlerel.sbc.data.model.User;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class UserDAO {

    private static final String TAG = UserDAO.class.getName();

    /**
     * Created once in the constructor and reused by every call of this DAO.
     */
    private final WebService mWebService;

    public UserDAO() {
        mWebService = (new WebServiceClient()).getService();
    }

    /**
     * facebookId may be null; the other arguments go to the service unchanged. The returned
     * envelope carries its own status apart from the HTTP code, so callers still check
     * isRequestSuccessful.
     */
    public CommonModel<User> authenticate(@NonNull String email, @NonNull String password, @Nullable String facebookId, int socialMidia) throws PersistenceException {

        try {
            Call<CommonModel<User>> call = mWebService.authenticate(email, password, facebookId, socialMidia);

            Response<CommonModel<User>> execute = call.execute();

            // isSuccessful is true only for HTTP codes 200 to 299. Any other code, such as 401 or
            // 500, ends in the generic error.
            if (execute.isSuccessful()) {
                return execute.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            // The IOException message is appended so that the log entry and the thrown exception
            // both say which request failed and why.
            String iOExceptionMessage = "IOException - Webservice Error, cannot authenticate: " + e.getMessage();
            Log.e(TAG, iOExceptionMessage);
            throw new PersistenceException(iOExceptionMessage);
        }
    }

    /**
     * Sends the whole User object as the request payload and returns the envelope holding the user
     * as the service sends it back.
     */
    public CommonModel<User> update(@NonNull User user) throws PersistenceException {

        try {
            Call<CommonModel<User>> call = mWebService.update(user);

            Response<CommonModel<User>> execute = call.execute();

            if (execute.isSuccessful()) {
                return execute.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String iOExceptionMessage = "IOException - Webservice Error, cannot update: " + e.getMessage();
            Log.e(TAG, iOExceptionMessage);
            throw new PersistenceException(iOExceptionMessage);
        }
    }

    /**
     * Sends the NewPassword object as the payload and returns the resulting user envelope.
     */
    public CommonModel<User> changePassword(@NonNull NewPassword newPassword) throws PersistenceException {

        try {

            Call<CommonModel<User>> call = mWebService.changePassword(newPassword);

            Response<CommonModel<User>> execute = call.execute();

            if (execute.isSuccessful()) {
                return execute.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String iOExceptionMessage = "IOException - Webservice Error, cannot change password: " + e.getMessage();
            Log.e(TAG, iOExceptionMessage);
            throw new PersistenceException(iOExceptionMessage);
        }
    }

    /**
     * Returns true on any HTTP success and never returns false; failure shows only as
     * PersistenceException. The body is ignored, which is why the call uses a wildcard type.
     */
    public Boolean recoveryPassword(@NonNull String email) throws PersistenceException {

        try {

            // The address is wrapped in an Email object, so the service receives an object rather
            // than a bare string.
            Call<?> call = mWebService.recoveryPassword(new Email(email));

            Response<?> execute = call.execute();

            if (!execute.isSuccessful()) {
                throw new PersistenceException("Webservice Error");
            } else {
                return true;
            }

        } catch (IOException e) {
            String iOExceptionMessage = "IOException - Webservice Error, cannot recovery password: " + e.getMessage();
            Log.e(TAG, iOExceptionMessage);
            throw new PersistenceException(iOExceptionMessage);
        }
    }

    /**
     * Looks up one user by numeric id and returns the envelope as received.
     */
    public CommonModel<User> getUserById(@NonNull Integer id) throws PersistenceException {

        try {

            Call<CommonModel<User>> call = mWebService.getUserById(id);

            Response<CommonModel<User>> execute = call.execute();

            if (execute.isSuccessful()) {
                return execute.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String iOExceptionMessage = "IOException - Webservice Error, cannot get user by id: " + e.getMessage();
            Log.e(TAG, iOExceptionMessage);
            throw new PersistenceException(iOExceptionMessage);
        }
    }

    /**
     * phoneFilter is passed as given; no formatting or validation happens here.
     */
    public CommonModel<User> getUserByPhone(@NonNull String phoneFilter) throws PersistenceException {

        try {

            Call<CommonModel<User>> call = mWebService.getUserByPhone(phoneFilter);

            Response<CommonModel<User>> execute = call.execute();

            if (execute.isSuccessful()) {
                return execute.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String iOExceptionMessage = "IOException - Webservice Error, cannot get user by phone: " + e.getMessage();
            Log.e(TAG, iOExceptionMessage);
            throw new PersistenceException(iOExceptionMessage);
        }
    }

    /**
     * Fetches the main card and the trading card list for userId, both delivered inside the
     * envelope's TradingCardResponse.
     */
    public CommonModel<TradingCardResponse> getTradingCards(@NonNull Integer userId, @NonNull String language) throws PersistenceException {

        try {

            Call<CommonModel<TradingCardResponse>> call = mWebService.getTradingCards(userId, language);

            Response<CommonModel<TradingCardResponse>> execute = call.execute();

            if (execute.isSuccessful()) {
                return execute.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }

        } catch (IOException e) {
            String iOExceptionMessage = "IOException - Webservice Error, cannot get user trading cards: " + e.getMessage();
            Log.e(TAG, iOExceptionMessage);
            throw new PersistenceException(iOExceptionMessage);
        }
    }

}
