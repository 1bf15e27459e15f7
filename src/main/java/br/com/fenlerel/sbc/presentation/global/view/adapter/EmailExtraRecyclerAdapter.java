/*
 * Backs an editable list of extra Email entries, one row per entry with an address field, a type
 * picker and a remove button. onBindViewHolder passes each model and index to ViewHolder.bind,
 * which shows the stored values and writes text edits straight into the Email. Tapping the type
 * opens showEmailTypeSelector, which stores the chosen type and updates that row's views directly.
 * validateData drops entries with empty addresses and rejects entries whose type maps to
 * EmailType.INVALID or whose address fails Util.isValidEmail.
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
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.type.EmailType;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.view.SimpleTextUpdater;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmailExtraRecyclerAdapter extends BaseRecyclerAdapter<Email, EmailExtraRecyclerAdapter.ViewHolder> {

    /**
     * Receives remove-button taps; while null, taps do nothing.
     */
    private EmailExtraRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * One-shot flag: the next bind of the last row focuses its address field and resets the flag.
     */
    public boolean requestFocus = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_item_extra_email, parent, false);
        return new EmailExtraRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public boolean validateData() {
        // Empty entries are gathered and removed after the loop, not inside it, since the loop is
        // iterating mData itself.
        List<Email> removeList = new ArrayList<>();
        for (Email email: mData) {
            // Only the address text decides emptiness: an entry with a type chosen but no address
            // is still removed.
            if (email.getEmail().isEmpty()) {
                removeList.add(email);
                continue;
            }
            // The type is checked before the address format, and either failure returns false
            // before the removal step, leaving mData unchanged.
            if (EmailType.fromInt(email.getType()).equals(EmailType.INVALID)) return false;
            if (!Util.isValidEmail(email.getEmail())) return false;
        }
        mData.removeAll(removeList);
        return true;
    }

    public void setOnItemClickListener(final EmailExtraRecyclerAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Takes the row's views as parameters, so the chosen type shows at once without notifying the
     * adapter. The dialog lists emailTypeList, and which indexes that same list, so each tapped
     * row maps to the type it shows.
     */
    private void showEmailTypeSelector(@NonNull final Context context,
                                         @NonNull final Email email,
                                         final TextView display,
                                         final TextView displayHeader) {
        final List<EmailType> emailTypeList = EmailType.getList();
        // ArrayAdapter shows each EmailType in the dialog through its toString().
        final ArrayAdapter<EmailType> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        adapter.addAll(emailTypeList);
        new AlertDialog.Builder(context)
                .setTitle(R.string.email_type_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        EmailType type = emailTypeList.get(which);
                        email.setType(type.getValue());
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
        void onEmailRemoveClick(@NonNull Email email, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mEmailLabel;
        private final EditText mEmailEmail;
        private final TextView mEmailType;
        private final TextView mEmailTypeHeader;
        private final ImageView mEmailRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mEmailLabel = (TextView) itemView.findViewById(R.id.register_extra_email_label);
            mEmailEmail = (EditText) itemView.findViewById(R.id.register_extra_email);
            mEmailType = (TextView) itemView.findViewById(R.id.register_extra_email_type);
            mEmailTypeHeader = (TextView) itemView.findViewById(R.id.register_extra_email_type_header);
            mEmailRemove = (ImageView) itemView.findViewById(R.id.register_extra_email_remove);
        }

        public void bind(@NonNull final Email email, final int emailPosition) {
            // Detaches the watcher set by an earlier bind of this recycled holder before the field
            // is refilled. The new watcher is attached only after setText, so the loaded value is
            // not written back and edits reach only this Email.
            SimpleTextUpdater.unwatch(mEmailEmail);
            // The label number is one-based: position 0 shows 1.
            String label = mEmailLabel.getContext().getString(R.string.register_email_extra_label, emailPosition + 1);
            mEmailLabel.setText(label);
            String emailString = email.getEmail();
            if (emailString == null || emailString.trim().isEmpty()) {
                mEmailEmail.setText("");
            } else {
                mEmailEmail.setText(emailString);
            }
            Integer typeValue = email.getType();
            // A null or non-positive type counts as unset. The type title appears in the hint
            // color, and the header is INVISIBLE, so it keeps its space in the layout.
            if (typeValue == null || typeValue <= 0) {
                mEmailType.setText(R.string.email_type_title);
                mEmailType.setTextColor(ContextCompat.getColor(mEmailType.getContext(), R.color.edit_text_hint));
                mEmailTypeHeader.setVisibility(View.INVISIBLE);
            } else {
                EmailType type = EmailType.fromInt(typeValue);
                mEmailType.setText(mEmailType.getContext().getString(type.getResourceId()));
                mEmailType.setTextColor(ContextCompat.getColor(mEmailType.getContext(), R.color.edit_text_dark_color));
                mEmailTypeHeader.setVisibility(View.VISIBLE);
            }
            mEmailType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showEmailTypeSelector(v.getContext(), email, mEmailType, mEmailTypeHeader);
                }
            });
            // Every edit is copied into the Email unchecked; the format is checked only later by
            // validateData.
            SimpleTextUpdater.watch(mEmailEmail, new SimpleTextUpdater() {
                @Override
                protected void updateText(final String text) {
                    email.setEmail(text);
                }
            });
            mEmailRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mOnItemClickListener != null) {
                        // Passes the model and the index captured at this bind.
                        mOnItemClickListener.onEmailRemoveClick(email, emailPosition);
                    }
                }
            });

            // The focus goes only to the last row, such as a row just added at the end.
            if (requestFocus && emailPosition == getItemCount() - 1) {
                requestFocus = false;
                mEmailEmail.requestFocus();
            }
        }
    }
}
