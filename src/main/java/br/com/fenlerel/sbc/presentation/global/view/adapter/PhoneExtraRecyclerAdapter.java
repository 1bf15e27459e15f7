/*
 * Shows a RecyclerView list of extra phone entries as editable rows and writes each edit straight
 * back into the Phone objects held in the base adapter's mData list. onCreateViewHolder inflates
 * one row layout per holder, and onBindViewHolder hands the Phone at a position to
 * ViewHolder.bind. bind fills the row's fields, wires the DDI, carrier and type fields to picker
 * dialogs built by the private show...Selector methods, and attaches text watchers that copy field
 * text back into the same Phone. validateData prunes rows with an empty number and rejects the
 * list when a kept row has an invalid phone or carrier type.
 */
package br.com.fenlerel.sbc.presentation.global.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.type.CarrierType;
import br.com.fenlerel.sbc.data.model.type.PhoneType;
import br.com.fenlerel.sbc.mechanism.util.ddi.CountryDDI;
import br.com.fenlerel.sbc.mechanism.util.ddi.CountryManager;
import br.com.fenlerel.sbc.mechanism.view.SimpleTextUpdater;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhoneExtraRecyclerAdapter extends BaseRecyclerAdapter<Phone, PhoneExtraRecyclerAdapter.ViewHolder> {

    /**
     * Told when a row's remove icon is tapped; while it is null, remove taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * One-shot flag set by the owner: when true, the next bind of the last position moves focus to
     * that row's number field and clears the flag.
     */
    public boolean requestFocus = false;

    /**
     * The adapter does not remove the row itself; the owner gets the Phone and the position it had
     * at its last bind and must update mData.
     */
    public interface OnItemClickListener {
        void onPhoneRemoveClick(@NonNull Phone phone, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the row layout params from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_extra_phone, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    /**
     * Returns false at the first kept row whose type or carrier maps to INVALID, and then nothing
     * is removed, because removeAll is only reached after the whole loop. Example: [empty, valid,
     * bad type] returns false with the list unchanged, while [empty, valid] returns true and
     * leaves [valid].
     */
    @Override
    public boolean validateData() {
        // Empty-number rows are collected and removed after the loop, since removing from mData
        // inside the for-each would break the iteration.
        List<Phone> removeList = new ArrayList<>();
        for(Phone phone : mData) {
            if (phone.getPhoneNumber().isEmpty()) {
                removeList.add(phone);
                continue;
            }
            if (PhoneType.fromInt(phone.getType()).equals(PhoneType.INVALID)) {
                return false;
            }
            if (CarrierType.fromInt(phone.getCarrierType()).equals(CarrierType.INVALID)) {
                return false;
            }
        }
        mData.removeAll(removeList);
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Non-static so it can reach the adapter's listener, requestFocus flag, getItemCount and
     * selector methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mPhoneLabel;
        private final ImageView mPhoneRemove;
        @SuppressWarnings("WeakerAccess")
        private final TextInputEditText mPhoneNumber;
        @SuppressWarnings("WeakerAccess")
        private final TextInputEditText mPhoneType;
        @SuppressWarnings("WeakerAccess")
        private final TextInputEditText mPhoneDDI;
        @SuppressWarnings("WeakerAccess")
        private final TextInputEditText mPhoneCarrier;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mPhoneLabel = (TextView) itemView.findViewById(R.id.register_extra_phone_label);
            mPhoneRemove = (ImageView) itemView.findViewById(R.id.register_extra_phone_remove);
            mPhoneNumber = (TextInputEditText) itemView.findViewById(R.id.register_extra_phone_number);
            mPhoneType = (TextInputEditText) itemView.findViewById(R.id.register_extra_phone_type);
            mPhoneDDI = (TextInputEditText) itemView.findViewById(R.id.register_extra_phone_ddi);
            mPhoneCarrier = (TextInputEditText) itemView.findViewById(R.id.register_extra_phone_carrier);
        }

        /**
         * The order matters: old watchers off, fields filled, click listeners set, new watchers
         * on, and focus last.
         */
        public void bind(@NonNull final Phone phone, final int position) {
            // Rows are recycled, so watchers from the Phone bound before must be detached first;
            // otherwise the setText calls below could write this row's values into that earlier
            // Phone. Watchers are attached again only after every field is filled.
            SimpleTextUpdater.unwatch(mPhoneDDI, mPhoneNumber, mPhoneCarrier, mPhoneType);
            // The label is 1-based: position 0 is shown as 1.
            String label = mPhoneLabel.getContext().getString(R.string.register_phone_extra_label, position + 1);
            mPhoneLabel.setText(label);

            String ddi = phone.getDdi();
            // A null or blank DDI is replaced by the default string in both the field and the
            // model, so the Phone carries a DDI even if the user never opens the picker.
            if (ddi == null || ddi.trim().isEmpty()) {
                mPhoneDDI.setText(R.string.register_personal_data_ddi_default);
                phone.setDdi(mPhoneDDI.getContext().getString(R.string.register_personal_data_ddi_default));
            } else {
                mPhoneDDI.setText(ddi);
            }
            mPhoneDDI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCountryTypeSelector(v.getContext(), phone, mPhoneDDI);
                }
            });

            String phoneNumber = phone.getPhoneNumber();
            // The field is cleared explicitly because a recycled row may still show another
            // Phone's number.
            if (phoneNumber == null || phoneNumber.trim().isEmpty()) {
                mPhoneNumber.setText("");
            } else {
                mPhoneNumber.setText(phoneNumber);
            }

            Integer carrierType = phone.getCarrierType();
            // A null or non-positive carrier shows the title text as a placeholder and leaves the
            // model unchanged; the same holds for the type below.
            if (carrierType == null || carrierType <= 0) {
                mPhoneCarrier.setText(R.string.carrier_type_title);
            } else {
                CarrierType carrier = CarrierType.fromInt(carrierType);
                mPhoneCarrier.setText(mPhoneCarrier.getContext().getString(carrier.getResourceId()));
            }
            mPhoneCarrier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCarrierTypeSelector(v.getContext(), phone, mPhoneCarrier);
                }
            });

            Integer type = phone.getType();
            if (type == null || type <= 0) {
                mPhoneType.setText(R.string.phone_type_title);
            } else {
                PhoneType phoneType = PhoneType.fromInt(type);
                mPhoneType.setText(mPhoneType.getContext().getString(phoneType.getResourceId()));
            }

            mPhoneType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhoneTypeSelector(v.getContext(), phone, mPhoneType);
                }
            });

            SimpleTextUpdater.watch(mPhoneDDI, new SimpleTextUpdater() {
                @Override
                protected void updateText(String text) {
                    phone.setDdi(text);
                }
            });

            SimpleTextUpdater.watch(mPhoneNumber, new SimpleTextUpdater() {
                @Override
                protected void updateText(String text) {
                    phone.setPhoneNumber(text);
                }
            });

            // The carrier and type watchers store the value that fromString parses from the
            // field's text, not a picker index.
            SimpleTextUpdater.watch(mPhoneCarrier, new SimpleTextUpdater() {
                @Override
                protected void updateText(String text) {
                    phone.setCarrierType(CarrierType.fromString(text).getValue());
                }
            });

            SimpleTextUpdater.watch(mPhoneType, new SimpleTextUpdater() {
                @Override
                protected void updateText(String text) {
                    phone.setType(PhoneType.fromString(text).getValue());
                }
            });

            // position is captured at this bind, so the callback reports the index the row had
            // when last bound.
            mPhoneRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onPhoneRemoveClick(phone, position);
                    }
                }
            });

            // Only the last row can take focus, and the flag is cleared first so later binds of
            // that row do not pull focus again.
            if (requestFocus && position == getItemCount() - 1) {
                requestFocus = false;
                mPhoneNumber.requestFocus();
            }
        }
    }

    /**
     * The dialog list is filled from phoneTypeList in order, so a tapped position indexes straight
     * into that list. The chosen value goes to the Phone, and its toString text goes into the
     * field. The carrier selector below works the same way.
     */
    private void showPhoneTypeSelector(Context context, Phone phone, TextInputEditText targetView) {
        final List<PhoneType> phoneTypeList = PhoneType.getList();
        final ArrayAdapter<PhoneType> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        arrayAdapter.addAll(phoneTypeList);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.phone_type_title);
        alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                PhoneType item = phoneTypeList.get(position);
                phone.setType(item.getValue());
                targetView.setText(item.toString());
            }
        });
        alert.show();
    }

    private void showCarrierTypeSelector(Context context, Phone phone, TextInputEditText targetView) {
        final List<CarrierType> carrierTypeList = CarrierType.getList();
        final ArrayAdapter<CarrierType> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        arrayAdapter.addAll(carrierTypeList);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.carrier_type_title);
        alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                CarrierType item = carrierTypeList.get(position);
                phone.setCarrierType(item.getValue());
                targetView.setText(item.toString());
            }
        });
        alert.show();
    }

    /**
     * Lists countries from CountryManager; a pick stores the country's dial code, not its name, in
     * both the Phone and the field.
     */
    private void showCountryTypeSelector(Context context, Phone phone, TextInputEditText targetView) {
        final List<CountryDDI> countryDDIList = CountryManager.getCountriesDDI();
        final ArrayAdapter<CountryDDI> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        arrayAdapter.addAll(countryDDIList);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.country_type_title);
        alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                CountryDDI item = countryDDIList.get(position);
                phone.setDdi(item.getDialCode());
                targetView.setText(item.getDialCode());
            }
        });
        alert.show();
    }

}
