/*
 * Shows AppointmentContact rows built on BaseRecyclerAdapter, which provides the mData list and
 * the mOnItemClickListener. Each row shows the contact's name and picture, plus its phones and
 * e-mails as newline-joined text. Each text block is hidden when its list is null or empty.
 * Tapping a row passes the row's container view and the contact to the listener.
 */
package br.com.fenlerel.sbc.presentation.appointment.view.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AppointmentBookRecyclerAdapter extends BaseRecyclerAdapter<AppointmentContact, AppointmentBookRecyclerAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_appointment_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mData is the contact list held by BaseRecyclerAdapter.
        holder.bind(mData.get(position));
    }

    @Override
    public boolean validateData() {
        return false;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mContainer;
        private final ImageView mPicture;
        private final TextView mName;
        private final TextView mPhones;
        private final TextView mEmails;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mContainer = itemView.findViewById(R.id.container);

            mPicture = (ImageView) itemView.findViewById(R.id.item_appointment_book_contact_image);
            mName = (TextView) itemView.findViewById(R.id.item_appointment_book_contact_name);
            mPhones = (TextView) itemView.findViewById(R.id.item_appointment_book_contact_phone);
            mEmails = (TextView) itemView.findViewById(R.id.item_appointment_book_contact_email);
        }

        public void bind(@NonNull final AppointmentContact item) {
            mName.setText(item.getName());

            final Uri userPicture = item.getUserPicture();

            if (userPicture != null) {
                // Picasso loads the picture scaled to 300 by 300 pixels and shows the placeholder
                // until the load finishes.
                Picasso.with(mPicture.getContext()).load(userPicture).resize(300, 300).placeholder(R.drawable.img_placeholder_user).into(mPicture);
            } else {
                // A recycled row may still have a pending load for an earlier contact; cancelling
                // it stops that image from replacing the placeholder set below.
                Picasso.with(mPicture.getContext()).cancelRequest(mPicture);
                mPicture.setImageResource(R.drawable.img_placeholder_user);
            }

            final List<String> phoneList = item.getPhoneList();

            if (phoneList != null && !phoneList.isEmpty()) {
                final StringBuilder sb = new StringBuilder();

                String prefix = "";
                for (String number : phoneList) {
                    // A newline is added only once the text so far is not blank. ["A", "B"] gives
                    // "A\nB", but [" ", "B"] gives " B", with no line break after the blank entry.
                    prefix = sb.toString().trim().isEmpty() ? "" : "\n";
                    sb.append(prefix).append(number);
                }

                mPhones.setVisibility(View.VISIBLE);
                mPhones.setText(sb.toString());

            } else {
                // GONE also removes the view's space, so a contact with no phones shows no empty
                // line.
                mPhones.setVisibility(View.GONE);
            }

            final List<String> emailList = item.getEmailList();

            if (emailList != null && !emailList.isEmpty()) {
                final StringBuilder sb = new StringBuilder();

                String prefix = "";
                for (String email : emailList) {
                    prefix = sb.toString().trim().isEmpty() ? "" : "\n";
                    sb.append(prefix).append(email);
                }

                mEmails.setVisibility(View.VISIBLE);
                mEmails.setText(sb.toString());

            } else {
                mEmails.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row always reports the contact
            // it currently shows.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(mContainer, item);
                    }
                }
            });
        }
    }
}
