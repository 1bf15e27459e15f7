/*
 * Contract a contact sync registration screen implements so its presenter can hand it fetched
 * contacts, signal an empty fetch, and report whether sending contacts succeeded.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface AppointmentBookSyncRegisterView extends BaseView {

    void showFetchContactsSuccess(@NonNull List<AppointmentContact> contacts);

    void showFetchContactsEmptyState();

    void showSendContactsSuccess();

    void showSendContactsError();
}
