/*
 * Supplies a ViewPager with three fixed tabs: contacts, favorites and appointment book. Each
 * fragment is created by position through FragmentType, and each tab is titled with that type's
 * localized string. instantiateItem records each fragment in a sparse array keyed by position,
 * whether the fragment is new or reused by the FragmentManager. destroyItem removes it, so
 * getFragment returns only fragments the pager currently holds. Subclasses implement
 * onFragmentsCreated, which runs each time the last position is instantiated. It can therefore run
 * more than once, and getFragment may still return null for a position the pager has not
 * instantiated yet.
 */
package br.com.fenlerel.sbc.presentation.home.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookFragment;
import br.com.fenlerel.sbc.presentation.contact.view.ContactsFragment;
import br.com.fenlerel.sbc.presentation.favorites.view.FavoritesFragment;

public abstract class HomeViewPagerAdapter extends FragmentPagerAdapter {

  /**
   * Must equal the number of FragmentType values from 0 upward; getItem returns null for any
   * position without a matching type.
   */
  private static final int NUMBER_OF_PAGES = 3;

  private final SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();

  public HomeViewPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // super either reuses a fragment the FragmentManager already holds for this position or calls
    // getItem to create one.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    mRegisteredFragments.put(position, fragment);

    // With three pages this fires for position 2, the appointment book page.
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
    // Positions are keys of a sparse map, so bound them by the page count, not the map size
    if (position >= 0 && position < getCount()) {
      return mRegisteredFragments.get(position);
    }
    return null;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // For example, position 1 gives the tab_second string, and a position outside 0 to 2 gives
    // "INVALID".
    return FragmentType.fromInt(position).getName();
  }

  @Override
  public Fragment getItem(int position) {
    // Positions follow the enum values, not the case order: 0 is contacts, 1 is favorites, 2 is
    // the appointment book.
    switch (FragmentType.fromInt(position)) {
      case CONTACTS_FRAGMENT:
        return new ContactsFragment();
      case APPOINTMENT_BOOK_FRAGMENT:
        return new AppointmentBookFragment();
      case FAVORITES_FRAGMENT:
        return new FavoritesFragment();
      default:
        break;
    }

    return null;
  }

  @Override
  public int getCount() {
    return NUMBER_OF_PAGES;
  }

  protected abstract void onFragmentsCreated();

  public enum FragmentType {
    INVALID(-1,"INVALID"),
    /**
     * These strings are read once, when the enum class initializes, so the application context
     * must be available by the first use of FragmentType.
     */
    CONTACTS_FRAGMENT(0,AppApplication.getAppContext().getString(R.string.tab_first)),
    FAVORITES_FRAGMENT(1,AppApplication.getAppContext().getString(R.string.tab_second)),
    APPOINTMENT_BOOK_FRAGMENT(2,AppApplication.getAppContext().getString(R.string.tab_third));

    private final int value;
    private final String name;

    FragmentType(int value, String name) {
      this.value = value;
      this.name = name;
    }

    public int getValue() {
      return value;
    }

    public String getName() {
      return name;
    }

    /**
     * Linear scan of values(); fromInt(1) returns FAVORITES_FRAGMENT, and fromInt(3) or
     * fromInt(-5) returns INVALID.
     */
    public static FragmentType fromInt(int value) {
      FragmentType[] states = values();
      for (FragmentType type : states) {
        if (value == type.getValue()) {
          return type;
        }
      }
      return INVALID;
    }
  }
}
