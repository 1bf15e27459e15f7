/*
 * Lists one contact's phone numbers followed by its e-mail addresses in a single RecyclerView,
 * each row showing a label, the value and an icon. setData copies both lists into the adapter's
 * own lists and redraws. getItemViewType splits positions at the phone count, onCreateViewHolder
 * picks the matching holder, and onBindViewHolder maps the position back into the right list. Row
 * taps go to the OnItemClickListener, if one is set, with the row's position in the combined list.
 */
package br.com.fenlerel.sbc.presentation.appointment.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.EmailSimple;
import br.com.fenlerel.sbc.data.model.PhoneSimple;

import java.util.ArrayList;
import java.util.List;

public class AppointmentBookContactSimpleDataRecyclerAdapter extends RecyclerView.Adapter<AppointmentBookContactSimpleDataRecyclerAdapter.ViewHolder> {
    private static final int PHONE_VIEW_TYPE = 1;
    private static final int EMAIL_VIEW_TYPE = 2;

    /**
     * Adapter-owned lists; setData fills them with copies of the caller's elements, so later
     * changes to the caller's lists show only after another setData.
     */
    private List<PhoneSimple> mPhoneSimpleData;
    private List<EmailSimple> mEmailSimpleData;

    private OnItemClickListener mOnItemClickListener;

    public AppointmentBookContactSimpleDataRecyclerAdapter() {
        mPhoneSimpleData = new ArrayList<>();
        mEmailSimpleData = new ArrayList<>();
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces both lists and redraws every row; for example, 2 phones and 1 e-mail give an item
     * count of 3.
     */
    public void setData(@NonNull List<PhoneSimple> simplePhones, @NonNull List<EmailSimple> simpleEmails) {
        mPhoneSimpleData.clear();
        mPhoneSimpleData.addAll(simplePhones);
        mEmailSimpleData.clear();
        mEmailSimpleData.addAll(simpleEmails);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;

        switch (viewType) {
            case PHONE_VIEW_TYPE:
                // Both types inflate the same row layout; the type only decides which holder fills
                // it and which callback a tap reaches.
                viewHolder = new PhoneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_simple_data, parent, false));
                break;

            case EMAIL_VIEW_TYPE:
                viewHolder = new EmailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_simple_data, parent, false));
                break;

            default:
                throw new IllegalArgumentException("Invalid itemViewType");
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Phones occupy the first positions. With 2 phones and 3 e-mails, positions 0 and 1 are
        // phones and positions 2 to 4 are e-mails.
        return position < mPhoneSimpleData.size() ? PHONE_VIEW_TYPE : EMAIL_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return mPhoneSimpleData.size() + mEmailSimpleData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof PhoneViewHolder) {
            final PhoneSimple item = mPhoneSimpleData.get(position);
            ((PhoneViewHolder) holder).bind(item, position);

        } else if (holder instanceof EmailViewHolder) {
            // Subtracts the phone count to get the e-mail index: with 2 phones, position 3 reads
            // e-mail index 1.
            final EmailSimple item = mEmailSimpleData.get(position - mPhoneSimpleData.size());
            ((EmailViewHolder) holder).bind(item, position);
        }
    }

    /**
     * ViewHolder
     */
    abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        /**
         * Row root that receives the tap listener; the three views below are filled differently by
         * each holder subclass.
         */
        public final View container;

        public final TextView type;
        public final TextView data;
        public final ImageView button;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);

            type = (TextView) itemView.findViewById(R.id.item_simple_data_type);
            data = (TextView) itemView.findViewById(R.id.item_simple_data);
            button = (ImageView) itemView.findViewById(R.id.item_simple_data_button);
        }

        /**
         * position is the row's position in the combined list at bind time, and the tap listener
         * keeps it.
         */
        public abstract void bind(@NonNull T item, int position);
    }

    /**
     * Phone ViewHolder
     */
    private class PhoneViewHolder extends ViewHolder<PhoneSimple> {
        PhoneViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull final PhoneSimple item, final int position) {
            type.setText(R.string.recycler_phone);
            data.setText(item.getPhone());

            button.setImageResource(R.drawable.ic_phone);

            // A new listener is set on every bind, so a recycled row reports its current phone.
            // The null check runs at tap time, so a listener set after binding still receives
            // taps.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onPhoneClickListener(item, position);
                    }
                }
            });
        }
    }

    /**
     * Email ViewHolder
     */
    private class EmailViewHolder extends ViewHolder<EmailSimple> {
        EmailViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull final EmailSimple item, final int position) {
            type.setText(R.string.recycler_email);
            data.setText(item.getEmail());

            button.setImageResource(R.drawable.ic_email);

            // Like the phone row, but the position passed on is the combined one. With 2 phones,
            // the first e-mail reports position 2.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onEmailClickListener(item, position);
                    }
                }
            });
        }
    }

    /**
     * Listener to handle Simple data click
     */
    public interface OnItemClickListener {

        /**
         * For e-mails, position counts the phone rows before them, not the index in the e-mail
         * list.
         */
        void onPhoneClickListener(@NonNull PhoneSimple phone, int position);

        void onEmailClickListener(@NonNull EmailSimple email, int position);
    }
}
