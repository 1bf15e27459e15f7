/*
 * Contract for the contact book screen: its presenter delivers fetched contact responses or an
 * empty result, and asks it to show loading or an error.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface AppointmentBookView extends BaseView {
    void showFetchContactsSuccess(@NonNull List<AppointmentContactResponse> contacts);

    void showFetchContactsEmptyState();

    void showLoadingContainer();

    void showError();
}
