/*
 * Supplies a two-page registration pager, with a password page at position 0 and a profile card
 * page at position 1. It keeps its own map from position to fragment so callers can reach the
 * pages that are live. The pager's instantiateItem and destroyItem calls add and drop entries in
 * that map, and getFragment reads them. Subclasses get onFragmentsCreated once the last position
 * has been filled.
 */
package br.com.fenlerel.sbc.presentation.register.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import br.com.fenlerel.sbc.presentation.profile.view.CardProfileFragment;
import br.com.fenlerel.sbc.presentation.register.view.PasswordFragment;

public abstract class RegisterStepsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Maps each page position to the fragment the pager currently holds. An entry exists only
     * between instantiateItem and destroyItem for that position.
     */
    private final SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();
    private static final int NUMBER_OF_PAGES = 2;

    /**
     * Ties each page kind to its pager position. INVALID (-1) is what fromInt returns for a
     * position that no page uses.
     */
    public enum FragmentType {
        INVALID(-1),
        PASSWORD_FRAGMENT(0),
        PERSONAL_FRAGMENT(1);

        private final int value;
        private FragmentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the constants: for example, 1 gives PERSONAL_FRAGMENT and 2 gives
         * INVALID.
         */
        public static FragmentType fromInt(int value) {
            for (FragmentType type : FragmentType.values()) {
                if (value == type.getValue()) return type;
            }
            return INVALID;
        }
    }

    public RegisterStepsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment that already exists for this position instead of a
        // new one from getItem, so the map stores whatever it returns.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);

        // With two pages this fires on position 1, and again each time that position is
        // instantiated anew.
        if (position == getCount() - 1) {
            onFragmentsCreated();

        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }


    @Nullable
    public Fragment getFragment(int position) {
        // Returns null for positions outside 0..1 and for a page that is not currently
        // instantiated.
        if (position >= 0 && position < getCount()) {
            return mRegisteredFragments.get(position);
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // The superclass calls this only when it has no fragment for the position, and each call
        // builds a fresh page.
        FragmentType type = FragmentType.fromInt(position);

        switch (type) {
            case PASSWORD_FRAGMENT:
                return new PasswordFragment();
            case PERSONAL_FRAGMENT:
                return new CardProfileFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_PAGES;
    }

    protected abstract void onFragmentsCreated();
}
