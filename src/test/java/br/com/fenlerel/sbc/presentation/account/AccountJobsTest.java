package br.com.fenlerel.sbc.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.contact.ContactBO;
import br.com.fenlerel.sbc.business.favorite.FavoriteBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.business.user.UserBO;
import br.com.fenlerel.sbc.data.messengers.Extra;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.tutorial.TutorialManager;
import br.com.fenlerel.sbc.presentation.about.view.AboutActivity;
import br.com.fenlerel.sbc.presentation.about.view.PolicyActivity;
import br.com.fenlerel.sbc.presentation.about.view.WhoAreWeActivity;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookSyncRegisterActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.home.view.dialog.DialogChangePassword;
import br.com.fenlerel.sbc.presentation.login.view.CheckEmailActivity;
import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;
import br.com.fenlerel.sbc.presentation.profile.view.ProfileActivity;
import br.com.fenlerel.sbc.presentation.register.view.RegisterStepsActivity;
import br.com.fenlerel.sbc.presentation.splash.view.SplashActivity;
import br.com.fenlerel.sbc.presentation.tutorial.view.TutorialActivity;
import br.com.fenlerel.sbc.server.Outbox;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs, from the launcher through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    /** Login -> register, two steps, address-book step with the switch on -> profile. */
    @Test
    public void registerInTwoStepsThenSendTheAddressBook() {
        PhoneBook.setup("Carlos Souza", "(11) 95555-4444", "carlos@example.com");
        LoginActivity login = toLogin();
        Ui.click(login, R.id.login_register);
        RegisterStepsActivity register = Ui.next(RegisterStepsActivity.class);
        assertTrue(texts(register).contains(Ui.string(R.string.register_password_title)));

        Ui.click(register, R.id.register_help);
        assertTrue(texts(Ui.latestDialog()).contains(Ui.string(R.string.register_personal_help_message)));
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Ui.click(register, R.id.register_terms);
        assertEquals("http://app.example/termos", Ui.nextIntent().getDataString());

        Ui.type(register, R.id.register_email, "carla@example.com");
        Ui.type(register, R.id.register_password, "segredo1");
        Ui.type(register, R.id.register_password_confirmation, "segredo1");
        ((CheckBox) register.findViewById(R.id.register_terms_check_box)).setChecked(true);
        Ui.click(register, R.id.footer_next);
        Ui.waitFor(() -> texts(Ui.latestDialog()).contains(Ui.string(R.string.alert_email_confirmation, "carla@example.com")));
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(texts(register).contains(Ui.string(R.string.register_personal_data_title)));

        // Back on step 1, the confirmed email doesn't let a password that is too short through.
        Ui.click(register, R.id.footer_previous);
        Ui.type(register, R.id.register_password, "abc");
        Ui.type(register, R.id.register_password_confirmation, "abc");
        assertEquals(Ui.string(R.string.register_error_password_length), nextError(register, R.id.register_password));
        assertTrue(texts(register).contains(Ui.string(R.string.register_password_title)));
        Ui.type(register, R.id.register_password, "segredo1");
        Ui.type(register, R.id.register_password_confirmation, "segredo1");
        Ui.click(register, R.id.footer_next);
        assertTrue(texts(register).contains(Ui.string(R.string.register_personal_data_title)));

        Ui.type(register, R.id.name, "Carla");
        Ui.type(register, R.id.register_postname, "Dias");
        Ui.type(register, R.id.register_cellphone, "11987654321");
        Ui.click(register, R.id.footer_next);

        AppointmentBookSyncRegisterActivity sync = Ui.next(AppointmentBookSyncRegisterActivity.class);
        SessionBO session = new SessionBO();
        assertEquals("carla@example.com", session.getLoggedUser().getEmail());
        assertEquals("Carla Dias", session.getPersonalCard().getName());
        allowRequestedPermission(sync, Manifest.permission.READ_CONTACTS);
        Ui.waitFor(() -> texts(sync).contains("Carlos Souza"));

        Ui.click(sync, R.id.footer_button);
        Ui.waitFor(sync::isFinishing);
        assertEquals(Ui.string(R.string.contact_invite_success), ShadowToast.getTextOfLatestToast());
        Intent profile = Ui.nextIntent();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra(Extra.EXTRA_FROM_REGISTER, false));
        assertEquals("carla@example.com", ((User) profile.getSerializableExtra(Extra.EXTRA_USER)).getEmail());
        Ui.launch(ProfileActivity.class, profile);

        assertEquals("carla@example.com", Ui.login("carla@example.com", "segredo1").getEmail());
        Ui.waitFor(() -> !new ContactBO().getAppointmentsBookContacts().isEmpty());
        AppointmentContactResponse sent = new ContactBO().getAppointmentsBookContacts().get(0);
        assertEquals("Carlos Souza", sent.getName());
    }

    /** Registration's rules: step 1's checks one at a time, then a taken email sends the user back to login with it. */
    @Test
    public void registerStepOneChecksFieldsAndRefusesATakenEmail() {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        new SessionBO().logoutUser();
        LoginActivity login = toLogin();
        Ui.click(login, R.id.login_register);
        RegisterStepsActivity register = Ui.next(RegisterStepsActivity.class);

        Ui.type(register, R.id.register_email, "ana@");
        assertEquals(Ui.string(R.string.register_error_email_field), nextError(register, R.id.register_email_input_layout));
        Ui.type(register, R.id.register_email, "ana@example.com");
        Ui.type(register, R.id.register_password, "abc12");
        assertEquals(Ui.string(R.string.register_error_password_length), nextError(register, R.id.register_password));
        Ui.type(register, R.id.register_password, "abc123");
        Ui.type(register, R.id.register_password_confirmation, "abc124");
        assertEquals(Ui.string(R.string.register_error_password_match_field), nextError(register, R.id.register_password_confirmation));
        Ui.type(register, R.id.register_password_confirmation, "abc123");
        assertEquals(Ui.string(R.string.register_error_terms), nextError(register, R.id.register_terms_check_box));
        assertNull(Ui.latestDialog());

        ((CheckBox) register.findViewById(R.id.register_terms_check_box)).setChecked(true);
        Ui.click(register, R.id.footer_next);
        Intent back = Ui.nextIntent();
        assertEquals(Ui.string(R.string.register_steps_email_used), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertTrue(texts(Ui.launch(LoginActivity.class, back)).contains("ana@example.com"));
    }

    /** Registration's sync step without sending: the switch off goes on to the profile, and so does "skip" once confirmed; a failed send stays. */
    @Test
    public void registerSyncStepGoesOnWithoutSending() {
        PhoneBook.setup("Carlos Souza", "(11) 95555-4444", "carlos@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Ui.account("lia@example.com", "segredo1", "Lia", "11987654321");
        AppointmentBookSyncRegisterActivity sync = Ui.launch(AppointmentBookSyncRegisterActivity.class);
        Ui.waitFor(() -> texts(sync).contains("Carlos Souza"));

        shadowOf(sync).clickMenuItem(R.id.action_exit);
        assertTrue(texts(Ui.latestDialog()).contains(Ui.string(R.string.dialog_skip_message)));
        Ui.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(sync.isFinishing());
        ((CompoundButton) sync.findViewById(R.id.appointment_book_sync_switch)).setChecked(false);
        assertTrue(texts(sync).contains(Ui.string(R.string.not_sync)));
        Ui.click(sync, R.id.footer_button);
        Intent profile = Ui.nextIntent();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra(Extra.EXTRA_FROM_REGISTER, false));

        AppointmentBookSyncRegisterActivity again = Ui.launch(AppointmentBookSyncRegisterActivity.class);
        shadowOf(again).clickMenuItem(R.id.action_exit);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ProfileActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertTrue(new ContactBO().getAppointmentsBookContacts().isEmpty());

        AppointmentBookSyncRegisterActivity failed = Ui.launch(AppointmentBookSyncRegisterActivity.class);
        Ui.waitFor(() -> texts(failed).contains("Carlos Souza"));
        mServerRule.server.stop();
        Ui.click(failed, R.id.footer_button);
        Ui.waitFor(() -> Ui.string(R.string.contact_invite_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.isFinishing());
    }

    /** An unverified user reaches home, lands on the check screen, follows the mailed link and goes on to home. */
    @Test
    public void verifyEmailThroughTheMailedLink() throws Exception {
        Ui.account("dani@example.com", "segredo1", "Dani", "11987654321");
        Outbox outbox = mServerRule.server.getOutbox();
        fromLauncherToHome();
        CheckEmailActivity check = Ui.next(CheckEmailActivity.class);
        assertTrue(String.join("|", texts(check)).contains("dani@example.com"));
        Ui.waitFor(() -> Ui.string(R.string.check_email_verified_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, outbox.mailsTo("dani@example.com").size());

        Ui.click(check, R.id.check_email_validated);
        Ui.waitFor(() -> Ui.string(R.string.check_email_not_verified).equals(ShadowToast.getTextOfLatestToast()));
        Ui.click(check, R.id.check_email_send_again);
        Ui.waitFor(() -> outbox.mailsTo("dani@example.com").size() == 2);

        follow(outbox.lastTo("dani@example.com").firstLink());
        Ui.click(check, R.id.check_email_validated);
        HomeActivity home = Ui.next(HomeActivity.class);
        assertTrue(new SessionBO().getLoggedUser().wasVerified());
        assertFalse(home.isFinishing());
    }

    /** The login screen's dialog asks the server for a new password, which is mailed and logs in. */
    @Test
    public void recoverPasswordThenLogInWithTheMailedOne() throws Exception {
        verifiedAccount("eva@example.com");
        new SessionBO().logoutUser();
        LoginActivity login = toLogin();

        Ui.click(login, R.id.login_forgot);
        assertTrue(texts(Ui.latestDialog()).contains(Ui.string(R.string.login_recovered_dialog_message)));
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Ui.string(R.string.login_recovered_toast_message), ShadowToast.getTextOfLatestToast());

        Ui.type(login, R.id.email, "zeca@example.com");
        Ui.click(login, R.id.login_forgot);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Ui.waitFor(() -> Ui.string(R.string.error_generic).equals(ShadowToast.getTextOfLatestToast()));

        Ui.type(login, R.id.email, "eva@example.com");
        Ui.click(login, R.id.login_forgot);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Ui.waitFor(() -> Ui.string(R.string.login_recovered).equals(ShadowToast.getTextOfLatestToast()));
        String mailed = mServerRule.server.getOutbox().lastTo("eva@example.com").valueAfter(Outbox.PASSWORD_LABEL);

        Ui.type(login, R.id.password, "segredo1");
        Ui.click(login, R.id.login_enter);
        Ui.waitFor(() -> Ui.string(R.string.login_error_invalid).equals(ShadowToast.getTextOfLatestToast()));
        Ui.type(login, R.id.password, mailed);
        Ui.click(login, R.id.login_enter);
        Ui.next(HomeActivity.class);
        assertEquals("eva@example.com", new SessionBO().getLoggedUser().getEmail());
    }

    /** After a recovery, home asks for a new password until one is chosen. */
    @Test
    public void homeForcesAPasswordChangeAfterRecovery() throws Exception {
        verifiedAccount("fabi@example.com");
        new UserBO().recoveryPassword("fabi@example.com");
        Ui.login("fabi@example.com", mServerRule.server.getOutbox().lastTo("fabi@example.com").valueAfter(Outbox.PASSWORD_LABEL));

        HomeActivity home = fromLauncherToHome();
        Dialog dialog = Ui.latestDialog();
        assertTrue(dialog instanceof DialogChangePassword);
        type(dialog, R.id.new_password, "nova123");
        type(dialog, R.id.confirm_password, "nova124");
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals(Ui.string(R.string.dialog_change_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.confirm_password, "nova123");
        dialog.findViewById(R.id.submit_button).performClick();
        assertFalse(dialog.isShowing());
        Ui.waitFor(() -> Ui.string(R.string.password_changed_toast).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new SessionBO().getLoggedUser().passwordWasChanged());
        assertEquals(Util.md5("nova123"), new SessionBO().getLoggedUser().getPassword());

        home.finish();
        ShadowDialog.reset();
        fromLauncherToHome();
        assertNull(Ui.latestDialog());
    }

    /** Log out from the drawer, from the check screen and from the register sync step; the local data goes. */
    @Test
    public void logOutFromDrawerCheckScreenAndRegisterStep() throws Exception {
        Ui.account("bia@example.com", "segredo2", "Bia", "21988887777");
        int bia = new SessionBO().getLoggedUser().getId();
        int biaCard = new SessionBO().getPersonalCard().getId();
        verifiedAccount("gil@example.com");
        CardBO cardBO = new CardBO();
        cardBO.addContactCards(Collections.singletonList(new SessionBO().getPersonalCard().getId()),
                Collections.singletonList(biaCard), AddContactType.EMAIL, -23.5, -46.6);
        new SimpleUserBO().save(cardBO.getReceivedCards());
        new FavoriteBO().save(bia);
        TutorialManager.getInstance().markRead(TutorialManager.KEY_FLAG_TUTORIAL_PROFILE_LIST);

        HomeActivity home = fromLauncherToHome();
        drawerItem(home, R.id.menu_exit);
        assertTrue(texts(Ui.latestDialog()).contains(Ui.string(R.string.dialog_logout_message)));
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Ui.next(LoginActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(new SessionBO().isLogged());
        assertTrue(cardBO.getAllFromUserLocal(bia).isEmpty());
        assertTrue(new SimpleUserBO().get().isEmpty());
        assertFalse(new FavoriteBO().isFavorite(bia));
        assertFalse(TutorialManager.getInstance().isRead(TutorialManager.KEY_FLAG_TUTORIAL_PROFILE_LIST));

        Ui.account("hugo@example.com", "segredo1", "Hugo", "11987654321");
        fromLauncherToHome();
        CheckEmailActivity check = Ui.next(CheckEmailActivity.class);
        Ui.click(check, R.id.check_email_logout);
        Ui.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new SessionBO().isLogged());
        shadowOf(check).clickMenuItem(R.id.action_exit);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Ui.next(LoginActivity.class);
        assertFalse(new SessionBO().isLogged());

        Ui.account("iris@example.com", "segredo1", "Iris", "11987654321");
        AppointmentBookSyncRegisterActivity sync = Ui.launch(AppointmentBookSyncRegisterActivity.class);
        shadowOf(sync).clickMenuItem(android.R.id.home);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Ui.next(LoginActivity.class);
        assertFalse(new SessionBO().isLogged());
    }

    /** About from the drawer (version, who we are, policy, website, contact us), share app and evaluate. */
    @Test
    public void aboutScreensAndDrawerLinks() throws Exception {
        verifiedAccount("jo@example.com");
        Application application = RuntimeEnvironment.getApplication();
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Ui.string(R.string.contact_us_email_adress))), mailApp);

        HomeActivity home = fromLauncherToHome();
        drawerItem(home, R.id.menu_friends);
        Intent chooser = Ui.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Ui.string(R.string.home_share_text, application.getPackageName()), share.getStringExtra(Intent.EXTRA_TEXT));
        drawerItem(home, R.id.menu_evaluate);
        assertEquals("market://details?id=" + application.getPackageName(), Ui.nextIntent().getDataString());

        drawerItem(home, R.id.menu_about);
        AboutActivity about = Ui.next(AboutActivity.class);
        assertTrue(texts(about).contains(Ui.string(R.string.about_version, "1.0")));

        Ui.click(about, R.id.textWhoAreWe);
        WhoAreWeActivity who = Ui.next(WhoAreWeActivity.class);
        assertTrue(texts(who).contains(Ui.string(R.string.about_who_are_we_text)));
        shadowOf(who).clickMenuItem(android.R.id.home);
        assertTrue(who.isFinishing());

        Ui.click(about, R.id.textPolicy);
        PolicyActivity policy = Ui.next(PolicyActivity.class);
        assertEquals(Ui.string(R.string.about_webview_link),
                shadowOf((WebView) policy.findViewById(R.id.webViewPolicy)).getLastLoadedUrl());

        Ui.click(about, R.id.website);
        Intent website = Ui.nextIntent();
        assertEquals(Ui.string(R.string.about_website_link), website.getDataString());
        assertTrue(website.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        Ui.click(about, R.id.textContactUs);
        Intent contact = Ui.nextIntent();
        assertEquals("mailto:" + Ui.string(R.string.contact_us_email_adress), contact.getDataString());
        assertEquals(Ui.string(R.string.contact_us_email_subject), contact.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static List<String> texts(Activity activity) {
        return Ui.visibleTexts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(Dialog dialog) {
        return dialog == null ? Collections.emptyList() : Ui.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Taps an item of home's drawer. */
    private static void drawerItem(HomeActivity home, int itemId) {
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher starts the splash; with a session it re-authenticates and opens home. */
    private static HomeActivity fromLauncherToHome() {
        Ui.launch(SplashActivity.class);
        return Ui.next(HomeActivity.class);
    }

    /** An account whose owner followed the mailed verification link; the session holds it. */
    private void verifiedAccount(String email) throws Exception {
        Ui.account(email, "segredo1", "Gil", "11987654321");
        mServerRule.verify(email);
        Ui.login(email, "segredo1");
    }

    /** Opens a mailed link, as the mail app's browser would. */
    private static void follow(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            in.readAllBytes();
        }
    }

    private static void type(Dialog dialog, int viewId, String text) {
        ((TextView) dialog.findViewById(viewId)).setText(text);
    }

    /** Taps "next" and reads the error the first failing field shows. */
    private static String nextError(Activity activity, int viewId) {
        Ui.click(activity, R.id.footer_next);
        View view = activity.findViewById(viewId);
        CharSequence error = view instanceof TextInputLayout
                ? ((TextInputLayout) view).getError()
                : ((TextView) view).getError();
        return error == null ? null : error.toString();
    }

    /** The launcher starts the splash; with no session the tutorial follows and its last page leads to login. */
    private static LoginActivity toLogin() {
        Ui.launch(SplashActivity.class);
        TutorialActivity tutorial = Ui.next(TutorialActivity.class);
        Application application = RuntimeEnvironment.getApplication();
        while (shadowOf(application).peekNextStartedActivity() == null) {
            Ui.click(tutorial, R.id.text_next_screen);
        }
        return Ui.next(LoginActivity.class);
    }

    /** The user answers the system's permission prompt with "allow". */
    private static void allowRequestedPermission(Activity activity, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** The phone's address book: one contact with a phone and an email. */
    public static class PhoneBook extends ContentProvider {

        private static String[] sContact;

        static void setup(String name, String phone, String email) {
            sContact = new String[]{name, phone, email};
            Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME});
                cursor.addRow(new Object[]{1L, sContact[0]});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE});
            cursor.addRow(new Object[]{1L, sContact[1], ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
            cursor.addRow(new Object[]{1L, sContact[2], ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
