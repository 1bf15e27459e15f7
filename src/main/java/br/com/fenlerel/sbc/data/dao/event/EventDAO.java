/*
 * Fetches past and future event lists and cancels an event registration through the WebService,
 * with each call blocking until the server replies. All three methods follow the same steps: build
 * a Retrofit Call, execute it synchronously, reject non-2xx responses with a PersistenceException
 * naming the operation, and map IOException to a logged PersistenceException. The two list
 * requests differ only in endpoint and error text.
 */
package br.com.fenlerel.sbc.data.dao.event;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.data.api.WebService;
import br.com.fenlerel.sbc.data.api.WebServiceClient;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.data.model.UserEvent;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EventDAO {
    private static final String TAG = EventDAO.class.getName();

    private final WebService mWebService;

    /**
     * Builds a new WebServiceClient for each DAO instance and keeps only its service.
     */
    public EventDAO() {
        WebServiceClient webServiceClient = new WebServiceClient();
        mWebService = webServiceClient.getService();
    }

    public CommonModel<List<EventFull>> requestPastEventListRemote() throws PersistenceException {
        try {
            Call<CommonModel<List<EventFull>>> callWebservice = mWebService.getPastEventList();
            // This is a synchronous call that holds the calling thread for the whole round trip.
            Response<CommonModel<List<EventFull>>> responseWebservice = callWebservice.execute();
            // Non-2xx statuses are rejected without reading the error body, so the message only
            // names the list that failed.
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error, cannot request past events list");
            }

            // Returns the whole CommonModel wrapper rather than the bare list; the body can be
            // null for an empty successful response.
            return responseWebservice.body();
        } catch (IOException e) {
            // The IOException message is included so that the log and the thrown exception show
            // the underlying cause.
            String errorMessage = "IOException - Webservice Error, cannot request past events list: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }

    /**
     * Mirrors requestPastEventListRemote except for the endpoint and the error text.
     */
    public CommonModel<List<EventFull>> requestFutureEventListRemote() throws PersistenceException {
        try {
            Call<CommonModel<List<EventFull>>> callWebservice = mWebService.getFutureEventList();
            Response<CommonModel<List<EventFull>>> responseWebservice = callWebservice.execute();
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error, cannot request future events list");
            }

            return responseWebservice.body();
        } catch (IOException e) {
            String errorMessage = "IOException - Webservice Error, cannot request future events list: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }

    /**
     * Sends the UserEvent as the request argument; the raw CommonModel result carries no typed
     * payload.
     */
    public CommonModel cancelRegister(@NonNull UserEvent userEvent) throws PersistenceException {
        try {
            Call<CommonModel> callWebservice = mWebService.cancelRegister(userEvent);
            Response<CommonModel> responseWebservice = callWebservice.execute();
            if (!responseWebservice.isSuccessful()) {
                throw new PersistenceException("Webservice Error, cannot cancel the event register");
            }
            return responseWebservice.body();
        } catch (IOException e) {
            // Network failures while cancelling end up here and reach the caller only as a
            // PersistenceException.
            String errorMessage = "IOException - Webservice Error, cannot cancel the event register: " + e.getMessage();
            Log.e(TAG, errorMessage);
            throw new PersistenceException(errorMessage);
        }
    }
}
