// Replaces the app's backend server: its accounts, cards, exchanges, address books, notifications
// and events, kept in memory.
package br.com.fenlerel.sbc.server;

import br.com.fenlerel.sbc.data.model.AddContact;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardExchange;
import br.com.fenlerel.sbc.data.model.CardReturn;
import br.com.fenlerel.sbc.data.model.Contact;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.EmailSimple;
import br.com.fenlerel.sbc.data.model.Event;
import br.com.fenlerel.sbc.data.model.Notification;
import br.com.fenlerel.sbc.data.model.Phone;
import br.com.fenlerel.sbc.data.model.PhoneSimple;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.UserPersonalCard;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every operation of the server. Answers are the app's models (or JSON trees with the models'
 * keys where a model has no setter for them); a refused request throws {@link Refusal}.
 */
class Backend {

    static final int TYPE_GENERAL = 1;
    static final int TYPE_EVENT = 2;
    static final int TYPE_ADD_FRIEND = 3;
    static final int TYPE_WALL = 4;

    private static final int CARD_TYPE_PERSONAL = 2;
    private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /**
     * Refusal of a request: the envelope's ResultStatusMessage and the HTTP status.
     */
    static class Refusal extends RuntimeException {
        final int mHttpStatus;

        Refusal(String message) {
            this(message, 200);
        }

        Refusal(String message, int httpStatus) {
            super(message);
            mHttpStatus = httpStatus;
        }
    }

    static class Account {
        int mId;
        String mEmail;
        String mPassword;
        String mToken;
        String mDeviceId;
        Integer mDeviceType;
        boolean mVerified;
        boolean mPasswordWasChanged;
    }

    /**
     * A card one user holds from another, with how it was exchanged.
     */
    private static class Received {
        int mOwnerId;
        int mFromId;
        int mCardId;
        Integer mAddType;
        Double mLatitude;
        Double mLongitude;
        Date mDate;
        Integer mEventId;
    }

    private static class Classification {
        Integer mType;
        String mObservation;
    }

    private static class EventRecord {
        int mId;
        String mTitle;
        String mDescription;
        String mFullDescription;
        String mEventUrl;
        String mLocationName;
        String mAddress;
        Double mLatitude;
        Double mLongitude;
        Date mStart;
        Date mEnd;
        final Set<Integer> mUserIds = new HashSet<>();

        boolean isPast(Date now) {
            return (mEnd != null ? mEnd : mStart).before(now);
        }

        boolean isUnderWay(Date now) {
            return !mStart.after(now) && !isPast(now);
        }
    }

    private final Gson mGson;
    private final Outbox mOutbox;
    private final SecureRandom mRandom = new SecureRandom();

    private final Map<Integer, Account> mAccounts = new LinkedHashMap<>();
    private final Map<String, Account> mAccountsByToken = new HashMap<>();
    private final Map<String, Integer> mVerificationCodes = new HashMap<>();
    private final Map<Integer, Card> mCards = new LinkedHashMap<>();
    private final List<Received> mReceived = new ArrayList<>();
    private final Map<String, Classification> mClassifications = new HashMap<>();
    private final Map<Integer, List<AppointmentContactResponse>> mAddressBooks = new HashMap<>();
    private final Map<Integer, List<Notification>> mNotifications = new HashMap<>();
    private final Map<Integer, EventRecord> mEvents = new LinkedHashMap<>();

    private int mNextUserId = 1;
    private int mNextCardId = 1;
    private long mNextItemId = 1;
    private int mNextNotificationId = 1;
    private int mNextEventId = 1;

    /** Pictures uploaded in Base64 with the cards, by file name; their URLs start with mImagesUrl. */
    private final Map<String, byte[]> mImages = new HashMap<>();
    private String mImagesUrl = "";
    private int mNextImageId = 1;

    Backend(Gson gson, Outbox outbox) {
        mGson = gson;
        mOutbox = outbox;
    }

    /* ACCOUNTS */

    synchronized Account accountByToken(String token) {
        return token == null ? null : mAccountsByToken.get(token);
    }

    synchronized JsonObject authenticate(String email, String password, String deviceId, Integer deviceType) {
        Account account = accountByEmail(email);
        if (account == null) throw new Refusal("USER_NOT_EXISTS");
        if (password == null || !account.mPassword.equalsIgnoreCase(password)) throw new Refusal("USER_INVALID_PASSWORD");
        account.mDeviceId = deviceId;
        account.mDeviceType = deviceType;
        return userJson(account, true);
    }

    synchronized boolean isEmailTaken(String email) {
        return accountByEmail(email) != null;
    }

    synchronized JsonObject register(JsonObject body) {
        UserPersonalCard userPersonalCard = mGson.fromJson(body, UserPersonalCard.class);
        User user = userPersonalCard.getUser();
        Card card = userPersonalCard.getPersonalCard();
        if (user == null || card == null || isBlank(user.getEmail()) || isBlank(user.getPassword())) {
            throw new Refusal("GENERIC_ERROR");
        }
        if (accountByEmail(user.getEmail()) != null) throw new Refusal("EMAIL_ALREADY_REGISTERED");

        Account account = new Account();
        account.mId = mNextUserId++;
        account.mEmail = user.getEmail().trim();
        account.mPassword = user.getPassword();
        account.mToken = randomText(32);
        readDevice(account, body.getAsJsonObject("UserMobile"));
        mAccounts.put(account.mId, account);
        mAccountsByToken.put(account.mToken, account);

        Card saved = storeCard(card, account.mId, 0);
        JsonObject reply = new JsonObject();
        reply.add("UserMobile", userJson(account, true));
        reply.add("PersonalCard", mGson.toJsonTree(copy(saved)));
        return reply;
    }

    synchronized JsonObject update(Account me, JsonObject user) {
        readDevice(me, user);
        return userJson(me, true);
    }

    synchronized JsonObject changePassword(Account me, JsonObject body) {
        String password = string(body, "NewPassword");
        if (isBlank(password)) throw new Refusal("GENERIC_ERROR");
        me.mPassword = password;
        me.mPasswordWasChanged = false;
        return userJson(me, true);
    }

    /**
     * A new password, mailed; the app asks the user to choose another one at the next login.
     */
    synchronized void recover(Email email) {
        Account account = email == null ? null : accountByEmail(email.getEmail());
        if (account == null) throw new Refusal("USER_NOT_EXISTS", 404);
        String password = randomText(8);
        account.mPassword = md5(password);
        account.mPasswordWasChanged = true;
        mOutbox.send(account.mEmail, "Recuperação de senha",
                "Olá,\n\nSua senha foi redefinida.\n" + Outbox.PASSWORD_LABEL + password
                        + "\n\nAo entrar no aplicativo, escolha uma nova senha.\n");
    }

    synchronized void sendVerification(String email, String linkBase) {
        Account account = accountByEmail(email);
        if (account == null) throw new Refusal("USER_NOT_EXISTS");
        String code = randomText(24);
        mVerificationCodes.put(code, account.mId);
        mOutbox.send(account.mEmail, "Confirme seu e-mail",
                "Olá,\n\nPara confirmar seu endereço de e-mail, abra o link abaixo:\n" + linkBase + code + "\n");
    }

    /**
     * Following the mailed link: false when the code is unknown.
     */
    synchronized boolean confirmEmail(String code) {
        Integer userId = code == null ? null : mVerificationCodes.remove(code);
        if (userId == null) return false;
        mAccounts.get(userId).mVerified = true;
        return true;
    }

    synchronized boolean isVerified(Account me) {
        return me.mVerified;
    }

    synchronized JsonObject userById(Account me, Integer userId) {
        Account account = userId == null ? null : mAccounts.get(userId);
        if (account == null) throw new Refusal("USER_NOT_EXISTS");
        return userJson(account, account == me);
    }

    synchronized JsonObject userByPhone(Account me, String phone) {
        String digits = digits(phone);
        for (Card card : mCards.values()) {
            for (Phone cardPhone : card.getPhoneList()) {
                String number = digits(cardPhone.getPhoneNumber());
                if (!digits.isEmpty() && (digits.equals(number) || digits.equals(digits(cardPhone.getDdi()) + number))) {
                    Account account = mAccounts.get(card.getUserId());
                    return userJson(account, account == me);
                }
            }
        }
        throw new Refusal("USER_NOT_EXISTS");
    }

    /* CARDS */

    synchronized CardReturn saveCard(Account me, CardReturn cardReturn) {
        Card card = cardReturn == null ? null : cardReturn.getCard();
        if (card == null) throw new Refusal("GENERIC_ERROR");
        if (card.getId() != 0) {
            Card stored = mCards.get(card.getId());
            if (stored == null || stored.getUserId() != me.mId) throw new Refusal("CARD_NOT_FOUND");
        }
        return new CardReturn(copy(storeCard(card, me.mId, card.getId())));
    }

    /**
     * One of my cards (which also leaves the lists of those who received it), or a card I received.
     */
    synchronized CardReturn deleteCard(Account me, Integer cardId) {
        Card mine = cardId == null ? null : mCards.get(cardId);
        if (mine != null && mine.getUserId() == me.mId) {
            mCards.remove(cardId);
            for (Iterator<Received> it = mReceived.iterator(); it.hasNext(); ) {
                if (it.next().mCardId == cardId) it.remove();
            }
            return new CardReturn(copy(mine));
        }
        for (Iterator<Received> it = mReceived.iterator(); it.hasNext(); ) {
            Received received = it.next();
            if (received.mOwnerId == me.mId && cardId != null && received.mCardId == cardId) {
                it.remove();
                return new CardReturn(receivedView(received));
            }
        }
        throw new Refusal("CARD_NOT_FOUND");
    }

    synchronized List<Card> registeredCards(Account me) {
        return cardsOf(me.mId);
    }

    synchronized List<Card> receivedCards(Account me, Integer fromUserId) {
        List<Card> cards = new ArrayList<>();
        for (Received received : mReceived) {
            if (received.mOwnerId == me.mId && (fromUserId == null || received.mFromId == fromUserId)) {
                cards.add(receivedView(received));
            }
        }
        return cards;
    }

    /**
     * My received cards, one group a user.
     */
    synchronized JsonArray receivedCardsByUser(Account me) {
        Map<Integer, List<Card>> byUser = new LinkedHashMap<>();
        for (Received received : mReceived) {
            if (received.mOwnerId != me.mId) continue;
            if (!byUser.containsKey(received.mFromId)) byUser.put(received.mFromId, new ArrayList<Card>());
            byUser.get(received.mFromId).add(receivedView(received));
        }
        JsonArray groups = new JsonArray();
        for (List<Card> cards : byUser.values()) {
            JsonObject group = new JsonObject();
            group.add("CardInnerList", mGson.toJsonTree(cards));
            groups.add(group);
        }
        return groups;
    }

    synchronized int deleteReceivedFrom(Account me, Integer userId) {
        int count = 0;
        for (Iterator<Received> it = mReceived.iterator(); it.hasNext(); ) {
            Received received = it.next();
            if (received.mOwnerId == me.mId && userId != null && received.mFromId == userId) {
                it.remove();
                count++;
            }
        }
        mClassifications.remove(me.mId + ":" + userId);
        return count;
    }

    /**
     * The cards of the account with this email, and every card listing it.
     */
    synchronized List<Card> searchByEmail(String email) {
        List<Card> cards = new ArrayList<>();
        if (isBlank(email)) return cards;
        Account account = accountByEmail(email);
        for (Card card : mCards.values()) {
            boolean found = account != null && card.getUserId() == account.mId;
            for (Email cardEmail : card.getEmailList()) {
                found |= cardEmail.getEmail().trim().equalsIgnoreCase(email.trim());
            }
            if (found) cards.add(copy(card));
        }
        return cards;
    }

    /**
     * Cards with a phone of this number and dial code, compared digit by digit (the app keeps
     * masked and unmasked numbers, "+55" and "55"). An empty dial code matches any.
     */
    synchronized List<Card> searchByCellphone(String cellphone, String ddi) {
        List<Card> cards = new ArrayList<>();
        String number = digits(cellphone);
        String dialCode = digits(ddi);
        if (number.isEmpty()) return cards;
        for (Card card : mCards.values()) {
            for (Phone phone : card.getPhoneList()) {
                if (number.equals(digits(phone.getPhoneNumber()))
                        && (dialCode.isEmpty() || dialCode.equals(digits(phone.getDdi())))) {
                    cards.add(copy(card));
                    break;
                }
            }
        }
        return cards;
    }

    /**
     * What a QR code offers: the user's main card and the listed cards (all when none is listed).
     */
    synchronized JsonObject invite(Integer userId, String cardIds) {
        Account account = userId == null ? null : mAccounts.get(userId);
        if (account == null) throw new Refusal("USER_NOT_EXISTS");
        Set<Integer> wanted = new HashSet<>();
        if (cardIds != null) {
            for (String id : cardIds.split(",")) {
                if (!id.trim().isEmpty()) wanted.add(Integer.valueOf(id.trim()));
            }
        }
        List<Card> offered = new ArrayList<>();
        for (Card card : cardsOf(account.mId)) {
            if (cardIds == null || wanted.contains(card.getId())) offered.add(card);
        }
        JsonObject reply = new JsonObject();
        Card main = mainCard(account.mId);
        if (main != null) reply.add("ReferralMainCard", mGson.toJsonTree(copy(main)));
        reply.add("ReferralTradingCardList", mGson.toJsonTree(offered));
        return reply;
    }

    /**
     * Both sides receive the other's named cards; each friend is told.
     */
    synchronized void exchange(Account me, AddContact addContact) {
        List<Integer> myCardIds = new ArrayList<>();
        if (addContact.getMyCardIds() != null) {
            for (Integer id : addContact.getMyCardIds()) {
                Card card = id == null ? null : mCards.get(id);
                if (card != null && card.getUserId() == me.mId) myCardIds.add(id);
            }
        }
        Map<Integer, List<Integer>> friendCardIds = new LinkedHashMap<>();
        if (addContact.getFriendCardIds() != null) {
            for (Integer id : addContact.getFriendCardIds()) {
                Card card = id == null ? null : mCards.get(id);
                if (card == null || card.getUserId() == me.mId) continue;
                if (!friendCardIds.containsKey(card.getUserId())) friendCardIds.put(card.getUserId(), new ArrayList<Integer>());
                friendCardIds.get(card.getUserId()).add(id);
            }
        }
        if (friendCardIds.isEmpty()) throw new Refusal("CARD_NOT_FOUND");

        Date now = new Date();
        for (Map.Entry<Integer, List<Integer>> entry : friendCardIds.entrySet()) {
            int friendId = entry.getKey();
            EventRecord event = eventUnderWay(me.mId, friendId, now);
            for (Integer cardId : entry.getValue()) {
                receive(me.mId, friendId, cardId, addContact, now, event);
            }
            for (Integer cardId : myCardIds) {
                receive(friendId, me.mId, cardId, addContact, now, event);
            }

            Card myMain = mainCard(me.mId);
            String myName = myMain != null && !myMain.getName().isEmpty() ? myMain.getName() : me.mEmail;
            Notification notification = newNotification(friendId, TYPE_ADD_FRIEND, "Novo contato",
                    myName + " trocou cartões com você.");
            notification.setUserId(me.mId);
            notification.setFriend(true);
            if (myMain != null && !myMain.getPhotoPath().isEmpty()) notification.setNotificationPhotoPath(myMain.getPhotoPath());
        }
    }

    synchronized void classify(Account me, JsonObject body) {
        Integer friendId = integer(body, "FriendUserId");
        if (friendId == null) throw new Refusal("GENERIC_ERROR");
        Classification classification = new Classification();
        classification.mType = integer(body, "Classification");
        classification.mObservation = string(body, "Observation");
        mClassifications.put(me.mId + ":" + friendId, classification);
    }

    /* ADDRESS BOOK */

    /**
     * The phone's address book as the app sent it last, replacing the one kept before.
     */
    synchronized void saveAddressBook(Account me, List<AppointmentContact> contacts) {
        List<AppointmentContactResponse> book = new ArrayList<>();
        if (contacts != null) {
            for (AppointmentContact contact : contacts) {
                AppointmentContactResponse kept = new AppointmentContactResponse();
                kept.setName(contact.getName());
                List<PhoneSimple> phones = new ArrayList<>();
                for (String number : contact.getPhoneList()) {
                    PhoneSimple phone = new PhoneSimple();
                    phone.setId((int) mNextItemId++);
                    phone.setPhone(number);
                    phones.add(phone);
                }
                kept.setPhoneList(phones);
                List<EmailSimple> emails = new ArrayList<>();
                for (String address : contact.getEmailList()) {
                    EmailSimple email = new EmailSimple();
                    email.setId((int) mNextItemId++);
                    email.setEmail(address);
                    emails.add(email);
                }
                kept.setEmailList(emails);
                book.add(kept);
            }
        }
        mAddressBooks.put(me.mId, book);
    }

    synchronized List<AppointmentContactResponse> addressBook(Account me) {
        List<AppointmentContactResponse> book = mAddressBooks.get(me.mId);
        return book != null ? new ArrayList<>(book) : new ArrayList<AppointmentContactResponse>();
    }

    /* NOTIFICATIONS */

    synchronized JsonObject notifications(Account me) {
        List<Notification> notifications = new ArrayList<>(notificationsOf(me.mId));
        Collections.reverse(notifications);
        JsonObject reply = new JsonObject();
        reply.add("NotificationList", mGson.toJsonTree(notifications));
        return reply;
    }

    /** Counts what the app can acknowledge: its notification list leaves wall posts out. */
    synchronized int newNotificationCount(Account me) {
        int count = 0;
        for (Notification notification : notificationsOf(me.mId)) {
            if (!notification.getAck() && notification.getType() != TYPE_WALL) count++;
        }
        return count;
    }

    synchronized void acknowledge(Account me, JsonArray ids) {
        Date now = new Date();
        for (JsonElement element : ids) {
            Integer id = integer(element.getAsJsonObject(), "NotificationId");
            for (Notification notification : notificationsOf(me.mId)) {
                if (notification.getId().equals(id) && !notification.getAck()) {
                    notification.setAck(true);
                    notification.setDateAck(now);
                }
            }
        }
    }

    synchronized int notify(String email, int type, String title, String message) {
        Account account = accountByEmail(email);
        if (account == null) throw new IllegalArgumentException("No account " + email);
        return newNotification(account.mId, type, title, message).getId();
    }

    /* EVENTS */

    synchronized int addEvent(String title, String description, String fullDescription, String eventUrl,
                              String locationName, String address, Double latitude, Double longitude,
                              Date start, Date end) {
        EventRecord event = new EventRecord();
        event.mId = mNextEventId++;
        event.mTitle = title;
        event.mDescription = description;
        event.mFullDescription = fullDescription;
        event.mEventUrl = eventUrl;
        event.mLocationName = locationName;
        event.mAddress = address;
        event.mLatitude = latitude;
        event.mLongitude = longitude;
        event.mStart = start;
        event.mEnd = end;
        mEvents.put(event.mId, event);
        return event.mId;
    }

    synchronized void registerToEvent(String email, int eventId) {
        Account account = accountByEmail(email);
        EventRecord event = mEvents.get(eventId);
        if (account == null || event == null) throw new IllegalArgumentException("No account " + email + " or event " + eventId);
        event.mUserIds.add(account.mId);
    }

    /**
     * My events, past or not yet over, each with the users I exchanged cards with at it.
     */
    synchronized JsonArray events(Account me, boolean past) {
        Date now = new Date();
        JsonArray events = new JsonArray();
        for (EventRecord event : mEvents.values()) {
            if (!event.mUserIds.contains(me.mId) || event.isPast(now) != past) continue;

            Map<Integer, JsonObject> contacts = new LinkedHashMap<>();
            for (Received received : mReceived) {
                if (received.mOwnerId != me.mId || received.mEventId == null || received.mEventId != event.mId) continue;
                JsonObject contact = contacts.get(received.mFromId);
                if (contact == null) {
                    Card main = mainCard(received.mFromId);
                    contact = new JsonObject();
                    contact.addProperty("Id", received.mFromId);
                    contact.add("DtExchange", mGson.toJsonTree(received.mDate, Date.class));
                    contact.addProperty("UserName", main != null ? main.getName() : "");
                    if (main != null && !main.getPhotoPath().isEmpty()) contact.addProperty("UserPicture", main.getPhotoPath());
                    contacts.put(received.mFromId, contact);
                }
                String company = mCards.get(received.mCardId).getCompanyName();
                if (!company.isEmpty() && !contact.has("UserCompany")) contact.addProperty("UserCompany", company);
            }

            JsonObject eventFull = new JsonObject();
            eventFull.add("Event", eventJson(event));
            JsonArray cardLights = new JsonArray();
            for (JsonObject contact : contacts.values()) cardLights.add(contact);
            eventFull.add("CardLightList", cardLights);
            events.add(eventFull);
        }
        return events;
    }

    synchronized void cancelRegistration(Account me, JsonObject body) {
        Integer eventId = integer(body, "EventId");
        EventRecord event = eventId == null ? null : mEvents.get(eventId);
        if (event == null || !event.mUserIds.remove(me.mId)) throw new Refusal("EVENT_ERROR");
    }

    /* HELPERS */

    private Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account account : mAccounts.values()) {
            if (account.mEmail.equalsIgnoreCase(email.trim())) return account;
        }
        return null;
    }

    private void readDevice(Account account, JsonObject user) {
        if (user == null) return;
        if (user.has("DeviceId")) account.mDeviceId = string(user, "DeviceId");
        if (user.has("DeviceType")) account.mDeviceType = integer(user, "DeviceType");
    }

    /**
     * The account as the app's User; token, password and device only for its own user.
     */
    private JsonObject userJson(Account account, boolean own) {
        User user = new User();
        user.setId(account.mId);
        user.setEmail(account.mEmail);
        user.setWasVerified(account.mVerified);
        user.setCards(cardsOf(account.mId));
        if (own) {
            user.setPassword(account.mPassword);
            user.setDeviceId(account.mDeviceId);
            user.setDeviceType(account.mDeviceType);
        }
        JsonObject json = mGson.toJsonTree(user).getAsJsonObject();
        if (own) {
            json.addProperty("Token", account.mToken);
            json.addProperty("PasswordWasChanged", account.mPasswordWasChanged);
        }
        return json;
    }

    /**
     * Stores a copy of the card as the owner's card with this id (a new id when 0), giving ids to
     * its phones, emails, addresses and contacts that have none.
     */
    private Card storeCard(Card card, int ownerId, int id) {
        Card stored = copy(card);
        stored.setId(id != 0 ? id : mNextCardId++);
        stored.setUserId(ownerId);
        stored.setCardExchange(null);
        stored.setPhotoPath(keepImage(stored.getPhotoPath()));
        stored.setBackgroundPhotoPath(keepImage(stored.getBackgroundPhotoPath()));
        for (Phone phone : stored.getPhoneList()) {
            if (phone.getId() == null) phone.setId(mNextItemId++);
            // Kept as numbers, 0 when not given, as the app reads them back.
            phone.setType(phone.getType());
            phone.setCarrierType(phone.getCarrierType());
        }
        for (Email email : stored.getEmailList()) {
            if (email.getId() == null) email.setId(mNextItemId++);
        }
        for (Address address : stored.getAddressList()) {
            if (address.getId() == null) address.setId(mNextItemId++);
        }
        for (Contact contact : stored.getContactList()) {
            if (contact.getId() == null) contact.setId(mNextItemId++);
        }
        mCards.put(stored.getId(), stored);
        return stored;
    }

    /**
     * A picture sent as Base64 is kept and replaced by its URL; a URL already kept stays as it is.
     */
    private String keepImage(String picture) {
        if (picture.isEmpty() || picture.startsWith("http")) return picture;
        String name = (mNextImageId++) + ".jpg";
        mImages.put(name, Base64.getMimeDecoder().decode(picture));
        return mImagesUrl + name;
    }

    synchronized void setImagesUrl(String imagesUrl) {
        mImagesUrl = imagesUrl;
    }

    synchronized byte[] image(String name) {
        return mImages.get(name);
    }

    private List<Card> cardsOf(int userId) {
        List<Card> cards = new ArrayList<>();
        for (Card card : mCards.values()) {
            if (card.getUserId() == userId) cards.add(copy(card));
        }
        return cards;
    }

    /**
     * The personal card, else the first card, else null.
     */
    private Card mainCard(int userId) {
        Card first = null;
        for (Card card : mCards.values()) {
            if (card.getUserId() != userId) continue;
            if (card.getType() != null && card.getType() == CARD_TYPE_PERSONAL) return card;
            if (first == null) first = card;
        }
        return first;
    }

    private Card copy(Card card) {
        return mGson.fromJson(mGson.toJson(card), Card.class);
    }

    private void receive(int ownerId, int fromId, int cardId, AddContact addContact, Date date, EventRecord event) {
        Received received = null;
        for (Received existing : mReceived) {
            if (existing.mOwnerId == ownerId && existing.mCardId == cardId) received = existing;
        }
        if (received == null) {
            received = new Received();
            received.mOwnerId = ownerId;
            received.mFromId = fromId;
            received.mCardId = cardId;
            mReceived.add(received);
        }
        received.mAddType = addContact.getAddType();
        received.mLatitude = addContact.getLatitude();
        received.mLongitude = addContact.getLongitude();
        received.mDate = date;
        received.mEventId = event != null ? event.mId : null;
    }

    /**
     * The received card with its CardExchange: how, where, when and at which event it was
     * exchanged, and the classification (0 when none) and note given to its user.
     */
    private Card receivedView(Received received) {
        Card card = copy(mCards.get(received.mCardId));
        CardExchange exchange = new CardExchange();
        exchange.setAddType(received.mAddType);
        exchange.setLatitude(received.mLatitude);
        exchange.setLongitude(received.mLongitude);
        exchange.setDtExchangeStr(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(received.mDate));
        if (received.mEventId != null) {
            exchange.setEventId(received.mEventId);
            exchange.setEvent(mGson.fromJson(eventJson(mEvents.get(received.mEventId)), Event.class));
            exchange.setAddress(mEvents.get(received.mEventId).mAddress);
        }
        Classification classification = mClassifications.get(received.mOwnerId + ":" + received.mFromId);
        exchange.setClassification(classification != null && classification.mType != null ? classification.mType : 0);
        exchange.setObservation(classification != null ? classification.mObservation : null);
        card.setCardExchange(exchange);
        return card;
    }

    private EventRecord eventUnderWay(int userId, int otherUserId, Date now) {
        for (EventRecord event : mEvents.values()) {
            if (event.mUserIds.contains(userId) && event.mUserIds.contains(otherUserId) && event.isUnderWay(now)) {
                return event;
            }
        }
        return null;
    }

    private JsonObject eventJson(EventRecord event) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", event.mId);
        json.addProperty("Title", event.mTitle);
        json.addProperty("Description", event.mDescription);
        json.addProperty("FullDescription", event.mFullDescription);
        json.addProperty("EventUrl", event.mEventUrl);
        json.addProperty("LocationName", event.mLocationName);
        json.addProperty("Address", event.mAddress);
        json.addProperty("Latitude", event.mLatitude);
        json.addProperty("Longitude", event.mLongitude);
        json.add("DtEventStart", mGson.toJsonTree(event.mStart, Date.class));
        json.add("DtEventEnd", mGson.toJsonTree(event.mEnd, Date.class));
        return json;
    }

    private List<Notification> notificationsOf(int userId) {
        List<Notification> notifications = mNotifications.get(userId);
        if (notifications == null) {
            notifications = new ArrayList<>();
            mNotifications.put(userId, notifications);
        }
        return notifications;
    }

    private Notification newNotification(int userId, int type, String title, String message) {
        Notification notification = new Notification();
        notification.setId(mNextNotificationId++);
        notification.setType(type);
        notification.setTitle(title);
        notification.setMessage(message);
        notification.setDateInsert(new Date());
        notification.setAck(false);
        notificationsOf(userId).add(notification);
        return notification;
    }

    private String randomText(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append(LETTERS.charAt(mRandom.nextInt(LETTERS.length())));
        return text.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Integer integer(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }
}
