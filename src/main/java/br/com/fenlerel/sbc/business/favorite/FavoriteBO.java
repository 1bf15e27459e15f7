/*
 * Keeps the user's favorites as stored user ids through FavoriteDAO and turns them into SimpleUser
 * records when read. Saving, deleting and membership checks pass ids straight to the DAO. get
 * resolves each stored id through SimpleUserBO.
 */
package br.com.fenlerel.sbc.business.favorite;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.data.dao.favorite.FavoriteDAO;
import br.com.fenlerel.sbc.data.model.SimpleUser;

import java.util.ArrayList;
import java.util.List;

public class FavoriteBO {

    private final FavoriteDAO mFavoriteDAO = new FavoriteDAO();

    /* DELETES */

    public void delete(int id) {
        mFavoriteDAO.delete(id);
    }

    /**
     * With no id, deletes every favorite; SessionBO.logoutUser calls this on logout.
     */
    public void delete() {
        mFavoriteDAO.delete();
    }

    /* SAVES */

    public void save(@NonNull Integer id) {
        mFavoriteDAO.save(id);
    }

    /* GETS */

    public List<SimpleUser> get() {
        SimpleUserBO simpleUserBO = new SimpleUserBO();
        List<SimpleUser> favorites = new ArrayList<>();
        // Makes one SimpleUserBO lookup per stored id, so the result follows the DAO's id order
        // and has one entry per id.
        for (Integer id : mFavoriteDAO.get()) {
            favorites.add(simpleUserBO.get(id));
        }
        return favorites;
    }

    public boolean isFavorite(int idFriend) {
        return mFavoriteDAO.isFavorite(idFriend);
    }

}
