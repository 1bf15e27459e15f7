/*
 * Shows a compact, checkable list of Card items and keeps the user's selection in a map keyed by
 * card id, not in the row views. bind picks the name, title, image shape and placeholder from the
 * card type, loads the photo with Picasso, and sets the checkbox from the map. Tapping the row or
 * the checkbox adds the card to the map or removes it. getSelectedCards exposes that map to the
 * caller.
 */
package br.com.fenlerel.sbc.presentation.global.view.adapter;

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
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class CardSmallRecyclerAdapter extends BaseRecyclerAdapter<Card, CardSmallRecyclerAdapter.ViewHolder> {

    /**
     * The selection outlives scrolling because it lives here: each bind rebuilds a recycled row's
     * checkbox from this map. Keys are card ids, so a card id appears at most once.
     */
    private HashMap<Integer, Card> mSelectedCards = new HashMap<Integer, Card>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_item_card_small, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public boolean validateData() {
        // Always returns false; the rows hold no text input to check.
        return false;
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live map, not a copy, so changes the caller makes alter the checkbox states at
     * the next bind.
     */
    public HashMap<Integer, Card> getSelectedCards() {
        return mSelectedCards;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mCardContainer;
        private final RoundedImageView mCardImage;
        private final TextView mCardName;
        private final TextView mCardTitle;
        private final CheckBox mCardCheck;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            mCardContainer = (LinearLayout) itemView.findViewById(R.id.container);
            mCardImage = (RoundedImageView) itemView.findViewById(R.id.card_image);
            mCardName = (TextView) itemView.findViewById(R.id.card_name);
            mCardTitle = (TextView) itemView.findViewById(R.id.card_desc);
            mCardCheck = (CheckBox) itemView.findViewById(R.id.card_checkbox);
        }

        public void bind(@NonNull final Card card, final int cardPosition) {
            // Personal cards show "first last" and a round image. Professional cards show the
            // company name and title with a rectangular image. Any other type hides both texts.
            if (card.getType().equals(CardType.PERSONAL.getValue())) {
                String name = card.getFirstName() + " " + card.getLastName();
                mCardName.setVisibility(View.VISIBLE);
                mCardName.setText(name);
                mCardTitle.setVisibility(View.GONE);
                mCardImage.setOval(true);
            } else if (card.getType().equals(CardType.PROFESSIONAL.getValue())) {
                String name = card.getCompanyName();
                mCardName.setVisibility(View.VISIBLE);
                mCardName.setText(name);
                String desc = card.getTitle();
                mCardTitle.setVisibility(View.VISIBLE);
                mCardTitle.setText(desc);
                mCardImage.setOval(false);
            } else {
                mCardName.setVisibility(View.GONE);
                mCardTitle.setVisibility(View.GONE);
            }

            // The user placeholder is also the fallback for types that are neither personal nor
            // professional.
            int placeholder = R.drawable.img_placeholder_user;
            if (card.getType().equals(CardType.PERSONAL.getValue())) {
                placeholder = R.drawable.img_placeholder_user;
            } else if (card.getType().equals(CardType.PROFESSIONAL.getValue())) {
                placeholder = R.drawable.img_placeholder_default;
            }
            // A null or blank photo path sets the placeholder directly; otherwise Picasso shows
            // the placeholder while the photo loads.
            if (card.getPhotoPath() == null || card.getPhotoPath().trim().isEmpty()) {
                mCardImage.setImageResource(placeholder);
            } else {
                Picasso.with(mCardImage.getContext())
                        .load(card.getPhotoPath())
                        .placeholder(placeholder)
                        .into(mCardImage);
            }

            // The listener is cleared before setChecked, so restoring the state does not run the
            // listener from an earlier bind, which would add or remove the card shown there
            // before.
            mCardCheck.setOnCheckedChangeListener(null);
            mCardCheck.setChecked(mSelectedCards.containsKey(card.getId()));
            mCardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    if (isChecked) {
                        mSelectedCards.put(card.getId(), card);
                    } else {
                        mSelectedCards.remove(card.getId());
                    }
                }
            });

            mCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Toggling the checkbox fires its listener, so a row tap updates
                    // mSelectedCards just as a direct checkbox tap does.
                    mCardCheck.setChecked(!mCardCheck.isChecked());
                }
            });
        }
    }
}
