/*
 * Lists SimpleUser entries as rows that show the name, the profile picture and a company logo,
 * loading the pictures with Picasso. bind first sets the row's margins, with extra bottom space on
 * the last row. It then resets view state left over from recycling, loads the pictures and takes
 * the logo from the cards. Taps on the background image go to the inherited item-click listener
 * with the bound user.
 */
package br.com.fenlerel.sbc.presentation.contact.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactsRecyclerAdapter extends BaseRecyclerAdapter<SimpleUser, ContactsRecyclerAdapter.ViewHolder> {

    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ao inflar o layout deve ser usado o context da view parent
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final View container;
        private final TextView name;
        private final RoundedImageView image;
        private final TextView company;
        private final ImageView companyImage;
        private final RoundedImageView background;
        private final ImageView addImageIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            name = itemView.findViewById(R.id.user_name);
            image = itemView.findViewById(R.id.user_image);
            company = itemView.findViewById(R.id.user_company);
            companyImage = itemView.findViewById(R.id.user_company_image);
            background = itemView.findViewById(R.id.user_image_background);
            addImageIcon = itemView.findViewById(R.id.user_add_image_icon);
        }

        public void bind(@NonNull final SimpleUser user, int position) {
            // Density converts dp to pixels. With a density of 2.0, the 100dp bottom margin
            // becomes 200px and the 10dp side margins become 20px.
            float scale = container.getContext().getResources().getDisplayMetrics().density;

            // Only the last row of mData gets the 100dp bottom margin. Both branches build fresh
            // params, so a recycled holder that was once last loses that margin when it is bound
            // to another position.
            if (position == mData.size()-1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                );

                params.bottomMargin = (int) (100f * scale);
                params.topMargin = (int) (0f * scale);
                params.leftMargin = params.rightMargin = (int) (scale * 10f);

                container.setLayoutParams(params);
            }
            else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) (0f * scale);
                params.bottomMargin = (int) (0f * scale);
                params.leftMargin = params.rightMargin = (int) (scale * 10f);

                container.setLayoutParams(params);
            }

            // A recycled holder may carry visibility, alpha or a running animation from its
            // earlier row, so these are restored before the new data is shown.
            image.setVisibility(View.VISIBLE);
            image.setAlpha(1.0F);
            addImageIcon.clearAnimation();
            image.clearAnimation();


            String profileImagePath = user.getUserPicture();

            // A non-blank URL is loaded with the user placeholder showing until the image arrives.
            if (profileImagePath != null && !profileImagePath.trim().isEmpty()) {
                Picasso.with(image.getContext())
                    .load(profileImagePath)
                    .placeholder(R.drawable.img_placeholder_user)
                    .into(image);
            }
            else {
                // The pending request for this ImageView is cancelled first. Otherwise a load
                // started for an earlier user could finish later and replace the placeholder.
                Picasso.with(image.getContext()).cancelRequest(image);
                image.setImageResource(R.drawable.img_placeholder_user);
            }

            name.setText(user.getUserName());

            List<Card> cards = user.getCards();

            // Only cards of type 1 can supply the logo. Cards are checked in order until one of
            // type 1 has a non-blank photo path.
            if (cards != null && !cards.isEmpty()) {
                // Each card that does not qualify sets the placeholder and hides the logo. A later
                // qualifying card makes it visible again, so for [type 2, type 1 with photo] the
                // logo shows the second card's photo.
                for(Card card : cards) {
                    // tipo 1: cartão de empresa
                    if (card.getType() == 1) {
                        companyImage.setVisibility(View.VISIBLE);
                        companyImage.clearAnimation();

                        //PICASSO
                        String imagePath = card.getPhotoPath();

                        if (imagePath != null && !imagePath.trim().isEmpty()) {
                            Picasso.with(companyImage.getContext())
                                    .load(imagePath)
                                    .placeholder(R.drawable.img_placeholder_default)
                                    .into(companyImage);
                            // Stopping here keeps later cards from hiding the logo that was just
                            // loaded. With [type 1 with photo, type 2], the logo stays visible.
                            break;
                        }
                        else {
                            companyImage.setImageResource(R.drawable.img_placeholder_default);
                            companyImage.setVisibility(View.GONE);
                        }
                    }
                    else {
                        companyImage.setImageResource(R.drawable.img_placeholder_default);
                        companyImage.setVisibility(View.GONE);
                    }
                }
            }
            else {
                // A null or empty card list hides the logo, so a recycled row shows no stale logo.
                companyImage.setVisibility(View.GONE);
            }

            // ao colocar um click listener ao item, seja a view ou qualquer campo da view
            // deve validar se não esta nulo e atentar-se para o getAdapterPosition() que deve
            // coincidir com a posição clicada

            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored when no listener is registered.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(v, user);
                    }
                }
            });
        }
    }
}
