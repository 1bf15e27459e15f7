/*
 * Connects the views of CardCompanyFragment's company card form to its fields and click handlers,
 * and reverses all of it in unbind. The constructor looks up each view under the given root and
 * assigns typed references to the fragment. For clickable views it also keeps the view in a
 * private field and installs a listener that calls the matching fragment method. unbind nulls the
 * fragment's fields and then detaches the eight stored listeners, so the fragment's bound fields
 * are null after it runs.
 */
package br.com.fenlerel.sbc.presentation.company.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class CardCompanyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private CardCompanyFragment target;

  /**
   * Each of the eight view fields below keeps one clickable view so that unbind can remove the
   * listener installed on it.
   */
  private View view2131296759;

  private View view2131296760;

  private View view2131296663;

  private View view2131296682;

  private View view2131296667;

  private View view2131296666;

  private View view2131296662;

  private View view2131296665;

  @UiThread
  public CardCompanyFragment_ViewBinding(final CardCompanyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts; the description string only appears in the
    // error message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.register_description, "field 'mHeader'", TextView.class);
    // The picture is both a field and a click target, so it is looked up once with
    // findRequiredView and then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.register_picture, "field 'mRegisterPicture' and method 'onCompanyPictureClick'");
    target.mRegisterPicture = Utils.castView(view, R.id.register_picture, "field 'mRegisterPicture'", RoundedImageView.class);
    // Kept so unbind can clear the picture's click listener.
    view2131296759 = view;
    // Clicks go through the debouncing listener, so rapid repeats do not call
    // onCompanyPictureClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompanyPictureClick();
      }
    });
    // The background image gets the same field-plus-click treatment as the picture, calling
    // onCompanyBackgroundClick.
    view = Utils.findRequiredView(source, R.id.register_picture_background, "field 'mRegisterPictureBackground' and method 'onCompanyBackgroundClick'");
    target.mRegisterPictureBackground = Utils.castView(view, R.id.register_picture_background, "field 'mRegisterPictureBackground'", ImageView.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompanyBackgroundClick();
      }
    });
    // Basic card text fields, bound only as fields with no click handlers.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextInputEditText.class);
    target.mRule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'mRule'", TextInputEditText.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDesc'", TextInputEditText.class);
    target.mWebSite = Utils.findRequiredViewAsType(source, R.id.website, "field 'mWebSite'", TextInputEditText.class);
    // Cellphone inputs come in three pairs of TextInputLayout and edit text (number, carrier and
    // DDI), and each view is bound separately.
    target.mRegisterCellPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.register_cellphone_input_layout, "field 'mRegisterCellPhoneInputLayout'", TextInputLayout.class);
    target.mCellPhoneField = Utils.findRequiredViewAsType(source, R.id.register_cellphone, "field 'mCellPhoneField'", TextInputEditText.class);
    target.mRegisterCellPhoneCarrierInputLayout = Utils.findRequiredViewAsType(source, R.id.register_cellphone_carrier_input_layout, "field 'mRegisterCellPhoneCarrierInputLayout'", TextInputLayout.class);
    target.mCellPhoneCarrierField = Utils.findRequiredViewAsType(source, R.id.register_cellphone_carrier, "field 'mCellPhoneCarrierField'", TextInputEditText.class);
    target.mRegisterCellPhoneDDIInputLayout = Utils.findRequiredViewAsType(source, R.id.register_cellphone_ddi_input_layout, "field 'mRegisterCellPhoneDDIInputLayout'", TextInputLayout.class);
    target.mCellPhoneDDIField = Utils.findRequiredViewAsType(source, R.id.register_cellphone_ddi, "field 'mCellPhoneDDIField'", TextInputEditText.class);
    // The phone block mirrors the cellphone block with its own number, carrier and DDI pairs.
    target.mRegisterPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.register_phone_input_layout, "field 'mRegisterPhoneInputLayout'", TextInputLayout.class);
    target.mPhoneField = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mPhoneField'", TextInputEditText.class);
    target.mRegisterPhoneCarrierInputLayout = Utils.findRequiredViewAsType(source, R.id.register_phone_carrier_input_layout, "field 'mRegisterPhoneCarrierInputLayout'", TextInputLayout.class);
    target.mPhoneCarrierField = Utils.findRequiredViewAsType(source, R.id.register_phone_carrier, "field 'mPhoneCarrierField'", TextInputEditText.class);
    target.mRegisterPhoneDDIInputLayout = Utils.findRequiredViewAsType(source, R.id.register_phone_ddi_input_layout, "field 'mRegisterPhoneDDIInputLayout'", TextInputLayout.class);
    target.mPhoneDDIField = Utils.findRequiredViewAsType(source, R.id.register_phone_ddi, "field 'mPhoneDDIField'", TextInputEditText.class);
    // The company info button is a LinearLayout used as a click target that calls
    // onAddCompanyInfo.
    view = Utils.findRequiredView(source, R.id.register_add_company_info, "field 'mCompanyInfoButton' and method 'onAddCompanyInfo'");
    target.mCompanyInfoButton = Utils.castView(view, R.id.register_add_company_info, "field 'mCompanyInfoButton'", LinearLayout.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddCompanyInfo();
      }
    });
    // Container and text fields of the company info section, bound as fields only.
    target.mCompanyInfoData = Utils.findRequiredViewAsType(source, R.id.register_add_company_info_list, "field 'mCompanyInfoData'", LinearLayout.class);
    target.mCompanyInfoSocialName = Utils.findRequiredViewAsType(source, R.id.register_social, "field 'mCompanyInfoSocialName'", TextInputEditText.class);
    target.mCompanyInfoFantasyName = Utils.findRequiredViewAsType(source, R.id.register_fantasy_name, "field 'mCompanyInfoFantasyName'", TextInputEditText.class);
    target.mCompanyInfoCNPJ = Utils.findRequiredViewAsType(source, R.id.register_cnpj, "field 'mCompanyInfoCNPJ'", TextInputEditText.class);
    target.mCompanyInfoAddress = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'mCompanyInfoAddress'", TextInputEditText.class);
    target.mCompanyInfoObservation = Utils.findRequiredViewAsType(source, R.id.register_observation, "field 'mCompanyInfoObservation'", TextInputEditText.class);
    target.mCompanyInfoInscriptionCity = Utils.findRequiredViewAsType(source, R.id.register_inscription_city, "field 'mCompanyInfoInscriptionCity'", TextInputEditText.class);
    target.mCompanyInfoInscriptionState = Utils.findRequiredViewAsType(source, R.id.register_inscription_state, "field 'mCompanyInfoInscriptionState'", TextInputEditText.class);
    // Four RecyclerViews for extra phones, emails, addresses and contacts; no adapters are set
    // here.
    target.mPhoneExtraList = Utils.findRequiredViewAsType(source, R.id.register_extra_phone_list, "field 'mPhoneExtraList'", RecyclerView.class);
    target.mEmailExtraList = Utils.findRequiredViewAsType(source, R.id.register_extra_email_list, "field 'mEmailExtraList'", RecyclerView.class);
    target.mAddressExtraList = Utils.findRequiredViewAsType(source, R.id.register_extra_address_list, "field 'mAddressExtraList'", RecyclerView.class);
    target.mContactExtraList = Utils.findRequiredViewAsType(source, R.id.register_extra_contact_list, "field 'mContactExtraList'", RecyclerView.class);
    // The edit-picture background container is bound without any click handler.
    target.mRegisterEditPictureBackgroundContainer = Utils.findRequiredViewAsType(source, R.id.register_edit_picture_background_container, "field 'mRegisterEditPictureBackgroundContainer'", LinearLayout.class);
    // The remove control is bound only for its click, so the fragment gets no field for it and
    // unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.register_company_info_remove, "method 'onRemoveCompanyInfo'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoveCompanyInfo();
      }
    });
    // The four add buttons below follow the same pattern: no field, only a stored view and a
    // listener calling onAddExtraPhone, onAddExtraEmail, onAddAddress or onAddContact.
    view = Utils.findRequiredView(source, R.id.register_add_phone, "method 'onAddExtraPhone'");
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddExtraPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_add_email, "method 'onAddExtraEmail'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddExtraEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_add_address, "method 'onAddAddress'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_add_contact, "method 'onAddContact'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing it, so the fields can still be reached below while
    // the binding is already marked as cleared.
    CardCompanyFragment target = this.target;
    // Calling unbind twice fails here rather than touching null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the fragment holds no views after
    // unbind.
    target.mHeader = null;
    target.mRegisterPicture = null;
    target.mRegisterPictureBackground = null;
    target.mName = null;
    target.mRule = null;
    target.mDesc = null;
    target.mWebSite = null;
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
    target.mCompanyInfoButton = null;
    target.mCompanyInfoData = null;
    target.mCompanyInfoSocialName = null;
    target.mCompanyInfoFantasyName = null;
    target.mCompanyInfoCNPJ = null;
    target.mCompanyInfoAddress = null;
    target.mCompanyInfoObservation = null;
    target.mCompanyInfoInscriptionCity = null;
    target.mCompanyInfoInscriptionState = null;
    target.mPhoneExtraList = null;
    target.mEmailExtraList = null;
    target.mAddressExtraList = null;
    target.mContactExtraList = null;
    target.mRegisterEditPictureBackgroundContainer = null;

    // Listeners are detached from each stored view and the references dropped; this covers all
    // eight clickable views, including the four add buttons and the remove control.
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
  }
}
