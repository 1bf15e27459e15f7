/*
 * Lets the user exchange cards with a contact passed in the "contact" extra. On create it reads
 * that contact and asks the presenter for cards by the contact's user id and card ids. A result
 * fills a selectable list and reveals the header and exchange button, while a lookup failure
 * closes the screen. Pressing exchange with at least one card selected opens a dialog of the cards
 * returned by fetchUserCardsLocal. Choosing there sends both sets of card ids to the presenter,
 * and a success shows a toast and closes the screen.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.chat.presenter.ExchangeCardsPresenter;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardSelectorDialog;
import br.com.fenlerel.sbc.presentation.profile.view.adapter.CardSelectableRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCardsActivity extends BaseActivity<ExchangeCardsPresenter> implements ExchangeCardsView {

    /**
     * Must match the key ContactExchangeListActivity uses when it returns the chosen contact.
     */
    private static final String CONTACT_EXCHANGE = "contact";
    private SimpleUser mSimpleUser;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.list)
    protected RecyclerView mCardList;

    @BindView(R.id.register_description)
    protected TextView mHeader;

    @BindView(R.id.register_xchange)
    protected Button mChangeCard;

    private CardSelectableRecyclerAdapter mAdapter;

    @Override
    @NonNull
    protected ExchangeCardsPresenter createPresenter(@NonNull Context context) {
        return new ExchangeCardsPresenter(this);
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extractExtra();
        setupToolbar();
        setupRecyclerView();

        // finish() in extractExtra only schedules the close and onCreate keeps running, so this
        // return is what stops a lookup with a null contact.
        if (mSimpleUser == null)
            return;

        mPresenter.findUserById(mSimpleUser.getUserId(), mSimpleUser.getCardIdList());
    }

    private void extractExtra() {
        // Null when the extra is absent. A value of another type fails the cast here.
        mSimpleUser = (SimpleUser) getIntent().getSerializableExtra(CONTACT_EXCHANGE);
        if (mSimpleUser == null)
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_cards_by_chat;
    }

    protected void setupToolbar() {
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.chat_exchange_cards_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupRecyclerView() {
        mAdapter = new CardSelectableRecyclerAdapter();
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mCardList.setLayoutManager(layout);
        mCardList.setAdapter(mAdapter);
        // Row clicks do nothing here. Selection is read later through getSelectedCards when the
        // exchange button is pressed.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View itemView, @NonNull Object data) {
            }
        });
    }

    @OnClick(R.id.register_xchange)
    protected void onXChangeCards() {
        // With nothing selected the button does nothing and shows no message.
        List<Card> cards = mAdapter.getSelectedCards();
        if (!cards.isEmpty())
            selectUserCards(cards);
    }

    private void selectUserCards(final List<Card> myCardsListSelected) {
        List<Card> allCards = mPresenter.fetchUserCardsLocal();
        CardSelectorDialog dialog = CardSelectorDialog.newInstance(allCards);
        dialog.show(getSupportFragmentManager(), CardSelectorDialog.class.getSimpleName());
        dialog.setOnSelectedListener(new CardSelectorDialog.OnSelectedListener() {
            @Override
            public void onSelectedListener(@NonNull List<Card> cards) {
                // Ids of the cards picked in the dialog go as the first argument.
                List<Integer> contactCards = new ArrayList<Integer>();
                for (Card card : cards)
                    contactCards.add(card.getId());

                // Ids of the cards selected in the list, captured before the dialog opened, go as
                // the second argument.
                List<Integer> myCards = new ArrayList<Integer>();
                for (Card card : myCardsListSelected)
                    myCards.add(card.getId());

                mPresenter.addContactCardsRemote(contactCards, myCards, AddContactType.EMAIL);
            }
        });
        // Cancelling does nothing, so the screen stays open with the list selection unchanged and
        // the user can try again.
        dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }
        );
    }

    @Override
    public void showContactAddCardsSuccess() {
        Toast.makeText(getContext(), R.string.home_contact_add_success, Toast.LENGTH_SHORT).show();
        // The screen closes once the cards are added, ending the exchange.
        finish();
    }

    @Override
    public void showFindUsersByIdSuccess(@NonNull List<Card> cardList) {
        mAdapter.setData(cardList);
        mHeader.setVisibility(View.VISIBLE);
        mChangeCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFindUserByIdError() {
        // A failed lookup closes the screen without any message.
        finish();
    }

    @Override
    public void showConnectionError() {
        // Only a toast is shown for a connection error. The screen stays open.
        Toast.makeText(this, R.string.error_connection_search, Toast.LENGTH_SHORT).show();
    }
}
