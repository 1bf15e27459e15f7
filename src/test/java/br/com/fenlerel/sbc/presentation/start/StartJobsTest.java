package br.com.fenlerel.sbc.presentation.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.database.Message;
import br.com.fenlerel.sbc.mechanism.firebase.rc.RemoteConfig;
import br.com.fenlerel.sbc.presentation.about.view.AboutActivity;
import br.com.fenlerel.sbc.presentation.appointment.view.AppointmentBookSyncActivity;
import br.com.fenlerel.sbc.presentation.chat.view.ChatListActivity;
import br.com.fenlerel.sbc.presentation.event.view.EventListActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.login.view.CheckEmailActivity;
import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;
import br.com.fenlerel.sbc.presentation.news_wall.view.NewsWallActivity;
import br.com.fenlerel.sbc.presentation.notification.view.NotificationActivity;
import br.com.fenlerel.sbc.presentation.profile.view.ProfileActivity;
import br.com.fenlerel.sbc.presentation.qrcode.view.QRCodeActivity;
import br.com.fenlerel.sbc.presentation.register.view.RegisterStepsActivity;
import br.com.fenlerel.sbc.presentation.search.view.SearchByEmailActivity;
import br.com.fenlerel.sbc.presentation.search.view.SearchByPhoneActivity;
import br.com.fenlerel.sbc.presentation.tutorial.view.TutorialActivity;
import br.com.fenlerel.sbc.server.ReplacementServer;

import com.evernote.android.job.JobManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, tutorial, login and home, from the launcher through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    /** With a session the splash re-authenticates, signs in to Firebase (creating the account) and opens home. */
    @Test
    public void startWithASessionReauthenticatesAndOpensHome() throws Exception {
        User ana = Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        assertTrue(mServerRule.verify("ana@example.com"));
        SessionBO session = new SessionBO();
        session.setNotificationBadgeCount(3);
        session.setChatBadgeCount(2);
        assertFalse(session.getLoggedUser().wasVerified());

        Ui.startApp();
        Ui.next(HomeActivity.class);

        assertTrue("the server's answer is the session's user", session.getLoggedUser().wasVerified());
        assertEquals(0, (int) session.getBadgeCount());
        assertEquals("Ana", new CardBO().getAllFromUserLocal(ana.getId()).get(0).getFirstName());
        assertEquals("ana@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), firebaseValue("users/" + ana.getId() + "/firebaseToken"));
    }

    /** No network: home with a session, else the tutorial; with network and no session: the tutorial. */
    @Test
    public void startWithoutNetworkOrSession() {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Ui.startApp();
        Ui.next(HomeActivity.class);
        assertEquals("unverified", CheckEmailActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
        assertNull("no re-authentication offline", FirebaseAuth.getInstance().getCurrentUser());

        new SessionBO().logoutUser();
        Ui.startApp();
        Ui.next(TutorialActivity.class);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Ui.startApp();
        Ui.next(TutorialActivity.class);
    }

    /** After signing in, a version at or below the published block version blocks, at or below the warning version warns. */
    @Test
    public void versionCheckBlocksOrWarns() throws Exception {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        assertTrue(mServerRule.verify("ana@example.com"));
        publish("1", "0");
        Activity splash = Ui.startApp();
        AlertDialog block = alert();
        assertEquals(List.of(Ui.string(R.string.splash_alert_block_update_title), Ui.string(R.string.splash_alert_block_update_message),
                Ui.string(R.string.splash_alert_block_update_close), Ui.string(R.string.splash_alert_block_update_positive)), texts(block));
        press(block, DialogInterface.BUTTON_POSITIVE);
        Intent store = Ui.nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=br.com.fenlerel.sbc", store.getDataString());
        assertFalse(splash.isFinishing());

        splash = Ui.startApp();
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        publish("0", "1");
        Ui.startApp();
        AlertDialog warning = alert();
        assertEquals(Ui.string(R.string.splash_alert_warning_update_title), texts(warning).get(0));
        press(warning, DialogInterface.BUTTON_NEGATIVE);
        Ui.next(HomeActivity.class);
    }

    /** Four pages, each with its picture and text; "next" walks them and the last label opens login. */
    @Test
    public void tutorialWalksFourPagesToLogin() {
        Ui.startApp();
        TutorialActivity tutorial = Ui.next(TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.view_pager_tutorial);
        int[] texts = {R.string.tutorial_text_screen_one, R.string.tutorial_text_screen_two,
                R.string.tutorial_text_screen_three, R.string.tutorial_text_screen_four};
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            View view = tutorial.getSupportFragmentManager().getFragments().get(page).getView();
            assertEquals(Ui.string(texts[page]), ((TextView) view.findViewById(R.id.tutorial_text)).getText().toString());
            assertNotNull(((ImageView) view.findViewById(R.id.tutorial_image)).getDrawable());
            TextView label = tutorial.findViewById(R.id.text_next_screen);
            assertEquals(Ui.string(page < 3 ? R.string.tutorial_text_next : R.string.tutorial_text_start), label.getText().toString());
            Ui.click(tutorial, R.id.text_next_screen);
        }
        Ui.next(LoginActivity.class);
        assertTrue(tutorial.isFinishing());
    }

    /** Field errors, wrong password, and an unknown email that opens the registration with it filled in. */
    @Test
    public void loginRefusals() {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        new SessionBO().logoutUser();
        LoginActivity login = toLogin();

        Ui.click(login, R.id.login_enter);
        assertEquals(Ui.string(R.string.error_email_empty), error(login, R.id.login_email_text_input_layout));
        Ui.type(login, R.id.email, "ana@example");
        Ui.click(login, R.id.login_enter);
        assertEquals(Ui.string(R.string.error_email_valid), error(login, R.id.login_email_text_input_layout));
        Ui.type(login, R.id.email, "ana@example.com");
        Ui.click(login, R.id.login_enter);
        assertEquals(Ui.string(R.string.error_password_empty), error(login, R.id.login_password_text_input_layout));

        Ui.type(login, R.id.password, "segredo2");
        Ui.click(login, R.id.login_enter);
        Ui.waitFor(() -> Ui.string(R.string.login_error_invalid).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new SessionBO().isLogged());
        assertFalse(login.isFinishing());

        Ui.type(login, R.id.email, "novo@example.com");
        Ui.click(login, R.id.login_enter);
        RegisterStepsActivity register = Ui.next(RegisterStepsActivity.class);
        assertTrue(Ui.visibleTexts(register.getWindow().getDecorView()).contains("novo@example.com"));
        assertTrue(login.isFinishing());
    }

    /** The right password signs in to Firebase, writes the token and opens home; the session holds user and cards. */
    @Test
    public void loginOpensHome() throws Exception {
        User ana = Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        assertTrue(mServerRule.verify("ana@example.com"));
        new SessionBO().logoutUser();
        LoginActivity login = toLogin();
        Ui.type(login, R.id.email, "ana@example.com");
        Ui.type(login, R.id.password, "segredo1");
        Ui.click(login, R.id.login_enter);
        Ui.next(HomeActivity.class);

        SessionBO session = new SessionBO();
        assertEquals(ana.getId(), session.getLoggedUser().getId());
        assertEquals("Ana", session.getPersonalCard().getFirstName());
        assertEquals("ana@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), firebaseValue("users/" + ana.getId() + "/firebaseToken"));
    }

    /** Tabs, drawer header and items, FAB menu, both badges and the toolbar search. */
    @Test
    public void homeShowsTabsDrawerFabAndBadges() throws Exception {
        ReplacementServer server = mServerRule.server;
        User bia = Ui.account("bia@example.com", "segredo2", "Bia", "21988887777");
        Card biaCard = new SessionBO().getPersonalCard();
        User ana = Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        Card anaCard = new SessionBO().getPersonalCard();
        assertTrue(mServerRule.verify("ana@example.com"));
        assertTrue(new CardBO().addContactCards(Collections.singletonList(anaCard.getId()),
                Collections.singletonList(biaCard.getId()), AddContactType.EMAIL, -23.5, -46.6));

        Ui.startApp();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, Ui.nextIntent()).setup();
        HomeActivity home = controller.get();
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        assertEquals(List.of(Ui.string(R.string.tab_first), Ui.string(R.string.tab_second), Ui.string(R.string.tab_third)),
                List.of(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        NavigationView navigation = home.findViewById(R.id.navigation);
        View header = navigation.getHeaderView(0);
        assertEquals("Ana Lima", ((TextView) header.findViewById(R.id.menu_profile_username)).getText().toString());
        assertEquals("ana@example.com", ((TextView) header.findViewById(R.id.menu_profile_email)).getText().toString());
        assertNotNull(((ImageView) header.findViewById(R.id.menu_profile_picture)).getDrawable());
        header.findViewById(R.id.menu_profile_container).performClick();
        assertEquals(ana.getId(), ((User) Ui.nextIntent().getSerializableExtra("EXTRA_USER")).getId());

        assertDrawerOpens(navigation, R.id.menu_profile, ProfileActivity.class.getName());
        assertDrawerOpens(navigation, R.id.menu_events, EventListActivity.class.getName());
        assertDrawerOpens(navigation, R.id.menu_newswall, NewsWallActivity.class.getName());
        assertDrawerOpens(navigation, R.id.menu_sync, AppointmentBookSyncActivity.class.getName());
        assertDrawerOpens(navigation, R.id.menu_about, AboutActivity.class.getName());
        navigation.getMenu().performIdentifierAction(R.id.menu_friends, 0);
        Intent share = Ui.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Ui.string(R.string.home_share_text, "br.com.fenlerel.sbc"), shared.getStringExtra(Intent.EXTRA_TEXT));
        navigation.getMenu().performIdentifierAction(R.id.menu_evaluate, 0);
        assertEquals("market://details?id=br.com.fenlerel.sbc", Ui.nextIntent().getDataString());

        Ui.click(home, R.id.home_fab_menu_phone_number);
        assertEquals(SearchByPhoneActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
        Ui.click(home, R.id.home_fab_menu_email);
        assertEquals(SearchByEmailActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
        Ui.click(home, R.id.home_fab_menu_qrcode);
        assertEquals(QRCodeActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
        Ui.click(home, R.id.home_fab_menu_bluetooth);
        Ui.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("CardSelectorDialog") != null);

        // A notification and two chat messages arrive; the user leaves the app and comes back to home.
        server.sendNotification("ana@example.com", ReplacementServer.TYPE_GENERAL, "Bem-vinda", "Olá");
        chat(bia, ana, "Oi, Ana!", "Tudo bem?");
        controller.pause().stop().restart().start().resume();
        TextView notifications = home.findViewById(R.id.menu_notification_badge);
        TextView chats = home.findViewById(R.id.menu_chat_notification_badge);
        Ui.waitFor(() -> notifications.getVisibility() == View.VISIBLE && chats.getVisibility() == View.VISIBLE);
        assertEquals("1", notifications.getText().toString());
        assertEquals("2", chats.getText().toString());
        Ui.click(home, R.id.menu_notification_image);
        assertEquals(NotificationActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
        Ui.click(home, R.id.menu_chat_notification_image);
        assertEquals(ChatListActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());

        RecyclerView contacts = contactsList(home);
        Ui.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 1);
        SearchView search = home.findViewById(R.id.action_search);
        search.setQuery("Zeca", false);
        Ui.waitFor(() -> contacts.getAdapter().getItemCount() == 0);
        search.setQuery("Bia", false);
        Ui.waitFor(() -> contacts.getAdapter().getItemCount() == 1);
    }

    /** An unverified user goes to CheckEmailActivity; one whose password was recovered gets the change dialog; the sync job is scheduled. */
    @Test
    public void homeChecksTheAccountAndSchedulesTheSync() throws Exception {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        Ui.startApp();
        HomeActivity home = Ui.next(HomeActivity.class);
        Ui.next(CheckEmailActivity.class);
        assertTrue(home.isFinishing());
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("sync_contacts_job_tag").size());

        assertTrue(mServerRule.verify("ana@example.com"));
        assertTrue(new br.com.fenlerel.sbc.business.user.UserBO().recoveryPassword("ana@example.com"));
        String password = mServerRule.server.getOutbox().lastTo("ana@example.com").valueAfter("Nova senha: ");
        Ui.login("ana@example.com", password);
        Ui.startApp();
        home = Ui.next(HomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.new_password));
        assertFalse(home.isFinishing());
    }

    private static void assertDrawerOpens(NavigationView navigation, int itemId, String activityName) {
        navigation.getMenu().performIdentifierAction(itemId, 0);
        assertEquals(activityName, Ui.nextIntent().getComponent().getClassName());
    }

    private static RecyclerView contactsList(HomeActivity home) {
        Fragment contacts = home.getSupportFragmentManager().getFragments().get(0);
        List<RecyclerView> lists = new ArrayList<>();
        collect(contacts.getView(), RecyclerView.class, lists);
        return lists.get(0);
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }

    /** The other user sends messages through the app's chat interactor, as his own app would. */
    private static void chat(User from, User to, String... texts) {
        ChatContract.OnSendMessageListener sent = new ChatContract.OnSendMessageListener() {
            @Override
            public void onSendMessageSuccess() {
            }

            @Override
            public void onSendMessageFailure(String message) {
                throw new AssertionError(message);
            }
        };
        ChatContract.OnGetMessagesListener received = new ChatContract.OnGetMessagesListener() {
            @Override
            public void onGetMessagesSuccess(Message message) {
            }

            @Override
            public void onGetMessagesFailure(String message) {
            }
        };
        ChatInteractor chat = new ChatInteractor(from.getId(), from.getId() + "-" + to.getId(), sent, received);
        for (String text : texts) {
            Message message = new Message();
            message.setSenderId(from.getId());
            message.setSenderName("Bia Lima");
            message.setReceiverId(to.getId());
            message.setReceiverName("Ana Lima");
            message.setDateStr("01-02-2024 10:00:00");
            message.setText(text);
            chat.sendMessageToFirebaseUser(message, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        chat.ChatInteractorDestroy();
    }

    /** Publishes the block and warning versions in the console; a previous start fetched and activated them. */
    private static void publish(String block, String warning) {
        FirebaseRemoteConfig.setConsoleValue("android_block_version", block);
        FirebaseRemoteConfig.setConsoleValue("android_warning_version", warning);
        RemoteConfig.retrieveRemoteVersion();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog alert() {
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(Dialog dialog) {
        return Ui.visibleTexts(dialog.getWindow().getDecorView());
    }

    private static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** The launcher starts the splash; with no session the tutorial follows and its last label opens login. */
    private static LoginActivity toLogin() {
        Ui.startApp();
        TutorialActivity tutorial = Ui.next(TutorialActivity.class);
        Application application = RuntimeEnvironment.getApplication();
        while (shadowOf(application).peekNextStartedActivity() == null) {
            Ui.click(tutorial, R.id.text_next_screen);
        }
        return Ui.next(LoginActivity.class);
    }

    private static Object firebaseValue(String path) {
        final Object[] value = {null};
        final boolean[] read = {false};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                read[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                read[0] = true;
            }
        });
        Ui.waitFor(() -> read[0]);
        return value[0];
    }

}
