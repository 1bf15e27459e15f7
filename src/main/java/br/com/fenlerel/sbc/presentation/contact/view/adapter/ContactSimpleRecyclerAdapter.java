package br.com.fenlerel.sbc.presentation.contact.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Contact;
import br.com.fenlerel.sbc.data.model.type.ContactType;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

/**
 * Adapter for a user's Contact entries. Each row shows the value, a type label and, for known
 * types, an icon.
 */
public class ContactSimpleRecyclerAdapter extends BaseRecyclerAdapter<Contact, ContactSimpleRecyclerAdapter.ViewHolder> {

    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ao inflar o layout deve ser usado o context da view parent
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_simple_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mContainer;
        private final TextView mContactContact;
        private final ImageView mContactImage;
        private final TextView mContactType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
            mContactContact = itemView.findViewById(R.id.contact);
            mContactImage = itemView.findViewById(R.id.image);
            mContactType = itemView.findViewById(R.id.contact_type);
        }

        public void bind(@NonNull final Contact contact, int position) {
            // validar os dados para não popular a view com campo vazio ( caso a api não tenha tratado )

            String stringContact = contact.getContact();
            if (stringContact != null && !stringContact.trim().isEmpty()) {
                mContactContact.setText(stringContact);
            } else {
                mContactContact.setText(null);
            }

            Integer contactTypeInt = contact.getType();
            // Only positive type codes are looked up through ContactType.fromInt. Null or zero
            // shows the contact_type_title placeholder in hint color, and the icon is cleared.
            if(contactTypeInt != null && contactTypeInt > 0) {
                ContactType contactType = ContactType.fromInt(contactTypeInt);
                // A resolved type uses dark text, so it stands apart from the hint-colored
                // placeholder.
                mContactType.setText(mContactType.getContext().getString(contactType.getResourceId()));
                mContactType.setTextColor(ContextCompat.getColor(mContactType.getContext(), R.color.edit_text_dark_color));
                // The icon is set only when the type code is positive.
                mContactImage.setImageResource(contactType.getImage());
            }
            else {
                mContactType.setText(R.string.contact_type_title);
                mContactType.setTextColor(ContextCompat.getColor(mContactType.getContext(), R.color.edit_text_hint));
                mContactImage.setImageDrawable(null);
            }

            // ao colocar um click listener ao item, seja a view ou qualquer campo da view
            // deve validar se não esta nulo e atentar-se para o getAdapterPosition() que deve
            // coincidir com a posição clicada

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The contact text view, not the clicked container, is handed to the
                        // listener together with the contact.
                        mOnItemClickListener.onItemClickListener(mContactContact, contact);
                    }
                }
            });
        }
    }
}
