package br.com.fenlerel.sbc.presentation.notification.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Notification;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter que encapsula um grupo de notificações.
 * <p/>
 */
public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.ViewHolder> {

    /**
     * Coleção de itens do adapter
     */
    private final List<Notification> mItems = new ArrayList<>();

    /**
     * Implementação do OnItemClickListener acionada ao clicar em uma notificação
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(mItems.get(position), position);
    }

    /**
     * Método utilizado para realizar o controle das notificações no qual insere/substitui dados na fonte de dados do
     * adapter.
     *
     * @param notifications - Lista de notificações a serem inseridas na fonte de dados do adapter
     */
    public void setItems(@NonNull final List<Notification> notifications) {
        mItems.clear();
        mItems.addAll(notifications);
        notifyDataSetChanged();
    }

    /**
     * Método utilizado para verificar se existem itens no Adapter.
     *
     * @return boolean true para ausencia de itens e false se houver itens.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Método utilizado para adicionar uma listener para o evento de onClick que está acontecendo nos itens do adapter.
     *
     * @param listener - Listener que será acionado quando alguém clicar no item ou na ação daquele item.
     */
    public void setOnItemClickListener(@Nullable final OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Interface que representa um listener de evento de click em um item do adapter e da ação dos itens.
     */
    public interface OnItemClickListener {

        /**
         * Método utilizado em caso de click no item.
         *
         * @param notification - Notificação na qual foi clicada
         */
        void onItemClick(@NonNull Notification notification);

        /**
         * Método utilizado para caso o usuário aceite a notificação.
         *
         * @param notification - Notificação a ser aceita.
         */
        void onItemAccepted(@NonNull Notification notification);
    }

    /**
     * Holder utilizado para fazer o binding dos objeto da view do Card e da Ação do item
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mMainContainer;

        private final View mContainer;

        private final ImageView mImage;

        private final TextView mTitle;

        private final TextView mMessage;

        private final TextView mDate;

        private final LinearLayout mAccept;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);

            mMainContainer = itemView.findViewById(R.id.main_container);

            mContainer = itemView.findViewById(R.id.container);

            mImage = (ImageView) itemView.findViewById(R.id.notification_image);

            mTitle = (TextView) itemView.findViewById(R.id.notification_title);

            mMessage = (TextView) itemView.findViewById(R.id.notification_message);

            mDate = (TextView) itemView.findViewById(R.id.notification_date);

            mAccept = (LinearLayout) itemView.findViewById(R.id.notification_accept);
        }

        public void bind(@NonNull final Notification notification, final int position) {
            final float density = mMainContainer.getResources().getDisplayMetrics().density;

            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (position == 0) {
                final int spacing = (int) (10 * density);
                final int spacing2 = (int) (5 * density);
                lp.setMargins(spacing, spacing, spacing, spacing2);
                mMainContainer.setLayoutParams(lp);
            } else if (position == getItemCount() - 1) {
                final int spacing = (int) (10 * density);
                final int spacing2 = (int) (5 * density);
                lp.setMargins(spacing, spacing2, spacing, spacing);
                mMainContainer.setLayoutParams(lp);
            } else {
                final int spacing = (int) (10 * density);
                final int spacing2 = (int) (5 * density);
                lp.setMargins(spacing, spacing2, spacing, spacing2);
                mMainContainer.setLayoutParams(lp);
            }

            mTitle.setText(notification.getTitle());

            mMessage.setText(notification.getMessage());

            if (notification.getDateInsert() != null) {
                mDate.setText(textFormattedFromDate(notification.getDateInsert()));
            } else if (notification.getDateAck() != null) {
                mDate.setText(textFormattedFromDate(notification.getDateAck()));
            } else {
                mDate.setText(null);
            }

            mContainer.setBackgroundColor(notification.getAck() ? ContextCompat.getColor(mContainer.getContext(), R.color.notification_readed_background) :
                ContextCompat.getColor(mContainer.getContext(), R.color.notification_unreaded_background));

            if (TextUtils.isEmpty(notification.getNotificationPhotoPath())) {
                mImage.setImageResource(R.drawable.img_placeholder_user);
                // Limpar a requisição caso exista
                Picasso.with(mImage.getContext()).cancelRequest(mImage);
            } else {
                Picasso.with(mImage.getContext()).load(notification.getNotificationPhotoPath()).placeholder(R.drawable.img_placeholder_user).into(mImage);
            }

            mAccept.setVisibility(View.GONE);

            mContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(notification);
                    }
                }
            });
        }

        /**
         * Método utilizado para obter a representação do tempo em estilo de texto não detalhado
         *
         * @param date - data a ser convertida
         * @return <code>String</code> no padrão dd/MM/yyyy.
         */
        private String textFormattedFromDate(@NonNull final Date date) {
            final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            return formatter.format(date);
        }
    }
}
