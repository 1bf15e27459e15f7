package br.com.fenlerel.sbc.presentation.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.event.EventBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.UserEvent;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.presentation.contact.view.ContactDetailsActivity;
import br.com.fenlerel.sbc.presentation.event.view.EventDetailActivity;
import br.com.fenlerel.sbc.presentation.event.view.EventExchangedCardsActivity;
import br.com.fenlerel.sbc.presentation.event.view.EventListActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.news_wall.view.NewsWallActivity;
import br.com.fenlerel.sbc.presentation.notification.view.NotificationActivity;
import br.com.fenlerel.sbc.presentation.notification.view.NotificationDetailActivity;
import br.com.fenlerel.sbc.presentation.splash.view.SplashActivity;
import br.com.fenlerel.sbc.server.ReplacementServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Events, notifications and the news wall, driven from the launcher
 * against the replacement server, whose admin API adds the events, registrations and notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String BIA = "bia@example.com";
    private static final String BIA_PASSWORD = "segredo2";
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    private ReplacementServer mServer;
    private User mAna;
    private int mFair;
    private int mWorkshop;
    private int mCongress;
    private Gate mGate;

    /**
     * Ana (with a company card) and Carla exchange cards with Bia during "Feira de Ação", under way
     * at São Paulo Expo; Bia was also at a past congress and has a verified email.
     */
    @Before
    public void setUp() throws Exception {
        mServer = mServerRule.server;
        long now = System.currentTimeMillis();
        mFair = mServer.addEvent("Feira de Ação", "Expositores", "Três dias de feira", "feira.example.com",
                "São Paulo Expo", "Rodovia dos Imigrantes, km 1,5", -23.64, -46.62,
                new Date(now - DAY), new Date(now + 2 * DAY));
        mWorkshop = mServer.addEvent("Workshop", "Oficina", null, null, "Rio Centro", "Av. Salvador Allende, 6555",
                -22.97, -43.41, new Date(now + 5 * DAY), new Date(now + 6 * DAY));
        mCongress = mServer.addEvent("Congresso de Gestão", "Palestras", null, null, "Centro", "Rua B, 2",
                -22.9, -43.2, new Date(now - 3 * DAY), new Date(now - 2 * DAY));

        Ui.account(BIA, BIA_PASSWORD, "Bia", "21988887777");
        Card biaCard = new SessionBO().getPersonalCard();
        mServerRule.verify(BIA);
        mAna = Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        Card anaCard = new SessionBO().getPersonalCard();
        Card company = new Card();
        company.setType(CardType.PROFESSIONAL.getValue());
        company.setFirstName("Ana");
        company.setCompanyName("Padaria Lima");
        company.setSpeciality("Confeitaria");
        company = new CardBO().updateOrCreate(company);
        Ui.account("carla@example.com", "segredo3", "Carla", "31977776666");
        Card carlaCard = new SessionBO().getPersonalCard();

        for (String email : new String[]{BIA, "ana@example.com", "carla@example.com"}) {
            mServer.registerToEvent(email, mFair);
        }
        mServer.registerToEvent(BIA, mWorkshop);
        mServer.registerToEvent(BIA, mCongress);
        Ui.login("ana@example.com", "segredo1");
        new CardBO().addContactCards(Arrays.asList(anaCard.getId(), company.getId()),
                Collections.singletonList(biaCard.getId()), AddContactType.EMAIL, -23.64, -46.62);
        Ui.login(BIA, BIA_PASSWORD);
        new CardBO().addContactCards(Collections.singletonList(biaCard.getId()),
                Collections.singletonList(carlaCard.getId()), AddContactType.QR_CODE, -23.64, -46.62);
    }

    @After
    public void tearDown() {
        if (mGate != null) mGate.mServer.stop(0);
    }

    @Test
    public void eventsListSplitsNextAndPastAndSearchesIgnoringCaseAndAccents() {
        EventListActivity list = openEvents(startApp().get());
        RecyclerView next = list.findViewById(R.id.new_events_list);
        RecyclerView past = list.findViewById(R.id.past_events_list);
        waitForText(next, "Rio Centro");
        waitForText(past, "Centro");
        assertEquals(Arrays.asList(dates(mFair), "São Paulo Expo", dates(mWorkshop), "Rio Centro"),
                Ui.visibleTexts(next));
        assertEquals(Arrays.asList(dates(mCongress), "Centro"), Ui.visibleTexts(past));
        assertEquals(Arrays.asList("Próximos", "Anteriores"), tabTitles(list));
        ImageView logo = row(next, "São Paulo Expo").findViewById(R.id.card_event_logo);
        assertEquals(R.drawable.img_logo_white, shadowOf(logo.getDrawable()).getCreatedFromResId());

        SearchView search = search(list);
        search.setQuery("acao", false);
        settle();
        assertEquals(Arrays.asList(dates(mFair), "São Paulo Expo"), Ui.visibleTexts(next));
        search.setQuery("SAO PAULO", false);
        settle();
        assertEquals(Arrays.asList(dates(mFair), "São Paulo Expo"), Ui.visibleTexts(next));
        search.setQuery("", false);
        settle();
        assertEquals(2, next.getAdapter().getItemCount());

        ((ViewPager) list.findViewById(R.id.events_view_pager)).setCurrentItem(1);
        search.setQuery("GESTAO", false);
        settle();
        assertEquals(1, past.getAdapter().getItemCount());
        search.setQuery("acao", false);
        settle();
        assertEquals(0, past.getAdapter().getItemCount());
        assertEquals(2, next.getAdapter().getItemCount());

        search.setQuery("", false);
        settle();
        row(past, "Centro").findViewById(R.id.event_container).performClick();
        Intent detail = Ui.nextIntent();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Congresso de Gestão", detail.getStringExtra(EventListActivity.EXTRA_IMAGE_TRANSITION_NAME));
        assertFalse(detail.getBooleanExtra(EventDetailActivity.NEW_EVENT, true));
    }

    @Test
    public void listsShowEmptyErrorRetryAndOfflineStates() throws Exception {
        Ui.account("davi@example.com", "segredo4", "Davi", "41966665555");
        mServerRule.verify("davi@example.com");
        mServer.sendNotification("davi@example.com", ReplacementServer.TYPE_WALL, "Mural", "Novidades do mural");
        ActivityController<HomeActivity> home = startApp("davi@example.com", "segredo4");

        EventListActivity list = openEvents(home.get());
        String empty = list.getString(R.string.event_empty_label);
        waitForText(tab(list, R.id.new_events_list), empty);
        waitForText(tab(list, R.id.past_events_list), empty);
        NotificationActivity notifications = openNotifications(home);
        waitForText(notifications, notifications.getString(R.string.notification_empty_label));

        mGate = new Gate(mServer.getApiUrl());
        System.setProperty("sbc.api.url", mGate.url());
        mGate.mDown = true;
        list = openEvents(home.get());
        String error = list.getString(R.string.event_error_label);
        waitForText(tab(list, R.id.new_events_list), error);
        waitForText(tab(list, R.id.past_events_list), error);
        mServer.registerToEvent("davi@example.com", mFair);
        mGate.mDown = false;
        tab(list, R.id.new_events_list).findViewById(R.id.home_update_button).performClick();
        waitForText(tab(list, R.id.new_events_list), "São Paulo Expo");

        mGate.mDown = true;
        notifications = openNotifications(home);
        waitForText(notifications, notifications.getString(R.string.list_error_label));
        mServer.sendNotification("davi@example.com", ReplacementServer.TYPE_GENERAL, "Bem-vindo", "Olá");
        mGate.mDown = false;
        Ui.click(notifications, R.id.home_update_button);
        waitForText(notifications, "Bem-vindo");

        shadowOf((ConnectivityManager) list.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list = openEvents(home.get());
        waitForText(tab(list, R.id.new_events_list), list.getString(R.string.event_connection_error_label));
        NewsWallActivity wall = (NewsWallActivity) openFromDrawer(home.get(), R.id.menu_newswall, NewsWallActivity.class);
        waitForText(wall, wall.getString(R.string.list_connection_error_label));
    }

    @Test
    public void eventDetailShowsInfoMapQrShareAndCancelsTheRegistration() throws Exception {
        EventListActivity list = openEvents(startApp().get());
        RecyclerView next = list.findViewById(R.id.new_events_list);
        waitForText(next, "São Paulo Expo");
        row(next, "São Paulo Expo").findViewById(R.id.event_container).performClick();
        EventDetailActivity detail = Ui.next(EventDetailActivity.class);
        settle();
        assertEquals(Arrays.asList("Evento", "Feira de Ação", "Expositores", dates(mFair), "São Paulo Expo", "Saiba mais",
                "Cancelar inscrição", "Local", "2 contatos trocados", "Apresente este QR Code no evento"),
                Ui.visibleTexts(detail.getWindow().getDecorView()));

        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), Arrays.asList(
                detail.findViewById(R.id.contact_one).getVisibility(), detail.findViewById(R.id.contact_two).getVisibility(),
                detail.findViewById(R.id.contact_three).getVisibility()));

        assertEquals(Arrays.asList(LOCATION), Arrays.asList(shadowOf(detail).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        SupportMapFragment mapFragment = (SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap map = map(mapFragment);
        assertEquals(1, map.getMarkers().size());
        assertEquals("São Paulo Expo", map.getMarkers().get(0).getTitle());
        assertEquals(-23.64, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertTrue(Ui.visibleTexts(detail.findViewById(R.id.card_exchange_container))
                .containsAll(Arrays.asList("São Paulo Expo", "Rodovia dos Imigrantes, km 1,5")));

        mapFragment.getView().performClick();
        settle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Abrir o endereço com", "Google Maps", "Waze"),
                Ui.visibleTexts(chooser.getWindow().getDecorView()));
        ListView items = ((AlertDialog) chooser).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertTrue(Ui.nextIntent().getData().toString().startsWith("waze://?q=-23.64, -46.62(São Paulo Expo)"));

        Ui.click(detail, R.id.event_detail_description_container);
        assertEquals("http://feira.example.com", Ui.nextIntent().getDataString());

        Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String invite = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        User bia = new SessionBO().getLoggedUser();
        assertTrue(invite, invite.endsWith("?ref=" + bia.getId() + "&card=" + bia.getCards().get(0).getId()
                + "&event=" + mFair + "&name=Bia%20Lima&"));

        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent share = Ui.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Vou participar do evento Feira de Ação. Saiba mais: feira.example.com",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Ui.click(detail, R.id.event_cancel);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Ui.visibleTexts(confirm.getWindow().getDecorView())
                .contains("Deseja mesmo cancelar sua inscrição no evento Feira de Ação?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(detail::isFinishing);
        assertEquals("Inscrição cancelada.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new EventBO().requestFutureEventList().size());
    }

    @Test
    public void pastEventHasNoCancelAndAFailedCancelStays() {
        HomeActivity home = startApp().get();
        EventListActivity list = openEvents(home);
        RecyclerView past = list.findViewById(R.id.past_events_list);
        waitForText(past, "Centro");
        row(past, "Centro").findViewById(R.id.event_container).performClick();
        EventDetailActivity detail = Ui.next(EventDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.event_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.card_exchanged_cards).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.event_detail_description_container).getVisibility());

        RecyclerView next = list.findViewById(R.id.new_events_list);
        row(next, "Rio Centro").findViewById(R.id.event_container).performClick();
        detail = Ui.next(EventDetailActivity.class);
        UserEvent elsewhere = new UserEvent();
        elsewhere.setEventId(mWorkshop);
        assertTrue(new EventBO().cancelEventRegister(elsewhere));
        Ui.click(detail, R.id.event_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Não foi possível cancelar a inscrição.", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void cardsExchangedAtTheEventListTheContactsAndOpenThem() {
        EventListActivity list = openEvents(startApp().get());
        RecyclerView next = list.findViewById(R.id.new_events_list);
        waitForText(next, "São Paulo Expo");
        row(next, "São Paulo Expo").findViewById(R.id.event_container).performClick();
        EventDetailActivity detail = Ui.next(EventDetailActivity.class);
        Ui.click(detail, R.id.card_exchanged_cards);
        EventExchangedCardsActivity exchanged = Ui.next(EventExchangedCardsActivity.class);
        RecyclerView contacts = exchanged.findViewById(R.id.contact_list);
        waitForText(contacts, "Carla Lima");
        List<String> texts = Ui.visibleTexts(contacts);
        assertEquals("Ana Lima", texts.get(0));
        assertEquals("Padaria Lima", texts.get(1));
        assertTrue(texts.get(2).matches("\\d\\d/\\d\\d - \\d\\d:\\d\\d"));
        assertEquals("Carla Lima", texts.get(3));
        assertEquals(5, texts.size());
        assertEquals("Cartões trocados", Ui.visibleTexts(exchanged.findViewById(R.id.toolbar)).get(0));

        SearchView search = search(exchanged);
        search.setQuery("confeitaria", false);
        settle();
        assertEquals(Collections.singletonList("Ana Lima"), Ui.visibleTexts(contacts).subList(0, 1));
        assertEquals(1, contacts.getAdapter().getItemCount());
        search.setQuery("carla", false);
        settle();
        assertEquals(1, contacts.getAdapter().getItemCount());
        search.setQuery("", false);
        settle();
        assertEquals(2, contacts.getAdapter().getItemCount());

        row(contacts, "Ana Lima").findViewById(R.id.container).performClick();
        Intent intent = Ui.nextIntent();
        assertEquals(ContactDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mAna.getId(), intent.getExtras().get("KEY_USER_ID"));
        assertEquals("Ana Lima", intent.getStringExtra("KEY_USER_NAME"));
    }

    @Test
    public void notificationsFromHomeBadgeAreReadAndOpened() {
        mServer.sendNotification(BIA, ReplacementServer.TYPE_GENERAL, "Bem-vinda", "Olá, Bia");
        mServer.sendNotification(BIA, ReplacementServer.TYPE_EVENT, "Feira amanhã", "Não perca");
        mServer.sendNotification(BIA, ReplacementServer.TYPE_WALL, "Mural", "Novidades do mural");
        ActivityController<HomeActivity> home = startApp();
        // The in-process server answers home's first count before the menu's first frame, and
        // home drops a count that comes before its menu; the count reloads on every resume.
        home.pause().resume();
        settle();
        TextView badge = home.get().findViewById(R.id.menu_notification_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Wall posts are not counted: the list that acknowledges them leaves them out.
        assertEquals("3", badge.getText().toString());

        NotificationActivity notifications = openNotifications(home);
        home.pause();
        RecyclerView rows = notifications.findViewById(R.id.notification_list);
        waitForText(rows, "Novo contato");
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(Arrays.asList("Feira amanhã", "Não perca", today, "Bem-vinda", "Olá, Bia", today,
                "Novo contato", "Ana Lima trocou cartões com você.", today), Ui.visibleTexts(rows));
        assertEquals(Arrays.asList(0xFFE3F2FD, 0xFFE3F2FD, 0xFFE3F2FD), rowColours(rows));

        home.resume();
        settle();
        assertEquals(View.GONE, badge.getVisibility());
        notifications.onRefresh();
        settle();
        assertEquals(Arrays.asList(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF), rowColours(rows));

        row(rows, "Novo contato").findViewById(R.id.container).performClick();
        Intent contact = Ui.nextIntent();
        assertEquals(ContactDetailsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(mAna.getId(), contact.getExtras().get("KEY_USER_ID"));

        row(rows, "Bem-vinda").findViewById(R.id.container).performClick();
        NotificationDetailActivity detail = Ui.next(NotificationDetailActivity.class);
        assertTrue(Ui.visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Bem-vinda", "Olá, Bia")));
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent share = Ui.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bem-vinda\nOlá, Bia", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newsWallShowsOnlyWallNotificationsAndRefreshes() {
        mServer.sendNotification(BIA, ReplacementServer.TYPE_WALL, "Mural", "Novidades do mural");
        mServer.sendNotification(BIA, ReplacementServer.TYPE_GENERAL, "Bem-vinda", "Olá, Bia");
        NewsWallActivity wall = (NewsWallActivity) openFromDrawer(startApp().get(), R.id.menu_newswall,
                NewsWallActivity.class);
        RecyclerView rows = wall.findViewById(R.id.notification_list);
        waitForText(rows, "Mural");
        assertEquals(3, Ui.visibleTexts(rows).size());
        assertEquals("Mural de notícias", Ui.visibleTexts(wall.findViewById(R.id.toolbar)).get(0));

        mServer.sendNotification(BIA, ReplacementServer.TYPE_WALL, "Palestra", "Hoje às 19h");
        wall.onRefresh();
        waitForText(rows, "Palestra");
        assertFalse(Ui.visibleTexts(rows).contains("Bem-vinda"));

        row(rows, "Palestra").findViewById(R.id.container).performClick();
        NotificationDetailActivity detail = Ui.next(NotificationDetailActivity.class);
        assertTrue(Ui.visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Palestra", "Hoje às 19h")));
    }

    /* HELPERS */

    private static ActivityController<HomeActivity> startApp() {
        return startApp(BIA, BIA_PASSWORD);
    }

    /** The user opens the app from the launcher with a session; splash leads to home. */
    private static ActivityController<HomeActivity> startApp(String email, String password) {
        Ui.login(email, password);
        Ui.launch(SplashActivity.class);
        Intent intent = Ui.nextIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        settle();
        return home;
    }

    private static EventListActivity openEvents(HomeActivity home) {
        return (EventListActivity) openFromDrawer(home, R.id.menu_events, EventListActivity.class);
    }

    private static Activity openFromDrawer(HomeActivity home, int itemId, Class<? extends Activity> type) {
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(itemId, 0);
        Activity activity = Ui.next(type);
        settle();
        return activity;
    }

    /** Taps home's notification icon; home stays paused only while the list is open. */
    private static NotificationActivity openNotifications(ActivityController<HomeActivity> home) {
        home.get().findViewById(R.id.menu_notification_image).performClick();
        NotificationActivity notifications = Ui.next(NotificationActivity.class);
        settle();
        return notifications;
    }

    private static SearchView search(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        return search;
    }

    private static List<String> tabTitles(EventListActivity list) {
        ViewPager pager = list.findViewById(R.id.events_view_pager);
        return Arrays.asList(pager.getAdapter().getPageTitle(0).toString(), pager.getAdapter().getPageTitle(1).toString());
    }

    /** "De dd a dd/MM/yy" for the event as the server holds it. */
    private static String dates(int eventId) {
        for (EventFull event : allEvents()) {
            if (event.getEvent().getId() == eventId) {
                return "De " + new SimpleDateFormat("dd").format(event.getEvent().getDateEventStart()) + " a "
                        + new SimpleDateFormat("dd/MM/yy").format(event.getEvent().getDateEventEnd());
            }
        }
        throw new AssertionError("no event " + eventId);
    }

    private static List<EventFull> allEvents() {
        List<EventFull> events = new ArrayList<>(new EventBO().requestFutureEventList());
        events.addAll(new EventBO().requestPastEventList());
        return events;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + Ui.visibleTexts(list));
    }

    private static List<Integer> rowColours(RecyclerView rows) {
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            colours.add(((ColorDrawable) rows.getChildAt(i).findViewById(R.id.container).getBackground()).getColor());
        }
        return colours;
    }

    private static GoogleMap map(SupportMapFragment fragment) {
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        Ui.waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The page of the tab holding this list. */
    private static View tab(EventListActivity list, int listId) {
        return (View) list.findViewById(listId).getParent();
    }

    private static void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    private static void waitForText(View root, String text) {
        try {
            Ui.waitFor(() -> Ui.visibleTexts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " but " + Ui.visibleTexts(root));
        }
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Stands between the app and the server: up, it sends each GET on to the server; down, it
     * answers 503 as a server in trouble does.
     */
    private static final class Gate {
        final HttpServer mServer;
        volatile boolean mDown;

        Gate(final String target) throws Exception {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            mServer.createContext("/", exchange -> {
                if (mDown) {
                    exchange.sendResponseHeaders(503, -1);
                } else {
                    exchange.getResponseHeaders().set("Location",
                            target + exchange.getRequestURI().toString().substring(1));
                    exchange.sendResponseHeaders(307, -1);
                }
                exchange.close();
            });
            mServer.start();
        }

        String url() {
            return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        }
    }
}
