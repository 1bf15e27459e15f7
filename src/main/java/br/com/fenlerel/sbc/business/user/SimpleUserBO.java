/*
 * Front for SimpleUserDAO that stores and removes SimpleUser records one at a time or all at once.
 * Records are read back either by id or as a full list ordered by user name.
 */
package br.com.fenlerel.sbc.business.user;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.dao.user.SimpleUserDAO;
import br.com.fenlerel.sbc.data.model.SimpleUser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimpleUserBO {

    private static final String TAG = UserBO.class.getName();

    private final SimpleUserDAO mSimpleUserDAO = new SimpleUserDAO();

    /* DELETES */

    public void delete(int id) {
        mSimpleUserDAO.delete(id);
    }

    /**
     * With no id, deletes every stored record; SessionBO.logoutUser calls this on logout.
     */
    public void delete() {
        mSimpleUserDAO.delete();
    }

    /* SAVES */

    public void save(@NonNull SimpleUser simpleUser) {
        mSimpleUserDAO.save(simpleUser);
    }

    public boolean save(@NonNull List<SimpleUser> simpleUserList) {
        // Returns whatever success flag the DAO reports for the batch save.
        if (mSimpleUserDAO.save(simpleUserList)) return true;
        return false;
    }

    /* GETS */

    public List<SimpleUser> get() {
        List<SimpleUser> simpleUsers = mSimpleUserDAO.get();
        // Sorts the DAO's list in place by user name, ignoring case. For example, names bob,
        // Alice, carl come back as Alice, bob, carl.
        Collections.sort(simpleUsers, new Comparator<SimpleUser>() {
            @Override
            public int compare(SimpleUser o1, SimpleUser o2) {
                return o1.getUserName().compareToIgnoreCase(o2.getUserName());
            }
        });
        return simpleUsers;
    }

    public SimpleUser get(@NonNull Integer id) {
        return mSimpleUserDAO.get(id);
    }
}
