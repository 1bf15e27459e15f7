/*
 * Shows a scanned contact's picture and name in an untitled dialog with a cancel and an add
 * action. newInstance puts the user and a location into the arguments that onCreateDialog reads
 * back. The caller supplies the add click listener and a cancel listener through the setters.
 * onCreateDialog copies the add listener onto the button when the dialog is built, so it must be
 * set before the dialog is shown.
 */
package br.com.fenlerel.sbc.presentation.qrcode.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.SimpleUser;

import com.squareup.picasso.Picasso;

public class DialogQRCodeContact extends DialogFragment {

    private static final String KEY_USER = "user";
    private static final String KEY_LOCATION = "location";

    /**
     * Both listeners may stay null: a null add listener leaves the add button without an action,
     * and a null cancel listener is skipped in onCancel.
     */
    private View.OnClickListener mOnAddClickListener = null;
    private DialogInterface.OnCancelListener mOnCancelListener = null;

    public static DialogQRCodeContact newInstance(SimpleUser simpleUser, Location location) {
        DialogQRCodeContact dialog = new DialogQRCodeContact();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_USER, simpleUser);
        bundle.putParcelable(KEY_LOCATION, location);

        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Only a cancellation, including the cancel button's cancel(), notifies the cancel listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // The fragment's own cancel handling runs before the caller's listener.
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    public void setOnCancelClickListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnOpenClickListener(View.OnClickListener listener) {
        mOnAddClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Arguments are expected from newInstance; a fragment created otherwise has none and fails
        // here.
        SimpleUser simpleUser = (SimpleUser) bundle.getSerializable(KEY_USER);
        Location location = (Location) bundle.getParcelable(KEY_LOCATION);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the back key cancels the dialog and reaches onCancel just as the cancel
        // button does.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_qrcode_user);
        // Transparent window background, so only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView userPicture = (ImageView) dialog.findViewById(R.id.qrcode_user_picture);
        TextView userName = (TextView) dialog.findViewById(R.id.qrcode_user_name);
        TextView cancel = (TextView) dialog.findViewById(R.id.qrcode_user_cancel);
        TextView add = (TextView) dialog.findViewById(R.id.qrcode_user_add);

        String userImage = simpleUser.getUserPicture();
        // A null or empty picture path shows the placeholder directly; otherwise Picasso loads the
        // image scaled to 300 by 300 pixels, showing the placeholder while it loads.
        if (userImage != null && !userImage.isEmpty()) {
            Picasso.with(getActivity())
                    .load(simpleUser.getUserPicture())
                    .resize(300, 300)
                    .placeholder(R.drawable.img_placeholder_user)
                    .into(userPicture);
        } else {
            userPicture.setImageResource(R.drawable.img_placeholder_user);
        }

        userName.setText(simpleUser.getUserName());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        add.setOnClickListener(mOnAddClickListener);

        return dialog;
    }
}
