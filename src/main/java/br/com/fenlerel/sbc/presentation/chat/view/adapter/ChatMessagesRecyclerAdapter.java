/*
 * Renders a chat conversation as a RecyclerView list, where each row is one Message. A row is
 * drawn on the right when the current user sent it and on the left otherwise. Every row inflates
 * both sides, and ViewHolder.bind picks one by comparing the sender id with the id given to the
 * constructor, then hides the other. Type 1 messages show text and a time, and type 2 messages
 * show a shared contact card. The left card's add button hands the shared SimpleUser to the item
 * click listener from BaseRecyclerAdapter, the same base that supplies mData.
 */
package br.com.fenlerel.sbc.presentation.chat.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.mechanism.firebase.database.Message;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class ChatMessagesRecyclerAdapter extends BaseRecyclerAdapter<Message, ChatMessagesRecyclerAdapter.ViewHolder> {

    /**
     * Id of the signed-in user, compared against sender ids and shared-contact ids. It must be
     * non-null because bind unboxes it with intValue().
     */
    private Integer mCurrentUserId;

    public ChatMessagesRecyclerAdapter(Integer currentUserId) {
        mCurrentUserId = currentUserId;
    }

    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it, since RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_message_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads straight from the base class list, so position must fall within mData.
        holder.bind(mData.get(position));
    }

    /**
     * One row holds both a left and a right bubble, each with a plain text view and a contact
     * card. bind sets visibility on them every time because recycled holders keep the state of the
     * message they last showed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mContainerLeft;
        private final LinearLayout mContainerRight;
        private final TextView mMessageTextViewLeft;
        private final TextView mMessageTextViewRight;
        private final TextView mDateTextViewLeft;
        private final TextView mDateTextViewRight;

        private final LinearLayout mExchangeContactLeft;
        private final LinearLayout mExchangeContactRight;
        private final TextView mContactNameLeft;
        private final ImageView mContactPictureLeft;
        private final TextView mAddContactLeft;
        private final TextView mContactNameRight;
        private final ImageView mContactPictureRight;
        private final TextView mAddContactRight;

        /**
         * Every child is looked up once here, so bind does no view lookups while scrolling.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            mContainerLeft = (LinearLayout) view.findViewById(R.id.item_chat_container_left);
            mContainerRight = (LinearLayout) view.findViewById(R.id.item_chat_container_right);

            mMessageTextViewLeft = (TextView) view.findViewById(R.id.item_chat_user_message_left);
            mMessageTextViewRight = (TextView) view.findViewById(R.id.item_chat_user_message_right);

            mDateTextViewLeft = (TextView) view.findViewById(R.id.item_chat_user_date_left);
            mDateTextViewRight = (TextView) view.findViewById(R.id.item_chat_user_date_right);

            mExchangeContactLeft = (LinearLayout) view.findViewById(R.id.exchange_contact_left);
            mExchangeContactRight = (LinearLayout) view.findViewById(R.id.exchange_contact_right);

            mContactNameLeft = (TextView) view.findViewById(R.id.contact_name_left);
            mContactPictureLeft = (ImageView) view.findViewById(R.id.contact_image_left);
            mAddContactLeft = (TextView) view.findViewById(R.id.add_chat_contact_left);

            mContactNameRight = (TextView) view.findViewById(R.id.contact_name_right);
            mContactPictureRight = (ImageView) view.findViewById(R.id.contact_image_right);
            mAddContactRight = (TextView) view.findViewById(R.id.add_chat_contact_right);
        }

        /**
         * Only types 1 and 2 are handled, and a message of any other type leaves the row's views
         * as they were.
         */
        public void bind(@NonNull final Message message) {
            boolean isSender = false;
            if (message.getSenderId() == mCurrentUserId.intValue()){
                //eu ja mandei essa mensagem
                isSender = true;
            }

            // Formatted in 24-hour form with the default time zone, so a message sent at 2:05 pm
            // shows "14:05". A new formatter is built on each bind.
            String date = "" + new SimpleDateFormat("HH:mm").format(message.getDate());

            if (message.getType() == 1) {
                //normal message
                if (isSender){
                    mContainerRight.setVisibility(View.VISIBLE);
                    mContainerLeft.setVisibility(View.GONE);
                    mMessageTextViewRight.setVisibility(View.VISIBLE);
                    // The text view and the card share one bubble, so the card is hidden in case
                    // this holder last showed a contact exchange.
                    mExchangeContactRight.setVisibility(View.GONE);
                    mMessageTextViewRight.setText(message.getText());
                    mDateTextViewRight.setText(date);
                }else {
                    mContainerLeft.setVisibility(View.VISIBLE);
                    mContainerRight.setVisibility(View.GONE);
                    mMessageTextViewLeft.setVisibility(View.VISIBLE);
                    mExchangeContactLeft.setVisibility(View.GONE);
                    mMessageTextViewLeft.setText(message.getText());
                    mDateTextViewLeft.setText(date);
                }
            }else if (message.getType() == 2) {
                //intercambio de contatos
                final SimpleUser user = message.getSimpleUser();
                if (isSender){
                    mMessageTextViewRight.setVisibility(View.GONE);
                    mContainerLeft.setVisibility(View.GONE);
                    mContainerRight.setVisibility(View.VISIBLE);
                    mExchangeContactRight.setVisibility(View.VISIBLE);
                    // The sender gets no add button for a contact they shared themselves.
                    mAddContactRight.setVisibility(View.GONE);

                    mDateTextViewRight.setText(date);
                    mContactNameRight.setText(user.getUserName());

                    String userPicture = user.getUserPicture();
                    // A missing or blank picture URL cancels any load still running for this
                    // recycled ImageView, so an earlier user's photo cannot arrive late, and sets
                    // the placeholder directly. A real URL shows the placeholder while it loads.
                    if (userPicture != null && !userPicture.trim().isEmpty()) {
                        Picasso.with(mContactPictureRight.getContext()).load(userPicture)
                                .placeholder(R.drawable.img_placeholder_user)
                                .into(mContactPictureRight);
                    } else {
                        Picasso.with(mContactPictureRight.getContext()).cancelRequest(mContactPictureRight);
                        mContactPictureRight.setImageResource(R.drawable.img_placeholder_user);
                    }

                } else {
                    // If someone shared the current user's own card, there is nothing to add, so
                    // only other users reach the add branch.
                    if (user.getUserId() != mCurrentUserId.intValue()){
                        //caso o usuario nao tenha se adicionado entao pode adicionar
                        mMessageTextViewLeft.setVisibility(View.GONE);
                        mContainerRight.setVisibility(View.GONE);
                        mContainerLeft.setVisibility(View.VISIBLE);
                        mExchangeContactLeft.setVisibility(View.VISIBLE);
                        mAddContactLeft.setVisibility(View.VISIBLE);

                        mDateTextViewLeft.setText(date);
                        mContactNameLeft.setText(user.getUserName());

                        String userPicture = user.getUserPicture();
                        if (userPicture != null && !userPicture.trim().isEmpty()) {
                            Picasso.with(mContactPictureLeft.getContext()).load(userPicture)
                                    .placeholder(R.drawable.img_placeholder_user)
                                    .into(mContactPictureLeft);
                        } else {
                            Picasso.with(mContactPictureLeft.getContext()).cancelRequest(mContactPictureLeft);
                            mContactPictureLeft.setImageResource(R.drawable.img_placeholder_user);
                        }

                        // The listener is replaced on each bind so it captures this message's
                        // user, not one from an earlier binding of the holder. With no listener
                        // set, a tap does nothing.
                        mAddContactLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemClickListener != null){
                                    mOnItemClickListener.onItemClickListener(mAddContactLeft, user);
                                }
                            }
                        });

                    }else {
                        // Hiding both containers leaves the row empty when the shared card is the
                        // current user's own.
                        mContainerLeft.setVisibility(View.GONE);
                        mContainerRight.setVisibility(View.GONE);
                    }


                }
            }
        }


    }
}
