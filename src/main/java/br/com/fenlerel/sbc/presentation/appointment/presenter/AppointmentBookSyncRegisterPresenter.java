package br.com.fenlerel.sbc.presentation.appointment.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.appointment.AppointmentController;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookSyncRegisterView;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;

import java.util.List;

/**
 * Same fetch and upload flow as AppointmentBookSyncPresenter, plus reading the logged user and
 * logging out.
 */
public class AppointmentBookSyncRegisterPresenter extends BasePresenter {

    private final AppointmentBookSyncRegisterView mView;

    private final AppointmentController mAppointmentController;

    public AppointmentBookSyncRegisterPresenter(@NonNull AppointmentBookSyncRegisterView view) {
        this.mView = view;

        mAppointmentController = new AppointmentController();

    }

    public void fetchLocalContacts() {

        // Both callbacks dismiss this dialog, so it closes on success and on failure.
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

                // On error only the dialog closes; the view keeps its previous state and shows no
                // message.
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

    /**
     * A new SessionBO is made on each call; the presenter keeps no session state itself.
     */
    public User getLoggedUser() {
        SessionBO sessionBO = new SessionBO();
        return sessionBO.getLoggedUser();
    }

    /**
     * Logs the user out through SessionBO; any navigation afterwards is left to the caller.
     */
    public void logout() {
        SessionBO sessionBO = new SessionBO();
        sessionBO.logoutUser();
    }

}
