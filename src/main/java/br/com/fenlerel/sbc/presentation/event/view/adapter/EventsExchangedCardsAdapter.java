/*
 * Shows exchanged contact cards in a RecyclerView. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder hands the CardLight at that position in the inherited mData to the holder. The
 * holder fills in the name, company, exchange date and picture. Tapping a row passes its container
 * view and card to the inherited item click listener, if one is set.
 */
package br.com.fenlerel.sbc.presentation.event.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.CardLight;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EventsExchangedCardsAdapter extends BaseRecyclerAdapter<CardLight, EventsExchangedCardsAdapter.ViewHolder>
{

	@Override
	public ViewHolder onCreateViewHolder( ViewGroup parent,
	                                      int viewType )
	{
		return new EventsExchangedCardsAdapter.ViewHolder( LayoutInflater.from( parent.getContext() )
		                                                                 .inflate( R.layout.view_item_exchanged_contact, parent, false ) );
	}

	@Override
	public void onBindViewHolder( ViewHolder holder,
	                              int position )
	{
		holder.bind( mData.get( position ), position );
	}

	@Override
	public boolean validateData()
	{
		return false;

	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{

		// views from the view itens
		private final View mContainer;
		private final ImageView mPicture;
		private final TextView mName;
		private final TextView mCompany;
		private final TextView mDate;
		private final View mDateContainer;

		public ViewHolder( @NonNull View itemView )
		{
			super( itemView );
			mContainer = itemView.findViewById( R.id.container );
			mPicture = (ImageView) itemView.findViewById( R.id.contact_image );
			mName = (TextView) itemView.findViewById( R.id.contact_name );
			mCompany = (TextView) itemView.findViewById( R.id.contact_company_name );
			mDate = (TextView) itemView.findViewById( R.id.exchanged_date );
			mDateContainer = itemView.findViewById( R.id.exchanged_date_container );
		}

		/**
		 * Holders are recycled, so each check below sets its views in both cases. Otherwise a row
		 * would keep the previous card's date visibility or picture.
		 */
		public void bind( @NonNull final CardLight contact, int position )
		{
			mName.setText( contact.getUserName() );
			mCompany.setText( contact.getUserCompany() );
			if ( contact.getDtExchange() != null )
			{
				// The pattern gives day/month, a literal dash, then 24-hour time. For example, the
				// 5th of month 3 at 14:07 becomes 05/03 - 14:07.
				mDate.setText(new SimpleDateFormat("dd/MM' - 'HH:mm", Locale.getDefault()).format(contact.getDtExchange()));
				mDateContainer.setVisibility( View.VISIBLE );
			}
			else
			{
				// Missing date
				mDateContainer.setVisibility( View.GONE );
			}

			String pictureStr = contact.getUserPicture();
			// A picture string that is blank or only whitespace skips loading and falls through to
			// the placeholder branch.
			if (pictureStr != null && !pictureStr.trim().isEmpty())
			{
				Picasso.with(mPicture.getContext())
						.load(pictureStr)
						.placeholder(R.drawable.img_placeholder_user)
						.into(mPicture);
			}
			else
			{
				// Cancelling stops a load started for this ImageView's earlier row from replacing
				// the placeholder when it finishes.
				Picasso.with(mPicture.getContext()).cancelRequest(mPicture);
				mPicture.setImageResource(R.drawable.img_placeholder_user);
			}
			// Each bind sets a new listener that captures this row's card. mOnItemClickListener is
			// read at click time, so a listener set after binding still receives clicks.
			mContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnItemClickListener != null)
					{
						mOnItemClickListener.onItemClickListener(mContainer, contact);
					}
				}
			});
		}

	}
}
