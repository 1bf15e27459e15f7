package br.com.fenlerel.sbc.presentation.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.contact.ContactBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookFragment;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookProfileActivity;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookSyncActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Address book: send the phone's contacts, the address-book tab, the background sync job. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobsTest {

    private static final String ANA = "ana@example.com";
    private static final String PASSWORD = "segredo1";

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    private ActivityController<HomeActivity> mHome;

    @Before
    public void setUp() throws Exception {
        new SessionBO().logoutUser();
        Ui.account(ANA, PASSWORD, "Ana", "11987654321");
        assertTrue(mServerRule.verify(ANA));
    }

    /** From the drawer, allow the contacts, see them without duplicates by name, send them. */
    @Test
    public void sendsThePhonesAddressBookFromTheDrawer() throws Exception {
        PhoneContacts phone = PhoneContacts.install();
        long rafael = phone.add("Rafael Costa", "(21) 99876-5432", "21 99876-5432", " rafael@example.com", "rafael@example.com ");
        phone.add("Sem Telefone", "sem@example.com");
        phone.add("Beatriz Alves", "+55 11 3333-4444", "bia.alves@example.com");
        phone.add("Carlos Souza", "11955554444");
        phone.photo(rafael, png());

        HomeActivity home = startApp();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_sync, 0);
        AppointmentBookSyncActivity sync = Ui.next(AppointmentBookSyncActivity.class);
        allowRequestedPermission(sync, Manifest.permission.READ_CONTACTS);

        RecyclerView list = sync.findViewById(R.id.appointment_book_list);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Beatriz Alves", "+551133334444", "bia.alves@example.com", "Carlos Souza", "11955554444",
                "Rafael Costa", "21998765432", "rafael@example.com"), Ui.visibleTexts(list));
        assertEquals("Convidar 3 contatos", texts(sync.findViewById(R.id.invite_button)).get(0));
        ImageView picture = list.getChildAt(2).findViewById(R.id.item_appointment_book_contact_image);
        Ui.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        Ui.click(sync, R.id.invite_button);
        Ui.waitFor(sync::isFinishing);
        assertEquals("Convites enviados.", ShadowToast.getTextOfLatestToast());
        Ui.waitFor(() -> new ContactBO().getAppointmentsBookContacts().size() == 3);
        AppointmentContactResponse sent = new ContactBO().getAppointmentsBookContacts().get(2);
        assertEquals("Rafael Costa", sent.getName());
        assertEquals("21998765432", sent.getPhoneList().get(0).getPhone());
        assertEquals(1, sent.getPhoneList().size());
        assertEquals("rafael@example.com", sent.getEmailList().get(0).getEmail());
    }

    /** The rationale and the denial dialogs, and no network or no server when sending. */
    @Test
    public void contactsPermissionRationaleDenialAndNoNetwork() {
        PhoneContacts.install().add("Carlos Souza", "11955554444");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);

        AppointmentBookSyncActivity sync = Ui.launch(AppointmentBookSyncActivity.class);
        AlertDialog rationale = alert();
        assertEquals(Arrays.asList(Ui.string(R.string.contact_permission_rationale_title),
                Ui.string(R.string.contact_permission_rationale_message), Ui.string(R.string.contact_permission_rationale_cancel),
                Ui.string(R.string.contact_permission_rationale_activate)), texts(rationale.getWindow().getDecorView()));
        press(rationale, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(sync.isFinishing());

        sync = Ui.launch(AppointmentBookSyncActivity.class);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(sync).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        sync.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = Ui.nextIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:br.com.fenlerel.sbc", settings.getDataString());
        assertFalse(sync.isFinishing());
        assertEquals(0, ((RecyclerView) sync.findViewById(R.id.appointment_book_list)).getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        sync = Ui.launch(AppointmentBookSyncActivity.class);
        View invite = sync.findViewById(R.id.invite_button);
        Ui.waitFor(() -> invite.getVisibility() == View.VISIBLE);
        Ui.online(false);
        Ui.click(sync, R.id.invite_button);
        assertEquals(Ui.string(R.string.error_connection_invite), ShadowToast.getTextOfLatestToast());
        assertFalse(sync.isFinishing());
        Ui.online(true);
        assertTrue(new ContactBO().getAppointmentsBookContacts().isEmpty());

        mServerRule.server.stop();
        Ui.click(sync, R.id.invite_button);
        Ui.waitFor(() -> Ui.string(R.string.contact_invite_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sync.isFinishing());
    }

    /** The tab lists the sent contacts with their count, keeps them, searches, and opens a contact's profile. */
    @Test
    public void addressBookTabListsSearchesAndOpensAContact() {
        assertTrue(new ContactBO().getAppointmentsBookContacts(Arrays.asList(
                contact("Rafael Costa", "21998765432", "rafael@example.com"),
                contact("José Lima", "11955554444"),
                contact("Beatriz Alves", "1133334444"))));

        startApp();
        RecyclerView list = addressBookTab();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 3 && header().equals("3 contatos"));
        assertEquals(Arrays.asList("Rafael Costa", "José Lima", "Beatriz Alves"), names(new ContactBO().get()));

        SearchView search = mHome.get().findViewById(R.id.action_search);
        search.setQuery("jose", false);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1 contato", header());
        assertTrue(Ui.visibleTexts(list).contains("José Lima"));
        search.setQuery("", false);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 3);

        Ui.waitFor(() -> Ui.visibleTexts(list).contains("Rafael Costa"));
        row(list, "Rafael Costa").performClick();
        AppointmentBookProfileActivity profile = Ui.next(AppointmentBookProfileActivity.class);
        RecyclerView data = profile.findViewById(R.id.simple_data_recycler_view);
        Ui.waitFor(() -> data.getChildCount() == 2);
        assertEquals(Arrays.asList(Ui.string(R.string.appointment_book_profile_activity_toolbar), "Rafael Costa",
                Ui.string(R.string.recycler_phone), "21998765432", Ui.string(R.string.recycler_email), "rafael@example.com",
                Ui.string(R.string.appointment_profile_invite_label)), texts(profile.getWindow().getDecorView()));

        data.getChildAt(0).findViewById(R.id.container).performClick();
        Intent dial = Ui.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:21998765432", dial.getDataString());
        data.getChildAt(1).findViewById(R.id.container).performClick();
        Intent mail = Ui.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("rafael@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Ui.click(profile, R.id.profile_invite);
        Intent invite = Ui.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Ui.string(R.string.contact_invite_text, "Rafael Costa"), invite.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Empty book → sync button; nothing kept and no network → error, back online → the list; server down → the kept copy. */
    @Test
    public void addressBookTabEmptyErrorAndKeptCopy() {
        startApp();
        RecyclerView list = addressBookTab();
        View tab = tabView();
        View error = tab.findViewById(R.id.error_container);
        Ui.waitFor(() -> tab.findViewById(R.id.empty_container).isShown());
        tab.findViewById(R.id.sync_button).performClick();
        assertEquals(AppointmentBookSyncActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());

        Ui.online(false);
        resumeHome();
        Ui.waitFor(error::isShown);
        assertFalse(tab.findViewById(R.id.home_loading_container).isShown());

        Ui.online(true);
        assertTrue(new ContactBO().getAppointmentsBookContacts(Collections.singletonList(
                contact("Rafael Costa", "21998765432"))));
        resumeHome();
        Ui.waitFor(() -> list.isShown() && list.getAdapter().getItemCount() == 1);
        assertFalse(error.isShown());

        mServerRule.server.stop();
        ShadowToast.reset();
        resumeHome();
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(Ui.string(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        assertTrue(list.isShown());
        assertEquals(Collections.singletonList("Rafael Costa"), names(new ContactBO().get()));
    }

    /** Home schedules the periodic sync; run on mobile data it fails, on Wi-Fi it keeps the received cards. */
    @Test
    public void homeSchedulesTheSyncJobThatKeepsReceivedCardsOffMobileData() {
        Ui.account("bia@example.com", PASSWORD, "Bia", "21988887777");
        Card bia = new SessionBO().getPersonalCard();
        Ui.login(ANA, PASSWORD);
        Card ana = new SessionBO().getPersonalCard();
        assertTrue(new CardBO().addContactCards(Collections.singletonList(ana.getId()),
                Collections.singletonList(bia.getId()), AddContactType.EMAIL, -23.5, -46.6));

        startApp();
        startApp();
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag("sync_contacts_job_tag");
        assertEquals(1, requests.size());
        JobRequest request = requests.iterator().next();
        assertTrue(request.isPeriodic());
        assertEquals(TimeUnit.HOURS.toMillis(12), request.getIntervalMs());
        assertEquals(TimeUnit.MINUTES.toMillis(30), request.getFlexMs());
        assertEquals(JobRequest.NetworkType.CONNECTED, request.requiredNetworkType());

        settle();
        CardBO cards = new CardBO();
        cards.deleteAllFromUserLocal(bia.getUserId());
        assertEquals(ConnectivityManager.TYPE_MOBILE, connectivity().getActiveNetworkInfo().getType());
        assertEquals(Job.Result.FAILURE, run(request));
        idle();
        assertTrue(cards.getAllFromUserLocal(bia.getUserId()).isEmpty());

        Ui.online(true);
        assertEquals(Job.Result.SUCCESS, run(request));
        Ui.waitFor(() -> !cards.getAllFromUserLocal(bia.getUserId()).isEmpty());
        assertEquals("Bia", cards.getAllFromUserLocal(bia.getUserId()).get(0).getFirstName());
    }

    /* STEPS */

    /** The app starts from the launcher, through the splash, to home. */
    private HomeActivity startApp() {
        Ui.startApp();
        Intent intent = Ui.nextIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        mHome = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return mHome.get();
    }

    /** Home comes back to the front. */
    private void resumeHome() {
        mHome.pause().stop().restart().resume();
        idle();
    }

    /** Selects home's third tab and returns its list. */
    private RecyclerView addressBookTab() {
        ((TabLayout) mHome.get().findViewById(R.id.home_tabs)).getTabAt(2).select();
        idle();
        return tabView().findViewById(R.id.appointment_book_list);
    }

    private View tabView() {
        for (Fragment fragment : mHome.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppointmentBookFragment) return fragment.getView();
        }
        throw new AssertionError("no address-book tab");
    }

    private String header() {
        return String.join("|", Ui.visibleTexts(mHome.get().findViewById(R.id.home_header)));
    }

    /** Runs the request as android-job's job service does: the job is made by the creators the app registered. */
    private static Job.Result run(JobRequest request) {
        return new JobProxy.Common(Robolectric.setupService(PlatformJobService.class), new JobCat("AddressBookJobsTest"),
                request.getJobId()).executeJobRequest(request, null);
    }

    /** The user answers the system's permission prompt with "allow". */
    private static void allowRequestedPermission(Activity activity, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static AppointmentContact contact(String name, String phone, String... emails) {
        AppointmentContact contact = new AppointmentContact();
        contact.setName(name);
        contact.setPhoneList(new ArrayList<>(Collections.singletonList(phone)));
        contact.setEmailList(new ArrayList<>(Arrays.asList(emails)));
        return contact;
    }

    private static List<String> names(List<AppointmentContactResponse> contacts) {
        List<String> names = new ArrayList<>();
        for (AppointmentContactResponse contact : contacts) names.add(contact.getName());
        return names;
    }

    /** A small picture, as a phone keeps a contact's photo. */
    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", out);
        return out.toByteArray();
    }

    /** The app's background tasks (home's contacts tab keeps the received cards too) have all finished. */
    private static void settle() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Ui.waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        idle();
    }

    /* VIEW HELPERS */

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i).findViewById(R.id.container);
        }
        throw new AssertionError(text + " not in " + Ui.visibleTexts(list));
    }

    private static List<String> texts(View view) {
        return Ui.visibleTexts(view);
    }

    private static AlertDialog alert() {
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /**
     * The phone's contacts as its contacts provider answers them: a contacts table whose
     * has_phone_number follows the contact's data rows, and data rows (structured name, phones,
     * emails) keyed by contact_id, queried with the caller's selection and order. A contact's
     * photo is read through contacts/{id}/photo.
     */
    public static class PhoneContacts extends ContentProvider {

        private SQLiteDatabase mDatabase;
        private final Map<Long, byte[]> mPhotos = new HashMap<>();

        static PhoneContacts install() {
            return Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        }

        /** Adds a contact as the phone's contacts app saves it; values with "@" are emails, the others phones. */
        long add(String name, String... phonesAndEmails) {
            ContentValues contact = new ContentValues();
            contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
            long id = mDatabase.insert("names", null, contact);
            row(id, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name);
            for (String value : phonesAndEmails) {
                row(id, value.contains("@") ? CommonDataKinds.Email.CONTENT_ITEM_TYPE : CommonDataKinds.Phone.CONTENT_ITEM_TYPE, value);
            }
            return id;
        }

        void photo(long contactId, byte[] picture) {
            mPhotos.put(contactId, picture);
        }

        private void row(long contactId, String mimeType, String data1) {
            ContentValues row = new ContentValues();
            row.put(ContactsContract.Data.CONTACT_ID, contactId);
            row.put(ContactsContract.Data.MIMETYPE, mimeType);
            row.put(ContactsContract.Data.DATA1, data1);
            mDatabase.insert("data", null, row);
        }

        @Override
        public boolean onCreate() {
            mDatabase = SQLiteDatabase.create(null);
            mDatabase.execSQL("CREATE TABLE names (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
            mDatabase.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                    + " mimetype TEXT, data1 TEXT)");
            mDatabase.execSQL("CREATE VIEW contacts AS SELECT _id, display_name, EXISTS (SELECT 1 FROM data"
                    + " WHERE data.contact_id = names._id AND data.mimetype = '" + CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    + "') AS has_phone_number FROM names");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String table = uri.equals(ContactsContract.Contacts.CONTENT_URI) ? "contacts"
                    : uri.equals(ContactsContract.Data.CONTENT_URI) ? "data" : null;
            if (table == null) throw new IllegalArgumentException("Unknown URI " + uri);
            return mDatabase.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            List<String> path = uri.getPathSegments();
            byte[] picture = path.size() == 3 && path.get(2).equals(ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
                    ? mPhotos.get(Long.valueOf(path.get(1))) : null;
            if (picture == null) throw new FileNotFoundException(uri.toString());
            try {
                File file = File.createTempFile("photo", ".png");
                file.deleteOnExit();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(picture);
                }
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
