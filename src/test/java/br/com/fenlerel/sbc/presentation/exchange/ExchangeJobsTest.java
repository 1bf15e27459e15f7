package br.com.fenlerel.sbc.presentation.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.notification.NotificationBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardExchange;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.mechanism.bluetooth.NearbyManager;
import br.com.fenlerel.sbc.presentation.bluetooth.presenter.BluetoothPresenter;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardClassificationDialog;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardSelectorDialog;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.qrcode.view.DialogQRCodeContact;
import br.com.fenlerel.sbc.presentation.qrcode.view.QRCodeActivity;
import br.com.fenlerel.sbc.presentation.qrcode.view.QRCodeReaderActivity;
import br.com.fenlerel.sbc.presentation.search.view.SearchByEmailActivity;
import br.com.fenlerel.sbc.presentation.search.view.SearchByPhoneActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exchange jobs between two users, Ana (the phone's user) and Bia, each with a
 * personal and a company card, driven from home's FAB against the in-process server. Each exchange
 * is checked on the server from both sides: Ana holds exactly the Bia cards she picked, Bia exactly
 * the Ana cards Ana chose, so Ana's cards went as MyCardIds and Bia's as FriendCardIds.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {

    private static final String ADDED = "Contato adicionado.";
    private static final String ALREADY_HELD = "Este contato já está na sua lista.";

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    private ActivityController<HomeActivity> mHome;
    private User mBia;
    private Card mBiaCard;
    private Card mBiaCompany;
    private User mAna;
    private Card mAnaCard;
    private Card mAnaCompany;

    @Before
    public void setUp() throws Exception {
        new SessionBO().logoutUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-23.56);
        location.setLongitude(-46.65);
        location.setAccuracy(10);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);

        mBia = Ui.account("bia@example.com", "segredo2", "Bia", "21988887777");
        mBiaCard = new SessionBO().getPersonalCard();
        mBiaCompany = company("Padaria Lima");
        mAna = Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        mAnaCard = new SessionBO().getPersonalCard();
        mAnaCompany = company("Oficina Ana");
        mServerRule.verify("bia@example.com");
        mServerRule.verify("ana@example.com");
        Ui.login("ana@example.com", "segredo1");
    }

    @Test
    public void exchangeByEmail() {
        HomeActivity home = home();
        Ui.click(home, R.id.home_fab_menu_email);
        SearchByEmailActivity search = Ui.next(SearchByEmailActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        confirm(dialog, R.id.email, "bia@");
        assertEquals("Informe um e-mail válido.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        confirm(dialog, R.id.email, "ninguem@example.com");
        Ui.waitFor(() -> search.findViewById(R.id.search_empty_container).getVisibility() == View.VISIBLE);
        assertTrue(texts(search).contains("Nenhum usuário encontrado com o e-mail ninguem@example.com."));
        Ui.click(search, R.id.search_try_again_button);
        assertTrue(dialog.isShowing());
        confirm(dialog, R.id.email, "bia@example.com");

        exchange(search, new String[] {"Padaria Lima"}, "Oficina Ana");
        classify(R.id.card_classification_item_b, "Fornecedor");
        Ui.waitFor(search::isFinishing);
        CardExchange exchange = assertExchange(AddContactType.EMAIL, ids(mBiaCompany), ids(mAnaCompany));
        assertEquals(Integer.valueOf(2), exchange.getClassification());
        assertEquals("Fornecedor", exchange.getObservation());

        // Only company cards went each way, so each side lists the other by the company card.
        mHome.pause().resume();
        waitForText(home, "Padaria Lima");
        Ui.login("bia@example.com", "segredo2");
        HomeActivity biaHome = home();
        waitForText(biaHome, "Oficina Ana");
        mHome.pause().resume();
        Ui.waitFor(() -> "1".equals(((TextView) biaHome.findViewById(R.id.menu_notification_badge)).getText().toString()));
        assertEquals("Ana Lima trocou cartões com você.", new NotificationBO().requestNotificationList().get(0).getMessage());
    }

    @Test
    public void exchangeByPhone() {
        HomeActivity home = home();
        Ui.click(home, R.id.home_fab_menu_phone_number);
        SearchByPhoneActivity search = Ui.next(SearchByPhoneActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ddi = dialog.findViewById(R.id.phone_ddi);
        assertEquals("+55", ddi.getText().toString());
        pickCountry(dialog, "Portugal (+351)");
        assertEquals("+351", ddi.getText().toString());
        ((TextView) dialog.findViewById(R.id.phone)).setText("21988887777");
        assertEquals("(21) 988887777", ((TextView) dialog.findViewById(R.id.phone)).getText().toString());
        confirm(dialog, R.id.phone, null);
        Ui.waitFor(() -> search.findViewById(R.id.search_empty_container).getVisibility() == View.VISIBLE);
        assertTrue(texts(search).contains("Nenhum usuário encontrado."));
        Ui.click(search, R.id.search_try_again_button);
        pickCountry(dialog, "Brasil (+55)");
        confirm(dialog, R.id.phone, null);

        exchange(search, new String[] {"Bia Lima"}, "Ana Lima");
        assertFalse(texts(search).contains("Padaria Lima"));
        classify(R.id.card_classification_item_a, "");
        Ui.waitFor(search::isFinishing);
        assertEquals(Integer.valueOf(1),
                assertExchange(AddContactType.BY_PHONE, ids(mBiaCard), ids(mAnaCard)).getClassification());
    }

    @Test
    public void myQrCode() throws Exception {
        HomeActivity home = home();
        Ui.click(home, R.id.home_fab_menu_qrcode);
        QRCodeActivity qr = Ui.next(QRCodeActivity.class);
        picker(qr).getDialog().findViewById(R.id.dialog_card_selector_close).performClick();
        assertTrue(qr.isFinishing());

        Ui.click(home, R.id.home_fab_menu_qrcode);
        qr = Ui.next(QRCodeActivity.class);
        Uri url = Uri.parse(qrCode(qr, "Ana Lima", "Oficina Ana"));
        assertEquals("http://www.invite-host.example/convite", url.getScheme() + "://" + url.getHost() + url.getPath());
        assertEquals(String.valueOf(mAna.getId()), url.getQueryParameter("ref"));
        assertEquals(mAnaCard.getId() + "," + mAnaCompany.getId(), url.getQueryParameter("cards"));

        Ui.click(qr, R.id.qrcode_read);
        Intent reader = Ui.nextIntent();
        assertEquals(QRCodeReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("[" + mAnaCard.getId() + "," + mAnaCompany.getId() + "]", reader.getStringExtra("array"));
    }

    /** Bia shows her QR code, Ana's reader is handed what its scanner read. */
    @Test
    public void readQrCode() throws Exception {
        Ui.login("bia@example.com", "segredo2");
        String biaCode = qrCode(Ui.launch(QRCodeActivity.class), "Bia Lima", "Padaria Lima");
        Ui.login("ana@example.com", "segredo1");

        QRCodeReaderActivity reader = reader(home(), "Oficina Ana");
        Dialog contact = scan(reader, biaCode);
        assertEquals(Arrays.asList("Bia Lima", "Adicionar este contato?", "Cancelar", "Adicionar"),
                Ui.visibleTexts(contact.getWindow().getDecorView()));
        contact.findViewById(R.id.qrcode_user_add).performClick();
        classify(R.id.card_classification_item_c, "Feira");
        Ui.waitFor(reader::isFinishing);
        CardExchange exchange = assertExchange(AddContactType.QR_CODE, ids(mBiaCard, mBiaCompany), ids(mAnaCompany));
        assertEquals(-23.56, exchange.getLatitude(), 1e-9);
        assertEquals(-46.65, exchange.getLongitude(), 1e-9);
        assertEquals(Integer.valueOf(3), exchange.getClassification());
    }

    /** Bia's phone nearby runs the same NearbyManager, and so does Caio's. */
    @Test
    public void nearby() {
        HomeActivity home = home();
        Ui.click(home, R.id.home_fab_menu_bluetooth);
        selectCards(home, "Oficina Ana");
        assertTrue(texts(home).containsAll(Arrays.asList("Procurando pessoas por perto…", "Cancelar")));
        Ui.click(home, R.id.bluetooth_cancel_button);
        assertEquals(View.GONE, home.findViewById(R.id.home_bluetooth_frame).getVisibility());

        List<SimpleUser> biaSees = new ArrayList<>();
        publish(mBia.getId(), "Bia Lima", mBiaCompany, biaSees);
        assertTrue(biaSees.isEmpty());
        publish(99, "Caio Souza", mBiaCard, new ArrayList<SimpleUser>());

        Ui.click(home, R.id.home_fab_menu_bluetooth);
        selectCards(home, "Oficina Ana");
        RecyclerView grid = home.findViewById(R.id.bluetooth_contacts_recycler_view);
        Ui.waitFor(() -> grid.getChildCount() == 2);
        assertTrue(texts(home).containsAll(Arrays.asList("2 pessoas por perto", "Bia Lima", "Caio Souza")));
        SimpleUser ana = biaSees.get(biaSees.size() - 1);
        assertEquals(mAna.getId(), ana.getUserId());
        assertEquals("Ana Lima", ana.getUserName());
        assertEquals(ids(mAnaCompany), ana.getCardIdList());

        grid.getChildAt(0).findViewById(R.id.user_image_background).performClick();
        classify(R.id.card_classification_item_a, "");
        CardExchange exchange = assertExchange(AddContactType.BLUETOOTH, ids(mBiaCompany), ids(mAnaCompany));
        assertEquals(-23.56, exchange.getLatitude(), 1e-9);

        Ui.click(home, R.id.home_header_close);
        assertEquals(1, biaSees.size());
        assertEquals(Integer.valueOf(99), biaSees.get(0).getUserId());
        assertEquals(View.GONE, home.findViewById(R.id.home_bluetooth_frame).getVisibility());
    }

    /**
     * QR code and nearby skip the exchange when every offered card is already held locally; one
     * card not held yet is enough to exchange.
     */
    @Test
    public void alreadyHeldCardsAreNotExchangedAgain() throws Exception {
        new CardBO().addContactCards(ids(mAnaCard), ids(mBiaCard), AddContactType.EMAIL, null, null);
        HomeActivity home = home();
        waitForText(home, "Bia Lima");
        SimpleUser offersHeld = offer(mBiaCard);
        SimpleUser offersNew = offer(mBiaCard, mBiaCompany);
        BluetoothPresenter nearby = new BluetoothPresenter(null, home);
        assertTrue(nearby.userCardsExists(offersHeld));
        assertFalse(nearby.userCardsExists(offersNew));

        String url = "http://www.invite-host.example/convite?ref=" + mBia.getId() + "&cards=";
        QRCodeReaderActivity reader = reader(home, "Ana Lima");
        scan(reader, url + mBiaCard.getId()).findViewById(R.id.qrcode_user_add).performClick();
        Ui.waitFor(() -> ALREADY_HELD.equals(ShadowToast.getTextOfLatestToast()));
        scan(reader, url + mBiaCard.getId() + "," + mBiaCompany.getId()).findViewById(R.id.qrcode_user_add).performClick();
        Ui.waitFor(() -> ADDED.equals(ShadowToast.getTextOfLatestToast()));
        assertExchange(AddContactType.QR_CODE, ids(mBiaCard, mBiaCompany), ids(mAnaCard));
    }

    /** What the reader makes of a scanned text that is no invite of a known user. */
    @Test
    public void readerRejectsTextsThatAreNoInvite() {
        QRCodeReaderActivity reader = Ui.launch(QRCodeReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRCodeReaderActivity.class).putExtra("array", "[1]"));
        for (String text : new String[] {"tel:+5521988887777", "http://www.invite-host.example/convite?ref=Bia&cards=1",
                "https://www.exemplo.org/cardapio"}) {
            ShadowToast.reset();
            reader.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
            assertEquals(text, "QR code inválido.", ShadowToast.getTextOfLatestToast());
            assertFalse(text, ShadowDialog.getLatestDialog().isShowing());
        }
        reader.handleResult(new Result("http://www.invite-host.example/convite?ref=999&cards=1", null, null,
                BarcodeFormat.QR_CODE));
        Ui.waitFor(() -> "Não foi possível carregar os dados. Tente novamente.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(reader.getSupportFragmentManager().findFragmentByTag(DialogQRCodeContact.class.getSimpleName()));
    }

    /** Starts the app as the launcher does; the session's user lands on home. */
    private HomeActivity home() {
        Ui.startApp();
        Intent intent = Ui.nextIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        mHome = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return mHome.get();
    }

    /** Adds a company card to the session's user, as the company card screen saves it. */
    private static Card company(String name) {
        Card company = new Card();
        company.setType(CardType.PROFESSIONAL.getValue());
        company.setFirstName(new SessionBO().getPersonalCard().getFirstName());
        company.setLastName("Lima");
        company.setCompanyName(name);
        company = new CardBO().updateOrCreate(company);
        new CardBO().getRegisteredCards();
        return company;
    }

    private static List<Integer> ids(Card... cards) {
        List<Integer> ids = new ArrayList<>();
        for (Card card : cards) ids.add(card.getId());
        return ids;
    }

    private static SimpleUser offer(Card... cards) {
        SimpleUser user = new SimpleUser();
        user.setUserId(cards[0].getUserId());
        user.setCardIdList(ids(cards));
        return user;
    }

    /**
     * Ana holds just anaGets from Bia and Bia just biaGets from Ana, all of this type; returns the
     * exchange data of Ana's first card.
     */
    private CardExchange assertExchange(AddContactType type, List<Integer> anaGets, List<Integer> biaGets) {
        List<Card> anaHolds = new CardBO().getReceivedCardsFromUser(mBia.getId());
        Ui.login("bia@example.com", "segredo2");
        List<Card> biaHolds = new CardBO().getReceivedCardsFromUser(mAna.getId());
        Ui.login("ana@example.com", "segredo1");
        assertEquals(anaGets, sortedIds(anaHolds));
        assertEquals(biaGets, sortedIds(biaHolds));
        for (Card card : anaHolds) assertEquals(Integer.valueOf(type.getValue()), card.getCardExchange().getAddType());
        for (Card card : biaHolds) assertEquals(Integer.valueOf(type.getValue()), card.getCardExchange().getAddType());
        return anaHolds.get(0).getCardExchange();
    }

    private static List<Integer> sortedIds(List<Card> cards) {
        List<Integer> ids = ids(cards.toArray(new Card[0]));
        Collections.sort(ids);
        return ids;
    }

    /** Types into the search dialog's field (null keeps what is there) and confirms. */
    private static void confirm(Dialog dialog, int field, String text) {
        if (text != null) ((TextView) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the dial code field and picks the country from the list it opens. */
    private static void pickCountry(Dialog dialog, String country) {
        dialog.findViewById(R.id.phone_ddi).performClick();
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter adapter = countries.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(country)) {
                shadowOf(countries).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(country + " is not offered");
    }

    /** Ticks the other's cards in the results, taps exchange and picks my cards; waits for the toast. */
    private static void exchange(FragmentActivity search, String[] theirs, String... mine) {
        RecyclerView list = search.findViewById(R.id.list);
        Ui.waitFor(() -> list.getChildCount() > 0);
        tick(list, theirs);
        Ui.click(search, R.id.register_xchange);
        selectCards(search, mine);
    }

    /** Waits for the classification dialog that follows a successful add and confirms a choice. */
    private static void classify(int item, String note) {
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CardClassificationDialog);
        assertEquals(ADDED, ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(item).performClick();
        ((TextView) dialog.findViewById(R.id.note)).setText(note);
        dialog.findViewById(R.id.dialog_card_classification_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the cards in the QR screen's picker and reads the URL back from the QR image. */
    private static String qrCode(QRCodeActivity qr, String... cards) throws Exception {
        selectCards(qr, cards);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        assertEquals(500, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        int[] pixels = new int[500 * 500];
        bitmap.getPixels(pixels, 0, 500, 0, 0, 500, 500);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(500, 500, pixels)))).getText();
    }

    /** From home's FAB: my QR code with these cards, then "read". */
    private static QRCodeReaderActivity reader(HomeActivity home, String... cards) {
        Ui.click(home, R.id.home_fab_menu_qrcode);
        QRCodeActivity qr = Ui.next(QRCodeActivity.class);
        selectCards(qr, cards);
        Ui.click(qr, R.id.qrcode_read);
        return Ui.next(QRCodeReaderActivity.class);
    }

    /** Hands the text to the reader as its scanner would and returns the contact dialog it opens. */
    private static Dialog scan(QRCodeReaderActivity reader, String text) {
        String tag = DialogQRCodeContact.class.getSimpleName();
        Fragment previous = reader.getSupportFragmentManager().findFragmentByTag(tag);
        reader.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        Ui.waitFor(() -> reader.getSupportFragmentManager().findFragmentByTag(tag) != previous
                && ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Another phone nearby announcing this user and card, and noting who it finds. */
    private static void publish(int userId, String name, Card card, final List<SimpleUser> found) {
        FragmentActivity phone = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new NearbyManager().requestConnection(phone, userId, name, null, Collections.singletonList(card),
                new NearbyManager.NearbyListener() {
                    @Override
                    public void onUserChanged(@NonNull List<SimpleUser> users) {
                        found.clear();
                        found.addAll(users);
                    }

                    @Override
                    public void onError() {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment picker(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CardSelectorDialog.class.getSimpleName());
        assertNotNull(picker);
        return picker;
    }

    /** Ticks the cards with these names in the open card picker and confirms. */
    private static void selectCards(FragmentActivity activity, String... names) {
        Dialog dialog = picker(activity).getDialog();
        tick(dialog.findViewById(R.id.dialog_card_selector_grid), names);
        dialog.findViewById(R.id.dialog_card_selector_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick(View list, String... names) {
        RecyclerView recycler = (RecyclerView) list;
        int ticked = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            for (String name : names) {
                if (Ui.visibleTexts(row).contains(name)) {
                    row.findViewById(R.id.container).performClick();
                    ticked++;
                }
            }
        }
        assertEquals(names.length, ticked);
    }

    private static List<String> texts(FragmentActivity activity) {
        return Ui.visibleTexts(activity.getWindow().getDecorView());
    }

    private static void waitForText(FragmentActivity activity, String text) {
        try {
            Ui.waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + texts(activity));
        }
    }
}
