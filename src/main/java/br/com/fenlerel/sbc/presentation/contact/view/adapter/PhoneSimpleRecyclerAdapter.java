/*
 * Shows each Phone of a list as a row with its number, a type label and a carrier label.
 * PhoneType.fromInt and CarrierType.fromInt turn positive integer codes into labels. The carrier
 * section is made invisible when no carrier code is set. Type uses a hint-colored placeholder
 * title instead. Clicking the row container hands the bound Phone to the inherited item-click
 * listener.
 */
package br.com.fenlerel.sbc.presentation.contact.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.type.CarrierType;
import br.com.fenlerel.sbc.data.model.type.PhoneType;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

public class PhoneSimpleRecyclerAdapter extends BaseRecyclerAdapter<Phone, PhoneSimpleRecyclerAdapter.ViewHolder> {

    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ao inflar o layout deve ser usado o context da view parent
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_simple_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mContainer;
        private final TextView mPhoneNumber;
        private final TextView mPhoneType;
        private final LinearLayout mPhoneCarrierContainer;
        private final TextView mPhoneCarrier;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
            mPhoneNumber = itemView.findViewById(R.id.phone);
            mPhoneType = itemView.findViewById(R.id.phone_type);
            mPhoneCarrierContainer = itemView.findViewById(R.id.phone_carrier_container);
            mPhoneCarrier = itemView.findViewById(R.id.phone_carrier);
        }

        public void bind(@NonNull final Phone phone, int position) {
            // validar os dados para não popular a view com campo vazio ( caso a api não tenha tratado )

            String stringPhone = phone.getPhoneNumber();
            // A null or blank number shows as empty text, so a recycled row keeps no previous
            // number.
            if (stringPhone != null && !stringPhone.trim().isEmpty()) {
                mPhoneNumber.setText(stringPhone);
            }
            else {
                mPhoneNumber.setText("");
            }

            Integer carrierTypeInt = phone.getCarrierType();
            // Only positive carrier codes are looked up; null, zero or negative codes take the
            // else branch.
            if(carrierTypeInt != null && carrierTypeInt > 0) {
                CarrierType carrierType = CarrierType.fromInt(carrierTypeInt);
                mPhoneCarrier.setText(mPhoneCarrier.getContext().getString(carrierType.getResourceId()));
                mPhoneCarrier.setTextColor(ContextCompat.getColor(mPhoneCarrier.getContext(), R.color.edit_text_dark_color));
                // The label and its container are both made visible again, because a recycled
                // holder may have had its container hidden by the else branch.
                mPhoneCarrier.setVisibility(View.VISIBLE);
                mPhoneCarrierContainer.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the space the carrier section takes in the layout. The old
                // carrier text is not cleared but stays hidden with its container.
                mPhoneCarrierContainer.setVisibility(View.INVISIBLE);
            }

            Integer phoneTypeInt = phone.getType();
            // A positive type code is shown in the dark text color. Null, zero or negative codes
            // show the phone_type_title placeholder in the hint color.
            if(phoneTypeInt != null && phoneTypeInt > 0) {
                PhoneType phoneType = PhoneType.fromInt(phoneTypeInt);
                mPhoneType.setText(mPhoneType.getContext().getString(phoneType.getResourceId()));
                mPhoneType.setTextColor(ContextCompat.getColor(mPhoneType.getContext(), R.color.edit_text_dark_color));
            }
            else {
                mPhoneType.setText(R.string.phone_type_title);
                mPhoneType.setTextColor(ContextCompat.getColor(mPhoneType.getContext(), R.color.edit_text_hint));
            }

            // ao colocar um click listener ao item, seja a view ou qualquer campo da view
            // deve validar se não esta nulo e atentar-se para o getAdapterPosition() que deve
            // coincidir com a posição clicada

            mContainer.setOnClickListener(new View.OnClickListener() {
                // The listener is replaced on each bind so that it captures this row's phone.
                @Override
                public void onClick(View v) {
                    // Without a registered listener the click does nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(mContainer, phone);
                    }
                }
            });
        }
    }
}
