/*
 * Binds the past-events fragment's list, empty, error, connection and loading views to its fields
 * using ButterKnife helpers, and wires one update button to the fragment's onClick. The
 * constructor fills the target's fields and keeps the button in view2131296505 so that unbind can
 * later detach its listener. unbind clears those same fields and the listener, and can run only
 * once per binding.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PastEventsFragment_ViewBinding implements Unbinder
{
	private PastEventsFragment target;

	private View         view2131296505;

	@UiThread
	public PastEventsFragment_ViewBinding( final PastEventsFragment target,
	                                       View                     source )
	{
		super();
		this.target = target;

		View view;
		// Each findRequiredViewAsType call looks up the id in source and casts the view to the
		// given class. The quoted text names the field in the failure message when the view is
		// missing.
		this.target.mEventRecyclerView = Utils.findRequiredViewAsType( source, R.id.past_events_list, "field 'mEventRecyclerView'", RecyclerView.class );
		this.target.mEmptyState = Utils.findRequiredViewAsType( source, R.id.events_empty, "field 'mEmptyState'", LinearLayout.class );
		this.target.mErrorState = Utils.findRequiredViewAsType( source, R.id.error_container, "field 'mErrorState'", LinearLayout.class );

		this.target.mConnectionState = Utils.findRequiredViewAsType( source,
		                                                            R.id.error_connection_container,
		                                                            "field 'mConnectionState'",
		                                                            LinearLayout.class );

		this.target.mLoadingContainer = Utils.findRequiredViewAsType( source,
		                                                              R.id.events_loading_container,
		                                                              "field 'mLoadingContainer'",
		                                                              LinearLayout.class );

		view = Utils.findRequiredView( source, R.id.home_update_button, "method 'onClick'" );
		// The button is kept here so unbind can remove the listener from the same view.
		this.view2131296505 = view;

		// DebouncingOnClickListener ignores clicks that arrive right after one it has passed on,
		// so quick repeated taps call target.onClick only once.
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View view )
			{
				target.onClick();
			}
		} );
	}

	@Override
	@CallSuper
	public void unbind()
	{
		PastEventsFragment target = this.target;
		if ( target == null )
		{ throw new IllegalStateException( "Bindings already cleared." ); }
		// Setting target to null first means a second unbind hits the check above and throws,
		// instead of touching the fragment again.
		this.target = null;

		target.mEventRecyclerView = null;
		target.mEmptyState = null;
		target.mErrorState = null;
		target.mConnectionState = null;
		target.mLoadingContainer = null;

		this.view2131296505.setOnClickListener( null );
		this.view2131296505 = null;

	}
}
