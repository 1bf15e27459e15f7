package br.com.fenlerel.sbc.presentation.appointment.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.appointment.AppointmentController;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookSyncView;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;

import java.util.List;

/**
 * Reads the local address book for display and uploads contacts, reporting each outcome to the
 * view.
 */
public class AppointmentBookSyncPresenter extends BasePresenter {

    private final AppointmentBookSyncView mView;

    private final AppointmentController mAppointmentController;

    public AppointmentBookSyncPresenter(@NonNull AppointmentBookSyncView view) {
        this.mView = view;

        // One controller serves both the local fetch and the upload.
        mAppointmentController = new AppointmentController();

    }

    public void fetchLocalContacts() {

        // Both callbacks dismiss this dialog, so it closes whether the read succeeds or fails.
        mView.showProgressDialog(AppApplication.getAppContext().getString(R.string.alert_loading));


        mAppointmentController.getAppointmentsBookLocal(new ControllerListener<List<AppointmentContact>>() {

            @Override
            public void onSuccess(@NonNull List<AppointmentContact> list) {

                mView.dismissProgressDialog();

                if (list.isEmpty()) {
                    mView.showFetchContactsEmptyState();
                } else {
                    mView.showFetchContactsSuccess(list);
                }
            }

            @Override
            public void onError(@NonNull BusinessException e) {

                // Only the dialog is closed here; the view gets no error or empty state.
                mView.dismissProgressDialog();

            }

        });

    }

    public void sendContacts(@NonNull List<AppointmentContact> contacts) {

        mView.showProgressDialog(AppApplication.getAppContext().getString(R.string.alert_loading));
        mAppointmentController.sendAppointmentsContacts(contacts, new ControllerListener<Boolean>() {

            @Override
            public void onSuccess(@NonNull Boolean b) {
                mView.dismissProgressDialog();
                mView.showSendContactsSuccess();
            }

            @Override
            public void onError(@NonNull BusinessException e) {
                mView.dismissProgressDialog();
                mView.showSendContactsError();
            }

        });

    }

}
