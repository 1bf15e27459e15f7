package br.com.fenlerel.sbc.presentation.appointment.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.contact.ContactBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.appointment.AppointmentController;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookView;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;

import java.util.List;

/**
 * Loads appointment contacts from the server and keeps a local copy through ContactBO to fall back
 * on when loading fails.
 */
public class AppointmentBookPresenter extends BasePresenter {

    private final AppointmentBookView mView;
    private final ContactBO mContactBO;

    /**
     * Create a new Presenter.
     *
     * @param view Respective view contract.
     */
    public AppointmentBookPresenter(@NonNull AppointmentBookView view) {
        this.mView = view;
        mContactBO = new ContactBO();
    }

    public void fetchContacts() {

        // Only the show calls in the callbacks replace this loading state.
        mView.showLoadingContainer();

        AppointmentController controller = new AppointmentController();
        controller.getAppointmentsBookRemote(new ControllerListener<List<AppointmentContactResponse>>() {


            @Override
            public void onSuccess(@NonNull List<AppointmentContactResponse> list) {
                // The delete runs before the save, so the stored copy matches the server exactly.
                // Contacts removed remotely disappear, and an empty response empties the store.
                mContactBO.delete();
                mContactBO.save(list);
                if (list.isEmpty()) {
                    mView.showFetchContactsEmptyState();
                } else {
                    mView.showFetchContactsSuccess(list);
                }
            }

            @Override
            public void onError(@NonNull BusinessException e) {

                // On failure the last saved list is used. An empty store shows the error state.
                // With no connection the cached list is shown silently; any other error shows a
                // generic error and then the cached list.
                List<AppointmentContactResponse> list = mContactBO.get();

                if (list.isEmpty()) {
                    mView.showError();
                } else if (e.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showFetchContactsSuccess(list);
                } else {
                    mView.showGenericError();
                    mView.showFetchContactsSuccess(list);
                }

            }
        });
    }



}
