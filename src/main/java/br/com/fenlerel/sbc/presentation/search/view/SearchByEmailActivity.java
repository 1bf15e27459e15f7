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
import br.com.fenlerel.sbc.presentation.search.presenter.SearchByEmailActivityPresenter;
import br.com.fenlerel.sbc.presentation.search.view.dialog.DialogSearchEmail;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a search-by-email flow. On start it opens an email dialog, passes the address to the
 * presenter and lists the cards found in a selectable list. Tapping the exchange button with at
 * least one found card selected opens a picker of the user's own cards, and both id lists go to
 * the presenter to be linked. On success a toast appears and a classification dialog opens for the
 * first selected found card; confirming or closing that dialog ends the activity. The presenter
 * calls back through SearchByEmailView, and the try-again button reopens the same email dialog.
 */
public class SearchByEmailActivity extends BaseActivity<SearchByEmailActivityPresenter> implements SearchByEmailView {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.list)
    protected RecyclerView mSearchList;
    @BindView(R.id.register_description)
    protected TextView mHeader;
    @BindView(R.id.register_xchange)
    protected Button mChangeCard;
    @BindView(R.id.search_empty_text)
    protected TextView mSearchEmptyText;
    @BindView(R.id.search_try_again_button)
    protected Button mSearchTryAgainButton;
    @BindView(R.id.search_empty_container)
    protected LinearLayout mSearchEmptyContainer;

    /**
     * Kept so the try-again button can show the same dialog again instead of building a new one.
     */
    private DialogSearchEmail mDialog;
    private CardSelectableRecyclerAdapter mAdapter;
    /**
     * Held in a field because its own listener dismisses it.
     */
    private CardClassificationDialog mClassificationDialog;

    @NonNull
    @Override
    protected SearchByEmailActivityPresenter createPresenter(@NonNull Context context) {
        return new SearchByEmailActivityPresenter(this);
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupRecyclerView();
        // Toolbar and list setup run before the dialog opens, so the adapter exists by the time a
        // search result arrives.
        startSearchByEmailDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow enabled in setupToolbar closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startSearchByEmailDialog() {
        mDialog = new DialogSearchEmail(this, R.style.FullHeightDialog, new DialogSearchEmail.DialogListener() {
            @Override
            public void onConfirmClickListener(@NonNull String email) {
                mPresenter.findUserByEmail(email);
            }
        });
        mDialog.show();
    }

    protected void setupToolbar() {
        // Skips all toolbar setup if the field is null. When it runs, setSupportActionBar makes
        // getSupportActionBar non-null for the call after it.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.search_by_email_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupRecyclerView() {
        mAdapter = new CardSelectableRecyclerAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchList.setLayoutManager(layoutManager);
        mSearchList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object object) {
            }
        });
    }

    @OnClick(R.id.register_xchange)
    protected void onXChangeCards() {
        // Nothing happens when no found card is selected.
        List<Card> myCardsListSelected = mAdapter.getSelectedCards();
        if (!myCardsListSelected.isEmpty()) {
            selectUserCards(myCardsListSelected);
        }
    }

    private void selectUserCards(final List<Card> myCardsListSelected) {
        // The picker lists the user's own cards, read from the local session.
        final CardSelectorDialog userCardSelectorDialog = CardSelectorDialog.newInstance(mPresenter.fetchUserCardsLocal());
        userCardSelectorDialog.show(getSupportFragmentManager(), CardSelectorDialog.class.getSimpleName());
        userCardSelectorDialog.setOnSelectedListener(new CardSelectorDialog.OnSelectedListener() {
            @Override
            public void onSelectedListener(@NonNull List<Card> selectedCardsUser) {
                // Converts both selections to ids, passing the user's own ids first and the found
                // cards' ids second. For example, own cards 3 and 4 with found card 9 selected
                // give userCards [3, 4] and contactsCards [9], and showContactAddCardsSuccess
                // later receives 9.
                List<Integer> userCards = new ArrayList<>();
                for (Card selectedCard : selectedCardsUser) {
                    userCards.add(selectedCard.getId());
                }

                List<Integer> contactsCards = new ArrayList<>();
                for (Card selectedCard : myCardsListSelected) {
                    contactsCards.add(selectedCard.getId());
                }
                mPresenter.addContactCardsRemote(userCards, contactsCards, AddContactType.EMAIL);
            }
        });

        userCardSelectorDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Looks up the card whose id equals idCard among the listed search results, then classifies it
     * by that card's user id rather than its card id. Only the first match is used, and if none
     * matches nothing is sent. Confirm and close both dismiss the dialog and finish the activity,
     * so classification is the last step on this screen.
     */
    private void showClassificationDialog(final Integer idCard) {
        mClassificationDialog = new CardClassificationDialog(
                this,
                0, "", new CardClassificationDialog.DialogListener() {
            @Override
            public void onConfirmClickListener(@NonNull ContactClassificationType contactClassificationType, @NonNull String description) {
                if(mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
                    for(Card card : mAdapter.getData()){
                        if(card.getId() == idCard){
                            mPresenter.classifyContact(card.getUserId(), contactClassificationType.getValue(), description);
                            break;
                        }
                    }
                }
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

    @Override
    public void showContactAddCardsSuccess(Integer cardId) {
        Toast.makeText(getContext(), R.string.home_contact_add_success, Toast.LENGTH_SHORT).show();
		showClassificationDialog(cardId);
    }

    @Override
    public void showFindUserByNumberSuccess(@NonNull List<Card> cards) {
        // Hides any earlier empty or error state before filling the list, then reveals the header
        // and the exchange button that works on the selected results.
        mSearchEmptyContainer.setVisibility(View.GONE);
        mAdapter.setData(cards);
        mHeader.setVisibility(View.VISIBLE);
        mChangeCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFindUserByNumberError() {
        // Reuses the empty container for errors and gives its button a try-again label.
        mSearchEmptyContainer.setVisibility(View.VISIBLE);
        mSearchEmptyText.setText(R.string.search_by_email_empty_state_text);
        (mSearchTryAgainButton).setText(R.string.search_by_email_try_again_button_text);
    }

    @Override
    public void showEmptyState(String email) {
        // The email is formatted into the same message for both the inline text and the toast.
        mSearchEmptyText.setText(getString(R.string.empty_state_search_email_not_found, email));
        Toast.makeText(this, getString(R.string.empty_state_search_email_not_found, email), Toast.LENGTH_SHORT).show();
        mSearchEmptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, R.string.error_connection_search, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_email;
    }

    @OnClick(R.id.search_try_again_button)
    public void onClick() {
        // Reopens the dialog created in onCreate so the search can be retried with another
        // address.
        mDialog.show();
    }
}
