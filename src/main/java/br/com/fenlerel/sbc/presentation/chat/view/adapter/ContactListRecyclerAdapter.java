/*
 * Shows a list of SimpleUser contacts, one row per user with a name and a picture. Tapping a row
 * reports that user to the item click listener from BaseRecyclerAdapter. Rows are inflated from
 * view_item_chat in onCreateViewHolder and filled from mData by ViewHolder.bind.
 */
package br.com.fenlerel.sbc.presentation.chat.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;

public class ContactListRecyclerAdapter extends BaseRecyclerAdapter<SimpleUser, ContactListRecyclerAdapter.ViewHolder> {
    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the RecyclerView's layout params for
        // the row, and RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mContainer;
        private final ImageView mPicture;
        private final TextView mName;
        private final TextView mCompany;
        private final TextView mTime;
        private final TextView mNotifications;

        public ViewHolder(@NonNull View view) {
            super(view);
            // Kept as a plain View because only its click listener is used.
            mContainer = view.findViewById(R.id.container);
            mPicture = (ImageView) view.findViewById(R.id.chat_image);
            mName = (TextView) view.findViewById(R.id.chat_contact_name);
            mCompany = (TextView) view.findViewById(R.id.chat_company_name);
            mTime = (TextView) view.findViewById(R.id.chat_hour_last_message);
            mNotifications = (TextView) view.findViewById(R.id.chat_notification_badge);
        }

        public void bind(@NonNull final SimpleUser item) {

            mName.setText(item.getUserName());

            // The company, last-message time and badge views from the row layout are hidden on
            // every bind, so only the name and picture ever show.
            mCompany.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            mNotifications.setVisibility(View.GONE);

            String userPicture = item.getUserPicture();

            // Null, empty or whitespace-only URLs cancel any pending load for the row and get the
            // placeholder; the placeholder also shows while a real URL loads.
            if (userPicture != null && !userPicture.trim().isEmpty()) {
                Picasso.with(mPicture.getContext()).load(userPicture)
                        .placeholder(R.drawable.img_placeholder_user)
                        .into(mPicture);
            } else {
                Picasso.with(mPicture.getContext()).cancelRequest(mPicture);
                mPicture.setImageResource(R.drawable.img_placeholder_user);
            }

            // A new listener is set on each bind so a recycled row reports the user it currently
            // shows rather than an earlier one. If no listener is registered, taps are ignored.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(mContainer, item);
                    }
                }
            });
        }

    }
}
