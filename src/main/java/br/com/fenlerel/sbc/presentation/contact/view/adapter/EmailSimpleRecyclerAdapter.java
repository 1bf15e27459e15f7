package br.com.fenlerel.sbc.presentation.contact.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.type.EmailType;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

/**
 * Adapter for Email rows showing the address and a type label.
 */
public class EmailSimpleRecyclerAdapter extends BaseRecyclerAdapter<Email, EmailSimpleRecyclerAdapter.ViewHolder> {

    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ao inflar o layout deve ser usado o context da view parent
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_simple_email, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mContainer;
        private final TextView mEmailEmail;
        private final TextView mEmailType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
            mEmailEmail = itemView.findViewById(R.id.email);
            mEmailType = itemView.findViewById(R.id.email_type);
        }

        public void bind(@NonNull final Email email, int position) {
            // validar os dados para não popular a view com campo vazio ( caso a api não tenha tratado )

            String stringEmail = email.getEmail();
            if (stringEmail != null && !stringEmail.trim().isEmpty()) {
                mEmailEmail.setText(stringEmail);
            } else {
                mEmailEmail.setText(null);
            }

            Integer emailTypeInt = email.getType();
            // Positive type codes are resolved through EmailType.fromInt and shown in dark text.
            // Null or zero shows the email_type_title placeholder in hint color, so the row never
            // shows an empty label.
            if(emailTypeInt != null && emailTypeInt > 0) {
                EmailType emailType = EmailType.fromInt(emailTypeInt);
                // The label text comes from the resource id held by the resolved type.
                mEmailType.setText(mEmailType.getContext().getString(emailType.getResourceId()));
                mEmailType.setTextColor(ContextCompat.getColor(mEmailType.getContext(), R.color.edit_text_dark_color));
            }
            else {
                mEmailType.setText(R.string.email_type_title);
                mEmailType.setTextColor(ContextCompat.getColor(mEmailType.getContext(), R.color.edit_text_hint));
            }

            // ao colocar um click listener ao item, seja a view ou qualquer campo da view
            // deve validar se não esta nulo e atentar-se para o getAdapterPosition() que deve
            // coincidir com a posição clicada

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The container view, not the clicked view, is handed to the listener
                        // together with the email.
                        mOnItemClickListener.onItemClickListener(mContainer, email);
                    }
                }
            });
        }
    }
}
