/*
 * Builds the link placed in the user's QR code: an http URL whose host and path come from string
 * resources, carrying the logged-in user's id and the selected card ids as query parameters.
 */
package br.com.fenlerel.sbc.presentation.qrcode.presenter;

import android.content.Context;
import android.net.Uri;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;

import java.util.List;

public class QRCodeActivityPresenter extends BasePresenter {

    public String getQrCodeContent(Context context, List<Card> selectedCards) {

        // The user is read without a null check, so a logged-in session is required.
        User user = new SessionBO().getLoggedUser();
        StringBuilder cardsIds = new StringBuilder();
        for (Card card : selectedCards) {
            // Appends a comma after every card except the last, so ids 4, 7 and 9 become "4,7,9";
            // an empty list yields an empty value.
            if (selectedCards.indexOf(card) < selectedCards.size()-1) {
                cardsIds.append(card.getId());
                cardsIds.append(",");
            } else {
                cardsIds.append(card.getId());
            }
        }

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("http")
                .authority(context.getString(R.string.qrcode_url_base_release))
                .appendPath(context.getString(R.string.qrcode_path))
                .appendQueryParameter(context.getString(R.string.qrcode_query_ref_id),
                        String.valueOf(user.getId()))
                .appendQueryParameter(context.getString(R.string.qrcode_query_ref_cards),
                        cardsIds.toString());

        return uriBuilder.build().toString();
    }
}
