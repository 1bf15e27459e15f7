/*
 * Binds CardProfileFragment's form views inside a given root view. These are the header, profile
 * picture, name, postname, about and speciality fields, cell and landline phone groups, birthday,
 * gender radio buttons and four RecyclerView lists. It also attaches click handlers to the picture
 * and to four add buttons. unbind clears every field the constructor set and detaches the five
 * listeners, and it may run only once.
 */
package br.com.fenlerel.sbc.presentation.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class CardProfileFragment_ViewBinding implements Unbinder {
  private CardProfileFragment target;

  /**
   * The five View fields each hold a view that has a click listener, only so unbind can remove it;
   * of these, only the picture is also stored in a fragment field.
   */
  private View view7f090116;

  private View view7f0900e9;

  private View view7f0900d6;

  private View view7f0900d3;

  private View view7f0900d8;

  @UiThread
  public CardProfileFragment_ViewBinding(final CardProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.register_description, "field 'mHeader'", TextView.class);
    // The picture is both a field and a click target, so one lookup serves both, and castView
    // types that same view for mRegisterPicture.
    view = Utils.findRequiredView(source, R.id.register_picture, "field 'mRegisterPicture' and method 'onCompanyPictureClick'");
    target.mRegisterPicture = Utils.castView(view, R.id.register_picture, "field 'mRegisterPicture'", RoundedImageView.class);
    view7f090116 = view;
    // Picture clicks go to onCompanyPictureClick through a debouncing listener that drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyPictureClick();
      }
    });
    // Name and postname each get their TextInputLayout bound next to the edit text; about and
    // speciality below have only the edit text.
    target.mNameInputLayout = Utils.findRequiredViewAsType(source, R.id.register_name_text_input_layout, "field 'mNameInputLayout'", TextInputLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextInputEditText.class);
    target.mPostNameInputLayout = Utils.findRequiredViewAsType(source, R.id.register_postname_text_input_layout, "field 'mPostNameInputLayout'", TextInputLayout.class);
    target.mPostName = Utils.findRequiredViewAsType(source, R.id.register_postname, "field 'mPostName'", TextInputEditText.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.register_about, "field 'mAbout'", TextInputEditText.class);
    target.mSpeciality = Utils.findRequiredViewAsType(source, R.id.speciality, "field 'mSpeciality'", TextInputEditText.class);
    // Cell phone number, carrier and DDI each come as a layout plus edit text pair, six fields in
    // all; the landline block below repeats the same shape with the register_phone ids.
    target.mRegisterCellPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.register_cellphone_input_layout, "field 'mRegisterCellPhoneInputLayout'", TextInputLayout.class);
    target.mCellPhoneField = Utils.findRequiredViewAsType(source, R.id.register_cellphone, "field 'mCellPhoneField'", TextInputEditText.class);
    target.mRegisterCellPhoneCarrierInputLayout = Utils.findRequiredViewAsType(source, R.id.register_cellphone_carrier_input_layout, "field 'mRegisterCellPhoneCarrierInputLayout'", TextInputLayout.class);
    target.mCellPhoneCarrierField = Utils.findRequiredViewAsType(source, R.id.register_cellphone_carrier, "field 'mCellPhoneCarrierField'", TextInputEditText.class);
    target.mRegisterCellPhoneDDIInputLayout = Utils.findRequiredViewAsType(source, R.id.register_cellphone_ddi_input_layout, "field 'mRegisterCellPhoneDDIInputLayout'", TextInputLayout.class);
    target.mCellPhoneDDIField = Utils.findRequiredViewAsType(source, R.id.register_cellphone_ddi, "field 'mCellPhoneDDIField'", TextInputEditText.class);
    target.mRegisterPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.register_phone_input_layout, "field 'mRegisterPhoneInputLayout'", TextInputLayout.class);
    target.mPhoneField = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mPhoneField'", TextInputEditText.class);
    target.mRegisterPhoneCarrierInputLayout = Utils.findRequiredViewAsType(source, R.id.register_phone_carrier_input_layout, "field 'mRegisterPhoneCarrierInputLayout'", TextInputLayout.class);
    target.mPhoneCarrierField = Utils.findRequiredViewAsType(source, R.id.register_phone_carrier, "field 'mPhoneCarrierField'", TextInputEditText.class);
    target.mRegisterPhoneDDIInputLayout = Utils.findRequiredViewAsType(source, R.id.register_phone_ddi_input_layout, "field 'mRegisterPhoneDDIInputLayout'", TextInputLayout.class);
    target.mPhoneDDIField = Utils.findRequiredViewAsType(source, R.id.register_phone_ddi, "field 'mPhoneDDIField'", TextInputEditText.class);
    // The birthday field follows the same layout plus edit text pattern.
    target.mBirthdayInputLayout = Utils.findRequiredViewAsType(source, R.id.register_birthday_input_layout, "field 'mBirthdayInputLayout'", TextInputLayout.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.register_birthday, "field 'mBirthday'", TextInputEditText.class);
    // Male, female and no-gender options are bound as three separate RadioButton fields.
    target.mRadioButtonMale = Utils.findRequiredViewAsType(source, R.id.register_male, "field 'mRadioButtonMale'", RadioButton.class);
    target.mRadioButtonFemale = Utils.findRequiredViewAsType(source, R.id.register_female, "field 'mRadioButtonFemale'", RadioButton.class);
    target.mRadioButtonNoGender = Utils.findRequiredViewAsType(source, R.id.register_no_gender, "field 'mRadioButtonNoGender'", RadioButton.class);
    // Lists for extra phones, emails, addresses and contacts; this class does not attach adapters
    // to them.
    target.mPhoneExtraList = Utils.findRequiredViewAsType(source, R.id.register_extra_phone_list, "field 'mPhoneExtraList'", RecyclerView.class);
    target.mEmailExtraList = Utils.findRequiredViewAsType(source, R.id.register_extra_email_list, "field 'mEmailExtraList'", RecyclerView.class);
    target.mAddressExtraList = Utils.findRequiredViewAsType(source, R.id.register_extra_address_list, "field 'mAddressExtraList'", RecyclerView.class);
    target.mContactExtraList = Utils.findRequiredViewAsType(source, R.id.register_extra_contact_list, "field 'mContactExtraList'", RecyclerView.class);
    // The add buttons are bound for clicks only, with no fragment field, so the description names
    // just the method, and view7f0900e9 is the only reference kept.
    view = Utils.findRequiredView(source, R.id.register_add_phone, "method 'onAddExtraPhone'");
    view7f0900e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddExtraPhone();
      }
    });
    // The add-email button follows the same pattern and routes to onAddExtraEmail.
    view = Utils.findRequiredView(source, R.id.register_add_email, "method 'onAddExtraEmail'");
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddExtraEmail();
      }
    });
    // The add-address button routes to onAddAddress, and view7f0900d3 holds it for unbinding.
    view = Utils.findRequiredView(source, R.id.register_add_address, "method 'onAddAddress'");
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddress();
      }
    });
    // The add-contact button routes to onAddContact, and view7f0900d8 holds it for unbinding.
    view = Utils.findRequiredView(source, R.id.register_add_contact, "method 'onAddContact'");
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardProfileFragment target = this.target;
    // Fails on a second call; target is nulled first so any later call sees the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 29 fields the constructor assigned, so the fragment keeps no references to
    // these views.
    target.mHeader = null;
    target.mRegisterPicture = null;
    target.mNameInputLayout = null;
    target.mName = null;
    target.mPostNameInputLayout = null;
    target.mPostName = null;
    target.mAbout = null;
    target.mSpeciality = null;
    target.mRegisterCellPhoneInputLayout = null;
    target.mCellPhoneField = null;
    target.mRegisterCellPhoneCarrierInputLayout = null;
    target.mCellPhoneCarrierField = null;
    target.mRegisterCellPhoneDDIInputLayout = null;
    target.mCellPhoneDDIField = null;
    target.mRegisterPhoneInputLayout = null;
    target.mPhoneField = null;
    target.mRegisterPhoneCarrierInputLayout = null;
    target.mPhoneCarrierField = null;
    target.mRegisterPhoneDDIInputLayout = null;
    target.mPhoneDDIField = null;
    target.mBirthdayInputLayout = null;
    target.mBirthday = null;
    target.mRadioButtonMale = null;
    target.mRadioButtonFemale = null;
    target.mRadioButtonNoGender = null;
    target.mPhoneExtraList = null;
    target.mEmailExtraList = null;
    target.mAddressExtraList = null;
    target.mContactExtraList = null;

    // Each click view loses its listener, which captured the fragment through the final target
    // parameter, and then the field itself is released.
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
  }
}
