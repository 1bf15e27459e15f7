package br.com.fenlerel.sbc.data.model;

import br.com.fenlerel.sbc.data.model.type.CardType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A business card: personal (one per user) or professional (company). Serializable, so it can be
 * put in a Bundle or Intent extra. The text getters return "" instead of null and the list getters
 * never return null.
 */
public class Card implements Serializable {

    private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    @SerializedName("Id")
    private Integer id;
    @SerializedName("UserId")
    private Integer userId;
    @SerializedName("Type")
    private Integer type;
    @SerializedName("Gender")
    private Integer genderType;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Title")
    private String title;
    @SerializedName("Speciality")
    private String speciality;
    @SerializedName("About")
    private String about;
    @SerializedName("PhotoPath")
    private String photoPath;
    @SerializedName("BackgroundPhotoPath")
    private String backgroundPhotoPath;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("CompanySocial")
    private String companySocial;
    @SerializedName("CompanyAlias")
    private String companyAlias;
    @SerializedName("CompanyCNPJ")
    private String companyCNPJ;
    @SerializedName("CompanyInscriptionState")
    private String companyInscriptionState;
    @SerializedName("CompanyInscriptionCity")
    private String companyInscriptionCity;
    @SerializedName("CompanyAddress")
    private String companyAddress;
    @SerializedName("CompanyAbout")
    private String companyAbout;
    @SerializedName("Website")
    private String website;
    /**
     * Kept as the "dd-MM-yyyy HH:mm:ss" string the service uses. getDtBirthday and
     * setBirthdayDate convert it.
     */
    @SerializedName("DtBirthday")
    private String dtBirthday;
    @SerializedName("CardExchange")
    private CardExchange cardExchange;
    @SerializedName("PhoneList")
    private List<Phone> phoneList;
    @SerializedName("EmailList")
    private List<Email> emailList;
    @SerializedName("AddressList")
    private List<Address> addressList;
    @SerializedName("ContactList")
    private List<Contact> contactList;

    /**
     * Selection state in the card pickers only. Never sent nor stored.
     */
    private transient boolean selected;

    /**
     * Null (a card not yet saved on the service) reads as 0, so ids compare as values with ==.
     */
    public int getId() {
        return id != null ? id : 0;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getGenderType() {
        return genderType;
    }

    public void setGenderType(Integer genderType) {
        this.genderType = genderType;
    }

    public String getFirstName() {

        if (firstName == null) return "";

        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {

        if (lastName == null) return "";

        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {

        if (title == null) return "";

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpeciality() {

        if (speciality == null) return "";

        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getAbout() {

        if (about == null) return "";

        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPhotoPath() {

        if (photoPath == null) return "";

        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getBackgroundPhotoPath() {

        if (backgroundPhotoPath == null) return "";

        return backgroundPhotoPath;
    }

    public void setBackgroundPhotoPath(String backgroundPhotoPath) {
        this.backgroundPhotoPath = backgroundPhotoPath;
    }

    public String getCompanyName() {

        if (companyName == null) return "";

        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySocial() {

        if (companySocial == null) return "";

        return companySocial;
    }

    public void setCompanySocial(String companySocial) {
        this.companySocial = companySocial;
    }

    public String getCompanyAlias() {

        if (companyAlias == null) return "";

        return companyAlias;
    }

    public void setCompanyAlias(String companyAlias) {
        this.companyAlias = companyAlias;
    }

    public String getCompanyCNPJ() {

        if (companyCNPJ == null) return "";

        return companyCNPJ;
    }

    public void setCompanyCNPJ(String companyCNPJ) {
        this.companyCNPJ = companyCNPJ;
    }

    public String getCompanyInscriptionState() {

        if (companyInscriptionState == null) return "";

        return companyInscriptionState;
    }

    public void setCompanyInscriptionState(String companyInscriptionState) {
        this.companyInscriptionState = companyInscriptionState;
    }

    public String getCompanyInscriptionCity() {

        if (companyInscriptionCity == null) return "";

        return companyInscriptionCity;
    }

    public void setCompanyInscriptionCity(String companyInscriptionCity) {
        this.companyInscriptionCity = companyInscriptionCity;
    }

    public String getCompanyAddress() {

        if (companyAddress == null) return "";

        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyAbout() {

        if (companyAbout == null) return "";

        return companyAbout;
    }

    public void setCompanyAbout(String companyAbout) {
        this.companyAbout = companyAbout;
    }

    public String getWebsite() {

        if (website == null) return "";

        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * The display name: the company name for a company card, else first and last name joined by
     * a space, trimmed.
     */
    public String getName() {
        if (Integer.valueOf(CardType.PROFESSIONAL.getValue()).equals(type)) return getCompanyName();
        return (getFirstName() + " " + getLastName()).trim();
    }

    public String getBirthday() {

        if (dtBirthday == null) return "";

        return dtBirthday;
    }

    public void setDtBirthday(String dtBirthday) {
        this.dtBirthday = dtBirthday;
    }

    /**
     * Parses the birthday string. Null when there is none or it does not match the format.
     */
    public Date getDtBirthday() {
        if (dtBirthday == null || dtBirthday.isEmpty()) return null;

        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(dtBirthday);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats the date into the birthday string. Null clears it.
     */
    public void setBirthdayDate(Date date) {
        this.dtBirthday = date != null ? new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date) : null;
    }

    public CardExchange getCardExchange() {
        return cardExchange;
    }

    public void setCardExchange(CardExchange cardExchange) {
        this.cardExchange = cardExchange;
    }

    public List<Phone> getPhoneList() {

        if (phoneList == null) phoneList = new ArrayList<>();

        return phoneList;
    }

    public void setPhoneList(List<Phone> phoneList) {
        this.phoneList = phoneList;
    }

    public List<Email> getEmailList() {

        if (emailList == null) emailList = new ArrayList<>();

        return emailList;
    }

    public void setEmailList(List<Email> emailList) {
        this.emailList = emailList;
    }

    public List<Address> getAddressList() {

        if (addressList == null) addressList = new ArrayList<>();

        return addressList;
    }

    public void setAddressList(List<Address> addressList) {
        this.addressList = addressList;
    }

    public List<Contact> getContactList() {

        if (contactList == null) contactList = new ArrayList<>();

        return contactList;
    }

    public void setContactList(List<Contact> contactList) {
        this.contactList = contactList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
