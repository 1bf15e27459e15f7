package br.com.fenlerel.sbc.presentation.event.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.presentation.event.view.NewEventsFragment;
import br.com.fenlerel.sbc.presentation.event.view.PastEventsFragment;

/**
 * Two-tab pager for new and past events; subclasses get a callback once the last page is
 * instantiated.
 */
public abstract class EventTabsViewPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * The number of pages the adapter creates
	 */
	private static final int NUMBER_OF_PAGES = 2;

	/**
	 * Fragments currently instantiated, keyed by position
	 */
	private final SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();

	/**
	 * Enum containing all available Fragments identified by an int
	 */
	public enum FragmentType
	{
		// Add here your identifier for the fragments, must start from 0
		// and must have a name. The value must be incremented as you add
		// from the previous
		INVALID( -1, "INVALID" ),
		/**
		 * Tab titles are read from resources when the enum class first loads, so the app context
		 * must already exist then, and the titles stay fixed for the life of the process.
		 */
		NEW_EVENTS_FRAGMENT( 0, AppApplication.getAppContext().getString( R.string.events_tab_first ) ),
		PAST_EVENTS_FRAGMENT( 1, AppApplication.getAppContext().getString( R.string.events_tab_second ) );

		// declaring an int value associated with each enum value
		private final int value;
		// the name of the fragment
		private final String name;

		FragmentType( int mValue, String mName )
		{
			value = mValue;
			name = mName;
		}

		public int getValue()
		{
			return this.value;
		}

		public String getName()
		{
			return this.name;
		}

		/**
		 * Function that takes in input an integer
		 * and returns an enum with the given value. If an invalid number
		 * is given the Invalid Instance is returned instead!
		 *
		 * @param number the integer
		 * @return the FragmentType from the given integer
		 */
		public static FragmentType fromInt( int number )
		{
			// Linear scan over the values; any number without a match, including -1, yields
			// INVALID.
			for ( FragmentType type : values() )
			{
				if ( number == type.getValue() )
				{ return type; }
			}
			return INVALID;
		}

	}

	public EventTabsViewPagerAdapter( FragmentManager fragmentManager )
	{
		super( fragmentManager );
	}

	@Override
	public Object instantiateItem( final ViewGroup container,
	                               final int position )
	{
		// Get the fragment and register it
		Fragment fragment = (Fragment) super.instantiateItem( container, position );
		// Registered by position so getFragment() can reach live instances that the pager did not
		// create through getItem().
		mRegisteredFragments.put( position, fragment );

		// Notify when all the fragments have been created
		if ( mRegisteredFragments.size() == getCount() )
		{ onFragmentsCreated(); }

		return fragment;
	}

	@Override
	public void destroyItem( final ViewGroup container,
	                         final int position,
	                         final Object object )
	{
		// Destroy the instance of the fragment
		mRegisteredFragments.remove( position );
		super.destroyItem( container, position, object );
	}

	/**
	 * Get the fragment at the position specified in the adapter
	 *
	 * @param position the position of the adapter
	 * @return the fragment or null if not in range nor created
	 */
	@Nullable
	public Fragment getFragment( final int position )
	{
		// Positions below zero, or not below the number of pages, give null without a
		// lookup.
		if ( position < 0 || position >= getCount() )
		{ return null; }

		return mRegisteredFragments.get( position );
	}

	@Override
	public CharSequence getPageTitle( int position )
	{
		// Out-of-range positions get the title "INVALID".
		return FragmentType.fromInt( position ).getName();
	}

	@Override
	public Fragment getItem( int position )
	{
		Fragment result = null;
		// INVALID and any other unmatched value fall to default and return null.
		switch ( FragmentType.fromInt( position ) )
		{
			// Initialize the Fragment for the case of the associated
			// identifier
			case PAST_EVENTS_FRAGMENT:
				result = new PastEventsFragment();
				break;

			case NEW_EVENTS_FRAGMENT:
				result = new NewEventsFragment();
				break;

			default:
				break;
		}
		return result;
	}

	@Override
	public int getCount()
	{
		return NUMBER_OF_PAGES;
	}

	/**
	 * Override this method to know when all the fragments of the
	 * adapter have been created.
	 */
	protected abstract void onFragmentsCreated();

}
