/*
 * Shows a list of Card objects in a RecyclerView and passes taps and long presses on a row to
 * listeners the caller supplies. onCreateViewHolder inflates one row layout, and onBindViewHolder
 * takes the card at the given position from the inherited mData list and passes it to
 * ViewHolder.bind. bind chooses the name, label, image shape and placeholder by card type, loads
 * the photo, and joins phones and emails into newline-separated text. The listener fields are read
 * when a tap happens rather than at bind time, so setting them after rows are bound still takes
 * effect. getAllPhones and getAllEmails flatten those lists across every card in mData.
 */
package br.com.fenlerel.sbc.presentation.profile.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CardRecyclerAdapter extends BaseRecyclerAdapter<Card, CardRecyclerAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    /**
     * Uses the same OnItemClickListener type as the tap listener, and a long press calls its
     * onItemClickListener method.
     */
    private OnItemClickListener mOnLongItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which adds the row itself.
        View v = inflater.inflate(R.layout.view_item_card, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Card card = mData.get(position);
        holder.bind(card, position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLongItemClickListener(OnItemClickListener listener) {
        mOnLongItemClickListener = listener;
    }

    /**
     * Concatenates each card's phones in data order and keeps duplicates, so every card must
     * return a non-null phone list here, unlike in bind, which checks for null.
     */
    public List<Phone> getAllPhones() {
        List<Phone> phoneList = new ArrayList<>();
        for (Card card : mData) {
            phoneList.addAll(card.getPhoneList());
        }

        return phoneList;
    }

    /**
     * Built the same way as getAllPhones, so every card must return a non-null email list.
     */
    public List<Email> getAllEmails() {
        List<Email> emailList = new ArrayList<>();
        for (Card card : mData) {
            emailList.addAll(card.getEmailList());
        }

        return emailList;
    }

    @Override
    public boolean validateData() {
        return false;
    }

    /**
     * Not static, so the click handlers created in bind can read the adapter's current listener
     * fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mCardContainer;
        private final RoundedImageView mCardImage;
        private final TextView mCardName;
        private final TextView mCardLabel;
        private final TextView mCardTitle;
        private final TextView mCardEmail;
        private final TextView mCardPhone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mCardContainer = (LinearLayout) itemView.findViewById(R.id.container);
            mCardImage = (RoundedImageView) itemView.findViewById(R.id.card_image);
            mCardName = (TextView) itemView.findViewById(R.id.card_name);
            mCardLabel = (TextView) itemView.findViewById(R.id.card_label);
            mCardTitle = (TextView) itemView.findViewById(R.id.card_desc);
            mCardEmail = (TextView) itemView.findViewById(R.id.card_email);
            mCardPhone = (TextView) itemView.findViewById(R.id.card_phone);
        }

        public void bind(final @NonNull Card card, int position) {
            String name;
            int labelRes;
            int drawablePlaceholder;

            // PROFESSIONAL shows the company name, hides the title line and uses a square image
            // with a blue label. PERSONAL joins the first and last names with one space, for
            // example "first" and "last" give "first last", and uses an oval image with a green
            // label. Any other type hides the name and title and uses the user placeholder.
            switch (CardType.fromInt(card.getType())) {
                case PROFESSIONAL:
                    name = card.getCompanyName();
                    mCardName.setVisibility(View.VISIBLE);
                    mCardName.setText(name);

                    mCardTitle.setVisibility(View.GONE);

                    drawablePlaceholder = R.drawable.img_placeholder_default;
                    labelRes = R.string.recycler_card_professional;
                    mCardLabel.setBackgroundResource(R.drawable.shape_label_rounded_blue);
                    mCardLabel.setText(labelRes);
                    mCardImage.setOval(false);
                    break;

                case PERSONAL:
                    name = card.getFirstName() + " " + card.getLastName();
                    mCardName.setVisibility(View.VISIBLE);
                    mCardName.setText(name);

                    // Shows the speciality line only when the text is non-empty, which requires
                    // getSpeciality to return a non-null string.
                    mCardTitle.setVisibility(card.getSpeciality().isEmpty() ? View.GONE : View.VISIBLE);
                    mCardTitle.setText(card.getSpeciality());

                    drawablePlaceholder = R.drawable.img_placeholder_user;
                    labelRes = R.string.recycler_card_personal;
                    mCardLabel.setBackgroundResource(R.drawable.shape_label_rounded_green);
                    mCardLabel.setText(labelRes);
                    mCardImage.setOval(true);
                    break;

                default:
                    mCardName.setVisibility(View.GONE);
                    mCardTitle.setVisibility(View.GONE);
                    drawablePlaceholder = R.drawable.img_placeholder_user;
            }

            // A null or blank path shows the placeholder directly; otherwise Picasso shows the
            // placeholder while it loads. Each branch sets an image, so a recycled row never keeps
            // the previous card's photo.
            if (card.getPhotoPath() != null && !card.getPhotoPath().trim().isEmpty()) {
                Picasso.with(mCardImage.getContext())
                        .load(card.getPhotoPath())
                        .placeholder(drawablePlaceholder)
                        .into(mCardImage);
            } else {
                mCardImage.setImageResource(drawablePlaceholder);
            }

            List<Phone> phones = card.getPhoneList();
            if (phones != null && !phones.isEmpty()) {
                StringBuilder sb = new StringBuilder();

                for (Phone phone : phones) {
                    // The separator is added only before the second and later entries, so two
                    // phones give "ddi1 number1\nddi2 number2" with no trailing newline.
                    if (!sb.toString().isEmpty()) {
                        sb.append("\n");
                    }

                    sb.append(phone.getDdi());
                    sb.append(" ");
                    sb.append(phone.getPhoneNumber());
                }

                mCardPhone.setText(sb.toString());
            } else {
                // Clears the text so a recycled row does not keep the previous card's phones.
                mCardPhone.setText("");
            }

            List<Email> emails = card.getEmailList();
            if (emails != null && !emails.isEmpty()) {
                StringBuilder sb = new StringBuilder();

                for (Email email : emails) {
                    // Skips null or blank addresses, so a card whose emails are all blank ends
                    // with empty text.
                    if (email.getEmail() == null || email.getEmail().trim().isEmpty()) continue;

                    if (!sb.toString().isEmpty()) {
                        sb.append("\n");
                    }

                    sb.append(email.getEmail());
                }

                mCardEmail.setText(sb.toString());
            } else {
                mCardEmail.setText("");
            }

            // Set again on every bind so the handler refers to the card now shown and not to one
            // bound earlier to this recycled row.
            mCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(mCardContainer, card);
                    }
                }
            });

            // Returns true only when a long listener exists, which consumes the event; otherwise
            // false leaves the long press unhandled.
            mCardContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnLongItemClickListener != null) {
                        mOnLongItemClickListener.onItemClickListener(mCardContainer, card);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

}
