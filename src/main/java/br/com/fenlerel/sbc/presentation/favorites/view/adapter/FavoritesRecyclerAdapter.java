/*
 * Adapts a list of SimpleUser items to grid cells that show each user's name and picture. Taps on
 * a cell's background view are forwarded to the item click listener held by BaseRecyclerAdapter.
 * The data arrives through the base class and is read from mData by position whenever a cell is
 * bound.
 */
package br.com.fenlerel.sbc.presentation.favorites.view.adapter;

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

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class FavoritesRecyclerAdapter extends BaseRecyclerAdapter<SimpleUser, FavoritesRecyclerAdapter.ViewHolder> {

    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(mData.get(position));
    }

    /**
     * Looks up its child views once per holder, so a recycled cell skips findViewById when it is
     * bound again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView mUserImage;
        private final RoundedImageView mBackground;
        private final ImageView mAddImageIcon;
        private final TextView mUserName;
        private final TextView mUserCompany;
        private final ImageView mCompanyImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mUserName = (TextView) itemView.findViewById(R.id.user_name);
            mUserCompany = (TextView) itemView.findViewById(R.id.user_company);
            mUserImage = (RoundedImageView) itemView.findViewById(R.id.user_image);
            mBackground = (RoundedImageView) itemView.findViewById(R.id.user_image_background);
            mAddImageIcon = (ImageView) itemView.findViewById(R.id.user_add_image_icon);
            mCompanyImage = (ImageView) itemView.findViewById(R.id.user_company_image);
        }

        public void bind(@NonNull final SimpleUser user) {

            // Holders are recycled, so visibility, alpha and animations are reset at the start of
            // every bind instead of keeping the previous item's state.
            mUserImage.setVisibility(View.VISIBLE);
            mUserImage.setAlpha(1.0f);

            mAddImageIcon.clearAnimation();
            mUserImage.clearAnimation();

            String userImageUrl = user.getUserPicture();
            // A null, empty or whitespace-only URL skips loading. The pending Picasso request for
            // this view is cancelled so an earlier load for a recycled cell cannot later replace
            // the placeholder.
            if (userImageUrl != null && !userImageUrl.trim().isEmpty()) {
                Picasso.with(mUserImage.getContext()).load(user.getUserPicture()).placeholder(R.drawable.img_placeholder_user).into(mUserImage);
            } else {
                Picasso.with(mUserImage.getContext()).cancelRequest(mUserImage);
                mUserImage.setImageResource(R.drawable.img_placeholder_user);
            }

            mUserName.setText(user.getUserName());

            //forwards clicks to the item click listener
            mBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new click listener is set on every bind and captures the user now shown,
                    // so a recycled cell never reports its previous user. mOnItemClickListener is
                    // read at click time, so taps are ignored while none is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(v, user);
                    }
                }
            });
        }
    }
}
