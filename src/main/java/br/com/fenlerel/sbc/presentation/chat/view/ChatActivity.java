/*
 * Shows a one-to-one chat screen: the intent extras name the other person and the chat hash, the
 * presenter is built with that hash, and setup then asks the presenter for the receiver's push
 * token, the logged user's card and the logged user's id. Typed text and contacts picked in
 * ContactExchangeListActivity are both packed into a Message with sender, receiver and a timestamp
 * and passed to the presenter's sendMessage together with the stored token. The presenter reports
 * back through the ChatView methods, which append messages, store the token or show error toasts.
 * The lifecycle hooks tell the presenter whether this chat is in front and with whom, and
 * onDestroy also stops the presenter's listener.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.firebase.database.Message;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.chat.presenter.ChatPresenter;
import br.com.fenlerel.sbc.presentation.chat.view.adapter.ChatMessagesRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardSelectorDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatView {

    /**
     * Request code given to startActivityForResult in sendAttach and compared in onActivityResult,
     * so both must use this same value.
     */
    private static final int CONTACT_EXCHANGE_ACTIVITY_RESULT_CODE = 0;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.chat_image)
    protected ImageView mChatImage;
    @BindView(R.id.chat_send)
    protected ImageView mChatSend;
    @BindView(R.id.chat_contact_name)
    protected TextView mChatName;
    @BindView(R.id.chat_company_name)
    protected TextView mChatUserCompany;
    @BindView(R.id.recycler_chat_message_area)
    protected RecyclerView mChatRecyclerView;
    /**
     * Bound as a TextView; its text is read in sendMessage and watched by setupChatTextWatcher to
     * enable or disable the send button.
     */
    @BindView(R.id.chat_message_edit)
    protected TextView mChatMessage;

    //Cards
    protected Card mLoggedUserPersonalCard;

    //Chat adapter
    protected ChatMessagesRecyclerAdapter mChatMessagesRecyclerAdapter;

    //User data
    protected String mReceiverId;
    protected String mReceiverPhotoPath;
    protected String mReceiverName;
    protected String mReceiverCompany;
    /**
     * Holds whatever the last token callback stored, or null if neither callback has run yet; both
     * send paths pass it unchanged to the presenter.
     */
    protected String mReceiverFirebaseToken;
    /**
     * Read from the intent in extractExtra and never normalized, so a missing extra leaves it null
     * when createPresenter uses it.
     */
    protected String mHashChat;

    //Contact
    private static final String CONTACT_EXCHANGE = "contact";

    @NonNull
    @Override
    protected ChatPresenter createPresenter(@NonNull final Context context) {
        // The presenter gets mHashChat as it stands at this moment, which is why extractExtra runs
        // before the base onCreate.
        return new ChatPresenter(this, mHashChat);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        //extras are read first because the presenter needs the chat hash
        extractExtra();
        // Every setup step below reads mPresenter or a bound view, so they all run after the base
        // onCreate.
        super.onCreate(savedInstanceState);
        // The result arrives later through setUserFirebaseToken or setUserFirebaseTokenError,
        // which fill mReceiverFirebaseToken.
        getReceiverFirebaseToken();
        setupChatTextWatcher();
        setupToolbar();
        // Must run before any send, because sendMessage and onActivityResult read the name from
        // this card.
        getPersonalData();
        setupChatRecyclerView();
    }

    @Override
    public void onResume() {
        // Registers this chat as open and names its partner, then clears both in onPause.
        setChatActivityStatus(true);
        setChatTo(mReceiverId);
        super.onResume();
    }

    @Override
    public void onPause() {
        setChatActivityStatus(false);
        setChatTo("");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the presenter's listener first, then repeats the state and partner reset done in
        // onPause before the base teardown.
        mPresenter.destroyListener();
        setChatActivityStatus(false);
        setChatTo("");
        super.onDestroy();
    }

    private void setChatActivityStatus(final boolean status) {
        mPresenter.setChatActivityState(status);
    }

    private void setChatTo(final String personId) {
        mPresenter.setChatTo(personId);
    }

    private void getPersonalData() {
        mLoggedUserPersonalCard = mPresenter.getLoggedUserCard();
    }

    /**
     * Reads the same five keys that ChatListActivity.showUserChat puts on the intent; a blank
     * value is treated like a missing one.
     */
    private void extractExtra() {
        //Retrieve data
        mReceiverId = getIntent().getStringExtra("chatUserId");
        mReceiverPhotoPath = getIntent().getStringExtra("chatUserPhoto");
        mReceiverName = getIntent().getStringExtra("chatUserName");
        mReceiverCompany = getIntent().getStringExtra("chatUserCompany");
        mHashChat = getIntent().getStringExtra("hashCodeChat");
        //null / blank strings become empty; a missing id or name closes the screen
        if (mReceiverId == null || mReceiverId.trim().isEmpty()) {
            mReceiverId = "";
            finish();
        }
        if (mReceiverName == null || mReceiverName.trim().isEmpty()) {
            mReceiverName = "";
            finish();
        }
        if (mReceiverCompany == null || mReceiverCompany.trim().isEmpty()) {
            mReceiverCompany = "";
        }
        // An empty path makes setupToolbar set the placeholder directly instead of asking Picasso
        // to load it.
        if (mReceiverPhotoPath == null || mReceiverPhotoPath.trim().isEmpty()) {
            mReceiverPhotoPath = "";
        }
    }

    private void getReceiverFirebaseToken() {
        mPresenter.getReceiverToken(mReceiverId);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mChatName.setText(mReceiverName);
        mChatUserCompany.setText(mReceiverCompany);
        // Example: a photo extra of three spaces is turned into an empty string by extractExtra,
        // so the else branch runs and Picasso is not called.
        if (!mReceiverPhotoPath.isEmpty()) {
            // Picasso shows the placeholder while the remote image loads.
            Picasso.with(this)
                    .load(mReceiverPhotoPath)
                    .placeholder(R.drawable.img_placeholder_user)
                    .into(mChatImage);
        } else {
            mChatImage.setImageResource(R.drawable.img_placeholder_user);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before closing so it does not stay open over the previous
            // screen.
            Util.hideKey(mChatMessage, this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupChatRecyclerView() {
        // The adapter is built with the logged user's id, so this must come after the presenter
        // exists.
        mChatMessagesRecyclerAdapter = new ChatMessagesRecyclerAdapter(mPresenter.getLoggedUserId());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short list against the bottom, near the input field, while
        // reverse layout stays off so items appear top to bottom in the order addEntity appends
        // them.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(false);
        mChatRecyclerView.setLayoutManager(linearLayoutManager);
        mChatRecyclerView.setAdapter(mChatMessagesRecyclerAdapter);
        // The tapped object is cast to SimpleUser; its card ids are checked against the saved
        // contacts, and either the card picker opens or a toast says they are already saved.
        mChatMessagesRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object object) {
                SimpleUser simpleUser = (SimpleUser) object;
                //check if contact cards exists in contact list
                boolean alreadyExists = mPresenter.checkContactCardsAlreadyExists(simpleUser.getUserId(), simpleUser.getCardIdList());
                if (!alreadyExists) {
                    selectUserCards(simpleUser.getCardIdList());
                } else {
                    showContactAddCardsAlreadyExists();
                }
            }
        });
    }

    /**
     * Lets the logged user pick which of his cards to share and sends the add contact request
     *
     * @param myCardsListSelected card ids of the contact shared in the chat
     */
    private void selectUserCards(@NonNull final List<Integer> myCardsListSelected) {
        // The dialog lists the logged user's locally stored cards to pick from.
        final List<Card> cardList = mPresenter.fetchUserCardsLocal();
        final CardSelectorDialog cardSelectorDialog = CardSelectorDialog.newInstance(cardList);
        cardSelectorDialog.show(getSupportFragmentManager(), CardSelectorDialog.class.getSimpleName());
        // The listener is attached after show(); on confirm, each chosen card is reduced to its id
        // before the request is sent.
        cardSelectorDialog.setOnSelectedListener(new CardSelectorDialog.OnSelectedListener() {
            @Override
            public void onSelectedListener(@NonNull final List<Card> usersCardSelectedList) {
                final List<Integer> usersCardIdList = new ArrayList<>();
                for (final Card card : usersCardSelectedList) {
                    usersCardIdList.add(card.getId());
                }
                //send add contact request
                mPresenter.addContactCardsRemote(usersCardIdList, myCardsListSelected, AddContactType.EMAIL);
            }
        });
    }

    @Override
    public void showChatSuccess(@NonNull final Message userMessage) {
        // Each message from the presenter is appended, the list is made visible, and the view
        // scrolls to the last index, e.g. position 4 when the adapter holds 5 items.
        mChatMessagesRecyclerAdapter.addEntity(userMessage);
        mChatRecyclerView.setVisibility(View.VISIBLE);
        mChatRecyclerView.smoothScrollToPosition(mChatMessagesRecyclerAdapter.getItemCount() - 1);
    }

    @Override
    public void showContactAddCardsSuccess() {
        Toast.makeText(getContext(), R.string.home_contact_add_success, Toast.LENGTH_SHORT).show();
    }

    private void showContactAddCardsAlreadyExists() {
        Toast.makeText(getContext(), R.string.home_contact_add_aleready_exists, Toast.LENGTH_SHORT).show();
    }

    /**
     * Chat send action.
     */
    @OnClick(R.id.chat_send)
    protected void sendMessage() {
        // The untrimmed text is sent, so leading and trailing spaces are kept; the watcher already
        // keeps the button disabled for whitespace-only input.
        final String sendMessageText = mChatMessage.getText().toString();
        //Validations
        if (sendMessageText == null || sendMessageText.equals("")) {
            return;
        }
        //clear edit message
        mChatMessage.setText("");
        //create new message
        final Message userMessage = new Message();
        //sender data
        userMessage.setSenderId(mPresenter.getLoggedUserId());
        // Uses the card loaded by getPersonalData during onCreate.
        userMessage.setSenderName(mLoggedUserPersonalCard.getName());
        //receiver data
        userMessage.setReceiverId(Integer.parseInt(mReceiverId));
        userMessage.setReceiverName(mReceiverName);
        //message data
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm");
        // Format is day, month and four-digit year, a literal T, then 24-hour hours and minutes in
        // the device's default time zone, with no seconds or zone.
        userMessage.setDateStr(dateFormat.format(new Date()));
        userMessage.setText(sendMessageText);
        //text message
        userMessage.setType(1);
        // Type 1 marks a text message; the token is whatever the token callbacks last stored.
        mPresenter.sendMessage(userMessage, mReceiverFirebaseToken);
    }

    /**
     * open contact list view for attach action
     */
    @OnClick(R.id.chat_attach)
    protected void sendAttach() {
        final Intent openContactList = new Intent(this, ContactExchangeListActivity.class);
        // The result comes back in onActivityResult under CONTACT_EXCHANGE_ACTIVITY_RESULT_CODE.
        startActivityForResult(openContactList, CONTACT_EXCHANGE_ACTIVITY_RESULT_CODE);
    }

    /**
     * Sends the contact picked in the contact list as a chat message
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK such as a cancel, is ignored.
        if (requestCode == CONTACT_EXCHANGE_ACTIVITY_RESULT_CODE && resultCode == RESULT_OK) {
            // The picked contact arrives as a Serializable extra under the CONTACT_EXCHANGE key.
            final SimpleUser simpleUser = (SimpleUser) data.getSerializableExtra(CONTACT_EXCHANGE);
            //create new message
            final Message userMessage = new Message();
            //sender data
            userMessage.setSenderId(mPresenter.getLoggedUserId());
            userMessage.setSenderName(mLoggedUserPersonalCard.getName());
            //receiver data
            userMessage.setReceiverId(Integer.parseInt(mReceiverId));
            userMessage.setReceiverName(mReceiverName);
            //message data
            @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm");
            // Same timestamp format as sendMessage, so text and contact messages carry dates that
            // sort and display alike.
            userMessage.setDateStr(dateFormat.format(new Date()));
            //data contact to send
            userMessage.setSimpleUser(simpleUser);
            //contact message
            userMessage.setType(2);
            // Type 2 marks a contact message; it carries the SimpleUser and no text.
            mPresenter.sendMessage(userMessage, mReceiverFirebaseToken);
        }
    }

    private void setupChatTextWatcher() {
        // The button starts disabled, and afterTextChanged switches it on each edit of the field.
        mChatSend.setEnabled(false);
        mChatMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Trimming means input such as two spaces keeps the button disabled, and the
                // setText("") after a send disables it again.
                final String number = mChatMessage.getText().toString().trim();
                if (number.isEmpty()) {
                    mChatSend.setEnabled(false);
                } else {
                    mChatSend.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void showSendSuccess() {
        // Clearing the field here also fires the watcher, which disables the send button.
        mChatMessage.setText("");
    }

    @Override
    public void showSendError() {
        Toast.makeText(this, R.string.chat_send_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGetMessagesError() {
        Toast.makeText(this, R.string.chat_get_messages_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserFirebaseToken(final String firebaseToken) {
        mReceiverFirebaseToken = firebaseToken;
    }

    @Override
    public void setUserFirebaseTokenError() {
        // A failed lookup stores an empty string, so later sends pass an empty token rather than
        // null.
        mReceiverFirebaseToken = "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }
}
