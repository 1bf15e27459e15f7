package br.com.fenlerel.sbc.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.BusinessException.BusinessErrorCode;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.contact.ContactBO;
import br.com.fenlerel.sbc.business.email.EmailBO;
import br.com.fenlerel.sbc.business.event.EventBO;
import br.com.fenlerel.sbc.business.notification.NotificationBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.UserBO;
import br.com.fenlerel.sbc.data.api.address.ViaCep;
import br.com.fenlerel.sbc.data.api.address.ViaCepBO;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.data.model.Notification;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.UserEvent;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.server.Outbox;
import br.com.fenlerel.sbc.server.ReplacementServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's BOs, as the presenters call them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    private static BusinessErrorCode authenticationError(String email, String password) {
        try {
            new UserBO().authenticate(email, Util.md5(password), null);
        } catch (BusinessException e) {
            return e.getErrorCode();
        }
        fail("authenticated");
        return null;
    }

    @Test
    public void registerThenAuthenticateWithItsErrors() {
        User registered = Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        assertNotNull(registered.getToken());
        assertEquals("Ana Lima", new SessionBO().getPersonalCard().getName());
        assertTrue(new EmailBO().checkEmail("ana@example.com"));
        assertFalse(new EmailBO().checkEmail("bia@example.com"));

        new SessionBO().logoutUser();
        User user = new UserBO().authenticate("ana@example.com", Util.md5("segredo1"), null);
        assertEquals(registered.getId(), user.getId());
        assertEquals(1, user.getCards().size());
        assertEquals(registered.getId(), new SessionBO().getLoggedUser().getId());

        assertEquals(BusinessErrorCode.USER_INVALID_PASSWORD, authenticationError("ana@example.com", "outra"));
        assertEquals(BusinessErrorCode.USER_NOT_EXISTS, authenticationError("zeca@example.com", "segredo1"));
    }

    @Test
    public void savedCardComesBackAmongMyCardsAndCanBeRemoved() {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        Card company = new Card();
        company.setType(CardType.PROFESSIONAL.getValue());
        company.setFirstName("Ana");
        company.setCompanyName("Padaria Lima");
        company.setTitle("Gerente");
        CardBO cardBO = new CardBO();
        int id = cardBO.updateOrCreate(company).getId();

        List<Card> mine = cardBO.getRegisteredCards();
        assertEquals(2, mine.size());
        Card saved = mine.get(0).getId() == id ? mine.get(0) : mine.get(1);
        assertEquals("Padaria Lima", saved.getCompanyName());

        saved.setTitle("Diretora");
        assertEquals(id, cardBO.updateOrCreate(saved).getId());
        assertEquals(2, cardBO.getRegisteredCards().size());
        cardBO.removeCard(id);
        assertEquals(1, cardBO.getRegisteredCards().size());
    }

    @Test
    public void exchangeReachesBothUsersWithNotificationAndClassification() {
        User ana = Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        int anaCard = new SessionBO().getPersonalCard().getId();
        User bia = Ui.account("bia@example.com", "segredo2", "Bia", "21988887777");
        int biaCard = new SessionBO().getPersonalCard().getId();

        CardBO cardBO = new CardBO();
        assertEquals(Collections.singletonList(anaCard), idsOf(cardBO.searchByEmail("ana@example.com")));
        assertEquals(Collections.singletonList(anaCard), idsOf(cardBO.searchByCellphone("11987654321", "55")));
        assertTrue(cardBO.searchByCellphone("11987654321", "1").isEmpty());

        assertTrue(cardBO.addContactCards(Collections.singletonList(biaCard), Collections.singletonList(anaCard),
                AddContactType.EMAIL, -23.5, -46.6));
        List<SimpleUser> biaContacts = cardBO.getReceivedCards();
        assertEquals(1, biaContacts.size());
        assertEquals(ana.getId(), biaContacts.get(0).getUserId());
        assertEquals(1, cardBO.getAllFromUserLocal(ana.getId()).size());

        assertTrue(cardBO.updateClassification(ana.getId(), ContactClassificationType.A.getValue(), "fornecedora"));
        Card held = cardBO.getReceivedCardsFromUser(ana.getId()).get(0);
        assertEquals(ContactClassificationType.A.getValue(), held.getCardExchange().getClassification().intValue());
        assertEquals("fornecedora", held.getCardExchange().getObservation());
        assertEquals(AddContactType.EMAIL.getValue(), held.getCardExchange().getAddType().intValue());

        new UserBO().authenticate("ana@example.com", Util.md5("segredo1"), null);
        assertEquals(bia.getId(), cardBO.getReceivedCards().get(0).getUserId());
        NotificationBO notificationBO = new NotificationBO();
        assertEquals(1, notificationBO.requestNotificationCount().intValue());
        List<Notification> notifications = notificationBO.requestNotificationList();
        assertEquals(ReplacementServer.TYPE_ADD_FRIEND, notifications.get(0).getType().intValue());
        assertTrue(notificationBO.sendNotificationAck(notifications));
        assertEquals(0, notificationBO.requestNotificationCount().intValue());

        assertEquals(1, cardBO.deleteAllCards(bia.getId()).intValue());
        assertTrue(cardBO.getReceivedCards().isEmpty());
    }

    @Test
    public void addressBookIsKeptAndReturned() {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        AppointmentContact contact = new AppointmentContact();
        contact.setName("Carlos");
        contact.setPhoneList(Arrays.asList("11955554444"));
        contact.setEmailList(Arrays.asList("carlos@example.com"));
        ContactBO contactBO = new ContactBO();
        assertTrue(contactBO.getAppointmentsBookContacts(Collections.singletonList(contact)));

        List<AppointmentContactResponse> kept = contactBO.getAppointmentsBookContacts();
        assertEquals(1, kept.size());
        assertEquals("Carlos", kept.get(0).getName());
    }

    @Test
    public void eventsSplitByDateAndRegistrationCanBeCancelled() {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        ReplacementServer server = mServerRule.server;
        long now = System.currentTimeMillis();
        int future = server.addEvent("Feira de Negócios", "Expositores", null, null, "Expo Center", "Rua A, 1",
                -23.5, -46.6, new Date(now + DAY), new Date(now + 2 * DAY));
        int past = server.addEvent("Congresso", "Palestras", null, null, "Centro", "Rua B, 2",
                -22.9, -43.2, new Date(now - 3 * DAY), new Date(now - 2 * DAY));
        server.registerToEvent("ana@example.com", future);
        server.registerToEvent("ana@example.com", past);

        EventBO eventBO = new EventBO();
        List<EventFull> futureEvents = eventBO.requestFutureEventList();
        assertEquals(1, futureEvents.size());
        assertEquals(future, futureEvents.get(0).getEvent().getId().intValue());
        assertEquals("Congresso", eventBO.requestPastEventList().get(0).getEvent().getTitle());

        UserEvent userEvent = new UserEvent();
        userEvent.setEventId(future);
        assertTrue(eventBO.cancelEventRegister(userEvent));
        assertTrue(eventBO.requestFutureEventList().isEmpty());
    }

    @Test
    public void recoveredPasswordFromTheMailLogsIn() {
        Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        new SessionBO().logoutUser();
        assertTrue(new UserBO().recoveryPassword("ana@example.com"));

        String mailed = mServerRule.server.getOutbox().lastTo("ana@example.com").valueAfter(Outbox.PASSWORD_LABEL);
        assertEquals(BusinessErrorCode.USER_INVALID_PASSWORD, authenticationError("ana@example.com", "segredo1"));
        User user = new UserBO().authenticate("ana@example.com", Util.md5(mailed), null);
        assertTrue(user.passwordWasChanged());

        assertFalse(new UserBO().changePassword("novasenha").passwordWasChanged());
        new UserBO().authenticate("ana@example.com", Util.md5("novasenha"), null);
    }

    @Test
    public void emailIsVerifiedThroughTheMailedLink() throws Exception {
        User user = Ui.account("ana@example.com", "segredo1", "Ana", "11987654321");
        assertFalse(user.wasVerified());
        EmailBO emailBO = new EmailBO();
        assertTrue(emailBO.sendVerifyEmail("ana@example.com"));
        assertFalse(emailBO.verifyEmail());

        String link = mServerRule.server.getOutbox().lastTo("ana@example.com").firstLink();
        try (InputStream in = new URL(link).openStream()) {
            in.readAllBytes();
        }
        assertTrue(emailBO.verifyEmail());
    }

    @Test
    public void postalCodeLookup() {
        ViaCep known = new ViaCepBO().search("01001-000");
        assertEquals("São Paulo", known.getCity());
        assertEquals("SP", known.getState());
        try {
            new ViaCepBO().search("99999-999");
            fail("an unknown postal code has no address");
        } catch (BusinessException e) {
            assertEquals(BusinessErrorCode.GENERIC_ERROR, e.getErrorCode());
        }
    }

    private static List<Integer> idsOf(List<Card> cards) {
        Integer[] ids = new Integer[cards.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = cards.get(i).getId();
        return Arrays.asList(ids);
    }
}
