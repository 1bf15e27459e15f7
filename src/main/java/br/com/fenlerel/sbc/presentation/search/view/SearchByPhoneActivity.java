/*
 * Lets the user look up other users' cards by phone number and add them as contacts, using a
 * presenter that reports back through the SearchByPhoneView methods. onCreate sets up the toolbar
 * and list, then opens the phone-entry dialog, whose confirm sends the number and dial code to
 * findUserByPhone. Found cards fill the list and reveal the header and exchange button, while
 * errors show the empty container, whose retry button reopens the same dialog. The exchange button
 * pairs the selected results with the user's own cards, chosen in a selector, and sends both id
 * lists to the presenter. A successful add leads into the classification dialog, and either of its
 * buttons finishes the activity.
 */
package br.com.fenlerel.sbc.presentation.search.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardClassificationDialog;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardSelectorDialog;
import br.com.fenlerel.sbc.presentation.profile.view.adapter.CardSelectableRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.search.presenter.SearchByPhonePresenter;
import br.com.fenlerel.sbc.presentation.search.view.dialog.DialogSearchPhone;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SearchByPhoneActivity extends BaseActivity<SearchByPhonePresenter> implements SearchByPhoneView {
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.list) protected RecyclerView mSearchList;
    @BindView(R.id.register_description) protected TextView mHeader;
    @BindView(R.id.register_xchange) protected Button mChangeCard;
    @BindView(R.id.search_empty_text) protected TextView mSearchEmptyText;
    @BindView(R.id.search_try_again_button) protected Button mSearchTryAgainButton;
    @BindView(R.id.search_empty_container) protected LinearLayout mSearchEmptyContainer;

    /**
     * Holds the search results and tracks which result cards are ticked; the exchange button and
     * the classification lookup both read it.
     */
    private CardSelectableRecyclerAdapter   mAdapter;
    /**
     * Created once in onCreate and kept so the retry button can show the same instance again.
     */
    private DialogSearchPhone               mDialog;
    /**
     * Kept in a field so its own listener callbacks can dismiss it.
     */
    private CardClassificationDialog        mClassificationDialog;

    @NonNull
    @Override
    protected SearchByPhonePresenter createPresenter(@NonNull Context context) {
        // The presenter receives this activity as its view, so its results arrive through the
        // SearchByPhoneView methods below.
        return new SearchByPhonePresenter(this);
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    //Initialization methods

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupRecyclerView();
        // The prompt opens at once, so the list stays empty and the header and exchange button
        // stay in their layout state until a search succeeds.
        startSearchByPhoneDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar closes the screen rather than navigating to a
            // parent.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void startSearchByPhoneDialog() {
        // Confirm passes the unmasked number and dial code straight to the presenter; the dialog
        // dismisses itself after the callback.
        mDialog = new DialogSearchPhone(this, R.style.FullHeightDialog, new DialogSearchPhone.DialogListener() {
            @Override
            public void onConfirmClickListener(@NonNull String number, @NonNull String ddi) {
                mPresenter.findUserByPhone(number, ddi);
            }
        });

        mDialog.show();
    }

    //View methods

    protected void setupToolbar() {
        // With no toolbar in the layout, no action bar is set and the up arrow is not shown.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.search_by_phone_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupRecyclerView() {
        mAdapter = new CardSelectableRecyclerAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayout.VERTICAL);
        mSearchList.setLayoutManager(manager);
        mSearchList.setAdapter(mAdapter);

        // Taps trigger no action; selection is read later through getSelectedCards when the
        // exchange button is pressed.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object item) {
                /* do nothing */
            }
        });
    }

    @OnClick(R.id.register_xchange) protected void onXChangeCards() {
        List<Card> myCardsListSelected = mAdapter.getSelectedCards();

        // With no result selected the button does nothing; the selected cards become the origin
        // list of the exchange.
        if (!myCardsListSelected.isEmpty()) {
            selectUserCards(myCardsListSelected);
        }
    }

    private void selectUserCards(final List<Card> myCardsListSelected) {
        // The selector offers the user's own cards as the presenter fetches them locally; its
        // listeners are attached right after it is shown.
        final CardSelectorDialog dialog = CardSelectorDialog.newInstance(mPresenter.fetchUserCardsLocal());
        dialog.show(getSupportFragmentManager(), CardSelectorDialog.class.getSimpleName());
        dialog.setOnSelectedListener(new CardSelectorDialog.OnSelectedListener() {
            @Override
            public void onSelectedListener(@NonNull List<Card> cardList) {
                // Only ids reach the presenter: destination holds the user's cards picked in the
                // selector, origin the selected search results. Example: picking own cards 7 and 9
                // against found card 42 sends [7, 9] and [42] with BY_PHONE.
                List<Integer> destinationList = new ArrayList<Integer>();
                for (Card card : cardList) {
                    destinationList.add(card.getId());
                }

                List<Integer> originList = new ArrayList<Integer>();
                for (Card card : myCardsListSelected) {
                    originList.add(card.getId());
                }

                mPresenter.addUserCardsRemote(destinationList, originList, AddContactType.BY_PHONE);
            }
        });

        // Cancel triggers no action here, and the selection in the result list is left as it was.
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* do nothing */
            }
        });
    }

    /**
     * Opened after a contact add succeeds; idCard identifies the result card that was added.
     */
    private void showClassificationDialog(final Integer idCard) {
        mClassificationDialog = new CardClassificationDialog(this, 0, "", new CardClassificationDialog.DialogListener() {
            @Override
            public void onConfirmClickListener(@NonNull ContactClassificationType type, @NonNull String note) {
                // Finds the result card whose id matches idCard and classifies its owner with the
                // chosen type value and note; the loop stops at the first match, and with no match
                // nothing is classified but the screen still closes.
                if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
                    for (Card data : mAdapter.getData()) {
                        if (data.getId() == idCard) {
                            mPresenter.classifyContact(data.getUserId(), type.getValue(), note);
                            break;
                        }
                    }
                }

                // Confirm and close both end the whole search screen, so one add completes the
                // flow.
                mClassificationDialog.dismiss();
                finish();
            }

            @Override
            public void onCloseClickListener() {
                mClassificationDialog.dismiss();
                finish();
            }
        });

        mClassificationDialog.show();
    }

    //SearchByPhoneView methods

    @Override
    public void showFindUserByPhoneSuccess(@NonNull List<Card> cards) {
        // Hides any earlier empty state so a successful retry replaces it; the header and exchange
        // button appear only once there are results to act on.
        mSearchEmptyContainer.setVisibility(View.GONE);
        mAdapter.setData(cards);
        mHeader.setVisibility(View.VISIBLE);
        mChangeCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFindUserByPhoneError() {
        // Shows the empty container with its message and retry label; the list data from an
        // earlier search is left in the adapter.
        mSearchEmptyContainer.setVisibility(View.VISIBLE);
        mSearchEmptyText.setText(R.string.search_by_email_empty_state_text);
        mSearchTryAgainButton.setText(R.string.search_by_email_try_again_button_text);
    }

    @Override
    public void showContactAddSuccess(Integer idCard) {
        Toast.makeText(getContext(), R.string.home_contact_add_success, Toast.LENGTH_SHORT).show();
        // The classification dialog follows straight after the toast, receiving the added card's
        // id.
        showClassificationDialog(idCard);
    }

    @Override
    public void showEmptyState() {
        // Unlike the error path, this reveals the container without setting its texts.
        mSearchEmptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, R.string.error_connection_search, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.search_try_again_button) public void onClick() {
        // Reshows the dialog built in onCreate rather than building a new one.
        mDialog.show();
    }
}
