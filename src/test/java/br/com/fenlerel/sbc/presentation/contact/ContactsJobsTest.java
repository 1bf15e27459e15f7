package br.com.fenlerel.sbc.presentation.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.favorite.FavoriteBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardExchange;
import br.com.fenlerel.sbc.data.model.Contact;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.data.model.type.CarrierType;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;
import br.com.fenlerel.sbc.data.model.type.ContactType;
import br.com.fenlerel.sbc.data.model.type.EmailType;
import br.com.fenlerel.sbc.data.model.type.PhoneType;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.database.Message;
import br.com.fenlerel.sbc.presentation.chat.view.ChatActivity;
import br.com.fenlerel.sbc.presentation.contact.view.ContactBusinessDetailActivity;
import br.com.fenlerel.sbc.presentation.contact.view.ContactDetailsActivity;
import br.com.fenlerel.sbc.presentation.contact.view.ContactsFragment;
import br.com.fenlerel.sbc.presentation.favorites.view.FavoritesFragment;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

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
 * The contacts jobs run from the launcher as Bia, whose contacts are made by real
 * exchanges on the replacement server: each other user exchanges cards from her own session, as
 * her phone would.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private static final String BIA = "bia@example.com";
    private static final String PASSWORD = "segredo1";

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    private ActivityController<HomeActivity> mHome;
    private Card mBiaCard;
    private int mAnaId;
    private Card mAnaCard;

    @Before
    public void setUp() throws Exception {
        new SessionBO().logoutUser();
        mBiaCard = account(BIA, "Bia", "21988887777");
        mServerRule.verify(BIA);
        mAnaCard = account("ana@example.com", "Ana", "11987654321");
        mAnaId = mAnaCard.getUserId();
    }

    /* SETUP AND STEPS */

    /** A user registered through the app's BO; her session holds her. Returns her personal card. */
    private static Card account(String email, String firstName, String cellphone) {
        Ui.account(email, PASSWORD, firstName, cellphone);
        return new SessionBO().getPersonalCard();
    }

    /** The logged user (another one than Bia) exchanges these cards of hers with Bia's personal card. */
    private void exchangeWithBia(Integer... cardIds) {
        assertTrue(new CardBO().addContactCards(Arrays.asList(cardIds), Collections.singletonList(mBiaCard.getId()),
                AddContactType.EMAIL, -23.5614, -46.6559));
    }

    /** The other user does something from her phone while Bia's app runs; Bia's session is restored. */
    private static void as(String email, Runnable action) {
        Ui.login(email, PASSWORD);
        action.run();
        Ui.login(BIA, PASSWORD);
    }

    /** Bia logs in and the app starts from the launcher, through the splash, to home. */
    private HomeActivity startAsBia() {
        Ui.login(BIA, PASSWORD);
        return startApp();
    }

    private HomeActivity startApp() {
        Ui.startApp();
        Intent intent = Ui.nextIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        mHome = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return mHome.get();
    }

    /** The screen on top has closed and home comes back to the front. */
    private void backHome(Activity top) {
        assertTrue(top.isFinishing());
        mHome.pause().stop().restart().resume();
        idle();
    }

    /** Ana's personal card filled in and a company card added, as her profile screens save them. */
    private Card fillAnaCards() {
        Phone cell = new Phone();
        cell.setType(PhoneType.CELLPHONE.getValue());
        cell.setCarrierType(CarrierType.VIVO.getValue());
        cell.setPhoneNumber("11987654321");
        Email email = new Email();
        email.setType(EmailType.PERSONAL.getValue());
        email.setEmail("ana@example.com");
        Address address = new Address();
        address.setStreet("Avenida Paulista");
        address.setStreetNumber("1000");
        address.setAdditionalInfo("Sala 5");
        address.setDistrict("Bela Vista");
        address.setCity("São Paulo");
        address.setState("SP");
        address.setZipcode("01310-100");
        address.setCountry("Brasil");
        Contact linkedin = new Contact();
        linkedin.setType(ContactType.LINKEDIN.getValue());
        linkedin.setContact("ana-lima");
        Contact untyped = new Contact();
        untyped.setContact("@analima");
        mAnaCard.setTitle("Engenheira");
        mAnaCard.setSpeciality("Estruturas metálicas");
        mAnaCard.setAbout("Projetos industriais");
        mAnaCard.setWebsite("https://ana.example.com");
        mAnaCard.setDtBirthday("05-03-1990 00:00:00");
        mAnaCard.setPhoneList(new ArrayList<>(Collections.singletonList(cell)));
        mAnaCard.setEmailList(new ArrayList<>(Collections.singletonList(email)));
        mAnaCard.setAddressList(new ArrayList<>(Collections.singletonList(address)));
        mAnaCard.setContactList(new ArrayList<>(Arrays.asList(linkedin, untyped)));
        CardBO cardBO = new CardBO();
        mAnaCard = cardBO.updateOrCreate(mAnaCard);

        Phone office = new Phone();
        office.setType(PhoneType.BUSINESS.getValue());
        office.setPhoneNumber("1133334444");
        Card company = new Card();
        company.setType(CardType.PROFESSIONAL.getValue());
        company.setFirstName("Ana");
        company.setLastName("Lima");
        company.setCompanyName("Lima Estruturas");
        company.setCompanySocial("Lima Estruturas Ltda");
        company.setCompanyAlias("LimaEst");
        company.setCompanyCNPJ("12.345.678/0001-90");
        company.setCompanyInscriptionCity("123456");
        company.setCompanyInscriptionState("654321");
        company.setCompanyAbout("Fábrica de estruturas");
        company.setPhoneList(new ArrayList<>(Collections.singletonList(office)));
        return cardBO.updateOrCreate(company);
    }

    /** Taps the contact with this name in the contacts tab and opens the details screen the app starts. */
    private ContactDetailsActivity openContact(RecyclerView list, String name) {
        tap(item(list, name).findViewById(R.id.user_image_background));
        ContactDetailsActivity details = Ui.next(ContactDetailsActivity.class);
        Ui.waitFor(() -> texts(details.findViewById(R.id.list)).contains(name));
        return details;
    }

    private RecyclerView contactsList() {
        return fragment(mHome.get(), ContactsFragment.class).getView().findViewById(R.id.contacts_recycler_view);
    }

    private String header() {
        return String.join("|", texts(mHome.get().findViewById(R.id.home_header)));
    }

    private SearchView search() {
        return find(mHome.get().findViewById(R.id.toolbar), SearchView.class);
    }

    /* VIEW HELPERS */

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static void menu(Activity activity, int itemId) {
        Ui.waitFor(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId) != null);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static List<String> texts(View view) {
        return Ui.visibleTexts(view);
    }

    private static List<String> texts(Activity activity) {
        return Ui.visibleTexts(activity.getWindow().getDecorView());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static void choose(AlertDialog dialog, int which) {
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The list row that shows this text. */
    private static View item(RecyclerView list, String text) {
        Ui.waitFor(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void contactsTabListsExchangedContactsAndRefreshes() throws Exception {
        exchangeWithBia(mAnaCard.getId());
        account("julia@example.com", "Júlia", "11955554444");
        Card company = new Card();
        company.setType(CardType.PROFESSIONAL.getValue());
        company.setFirstName("Júlia");
        company.setCompanyName("Padaria Júlia");
        company.setPhotoPath("http://127.0.0.1:9/logo.png");
        exchangeWithBia(new SessionBO().getPersonalCard().getId(), new CardBO().updateOrCreate(company).getId());

        HomeActivity home = startAsBia();
        RecyclerView list = contactsList();
        Ui.waitFor(() -> texts(list).equals(Arrays.asList("Ana Lima", "Júlia Lima")));
        assertTrue(header(), header().contains("2 contatos"));
        assertEquals(View.GONE, item(list, "Ana Lima").findViewById(R.id.user_company_image).getVisibility());
        assertEquals(View.VISIBLE, item(list, "Júlia Lima").findViewById(R.id.user_company_image).getVisibility());

        ShowcaseView tutorial = find(home.getWindow().getDecorView(), ShowcaseView.class);
        assertTrue(tutorial.isShowing());
        tap(find(tutorial, android.widget.Button.class));
        assertFalse(tutorial.isShowing());

        account("carla@example.com", "Carla", "11933332222");
        exchangeWithBia(new SessionBO().getPersonalCard().getId());
        Ui.login(BIA, PASSWORD);
        fragment(home, ContactsFragment.class).onRefresh();
        Ui.waitFor(() -> texts(list).equals(Arrays.asList("Ana Lima", "Carla Lima", "Júlia Lima")));
        assertTrue(header(), header().contains("3 contatos"));

        HomeActivity again = startAsBia();
        Ui.waitFor(() -> texts(contactsList()).size() == 3);
        ShowcaseView none = find(again.getWindow().getDecorView(), ShowcaseView.class);
        assertTrue(none == null || !none.isShowing());
    }

    @Test
    public void contactsTabKeepsItsLocalListOfflineAndEmptiesOnAnEmptyAnswer() {
        exchangeWithBia(mAnaCard.getId());
        Ui.login(BIA, PASSWORD);
        Ui.online(false);
        HomeActivity home = startApp();
        View tab = fragment(home, ContactsFragment.class).getView();
        Ui.waitFor(() -> texts(tab).contains("Não foi possível carregar seus contatos."));

        Ui.online(true);
        tap(tab.findViewById(R.id.home_update_button));
        Ui.waitFor(() -> texts(contactsList()).equals(Collections.singletonList("Ana Lima")));

        Ui.online(false);
        fragment(home, ContactsFragment.class).onRefresh();
        Ui.waitFor(() -> texts(contactsList()).equals(Collections.singletonList("Ana Lima")));
        assertEquals("Sem conexão. Mostrando os contatos salvos.", toast());

        Ui.online(true);
        as("ana@example.com", () -> new CardBO().removeCard(mAnaCard.getId()));
        fragment(home, ContactsFragment.class).onRefresh();
        Ui.waitFor(() -> texts(tab).contains("Você ainda não tem contatos. Troque cartões para começar."));
        assertTrue(texts(contactsList()).isEmpty() || contactsList().getVisibility() != View.VISIBLE);
        assertTrue(new SimpleUserBO().get().isEmpty());
    }

    @Test
    public void searchMatchesNameCardNameAndSpecialityIgnoringCaseAndAccents() {
        mAnaCard.setSpeciality("Estruturas metálicas");
        new CardBO().updateOrCreate(mAnaCard);
        exchangeWithBia(mAnaCard.getId());
        exchangeWithBia(account("julia@example.com", "Júlia", "11955554444").getId());
        Card company = new Card();
        company.setType(CardType.PROFESSIONAL.getValue());
        company.setFirstName("Padaria");
        company.setLastName("Estrela");
        company.setCompanyName("Padaria Estrela");
        exchangeWithBia(account("carla@example.com", "Carla", "11933332222").getId(),
                new CardBO().updateOrCreate(company).getId());

        startAsBia();
        RecyclerView list = contactsList();
        Ui.waitFor(() -> texts(list).size() == 3);
        SearchView search = search();
        search.setIconified(false);
        search.setQuery("JULIA", false);
        Ui.waitFor(() -> texts(list).equals(Collections.singletonList("Júlia Lima")));
        assertTrue(header(), header().contains("1 contato"));
        search.setQuery("metalicas", false);
        Ui.waitFor(() -> texts(list).equals(Collections.singletonList("Ana Lima")));
        search.setQuery("padaria estrela", false);
        Ui.waitFor(() -> texts(list).equals(Collections.singletonList("Carla Lima")));
        search.setQuery("zeca", false);
        Ui.waitFor(() -> texts(list).isEmpty());
        assertTrue(header(), header().contains("0 contatos"));

        search.setQuery("", false);
        tap(search.findViewById(R.id.search_close_btn));
        Ui.waitFor(() -> texts(list).equals(Arrays.asList("Ana Lima", "Carla Lima", "Júlia Lima")));
        assertTrue(header(), header().contains("3 contatos"));
    }

    @Test
    public void filterNarrowsTheListByClassification() {
        exchangeWithBia(mAnaCard.getId());
        Card julia = account("julia@example.com", "Júlia", "11955554444");
        exchangeWithBia(julia.getId());
        exchangeWithBia(account("carla@example.com", "Carla", "11933332222").getId());
        Ui.login(BIA, PASSWORD);
        assertTrue(new CardBO().updateClassification(mAnaId, ContactClassificationType.A.getValue(), ""));
        assertTrue(new CardBO().updateClassification(julia.getUserId(), ContactClassificationType.C.getValue(), ""));

        HomeActivity home = startAsBia();
        RecyclerView list = contactsList();
        Ui.waitFor(() -> texts(list).size() == 3);
        tap(home.findViewById(R.id.header_filter_container));
        Dialog filter = ShadowDialog.getLatestDialog();
        tap(filter.findViewById(R.id.card_classification_item_a));
        tap(filter.findViewById(R.id.dialog_card_classification_button));
        assertFalse(filter.isShowing());
        Ui.waitFor(() -> texts(list).equals(Arrays.asList("Carla Lima", "Júlia Lima")));
        assertTrue(header(), header().contains("2 contatos"));

        tap(home.findViewById(R.id.header_filter_container));
        filter = ShadowDialog.getLatestDialog();
        assertFalse(((android.widget.CompoundButton) filter.findViewById(R.id.type_a_selector)).isChecked());
        tap(filter.findViewById(R.id.card_classification_item_c));
        tap(filter.findViewById(R.id.dialog_card_classification_button));
        Ui.waitFor(() -> texts(list).equals(Collections.singletonList("Carla Lima")));

        tap(home.findViewById(R.id.header_filter_container));
        filter = ShadowDialog.getLatestDialog();
        tap(filter.findViewById(R.id.card_classification_item_a));
        tap(filter.findViewById(R.id.card_classification_no_filter_container));
        tap(filter.findViewById(R.id.dialog_card_classification_button));
        Ui.waitFor(() -> texts(list).equals(Collections.singletonList("Ana Lima")));
    }

    @Test
    public void favouriteMarkedInTheDetailsShowsInTheFavouritesTabUntilUnmarked() {
        exchangeWithBia(mAnaCard.getId());
        exchangeWithBia(account("julia@example.com", "Júlia", "11955554444").getId());
        HomeActivity home = startAsBia();
        View favouritesTab = fragment(home, FavoritesFragment.class).getView();
        RecyclerView favourites = favouritesTab.findViewById(R.id.favorites_recycler_view);

        ContactDetailsActivity details = openContact(contactsList(), "Ana Lima");
        tap(details.findViewById(R.id.profile_favorite));
        assertEquals("Contato adicionado aos favoritos.", toast());
        assertTrue(new FavoriteBO().isFavorite(mAnaId));
        details.finish();
        backHome(details);
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        idle();
        Ui.waitFor(() -> texts(favourites).equals(Collections.singletonList("Ana Lima")));
        assertTrue(header(), header().contains("1 contato"));

        search().setIconified(false);
        search().setQuery("ana", false);
        Ui.waitFor(() -> texts(favourites).equals(Collections.singletonList("Ana Lima")));
        search().setQuery("julia", false);
        Ui.waitFor(() -> texts(favourites).isEmpty());
        assertEquals(View.VISIBLE, favouritesTab.findViewById(R.id.empty_container).getVisibility());
        search().setQuery("", false);
        tap(search().findViewById(R.id.search_close_btn));
        Ui.waitFor(() -> texts(favourites).equals(Collections.singletonList("Ana Lima")));

        tap(item(favourites, "Ana Lima").findViewById(R.id.user_image_background));
        ContactDetailsActivity again = Ui.next(ContactDetailsActivity.class);
        Ui.waitFor(() -> texts(again).contains("Ana Lima"));
        tap(again.findViewById(R.id.profile_favorite));
        assertEquals("Contato removido dos favoritos.", toast());
        again.finish();
        backHome(again);
        Ui.waitFor(() -> favouritesTab.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        assertTrue(texts(favourites).toString(), texts(favourites).isEmpty());
    }

    @Test
    public void contactDetailsShowCardsAndOfferCallEmailPhoneBookAndChat() {
        Card company = fillAnaCards();
        exchangeWithBia(mAnaCard.getId(), company.getId());
        Message message = new Message();
        message.setSenderId(mAnaId);
        message.setSenderName("Ana Lima");
        message.setReceiverId(mBiaCard.getUserId());
        message.setReceiverName("Bia Lima");
        message.setText("Oi, Bia!");
        message.setType(1);
        message.setDateStr("17-12-2026 10:00:00");
        String room = Math.min(mAnaId, mBiaCard.getUserId()) + "-" + Math.max(mAnaId, mBiaCard.getUserId());
        ChatInteractor anasChat = new ChatInteractor(mAnaId, room, new ChatContract.OnSendMessageListener() {
            @Override
            public void onSendMessageSuccess() {
            }

            @Override
            public void onSendMessageFailure(String error) {
                throw new AssertionError(error);
            }
        }, new ChatContract.OnGetMessagesListener() {
            @Override
            public void onGetMessagesSuccess(Message received) {
            }

            @Override
            public void onGetMessagesFailure(String error) {
            }
        });
        anasChat.sendMessageToFirebaseUser(message, null);
        idle();
        anasChat.ChatInteractorDestroy();

        startAsBia();
        ContactDetailsActivity details = openContact(contactsList(), "Ana Lima");
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ana Lima", "Pessoal", "Estruturas metálicas",
                "Profissional", "Lima Estruturas", "+55 1133334444")));
        Ui.waitFor(() -> details.findViewById(R.id.chat_notification_badge).getVisibility() == View.VISIBLE);
        assertEquals("1", ((android.widget.TextView) details.findViewById(R.id.chat_notification_badge)).getText().toString());

        tap(details.findViewById(R.id.profile_phone));
        AlertDialog phones = alert();
        assertEquals(2, phones.getListView().getAdapter().getCount());
        choose(phones, 1);
        Intent dial = Ui.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+551133334444", dial.getDataString());

        tap(details.findViewById(R.id.profile_email));
        choose(alert(), 0);
        Intent chooser = Ui.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ana@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        menu(details, R.id.action_add_user_to_contacts);
        Intent insert = Ui.nextIntent();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
        assertEquals("Ana Lima", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("ana@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("11987654321", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        tap(details.findViewById(R.id.profile_chat));
        Intent chat = Ui.nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(mAnaId), chat.getStringExtra("chatUserId"));
        assertEquals("Ana Lima", chat.getStringExtra("chatUserName"));
        assertEquals("Lima Estruturas", chat.getStringExtra("chatUserCompany"));
        assertEquals(room, chat.getStringExtra("hashCodeChat"));
    }

    @Test
    public void contactDetailsShowLocalCardsOfflineAndCloseWhenTheServerHasNone() {
        exchangeWithBia(mAnaCard.getId());
        HomeActivity home = startAsBia();
        RecyclerView list = contactsList();
        Ui.waitFor(() -> texts(list).contains("Ana Lima"));

        Ui.online(false);
        ContactDetailsActivity offline = openContact(list, "Ana Lima");
        assertFalse(offline.isFinishing());
        tap(offline.findViewById(R.id.profile_email));
        assertEquals("Este contato não tem e-mail.", toast());
        offline.finish();
        backHome(offline);

        Ui.online(true);
        as("ana@example.com", () -> new CardBO().removeCard(mAnaCard.getId()));
        tap(item(list, "Ana Lima").findViewById(R.id.user_image_background));
        ContactDetailsActivity purged = Ui.next(ContactDetailsActivity.class);
        Ui.waitFor(purged::isFinishing);
        assertTrue(new CardBO().getAllFromUserLocal(mAnaId).isEmpty());
        assertNull(new SimpleUserBO().get(mAnaId));
    }

    @Test
    public void classifyingAContactUpdatesBadgeNoteAndServer() {
        exchangeWithBia(mAnaCard.getId());
        startAsBia();
        ContactDetailsActivity details = openContact(contactsList(), "Ana Lima");
        assertEquals(View.GONE, details.findViewById(R.id.classification_contact_container).getVisibility());

        menu(details, R.id.action_user_classification);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.card_classification_item_b));
        ((android.widget.TextView) dialog.findViewById(R.id.note)).setText("fornecedora de aço");
        tap(dialog.findViewById(R.id.dialog_card_classification_button));
        Ui.waitFor(() -> "Contato classificado.".equals(toast()));
        assertFalse(dialog.isShowing());
        assertEquals("B", ((android.widget.TextView) details.findViewById(R.id.contact_classification_badge)).getText().toString());
        assertEquals("fornecedora de aço", ((android.widget.TextView) details.findViewById(R.id.note_text_view)).getText().toString());

        CardExchange kept = new CardBO().getReceivedCardsFromUser(mAnaId).get(0).getCardExchange();
        assertEquals(ContactClassificationType.B.getValue(), kept.getClassification().intValue());
        assertEquals("fornecedora de aço", kept.getObservation());
        assertEquals(ContactClassificationType.B.getValue(),
                new CardBO().getAllFromUserLocal(mAnaId).get(0).getCardExchange().getClassification().intValue());

        tap(details.findViewById(R.id.classification_contact_container));
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.CompoundButton) reopened.findViewById(R.id.type_b_selector)).isChecked());
        assertEquals("fornecedora de aço", ((android.widget.TextView) reopened.findViewById(R.id.note)).getText().toString());

    }

    @Test
    public void removingAContactDropsItEverywhere() {
        exchangeWithBia(mAnaCard.getId());
        exchangeWithBia(account("julia@example.com", "Júlia", "11955554444").getId());
        startAsBia();
        ContactDetailsActivity details = openContact(contactsList(), "Ana Lima");
        tap(details.findViewById(R.id.profile_favorite));

        menu(details, R.id.action_user_remove);
        AlertDialog confirm = alert();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Deseja mesmo remover Ana Lima dos seus contatos?"));
        confirm(confirm);
        Ui.waitFor(details::isFinishing);
        assertTrue(new CardBO().getReceivedCardsFromUser(mAnaId).isEmpty());
        assertTrue(new CardBO().getAllFromUserLocal(mAnaId).isEmpty());
        assertFalse(new FavoriteBO().isFavorite(mAnaId));

        backHome(details);
        Ui.waitFor(() -> texts(contactsList()).equals(Collections.singletonList("Júlia Lima")));
        assertTrue(header(), header().contains("1 contato"));
    }

    @Test
    public void receivedCardShowsEveryFieldTheExchangeAndItsActions() {
        long now = System.currentTimeMillis();
        int event = mServerRule.server.addEvent("Feira de Negócios", "Expositores", null, null, "Expo Center",
                "Rua A, 1 - São Paulo", -23.5, -46.6, new Date(now - 3600000), new Date(now + 3600000));
        mServerRule.server.registerToEvent("ana@example.com", event);
        mServerRule.server.registerToEvent(BIA, event);
        Card company = fillAnaCards();
        exchangeWithBia(mAnaCard.getId(), company.getId());
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName linkedin = new ComponentName("com.linkedin.android", "com.linkedin.android.Main");
        shadowOf(packageManager).addActivityIfNotPresent(linkedin);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(linkedin, launcher);

        startAsBia();
        ContactDetailsActivity details = openContact(contactsList(), "Ana Lima");
        RecyclerView cards = details.findViewById(R.id.list);
        tap(item(cards, "Lima Estruturas").findViewById(R.id.container));
        ContactBusinessDetailActivity companyCard = Ui.next(ContactBusinessDetailActivity.class);
        assertTrue(texts(companyCard).toString(), texts(companyCard).containsAll(Arrays.asList("Lima Estruturas", "Comercial", "1133334444",
                "Dados da empresa", "Lima Estruturas Ltda", "LimaEst", "12.345.678/0001-90", "123456", "654321",
                "Fábrica de estruturas")));

        tap(item(cards, "Pessoal").findViewById(R.id.container));
        Intent opened = Ui.nextIntent();
        assertEquals(mAnaCard.getId(), ((Card) opened.getSerializableExtra(ContactBusinessDetailActivity.EXTRA_CARD)).getId());
        ContactBusinessDetailActivity card = Ui.launch(ContactBusinessDetailActivity.class, opened);
        String exchangeDate = new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.getDefault()).format(new Date());
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ana Lima", "Engenheira", "Projetos industriais",
                "Estruturas metálicas", "05/03/1990", "https://ana.example.com", "Celular", "11987654321", "Vivo",
                "Pessoal", "ana@example.com",
                "Avenida Paulista, 1000, Sala 5, Bela Vista, São Paulo - SP, CEP: 01310-100, Brasil",
                "LinkedIn", "ana-lima", "Rede social", "@analima", exchangeDate,
                "Feira de Negócios - Expo Center", "Rua A, 1 - São Paulo")));
        assertFalse(shown.contains("Dados da empresa"));

        String[] asked = shadowOf(card).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        card.onRequestPermissionsResult(shadowOf(card).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(texts(card).containsAll(Arrays.asList("Feira de Negócios - Expo Center", "Rua A, 1 - São Paulo")));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) card.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync((OnMapReadyCallback) googleMap -> map[0] = googleMap);
        idle();
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(-23.5614, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);

        RecyclerView phones = card.findViewById(R.id.register_extra_phone_list);
        tap(item(phones, "11987654321").findViewById(R.id.container));
        assertEquals("tel:+5511987654321", Ui.nextIntent().getDataString());
        RecyclerView emails = card.findViewById(R.id.register_extra_email_list);
        tap(item(emails, "ana@example.com").findViewById(R.id.container));
        assertEquals(Intent.ACTION_CHOOSER, Ui.nextIntent().getAction());
        RecyclerView addresses = card.findViewById(R.id.register_extra_address_list);
        tap(addresses.getChildAt(0).findViewById(R.id.container));
        choose(alert(), 0);
        Intent maps = Ui.nextIntent();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("geo:0,0?q=") && maps.getDataString().contains("Paulista"));
        RecyclerView social = card.findViewById(R.id.register_extra_contact_list);
        tap(item(social, "ana-lima").findViewById(R.id.container));
        assertEquals("com.linkedin.android", Ui.nextIntent().getComponent().getPackageName());

        menu(card, R.id.action_remove);
        confirm(alert());
        Ui.waitFor(card::isFinishing);
        List<Card> left = new CardBO().getReceivedCardsFromUser(mAnaId);
        assertEquals(1, left.size());
        assertEquals(company.getId(), left.get(0).getId());
    }
}
