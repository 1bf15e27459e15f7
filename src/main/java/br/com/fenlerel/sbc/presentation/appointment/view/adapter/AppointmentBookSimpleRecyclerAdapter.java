/*
 * Same contact row as AppointmentBookRecyclerAdapter, built on BaseRecyclerAdapter for
 * AppointmentContactResponse items. Here the phones and e-mails are PhoneSimple and EmailSimple
 * objects, and their getPhone and getEmail values are joined one per line. A null or empty list
 * hides its block. Tapping a row sends the container view and the response item to the inherited
 * listener.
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
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.EmailSimple;
import br.com.fenlerel.sbc.data.model.PhoneSimple;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AppointmentBookSimpleRecyclerAdapter extends BaseRecyclerAdapter<AppointmentContactResponse, AppointmentBookSimpleRecyclerAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_appointment_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the item at this position from the base class's mData list.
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

        public void bind(@NonNull final AppointmentContactResponse item) {
            mName.setText(item.getName());

            final Uri userPicture = item.getUserPicture();

            if (userPicture != null) {
                // The picture is scaled to 300 by 300 pixels, with the user placeholder shown
                // while Picasso loads it.
                Picasso.with(mPicture.getContext()).load(userPicture).resize(300, 300).placeholder(R.drawable.img_placeholder_user).into(mPicture);
            } else {
                // Cancelling the row's pending request keeps an image from a previously bound
                // contact from arriving after the placeholder is set.
                Picasso.with(mPicture.getContext()).cancelRequest(mPicture);
                mPicture.setImageResource(R.drawable.img_placeholder_user);
            }

            final List<PhoneSimple> phoneList = item.getPhoneList();

            if (phoneList != null && !phoneList.isEmpty()) {
                final StringBuilder sb = new StringBuilder();

                String prefix = "";
                for (PhoneSimple phone : phoneList) {
                    // The separator depends on the text built so far: with phones "1" and "2" the
                    // result is "1\n2", but an empty first phone makes the next one start without
                    // a newline.
                    prefix = sb.toString().trim().isEmpty() ? "" : "\n";
                    sb.append(prefix).append(phone.getPhone());
                }

                mPhones.setVisibility(View.VISIBLE);
                mPhones.setText(sb.toString());

            } else {
                // A missing or empty phone list hides the view and frees its space, so no blank
                // line remains.
                mPhones.setVisibility(View.GONE);
            }

            final List<EmailSimple> emailList = item.getEmailList();

            if (emailList != null && !emailList.isEmpty()) {
                final StringBuilder sb = new StringBuilder();

                String prefix = "";
                for (EmailSimple email : emailList) {
                    // Same joining rule for e-mails. With "a@x" and "b@x" the view shows two
                    // lines.
                    prefix = sb.toString().trim().isEmpty() ? "" : "\n";
                    sb.append(prefix).append(email.getEmail());
                }

                mEmails.setVisibility(View.VISIBLE);
                mEmails.setText(sb.toString());

            } else {
                mEmails.setVisibility(View.GONE);
            }

            // The listener is reset on every bind, because recycled rows reuse this container for
            // other items.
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
