package br.com.fenlerel.sbc.presentation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.messengers.Extra;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.data.model.type.CarrierType;
import br.com.fenlerel.sbc.data.model.type.ContactType;
import br.com.fenlerel.sbc.data.model.type.EmailType;
import br.com.fenlerel.sbc.data.model.type.PhoneType;
import br.com.fenlerel.sbc.presentation.company.view.CardCompanyActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.profile.view.CardProfileActivity;
import br.com.fenlerel.sbc.presentation.profile.view.CardProfileFragment;
import br.com.fenlerel.sbc.presentation.profile.view.ProfileActivity;
import br.com.fenlerel.sbc.presentation.search.view.SearchByPhoneActivity;

import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile and cards jobs, from the launcher through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    /** Home's drawer header -> my cards; open each kind, add, remove a company card; the local ones offline. */
    @Test
    public void myProfileListsOpensAddsAndRemovesCards() {
        account();
        Card personal = new SessionBO().getPersonalCard();
        Card company = companyCard("Padaria Lima");
        Intent fromHome = profileIntentFromHome();
        ProfileActivity profile = Ui.launch(ProfileActivity.class, fromHome);
        assertTrue(texts(profile).contains("+55 11987654321"));

        row(profile, "Ana Lima").performClick();
        Intent open = Ui.nextIntent();
        assertEquals(CardProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(personal.getId(), ((Card) open.getSerializableExtra(CardProfileActivity.EXTRA_CARD)).getId());
        row(profile, "Padaria Lima").performClick();
        open = Ui.nextIntent();
        assertEquals(CardCompanyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(company.getId(), ((Card) open.getSerializableExtra(CardCompanyActivity.EXTRA_CARD)).getId());
        Ui.click(profile, R.id.button_add_company_card);
        open = Ui.nextIntent();
        assertEquals(CardCompanyActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.hasExtra(CardCompanyActivity.EXTRA_CARD));

        // The server down: the cards kept locally are shown.
        mServerRule.server.stop();
        ProfileActivity offline = Ui.launch(ProfileActivity.class, fromHome);
        row(offline, "Padaria Lima");
        row(offline, "Ana Lima");
        assertEquals(View.GONE, offline.findViewById(R.id.progress_bar).getVisibility());
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        restartServer();

        ProfileActivity online = Ui.launch(ProfileActivity.class, fromHome);
        ShadowDialog.reset();
        row(online, "Ana Lima").performLongClick();
        assertNull(Ui.latestDialog());
        row(online, "Padaria Lima").performLongClick();
        assertTrue(texts(Ui.latestDialog()).contains(Ui.string(R.string.profile_dialog_remove_card_message)));
        Ui.press(Dialog.BUTTON_POSITIVE);
        Ui.waitFor(() -> !texts(online).contains("Padaria Lima"));
        assertTrue(texts(online).contains("Ana Lima"));

        // When the profile ended the registration, leaving it goes on to home.
        ProfileActivity registered = Ui.launch(ProfileActivity.class, new Intent(fromHome).putExtra(Extra.EXTRA_FROM_REGISTER, true));
        registered.onBackPressed();
        assertEquals(HomeActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
    }

    /** Edit the personal card, every kind of field and a gallery picture cropped 1:1, save, open it again. */
    @Test
    public void editThePersonalCardWithAPictureFromTheGallery() throws Exception {
        account();
        Intent fromHome = profileIntentFromHome();
        CardProfileActivity edit = openCard(Ui.launch(ProfileActivity.class, fromHome), "Ana Lima", CardProfileActivity.class);
        List<String> shown = texts(edit);
        assertTrue(shown.toString(), shown.contains("Ana") && shown.contains("Lima") && shown.contains("(11) 98765-4321"));

        Ui.type(edit, R.id.name, "Ana Paula");
        Ui.type(edit, R.id.speciality, "Dentista");
        Ui.type(edit, R.id.register_about, "Atendo em Pinheiros");
        Ui.click(edit, R.id.register_cellphone_carrier);
        choose(Ui.string(CarrierType.getList().get(1).getResourceId()));
        Ui.type(edit, R.id.register_phone, "1133334444");
        Ui.click(edit, R.id.register_phone_ddi);
        choose("Portugal (+351)");
        Ui.type(edit, R.id.register_birthday, "25121990");
        Ui.click(edit, R.id.register_female);

        Ui.click(edit, R.id.register_add_phone);
        View phone = item(edit, R.id.register_extra_phone_list, 0);
        ((TextView) phone.findViewById(R.id.register_extra_phone_number)).setText("1155554444");
        phone.findViewById(R.id.register_extra_phone_ddi).performClick();
        choose("Argentina (+54)");
        phone.findViewById(R.id.register_extra_phone_type).performClick();
        choose(Ui.string(PhoneType.BUSINESS.getResourceId()));
        phone.findViewById(R.id.register_extra_phone_carrier).performClick();
        choose(Ui.string(CarrierType.getList().get(0).getResourceId()));
        Ui.click(edit, R.id.register_add_email);
        Ui.click(edit, R.id.register_add_email);
        Ui.click(edit, R.id.register_add_email);
        fillTyped(item(edit, R.id.register_extra_email_list, 0), R.id.register_extra_email, "antiga@example.com",
                R.id.register_extra_email_type, Ui.string(EmailType.getList().get(0).getResourceId()));
        fillTyped(item(edit, R.id.register_extra_email_list, 1), R.id.register_extra_email, "ana@clinica.com",
                R.id.register_extra_email_type, Ui.string(EmailType.getList().get(1).getResourceId()));
        fillTyped(item(edit, R.id.register_extra_email_list, 2), R.id.register_extra_email, "ana@casa.com",
                R.id.register_extra_email_type, Ui.string(EmailType.getList().get(0).getResourceId()));
        item(edit, R.id.register_extra_email_list, 0).findViewById(R.id.register_extra_email_remove).performClick();
        Ui.click(edit, R.id.register_add_contact);
        fillTyped(item(edit, R.id.register_extra_contact_list, 0), R.id.register_contact_value, "linkedin.com/in/ana",
                R.id.register_extra_contact_type, Ui.string(ContactType.LINKEDIN.getResourceId()));

        pictureFromGallery(edit, picture(640, 480));

        Ui.click(edit, R.id.register_personal_save);
        Ui.waitFor(edit::isFinishing);
        assertEquals(Ui.string(R.string.card_profile_show_card_saved), ShadowToast.getTextOfLatestToast());
        Card kept = new CardBO().getAllFromUserLocal(new SessionBO().getLoggedUser().getId()).get(0);
        assertSquarePicture(kept.getPhotoPath());

        CardProfileActivity again = openCard(Ui.launch(ProfileActivity.class, fromHome), "Ana Paula Lima", CardProfileActivity.class);
        shown = texts(again);
        for (String text : new String[]{"Ana Paula", "Dentista", "Atendo em Pinheiros", "(11) 98765-4321",
                Ui.string(CarrierType.getList().get(1).getResourceId()), "+351", "(11) 3333-4444", "25/12/1990",
                "+54", "1155554444", Ui.string(PhoneType.BUSINESS.getResourceId()), "ana@clinica.com", "ana@casa.com", "linkedin.com/in/ana"}) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
        assertFalse(shown.contains("antiga@example.com"));
        assertTrue(((RadioButton) again.findViewById(R.id.register_female)).isChecked());
    }

    /** Create a company card (required fields, company info, background from the camera), edit it, remove it. */
    @Test
    public void createEditAndRemoveACompanyCard() throws Exception {
        account();
        Intent fromHome = profileIntentFromHome();
        Ui.click(Ui.launch(ProfileActivity.class, fromHome), R.id.button_add_company_card);
        CardCompanyActivity create = Ui.next(CardCompanyActivity.class);
        assertTrue(texts(create).contains(Ui.string(R.string.card_title_create)));
        assertFalse(shadowOf(create).getOptionsMenu().findItem(R.id.action_remove).isVisible());

        String mandatory = Ui.string(R.string.register_error_mandatory_field);
        Ui.click(create, R.id.register_company_save);
        assertEquals(mandatory, String.valueOf(((TextView) create.findViewById(R.id.name)).getError()));
        Ui.type(create, R.id.name, "Padaria Lima");
        Ui.type(create, R.id.rule, "Sócia");
        Ui.type(create, R.id.description, "Pães e bolos");
        Ui.type(create, R.id.website, "padarialima.com.br");
        Ui.click(create, R.id.register_company_save);
        assertEquals(mandatory, String.valueOf(((TextView) create.findViewById(R.id.register_cellphone)).getError()));
        Ui.type(create, R.id.register_cellphone, "11944443333");
        Ui.click(create, R.id.register_cellphone_ddi);
        choose("Portugal (+351)");
        Ui.click(create, R.id.register_add_company_info);
        Ui.type(create, R.id.register_social, "Padaria Lima Ltda");
        Ui.type(create, R.id.register_fantasy_name, "Pão da Ana");
        Ui.type(create, R.id.register_cnpj, "123456780001901");
        Ui.type(create, R.id.register_inscription_city, "1234");
        Ui.type(create, R.id.register_inscription_state, "5678");
        Ui.type(create, R.id.register_address, "Rua Augusta, 10");
        Ui.type(create, R.id.register_observation, "Desde 1990");
        assertTrue(texts(create).contains("12.345.678/0001-90"));
        Ui.click(create, R.id.register_add_email);
        fillTyped(item(create, R.id.register_extra_email_list, 0), R.id.register_extra_email, "contato@padarialima.com.br",
                R.id.register_extra_email_type, Ui.string(EmailType.getList().get(1).getResourceId()));
        pictureFromCamera(create, R.id.register_picture_background, picture(400, 800));

        Ui.click(create, R.id.register_company_save);
        Ui.waitFor(create::isFinishing);
        assertEquals(Ui.string(R.string.company_add_card_success), ShadowToast.getTextOfLatestToast());
        Card saved = null;
        for (Card card : new CardBO().getRegisteredCards()) {
            if ("Padaria Lima".equals(card.getCompanyName())) saved = card;
        }
        assertNotNull(saved);
        assertSquarePicture(saved.getBackgroundPhotoPath());
        assertEquals("", saved.getPhotoPath());

        CardCompanyActivity edit = openCard(Ui.launch(ProfileActivity.class, fromHome), "Padaria Lima", CardCompanyActivity.class);
        List<String> shown = texts(edit);
        for (String text : new String[]{Ui.string(R.string.card_title_edit), "Sócia", "Pães e bolos", "padarialima.com.br",
                "+351", "(11) 94444-3333", "Padaria Lima Ltda", "Pão da Ana", "12.345.678/0001-90", "1234", "5678",
                "Rua Augusta, 10", "Desde 1990", "contato@padarialima.com.br"}) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
        Ui.type(edit, R.id.rule, "Dona");
        Ui.click(edit, R.id.register_company_save);
        Ui.waitFor(edit::isFinishing);

        CardCompanyActivity remove = openCard(Ui.launch(ProfileActivity.class, fromHome), "Padaria Lima", CardCompanyActivity.class);
        assertTrue(texts(remove).contains("Dona"));
        assertTrue(shadowOf(remove).getOptionsMenu().findItem(R.id.action_remove).isVisible());
        shadowOf(remove).clickMenuItem(R.id.action_remove);
        assertTrue(texts(Ui.latestDialog()).contains(Ui.string(R.string.profile_dialog_remove_card_message)));
        Ui.press(Dialog.BUTTON_POSITIVE);
        Ui.waitFor(remove::isFinishing);
        ProfileActivity profile = Ui.launch(ProfileActivity.class, fromHome);
        row(profile, "Ana Lima");
        assertFalse(texts(profile).contains("Padaria Lima"));
    }

    /** A known postal code fills the address row from ViaCEP; an unknown one leaves the row as typed. */
    @Test
    public void postalCodeFillsTheAddress() throws Exception {
        account();
        Intent fromHome = profileIntentFromHome();
        CardProfileActivity edit = openCard(Ui.launch(ProfileActivity.class, fromHome), "Ana Lima", CardProfileActivity.class);
        Ui.click(edit, R.id.register_add_address);
        Ui.click(edit, R.id.register_add_address);
        View unknown = item(edit, R.id.register_extra_address_list, 1);
        ((TextView) unknown.findViewById(R.id.register_extra_address_street)).setText("Rua Nova");
        ((TextView) unknown.findViewById(R.id.register_extra_address_zipcode)).setText("99999999");
        ((TextView) item(edit, R.id.register_extra_address_list, 0).findViewById(R.id.register_extra_address_zipcode)).setText("01310100");
        Ui.waitFor(() -> Ui.visibleTexts(item(edit, R.id.register_extra_address_list, 0)).contains("Avenida Paulista"));

        List<String> found = Ui.visibleTexts(item(edit, R.id.register_extra_address_list, 0));
        for (String text : new String[]{"01310-100", "Avenida Paulista", "Bela Vista", "São Paulo", "SP"}) {
            assertTrue(text + " not in " + found, found.contains(text));
        }
        List<String> typed = Ui.visibleTexts(item(edit, R.id.register_extra_address_list, 1));
        assertTrue(typed.toString(), typed.contains("Rua Nova") && typed.contains("99999-999"));
        assertFalse(typed.contains("Avenida Paulista"));

        ((TextView) item(edit, R.id.register_extra_address_list, 0).findViewById(R.id.register_extra_address_number)).setText("1000");
        item(edit, R.id.register_extra_address_list, 1).findViewById(R.id.register_extra_address_remove).performClick();
        Ui.click(edit, R.id.register_personal_save);
        Ui.waitFor(edit::isFinishing);
        CardProfileActivity again = openCard(Ui.launch(ProfileActivity.class, fromHome), "Ana Lima", CardProfileActivity.class);
        List<String> kept = Ui.visibleTexts(item(again, R.id.register_extra_address_list, 0));
        assertTrue(kept.toString(), kept.contains("Avenida Paulista") && kept.contains("1000") && kept.contains("01310-100"));

        // Each row looked up in turn keeps its own address: a reused row writes only to the one it shows.
        String[][] lookups = {{"30130000", "Avenida Afonso Pena", "20"}, {"90010150", "Rua dos Andradas", "30"}};
        for (int row = 1; row <= lookups.length; row++) {
            String[] lookup = lookups[row - 1];
            Ui.click(again, R.id.register_add_address);
            ((TextView) item(again, R.id.register_extra_address_list, row).findViewById(R.id.register_extra_address_zipcode)).setText(lookup[0]);
            Ui.waitFor(() -> Ui.visibleTexts(again.findViewById(R.id.register_extra_address_list)).contains(lookup[1]));
            ((TextView) item(again, R.id.register_extra_address_list, row).findViewById(R.id.register_extra_address_number)).setText(lookup[2]);
        }
        Ui.click(again, R.id.register_personal_save);
        Ui.waitFor(again::isFinishing);
        List<String> saved = new ArrayList<>();
        for (Address address : new CardBO().getRegisteredCards().get(0).getAddressList()) {
            saved.add(address.getStreet() + " " + address.getStreetNumber());
        }
        assertEquals(List.of("Avenida Paulista 1000", "Avenida Afonso Pena 20", "Rua dos Andradas 30"), saved);
    }

    /** Change the password from the profile's menu: the old one is checked, the new one confirmed. */
    @Test
    public void changePasswordFromTheProfile() {
        account();
        ProfileActivity profile = Ui.launch(ProfileActivity.class, profileIntentFromHome());
        shadowOf(profile).clickMenuItem(R.id.action_change_password);
        idle();
        Dialog dialog = Ui.latestDialog();
        assertNotNull(dialog);
        type(dialog, R.id.old_password, "errada1");
        type(dialog, R.id.new_password, "nova123");
        type(dialog, R.id.confirm_password, "nova123");
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals(Ui.string(R.string.password_changed_toast_wrong_password), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.old_password, "segredo1");
        type(dialog, R.id.confirm_password, "nova12");
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals(Ui.string(R.string.dialog_change_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.confirm_password, "nova123");
        dialog.findViewById(R.id.submit_button).performClick();
        Ui.waitFor(() -> Ui.string(R.string.password_changed_toast).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(br.com.fenlerel.sbc.mechanism.Util.md5("nova123"), new SessionBO().getLoggedUser().getPassword());
        assertEquals("ana@example.com", Ui.login("ana@example.com", "nova123").getEmail());
    }

    /** The personal form's rules: required fields in order, masks, extra rows, the birthday through Card, offline. */
    @Test
    public void personalFormRules() {
        account();
        Card card = new SessionBO().getPersonalCard();
        CardProfileActivity edit = Ui.launch(CardProfileActivity.class,
                new Intent(app(), CardProfileActivity.class).putExtra(CardProfileActivity.EXTRA_CARD, card));
        CardProfileFragment form = (CardProfileFragment) edit.getSupportFragmentManager()
                .findFragmentById(R.id.register_card_personal_fragment);

        String mandatory = Ui.string(R.string.register_error_mandatory_field);
        int[][] required = {{R.id.name, R.id.register_name_text_input_layout},
                {R.id.register_postname, R.id.register_postname_text_input_layout},
                {R.id.register_cellphone, R.id.register_cellphone_input_layout}};
        for (int[] field : required) {
            String before = ((TextView) edit.findViewById(field[0])).getText().toString();
            Ui.type(edit, field[0], " ");
            assertFalse(form.validateFields());
            assertEquals(mandatory, String.valueOf(((TextInputLayout) edit.findViewById(field[1])).getError()));
            Ui.type(edit, field[0], before);
        }
        assertTrue(form.validateFields());
        assertNull(((TextInputLayout) edit.findViewById(R.id.register_name_text_input_layout)).getError());

        Ui.type(edit, R.id.register_cellphone, "219876543210");
        Ui.type(edit, R.id.register_phone, "2133334444");
        Ui.type(edit, R.id.register_birthday, "3101");
        List<String> shown = texts(edit);
        assertTrue(shown.toString(), shown.contains("(21) 98765-4321") && shown.contains("(21) 3333-4444") && shown.contains("31/01"));
        assertEquals("", form.getProfileCard().getBirthday());
        Ui.type(edit, R.id.register_birthday, "31011985");
        Card built = form.getProfileCard();
        assertEquals("31-01-1985 00:00:00", built.getBirthday());
        assertEquals(card.getId(), built.getId());
        assertEquals(2, built.getPhoneList().size());
        assertEquals("21987654321", built.getPhoneList().get(0).getPhoneNumber());
        assertEquals(Integer.valueOf(PhoneType.CELLPHONE.getValue()), built.getPhoneList().get(0).getType());
        assertEquals(Integer.valueOf(PhoneType.RESIDENTIAL.getValue()), built.getPhoneList().get(1).getType());
        form.setupProfileCard(built);
        assertTrue(texts(edit).contains("31/01/1985"));

        // An extra phone needs its type and carrier; an empty extra row is dropped.
        Ui.click(edit, R.id.register_add_phone);
        Ui.click(edit, R.id.register_add_phone);
        ((TextView) item(edit, R.id.register_extra_phone_list, 0).findViewById(R.id.register_extra_phone_number)).setText("1144445555");
        assertFalse(form.validateFields());
        assertEquals(Ui.string(R.string.card_profile_fragment_error_validate), ShadowToast.getTextOfLatestToast());
        item(edit, R.id.register_extra_phone_list, 0).findViewById(R.id.register_extra_phone_type).performClick();
        choose(Ui.string(PhoneType.OTHER.getResourceId()));
        item(edit, R.id.register_extra_phone_list, 0).findViewById(R.id.register_extra_phone_carrier).performClick();
        choose(Ui.string(CarrierType.getList().get(0).getResourceId()));
        assertTrue(form.validateFields());
        assertEquals(3, form.getProfileCard().getPhoneList().size());

        // Offline: a toast, and the screen stays for another try.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Ui.click(edit, R.id.register_personal_save);
        Ui.waitFor(() -> Ui.string(R.string.error_connection_save_card).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    /** The search-by-phone dialog's country code is picked as in the card forms. */
    @Test
    public void searchByPhoneDialogPicksTheCountryCode() {
        account();
        Ui.launch(SearchByPhoneActivity.class);
        Dialog search = Ui.latestDialog();
        search.findViewById(R.id.phone_ddi).performClick();
        choose("Portugal (+351)");
        assertTrue(search.isShowing());
        assertEquals("+351", ((TextView) search.findViewById(R.id.phone_ddi)).getText().toString());
    }

    /* The way there */

    /** Ana's account, her email verified through the mailed link; the session holds it. */
    private void account() {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        mServerRule.verify("ana@example.com");
        Ui.login("ana@example.com", "segredo1");
    }

    /** The launcher starts the splash; with a session it opens home, whose drawer header leads to the profile. */
    private static Intent profileIntentFromHome() {
        Ui.startApp();
        HomeActivity home = Ui.next(HomeActivity.class);
        NavigationView navigation = home.findViewById(R.id.navigation);
        navigation.getHeaderView(0).findViewById(R.id.menu_profile_container).performClick();
        Intent intent = Ui.nextIntent();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T openCard(ProfileActivity profile, String name, Class<T> screen) {
        row(profile, name).performClick();
        T activity = Ui.next(screen);
        idle();
        return activity;
    }

    /** The card row of the profile's list that shows the name. */
    private static View row(Activity profile, String name) {
        RecyclerView list = profile.findViewById(R.id.recycler_view_cards);
        View[] found = new View[1];
        Ui.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Ui.visibleTexts(list.getChildAt(i)).contains(name)) {
                    found[0] = list.getChildAt(i).findViewById(R.id.container);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A company card of the logged user, made through the app's card BO. */
    private static Card companyCard(String companyName) {
        Card card = new Card();
        card.setType(CardType.PROFESSIONAL.getValue());
        card.setCompanyName(companyName);
        Phone phone = new Phone();
        phone.setType(PhoneType.CELLPHONE.getValue());
        phone.setPhoneNumber("11911112222");
        List<Phone> phones = new ArrayList<>();
        phones.add(phone);
        card.setPhoneList(phones);
        return new CardBO().updateOrCreate(card);
    }

    private void restartServer() {
        try {
            mServerRule.server.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("sbc.api.url", mServerRule.server.getApiUrl());
    }

    /* The form */

    /** The row of an extra list (phones, emails, addresses, contacts) at the position. */
    private static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        Ui.waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static void fillTyped(View row, int valueId, String value, int typeId, String type) {
        ((TextView) row.findViewById(valueId)).setText(value);
        row.findViewById(typeId).performClick();
        choose(type);
    }

    /* The picture */

    /**
     * The user taps the picture, picks the gallery, allows the storage permission and picks the image;
     * the crop screen crops it and hands it back.
     */
    private static void pictureFromGallery(Activity activity, byte[] image) throws IOException {
        File file = new File(app().getCacheDir(), "galeria.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        Gallery.install(file);
        Ui.click(activity, R.id.register_picture);
        Ui.press(Dialog.BUTTON_POSITIVE);
        allow(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pick = Ui.nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.IMAGE));
        crop(activity);
    }

    /**
     * The user taps the picture, picks the camera and allows it; the camera app writes its photo
     * where the app asked, and the crop screen crops it.
     */
    private static void pictureFromCamera(Activity activity, int pictureId, byte[] image) throws IOException {
        Ui.click(activity, pictureId);
        Ui.press(Dialog.BUTTON_NEGATIVE);
        allow(activity, Manifest.permission.CAMERA);
        Intent capture = Ui.nextIntent();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            out.write(image);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        crop(activity);
    }

    /** The stand-in crop screen runs as the next started screen; its result goes back to the card screen. */
    private static void crop(Activity activity) {
        Intent request = Ui.nextIntent();
        assertEquals(UCropActivity.class.getName(), request.getComponent().getClassName());
        UCropActivity crop = Ui.launch(UCropActivity.class, request);
        shadowOf(activity).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
    }

    /** A picture: its left half red, its right half blue. */
    static byte[] picture(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, x < width / 2 ? 0xff0000 : 0x0000ff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The photo as the app sent it (a 500x500 JPEG in Base64 of the centre square, red left and blue right), kept by
     * the server and served at the URL the card now holds.
     */
    static void assertSquarePicture(String url) throws IOException {
        byte[] jpeg;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            jpeg = in.readAllBytes();
        }
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        assertEquals(500, image.getWidth());
        assertEquals(500, image.getHeight());
        assertTrue((image.getRGB(100, 250) & 0xff0000) > 0xc00000);
        assertTrue((image.getRGB(400, 250) & 0xff) > 0xc0);
    }

    /** The phone's gallery: the picked image is a media Uri whose DATA column names the file. */
    public static class Gallery extends ContentProvider {

        static final Uri IMAGE = Uri.parse("content://media/external/images/media/7");
        private static String sPath;

        static void install(File file) {
            sPath = file.getAbsolutePath();
            Robolectric.setupContentProvider(Gallery.class, "media");
            ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.Pick");
            IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                filter.addDataType("image/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(gallery);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(gallery, filter);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (uri.equals(IMAGE)) cursor.addRow(new Object[]{sPath});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /* Short cuts */

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(Activity activity) {
        return Ui.visibleTexts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(Dialog dialog) {
        return dialog == null ? new ArrayList<>() : Ui.visibleTexts(dialog.getWindow().getDecorView());
    }

    private static void type(Dialog dialog, int viewId, String text) {
        ((TextView) dialog.findViewById(viewId)).setText(text);
    }

    /** Picks the item of the list dialog on screen. */
    private static void choose(String label) {
        Dialog dialog = Ui.latestDialog();
        assertNotNull("no dialog on screen", dialog);
        ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail(label + " is not offered");
    }

    /** The user answers the system's permission prompt with "allow". */
    private static void allow(Activity activity, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(permission, request.requestedPermissions[0]);
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        shadowOf(app()).grantPermissions(permission);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }
}
