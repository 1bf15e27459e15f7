/*
 * Builds and edits a professional business card in a form. onActivityCreated first wires the four
 * extra-item lists (phones, emails, addresses, contacts) and the two fixed phone fields; when the
 * host is CardCompanyActivity it then fills the form from that activity's current card through
 * setupCard. The host calls validateFields and then getBusinessCard, which turns the widget text,
 * the adapters' data and the stored image paths into a new Card. The fields mCellPhone, mPhone,
 * mCard, mPhotoPath and mBackgroundPath carry state between those steps. Image picking and CEP
 * lookups are handed off to the host activity and the presenter, and their results come back
 * through callbacks that update the same state.
 */
package br.com.fenlerel.sbc.presentation.company.view;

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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import br.com.fenlerel.sbc.data.model.type.PhoneType;
import br.com.fenlerel.sbc.mechanism.camera.RetrieveImageListener;
import br.com.fenlerel.sbc.mechanism.util.ddi.CountryDDI;
import br.com.fenlerel.sbc.mechanism.util.ddi.CountryManager;
import br.com.fenlerel.sbc.mechanism.view.NumberEditTextMask;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;
import br.com.fenlerel.sbc.presentation.company.presenter.CardCompanyFragmentPresenter;
import br.com.fenlerel.sbc.presentation.global.view.adapter.AddressExtraRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.adapter.ContactExtraRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.adapter.EmailExtraRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.adapter.PhoneExtraRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;
import br.com.fenlerel.sbc.presentation.register.view.RegisterStepsActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardCompanyFragment extends BaseFragment<CardCompanyFragmentPresenter> implements CardCompanyFragmentView, AdapterAwareFragment<RegisterStepsActivity> {

    @BindView(R.id.name) protected TextInputEditText mName;
    @BindView(R.id.rule) protected TextInputEditText mRule;
    @BindView(R.id.description) protected TextInputEditText mDesc;
    @BindView(R.id.website) protected TextInputEditText mWebSite;

    @BindView(R.id.register_phone_ddi_input_layout) protected TextInputLayout mRegisterPhoneDDIInputLayout;
    @BindView(R.id.register_phone_carrier_input_layout) protected TextInputLayout mRegisterPhoneCarrierInputLayout;
    @BindView(R.id.register_phone_input_layout) protected TextInputLayout mRegisterPhoneInputLayout;
    @BindView(R.id.register_phone_ddi) protected TextInputEditText mPhoneDDIField;
    @BindView(R.id.register_phone_carrier) protected TextInputEditText mPhoneCarrierField;
    @BindView(R.id.register_phone) protected TextInputEditText mPhoneField;

    @BindView(R.id.register_cellphone_ddi_input_layout) protected TextInputLayout mRegisterCellPhoneDDIInputLayout;
    @BindView(R.id.register_cellphone_carrier_input_layout) protected TextInputLayout mRegisterCellPhoneCarrierInputLayout;
    @BindView(R.id.register_cellphone_input_layout) protected TextInputLayout mRegisterCellPhoneInputLayout;
    @BindView(R.id.register_cellphone_ddi) protected TextInputEditText mCellPhoneDDIField;
    @BindView(R.id.register_cellphone_carrier) protected TextInputEditText mCellPhoneCarrierField;
    @BindView(R.id.register_cellphone) protected TextInputEditText mCellPhoneField;

    @BindView(R.id.register_picture) protected RoundedImageView mRegisterPicture;
    @BindView(R.id.register_picture_background) protected ImageView mRegisterPictureBackground;
    @BindView(R.id.register_edit_picture_background_container) protected LinearLayout mRegisterEditPictureBackgroundContainer;

    @BindView(R.id.register_description) protected TextView mHeader;

    @BindView(R.id.register_add_company_info) protected LinearLayout mCompanyInfoButton;
    @BindView(R.id.register_add_company_info_list) protected LinearLayout mCompanyInfoData;
    @BindView(R.id.register_social) protected TextInputEditText mCompanyInfoSocialName;
    @BindView(R.id.register_fantasy_name) protected TextInputEditText mCompanyInfoFantasyName;
    @BindView(R.id.register_observation) protected TextInputEditText mCompanyInfoObservation;
    @BindView(R.id.register_address) protected TextInputEditText mCompanyInfoAddress;
    @BindView(R.id.register_cnpj) protected TextInputEditText mCompanyInfoCNPJ;
    @BindView(R.id.register_inscription_city) protected TextInputEditText mCompanyInfoInscriptionCity;
    @BindView(R.id.register_inscription_state) protected TextInputEditText mCompanyInfoInscriptionState;

    @BindView(R.id.register_extra_phone_list) protected RecyclerView mPhoneExtraList;
    @BindView(R.id.register_extra_email_list) protected RecyclerView mEmailExtraList;
    @BindView(R.id.register_extra_address_list) protected RecyclerView mAddressExtraList;
    @BindView(R.id.register_extra_contact_list) protected RecyclerView mContactExtraList;

    /**
     * Created in setupFragmentUI, so they are null until onActivityCreated has run; setupCard,
     * validateFields and getBusinessCard all dereference them.
     */
    protected PhoneExtraRecyclerAdapter mPhoneExtraListAdapter;
    protected EmailExtraRecyclerAdapter mEmailExtraListAdapter;
    protected AddressExtraRecyclerAdapter mAddressExtraListAdapter;
    protected ContactExtraRecyclerAdapter mContactExtraListAdapter;

    /**
     * The two fixed phones collect the DDI and carrier picked in the dialogs before any number is
     * typed; getBusinessCard later fills in the number and type. setupCard replaces them with the
     * card's own Phone objects.
     */
    private Phone mCellPhone = new Phone();
    private Phone mPhone     = new Phone();
    /**
     * Set only by setupCard; when non-null, getBusinessCard copies its id and user id onto the
     * card it builds.
     */
    private Card  mCard;

    /**
     * Empty until an image is picked or a loaded card supplies a path; getBusinessCard writes both
     * values onto the card as they stand.
     */
    private String mPhotoPath      = "";
    private String mBackgroundPath = "";

    /**
     * The remove callbacks delete the row at the given adapter position, then collapse the list
     * once it is empty so a blank RecyclerView takes no space; the matching onAdd* handler makes
     * it visible again.
     */
    private PhoneExtraRecyclerAdapter.OnItemClickListener mOnPhoneExtraRemovedListener 
        = new PhoneExtraRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onPhoneRemoveClick(@NonNull Phone phone, int position) {
            mPhoneExtraListAdapter.deleteEntity(position);

            if (mPhoneExtraListAdapter.isEmpty()) {
                mPhoneExtraList.setVisibility(View.GONE);
            }
        }
    };

    private EmailExtraRecyclerAdapter.OnItemClickListener mOnEmailExtraRemovedListener 
        = new EmailExtraRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onEmailRemoveClick(@NonNull Email email, int position) {
            mEmailExtraListAdapter.deleteEntity(position);

            if (mEmailExtraListAdapter.isEmpty()) {
                mEmailExtraList.setVisibility(View.GONE);
            }
        }
    };

    private AddressExtraRecyclerAdapter.OnItemClickListener mOnAddressExtraRemovedListener 
        = new AddressExtraRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onAddressRemoveClick(@NonNull Address address, int position) {
            mAddressExtraListAdapter.deleteEntity(position);

            if (mAddressExtraListAdapter.isEmpty()) {
                mAddressExtraList.setVisibility(View.GONE);
            }
        }
    };

    private ContactExtraRecyclerAdapter.OnItemClickListener mOnContactExtraRemovedListener 
        = new ContactExtraRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onContactRemoveClick(@NonNull Contact contact, int position) {
            mContactExtraListAdapter.deleteEntity(position);

            if (mContactExtraListAdapter.isEmpty()) {
                mContactExtraList.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first so the views are already bound before setupFragmentUI touches them.
        super.onActivityCreated(savedInstanceState);

        // Must come before setupCard, which calls setData on the adapters created here and would
        // hit null adapters otherwise.
        setupFragmentUI();

        // The picture-background editor and card prefill apply only under CardCompanyActivity;
        // under any other host the form starts empty.
        if (isParentCardCompanyActivity()) {
            mRegisterEditPictureBackgroundContainer.setVisibility(View.VISIBLE);

            CardCompanyActivity parentActivity = (CardCompanyActivity) getActivity();
            setupCard(parentActivity.getCurrentCard());
        }
    }

    private void setupFragmentUI() {
        // Reading the device line number needs READ_PHONE_STATE, so it is attempted only when the
        // permission check passes; otherwise the phone field stays blank.
        if (hasPhoneStatePermission()) {
            requestPhoneNumber();
        }

        mPhoneExtraListAdapter = new PhoneExtraRecyclerAdapter();
        final LinearLayoutManager phoneLayoutManager = new LinearLayoutManager(getContext());
        phoneLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off on each list, so the lists do not scroll on their own
        // inside the form.
        mPhoneExtraList.setNestedScrollingEnabled(false);
        mPhoneExtraList.setLayoutManager(phoneLayoutManager);
        mPhoneExtraList.setAdapter(mPhoneExtraListAdapter);
        mPhoneExtraListAdapter.setOnItemClickListener(mOnPhoneExtraRemovedListener);

        mEmailExtraListAdapter = new EmailExtraRecyclerAdapter();
        final LinearLayoutManager emailLayoutManager = new LinearLayoutManager(getContext());
        emailLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEmailExtraList.setNestedScrollingEnabled(false);
        mEmailExtraList.setLayoutManager(emailLayoutManager);
        mEmailExtraList.setAdapter(mEmailExtraListAdapter);
        mEmailExtraListAdapter.setOnItemClickListener(mOnEmailExtraRemovedListener);

        mAddressExtraListAdapter = new AddressExtraRecyclerAdapter();
        final LinearLayoutManager addressLayoutManager = new LinearLayoutManager(getContext());
        addressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddressExtraList.setNestedScrollingEnabled(false);
        mAddressExtraList.setLayoutManager(addressLayoutManager);
        mAddressExtraList.setAdapter(mAddressExtraListAdapter);
        mAddressExtraListAdapter.setOnItemClickListener(mOnAddressExtraRemovedListener);
        // The adapter reports a CEP together with its row position; the presenter carries that
        // position back through showSearchByCEPSuccess or showSearchByCEPError so the result lands
        // on the same row.
        mAddressExtraListAdapter.setOnSearchByCEPListener(new AddressExtraRecyclerAdapter.OnSearchByCEPListener() {
            @Override
            public void onSearchByCEP(@NonNull String cep, int position) {
                mPresenter.searchByCEP(cep, position);
            }

            @Override
            public void onSearchByCEPInvalid() {
                // Only a toast is shown for an invalid CEP; no presenter call is made.
                Toast.makeText(CardCompanyFragment.this.getContext(), getString(R.string.invalid_zipcode), Toast.LENGTH_SHORT).show();
            }
        });

        mContactExtraListAdapter = new ContactExtraRecyclerAdapter();
        final LinearLayoutManager contactLayoutManager = new LinearLayoutManager(getContext());
        contactLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mContactExtraList.setNestedScrollingEnabled(false);
        mContactExtraList.setLayoutManager(contactLayoutManager);
        mContactExtraList.setAdapter(mContactExtraListAdapter);
        mContactExtraListAdapter.setOnItemClickListener(mOnContactExtraRemovedListener);

        /**
         * Setup the cellphone
         */
        mCellPhone.setDdi(getString(R.string.register_personal_data_ddi_default));
        // The cellphone mask pattern has one more digit slot than the landline mask below.
        // getBusinessCard strips the mask with NumberEditTextMask.unmask before storing the
        // number.
        mCellPhoneField.addTextChangedListener(new NumberEditTextMask(mCellPhoneField, "(##) #####-####"));
        mCellPhoneDDIField.setText(mCellPhone.getDdi());
        // Both selector dialogs write into mCellPhone itself, so the DDI and carrier survive until
        // getBusinessCard reads them.
        mCellPhoneDDIField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryTypeSelector(getActivity(), mCellPhone, mCellPhoneDDIField);
            }
        });
        mCellPhoneCarrierField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarrierTypeSelector(getActivity(), mCellPhone, mCellPhoneCarrierField);
            }
        });

        /**
         * Setup the phone
         */
        mPhone.setDdi(getString(R.string.register_personal_data_ddi_default));
        // The landline gets the same treatment as the cellphone, using its own mask and its own
        // Phone object.
        mPhoneField.addTextChangedListener(new NumberEditTextMask(mPhoneField, "(##) ####-####"));
        mPhoneDDIField.setText(mPhone.getDdi());
        mPhoneDDIField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryTypeSelector(getActivity(), mPhone, mPhoneDDIField);
            }
        });
        mPhoneCarrierField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarrierTypeSelector(getActivity(), mPhone, mPhoneCarrierField);
            }
        });

        // Company Information
        mCompanyInfoCNPJ.addTextChangedListener(new NumberEditTextMask(mCompanyInfoCNPJ, "##.###.###/####-##"));
    }

    /**
     * Shows every CarrierType in a list dialog. The clicked row index is read back from the same
     * list used to fill the adapter, so index and type always match. The Phone stores the type's
     * numeric value, while the field shows its toString text.
     */
    private void showCarrierTypeSelector(Context context, final Phone phone, final TextInputEditText textInputEditText) {
        final List<CarrierType> carrierTypeList = CarrierType.getList();

        final ArrayAdapter<CarrierType> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        arrayAdapter.addAll(carrierTypeList);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.carrier_type_title);
        alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                CarrierType type = carrierTypeList.get(position);
                phone.setCarrierType(type.getValue());
                textInputEditText.setText(type.toString());
            }
        });

        alertDialog.show();
    }

    /**
     * Same pattern as the carrier selector, using the country DDI list. The chosen dial code goes
     * both into the Phone's ddi and into the visible field, keeping the two in step.
     */
    private void showCountryTypeSelector(Context context, final Phone phone, final TextInputEditText textInputEditText) {
        final List<CountryDDI> countryTypeList = CountryManager.getCountriesDDI();
        final ArrayAdapter<CountryDDI> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        arrayAdapter.addAll(countryTypeList);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.country_type_title);
        alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                CountryDDI type = countryTypeList.get(position);
                phone.setDdi(type.getDialCode());
                textInputEditText.setText(type.getDialCode());
            }
        });

        alertDialog.show();
    }

    /**
     * This check decides whether the image dialogs and prefill are used; it also guards the
     * CardCompanyActivity casts elsewhere in this class.
     */
    private boolean isParentCardCompanyActivity() {
        return (getActivity() instanceof CardCompanyActivity);
    }

    /**
     * Null, blank, or containing "?" leaves the field untouched. With a "+" present, the first
     * three characters are dropped, e.g. "+5511987654321" becomes "11987654321". Note the result
     * goes into the landline field mPhoneField, not the cellphone field.
     */
    private void loadPhoneNumber(String phoneNumber) {
        if (phoneNumber != null && !phoneNumber.trim().isEmpty()) {
            if (!phoneNumber.contains("?")) {
                if (phoneNumber.contains("+")) {
                    // substring(3) runs whenever a "+" appears anywhere in the string, not only at
                    // its start.
                    phoneNumber = phoneNumber.substring(3, phoneNumber.length());
                }

                mPhoneField.setText(phoneNumber);
            }
        }
    }

    /**
     * The lint warning is suppressed because the only caller shown, setupFragmentUI, checks
     * hasPhoneStatePermission first.
     */
    @SuppressWarnings("MissingPermission")
    protected void requestPhoneNumber() {
        final TelephonyManager manager = (TelephonyManager) AppApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // getLine1Number can return null; loadPhoneNumber's null check covers that.
        loadPhoneNumber(manager.getLine1Number());
    }

    /**
     * Before API 23, permissions are granted at install time, so the check returns true without
     * asking. From 23 on, it checks the runtime grant against the application context, which lets
     * it be called statically.
     */
    public static boolean hasPhoneStatePermission() {
        final Context appContext = AppApplication.getAppContext();

        return Build.VERSION.SDK_INT < 23
                || ActivityCompat.checkSelfPermission(appContext,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    @Override
    protected CardCompanyFragmentPresenter createPresenter(@NonNull Context context) {
        return new CardCompanyFragmentPresenter(this);
    }

    /**
     * Under any host other than CardCompanyActivity, the tap does nothing.
     */
    @OnClick(R.id.register_picture)
    protected void onCompanyPictureClick() {
        if (!isParentCardCompanyActivity()) {
            return;
        }

        CardCompanyActivity parentActivity = (CardCompanyActivity) getActivity();
        // The listener is registered before the dialog opens, so the image the activity returns
        // from the gallery or camera lands on the profile picture. Whichever click ran last
        // decides which listener receives the next image.
        parentActivity.setRetrieveImageListener(new RetrievePicture());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder
                .setTitle(R.string.alert_picture_dialog_title)
                .setMessage(R.string.alert_picture_dialog_message)
                .setCancelable(true)
                .setPositiveButton(R.string.alert_picture_dialog_gallery, new DialogInterface.OnClickListener() {
                    // The positive button opens the gallery and the negative button opens the
                    // camera; the activity's *WithCheck methods handle the rest.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((CardCompanyActivity) getActivity()).showGalleryWithCheck();
                    }
                })
                .setNegativeButton(R.string.alert_picture_dialog_camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((CardCompanyActivity) getActivity()).showCameraWithCheck();
                    }
                });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    @OnClick(R.id.register_picture_background)
    protected void onCompanyBackgroundClick() {
        // Unlike onCompanyPictureClick, the host type is not checked before this cast. It
        // registers RetrieveCompanyBackground, so the returned image goes to the background
        // instead.
        CardCompanyActivity parentActivity = (CardCompanyActivity) getActivity();
        parentActivity.setRetrieveImageListener(new RetrieveCompanyBackground());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder
                .setTitle(R.string.alert_picture_dialog_title)
                .setMessage(R.string.alert_picture_dialog_message)
                .setCancelable(true)
                .setPositiveButton(R.string.alert_picture_dialog_gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((CardCompanyActivity) getActivity()).showGalleryWithCheck();
                    }
                })
                .setNegativeButton(R.string.alert_picture_dialog_camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((CardCompanyActivity) getActivity()).showCameraWithCheck();
                    }
                });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    @OnClick(R.id.register_add_company_info)
    protected void onAddCompanyInfo() {
        // Only toggles visibility; the company fields keep whatever text they already had.
        mCompanyInfoButton.setVisibility(View.GONE);
        mCompanyInfoData.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.register_remove_company_info)
    protected void onRemoveCompanyInfo() {
        // Clears every company field as well as hiding them, so getBusinessCard saves empty
        // strings instead of hidden old values.
        mCompanyInfoButton.setVisibility(View.VISIBLE);
        mCompanyInfoData.setVisibility(View.GONE);
        mCompanyInfoSocialName.setText("");
        mCompanyInfoFantasyName.setText("");
        mCompanyInfoObservation.setText("");
        mCompanyInfoAddress.setText("");
        mCompanyInfoCNPJ.setText("");
        mCompanyInfoInscriptionCity.setText("");
        mCompanyInfoInscriptionState.setText("");
    }

    @OnClick(R.id.register_add_phone)
    protected void onAddExtraPhone() {
        // The list is made visible first, in case an earlier removal collapsed it.
        mPhoneExtraList.setVisibility(View.VISIBLE);

        final Phone phone = new Phone();

        // The flag is set before addEntity, so it is already in place when the adapter handles the
        // new, empty entity.
        mPhoneExtraListAdapter.requestFocus = true;
        mPhoneExtraListAdapter.addEntity(phone);
    }

    @OnClick(R.id.register_add_email)
    protected void onAddExtraEmail() {
        mEmailExtraList.setVisibility(View.VISIBLE);

        final Email email = new Email();

        mEmailExtraListAdapter.requestFocus = true;
        mEmailExtraListAdapter.addEntity(email);
    }

    @OnClick(R.id.register_add_address)
    protected void onAddAddress() {
        mAddressExtraList.setVisibility(View.VISIBLE);

        final Address address = new Address();

        mAddressExtraListAdapter.requestFocus = true;
        mAddressExtraListAdapter.addEntity(address);
    }

    @OnClick(R.id.register_add_contact)
    protected void onAddContact() {
        mContactExtraList.setVisibility(View.VISIBLE);

        final Contact contact = new Contact();

        mContactExtraListAdapter.requestFocus = true;
        mContactExtraListAdapter.addEntity(contact);
    }

    public void hideHeader() {
        mHeader.setVisibility(View.GONE);
    }

    /**
     * Checks run in order: name, then cellphone, then the extra lists. Only the first failure gets
     * an error mark and focus; the rest are not checked.
     */
    public boolean validateFields() {
        boolean additionalDataOK = true;

        if (mName.getText().toString().trim().isEmpty()) {
            mName.setError(getString(R.string.register_error_mandatory_field));
            mName.requestFocus();

            return false;
        }

        // Only the cellphone is mandatory; the landline field is never checked here.
        if (mCellPhoneField.getText().toString().trim().isEmpty()) {
            mCellPhoneField.setError(getString(R.string.register_error_mandatory_field));
            mCellPhoneField.requestFocus();

            return false;
        }

        // The || chain short-circuits, so once one adapter returns false, the adapters after it
        // are not asked to validate in this call.
        if (!mEmailExtraListAdapter.validateData()
                || !mAddressExtraListAdapter.validateData()
                || !mContactExtraListAdapter.validateData()
                || !mPhoneExtraListAdapter.validateData()) {
            additionalDataOK = false;
        }

        if (!additionalDataOK) {
            Toast.makeText(getContext(), R.string.fill_all_the_blanks, Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }

    /**
     * Builds a fresh Card each call from the current widget text and adapter data. The fixed
     * phones are merged into the extra-phone list, and any phone left without a number is dropped.
     */
    public Card getBusinessCard() {
        final String name = mName.getText().toString();
        final String rule = mRule.getText().toString();
        final String desc = mDesc.getText().toString();
        final String website = mWebSite.getText().toString();

        final String companySocialName = mCompanyInfoSocialName.getText().toString();
        final String companyFantasyName = mCompanyInfoFantasyName.getText().toString();
        final String companyCMNPJ = mCompanyInfoCNPJ.getText().toString();
        final String companyObservation = mCompanyInfoObservation.getText().toString();
        final String companyAddress = mCompanyInfoAddress.getText().toString();
        final String companyInscriptionCity = mCompanyInfoInscriptionCity.getText().toString();
        final String companyInscriptionState = mCompanyInfoInscriptionState.getText().toString();

        // This list comes straight from the phone adapter; the fixed phones and the removals below
        // act on the list the adapter returned.
        final List<Phone> phoneList = mPhoneExtraListAdapter.getData();

        final String cellPhoneNumber = NumberEditTextMask.unmask(mCellPhoneField.getText().toString());
        // The unmasked text decides whether the cellphone is included. For example, "(11)
        // 98765-4321" yields a non-empty string, so mCellPhone gets that number and the CELLPHONE
        // type, then is appended.
        if (!cellPhoneNumber.trim().isEmpty()) {
            mCellPhone.setPhoneNumber(cellPhoneNumber);
            mCellPhone.setType(PhoneType.CELLPHONE.getValue());

            phoneList.add(mCellPhone);
        }

        // The landline follows the same rule, getting the RESIDENTIAL type. An empty field adds
        // nothing, so its DDI and carrier picks are left out too.
        final String phoneNumber = NumberEditTextMask.unmask(mPhoneField.getText().toString());
        if (!phoneNumber.trim().isEmpty()) {
            mPhone.setPhoneNumber(phoneNumber);
            mPhone.setType(PhoneType.RESIDENTIAL.getValue());

            phoneList.add(mPhone);
        }

        // Extra phone rows that were added but never filled have a null or blank number and are
        // removed here, so they never reach the card.
        Iterator<Phone> phoneIterator = phoneList.iterator();
        while (phoneIterator.hasNext()) {
            Phone phone = phoneIterator.next();

            if (phone.getPhoneNumber() == null || phone.getPhoneNumber().trim().isEmpty()) {
                phoneIterator.remove();
            }
        }

        final Card businessCard = new Card();
        businessCard.setCompanyName(name);
        // Every card built here gets the PROFESSIONAL type, whatever the loaded card's type was.
        businessCard.setType(CardType.PROFESSIONAL.getValue());
        businessCard.setTitle(rule);
        businessCard.setAbout(desc);
        businessCard.setWebsite(website);
        businessCard.setPhoneList(phoneList);
        businessCard.setAddressList(mAddressExtraListAdapter.getData());
        businessCard.setEmailList(mEmailExtraListAdapter.getData());
        businessCard.setContactList(mContactExtraListAdapter.getData());
        businessCard.setPhotoPath(mPhotoPath);
        businessCard.setBackgroundPhotoPath(mBackgroundPath);
        businessCard.setCompanySocial(companySocialName);
        businessCard.setCompanyAlias(companyFantasyName);
        businessCard.setCompanyCNPJ(companyCMNPJ);
        businessCard.setCompanyAbout(companyObservation);
        businessCard.setCompanyAddress(companyAddress);
        businessCard.setCompanyInscriptionCity(companyInscriptionCity);
        businessCard.setCompanyInscriptionState(companyInscriptionState);

        // When editing, the new Card keeps the loaded card's id and user id, so it refers to the
        // same record; for a new card both stay unset.
        if (mCard != null) {
            businessCard.setId(mCard.getId());
            businessCard.setUserId(mCard.getUserId());
        }

        return businessCard;
    }

    /**
     * Copies a card into the form. Each non-empty company field reveals the company section, so if
     * any of the seven is set the section opens. Phones are then split between the two fixed
     * fields and the extra list.
     */
    public void setupCard(@NonNull Card card) {
        if (card != null) {
            mCard = card;
            mName.setText(mCard.getCompanyName());
            mRule.setText(mCard.getTitle());
            mDesc.setText(mCard.getAbout());
            mWebSite.setText(mCard.getWebsite());

            if (mCard.getCompanySocial() != null && !mCard.getCompanySocial().isEmpty()) {
                mCompanyInfoButton.setVisibility(View.GONE);
                mCompanyInfoData.setVisibility(View.VISIBLE);
                mCompanyInfoSocialName.setText(mCard.getCompanySocial());
            }

            if (mCard.getCompanyAlias() != null && !mCard.getCompanyAlias().isEmpty()) {
                mCompanyInfoButton.setVisibility(View.GONE);
                mCompanyInfoData.setVisibility(View.VISIBLE);
                mCompanyInfoFantasyName.setText(mCard.getCompanyAlias());
            }

            if (mCard.getCompanyAbout() != null && !mCard.getCompanyAbout().isEmpty()) {
                mCompanyInfoButton.setVisibility(View.GONE);
                mCompanyInfoData.setVisibility(View.VISIBLE);
                mCompanyInfoObservation.setText(mCard.getCompanyAbout());
            }

            if (mCard.getCompanyAddress() != null && !mCard.getCompanyAddress().isEmpty()) {
                mCompanyInfoButton.setVisibility(View.GONE);
                mCompanyInfoData.setVisibility(View.VISIBLE);
                mCompanyInfoAddress.setText(mCard.getCompanyAddress());
            }

            if (mCard.getCompanyCNPJ() != null && !mCard.getCompanyCNPJ().isEmpty()) {
                mCompanyInfoButton.setVisibility(View.GONE);
                mCompanyInfoData.setVisibility(View.VISIBLE);
                mCompanyInfoCNPJ.setText(mCard.getCompanyCNPJ());
            }

            if (mCard.getCompanyInscriptionCity() != null && !mCard.getCompanyInscriptionCity().isEmpty()) {
                mCompanyInfoButton.setVisibility(View.GONE);
                mCompanyInfoData.setVisibility(View.VISIBLE);
                mCompanyInfoInscriptionCity.setText(mCard.getCompanyInscriptionCity());
            }

            if (mCard.getCompanyInscriptionState() != null && !mCard.getCompanyInscriptionState().isEmpty()) {
                mCompanyInfoButton.setVisibility(View.GONE);
                mCompanyInfoData.setVisibility(View.VISIBLE);
                mCompanyInfoInscriptionState.setText(mCard.getCompanyInscriptionState());
            }

            // Nulling both fixed phones turns them into "not yet found" markers. The loop below
            // uses them so that only the first suitable cellphone and the first suitable
            // residential phone fill the fixed fields.
            mCellPhone = null;
            mPhone     = null;

            if (mCard.getPhoneList() != null && !mCard.getPhoneList().isEmpty()) {
                // Works on a copy, so the it.remove calls below do not change the card's own phone
                // list.
                final List<Phone> phoneList = new ArrayList<>(mCard.getPhoneList());

                for (Iterator<Phone> it = phoneList.iterator(); it.hasNext(); ) {
                    Phone phone = it.next();

                    // The first phone of the cellphone type that has a non-empty DDI and number
                    // takes the cellphone field. For example, in [cell A, cell B, residential C,
                    // entry with empty number], A fills the cellphone field, C fills the landline,
                    // B goes to the extra list and the empty entry is dropped.
                    if (phone.getType().equals(PhoneType.CELLPHONE.getValue())
                            && phone.getDdi() != null && !phone.getDdi().isEmpty()
                            && phone.getPhoneNumber() != null && !phone.getPhoneNumber().isEmpty()
                            && (mCellPhone == null)) {
                        mCellPhoneField.setText(phone.getPhoneNumber());

                        if (!phone.getDdi().trim().isEmpty()) {
                            mCellPhoneDDIField.setText(phone.getDdi());
                        }

                        // An INVALID carrier leaves the carrier field at whatever it showed
                        // before. Note this field shows the carrier's string resource, while the
                        // selector dialog shows toString.
                        CarrierType carrierType = CarrierType.fromInt(phone.getCarrierType());
                        if (!carrierType.equals(CarrierType.INVALID)) {
                            mCellPhoneCarrierField.setText(getString(carrierType.getResourceId()));
                        }

                        // Keeping the card's own Phone object means its other fields carry through
                        // to getBusinessCard, and a later cellphone match is blocked.
                        mCellPhone = phone;

                        it.remove();
                    } else if (phone.getType().equals(PhoneType.RESIDENTIAL.getValue())
                            && phone.getDdi() != null && !phone.getDdi().isEmpty()
                            && phone.getPhoneNumber() != null && !phone.getPhoneNumber().isEmpty() &&
                            (mPhone == null)) {

                        mPhoneField.setText(phone.getPhoneNumber());

                        if (!phone.getDdi().trim().isEmpty()) {
                            mPhoneDDIField.setText(phone.getDdi());
                        }

                        CarrierType carrierType = CarrierType.fromInt(phone.getCarrierType());
                        if (!carrierType.equals(CarrierType.INVALID)) {
                            mPhoneCarrierField.setText(getString(carrierType.getResourceId()));
                        }

                        mPhone = phone;

                        it.remove();
                    } else {
                        if (phone.getPhoneNumber() == null || phone.getPhoneNumber().isEmpty()) {
                            it.remove();
                        }
                    }
                }

                // setData is called only when the card has phones; otherwise the phone adapter
                // keeps its earlier data.
                mPhoneExtraListAdapter.setData(phoneList);

                if (!phoneList.isEmpty()) {
                    mPhoneExtraList.setVisibility(View.VISIBLE);
                }
            }

            // If no suitable phone was found, a fresh Phone is restored, so the dialogs and
            // getBusinessCard always have a non-null object to write into. That fresh Phone does
            // not get the default DDI that setupFragmentUI set.
            if (mCellPhone == null) {
                mCellPhone = new Phone();
            }

            if (mPhone == null) {
                mPhone = new Phone();
            }

            if (mCard.getEmailList() != null && !mCard.getEmailList().isEmpty()) {
                // Each list is copied before being handed to its adapter, and the list is shown
                // only when it has entries.
                final List<Email> emailList = new ArrayList<>(mCard.getEmailList());

                mEmailExtraListAdapter.setData(emailList);
                mEmailExtraList.setVisibility(View.VISIBLE);
            }

            if (mCard.getAddressList() != null && !mCard.getAddressList().isEmpty()) {
                final List<Address> addressList = new ArrayList<>(mCard.getAddressList());

                mAddressExtraListAdapter.setData(addressList);
                mAddressExtraList.setVisibility(View.VISIBLE);
            }

            if (mCard.getContactList() != null && !mCard.getContactList().isEmpty()) {
                final List<Contact> contactList = new ArrayList<>(mCard.getContactList());

                mContactExtraListAdapter.setData(contactList);
                mContactExtraList.setVisibility(View.VISIBLE);
            }

            // Picasso shows the placeholder while it loads the saved path. The path is also kept,
            // so a card saved without picking a new image still keeps its old photo.
            if (mCard.getPhotoPath() != null && !mCard.getPhotoPath().trim().isEmpty()) {
                Picasso.with(mRegisterPicture.getContext())
                        .load(mCard.getPhotoPath())
                        .placeholder(R.drawable.img_placeholder_user)
                        .into(mRegisterPicture);

                mPhotoPath = mCard.getPhotoPath();
            } else {
                mRegisterPicture.setImageResource(R.drawable.img_placeholder_user);
            }

            if (mCard.getBackgroundPhotoPath() != null && !mCard.getBackgroundPhotoPath().trim().isEmpty()) {
                Picasso.with(mRegisterPictureBackground.getContext())
                        .load(mCard.getBackgroundPhotoPath())
                        .placeholder(R.drawable.img_placeholder_default)
                        .into(mRegisterPictureBackground);

                mBackgroundPath = mCard.getBackgroundPhotoPath();
            } else {
                // With no saved background, a different drawable is used here than the placeholder
                // shown while loading one.
                mRegisterPictureBackground.setImageResource(R.drawable.img_placeholder_user_details);
            }
        }
    }

    @Override
    public void showSearchByCEPSuccess(@NonNull Address address, int position) {
        // The position is the one sent with searchByCEP, so the filled-in address replaces that
        // row.
        mAddressExtraListAdapter.updateAddress(address, position);
    }

    @Override
    public void showSearchByCEPError(int position) {
        // Rebinding the row makes the adapter redraw it from its current data.
        mAddressExtraListAdapter.notifyItemChanged(position);
    }

    @Override
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_card_business;
    }

    @Override
    public void onAdapterChangedToThisFragment(@NonNull RegisterStepsActivity activity) {
        // Nothing to do here so far
    }

    /**
     * Receives the image the host activity returns after onCompanyPictureClick. It stores the path
     * for getBusinessCard and shows the bitmap right away, without reloading it from the path.
     */
    private class RetrievePicture implements RetrieveImageListener {

        @Override
        public void onRetrieveImagePath(@NonNull String photoPath, @NonNull Bitmap bitmap) {
            mPhotoPath = photoPath;
            mRegisterPicture.setImageBitmap(bitmap);
        }
    }

    /**
     * Does the same for the background image registered by onCompanyBackgroundClick, filling
     * mBackgroundPath and the background view.
     */
    private class RetrieveCompanyBackground implements RetrieveImageListener {

        @Override
        public void onRetrieveImagePath(@NonNull String photoPath, @NonNull Bitmap bitmap) {
            mBackgroundPath = photoPath;
            mRegisterPictureBackground.setImageBitmap(bitmap);
        }
    }
}
