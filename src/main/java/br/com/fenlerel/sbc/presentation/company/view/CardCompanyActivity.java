/*
 * Hosts the card form fragment and drives saving and removing a card through
 * CardCompanyActivityPresenter, implementing the view callbacks that show toasts or close the
 * screen. The presence of EXTRA_CARD selects edit or create mode: it picks the toolbar title, the
 * remove item's visibility and the card that removal targets. Saving validates and reads data from
 * the register_card_business_fragment fragment, hides the keyboard and hands the card to the
 * presenter; removal goes through a confirmation dialog first.
 */
package br.com.fenlerel.sbc.presentation.company.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.company.presenter.CardCompanyActivityPresenter;

import butterknife.BindView;
import butterknife.OnClick;

public class CardCompanyActivity extends BaseActivity<CardCompanyActivityPresenter> implements CardCompanyActivityView {

    /**
     * Intent extra key for a Serializable Card; its presence puts the screen in edit mode.
     */
    public static final String EXTRA_CARD = "EXTRA_CARD";

    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.register_company_save) protected Button mSaveButton;

    /**
     * Card read from the intent, or null when the screen was opened without EXTRA_CARD.
     */
    protected Card mCurrentCard;
    protected MenuItem mRemoveMenuItem;

    @Override
    protected void tagScreenForAnalytics() {
    }

    @NonNull
    @Override
    protected CardCompanyActivityPresenter createPresenter(@NonNull Context context) {
        // The context argument is unused; the presenter only needs this activity as its view.
        return new CardCompanyActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_company;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        handleIntentData();
    }

    private void handleIntentData() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, which leaves mCurrentCard
        // null in create mode.
        mCurrentCard = (Card) intent.getSerializableExtra(EXTRA_CARD);

        // The layout must contain this fragment; the cast and the hideHeader call assume
        // findFragmentById returns it.
        CardCompanyFragment fragment = (CardCompanyFragment) getSupportFragmentManager().findFragmentById(R.id.register_card_business_fragment);
        fragment.hideHeader();
    }

    /**
     * Inflates the card menu; the remove action is only visible when editing an existing card.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_card, menu);
        mRemoveMenuItem = menu.findItem(R.id.action_remove);

        if(getIntent().hasExtra(EXTRA_CARD)) {
            mRemoveMenuItem.setVisible(true);
        } else {
            mRemoveMenuItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation hides the keyboard for the focused view, then finishes without
                // asking for confirmation.
                Util.hideKey(getCurrentFocus(), this);
                finish();
                return true;

            case R.id.action_remove:
                // This item is visible only when EXTRA_CARD is present, so it acts on the card
                // read from that extra.
                showRemoveCardConfirmationDialog(mCurrentCard);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void setupToolbar() {
        // All toolbar setup is skipped when no toolbar was bound; the title follows the same
        // EXTRA_CARD test as the remove item.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            if(getIntent().hasExtra(EXTRA_CARD)) {
                title.setText(R.string.card_title_edit);
            } else {
                title.setText(R.string.card_title_create);
            }
        }
    }

    private void showRemoveCardConfirmationDialog(final Card card) {
        // Avoids showing a dialog over an activity that is already closing.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.profile_dialog_remove_card_title)
                    .setMessage(R.string.profile_dialog_remove_card_message)
                    .setPositiveButton(R.string.profile_dialog_remove_card_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming hands the card to the presenter, which shows progress and
                            // closes the screen on success.
                            mPresenter.removeBusinessCard(card);
                        }
                    })
                    .setNegativeButton(R.string.profile_dialog_remove_card_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
    }

    /**
     * Returns the card read from the intent, or null in create mode.
     */
    public Card getCurrentCard() {
        return mCurrentCard;
    }

    @OnClick(R.id.register_company_save)
    protected void onSaveCompanyCard() {
        CardCompanyFragment fragment = (CardCompanyFragment) getSupportFragmentManager().findFragmentById(R.id.register_card_business_fragment);

        // When validation fails the method stops here, so no progress is shown and nothing is
        // sent.
        if(fragment.validateFields()) {
            Card companyCard = fragment.getBusinessCard();

            // Let's hide keyboard if is showing on this callback
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager im = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(focusedView.getWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }

            // The presenter shows progress and later calls showCardSaved, showConnectionError or
            // showErrorSavingCard.
            mPresenter.saveCard(companyCard);
        }
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, getString(R.string.error_connection_save_card), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConnectionRemoveBusinessError() {
        Toast.makeText(this, getString(R.string.error_connection_remove_card), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCardSaved() {
        Toast.makeText(this, R.string.company_add_card_success, Toast.LENGTH_SHORT).show();
        // Finishing right after the toast closes the form once the save succeeds; the toast is not
        // tied to the activity window, so it still appears.
        finish();
    }

    @Override
    public void showErrorSavingCard() {
        Toast.makeText(this, R.string.company_save_card_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishActivity() {
        // Called after a successful removal; closes the screen without a message.
        finish();
    }
}
