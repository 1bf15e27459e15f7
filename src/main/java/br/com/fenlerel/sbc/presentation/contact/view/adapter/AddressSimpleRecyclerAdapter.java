/*
 * Shows each Address of a list as a single line of text, one row per item, built from its
 * non-blank parts in a fixed order. onCreateViewHolder inflates the row and keeps the parent's
 * Context in a field. ViewHolder.bind reads that field for the zip-code label and the default
 * country, so a holder must be created before it is bound. Clicking the row container hands the
 * bound Address to the item-click listener inherited from BaseRecyclerAdapter.
 */
package br.com.fenlerel.sbc.presentation.contact.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

public class AddressSimpleRecyclerAdapter extends BaseRecyclerAdapter<Address, AddressSimpleRecyclerAdapter.ViewHolder> {

    private Context context;

    @Override
    public boolean validateData() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder overwrites this field with the parent's context. RecyclerView creates a
        // holder before it binds it, so the field is set before bind needs it.
        context = parent.getContext();
        // ao inflar o layout deve ser usado o context da view parent
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_simple_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into mData, the list held by the base adapter.
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mContainer;
        private final TextView mAddressStreet;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
            mAddressStreet = itemView.findViewById(R.id.address_street);
        }

        public void bind(@NonNull final Address address, int position) {

            // A part is appended only when it is non-null and not blank after trim, and the
            // untrimmed value is what gets appended. For example, street "Rua A", number "10",
            // city "X", state "SP" and no country give "Rua A, 10, X - SP, " followed by the
            // recycler_country string.
            String addressText = "";

            String street = address.getStreet();

            if (street != null && !street.trim().isEmpty()) {
                addressText = street;
            }

            String streetNumber = address.getStreetNumber();
            if (streetNumber != null && !streetNumber.trim().isEmpty()) {
                addressText = addressText + ", " + streetNumber;
            }

            String additionalInfo = address.getAdditionalInfo();
            if (additionalInfo != null && !additionalInfo.trim().isEmpty()) {
                addressText = addressText + ", " + additionalInfo;
            }

            String district = address.getDistrict();
            if (district != null && !district.trim().isEmpty()) {
                addressText = addressText + ", " + district;
            }

            String city = address.getCity();
            if (city != null && !city.trim().isEmpty()) {
                addressText = addressText + ", " + city;
            }

            String state = address.getState();
            if (state != null && !state.trim().isEmpty()) {
                // State is joined with " - " instead of a comma, so city and state read as "X -
                // SP".
                addressText = addressText + " - " + state;
            }

            String zipcode = address.getZipcode();
            if (zipcode != null && !zipcode.trim().isEmpty()) {
                // The zip code is preceded by the localized recycler_zipCode label, for example ",
                // <label>: 12345".
                addressText = addressText + ", " + context.getString(R.string.recycler_zipCode) + ": " + zipcode;
            }

            String country = address.getCountry();

            // Country is the only part that is always appended. When it is blank, the
            // recycler_country string takes its place.
            if (country != null && !country.trim().isEmpty()) {
                addressText = addressText + ", " + country;
            }
            else {
                addressText = addressText + ", " + context.getString(R.string.recycler_country);
            }

            // The listener is set again on every bind so it captures this row's address. Holders
            // are recycled, and an older listener would report the wrong item.
            mAddressStreet.setText(addressText);

            // ao colocar um click listener ao item, seja a view ou qualquer campo da view
            // deve validar se não esta nulo e atentar-se para o getAdapterPosition() que deve
            // coincidir com a posição clicada

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener may be registered, so the click is dropped when none is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(mContainer, address);
                    }
                }
            });
        }
    }
}
