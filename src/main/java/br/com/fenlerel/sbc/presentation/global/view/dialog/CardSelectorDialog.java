/*
 * Shows a cancelable dialog listing cards for the user to pick from. The cards travel in the
 * fragment arguments: newInstance stores them, and onCreateDialog reads them back and gives them
 * to the adapter. The select button reports the adapter's chosen cards to the selected listener
 * and closes the dialog. Both the close icon and a system cancel notify the cancel listener. Each
 * onResume stretches the window to full width with a transparent inset background.
 */
package br.com.fenlerel.sbc.presentation.global.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.global.view.adapter.CardSmallRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardSelectorDialog extends DialogFragment {
    /**
     * Bundle key shared by newInstance and onCreateDialog; both must use the same value.
     */
    private static final String KEY_CARD_LIST = "card_list";

    private View.OnClickListener mOnCancelListener;
    private OnSelectedListener mOnSelectedListener;
    private CardSmallRecyclerAdapter mRecyclerAdapter;

    public interface OnSelectedListener {
        void onSelectedListener(@NonNull List<Card> callback);
    }

    /**
     * Callers should build the dialog here, because onCreateDialog reads the card list from these
     * arguments.
     */
    public static CardSelectorDialog newInstance(@NonNull List<Card> list) {

        CardSelectorDialog cardSelectorDialog = new CardSelectorDialog();
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable value.
        // Later changes to the caller's list do not reach the dialog.
        bundle.putSerializable(KEY_CARD_LIST, new ArrayList<>(list));
        cardSelectorDialog.setArguments(bundle);
        return cardSelectorDialog;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    /**
     * Runs on back press or an outside touch, which setCancelable(true) allows. The listener
     * receives the fragment's view, not a clicked view, so it should not depend on its argument.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onClick(getView());
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This cast assumes the arguments were set by newInstance.
        final ArrayList<Card> cards = (ArrayList<Card>) getArguments().getSerializable(KEY_CARD_LIST);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_card_selector);

        // removing background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView closeView = dialog.findViewById(R.id.dialog_card_selector_close);
        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_card_selector_grid);
        Button selectButton = dialog.findViewById(R.id.dialog_card_selector_button);

        // The adapter is a field so the select button's click handler can read the selection
        // later; it is rebuilt each time the dialog is created.
        mRecyclerAdapter = new CardSmallRecyclerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setData(cards);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected cards are kept in a map, so its values are copied into a new list
                // before being handed to the listener.
                List<Card> selectedCards = new ArrayList<>(mRecyclerAdapter.getSelectedCards().values());
                if (!selectedCards.isEmpty()) {
                    // The selected listener is only called when set; a recreated instance has none.
                    // An empty selection keeps the dialog open and shows a toast instead.
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onSelectedListener(selectedCards);
                    }
                    // The dialog closes even when no listener is set.
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), R.string.card_selector_error_select_card, Toast.LENGTH_SHORT).show();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger onCancel, so the cancel listener is called here
                // directly. Each closing path calls it once.
                dialog.dismiss();
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is applied in onResume, once the window exists, and is applied again on each
        // resume.
        adjustDialogSize();
    }

    /**
     * Starts from a copy of the window's current attributes and changes only width, height and
     * gravity, so other window settings stay as they are.
     */
    private void adjustDialogSize() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        boolean dialogExists = getDialog().getWindow() != null;
        boolean passDialogParams = dialogExists & getDialog().getWindow().getAttributes() != null;
        if (passDialogParams) {

            params.copyFrom(getDialog().getWindow().getAttributes());

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;

            if (getContext() != null && getContext().getResources() != null) {
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                // The inset is 36 pixels on each side, so the full-width window still leaves a
                // transparent margin around the content.
                InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 36);
                getDialog().getWindow().setBackgroundDrawable(insetDrawable);

                // The new attributes are applied only inside the context check, together with the
                // background.
                getDialog().getWindow().setAttributes(params);
            }
        }

    }

}
