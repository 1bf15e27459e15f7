/*
 * Backs an editable list of extra Contact entries, one row per entry with a text field, a type
 * picker and a remove button. onBindViewHolder passes each model and index to ViewHolder.bind,
 * which shows the stored values and writes text edits straight into the Contact. Tapping the type
 * opens showContactTypeSelector, which stores the chosen type in the Contact and updates that
 * row's views directly. validateData drops entries with empty text and rejects entries that have
 * text but a type that maps to ContactType.INVALID.
 */
package br.com.fenlerel.sbc.presentation.global.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Contact;
import br.com.fenlerel.sbc.data.model.type.ContactType;
import br.com.fenlerel.sbc.mechanism.view.SimpleTextUpdater;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactExtraRecyclerAdapter extends BaseRecyclerAdapter<Contact, ContactExtraRecyclerAdapter.ViewHolder> {

    /**
     * Receives remove-button taps; while null, taps do nothing.
     */
    private ContactExtraRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * One-shot flag: the next bind of the last row focuses its text field and resets the flag.
     */
    public boolean requestFocus = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_item_extra_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public boolean validateData() {
        // Empty entries are gathered and removed after the loop, not inside it, since the loop is
        // iterating mData itself.
        List<Contact> removeList = new ArrayList<>();
        for (Contact contact: mData) {
            // Only the text decides emptiness: an entry with a type chosen but no text is still
            // removed.
            if (contact.getContact().isEmpty()) {
                removeList.add(contact);
                continue;
            }
            // Returning false skips the removal step, so mData stays unchanged whenever any entry
            // fails.
            if (ContactType.fromInt(contact.getType()).equals(ContactType.INVALID)) return false;
        }
        mData.removeAll(removeList);
        return true;
    }

    public void setOnItemClickListener(final ContactExtraRecyclerAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Takes the row's views as parameters, so the chosen type shows at once without notifying the
     * adapter. The dialog lists contactTypeList, and which indexes that same list, so each tapped
     * row maps to the type it shows.
     */
    private void showContactTypeSelector(@NonNull final Context context,
                                         @NonNull final Contact contact,
                                         final TextView display,
                                         final TextView displayHeader) {
        final List<ContactType> contactTypeList = ContactType.getList();
        // ArrayAdapter shows each ContactType in the dialog through its toString().
        final ArrayAdapter<ContactType> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        adapter.addAll(contactTypeList);
        new AlertDialog.Builder(context)
                .setTitle(R.string.contact_type_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ContactType type = contactTypeList.get(which);
                        contact.setType(type.getValue());
                        display.setText(type.getResourceId());
                        display.setTextColor(ContextCompat.getColor(context, R.color.edit_text_dark_color));
                        // The header becomes visible once a type is set, matching how bind shows a
                        // stored type.
                        displayHeader.setVisibility(View.VISIBLE);
                    }
                })
                .show();
    }

    public interface OnItemClickListener {
        void onContactRemoveClick(@NonNull Contact contact, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mContactLabel;
        private final EditText mContactContact;
        private final TextView mContactType;
        private final TextView mContactTypeHeader;
        private final ImageView mContactRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContactLabel = (TextView) itemView.findViewById(R.id.register_extra_contact_label);
            mContactContact = (EditText) itemView.findViewById(R.id.register_contact_value);
            mContactType = (TextView) itemView.findViewById(R.id.register_extra_contact_type);
            mContactTypeHeader = (TextView) itemView.findViewById(R.id.register_extra_contact_type_header);
            mContactRemove = (ImageView) itemView.findViewById(R.id.register_extra_contact_remove);
        }

        public void bind(@NonNull final Contact contact, final int contactPosition) {
            // Detaches the watcher set by an earlier bind of this recycled holder before the field
            // is refilled. The new watcher is attached only after setText, so the loaded value is
            // not written back and edits reach only this Contact.
            SimpleTextUpdater.unwatch(mContactContact);
            // The label number is one-based: position 0 shows 1.
            String label = mContactLabel.getContext().getString(R.string.register_contact_extra_label, contactPosition + 1);
            mContactLabel.setText(label);
            String contactString = contact.getContact();
            if (contactString == null || contactString.trim().isEmpty()) {
                mContactContact.setText("");
            } else {
                mContactContact.setText(contactString);
            }
            Integer typeValue = contact.getType();
            // A null or non-positive type counts as unset. The type title appears in the hint
            // color, and the header is INVISIBLE, so it keeps its space in the layout.
            if (typeValue == null || typeValue <= 0) {
                mContactType.setText(R.string.contact_type_title);
                mContactType.setTextColor(ContextCompat.getColor(mContactType.getContext(), R.color.edit_text_hint));
                mContactTypeHeader.setVisibility(View.INVISIBLE);
            } else {
                ContactType type = ContactType.fromInt(typeValue);
                mContactType.setText(mContactType.getContext().getString(type.getResourceId()));
                mContactType.setTextColor(ContextCompat.getColor(mContactType.getContext(), R.color.edit_text_dark_color));
                mContactTypeHeader.setVisibility(View.VISIBLE);
            }
            mContactType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showContactTypeSelector(v.getContext(), contact, mContactType, mContactTypeHeader);
                }
            });
            SimpleTextUpdater.watch(mContactContact, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    contact.setContact(text);
                }
            });
            mContactRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mOnItemClickListener != null) {
                        // Passes the model and the index captured at this bind.
                        mOnItemClickListener.onContactRemoveClick(contact, contactPosition);
                    }
                }
            });

            // The focus goes only to the last row, such as a row just added at the end.
            if (requestFocus && contactPosition == getItemCount() - 1) {
                requestFocus = false;
                mContactContact.requestFocus();
            }
        }
    }
}
