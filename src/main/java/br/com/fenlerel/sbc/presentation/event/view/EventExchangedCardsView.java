package br.com.fenlerel.sbc.presentation.event.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.CardLight;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

/**
 * The interface Event exchanged cards with contacts view.
 */
public interface EventExchangedCardsView extends BaseView {


    /**
     * Fetch contacts success.
     */
    void fetchContactsSuccess(@NonNull List<CardLight> cardLights);

    /**
     * Fetch contacts error.
     */
    void fetchContactsError();
}
