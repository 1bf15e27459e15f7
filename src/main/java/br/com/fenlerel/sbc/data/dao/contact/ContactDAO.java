/*
 * Moves appointment-book contacts between the web service and the local Realm store. Each network
 * method builds its own WebServiceClient with TIMEOUT and runs the Retrofit call synchronously. A
 * non-success status or an IOException becomes a PersistenceException. Each local method opens the
 * default Realm and closes it in finally. Writes run in one transaction that closeRealm cancels if
 * commit was not reached. get copies stored rows into plain AppointmentContactResponse objects
 * before the Realm closes.
 */
package br.com.fenlerel.sbc.data.dao.contact;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.data.api.WebService;
import br.com.fenlerel.sbc.data.api.WebServiceClient;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.AppointmentsContact;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.realm.AppointmentContactResponseRealm;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ContactDAO {

    private static final int TIMEOUT = 60;
    private static final String TAG = ContactDAO.class.getName();

    /**
     * Gets the CommonModel with appointment book contacts from the webservice.
     *
     * @return A CommonModel with all appointment book contacts.
     */
    public CommonModel<List<AppointmentContactResponse>> getAppointmentsBookContacts() throws PersistenceException {
        try {
            WebService service = new WebServiceClient(TIMEOUT).getService();
            Call<CommonModel<List<AppointmentContactResponse>>> serviceCall = service.getAppointmentsBookContacts();
            // execute blocks the calling thread until the response arrives or an IOException is
            // thrown.
            Response<CommonModel<List<AppointmentContactResponse>>> response = serviceCall.execute();
            if (response.isSuccessful()) {
                // On a success status with no body, body() is null, and that null is returned to
                // the caller unchanged.
                return response.body();
            } else {
                // This is not an IOException, so it passes the catch below unchanged.
                throw new PersistenceException("Webservice Error");
            }
        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot get appointments book contacts: " + e.getMessage();
            Log.e(TAG, msg);
            // The original IOException survives only as text in the message.
            throw new PersistenceException(msg);
        }
    }

    /**
     * Sends a update appointments book contacts request to the service API
     *
     * @return A CommonModel with the service response.
     */
    public CommonModel sendAppointmentsBookContacts(@NonNull List<AppointmentContact> agendaContact) throws PersistenceException {
        try {
            WebService service = new WebServiceClient(TIMEOUT).getService();
            // The list is wrapped in AppointmentsContact, and that wrapper is the request body.
            AppointmentsContact contact = new AppointmentsContact(agendaContact);
            Call<CommonModel> serviceCall = service.sendAppointmentsBookContacts(contact);
            Response<CommonModel> response = serviceCall.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }
        } catch (IOException e) {
            String msg = "IOException - Webservice Error, cannot send appointments book contacts: " + e.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }
    }


    /**
     * Removes every stored row whose name equals the argument. When nothing matches, an empty
     * transaction is committed.
     */
    public void delete(@NonNull String name) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            mRealm.where(AppointmentContactResponseRealm.class)
                    .equalTo("name", name)
                    .findAll().deleteAllFromRealm();
            mRealm.commitTransaction();
        } finally {
            closeRealm(mRealm);
        }
    }

    /**
     * Cancelling first discards writes from a transaction whose commit was never reached. A failed
     * save or delete therefore leaves no partial change behind.
     */
    private static void closeRealm(Realm realm) {
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        realm.close();
    }

    /**
     * Clears all stored appointment contact rows, not just one.
     */
    public void delete() {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            mRealm.where(AppointmentContactResponseRealm.class)
                    .findAll().deleteAllFromRealm();
            mRealm.commitTransaction();
        } finally {
            closeRealm(mRealm);
        }
    }

    public void save(@NonNull AppointmentContactResponse appointmentContactResponse) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            // copyToRealmOrUpdate overwrites a row with the same primary key instead of adding a
            // duplicate.
            mRealm.copyToRealmOrUpdate(new AppointmentContactResponseRealm(appointmentContactResponse));
            mRealm.commitTransaction();
        } finally {
            closeRealm(mRealm);
        }
    }

    public void save(@NonNull List<AppointmentContactResponse> appointmentContactResponseList) {
        // Converting before the Realm opens means a failed conversion leaves the store untouched.
        // An empty list commits a transaction that writes nothing.
        List<AppointmentContactResponseRealm> realmList = new ArrayList<>();
        for (AppointmentContactResponse appointmentContactResponse : appointmentContactResponseList) {
            realmList.add(new AppointmentContactResponseRealm(appointmentContactResponse));
        }
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.beginTransaction();
            // One transaction covers the whole list, so on failure closeRealm discards every row
            // of it.
            mRealm.copyToRealmOrUpdate(realmList);
            mRealm.commitTransaction();
        } finally {
            closeRealm(mRealm);
        }
    }

    public List<AppointmentContactResponse> get() {
        Realm mRealm = Realm.getDefaultInstance();
        List<AppointmentContactResponse> resultList = new ArrayList<>();
        try {
            // Rows must be converted inside try, because the query results stop being readable
            // once the Realm closes.
            List<AppointmentContactResponseRealm> realmList = mRealm.where(AppointmentContactResponseRealm.class).findAll();
            for (AppointmentContactResponseRealm appointmentContactResponseRealm : realmList) {
                resultList.add(appointmentContactResponseRealm.getAppointmentContactResponse());
            }
        } finally {
            // A plain close is enough here, because no transaction is opened.
            mRealm.close();
        }
        // Empty when nothing is stored.
        return resultList;
    }
}
