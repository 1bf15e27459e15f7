package br.com.fenlerel.sbc.presentation.profile.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface ProfileView extends BaseView {

    void showRegisteredCards(@NonNull List<Card> cards);
}
