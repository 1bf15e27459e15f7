/*
 * Shows events as cards in a RecyclerView, binding each row from the EventFull at its position in
 * the inherited mData. The holder fills in the location, background image, logo and date range
 * from the wrapped Event. When a value is missing, it uses empty text or a fallback image instead.
 * Tapping a card hands the holder's current adapter position, the event and the logo ImageView to
 * the listener set with setOnItemClickListener. The logo always carries the event title as its
 * transition name.
 */
package br.com.fenlerel.sbc.presentation.event.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Event;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class EventsRecyclerAdapter extends BaseRecyclerAdapter<EventFull, EventsRecyclerAdapter.ViewHolder>
{

	public interface OnEventItemClickListener
	{
		void onEventItemClick( int position,
		                       EventFull event,
		                       ImageView transitImage );

	}

	/**
	 * This is read when a card is clicked, not at bind time, so it can be set or replaced after
	 * rows are bound. While it is null, clicks do nothing.
	 */
	private OnEventItemClickListener mOnItemClickListener;
	private OnItemClickListener      mOnLongItemClickListener;

	@Override
	public ViewHolder onCreateViewHolder( ViewGroup parent,
	                                      int viewType )
	{
		return new ViewHolder( LayoutInflater.from( parent.getContext() )
		                                     .inflate( R.layout.view_item_card_event, parent, false ) );
	}

	@Override
	public void onBindViewHolder( ViewHolder holder,
	                              int position )
	{
		holder.bind( mData.get( position ), position );
	}

	public void setOnItemClickListener( OnEventItemClickListener onItemClickListener )
	{
		mOnItemClickListener = onItemClickListener;
	}

	public void setOnLongItemClickListener(OnItemClickListener onItemClickListener)
	{
		mOnLongItemClickListener = onItemClickListener;
	}
	@Override
	public boolean validateData()
	{
		return false;

	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{

		// views from the view itens
		private final LinearLayout mEventContainer;
		private final ImageView    mEventImage;
		private final ImageView    mEventLogo;
		private final TextView     mEventDate;
		private final TextView     mEventLocationName;

		public ViewHolder( @NonNull View itemView )
		{
			super( itemView );
			mEventContainer = (LinearLayout) itemView.findViewById( R.id.event_container );
			mEventImage = (ImageView) itemView.findViewById( R.id.card_event_image );
			mEventLogo = (ImageView) itemView.findViewById( R.id.card_event_logo );
			mEventDate = (TextView) itemView.findViewById( R.id.event_date );
			mEventLocationName = (TextView) itemView.findViewById( R.id.event_location_name );
		}

		/**
		 * Holders are recycled, so each check below writes its view in both cases. Otherwise a row
		 * would keep the previous event's text or image.
		 */
		public void bind( @NonNull final EventFull event, int position )
		{
			Event mEvent = event.getEvent();

			// A null or empty location name gives empty text. Unlike the URL checks below, a name
			// made only of spaces is shown as it is.
			if(( mEvent.getLocationName() != null ) && ( !mEvent.getLocationName().equals("") ) )
			{
				mEventLocationName.setText( mEvent.getLocationName() );
			}
			else
			{
				mEventLocationName.setText( "" );
			}
			if (mEvent.getBackgroundUrl() != null && !mEvent.getBackgroundUrl().trim().isEmpty()) {

				Picasso.with(mEventImage.getContext())
						.load(mEvent.getBackgroundUrl())
						.into(mEventImage);
			}
			else
			{
				Picasso.with(mEventImage.getContext()).cancelRequest(mEventImage);
				mEventImage.setImageResource(R.drawable.img_placeholder_user_details);
			}

			if (mEvent.getPhotoUrl() != null && !mEvent.getPhotoUrl().isEmpty())
			{
				// The title becomes the transition name in both branches, whether the logo shows
				// the photo or the fallback image.
				ViewCompat.setTransitionName(mEventLogo, mEvent.getTitle());
				Picasso.with(mEventLogo.getContext())
						.load(mEvent.getPhotoUrl())
						.into(mEventLogo);
			}
			else
			{
				ViewCompat.setTransitionName(mEventLogo, mEvent.getTitle());
				Picasso.with(mEventLogo.getContext()).cancelRequest(mEventLogo);
				mEventLogo.setImageResource(R.drawable.img_logo_white);
			}

			if(mEvent.getDateEventStart() != null && mEvent.getDateEventEnd() != null )
			{
				// The start keeps only its day and the end keeps day/month/year, and both go into
				// event_date_description. For example, a start on the 3rd and an end on the 5th of
				// month 3, in a year ending in 24, give "03" and "05/03/24".
				mEventDate.setText( AppApplication.getAppContext()
				                                  .getString( R.string.event_date_description,
				                                              new SimpleDateFormat( "dd" ).format(mEvent.getDateEventStart()),
				                                              new SimpleDateFormat( "dd/MM/yy" ).format(mEvent.getDateEventEnd()) ) );
			}
			else
			{
				mEventDate.setText( "" );
			}


			mEventContainer.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					if (mOnItemClickListener != null)
					{
						// getAdapterPosition is read at click time rather than using the bound
						// position argument, so it reflects moves or inserts since binding. It can
						// be RecyclerView.NO_POSITION while the row is being removed.
						mOnItemClickListener.onEventItemClick(getAdapterPosition(), event, mEventLogo);
					}
				}
			});
		}

	}
}
