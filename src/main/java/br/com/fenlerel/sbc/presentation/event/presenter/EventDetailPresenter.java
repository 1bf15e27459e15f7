/*
 * Supports an event's detail screen. Each call to getLoggedUser and getUserName builds a new
 * SessionBO and reads from it. getContactsPictures turns contacts into picture strings through the
 * local SimpleUserBO lookup. cancelRegister hands the event to EventController and sends the
 * result to the view's two cancel callbacks.
 */
package br.com.fenlerel.sbc.presentation.event.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.event.EventController;
import br.com.fenlerel.sbc.data.model.CardLight;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.UserEvent;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.event.view.EventDetailView;

import java.util.ArrayList;
import java.util.List;

public class EventDetailPresenter extends BasePresenter {

    private final EventDetailView mView;
    private final EventController mEventController;
    private final SimpleUserBO mSimpleUserBO;

    public EventDetailPresenter(@NonNull EventDetailView view) {
        mView = view;
        mEventController = new EventController();
        mSimpleUserBO = new SimpleUserBO();
    }

    public User getLoggedUser() {
        SessionBO sessionBO = new SessionBO();
        return sessionBO.getLoggedUser();
    }

    /**
     * Reads the name from the personal card held by the session, not from the logged User returned
     * above.
     */
    public String getUserName() {
        SessionBO sessionBO = new SessionBO();
        return sessionBO.getPersonalCard().getName();
    }

    /**
     * The result can be shorter than the input and is not index-aligned with it. For example, with
     * three contacts where one has no local record and one has an empty picture, only one string
     * comes back. Input order is kept.
     */
    public List<String> getContactsPictures(@NonNull List<CardLight> contactList) {
        List<String> pictureList = new ArrayList<>();
        SimpleUser user;

        for (CardLight cardLight : contactList) {
            // The lookup uses the card id as the user key, the same key fetchContacts in the
            // exchanged-cards presenter uses.
            user = mSimpleUserBO.get(cardLight.getId());
            
            if (user != null) {
                if (user.getUserPicture() != null && !user.getUserPicture().isEmpty()) {
                    pictureList.add(user.getUserPicture());
                }
            }
        }

        return pictureList;
    }

    public void cancelRegister(UserEvent event) {
        // The Boolean delivered on success is not read; reaching onSuccess alone triggers
        // cancelEventSuccess.
        mEventController.cancelEventRegister(event, new ControllerListener<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean success) {
                mView.cancelEventSuccess();
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.cancelEventError();
            }
        });
    }
}
