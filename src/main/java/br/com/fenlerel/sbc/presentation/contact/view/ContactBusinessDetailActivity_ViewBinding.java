/*
 * Binds the views of ContactBusinessDetailActivity's layout to its fields with ButterKnife. The
 * constructor looks up each view by resource id and assigns it, and unbind clears every field
 * again. The binding holds the activity until unbind, which may run only once; a second call
 * throws. Each lookup requires the view to exist with the given type, so a layout lacking one of
 * these ids, or using another widget class, fails at bind time rather than later.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class ContactBusinessDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind. unbind uses null here to detect a repeated call.
     */
    private ContactBusinessDetailActivity target;

    @UiThread
    public ContactBusinessDetailActivity_ViewBinding(ContactBusinessDetailActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window hierarchy
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactBusinessDetailActivity_ViewBinding(ContactBusinessDetailActivity target, View source) {
        // The activity is stored before any lookup. If a lookup throws, the fields already
        // assigned stay set.
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name is used in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Background image and rounded picture. The picture uses RoundedImageView from the
        // makeramen library.
        target.registerPictureBackground = Utils.findRequiredViewAsType(source, R.id.register_picture_background, "field 'registerPictureBackground'", ImageView.class);
        target.registerPicture = Utils.findRequiredViewAsType(source, R.id.register_picture, "field 'registerPicture'", RoundedImageView.class);
        // Each text row is bound as a container plus its value view, for example mNameContainer
        // with mName and mRuleContainer with mRule.
        target.mNameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'mNameContainer'", LinearLayout.class);
        target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mNameLabel'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mRuleContainer = Utils.findRequiredViewAsType(source, R.id.rule_container, "field 'mRuleContainer'", LinearLayout.class);
        target.mRule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'mRule'", TextView.class);
        target.mDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.description_container, "field 'mDescriptionContainer'", LinearLayout.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
        target.mWebsiteContainer = Utils.findRequiredViewAsType(source, R.id.website_container, "field 'mWebsiteContainer'", LinearLayout.class);
        target.mWebsite = Utils.findRequiredViewAsType(source, R.id.website, "field 'mWebsite'", TextView.class);
        target.mBirthdayContainer = Utils.findRequiredViewAsType(source, R.id.birthday_container, "field 'mBirthdayContainer'", LinearLayout.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
        target.mSpecialityContainer = Utils.findRequiredViewAsType(source, R.id.speciality_container, "field 'mSpecialityContainer'", LinearLayout.class);
        target.mSpeciality = Utils.findRequiredViewAsType(source, R.id.speciality, "field 'mSpeciality'", TextView.class);
        // Four RecyclerViews hold the repeating extra entries: phones, e-mails, addresses and
        // contacts.
        target.mRegisterExtraPhoneList = Utils.findRequiredViewAsType(source, R.id.register_extra_phone_list, "field 'mRegisterExtraPhoneList'", RecyclerView.class);
        target.mRegisterExtraEmailList = Utils.findRequiredViewAsType(source, R.id.register_extra_email_list, "field 'mRegisterExtraEmailList'", RecyclerView.class);
        target.mRegisterExtraAddressList = Utils.findRequiredViewAsType(source, R.id.register_extra_address_list, "field 'mRegisterExtraAddressList'", RecyclerView.class);
        target.mRegisterExtraContactList = Utils.findRequiredViewAsType(source, R.id.register_extra_contact_list, "field 'mRegisterExtraContactList'", RecyclerView.class);
        // Company section: a CardView, then the social, fantasy, cnpj, inscription and extra rows,
        // each a LinearLayout with its TextView.
        target.mCompanyInfoContainer = Utils.findRequiredViewAsType(source, R.id.company_container, "field 'mCompanyInfoContainer'", CardView.class);
        target.mCompanyContainerSocial = Utils.findRequiredViewAsType(source, R.id.container_company_social, "field 'mCompanyContainerSocial'", LinearLayout.class);
        target.mCompanyTextSocial = Utils.findRequiredViewAsType(source, R.id.text_company_social, "field 'mCompanyTextSocial'", TextView.class);
        target.mCompanyContainerFantasy = Utils.findRequiredViewAsType(source, R.id.container_company_fantasy, "field 'mCompanyContainerFantasy'", LinearLayout.class);
        target.mCompanyTextFantasy = Utils.findRequiredViewAsType(source, R.id.text_company_fantasy, "field 'mCompanyTextFantasy'", TextView.class);
        target.mCompanyContainerCnpj = Utils.findRequiredViewAsType(source, R.id.container_company_cnpj, "field 'mCompanyContainerCnpj'", LinearLayout.class);
        target.mCompanyTextCnpj = Utils.findRequiredViewAsType(source, R.id.text_company_cnpj, "field 'mCompanyTextCnpj'", TextView.class);
        target.mCompanyContainerInscriptions = Utils.findRequiredViewAsType(source, R.id.container_inscriptions, "field 'mCompanyContainerInscriptions'", LinearLayout.class);
        // The inscription block has an outer container plus separate city and state rows, each
        // with its own container and text view.
        target.mCompanyContainerInscriptionCity = Utils.findRequiredViewAsType(source, R.id.company_inscription_city, "field 'mCompanyContainerInscriptionCity'", LinearLayout.class);
        target.mCompanyTextInsCity = Utils.findRequiredViewAsType(source, R.id.text_company_inscription_city, "field 'mCompanyTextInsCity'", TextView.class);
        target.mCompanyContainerInscriptionState = Utils.findRequiredViewAsType(source, R.id.company_inscription_state, "field 'mCompanyContainerInscriptionState'", LinearLayout.class);
        target.mCompanyTextInsState = Utils.findRequiredViewAsType(source, R.id.text_company_inscription_state, "field 'mCompanyTextInsState'", TextView.class);
        target.mCompanyContainerExtra = Utils.findRequiredViewAsType(source, R.id.container_company_extra, "field 'mCompanyContainerExtra'", LinearLayout.class);
        target.mCompanyTextExtra = Utils.findRequiredViewAsType(source, R.id.text_company_extra, "field 'mCompanyTextExtra'", TextView.class);
        target.mCompanyInfoIcon = Utils.findRequiredViewAsType(source, R.id.company_info_icon, "field 'mCompanyInfoIcon'", ImageView.class);
        // Exchange section: a title container with the date, then a CardView with place and
        // address.
        target.mExchangeTitleContainer = Utils.findRequiredViewAsType(source, R.id.exchange_card_title_container, "field 'mExchangeTitleContainer'", LinearLayout.class);
        target.mExchangeDate = Utils.findRequiredViewAsType(source, R.id.exchange_date, "field 'mExchangeDate'", TextView.class);
        target.mExchangeCardContainer = Utils.findRequiredViewAsType(source, R.id.card_exchange_container, "field 'mExchangeCardContainer'", CardView.class);
        target.mExchangePlace = Utils.findRequiredViewAsType(source, R.id.exchange_place, "field 'mExchangePlace'", TextView.class);
        // This is the last binding. unbind nulls the same fields in the same order, so a field
        // added here must also be cleared there.
        target.mExchangeAddress = Utils.findRequiredViewAsType(source, R.id.exchange_address, "field 'mExchangeAddress'", TextView.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, which does the
     * clearing.
     */
    @Override
    @CallSuper
    public void unbind() {
        ContactBusinessDetailActivity target = this.target;
        // The target is copied to a local and the field is nulled first, so a second call sees
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so they can be
        // collected even while the activity object is still held. The fields must not be used
        // after this.
        target.mToolbar = null;
        target.registerPictureBackground = null;
        target.registerPicture = null;
        target.mNameContainer = null;
        target.mNameLabel = null;
        target.mName = null;
        target.mRuleContainer = null;
        target.mRule = null;
        target.mDescriptionContainer = null;
        target.mDescription = null;
        target.mWebsiteContainer = null;
        target.mWebsite = null;
        target.mBirthdayContainer = null;
        target.mBirthday = null;
        target.mSpecialityContainer = null;
        target.mSpeciality = null;
        target.mRegisterExtraPhoneList = null;
        target.mRegisterExtraEmailList = null;
        target.mRegisterExtraAddressList = null;
        target.mRegisterExtraContactList = null;
        target.mCompanyInfoContainer = null;
        target.mCompanyContainerSocial = null;
        target.mCompanyTextSocial = null;
        target.mCompanyContainerFantasy = null;
        target.mCompanyTextFantasy = null;
        target.mCompanyContainerCnpj = null;
        target.mCompanyTextCnpj = null;
        target.mCompanyContainerInscriptions = null;
        target.mCompanyContainerInscriptionCity = null;
        target.mCompanyTextInsCity = null;
        target.mCompanyContainerInscriptionState = null;
        target.mCompanyTextInsState = null;
        target.mCompanyContainerExtra = null;
        target.mCompanyTextExtra = null;
        target.mCompanyInfoIcon = null;
        target.mExchangeTitleContainer = null;
        target.mExchangeDate = null;
        target.mExchangeCardContainer = null;
        target.mExchangePlace = null;
        target.mExchangeAddress = null;
    }
}
