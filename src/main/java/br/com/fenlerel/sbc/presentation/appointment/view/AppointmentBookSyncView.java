/*
 * Contract for a contact sync screen: its presenter delivers fetched contacts, reports an empty
 * fetch, and tells it whether sending the contacts succeeded or failed.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface AppointmentBookSyncView extends BaseView {

    void showFetchContactsSuccess(@NonNull List<AppointmentContact> contacts);

    void showFetchContactsEmptyState();

    void showSendContactsSuccess();

    void showSendContactsError();
}
