/*
 * Backs an editable list of extra Address entries, one form row per entry, and writes user edits
 * straight into the Address objects held in mData. onBindViewHolder hands each row's model and
 * index to ViewHolder.bind, which fills the fields, attaches a text watcher per field, and wires
 * the remove button and the zip lookup to the two listener interfaces. A complete eight-digit zip
 * is formatted, stored on the Address and reported through OnSearchByCEPListener. A filled Address
 * can then be pushed back with updateAddress, which rebinds that one row. validateData drops blank
 * entries and rejects partly filled ones.
 */
package br.com.fenlerel.sbc.presentation.global.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.view.SimpleTextUpdater;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressExtraRecyclerAdapter extends BaseRecyclerAdapter<Address, AddressExtraRecyclerAdapter.ViewHolder> {

    /**
     * Receives remove-button taps; while null, taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives zip lookups from bind's zip watcher; while null, a valid zip is still stored on the
     * Address but no lookup is reported.
     */
    private OnSearchByCEPListener mOnSearchByCEPListener;

    /**
     * One-shot flag: when true, the next bind of the last row focuses its country field and resets
     * the flag, so later rebinds of that row do not take focus again.
     */
    public boolean requestFocus = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_item_extra_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public boolean validateData() {
        // Blank entries are gathered here and removed only after the loop, because the loop is
        // iterating mData itself.
        List<Address> removeList = new ArrayList<>();
        for (Address address: mData) {
            // An entry counts as blank only when street, number, district, city and state are all
            // empty; country, zip code and complement are not checked, so an entry holding only a
            // zip code is still removed.
            if (address.getStreet().isEmpty() &&
                    address.getStreetNumber().isEmpty() &&
                    address.getDistrict().isEmpty() &&
                    address.getCity().isEmpty() &&
                    address.getState().isEmpty()) {
                removeList.add(address);
                continue;
            }
            // A partly filled entry fails as soon as one required field is empty, and the return
            // skips the removal step, so even blank entries stay in place. Example: street "A"
            // with an empty number returns false and leaves mData unchanged.
            if (address.getStreet().isEmpty()) return false;
            if (address.getStreetNumber().isEmpty()) return false;
            if (address.getDistrict().isEmpty()) return false;
            if (address.getCity().isEmpty()) return false;
            if (address.getState().isEmpty()) return false;
        }
        mData.removeAll(removeList);
        return true;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnSearchByCEPListener(final OnSearchByCEPListener onSearchByCEPListener) {
        mOnSearchByCEPListener = onSearchByCEPListener;
    }

    /**
     * Replaces the entry at addressPosition and rebinds only that row so its fields show the new
     * values; addressPosition must be a valid index into mData, since List.set throws otherwise.
     * It uses the same row index that bind passes to onSearchByCEP.
     */
    public void updateAddress(@NonNull final Address address, final int addressPosition) {
        mData.set(addressPosition, address);
        notifyItemChanged(addressPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mAddressLabel;
        private final EditText mAddressCountry;
        private final EditText mAddressZipCode;
        private final EditText mAddressStreet;
        private final EditText mAddressNumber;
        private final EditText mAddressComplement;
        private final EditText mAddressDistrict;
        private final EditText mAddressCity;
        private final EditText mAddressState;
        private final ImageView mAddressRemove;
        private final ImageView mZipSearch;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            mAddressLabel = (TextView) itemView.findViewById(R.id.register_extra_address_label);
            mAddressCountry = (EditText) itemView.findViewById(R.id.register_extra_address_country);
            mAddressZipCode = (EditText) itemView.findViewById(R.id.register_extra_address_zipcode);
            mAddressStreet = (EditText) itemView.findViewById(R.id.register_extra_address_street);
            mAddressNumber = (EditText) itemView.findViewById(R.id.register_extra_address_number);
            mAddressComplement = (EditText) itemView.findViewById(R.id.register_extra_address_complement);
            mAddressDistrict = (EditText) itemView.findViewById(R.id.register_extra_address_district);
            mAddressCity = (EditText) itemView.findViewById(R.id.register_extra_address_city);
            mAddressState = (EditText) itemView.findViewById(R.id.register_extra_address_state);
            mAddressRemove = (ImageView) itemView.findViewById(R.id.register_extra_address_remove);
            mZipSearch = (ImageView) itemView.findViewById(R.id.register_extra_search_zipcode);
        }

        public void bind(@NonNull final Address address, final int addressPosition) {
            // Detaches the watchers set by an earlier bind of this recycled holder before the
            // fields are refilled, so edits cannot reach the Address shown here before. The new
            // watchers are attached only after all the setText calls, so loading the values is not
            // written back into the model.
            SimpleTextUpdater.unwatch(mAddressCountry, mAddressZipCode, mAddressStreet, mAddressNumber, mAddressComplement, mAddressDistrict, mAddressCity, mAddressState);
            // The label number is one-based: position 0 shows 1.
            String label = mAddressLabel.getContext().getString(R.string.register_address_extra_label, addressPosition + 1);
            mAddressLabel.setText(label);
            String country = address.getCountry();
            // A null or blank country shows the default country string. That text is not written
            // into the Address here, because the country watcher is attached later.
            if (country == null || country.trim().isEmpty()) {
                mAddressCountry.setText(R.string.recycler_country);
            } else {
                mAddressCountry.setText(country);
            }
            mAddressZipCode.setText(address.getZipcode());
            mAddressStreet.setText(address.getStreet());
            mAddressNumber.setText(address.getStreetNumber());
            mAddressComplement.setText(address.getAdditionalInfo());
            mAddressDistrict.setText(address.getDistrict());
            mAddressCity.setText(address.getCity());
            mAddressState.setText(address.getState());

            SimpleTextUpdater.watch(mAddressCountry, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    address.setCountry(text);
                }
            });
            // The zip code bypasses updateText, which is empty. It is written to the Address only
            // from afterTextChanged, once it forms a valid CEP, so partial input never reaches the
            // model.
            SimpleTextUpdater.watch(mAddressZipCode, new SimpleTextUpdater() {
                @Override
                public void afterTextChanged(final Editable s) {
                    super.afterTextChanged(s);
                    // Exactly eight characters trigger formatting, with a dash inserted before the
                    // last three: "12345678" becomes "12345-678". Input of any other length,
                    // including nine characters that already hold the dash, stores nothing.
                    if (s.toString().length() == 8) {
                        StringBuilder sb = new StringBuilder(s.toString());
                        sb.insert(s.toString().length() - 3, '-');
                        // Comparing with the stored zip stops a second lookup when the same zip is
                        // entered again.
                        if (Util.isValidCEP(sb.toString()) && !sb.toString().equals(address.getZipcode())) {
                            address.setZipcode(sb.toString());
                            if (mOnSearchByCEPListener != null) {
                                // addressPosition is the index captured at this bind and tells the
                                // listener which row to update, for example through updateAddress.
                                mOnSearchByCEPListener.onSearchByCEP(sb.toString(), addressPosition);
                            }
                        }
                    }
                }

                @Override
                protected void updateText(final String s) {}
            });
            SimpleTextUpdater.watch(mAddressStreet, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    address.setStreet(text);
                }
            });
            SimpleTextUpdater.watch(mAddressNumber, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    address.setStreetNumber(text);
                }
            });
            SimpleTextUpdater.watch(mAddressComplement, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    address.setAdditionalInfo(text);
                }
            });
            SimpleTextUpdater.watch(mAddressDistrict, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    address.setDistrict(text);
                }
            });
            SimpleTextUpdater.watch(mAddressCity, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    address.setCity(text);
                }
            });
            SimpleTextUpdater.watch(mAddressState, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    address.setState(text);
                }
            });
            mAddressRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mOnItemClickListener != null) {
                        // Passes the model and the index captured at this bind.
                        mOnItemClickListener.onAddressRemoveClick(address, addressPosition);
                    }
                }
            });

            // Comparing with getItemCount() - 1 limits the focus to the last row, such as a row
            // just added at the end.
            if (requestFocus && addressPosition == getItemCount() - 1) {
                requestFocus = false;
                mAddressCountry.requestFocus();
            }
        }
    }

    public interface OnItemClickListener {
        void onAddressRemoveClick(@NonNull Address address, int position);
    }

    public interface OnSearchByCEPListener {
        void onSearchByCEP(@NonNull String cep, int addressPosition);
        void onSearchByCEPInvalid();
    }
}
