package br.com.fenlerel.sbc.presentation.chat.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.firebase.database.Chat;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

/**
 * One row per Chat in mData, inflated from view_item_chat; clicks report the row container and the
 * Chat bound to it.
 */
public class ChatListRecyclerAdapter extends BaseRecyclerAdapter<Chat, ChatListRecyclerAdapter.ViewHolder> {
    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
            mContainer = view.findViewById(R.id.container);
            mPicture = (ImageView) view.findViewById(R.id.chat_image);
            mName = (TextView) view.findViewById(R.id.chat_contact_name);
            mCompany = (TextView) view.findViewById(R.id.chat_company_name);
            mTime = (TextView) view.findViewById(R.id.chat_hour_last_message);
            mNotifications = (TextView) view.findViewById(R.id.chat_notification_badge);
        }

        public void bind(@NonNull final Chat item) {

            mName.setText(item.getUserName());
            mCompany.setText(item.getUserCompany());
            // 24-hour hours and minutes only, so a message at 14:05 on any day shows "14:05".
            // format(Object) throws IllegalArgumentException if getMessageDate is not a Date or
            // Number.
            mTime.setText("" + new SimpleDateFormat("HH:mm").format(item.getMessageDate()));
            //passar a chat uma contagem de notificacoes
            String notificationMsgs = item.getNotificationMsgs();
            // A null or empty count skips every badge step below, so visibility and text are not
            // touched in that case.
            if (notificationMsgs != null && !notificationMsgs.equals("")){
                // The cap is by length, not value: any count of three or more characters, such as
                // "150" or "100", shows as "99".
                if (notificationMsgs.length() >= 3){
                    mNotifications.setText("99");
                    mNotifications.setVisibility(View.VISIBLE);
                }else {
                    // "0" hides the badge; any other one or two character count is shown exactly
                    // as stored.
                    if (notificationMsgs.equals("0")){
                        mNotifications.setVisibility(View.GONE);
                    }else {
                        mNotifications.setText(item.getNotificationMsgs());
                        mNotifications.setVisibility(View.VISIBLE);
                    }
                }
            }

            String userPicture = item.getUserPicture();

            // Null, empty or whitespace-only URLs never reach Picasso and get the placeholder
            // directly; the placeholder also shows while a real URL loads.
            if (userPicture != null && !userPicture.trim().isEmpty()) {
                Picasso.with(mPicture.getContext()).load(userPicture)
                        .placeholder(R.drawable.img_placeholder_user)
                        .into(mPicture);
            } else {
                Picasso.with(mPicture.getContext()).cancelRequest(mPicture);
                mPicture.setImageResource(R.drawable.img_placeholder_user);
            }

            // The listener is rebuilt on every bind so a click reports the item bound now. With no
            // listener set, clicks do nothing.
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
