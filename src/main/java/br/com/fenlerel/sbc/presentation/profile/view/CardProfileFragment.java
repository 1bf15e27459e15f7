/*
 * Shows and edits a personal card's profile form, then turns what the user entered into a Card.
 * When the host activity is created, the form and its four extra-item lists (phones, emails,
 * addresses, contacts) are set up first. Login data from the intent then prefills fields, and any
 * card from a CardProfileActivity host is loaded over them. The two main phones and the photo path
 * are kept in fields, so the country and carrier dialogs, the image picker and the loaded card can
 * all feed getProfileCard. The host should call validateFields before getProfileCard. Zip-code
 * lookups go to the presenter, which answers through the CEP view callbacks.
 */
package br.com.fenlerel.sbc.presentation.profile.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.Contact;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.data.model.type.CarrierType;
import br.com.fenlerel.sbc.data.model.type.ContactType;
import br.com.fenlerel.sbc.data.model.type.PhoneType;
import br.com.fenlerel.sbc.mechanism.camera.RetrieveImageListener;
import br.com.fenlerel.sbc.mechanism.util.ddi.CountryDDI;
import br.com.fenlerel.sbc.mechanism.util.ddi.CountryManager;
import br.com.fenlerel.sbc.mechanism.view.NumberEditTextMask;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;
import br.com.fenlerel.sbc.presentation.global.view.adapter.AddressExtraRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.adapter.ContactExtraRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.adapter.EmailExtraRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.adapter.PhoneExtraRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;
import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;
import br.com.fenlerel.sbc.presentation.profile.presenter.CardProfileFragmentPresenter;
import br.com.fenlerel.sbc.presentation.register.view.RegisterStepsActivity;
import br.com.fenlerel.sbc.presentation.register.view.adapter.RegisterStepsPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as a page of the register steps pager, and as the receiver of
 * images picked from gallery or camera.
 */
public class CardProfileFragment extends BaseFragment<CardProfileFragmentPresenter>
        implements CardProfileFragmentView, AdapterAwareFragment<RegisterStepsActivity>, RetrieveImageListener {

    /**
     * Mask for the birthday field; its slots line up with the dd/MM/yyyy pattern getProfileCard
     * parses.
     */
    private final static String BIRTHDAY_MASK = "##/##/####";

    protected AddressExtraRecyclerAdapter mAddressExtraListAdapter;
    protected ContactExtraRecyclerAdapter mContactExtraListAdapter;
    protected EmailExtraRecyclerAdapter mEmailExtraListAdapter;
    protected PhoneExtraRecyclerAdapter mPhoneExtraListAdapter;
    /**
     * Card being edited, set only by setupProfileCard; getProfileCard copies its id and user id so
     * the edited result keeps the same identity.
     */
    private Card mCard;

    /**
     * Working objects for the two main phones: the DDI and carrier dialogs write into them, and
     * getProfileCard adds them to the phone list. setupProfileCard may swap them for phones taken
     * from the loaded card.
     */
    private Phone mCellPhone = new Phone();
    private Phone mPhone = new Phone();

    /**
     * Photo value sent with the card; empty unless set by the login data, the image picker or a
     * loaded card, whichever ran last.
     */
    private String mPhotoPath = "";

    @BindView(R.id.register_description)
    protected TextView mHeader;

    @BindView(R.id.register_picture)
    protected RoundedImageView mRegisterPicture;

    @BindView(R.id.register_extra_address_list)
    protected RecyclerView mAddressExtraList;

    @BindView(R.id.register_extra_contact_list)
    protected RecyclerView mContactExtraList;

    @BindView(R.id.register_extra_phone_list)
    protected RecyclerView mPhoneExtraList;

    @BindView(R.id.register_extra_email_list)
    protected RecyclerView mEmailExtraList;

    @BindView(R.id.name)
    protected TextInputEditText mName;

    @BindView(R.id.register_cellphone_ddi)
    protected TextInputEditText mCellPhoneDDIField;

    @BindView(R.id.register_cellphone)
    protected TextInputEditText mCellPhoneField;

    @BindView(R.id.register_cellphone_carrier)
    protected TextInputEditText mCellPhoneCarrierField;

    @BindView(R.id.register_cellphone_input_layout)
    protected TextInputLayout mRegisterCellPhoneInputLayout;

    @BindView(R.id.register_cellphone_ddi_input_layout)
    protected TextInputLayout mRegisterCellPhoneDDIInputLayout;

    @BindView(R.id.register_cellphone_carrier_input_layout)
    protected TextInputLayout mRegisterCellPhoneCarrierInputLayout;

    @BindView(R.id.register_phone_ddi)
    protected TextInputEditText mPhoneDDIField;

    @BindView(R.id.register_phone)
    protected TextInputEditText mPhoneField;

    @BindView(R.id.register_phone_carrier_input_layout)
    protected TextInputLayout mRegisterPhoneCarrierInputLayout;

    @BindView(R.id.register_phone_input_layout)
    protected TextInputLayout mRegisterPhoneInputLayout;

    @BindView(R.id.register_phone_ddi_input_layout)
    protected TextInputLayout mRegisterPhoneDDIInputLayout;

    @BindView(R.id.register_phone_carrier)
    protected TextInputEditText mPhoneCarrierField;

    @BindView(R.id.register_postname)
    protected TextInputEditText mPostName;

    @BindView(R.id.speciality)
    protected TextInputEditText mSpeciality;

    @BindView(R.id.register_male)
    protected RadioButton mRadioButtonMale;

    @BindView(R.id.register_female)
    protected RadioButton mRadioButtonFemale;

    @BindView(R.id.register_no_gender)
    protected RadioButton mRadioButtonNoGender;

    @BindView(R.id.register_about)
    protected TextInputEditText mAbout;

    @BindView(R.id.register_name_text_input_layout)
    protected TextInputLayout mNameInputLayout;

    @BindView(R.id.register_postname_text_input_layout)
    protected TextInputLayout mPostNameInputLayout;

    @BindView(R.id.register_birthday)
    protected TextInputEditText mBirthday;

    @BindView(R.id.register_birthday_input_layout)
    protected TextInputLayout mBirthdayInputLayout;

    /**
     * Prefills name, surname, picture and a LinkedIn-type contact from the JSON string the login
     * screen put in the intent. All four keys are read before any field is touched, so one missing
     * key throws JSONException and nothing is filled. Must run after setupFragmentUI, because it
     * adds to the contact adapter created there.
     */
    protected void setAutoFillFields() {
        try {
            if (getActivity().getIntent().getStringExtra(LoginActivity.LINKEDIN_INFO) != null) {
                JSONObject jsonObject = new JSONObject(getActivity().getIntent().getStringExtra(LoginActivity.LINKEDIN_INFO));
                String firstName = jsonObject.getString("firstName");
                String lastName = jsonObject.getString("lastName");
                String pictureUrl = jsonObject.getString("pictureUrl");
                String publicProfileUrl = jsonObject.getString("publicProfileUrl");

                if (firstName != null && !firstName.trim().isEmpty())
                    mName.setText(firstName);

                if (lastName != null && !lastName.trim().isEmpty())
                    mPostName.setText(lastName);

                // Shows the picture straight from the URL, and separately stores whatever the
                // presenter derives from that URL as the photo value for the card.
                if (pictureUrl != null && !pictureUrl.trim().isEmpty()) {
                    Picasso.with(mRegisterPicture.getContext()).load(pictureUrl)
                            .placeholder(R.drawable.img_placeholder_user)
                            .into(mRegisterPicture);

                    mPhotoPath = mPresenter.getPhotoBase64(pictureUrl);
                }

                // The contact list starts hidden, so it is made visible before the profile URL is
                // added as its first entry.
                if (publicProfileUrl != null && !publicProfileUrl.trim().isEmpty()) {
                    mContactExtraList.setVisibility(View.VISIBLE);

                    Contact contact = new Contact();
                    contact.setType(ContactType.LINKEDIN.getValue());
                    contact.setContact(publicProfileUrl);
                    mContactExtraListAdapter.addEntity(contact);
                }
            }
        } catch (JSONException jsonException) {
        }
    }

    /**
     * Order matters: the adapters must exist before the login prefill and before a loaded card is
     * bound. The loaded card runs last, so its values replace prefilled ones wherever it has them.
     * Only a CardProfileActivity host supplies a card and gets this fragment as its image
     * listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFragmentUI();
        setAutoFillFields();

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof CardProfileActivity) {
            CardProfileActivity activity = (CardProfileActivity) fragmentActivity;
            setupProfileCard(activity.getCurrentCard());
            activity.setRetrieveImagePath(this);
        }
    }

    /**
     * Creates the four extra-item lists, each with a vertical layout manager and a remove
     * listener. It also sets masks and selection dialogs on the phone and birthday fields, and
     * prefills the home phone from the device when permission allows.
     */
    private void setupFragmentUI() {

        if (hasPhoneStatePermission()) {
            requestPhoneNumber();
        }

        //Phone values
        mPhoneExtraListAdapter = new PhoneExtraRecyclerAdapter();
        LinearLayoutManager phoneManager = new LinearLayoutManager(getContext());
        phoneManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Nested scrolling is off so these lists scroll with the surrounding form rather than on
        // their own.
        mPhoneExtraList.setNestedScrollingEnabled(false);
        mPhoneExtraList.setLayoutManager(phoneManager);
        mPhoneExtraList.setAdapter(mPhoneExtraListAdapter);
        mPhoneExtraListAdapter.setOnItemClickListener(mOnPhoneExtraRemovedListener);

        //Email values
        mEmailExtraListAdapter = new EmailExtraRecyclerAdapter();
        LinearLayoutManager emailManager = new LinearLayoutManager(getContext());
        emailManager.setOrientation(LinearLayoutManager.VERTICAL);

        mEmailExtraList.setNestedScrollingEnabled(false);
        mEmailExtraList.setLayoutManager(emailManager);
        mEmailExtraList.setAdapter(mEmailExtraListAdapter);
        mEmailExtraListAdapter.setOnItemClickListener(mOnEmailExtraRemovedListener);

        mAddressExtraListAdapter = new AddressExtraRecyclerAdapter();
        LinearLayoutManager addressManager = new LinearLayoutManager(getContext());
        addressManager.setOrientation(LinearLayoutManager.VERTICAL);

        mAddressExtraList.setNestedScrollingEnabled(false);
        mAddressExtraList.setLayoutManager(addressManager);
        mAddressExtraList.setAdapter(mAddressExtraListAdapter);
        mAddressExtraListAdapter.setOnItemClickListener(mOnAddressExtraRemovedListener);
        // Lookups are handed to the presenter along with the row position, and the result comes
        // back through showSearchByCEPSuccess or showSearchByCEPError for that same row.
        mAddressExtraListAdapter.setOnSearchByCEPListener(new AddressExtraRecyclerAdapter.OnSearchByCEPListener() {
            @Override
            public void onSearchByCEP(@NonNull String zipCode, int position) {
                mPresenter.searchByCEP(zipCode, position);
            }

            @Override
            public void onSearchByCEPInvalid() {
                Toast.makeText(getContext(),
                        getString(R.string.invalid_zipcode),
                        Toast.LENGTH_SHORT
                ).show();
            }
        });

        //Contact Values
        mContactExtraListAdapter = new ContactExtraRecyclerAdapter();
        LinearLayoutManager contactManager = new LinearLayoutManager(getContext());
        contactManager.setOrientation(LinearLayoutManager.VERTICAL);

        mContactExtraList.setNestedScrollingEnabled(false);
        mContactExtraList.setLayoutManager(contactManager);
        mContactExtraList.setAdapter(mContactExtraListAdapter);
        mContactExtraListAdapter.setOnItemClickListener(mOnContactExtraRemovedListener);

        //Cell phone
        mCellPhone.setDdi(getString(R.string.register_personal_data_ddi_default));
        mCellPhoneField.addTextChangedListener(new NumberEditTextMask(mCellPhoneField, "(##) #####-####"));
        mCellPhoneDDIField.setText(mCellPhone.getDdi());
        mCellPhoneDDIField.setOnClickListener(view -> {
            showCountryTypeSelector(getActivity(), mCellPhone, mCellPhoneDDIField);
        });
        mCellPhoneCarrierField.setOnClickListener(view -> {
            showCarrierTypeSelector(getActivity(), mCellPhone, mCellPhoneCarrierField);
        });

        //Phone
        mPhone.setDdi(getString(R.string.register_personal_data_ddi_default));
        mPhoneField.addTextChangedListener(new NumberEditTextMask(mPhoneField, "(##) ####-####"));
        mPhoneDDIField.setText(mCellPhone.getDdi());
        mPhoneDDIField.setOnClickListener(view -> {
            showCountryTypeSelector(getActivity(), mPhone, mPhoneDDIField);
        });
        mPhoneCarrierField.setOnClickListener(view -> {
            showCarrierTypeSelector(getActivity(), mPhone, mPhoneCarrierField);
        });

        //Birthday
        mBirthday.addTextChangedListener(new NumberEditTextMask(mBirthday, BIRTHDAY_MASK));
    }

    /**
     * Lets the user pick a carrier and writes its value into the given phone and its label into
     * the field. The adapter is filled from carrierTypeList in order, so the clicked index i
     * points to the same entry in that list.
     */
    private void showCarrierTypeSelector(
            Context context,
            Phone phone,
            final TextInputEditText textInputEditText) {
        final List<CarrierType> carrierTypeList = CarrierType.getList();
        final ArrayAdapter<CarrierType> arrayAdapter = new ArrayAdapter<>(
                context,
                android.R.layout.select_dialog_item
        );

        arrayAdapter.addAll(carrierTypeList);
        new AlertDialog.Builder(context)
                .setTitle(R.string.carrier_type_title)
                .setAdapter(
                        arrayAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CarrierType carrierType = carrierTypeList.get(i);
                                phone.setCarrierType(carrierType.getValue());
                                textInputEditText.setText(carrierType.toString());
                            }
                        }
                )
                .show();
    }

    /**
     * Same pattern as the carrier selector, but sets the phone's DDI and shows the chosen dial
     * code in the field.
     */
    private void showCountryTypeSelector(
            Context context,
            Phone phone,
            final TextInputEditText textInputEditText) {
        final List<CountryDDI> countryTypeList = CountryManager.getCountriesDDI();
        final ArrayAdapter<CountryDDI> arrayAdapter = new ArrayAdapter<>(
                context,
                android.R.layout.select_dialog_item
        );

        arrayAdapter.addAll(countryTypeList);
        new android.app.AlertDialog.Builder(context)
                .setTitle(R.string.country_type_title)
                .setAdapter(
                        arrayAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CountryDDI countryDDI = countryTypeList.get(i);
                                phone.setDdi(countryDDI.getDialCode());
                                textInputEditText.setText(countryDDI.getDialCode());
                            }
                        }
                )
                .show();
    }

    /**
     * Puts the device's line number into the home phone field, skipping null, blank, or values
     * containing "?". If there is a "+" anywhere, the first three characters are cut off:
     * "+5511987654321" becomes "11987654321". Without a "+", the number is used as it is.
     */
    private void loadPhoneNumber(String phoneNumber) {

        String value = "";
        if (phoneNumber != null && !phoneNumber.trim().isEmpty() && !phoneNumber.contains("?")) {
            if (phoneNumber.contains("+")) {
                value = phoneNumber.substring(3, phoneNumber.length());
            } else {
                value = phoneNumber;
            }
            mPhoneField.setText(value);
        }
    }

    /**
     * Reads the line number from the telephony service through the application context. It is only
     * called once hasPhoneStatePermission returns true.
     */
    protected void requestPhoneNumber() {
        TelephonyManager mTelephonyMgr = (TelephonyManager) AppApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        loadPhoneNumber(mTelephonyMgr.getLine1Number());
    }

    /**
     * Below API 23 runtime permissions do not exist and READ_PHONE_STATE is granted at install, so
     * true is returned without checking.
     */
    public static boolean hasPhoneStatePermission() {
        final Context context = AppApplication.getAppContext();
        return Build.VERSION.SDK_INT < 23 ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    @Override
    protected CardProfileFragmentPresenter createPresenter(@NonNull Context context) {
        // The presenter keeps this fragment as its view; the context argument is not used.
        return new CardProfileFragmentPresenter(this);
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_card_personal;
    }

    /**
     * Registers the page title, this fragment and its pager type with the steps activity when the
     * pager moves to this page.
     */
    @Override
    public void onAdapterChangedToThisFragment(@NonNull RegisterStepsActivity activity) {
        activity.setFragmentConfiguration(R.string.register_personal_data_title, this, RegisterStepsPagerAdapter.FragmentType.PERSONAL_FRAGMENT.getValue());
    }

    /**
     * Called with the picked image: the path replaces any earlier photo value, and the bitmap is
     * shown right away without reloading.
     */
    @Override
    public void onRetrieveImagePath(@NonNull String path, @NonNull Bitmap bitmap) {
        mPhotoPath = path;
        mRegisterPicture.setImageBitmap(bitmap);
    }

    /**
     * Offers gallery as the positive button and camera as the negative one. Both cast the host to
     * BaseActivity, so any other host type throws ClassCastException. The chosen image comes back
     * through onRetrieveImagePath.
     */
    @OnClick(R.id.register_picture)
    protected void onCompanyPictureClick() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(R.string.alert_picture_dialog_title)
                .setMessage(R.string.alert_picture_dialog_message).setCancelable(true)
                .setPositiveButton(R.string.alert_picture_dialog_gallery, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((BaseActivity) getActivity()).showGalleryWithCheck();
                    }
                })
                .setNegativeButton(R.string.alert_picture_dialog_camera, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((BaseActivity) getActivity()).showCameraWithCheck();
                    }
                });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * The four remove listeners each delete the row at the clicked position and hide their list
     * once it is empty, so an empty list takes no space.
     */
    private PhoneExtraRecyclerAdapter.OnItemClickListener mOnPhoneExtraRemovedListener = new PhoneExtraRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onPhoneRemoveClick(@NonNull Phone phone, int position) {
            mPhoneExtraListAdapter.deleteEntity(position);
            if (mPhoneExtraListAdapter.isEmpty()) {
                mPhoneExtraList.setVisibility(View.GONE);
            }
        }
    };

    private EmailExtraRecyclerAdapter.OnItemClickListener mOnEmailExtraRemovedListener = new EmailExtraRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onEmailRemoveClick(@NonNull Email email, int position) {
            mEmailExtraListAdapter.deleteEntity(position);
            if (mEmailExtraListAdapter.isEmpty()) {
                mEmailExtraList.setVisibility(View.GONE);
            }
        }
    };

    private AddressExtraRecyclerAdapter.OnItemClickListener mOnAddressExtraRemovedListener = new AddressExtraRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onAddressRemoveClick(@NonNull Address address, int position) {
            mAddressExtraListAdapter.deleteEntity(position);
            if (mAddressExtraListAdapter.isEmpty()) {
                mAddressExtraList.setVisibility(View.GONE);
            }
        }
    };

    private ContactExtraRecyclerAdapter.OnItemClickListener mOnContactExtraRemovedListener = new ContactExtraRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onContactRemoveClick(@NonNull Contact contact, int position) {
            mContactExtraListAdapter.deleteEntity(position);
            if (mContactExtraListAdapter.isEmpty()) {
                mContactExtraList.setVisibility(View.GONE);
            }
        }
    };

    /**
     * requestFocus is set before adding, so the adapter can focus the new blank row when it is
     * bound. The address variant below does not set it.
     */
    @OnClick(R.id.register_extra_phone)
    protected void onAddExtraPhone() {
        mPhoneExtraList.setVisibility(View.VISIBLE);
        Phone phone = new Phone();
        mPhoneExtraListAdapter.requestFocus = true;
        mPhoneExtraListAdapter.addEntity(phone);
    }

    @OnClick(R.id.register_extra_email)
    protected void onAddExtraEmail() {
        mEmailExtraList.setVisibility(View.VISIBLE);
        Email email = new Email();
        mEmailExtraListAdapter.requestFocus = true;
        mEmailExtraListAdapter.addEntity(email);
    }

    @OnClick(R.id.register_extra_address)
    protected void onAddAddress() {
        mAddressExtraList.setVisibility(View.VISIBLE);
        Address address = new Address();
        mAddressExtraListAdapter.addEntity(address);
    }

    @OnClick(R.id.register_extra_contact)
    protected void onAddContact() {
        mContactExtraList.setVisibility(View.VISIBLE);
        Contact contact = new Contact();
        mContactExtraListAdapter.requestFocus = true;
        mContactExtraListAdapter.addEntity(contact);
    }

    public void hideHeader() {
        mHeader.setVisibility(View.GONE);
    }


    /**
     * Checks name, surname and cellphone in that order and stops at the first blank one, showing
     * an error and focusing it. Each field that passes has its error cleared. For example, with a
     * name but no surname, the name error is cleared, the surname error is shown, and the
     * cellphone is never checked.
     */
    public boolean validateFields() {

        if (mName.getText().toString().trim().isEmpty()) {
            mNameInputLayout.setErrorEnabled(true);
            mNameInputLayout.setError(getString(R.string.register_error_mandatory_field));
            mNameInputLayout.requestFocus();
            return false;
        } else {
            mNameInputLayout.setError(null);
            mNameInputLayout.setErrorEnabled(false);
        }

        if (mPostName.getText().toString().trim().isEmpty()) {
            mPostNameInputLayout.setErrorEnabled(true);
            mPostNameInputLayout.setError(getString(R.string.register_error_mandatory_field));
            mPostNameInputLayout.requestFocus();
            return false;
        } else {
            mPostNameInputLayout.setError(null);
            mPostNameInputLayout.setErrorEnabled(false);
        }

        if (mCellPhoneField.getText().toString().trim().isEmpty()) {
            mRegisterCellPhoneInputLayout.setErrorEnabled(true);
            mRegisterCellPhoneInputLayout.setError(getString(R.string.register_error_mandatory_field));
            mRegisterCellPhoneInputLayout.requestFocus();
            return false;
        } else {
            mRegisterCellPhoneInputLayout.setError(null);
            mRegisterCellPhoneInputLayout.setErrorEnabled(false);
        }

        // The || chain stops at the first adapter that fails, so adapters after it are not
        // validated on this pass. One toast covers all four.
        if (!mEmailExtraListAdapter.validateData() ||
                !mAddressExtraListAdapter.validateData() ||
                !mContactExtraListAdapter.validateData() ||
                !mPhoneExtraListAdapter.validateData()) {
            Toast.makeText(getContext(), R.string.card_profile_fragment_error_validate, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds a new personal Card from the current field values. The two main phones are added to
     * the extra phone list, and phones without a number are then removed. Ids come from the loaded
     * card when there is one. Assumes validateFields has passed; blank optional fields are sent as
     * empty strings.
     */
    public Card getProfileCard() {
        String name = mName.getText().toString().trim();
        String postName = mPostName.getText().toString().trim();
        String birthday = mBirthday.getText().toString();
        String speciality = mSpeciality.getText().toString().trim();
        List<Phone> phoneList = mPhoneExtraListAdapter.getData();

        // The mask's formatting is stripped, so only the raw number is stored. The phone is tagged
        // as CELLPHONE, while the home phone below is tagged RESIDENTIAL.
        final String cellPhoneNumber = NumberEditTextMask.unmask(mCellPhoneField.getText().toString().trim());
        if (!cellPhoneNumber.trim().isEmpty()) {
            mCellPhone.setPhoneNumber(NumberEditTextMask.unmask(cellPhoneNumber));
            mCellPhone.setType(PhoneType.CELLPHONE.getValue());
            phoneList.add(mCellPhone);
        }

        final String phoneNumber = NumberEditTextMask.unmask(mPhoneField.getText().toString().trim());
        if (!phoneNumber.trim().isEmpty()) {
            mPhone.setPhoneNumber(NumberEditTextMask.unmask(phoneNumber));
            mPhone.setType(PhoneType.RESIDENTIAL.getValue());
            phoneList.add(mPhone);
        }

        // Clear phone list
        Iterator<Phone> iterator = phoneList.iterator();
        while (iterator.hasNext()) {
            Phone phone = iterator.next();
            if (phone.getPhoneNumber() == null ||
                    phone.getPhoneNumber().trim().isEmpty()) {
                iterator.remove();
            }
        }

        // Turns the masked birthday into the card's date-time form: "25/12/1990" becomes
        // "25-12-1990 00:00:00". Empty or unparsable input throws, is caught, and leaves the date
        // as an empty string.
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());

        String birthdown = "";
        try {
            Date date = originalFormat.parse(birthday);
            birthdown = targetFormat.format(date);
        } catch (Exception exception) {
        }

        Card card = new Card();
        card.setType(CardType.PERSONAL.getValue());
        card.setFirstName(name);
        card.setLastName(postName);
        card.setDtBirthday(birthdown);
        card.setPhoneList(phoneList);
        card.setSpeciality(speciality);
        card.setAbout(mAbout.getText().toString().trim());
        card.setAddressList(mAddressExtraListAdapter.getData());
        card.setEmailList(mEmailExtraListAdapter.getData());
        card.setContactList(mContactExtraListAdapter.getData());
        card.setGenderType(mRadioButtonMale.isChecked() ? 1 : 2);
        card.setPhotoPath(mPhotoPath);

        // This check sets the final gender: 1 for male, 2 for female, and null when neither is
        // checked, as with the no-gender button.
        if (mRadioButtonMale.isChecked()) {
            card.setGenderType(1);
        } else if (mRadioButtonFemale.isChecked()) {
            card.setGenderType(2);
        } else {
            card.setGenderType(null);
        }

        if (mCard != null) {
            card.setId(mCard.getId());
            card.setUserId(mCard.getUserId());
        }

        return card;
    }

    /**
     * Fills the form from a card and keeps it in mCard; a null card changes nothing. It splits the
     * card's phones into the two main phone fields and the extra list. Email, address and contact
     * lists are shown only when they have entries. The photo and birthday are shown when present.
     */
    public void setupProfileCard(Card card) {
        if (card != null) {

            this.mCard = card;

            mName.setText(mCard.getFirstName());
            mPostName.setText(mCard.getLastName());
            mSpeciality.setText(mCard.getSpeciality());
            mAbout.setText(mCard.getAbout());

            //phones
            mCellPhone = null;
            mPhone = null;

            // 1 is male, 2 is female, anything else (or none) means no gender
            if (card.getGenderType() != null && card.getGenderType() == 1) {
                mRadioButtonMale.setChecked(true);
            } else if (card.getGenderType() != null && card.getGenderType() == 2) {
                mRadioButtonFemale.setChecked(true);
            } else {
                mRadioButtonNoGender.setChecked(true);
            }

            // The loop works on a copy, so removing phones from it leaves the card's own list
            // alone. For example, given [cellphone A, cellphone B, residential C, D with empty
            // number]: A fills the cellphone fields, C fills the home fields, B stays as an extra
            // row, and D is dropped. A main slot takes a phone only if it has both a DDI and a
            // number.
            if (mCard.getPhoneList() != null && !mCard.getPhoneList().isEmpty()) {
                List<Phone> phoneList = new ArrayList<>(mCard.getPhoneList());
                Iterator<Phone> iterator = phoneList.iterator();

                while (iterator.hasNext()) {

                    Phone phone = iterator.next();

                    //Cellphone
                    if (phone.getType().equals(PhoneType.CELLPHONE.getValue()) &&
                            phone.getDdi() != null && !phone.getDdi().isEmpty() &&
                            phone.getPhoneNumber() != null && !phone.getPhoneNumber().isEmpty() &&
                            mCellPhone == null) {

                        mCellPhoneDDIField.setText(phone.getDdi());
                        mCellPhoneField.setText(phone.getPhoneNumber());

                        CarrierType carrierType = CarrierType.fromInt(phone.getCarrierType());
                        // The carrier field shows the string resource for the phone's carrier
                        // code, not the code itself.
                        mCellPhoneCarrierField.setText(carrierType.getResourceId());
                        mCellPhone = phone;

                        iterator.remove();
                    } else if (phone.getType().equals(PhoneType.RESIDENTIAL.getValue()) &&
                            phone.getDdi() != null && !phone.getDdi().isEmpty() &&
                            phone.getPhoneNumber() != null && !phone.getPhoneNumber().isEmpty() &&
                            mPhone == null) {

                        mPhoneDDIField.setText(phone.getDdi());
                        mPhoneField.setText(phone.getPhoneNumber());

                        CarrierType carrierType = CarrierType.fromInt(phone.getCarrierType());
                        mPhoneCarrierField.setText(carrierType.getResourceId());
                        mPhone = phone;

                        iterator.remove();
                    } else if (phone.getPhoneNumber() == null ||
                            phone.getPhoneNumber().isEmpty()) {
                        iterator.remove();
                    }
                }

                // Whatever the loop left is an extra phone. The adapter gets the list even when it
                // is empty, but the list is only made visible when it has rows.
                mPhoneExtraListAdapter.setData(phoneList);

                if (!phoneList.isEmpty()) {
                    mPhoneExtraList.setVisibility(View.VISIBLE);
                }
            }

            //Check if phone exists
            if (mCellPhone == null) {
                mCellPhone = new Phone();
            }

            if (mPhone == null) {
                mPhone = new Phone();
            }

            if (mCard.getEmailList() != null && !mCard.getEmailList().isEmpty()) {
                List<Email> emailList = new ArrayList<>(mCard.getEmailList());
                mEmailExtraListAdapter.setData(emailList);
                mEmailExtraList.setVisibility(View.VISIBLE);
            }

            if (mCard.getAddressList() != null && !mCard.getAddressList().isEmpty()) {
                List<Address> addressList = new ArrayList<>(mCard.getAddressList());
                mAddressExtraListAdapter.setData(addressList);
                mAddressExtraList.setVisibility(View.VISIBLE);
            }

            if (mCard.getContactList() != null && !mCard.getContactList().isEmpty()) {
                List<Contact> contactList = new ArrayList<>(mCard.getContactList());
                mContactExtraListAdapter.setData(contactList);
                mContactExtraList.setVisibility(View.VISIBLE);
            }

            // The stored photo value is loaded as an image location for display and kept as the
            // photo value, so saving without picking a new image sends it back unchanged. Without
            // one, the placeholder replaces whatever the login prefill showed.
            if (mCard.getPhotoPath() != null && !mCard.getPhotoPath().trim().isEmpty()) {
                Picasso.with(mRegisterPicture.getContext()).load(mCard.getPhotoPath())
                        .placeholder(R.drawable.img_placeholder_user)
                        .into(mRegisterPicture);
                mPhotoPath = mCard.getPhotoPath();
            } else {
                mRegisterPicture.setImageResource(R.drawable.img_placeholder_user);
            }

            if (mCard.getBirthday() != null && !mCard.getBirthday().trim().isEmpty()) {
                mBirthday.setText(mCard.getBirthday());
            }
        }
    }

    /**
     * Fills the address row at the position the lookup was started from with the fetched data.
     */
    @Override
    public void showSearchByCEPSuccess(@NonNull Address address, int position) {
        mAddressExtraListAdapter.updateAddress(address, position);
    }

    /**
     * Rebinds the row at that position so it redraws from its current data.
     */
    @Override
    public void showSearchByCEPError(int position) {
        mAddressExtraListAdapter.notifyItemChanged(position);
    }

    /**
     * Progress display is delegated to the host, which must be a BaseActivity.
     */
    @Override
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }
}
