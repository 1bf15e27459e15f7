package br.com.fenlerel.sbc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.fenlerel.sbc.business.BusinessException.BusinessErrorCode;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.favorite.FavoriteBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardExchange;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;
import br.com.fenlerel.sbc.data.realm.CardRealm;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the data layer rests on, through its own classes on the in-memory Realm. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void emptyStore() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    static Card card(int id, int userId, int type, String firstName) {
        Card card = new Card();
        card.setId(id);
        card.setUserId(userId);
        card.setType(type);
        card.setFirstName(firstName);
        card.setLastName("Souza");
        return card;
    }

    @Test
    public void cardWithListsAndExchangeSurvivesTheLocalStore() {
        Card card = card(300, 7, CardType.PERSONAL.getValue(), "Ana");
        card.setDtBirthday("21-04-1990 00:00:00");
        Phone phone = new Phone();
        phone.setId(1L);
        phone.setDdi("+55");
        phone.setPhoneNumber("11987654321");
        card.setPhoneList(Collections.singletonList(phone));
        card.setEmailList(Collections.singletonList(new Email("ana@example.com", 1)));
        CardExchange exchange = new CardExchange();
        exchange.setAddType(2);
        exchange.setClassification(ContactClassificationType.B.getValue());
        exchange.setDtExchangeStr("05-03-2024 10:30:00");
        card.setCardExchange(exchange);

        assertEquals(card.getDtBirthday(), new CardRealm(card).getCard().getDtBirthday());

        CardBO cardBO = new CardBO();
        cardBO.saveAllLocal(Arrays.asList(card, card(301, 7, CardType.PROFESSIONAL.getValue(), "Ana"),
                card(302, 8, CardType.PERSONAL.getValue(), "Bia")));
        cardBO.saveLocal(card);

        List<Card> fromUser = cardBO.getAllFromUserLocal(7);
        assertEquals(2, fromUser.size());
        Card back = fromUser.get(0).getId() == 300 ? fromUser.get(0) : fromUser.get(1);
        assertEquals("Ana Souza", back.getName());
        assertEquals("11987654321", back.getPhoneList().get(0).getPhoneNumber());
        assertEquals("ana@example.com", back.getEmailList().get(0).getEmail());
        assertEquals("21-04-1990 00:00:00", back.getBirthday());
        assertEquals(ContactClassificationType.B,
                ContactClassificationType.fromInt(back.getCardExchange().getClassification()));
        assertEquals(exchange.getDtExchange(), back.getCardExchange().getDtExchange());

        cardBO.deleteAllFromUserLocal(7);
        assertTrue(cardBO.getAllFromUserLocal(7).isEmpty());
        assertEquals(1, cardBO.getAllFromUserLocal(8).size());
    }

    @Test
    public void sessionHoldsTheUserAndPersonalCardUntilLogout() {
        SessionBO sessionBO = new SessionBO();
        assertNull(sessionBO.getLoggedUser());

        User user = new Gson().fromJson("{\"Id\":7,\"Email\":\"ana@example.com\",\"Token\":\"t7\"}", User.class);
        sessionBO.setLoggedUser(user);
        sessionBO.setMyCards(Arrays.asList(card(301, 7, CardType.PROFESSIONAL.getValue(), "Empresa"),
                card(300, 7, CardType.PERSONAL.getValue(), "Ana")));
        new CardBO().saveLocal(card(302, 8, CardType.PERSONAL.getValue(), "Bia"));
        new FavoriteBO().save(8);

        assertTrue(sessionBO.isLogged());
        assertEquals("t7", sessionBO.getLoggedUser().getToken());
        assertEquals(300, sessionBO.getPersonalCard().getId());

        sessionBO.logoutUser();
        assertFalse(sessionBO.isLogged());
        assertNull(sessionBO.getPersonalCard());
        assertTrue(new CardBO().getAllFromUserLocal(8).isEmpty());
        assertFalse(new FavoriteBO().isFavorite(8));
    }

    @Test
    public void favouritesAreTheKeptContactsMarkedAsSuch() {
        SimpleUser bia = new SimpleUser();
        bia.setUserId(8);
        bia.setUserName("bia");
        SimpleUser caio = new SimpleUser();
        caio.setUserId(9);
        caio.setUserName("Caio");
        SimpleUser ana = new SimpleUser();
        ana.setUserId(200);
        ana.setUserName("Ana");
        SimpleUserBO simpleUserBO = new SimpleUserBO();
        simpleUserBO.save(Arrays.asList(bia, caio, ana));

        List<SimpleUser> sorted = simpleUserBO.get();
        assertEquals("Ana", sorted.get(0).getUserName());
        assertEquals("bia", sorted.get(1).getUserName());

        FavoriteBO favoriteBO = new FavoriteBO();
        favoriteBO.save(200);
        assertTrue(favoriteBO.isFavorite(200));
        assertFalse(favoriteBO.isFavorite(9));
        assertEquals("Ana", favoriteBO.get().get(0).getUserName());

        favoriteBO.delete(200);
        assertTrue(favoriteBO.get().isEmpty());
        simpleUserBO.delete(9);
        assertEquals(2, simpleUserBO.get().size());
    }

    @Test
    public void envelopeAndErrorCodesFollowTheServerStrings() {
        Gson gson = new Gson();
        CommonModel<Integer> ok = gson.fromJson("{\"ResultStatus\":\"success\",\"ReturnData\":3}",
                new TypeToken<CommonModel<Integer>>() { }.getType());
        assertTrue(ok.isRequestSuccessful());
        assertFalse(ok.isRequestError());
        assertTrue(ok.isTokenValid());

        CommonModel<?> wrongPassword = gson.fromJson(
                "{\"ResultStatus\":\"ERROR\",\"ResultStatusMessage\":\"USER_INVALID_PASSWORD\"}", CommonModel.class);
        assertTrue(wrongPassword.isRequestError());
        assertEquals(BusinessErrorCode.USER_INVALID_PASSWORD, wrongPassword.getResultMessage());

        CommonModel<?> expired = gson.fromJson(
                "{\"ResultStatus\":\"ERROR\",\"ResultStatusMessage\":\"token expired\"}", CommonModel.class);
        assertFalse(expired.isTokenValid());

        CommonModel<?> none = gson.fromJson("{}", CommonModel.class);
        assertFalse(none.isRequestSuccessful());
        assertFalse(none.isRequestError());

        assertEquals(BusinessErrorCode.USER_NOT_EXISTS, BusinessErrorCode.fromString("USER_NOT_EXISTS"));
        assertEquals(BusinessErrorCode.UNKNOWN, BusinessErrorCode.fromString(null));
        assertEquals(BusinessErrorCode.UNKNOWN, BusinessErrorCode.fromString("something else"));

        assertEquals(ContactClassificationType.C, ContactClassificationType.fromInt(3));
        assertEquals(ContactClassificationType.INVALID, ContactClassificationType.fromInt(0));
        assertEquals(ContactClassificationType.INVALID, ContactClassificationType.fromInt(42));
    }
}
