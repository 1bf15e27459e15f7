/*
 * Loads the saved favourite users and attaches to each one the cards stored locally for that user,
 * so the favourites screen can show and search them. fetchFavorites reads the list from FavoriteBO
 * and passes it through getCards only when it is not empty.
 */
package br.com.fenlerel.sbc.presentation.favorites.presenter;

import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.favorite.FavoriteBO;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesPresenter extends BasePresenter {

    private final FavoriteBO favoriteBO = new FavoriteBO();

    public FavoritesPresenter() {
        super();
    }

    public List<SimpleUser> fetchFavorites() {
        List<SimpleUser> favoritesList = favoriteBO.get();

        if (!favoritesList.isEmpty()) {
            return getCards(favoritesList);
        } else {
            return favoritesList;
        }
    }

    /**
     * Sets the cards on each favourite object itself, then copies those same objects into a new
     * list in the original order.
     */
    private List<SimpleUser> getCards(List<SimpleUser> favList) {
        CardBO cardBO = new CardBO();
        List<SimpleUser> simpleUsers = new ArrayList<>();

        for(SimpleUser favorite : favList) {
            favorite.setCards(cardBO.getAllFromUserLocal(favorite.getUserId()));
            simpleUsers.add(favorite);
        }

        return simpleUsers;
    }
}
