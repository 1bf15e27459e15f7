/*
 * Edits a Card passed in the launching Intent. onCreate sets up the toolbar, reads the card from
 * EXTRA_CARD and hides the header of the embedded CardProfileFragment. Saving first runs the
 * fragment's validation, then takes the card the fragment builds and hands it to
 * CardProfileActivityPresenter. The presenter answers through the CardProfileView callbacks, which
 * show a toast and, on success, close the screen.
 */
package br.com.fenlerel.sbc.presentation.profile.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.camera.RetrieveImageListener;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.profile.presenter.CardProfileActivityPresenter;

import butterknife.BindView;
import butterknife.OnClick;

public class CardProfileActivity extends BaseActivity<CardProfileActivityPresenter> implements CardProfileView {

    /**
     * Intent key under which the launcher places a Serializable Card; handleIntentData reads it
     * back.
     */
    public static final String EXTRA_CARD = "EXTRA_CARD";

    /**
     * Card received from the Intent; it stays null when the extra is absent.
     */
    protected Card mCurrentCard;

    @BindView(R.id.register_personal_save)
    protected Button mSaveButton;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupToolbar skips all toolbar work while mToolbar is still null, so it needs the view
        // binding to have assigned the field first.
        setupToolbar();
        handleIntentData();
    }

    private void handleIntentData() {
        Intent intent = getIntent();
        // The cast throws ClassCastException if the value stored under the key is not a Card.
        mCurrentCard = (Card) intent.getSerializableExtra(EXTRA_CARD);
        // The fragment is looked up by id in the inflated layout rather than created here, and
        // hideHeader is called on it directly, so the layout must contain it.
        CardProfileFragment fragment = (CardProfileFragment) getSupportFragmentManager().findFragmentById(R.id.register_card_personal_fragment);
        fragment.hideHeader();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This id belongs to the up arrow enabled in setupToolbar; the keyboard is hidden before
        // finishing, and returning true marks the event as handled.
        if ( id == android.R.id.home) {
            Util.hideKey(getCurrentFocus(), this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @NonNull
    protected CardProfileActivityPresenter createPresenter(@NonNull Context context) {
        return new CardProfileActivityPresenter(this);
    }

    protected void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns
            // it here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView titleToolbar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            titleToolbar.setText(R.string.card_title_edit);
        }
    }

    /**
     * Empty on purpose of this class's contract: no analytics event is sent for this screen.
     */
    @Override
    protected void tagScreenForAnalytics() {}

    public Card getCurrentCard() {
        return mCurrentCard;
    }

    @OnClick(R.id.register_personal_save)
    protected void onSavePersonalCard() {
        CardProfileFragment fragment = (CardProfileFragment) getSupportFragmentManager().findFragmentById(R.id.register_card_personal_fragment);
        if (fragment.validateFields()) {
            Card card =  fragment.getProfileCard();
            // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only
            // when a focused view supplies a window token.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The outcome arrives later through showCardSaved, showErrorSavingCard or
            // showConnectionError.
            mPresenter.saveCard(card);
        }
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, getString(R.string.error_connection_save_card), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCardSaved() {
        // Only the success path closes the screen; both error callbacks leave the form open.
        Toast.makeText(this, R.string.card_profile_show_card_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showErrorSavingCard() {
        Toast.makeText(this, R.string.card_profile_show_error_saving, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Forwards the listener unchanged to BaseActivity's setRetrieveImageListener.
     */
    public void setRetrieveImagePath(@NonNull RetrieveImageListener listener) {
        setRetrieveImageListener(listener);
    }

    @Override
    public int getLayoutId() {
        // The layout must hold the toolbar, the save button and the
        // register_card_personal_fragment that this class and its binding look up.
        return R.layout.activity_register_personal;
    }
}
