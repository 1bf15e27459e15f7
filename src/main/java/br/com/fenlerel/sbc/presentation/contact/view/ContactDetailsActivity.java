/*
 * Shows one contact's details. On each resume it reads the user id from the launching intent,
 * builds a bare User, refreshes the favourite icon and asks the presenter for the contact's cards
 * and chat notification count. The presenter answers through the ContactDetailsView callbacks,
 * which fill the card list, picture, name, classification badge, note and chat badge. The phone,
 * email, chat and contacts-export actions read the cards that fetchUserSuccess stored on mUser and
 * in the adapter. The menu can hand the first card to the system contacts editor, open the
 * classification dialog or ask to remove the contact.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardExchange;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.chat.view.ChatActivity;
import br.com.fenlerel.sbc.presentation.contact.presenter.ContactDetailsPresenter;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardClassificationDialog;
import br.com.fenlerel.sbc.presentation.profile.view.adapter.CardRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ContactDetailsActivity extends BaseActivity<ContactDetailsPresenter> implements ContactDetailsView {

    /**
     * Intent extra keys. KEY_USER_ID is required and must be positive, or onResume closes the
     * screen. KEY_USER_IMAGE and KEY_USER_NAME are only read: for the header, for the chat screen
     * and for the remove dialog text.
     */
    public static final String KEY_USER_IMAGE = "KEY_USER_IMAGE";
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_USER_ID = "KEY_USER_ID";

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.image_background)
    protected ImageView mImageBackground;
    @BindView(R.id.user_details_picture)
    protected RoundedImageView mUserPicture;
    @BindView(R.id.user_name)
    protected TextView mUserName;
    @BindView(R.id.profile_phone)
    protected LinearLayout mProfilePhone;
    @BindView(R.id.profile_email)
    protected LinearLayout mProfileEmail;
    @BindView(R.id.profile_chat)
    protected LinearLayout mProfile_chat;
    @BindView(R.id.chat_notification_badge)
    protected TextView mChatNotificationBadge;
    @BindView(R.id.classification_contact_container)
    protected LinearLayout mClassificationContainer;
    @BindView(R.id.contact_classification_badge)
    protected TextView mContactClassificationBadge;
    @BindView(R.id.list)
    protected RecyclerView mUserCards;
    @BindView(R.id.profile_favorite_icon)
    protected ImageView mProfileFavoriteIcon;
    @BindView(R.id.profile_favorite_text)
    protected TextView mProfileFavoriteText;

    @BindView(R.id.note_container)
    protected LinearLayout mNoteContainer;

    @BindView(R.id.note_text_view)
    protected TextView mNote;

    /**
     * Rebuilt on every onResume with only the id set. fetchUserSuccess fills its cards and email,
     * and the contacts export, chat and classification handlers read them.
     */
    private User mUser;
    private CardRecyclerAdapter mAdapter;
    /**
     * Id taken from the intent. Every presenter call uses it, and so does the chat key.
     */
    private Integer mCurrentUserId;
    /**
     * Favourite state as last read from the presenter by setupFavoriteUser. It decides whether a
     * tap on the favourite section adds or removes.
     */
    private boolean isFavoriteUser = false;
    /**
     * Kept in a field so the dialog's own listener callbacks can dismiss it.
     */
    private CardClassificationDialog mClassificationDialog;
    /**
     * Exchange whose classification is on screen. Null means no valid classification is known,
     * which hides the badge and the note. showClassifyContactSuccess also replaces it.
     */
    private CardExchange mCardExchange;
    /**
     * Last personal-type card seen in fetchUserSuccess. Its first email becomes mUser's email.
     */
    private Card mCardPersonal;

    @NonNull
    @Override
    protected ContactDetailsPresenter createPresenter(@NonNull Context context) {
        // The presenter gets this activity as its view, so its results come back through the
        // ContactDetailsView methods below.
        return new ContactDetailsPresenter(this);
    }


    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection is checked only once, at creation. If offline, the chat section is
        // hidden, and nothing in this class shows it again.
        testConnection();
        setupActionBar();
        setupListView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading happens here rather than in onCreate, so coming back from the chat, contacts or
        // card screens refetches the cards and the chat count. A missing extra closes the screen.
        // So does a stored id of zero or less.
        if (getIntent().hasExtra(KEY_USER_ID)) {
            mCurrentUserId = getIntent().getIntExtra(KEY_USER_ID, 0);

            if (mCurrentUserId > 0) {
                // A fresh User drops the cards of an earlier load until fetchUserSuccess runs
                // again.
                mUser = new User();
                mUser.setId(mCurrentUserId);

                // Must come after mCurrentUserId is set, because setupFavoriteUser reads it.
                setupFavoriteUser();

                mPresenter.fetchContact(mCurrentUserId);
                mPresenter.loadChatNotifications(this, mCurrentUserId);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow enabled in setupActionBar just closes this screen.
            case android.R.id.home:
                this.finish();
                return true;

            case R.id.action_add_user_to_contacts:
                startAndroidContacts();
                return true;

            case R.id.action_user_classification:
                showClassificationDialog();
                return true;

            case R.id.action_user_remove:
                requestRemoveContact();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    private void testConnection() {
        // When offline, only the chat entry is hidden. The other sections stay visible.
        if (!Util.checkConnectionInternet(this)) {
            mProfile_chat.setVisibility(View.GONE);
        }
    }

    private void startAndroidContacts() {
        // Insert-or-edit lets the user pick an existing system contact or create a new one,
        // prefilled from the contact's first card.
        Intent addContactIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);

        // Sets the MIME type to match the Contacts Provider
        addContactIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

        // Plain string extra asking the contacts app to return here once the contact is saved.
        addContactIntent.putExtra("finishActivityOnSaveCompleted", true);

        // Only the first card is used. With no cards, or a null first card, nothing is launched
        // and the menu item does nothing.
        if (mUser.getCards() != null && !mUser.getCards().isEmpty() && mUser.getCards().get(0) != null) {
            Card card = mUser.getCards().get(0);

            addContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, card.getName());

            // Only the first email and the first phone of that card are copied, and the phone is
            // tagged as the main number.
            if (!card.getEmailList().isEmpty()) {
                addContactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, card.getEmailList().get(0).getEmail());
            }

            if (!card.getPhoneList().isEmpty()) {
                addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, card.getPhoneList().get(0).getPhoneNumber());
                addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MAIN);
            }

            startActivity(addContactIntent);
        }
    }

    private void setupFavoriteUser() {
        // The state is re-read from the presenter rather than flipped locally, so the flag and
        // icon match what the presenter holds after an add or remove. The icon shows what a tap
        // would do: remove when already a favourite, add otherwise.
        isFavoriteUser = mPresenter.isFavorite(mCurrentUserId);

        if (isFavoriteUser) {
            mProfileFavoriteIcon.setImageResource(R.drawable.ic_favorite_remove);
        } else {
            mProfileFavoriteIcon.setImageResource(R.drawable.ic_favorite_add);
        }
    }

    /**
     * Default configuration for ActionBar.
     */
    protected void setupActionBar() {

        // Without a toolbar no action bar is set, and the up arrow and title do not appear.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.user_details_title);

            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Default configuration for RecyclerView.
     */
    private void setupListView() {
        mAdapter = new CardRecyclerAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserCards.setLayoutManager(linearLayoutManager);
        mUserCards.setAdapter(mAdapter);
        // Nested scrolling is off, so the list moves with its enclosing scroll container instead
        // of scrolling on its own.
        mUserCards.setNestedScrollingEnabled(false);

        /*
          Listener for item selection.
         */
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object object) {
                // The adapter hands back the clicked item as an Object. The cast relies on setData
                // having been given Card entries.
                Card card = ((Card) object);
                Intent intent = new Intent(ContactDetailsActivity.this, ContactBusinessDetailActivity.class);
                intent.putExtra("EXTRA_CARD", card);
                startActivity(intent);
            }
        });
    }

    /**
     * Listener for Phone section selection.
     */
    @OnClick(R.id.profile_phone)
    protected void onPhoneClickListener() {
        // With no phones the tap does nothing, with no message, unlike the email section.
        if (!mAdapter.getAllPhones().isEmpty()) {
            ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);
            adapter.addAll(mAdapter.getAllPhones());

            AlertDialog.Builder abuilder = new AlertDialog.Builder(this);
            abuilder.setTitle(R.string.phones_title);

            abuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes the list in the order it was added to the dialog adapter.
                    // getAllPhones is read again here, so it must return the same order.
                    Phone phone = mAdapter.getAllPhones().get(which);
                    String phoneNumber = phone.getPhoneNumber();
                    String ddi = phone.getDdi();
                    // callToPhoneNumber joins the DDI prefix and the number with nothing between
                    // them.
                    callToPhoneNumber(ddi, phoneNumber);
                }
            });

            abuilder.show();
        }
    }

    @OnClick(R.id.profile_favorite)
    protected void onFavoriteClickListener() {
        // Branches on the cached flag. setupFavoriteUser then re-reads the presenter, so the flag
        // and icon flip for the next tap.
        if (isFavoriteUser) {
            mPresenter.removeFavorite(mUser.getId());
            Toast.makeText(this, getString(R.string.contact_removed_favorites), Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.addFavorite(mUser.getId());
            Toast.makeText(this, getString(R.string.contact_added_favorites), Toast.LENGTH_SHORT).show();
        }

        setupFavoriteUser();
    }

    /**
     * Listener for Chat section selection.
     */
    @OnClick(R.id.profile_chat)
    protected void onChatClickListener() {
        Intent intent = new Intent(ContactDetailsActivity.this, ChatActivity.class);
        // The chat screen receives the contact id as a string. The photo and name are forwarded
        // unchanged from this screen's own intent.
        intent.putExtra("chatUserId", mCurrentUserId + "");
        intent.putExtra("chatUserPhoto", getIntent().getStringExtra(KEY_USER_IMAGE));
        intent.putExtra("chatUserName", getIntent().getStringExtra(KEY_USER_NAME));
        intent.putExtra("chatUserCompany", getCompanyName());

        // The chat key puts the smaller id first, so both people get the same key. Logged user 7
        // viewing contact 12, and user 12 viewing contact 7, both get "7-12". Equal ids take the
        // else branch.
        if (mPresenter.getLoggedUserId() < mCurrentUserId) {
            intent.putExtra("hashCodeChat", mPresenter.getLoggedUserId() + "-" + mCurrentUserId);
        } else {
            intent.putExtra("hashCodeChat", mCurrentUserId + "-" + mPresenter.getLoggedUserId());
        }

        startActivity(intent);
    }

    /**
     * Listener for Email section selection.
     */
    @OnClick(R.id.profile_email)
    protected void onEmailClickListener() {
        // Addresses are copied into a CharSequence array for setItems. A tap's index maps back
        // through getAllEmails in the same order.
        if (!mAdapter.getAllEmails().isEmpty()) {
            List<String> mEmails = new ArrayList<>();

            for (Email email : mAdapter.getAllEmails()) {
                mEmails.add(email.getEmail());
            }

            CharSequence[] emails = mEmails.toArray(new CharSequence[mEmails.size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.emails_title);
            builder.setItems(emails, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Email email = mAdapter.getAllEmails().get(which);
                    sendUserEmail(email.getEmail());
                }
            });
            builder.show();
        } else {
            Toast.makeText(this, R.string.user_details_empty_email_message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @OnClick(R.id.classification_contact_container)
    protected void onClassificationBadgeListener() {
        showClassificationDialog();
    }

    /**
     * Returns the company of the first professional card, or an empty string when there is none,
     * so the chat gets "" rather than null. It walks mUser's cards, so it needs a completed fetch.
     */
    private String getCompanyName() {
        for (Card card : mUser.getCards()) {
            if (card.getType().equals(CardType.PROFESSIONAL.getValue())) {
                return card.getCompanyName();
            }
        }
        return "";
    }

    private void sendUserEmail(@NonNull String email) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email. EXTRA_EMAIL takes
        // a String array even for one address.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.user_send_email_subject));
        startActivity(Intent.createChooser(intent, getString(R.string.user_send_email_chooser)));
    }

    /**
     * Launches phone call intent, pass the phone number.
     *
     * @param ddi         {@link String}.
     * @param phoneNumber {@link String}
     */
    protected void callToPhoneNumber(@NonNull String ddi, @NonNull String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // For example, ddi "1" and number "5550100" give "tel:15550100". ACTION_DIAL only opens
        // the dialler with the number filled in; the user still places the call.
        intent.setData(Uri.parse("tel:" + ddi + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showClassificationDialog() {
        // When no classification has been loaded, the dialog receives 0 and an empty note.
        Integer selectedClassification = 0;
        String observation = "";

        if (mCardExchange != null && mCardExchange.getClassification() != null) {
            selectedClassification = mCardExchange.getClassification();
            observation = mCardExchange.getObservation();
        }

        mClassificationDialog = new CardClassificationDialog(ContactDetailsActivity.this, selectedClassification, observation,
                new CardClassificationDialog.DialogListener() {

                    @Override
                    public void onConfirmClickListener(@NonNull ContactClassificationType type, @NonNull String observation) {
                        // Confirming only sends the request. The badge and note change later, in
                        // showClassifyContactSuccess.
                        mClassificationDialog.dismiss();
                        mPresenter.classifyContact(mCurrentUserId, type.getValue(), observation);
                    }

                    @Override
                    public void onCloseClickListener() {
                        mClassificationDialog.dismiss();
                    }
                });

        mClassificationDialog.show();
    }

    @Override
    public void fetchUserSuccess(@NonNull List<Card> cards) {

        // Cards are stored on mUser as well as the adapter, because the contacts export, company
        // lookup and classification update read them from mUser.
        mUser.setCards(cards);
        mAdapter.setData(cards);

        // Gets the classification from the data model.
        for (Card card : cards) {
            // A card counts only if its exchange has a classification that fromInt maps to a valid
            // type. Cards mapping to INVALID leave mCardExchange unchanged, and when several cards
            // qualify the last one wins.
            if (card.getCardExchange() != null && card.getCardExchange().getClassification() != null
                    && ContactClassificationType.fromInt(card.getCardExchange().getClassification()) != ContactClassificationType.INVALID) {
                mCardExchange = card.getCardExchange();
            }
            // For a personal card, mUser's email becomes its first address, or "" when it has
            // none. A later personal card overwrites this.
            if (card.getType().equals(CardType.PERSONAL.getValue())) {
                mCardPersonal = card;
                if (!mCardPersonal.getEmailList().isEmpty()) {
                    mUser.setEmail(mCardPersonal.getEmailList().get(0).getEmail());
                } else {
                    mUser.setEmail("");
                }
            }
        }

        // Since card has no information, we use bundle.
        String imageUrl = getIntent().getStringExtra(KEY_USER_IMAGE);

        // With a missing or empty URL, the placeholder drawable is loaded instead of a remote
        // image.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(mUserPicture.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.img_placeholder_user)
                    .into(mUserPicture);
        } else {
            Picasso.with(mUserPicture.getContext())
                    .load(R.drawable.img_placeholder_user)
                    .into(mUserPicture);
        }

        mUserName.setText(getIntent().getStringExtra(KEY_USER_NAME));

        // The badge shows only when a valid classification was found. The note shows only when the
        // observation has non-blank text.
        if (mCardExchange != null) {
            mClassificationContainer.setVisibility(View.VISIBLE);

            mContactClassificationBadge.setText(ContactClassificationType.fromInt(mCardExchange.getClassification()).getName());

            if (mCardExchange.getObservation() != null && !mCardExchange.getObservation().trim().isEmpty()) {
                mNoteContainer.setVisibility(View.VISIBLE);
                mNote.setText(mCardExchange.getObservation());
            } else {
                mNoteContainer.setVisibility(View.GONE);
            }
        } else {
            mClassificationContainer.setVisibility(View.GONE);
            mNoteContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void fetchUserFailed() {
        Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
        // On failure the screen closes, since there is nothing to show.
        this.finish();
    }

    @Override
    public void fetchChatNotificationCountSuccess(@NonNull int count) {
        if (mChatNotificationBadge != null) {

            // The count is handed to the presenter first. The presenter's getBadgeCount then
            // drives the app icon badge through ShortcutBadger: a positive total is applied, and
            // zero or less removes it.
            mPresenter.setChatBadgeCount(count);

            mChatNotificationBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

            // The on-screen badge caps its text. For example, 150 shows "99+" and 42 shows "42",
            // while zero hides the badge entirely.
            if (count > 99) {
                mChatNotificationBadge.setText("99+");
            } else {
                mChatNotificationBadge.setText(String.valueOf(count));
            }

            if (mPresenter.getBadgeCount() > 0) {
                ShortcutBadger.applyCount(ContactDetailsActivity.this, mPresenter.getBadgeCount());
            } else {
                ShortcutBadger.removeCount(ContactDetailsActivity.this);
            }
        }
    }

    @Override
    public void fetchChatNotificationCountFailed() {
        if (mChatNotificationBadge != null) {
            // On failure the chat badge is hidden, and the app icon badge is left as it was.
            mChatNotificationBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Removal is requested only from the positive button. The outcome comes back through
     * showRemoveContactCardsSuccess or showRemoveContactCardsError.
     */
    private void requestRemoveContact() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.user_details_dialog_remove_title)
                .setMessage(getString(R.string.user_details_dialog_remove_message, getIntent().getStringExtra(KEY_USER_NAME)))
                .setPositiveButton(R.string.user_details_dialog_remove_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.removeContact(mCurrentUserId);
                    }
                })
                .setNegativeButton(R.string.user_details_dialog_remove_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showRemoveContactCardsSuccess() {
        // Once the contact is removed, the screen closes.
        finish();
    }

    @Override
    public void showRemoveContactCardsError() {
        // On error the screen stays open so the user can retry from the menu.
        Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showClassifyContactSuccess(Integer type, String observation) {
        Toast.makeText(this, getString(R.string.classify_contact_success), Toast.LENGTH_SHORT).show();

        // Every card that has an exchange gets the new classification and note, and mCardExchange
        // ends up as the last of them. Cards without an exchange are left alone before the list
        // goes to updateLocalCards.
        for (Card card : mUser.getCards()) {
            if (card.getCardExchange() != null) {
                card.getCardExchange().setClassification(type);
                card.getCardExchange().setObservation(observation);
                mCardExchange = card.getCardExchange();
            }
        }

        mPresenter.updateLocalCards(mUser.getCards());

        ContactClassificationType contactClassificationType = ContactClassificationType.fromInt(type);

        // The badge is shown even if it was hidden before, because a classification now exists.
        mClassificationContainer.setVisibility(View.VISIBLE);

        mContactClassificationBadge.setText(contactClassificationType.getName());

        if (observation != null && !observation.isEmpty()) {
            mNoteContainer.setVisibility(View.VISIBLE);
            mNote.setText(observation);
        } else {
            mNoteContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showClassifyContactFailed() {
        // On failure the badge, note and mCardExchange keep their earlier values.
        Toast.makeText(this, getString(R.string.classify_contact_error), Toast.LENGTH_SHORT).show();
    }
}
