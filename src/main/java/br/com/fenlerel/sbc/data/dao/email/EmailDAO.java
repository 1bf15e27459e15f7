/*
 * Wraps three email-related web service calls in blocking methods that return the parsed
 * CommonModel body. Each method builds a Retrofit Call from the WebService and runs it
 * synchronously. A non-2xx response becomes a PersistenceException, and an IOException is logged
 * and rethrown as a PersistenceException carrying its message. Because the calls block, callers
 * need to invoke these methods from a background thread.
 */
package br.com.fenlerel.sbc.data.dao.email;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.data.api.WebService;
import br.com.fenlerel.sbc.data.api.WebServiceClient;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.model.CommonModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class EmailDAO {
    private static final String TAG = EmailDAO.class.getName();

    /**
     * Obtained once in the constructor and reused by every request this instance makes.
     */
    private final WebService mWebService;

    /**
     * Each DAO instance creates its own WebServiceClient and keeps only the service it returns.
     */
    public EmailDAO() {
        WebServiceClient webServiceClient = new WebServiceClient();
        mWebService = webServiceClient.getService();
    }

    public CommonModel<Boolean> verifyEmail() throws PersistenceException {
        try {
            Call<CommonModel<Boolean>> callWebservice = mWebService.verifyEmail();
            // execute() runs the request on the calling thread and blocks until the server replies
            // or the connection fails.
            Response<CommonModel<Boolean>> responseWebservice = callWebservice.execute();
            // Any status outside 200–299 fails here; the error body is not read, so the exception
            // carries no server detail.
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error");
            }
            // Returns the deserialized wrapper, and callers unwrap the Boolean themselves;
            // Retrofit gives null here when a successful response has no body, such as a 204.
            return responseWebservice.body();
        } catch (IOException e) {
            // The cause's message is appended so that both the log entry and the exception show
            // the network or parsing failure.
            String errorMessage = "IOException - Webservice Error, cannot verify email: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }

    /**
     * Follows the same flow as verifyEmail, but the result is raw-typed, so callers get no typed
     * payload.
     */
    public CommonModel sendVerifyEmail(@NonNull String email) throws PersistenceException {
        try {
            Call<CommonModel> callWebservice = mWebService.sendVerifyEmail(email);
            Response<CommonModel> responseWebservice = callWebservice.execute();
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error");
            }
            return responseWebservice.body();
        } catch (IOException e) {
            String errorMessage = "IOException - Webservice Error, cannot send verify email: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }

    /**
     * The address is passed unchanged to checkByEmail, and the Boolean in the result is whatever
     * the server answers for it.
     */
    public CommonModel<Boolean> checkEmail(@NonNull String email) throws PersistenceException {
        try {
            Call<CommonModel<Boolean>> callWebservice = mWebService.checkByEmail(email);
            Response<CommonModel<Boolean>> responseWebservice = callWebservice.execute();
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error");
            }
            return responseWebservice.body();
        } catch (IOException e) {
            String errorMessage = "IOException - Webservice Error, cannot check email: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }
}
