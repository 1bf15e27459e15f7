/*
 * Shows the full detail of one saved business card passed in through the launching intent, and
 * lets the user act on it. onCreate builds the toolbar and the four contact lists, reads the Card
 * into mCard, fills every section through setupCard, and then runs a location permission check so
 * setupMap can load the map that pins where the card was exchanged. Taps on list items open the
 * dialer, a mail chooser, a map app choice dialog or another installed app, and the menu's remove
 * action goes through the presenter. mCard is read by setupCard, the map callback and the remove
 * dialog, so it must be set before any of them runs.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.Contact;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.data.model.type.ContactType;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.contact.presenter.ContactBusinessCardDetailPresenter;
import br.com.fenlerel.sbc.presentation.contact.view.adapter.AddressSimpleRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.contact.view.adapter.ContactSimpleRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.contact.view.adapter.EmailSimpleRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.contact.view.adapter.PhoneSimpleRecyclerAdapter;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Screen for one exchanged card. The RuntimePermissions annotation lets the PermissionsDispatcher
 * library tie setupMap to the rationale and denial handlers below.
 * ContactBusinessDetailActivityPermissionsDispatcher is called here both for the first check and
 * to forward the permission result.
 */
@SuppressWarnings("MissingPermission")
@RuntimePermissions
public class ContactBusinessDetailActivity extends BaseActivity<ContactBusinessCardDetailPresenter> implements ContactBusinessDetailView {

    // -----------------------------------------------
    // Constants
    // -----------------------------------------------

    public static final String EXTRA_CARD = "EXTRA_CARD";

    // -----------------------------------------------
    // Views
    // -----------------------------------------------

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Round profile photo, filled from the card's photo path or set to the default placeholder.
     */
    @BindView(R.id.register_picture)
    protected RoundedImageView registerPicture;

    /**
     * Header background image, filled from the card's background path or set to its own
     * placeholder.
     */
    @BindView(R.id.register_picture_background)
    protected ImageView registerPictureBackground;

    /**
     * Name row. The value keeps the layout's text when the card has no name, and the label changes
     * only for personal cards.
     */
    @BindView(R.id.name_container)
    protected LinearLayout mNameContainer;

    @BindView(R.id.name_label)
    protected TextView mNameLabel;

    @BindView(R.id.name)
    protected TextView mName;

    /**
     * Holds the card's title and is hidden when the title is null or empty.
     */
    @BindView(R.id.rule_container)
    protected LinearLayout mRuleContainer;

    @BindView(R.id.rule)
    protected TextView mRule;

    @BindView(R.id.description_container)
    protected LinearLayout mDescriptionContainer;

    @BindView(R.id.description)
    protected TextView mDescription;

    @BindView(R.id.speciality_container)
    protected LinearLayout mSpecialityContainer;

    @BindView(R.id.speciality)
    protected TextView mSpeciality;

    @BindView(R.id.birthday_container)
    protected LinearLayout mBirthdayContainer;

    @BindView(R.id.birthday)
    protected TextView mBirthday;

    @BindView(R.id.website_container)
    protected LinearLayout mWebsiteContainer;

    @BindView(R.id.website)
    protected TextView mWebsite;

    /**
     * Company card. setupCard hides it first, and any company field with text makes it visible
     * again.
     */
    @BindView(R.id.company_container)
    protected CardView mCompanyInfoContainer;

    @BindView(R.id.company_info_icon)
    protected ImageView mCompanyInfoIcon;

    /**
     * Each company field pairs a row container with a text view, and the row is hidden when that
     * field is null or empty.
     */
    @BindView(R.id.container_company_social)
    protected LinearLayout mCompanyContainerSocial;

    @BindView(R.id.text_company_social)
    protected TextView mCompanyTextSocial;

    @BindView(R.id.container_company_fantasy)
    protected LinearLayout mCompanyContainerFantasy;

    @BindView(R.id.text_company_fantasy)
    protected TextView mCompanyTextFantasy;

    @BindView(R.id.container_company_cnpj)
    protected LinearLayout mCompanyContainerCnpj;

    @BindView(R.id.text_company_cnpj)
    protected TextView mCompanyTextCnpj;

    @BindView(R.id.company_inscription_city)
    protected LinearLayout mCompanyContainerInscriptionCity;

    @BindView(R.id.text_company_inscription_city)
    protected TextView mCompanyTextInsCity;

    @BindView(R.id.company_inscription_state)
    protected LinearLayout mCompanyContainerInscriptionState;

    @BindView(R.id.text_company_inscription_state)
    protected TextView mCompanyTextInsState;

    @BindView(R.id.container_inscriptions)
    protected LinearLayout mCompanyContainerInscriptions;

    @BindView(R.id.container_company_extra)
    protected LinearLayout mCompanyContainerExtra;

    @BindView(R.id.text_company_extra)
    protected TextView mCompanyTextExtra;

    /**
     * setupCard shows these four lists only when the card carries a non-null, non-empty list of
     * that kind.
     */
    @BindView(R.id.register_extra_phone_list)
    protected RecyclerView mRegisterExtraPhoneList;

    @BindView(R.id.register_extra_email_list)
    protected RecyclerView mRegisterExtraEmailList;

    @BindView(R.id.register_extra_address_list)
    protected RecyclerView mRegisterExtraAddressList;

    @BindView(R.id.register_extra_contact_list)
    protected RecyclerView mRegisterExtraContactList;

    /**
     * Whole exchange section. Only the map callback hides it, when the card has no exchange or
     * lacks coordinates.
     */
    @BindView(R.id.card_exchange_container)
    protected CardView mExchangeCardContainer;

    /**
     * Row holding the exchange date, visible only when an exchange date exists.
     */
    @BindView(R.id.exchange_card_title_container)
    protected LinearLayout mExchangeTitleContainer;

    /**
     * Date text, formatted with the same day/month/year slash pattern as the birthday.
     */
    @BindView(R.id.exchange_date)
    protected TextView mExchangeDate;

    @BindView(R.id.exchange_place)
    protected TextView mExchangePlace;

    @BindView(R.id.exchange_address)
    protected TextView mExchangeAddress;

    // -----------------------------------------------
    // Fields
    // -----------------------------------------------

    private Card mCard;
    /**
     * Set in OnMapReadyListener once the map fragment is ready. It stays null when location
     * permission is never granted, because setupMap then never runs.
     */
    private GoogleMap mMap;

    // -----------------------------------------------
    // Adapters
    // -----------------------------------------------

    PhoneSimpleRecyclerAdapter mPhoneSimpleRecyclerAdapter;
    /**
     * Created in setupRecyclersViews and given filtered lists by setupCard, so they must exist
     * before setupCard runs.
     */
    EmailSimpleRecyclerAdapter mEmailSimpleRecyclerAdapter;
    AddressSimpleRecyclerAdapter mAddressSimpleRecyclerAdapter;
    ContactSimpleRecyclerAdapter mContactSimpleRecyclerAdapter;

    // -----------------------------------------------
    // Adapter Listeners
    // -----------------------------------------------

    private BaseRecyclerAdapter.OnItemClickListener mOnPhoneExtraClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(@NonNull View v, @NonNull Object item) {
            // The adapter must deliver Phone items or the cast fails. The country code and the
            // number are joined into one dial string by callToPhoneNumber.
            Phone phone = ((Phone) item);
            callToPhoneNumber(phone.getDdi(), phone.getPhoneNumber());
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener mOnEmailExtraClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(@NonNull View v, @NonNull Object item) {
            // Email items open a mail chooser addressed to that single address.
            Email email = ((Email) item);
            sendUserEmail(email.getEmail());
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener mOnAddressExtraClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(@NonNull View v, @NonNull Object item) {
            // The address's toString becomes the search text handed to whichever map app the user
            // picks in the dialog.
            Address address = ((Address) item);
            showGPSMapsDialog(address.toString());
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener mOnContactExtraClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(@NonNull View v, @NonNull Object item) {
            // Only the contact's type decides which app is launched. Its value text is not passed
            // to that app.
            Contact contact = ((Contact) item);
            openContactApp(contact);
        }
    };

    // -----------------------------------------------
    // BaseActivity Methods
    // -----------------------------------------------

    @NonNull
    @Override
    protected ContactBusinessCardDetailPresenter createPresenter(@NonNull Context context) {
        // The presenter receives this activity as its view.
        return new ContactBusinessCardDetailPresenter(this);
    }

    // -----------------------------------------------
    // Activity Lifecycle Methods
    // -----------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bound views are used right after this call, so they must already be bound when it
        // returns.
        super.onCreate(savedInstanceState);

        // Setup UI Elements
        setupToolbar();
        // Adapters are created before setupCard, because setupCard pushes data into them.
        setupRecyclersViews();

        // The card arrives as a Serializable extra. setupCard and later callbacks read it without
        // a null check, so the caller must always supply it under EXTRA_CARD.
        mCard = (Card) getIntent().getSerializableExtra(EXTRA_CARD);

        setupCard(mCard);

        // Calls setupMap at once if both location permissions are held. Otherwise it shows the
        // rationale or the system request, and the answer comes back through
        // onRequestPermissionsResult.
        ContactBusinessDetailActivityPermissionsDispatcher.setupMapWithPermissionCheck(ContactBusinessDetailActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // -----------------------------------------------
    // Setup Methods
    // -----------------------------------------------

    private void setupCard(@NonNull Card card) {

        // Setup Card Profile Picture Url
        String photoPath = card.getPhotoPath();
        // Paths made only of whitespace count as missing. Picasso shows the placeholder while
        // loading, and the same drawable is set directly when there is no path.
        if (photoPath != null && !photoPath.trim().isEmpty()) {
            Picasso.with(registerPicture.getContext())
                    .load(photoPath)
                    .placeholder(R.drawable.img_placeholder_default)
                    .into(registerPicture);
        } else {
            registerPicture.setImageResource(R.drawable.img_placeholder_default);
        }

        // Setup Card Background Picture Url
        String backgroundPhotoPath = card.getBackgroundPhotoPath();
        // Same rule for the header background, with its own placeholder drawable.
        if (backgroundPhotoPath != null && !backgroundPhotoPath.trim().isEmpty()) {
            Picasso.with(registerPictureBackground.getContext())
                    .load(backgroundPhotoPath)
                    .placeholder(R.drawable.img_placeholder_user_details)
                    .into(registerPictureBackground);
        } else {
            registerPictureBackground.setImageResource(R.drawable.img_placeholder_user_details);
        }

        // Setup Card Name
        String name = card.getName();
        // Unlike the photo paths, text fields are not trimmed, so a name of only spaces is still
        // set. An empty or null name leaves the layout's default text.
        if (name != null && !name.isEmpty()) {
            mName.setText(name);
        }

        // Setup Card Type
        if (card.getType().equals(CardType.PERSONAL.getValue())) {
            // Reached only for personal cards; other types keep the layout's label. getType() must
            // not be null, since equals is called on it.
            mNameLabel.setText(R.string.register_personal_data_name);
        }

        // Setup Card Title
        String title = card.getTitle();
        // Title, about, speciality and website share one rule: non-empty text is shown, otherwise
        // the whole row is hidden.
        if (title != null && !title.isEmpty()) {
            mRule.setText(title);
        } else {
            mRuleContainer.setVisibility(View.GONE);
        }

        // Setup Card About
        String about = card.getAbout();
        if (about != null && !about.isEmpty()) {
            mDescription.setText(about);
        } else {
            mDescriptionContainer.setVisibility(View.GONE);
        }

        // Setup Card Speciality
        String speciality = card.getSpeciality();
        if (speciality != null && !speciality.isEmpty()) {
            mSpeciality.setText(speciality);
        } else {
            mSpecialityContainer.setVisibility(View.GONE);
        }

        // Setup Card Birthday
        Date dtBirthday = card.getDtBirthday();
        if (dtBirthday != null) {
            // Formats as two-digit day, two-digit month and four-digit year separated by slashes.
            // A null birthday hides the row instead.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            mBirthday.setText(sdf.format(dtBirthday));
        } else {
            mBirthdayContainer.setVisibility(View.GONE);
        }

        // Setup Card Website
        String website = card.getWebsite();
        if (website != null && !website.isEmpty()) {
            mWebsite.setText(website);
        } else {
            mWebsiteContainer.setVisibility(View.GONE);
        }

        // ---------------------------
        // Setup Card Company Info
        // ---------------------------
        mCompanyInfoContainer.setVisibility(View.GONE);
        // Tints the company icon with the action bar control color.
        mCompanyInfoIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.actionbar_controls));

        // Setup Card Company Social Reason
        String companySocial = card.getCompanySocial();
        // Each of the six company fields below sets the company card visible when it has text and
        // hides only its own row when empty. For example, a card with only a CNPJ shows the
        // company card with the other five rows hidden.
        if (companySocial != null && !companySocial.isEmpty()) {
            mCompanyInfoContainer.setVisibility(View.VISIBLE);
            mCompanyTextSocial.setText(companySocial);
        } else {
            mCompanyContainerSocial.setVisibility(View.GONE);
        }

        // Setup Card Company Alias
        String companyAlias = card.getCompanyAlias();
        if (companyAlias != null && !companyAlias.isEmpty()) {
            mCompanyInfoContainer.setVisibility(View.VISIBLE);
            mCompanyTextFantasy.setText(companyAlias);
        } else {
            mCompanyContainerFantasy.setVisibility(View.GONE);
        }

        // Setup Card Company CNPJ
        String companyCNPJ = card.getCompanyCNPJ();
        if (companyCNPJ != null && !companyCNPJ.isEmpty()) {
            mCompanyInfoContainer.setVisibility(View.VISIBLE);
            mCompanyTextCnpj.setText(companyCNPJ);
        } else {
            mCompanyContainerCnpj.setVisibility(View.GONE);
        }

        // Setup Card Company Inscription City
        String companyInscriptionCity = card.getCompanyInscriptionCity();
        if (companyInscriptionCity != null && !companyInscriptionCity.isEmpty()) {
            mCompanyInfoContainer.setVisibility(View.VISIBLE);
            mCompanyTextInsCity.setText(companyInscriptionCity);
        } else {
            mCompanyContainerInscriptionCity.setVisibility(View.GONE);
        }

        // Setup Card Company Inscription State
        String companyInscriptionState = card.getCompanyInscriptionState();
        if (companyInscriptionState != null && !companyInscriptionState.isEmpty()) {
            mCompanyInfoContainer.setVisibility(View.VISIBLE);
            mCompanyTextInsState.setText(companyInscriptionState);
        } else {
            mCompanyContainerInscriptionState.setVisibility(View.GONE);
        }

        // Setup Card Company About
        String companyAbout = card.getCompanyAbout();
        if (companyAbout != null && !companyAbout.isEmpty()) {
            mCompanyInfoContainer.setVisibility(View.VISIBLE);
            mCompanyTextExtra.setText(companyAbout);
        } else {
            mCompanyContainerExtra.setVisibility(View.GONE);
        }

        // Setup Card Phone List
        List<Phone> phoneList = card.getPhoneList();
        // Entries whose number is null or only whitespace are dropped. The list is made visible
        // even if none remain. When the card's list is null or empty, neither the adapter nor the
        // visibility is touched.
        if (phoneList != null && !phoneList.isEmpty()) {
            List<Phone> list = new ArrayList<>();
            for (Phone phone : phoneList) {
                if(phone.getPhoneNumber() != null && !phone.getPhoneNumber().trim().isEmpty()) {
                    list.add(phone);
                }
            }
            mRegisterExtraPhoneList.setVisibility(View.VISIBLE);
            mPhoneSimpleRecyclerAdapter.setData(list);
        }

        // Setup Card Address List
        List<Address> addressList = card.getAddressList();
        // Addresses are kept only when the street has non-blank text.
        if (addressList != null && !addressList.isEmpty()) {
            List<Address> list = new ArrayList<>();
            for (Address address : addressList) {
                if(address.getStreet() != null && !address.getStreet().trim().isEmpty()) {
                    list.add(address);
                }
            }
            mRegisterExtraAddressList.setVisibility(View.VISIBLE);
            mAddressSimpleRecyclerAdapter.setData(list);
        }

        // Setup Card Contact List
        List<Contact> contactList = card.getContactList();
        // Contacts are kept only when their value text is non-blank.
        if (contactList != null && !contactList.isEmpty()) {
            List<Contact> list = new ArrayList<>();
            for (Contact contact : contactList) {
                if(contact.getContact() != null && !contact.getContact().trim().isEmpty()) {
                    list.add(contact);
                }
            }
            mRegisterExtraContactList.setVisibility(View.VISIBLE);
            mContactSimpleRecyclerAdapter.setData(list);
        }

        // Setup Card Email List
        List<Email> emailList = card.getEmailList();
        // Emails are kept only when the address text is non-blank.
        if (emailList != null && !emailList.isEmpty()) {
            List<Email> list = new ArrayList<>();
            for (Email email : emailList) {
                if(email.getEmail() != null && !email.getEmail().trim().isEmpty()) {
                    list.add(email);
                }
            }
            mRegisterExtraEmailList.setVisibility(View.VISIBLE);
            mEmailSimpleRecyclerAdapter.setData(list);
        }

        // Setup Card Exchange
        if (mCard.getCardExchange() != null) {
            // Place and address need no location permission, so they are shown here as well.
            if (mCard.getCardExchange().getEvent() != null) {
                // Place reads as the event title, a dash, then the location name. For example,
                // title "Fair" and location "Hall B" give "Fair - Hall B".
                mExchangePlace.setText(mCard.getCardExchange().getEvent().getTitle() + " - " + mCard.getCardExchange().getEvent().getLocationName());
            } else {
                mExchangePlace.setVisibility(View.GONE);
            }
            // The address is set even when it is null. The map callback later sets these same two
            // views again.
            mExchangeAddress.setText(mCard.getCardExchange().getAddress());
            if (mCard.getCardExchange().getDtExchange() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                mExchangeDate.setText(sdf.format(mCard.getCardExchange().getDtExchange()));
                // The title row holding the date is shown only when an exchange date exists. It is
                // also hidden when there is no exchange at all.
                mExchangeTitleContainer.setVisibility(View.VISIBLE);
            } else {
                mExchangeTitleContainer.setVisibility(View.GONE);
            }
        } else {
            mExchangeTitleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reached only with both location permissions granted. It expects a SupportMapFragment under
     * R.id.map, and the map is delivered asynchronously to OnMapReadyListener.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    protected void setupMap() {
        // The exchange location is shown once the map is ready
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyListener());
    }

    /**
     * Home, the toolbar's up arrow, closes the screen and consumes the event. Remove opens a
     * confirmation and then falls through to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_remove:
                removeContactCard();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_business_details;
    }

    protected void setupToolbar() {
        // Skips all toolbar setup when no toolbar is bound. setSupportActionBar must come first so
        // the up arrow set next belongs to this toolbar and reports android.R.id.home.
        if (mToolbar != null) {
            // Setup Toolbar title and navigation back
            mToolbar.setTitle(R.string.user_details_title);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Each of the four lists gets its own adapter, a vertical LinearLayoutManager and its click
     * listener. A layout manager can be attached to only one RecyclerView, hence the four separate
     * instances.
     */
    private void setupRecyclersViews() {

        // Setup Phone Dynamic Recyclerview

        mPhoneSimpleRecyclerAdapter = new PhoneSimpleRecyclerAdapter();
        LinearLayoutManager linearLayoutManagerPhone = new LinearLayoutManager(this);
        linearLayoutManagerPhone.setOrientation(LinearLayoutManager.VERTICAL);

        // With nested scrolling off, scroll gestures on the list are not passed on as nested
        // scrolling to a parent.
        mRegisterExtraPhoneList.setNestedScrollingEnabled(false);
        mRegisterExtraPhoneList.setLayoutManager(linearLayoutManagerPhone);
        mRegisterExtraPhoneList.setAdapter(mPhoneSimpleRecyclerAdapter);
        mPhoneSimpleRecyclerAdapter.setOnItemClickListener(mOnPhoneExtraClickListener);

        // Setup Email Dynamic Recyclerview

        mEmailSimpleRecyclerAdapter = new EmailSimpleRecyclerAdapter();
        LinearLayoutManager linearLayoutManagerEmail = new LinearLayoutManager(this);
        linearLayoutManagerEmail.setOrientation(LinearLayoutManager.VERTICAL);

        mRegisterExtraEmailList.setNestedScrollingEnabled(false);
        mRegisterExtraEmailList.setLayoutManager(linearLayoutManagerEmail);
        mRegisterExtraEmailList.setAdapter(mEmailSimpleRecyclerAdapter);
        mEmailSimpleRecyclerAdapter.setOnItemClickListener(mOnEmailExtraClickListener);

        // Setup Address Dynamic Recyclerview

        mAddressSimpleRecyclerAdapter = new AddressSimpleRecyclerAdapter();
        LinearLayoutManager linearLayoutManagerAddress = new LinearLayoutManager(this);
        linearLayoutManagerAddress.setOrientation(LinearLayoutManager.VERTICAL);

        mRegisterExtraAddressList.setNestedScrollingEnabled(false);
        mRegisterExtraAddressList.setLayoutManager(linearLayoutManagerAddress);
        mRegisterExtraAddressList.setAdapter(mAddressSimpleRecyclerAdapter);
        mAddressSimpleRecyclerAdapter.setOnItemClickListener(mOnAddressExtraClickListener);

        // Setup Contact Dynamic Recyclerview

        mContactSimpleRecyclerAdapter = new ContactSimpleRecyclerAdapter();
        LinearLayoutManager linearLayoutManagerContact = new LinearLayoutManager(this);
        linearLayoutManagerContact.setOrientation(LinearLayoutManager.VERTICAL);

        mRegisterExtraContactList.setNestedScrollingEnabled(false);
        mRegisterExtraContactList.setLayoutManager(linearLayoutManagerContact);
        mRegisterExtraContactList.setAdapter(mContactSimpleRecyclerAdapter);
        mContactSimpleRecyclerAdapter.setOnItemClickListener(mOnContactExtraClickListener);
    }

    // -----------------------------------------------
    // Intents Methods
    // -----------------------------------------------

    private void sendUserEmail(@NonNull String email) {
        try {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The rfc822 type narrows the chooser to mail apps. The address goes in as a
            // one-element array because EXTRA_EMAIL takes a String array.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.user_send_email_subject));
            startActivity(Intent.createChooser(emailIntent, getString(R.string.user_send_email_chooser)));
        } catch (Exception e) {
            // Any failure while starting the chooser ends in a short error toast instead of
            // leaving the screen.
            Toast.makeText(this, R.string.error_invalid_app_email, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the dialer pre-filled without placing the call, so no call permission is needed. It
     * joins ddi and number with no separator: ddi "1" and number "2345" give tel:12345. Any
     * exception ends in an error toast.
     */
    private void callToPhoneNumber(@NonNull String ddi, @NonNull String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + ddi + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_invalid_app_phone, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists the entries of R.array.gps_maps_types_array, and the tapped index picks the app: 0
     * goes to openGoogleMaps and 1 to openWaze. Any further entry does nothing, so the array order
     * must match these cases.
     */
    private void showGPSMapsDialog(@NonNull final String address) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.gps_maps_dialog_title);
        builder.setItems(R.array.gps_maps_types_array,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                openGoogleMaps(address);
                                break;
                            case 1:
                                openWaze(address);
                                break;
                        }
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a geo URI centred on 0,0 with the encoded address as its query. For example, "Main St
     * 10" becomes geo:0,0?q=Main%20St%2010 and the map app searches for it. Any failure to start
     * shows an error toast.
     */
    private void openGoogleMaps(@NonNull String address) {
        try {
            String uri = String.format(Locale.getDefault(), "geo:0,0?q=%s", Uri.encode(address));
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_invalid_app_address, Toast.LENGTH_SHORT).show();
        }
    }

    private void openWaze(@NonNull String address) {
        try {
            String uri = String.format(Locale.getDefault(), "waze://?q=%s", address);
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            startActivity(intent);
        }
    }

    /**
     * Asks the package manager for the launch intent of the package tied to the contact's type,
     * and types with no branch do nothing. getLaunchIntentForPackage returns null when the package
     * has no launch activity. Any exception while starting ends in the contact error toast.
     */
    private void openContactApp(Contact contact) {
        try {
            if (contact.getType().equals(ContactType.FACEBOOK.getValue())) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.facebook.katana"));
            } else if (contact.getType().equals(ContactType.INSTAGRAM.getValue())) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.instagram.android"));
            } else if (contact.getType().equals(ContactType.TWITTER.getValue())) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.twitter.android"));
            } else if (contact.getType().equals(ContactType.LINKEDIN.getValue())) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.linkedin.android"));
            } else if (contact.getType().equals(ContactType.SKYPE.getValue())) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.skype.raider"));
            } else if (contact.getType().equals(ContactType.PINTEREST.getValue())) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.pinterest"));
            } else if (contact.getType().equals(ContactType.YOUTUBE.getValue())) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.google.android.youtube"));
            } else if (contact.getType().equals(ContactType.WHATSAPP.getValue())) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_invalid_app_contact, Toast.LENGTH_SHORT).show();
        }
    }

    // -----------------------------------------------
    // Private Methods
    // -----------------------------------------------

    private void removeContactCard() {
        // Confirmation comes first. Positive sends mCard's id to the presenter and negative only
        // dismisses. The screen itself changes only through the two response methods below.
        new AlertDialog.Builder(this)
                .setTitle(R.string.contact_business_dialog_remove_title)
                .setMessage(R.string.contact_business_dialog_remove_message)
                .setPositiveButton(getString(R.string.contact_business_dialog_remove_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.removeContactCard(mCard.getId());
                    }
                })
                .setNegativeButton(getString(R.string.contact_business_dialog_remove_negative), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // -----------------------------------------------
    // Response Methods
    // -----------------------------------------------

    @Override
    public void showRemoveContactCardSuccess() {
        // Leaves the screen after a successful removal, since the card shown here is gone.
        finish();
    }

    @Override
    public void showRemoveContactCardError() {
        // Keeps the screen open, so the removal can be tried again from the menu.
        Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
    }

    // -----------------------------------------------
    // Permissions Methods
    // -----------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result must be forwarded so the dispatcher can call setupMap when granted or
        // showOnPermissionDenied when refused.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactBusinessDetailActivityPermissionsDispatcher.onRequestPermissionsResult(ContactBusinessDetailActivity.this, requestCode, grantResults);
    }

    /**
     * Runs when the location permissions are refused. The dialog cannot be cancelled, so a button
     * must be chosen. OK restarts the whole check through setupMapWithPermissionCheck. Decline
     * leaves the map unloaded, and the exchange card keeps what setupCard put in it.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showOnPermissionDenied() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_location)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_location_positive_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ContactBusinessDetailActivityPermissionsDispatcher.setupMapWithPermissionCheck(ContactBusinessDetailActivity.this);
                    }
                })
                .setNegativeButton(R.string.permission_location_decline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No actions
                    }
                })
                .show();
    }

    /**
     * Runs when an explanation is due before asking again. Proceed lets the pending request
     * continue to the system prompt. Decline neither proceeds nor cancels it, so no result
     * arrives.
     */
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showOnRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_location)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_location_positive_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_location_decline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No actions
                    }
                })
                .show();
    }

    // -----------------------------------------------
    // Inner Classes
    // -----------------------------------------------

    private class OnMapReadyListener implements OnMapReadyCallback {

        /**
         * Stores the ready map, then either pins the exchange point or hides the whole exchange
         * card when the card has no exchange or lacks either coordinate.
         */
        @Override
        public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;

            // Marker clicks are consumed without any action
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning true marks the click as handled, so the map skips its default
                    // reaction of opening an info window and moving the camera.
                    return true;
                }
            });

            if (mCard.getCardExchange() != null) {
                if (mCard.getCardExchange().getLatitude() != null && mCard.getCardExchange().getLongitude() != null) {

                    // Add marker to a specific position,
                    // Then move to the selected postion
                    LatLng latLng = new LatLng(mCard.getCardExchange().getLatitude(), mCard.getCardExchange().getLongitude());

                    // Add marker to the Map
                    mMap.addMarker(new MarkerOptions().position(latLng).title(""));

                    // Centres on the pin at zoom 17, using an animated move rather than a jump.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            // Sets the center of the map to the exchange location
                            .target(latLng)
                            .zoom(17.0f) // Sets the zoom
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    // With all gestures off, the map stays a fixed preview of the exchange spot.
                    mMap.getUiSettings().setAllGesturesEnabled(false);

                    // Repeats the place and address text from setupCard, in the same
                    // title-dash-location format.
                    if (mCard.getCardExchange().getEvent() != null) {
                        String texto = mCard.getCardExchange().getEvent().getTitle() + " - " + mCard.getCardExchange().getEvent().getLocationName();
                        mExchangePlace.setText(texto);
                    } else {
                        mExchangePlace.setVisibility(View.GONE);
                    }
                    mExchangeAddress.setText(mCard.getCardExchange().getAddress());

                } else {
                    // With a coordinate missing, the exchange card is hidden, including the place
                    // and address set by setupCard.
                    mExchangeCardContainer.setVisibility(View.GONE);
                }
            } else {
                mExchangeCardContainer.setVisibility(View.GONE);
            }
        }
    }
}
