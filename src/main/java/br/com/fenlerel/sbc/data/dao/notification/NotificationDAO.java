/*
 * Talks to the notification endpoints of the WebService: it fetches the notification list, fetches
 * the unread count, and acknowledges notifications by id. Every method builds a Retrofit Call,
 * executes it synchronously on the calling thread, and returns the deserialized CommonModel. A
 * non-2xx status raises a PersistenceException naming the operation, and an IOException is logged
 * under TAG and rethrown as a PersistenceException carrying its message. Callers therefore handle
 * a single exception type and must stay off the main thread.
 */
package br.com.fenlerel.sbc.data.dao.notification;

import android.util.Log;

import br.com.fenlerel.sbc.data.api.WebService;
import br.com.fenlerel.sbc.data.api.WebServiceClient;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.NotificationId;
import br.com.fenlerel.sbc.data.model.Notifications;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationDAO {
    private static final String TAG = NotificationDAO.class.getName();

    private final WebService mWebService;

    /**
     * Builds a new WebServiceClient for each instance and keeps only the service it exposes.
     */
    public NotificationDAO() {
        WebServiceClient webServiceClient = new WebServiceClient();
        mWebService = webServiceClient.getService();
    }

    public CommonModel<Notifications> requestNotificationListRemote() throws PersistenceException {
        try {
            Call<CommonModel<Notifications>> callWebservice = mWebService.getNotificationList();
            // The call blocks until the response arrives or an IOException is raised.
            Response<CommonModel<Notifications>> responseWebservice = callWebservice.execute();
            // Any status outside 200–299 is rejected here; the server's error body is not
            // consulted.
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error, cannot request notification list");
            }

            // Returns the wrapper, with the Notifications payload still inside it; the body can be
            // null for an empty successful response.
            return responseWebservice.body();
        } catch (IOException e) {
            String errorMessage = "IOException - Webservice Error, cannot request notification list: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }

    /**
     * The id list is handed to the request unchanged; the raw CommonModel result has no typed
     * payload.
     */
    public CommonModel sendNotificationAck(List<NotificationId> notificationIds) throws PersistenceException {
        try {
            Call<CommonModel> callWebservice = mWebService.sendNotificationAck(notificationIds);
            Response<CommonModel> responseWebservice = callWebservice.execute();
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error, cannot send notification ack");
            }
            // Callers get the server's wrapper back even though no payload type is declared for
            // it.
            return responseWebservice.body();
        } catch (IOException e) {
            String errorMessage = "IOException - Webservice Error, cannot send notification ack: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }

    /**
     * Same request pattern as the list call, with an Integer count as the payload.
     */
    public CommonModel<Integer> requestNotificationCountRemote() throws PersistenceException {
        try {
            Call<CommonModel<Integer>> callWebservice = mWebService.getNotificationCount();
            Response<CommonModel<Integer>> responseWebservice = callWebservice.execute();
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error, cannot request notification count");
            }

            return responseWebservice.body();
        } catch (IOException e) {
            // Connection or parsing failures while reading the count are logged before being
            // rethrown.
            String errorMessage = "IOException - Webservice Error, cannot request notification count: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }
}
