package br.com.fenlerel.sbc.business.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.connection.ConnectionBO;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.dao.contact.ContactDAO;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.CommonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class has the business rules for address book and contacts
 */
public class ContactBO {

    private static final String TAG = ContactBO.class.getSimpleName();
    private final ContactDAO mContactDAO;
    private final ConnectionBO mConnectionBO;

    public ContactBO() {
        this.mContactDAO = new ContactDAO();
        this.mConnectionBO = new ConnectionBO();
    }

    /**
     * Retrieves all address book (contacts) from device
     *
     * @throws {@link BusinessException}
     */
    public List<AppointmentContact> getAppointmentsBookLocal() throws BusinessException {
        try {
            List<AppointmentContact> contactList = new ArrayList<>();
            ContentResolver cr = AppApplication.getAppContext().getContentResolver();

            // Only contacts with at least one phone number are read, ordered by _id so they can be
            // paired with data rows in the same order.
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER + " != 0",
                    null, "_id ASC");

            // Email and phone rows for all contacts, ordered by contact_id. This cursor and cur
            // must both stay ascending on the same id for the walk below to pair rows correctly.
            Cursor curData = cr.query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Email.MIMETYPE + "=? OR " +
                            ContactsContract.CommonDataKinds.Email.MIMETYPE + "=?",
                    new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE},
                    "contact_id ASC"
            );

            int indexId = cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
            int indexName = cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
            int indexCID = curData.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.CONTACT_ID);
            // DATA1 holds the value for both kinds: the address for Email rows and the number for
            // Phone rows.
            int indexData1 = curData.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA1);
            int indexMiniType = curData.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.MIMETYPE);

            // advance cursor
            boolean hasContact = curData.moveToNext();

            // curData only moves forward and always rests on the first data row not yet consumed,
            // so each data row is read exactly once across all contacts.
            while (cur.moveToNext()) {
                final long id = cur.getLong(indexId);
                final String name = cur.getString(indexName);
                final Uri avatarURI = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

                AppointmentContact contact = new AppointmentContact();

                System.out.println("Contact(" + id + "): " + name);
                contact.setName(name);
                contact.setUserPicture(avatarURI);

                List<String> phones = new ArrayList<>();
                List<String> emails = new ArrayList<>();

                // Once curData runs out of rows, the remaining contacts are not added to the list.
                if (hasContact) {
                    long contactID = curData.getLong(indexCID);
                    // Rows with a smaller contact_id belong to contacts left out by the
                    // HAS_PHONE_NUMBER filter and are skipped. The loop stops on the first row of
                    // a later contact and leaves that row for the next contact.
                    while (contactID <= id && hasContact) {
                        if (contactID == id) {
                            String data1 = curData.getString(indexData1);
                            System.out.println("\t(" + contactID + "/" + id + ").data1:" + data1);

                            String mimeType = curData.getString(indexMiniType);
                            System.out.println("mimeType: " + mimeType);

                            if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                                // Addresses are compared after trimming, so the same address
                                // stored twice with different spacing is kept once.
                                if (!emails.contains(data1.trim()))
                                    emails.add(data1.trim());
                            } else if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                                // Strips parentheses, hyphens and whitespace before the duplicate
                                // check, e.g. "(11) 9876-5432" becomes "1198765432", so numbers
                                // that differ only in formatting are kept once.
                                data1 = data1.replaceAll("[()\\-\\s]", "");
                                if (!phones.contains(data1))
                                    phones.add(data1);
                            }
                        }
                        // advance curData
                        hasContact = curData.moveToNext();
                        if (hasContact)
                            contactID = curData.getLong(indexCID);
                    }

                    contact.setPhoneList(phones);
                    contact.setEmailList(emails);

                    contactList.add(contact);
                }
            }

            // Sorted by display name. A null name makes compareTo throw, and that surfaces as the
            // BusinessException below.
            Collections.sort(contactList, new Comparator<AppointmentContact>() {
                @Override
                public int compare(AppointmentContact lhs, AppointmentContact rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });

            return contactList;
        } catch (final Exception ex) {
            // Any failure here, including a missing column or a null cursor, is reported as
            // GENERIC_ERROR.
            Log.e(TAG, "Error retrieving current user");
            throw new BusinessException("Error retrieving current user", BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Gets particular contacts from the server
     *
     * @throws {@link BusinessException}
     */
    public List<AppointmentContactResponse> getAppointmentsBookContacts() throws BusinessException {
        // This call sits outside the try, so anything it throws reaches the caller unwrapped.
        mConnectionBO.assertInternetConnection();
        try {
            final CommonModel<List<AppointmentContactResponse>> responseModel = mContactDAO.getAppointmentsBookContacts();
            if (!responseModel.isRequestSuccessful()) {
                // This exception is caught by one of the catch blocks below and rethrown as a new
                // BusinessException with GENERIC_ERROR.
                throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }

            return responseModel.getReturnData();
        } catch (PersistenceException pEx) {
            throw new BusinessException(pEx.getMessage(), BusinessException.BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception ex) {
            final String message = "Generic error " + ex.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Send address book contacts to the server
     *
     * @throws {@link BusinessException}
     */
    public boolean getAppointmentsBookContacts(@NonNull List<AppointmentContact> contacts) throws BusinessException {
        // This overload sends the contacts rather than fetching them. It returns true on success
        // and otherwise throws; it never returns false.
        mConnectionBO.assertInternetConnection();
        try {
            if (!mContactDAO.sendAppointmentsBookContacts(contacts).isRequestSuccessful()) {
                throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }

            return true;
        } catch (PersistenceException pEx) {
            throw new BusinessException(pEx.getMessage(), BusinessException.BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception ex) {
            final String message = "Generic error " + ex.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }


    public void delete(@NonNull String eventId) {
        mContactDAO.delete(eventId);
    }

    public void delete() {
        mContactDAO.delete();
    }

    public void save(@NonNull AppointmentContactResponse appointmentContactResponse) {
        mContactDAO.save(appointmentContactResponse);
    }

    public void save(@NonNull List<AppointmentContactResponse> appointmentsContactList) {
        mContactDAO.save(appointmentsContactList);
    }

    public List<AppointmentContactResponse> get() {
        return mContactDAO.get();
    }

}
