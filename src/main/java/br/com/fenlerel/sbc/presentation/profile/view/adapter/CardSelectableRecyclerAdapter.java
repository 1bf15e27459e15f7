/*
 * Binds Card objects into selectable RecyclerView rows and keeps the selection as a flag on each
 * Card. Rows are filled by type in the same way as the plain card list, with a checkbox added to
 * the layout. Tapping the row flips the checkbox, and the checkbox change writes Card.setSelected.
 * Because the flag lives on the Card and not in the view, it survives scrolling and view
 * recycling, and getSelectedCards reads it back from mData in data order.
 */
package br.com.fenlerel.sbc.presentation.profile.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class CardSelectableRecyclerAdapter extends BaseRecyclerAdapter<Card, CardSelectableRecyclerAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The selectable layout must contain a card_checkbox view in addition to the fields the
        // plain card row uses.
        View v = inflater.inflate(R.layout.view_item_card_selectable, parent, false);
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

    /**
     * Returns the flagged cards in data order. The list is empty when nothing is selected, and it
     * holds the same Card objects that the rows hold.
     */
    public List<Card> getSelectedCards() {
        List<Card> cards = new ArrayList<>();

        for (Card card : mData) {
            if (card.isSelected()) {
                cards.add(card);
            }
        }

        return cards;
    }

    @Override
    public boolean validateData() {
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mCardContainer;
        private final RoundedImageView mCardImage;
        private final TextView mCardLabel;
        private final TextView mCardName;
        private final TextView mCardTitle;
        private final TextView mCardEmail;
        private final TextView mCardPhone;
        private final CheckBox mCardCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mCardContainer = (LinearLayout) itemView.findViewById(R.id.container);
            mCardImage = (RoundedImageView) itemView.findViewById(R.id.card_image);
            mCardLabel = (TextView) itemView.findViewById(R.id.card_label);
            mCardName = (TextView) itemView.findViewById(R.id.card_name);
            mCardTitle = (TextView) itemView.findViewById(R.id.card_desc);
            mCardEmail = (TextView) itemView.findViewById(R.id.card_email);
            mCardPhone = (TextView) itemView.findViewById(R.id.card_phone);
            mCardCheck = (CheckBox) itemView.findViewById(R.id.card_checkbox);
        }

        public void bind(final @NonNull Card card, int position) {
            String name;
            int labelRes;
            int drawablePlaceholder;
            // Matches the plain card row, except that PERSONAL always shows the title line and
            // fills it from getTitle, even when the text is empty.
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

                    mCardTitle.setVisibility(View.VISIBLE);
                    mCardTitle.setText(card.getTitle());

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

            // Phones are joined one per line as "ddi number"; an empty or null list clears the
            // text so a recycled row shows nothing.
            List<Phone> phones = card.getPhoneList();
            if (phones != null && !phones.isEmpty()) {
                StringBuilder sb = new StringBuilder();

                for (Phone phone : phones) {
                    if (!sb.toString().isEmpty()) {
                        sb.append("\n");
                    }

                    sb.append(phone.getDdi());
                    sb.append(" ");
                    sb.append(phone.getPhoneNumber());
                }

                mCardPhone.setText(sb.toString());
            } else {
                mCardPhone.setText("");
            }

            List<Email> emails = card.getEmailList();
            if (emails != null && !emails.isEmpty()) {
                StringBuilder sb = new StringBuilder();

                // Every address is appended as returned, with no blank filtering, one per line.
                for (Email email : emails) {
                    if (!sb.toString().isEmpty()) {
                        sb.append("\n");
                    }

                    sb.append(email.getEmail());
                }

                mCardEmail.setText(sb.toString());
            } else {
                mCardEmail.setText("");
            }

            // Each branch sets an image, so a recycled row never keeps the previous card's photo.
            if (card.getPhotoPath() != null && !card.getPhotoPath().trim().isEmpty()) {
                Picasso.with(mCardImage.getContext())
                        .load(card.getPhotoPath())
                        .placeholder(drawablePlaceholder)
                        .into(mCardImage);
            } else {
                mCardImage.setImageResource(drawablePlaceholder);
            }

            mCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(mCardContainer, card);
                    }
                }
            });

            // The listener is detached before setChecked restores this card's state; otherwise the
            // listener left from the card this row showed before would fire and overwrite that
            // card's selected flag.
            mCardCheck.setOnCheckedChangeListener(null);
            mCardContainer.setOnClickListener(null);
            // Restores the checkbox from the card, because a recycled view still shows the
            // previous card's checked state.
            mCardCheck.setChecked(card.isSelected());
            mCardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the flag to the card captured by this bind, which is the value
                    // getSelectedCards reads later.
                    card.setSelected(isChecked);
                }
            });
            // Flips the checkbox instead of the card directly, so the checked-change listener
            // above performs the update and row taps and checkbox taps share one path.
            mCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCardCheck.setChecked(!mCardCheck.isChecked());
                }
            });

        }
    }

}
