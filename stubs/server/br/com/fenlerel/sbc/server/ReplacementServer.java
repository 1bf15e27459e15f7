// Replaces the app's backend server (data/api/WebService.java under /api/) and ViaCEP (under
// /viacep/) on a free loopback port, for the tests and the start.
package br.com.fenlerel.sbc.server;

import br.com.fenlerel.sbc.data.model.AddContact;
import br.com.fenlerel.sbc.data.model.AppointmentsContact;
import br.com.fenlerel.sbc.data.model.CardId;
import br.com.fenlerel.sbc.data.model.CardReturn;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.UserId;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend and ViaCEP in one in-memory HTTP server on 127.0.0.1. Point the app at
 * {@link #getApiUrl()} and {@link #getViaCepUrl()} (system properties sbc.api.url and
 * sbc.viacep.url). Backend answers use the envelope {ResultStatus, ResultStatusMessage,
 * ReturnData}; the "token" header names the user. What the server would email goes to
 * {@link #getOutbox()}; the admin methods do what the server's operators do.
 */
public class ReplacementServer {

    /**
     * NotificationType codes.
     */
    public static final int TYPE_GENERAL = Backend.TYPE_GENERAL;
    public static final int TYPE_EVENT = Backend.TYPE_EVENT;
    public static final int TYPE_ADD_FRIEND = Backend.TYPE_ADD_FRIEND;
    public static final int TYPE_WALL = Backend.TYPE_WALL;

    private static final String TOKEN_NOT_FOUND = "token not found";
    private static final String VERIFY_PATH = "/verify-email/";

    private interface Handler {
        Object handle(Request request);
    }

    private static class Route {
        final boolean mNeedsUser;
        final Handler mHandler;

        Route(boolean needsUser, Handler handler) {
            mNeedsUser = needsUser;
            mHandler = handler;
        }
    }

    private class Request {
        final Map<String, String> mQuery;
        final String mBody;
        Backend.Account mUser;

        Request(Map<String, String> query, String body) {
            mQuery = query;
            mBody = body;
        }

        String query(String name) {
            return mQuery.get(name);
        }

        Integer queryInt(String name) {
            String value = mQuery.get(name);
            return value == null || value.isEmpty() ? null : Integer.valueOf(value);
        }

        JsonElement json() {
            JsonElement json = new JsonParser().parse(mBody);
            if (json.isJsonNull()) throw new Backend.Refusal("GENERIC_ERROR", 400);
            return json;
        }

        <T> T body(Class<T> type) {
            return mGson.fromJson(json(), type);
        }
    }

    private final Gson mGson = new GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss").create();
    private final Outbox mOutbox = new Outbox();
    private final Backend mBackend = new Backend(mGson, mOutbox);
    private final Map<String, Route> mRoutes = new HashMap<>();

    private HttpServer mHttpServer;
    private ExecutorService mExecutor;

    public ReplacementServer() {
        final Backend b = mBackend;

        open("GET", "UserMobile/AuthenticateV2", r -> b.authenticate(r.query("email"), r.query("password"),
                r.query("deviceId"), r.queryInt("deviceType")));
        open("GET", "UserMobile/CheckByEmail", r -> b.isEmailTaken(r.query("email")));
        open("POST", "Card/Register", r -> b.register(r.json().getAsJsonObject()));
        open("POST", "UserMobile/Recovery", r -> {
            b.recover(r.body(Email.class));
            return null;
        });
        open("GET", "UserMobile/SendVerifyEmail", r -> {
            b.sendVerification(r.query("email"), getBaseUrl() + VERIFY_PATH.substring(1));
            return null;
        });
        user("GET", "UserMobile/VerifyEmail", r -> b.isVerified(r.mUser));
        user("POST", "UserMobile/Update", r -> b.update(r.mUser, r.json().getAsJsonObject()));
        user("POST", "UserMobile/changePassword", r -> b.changePassword(r.mUser, r.json().getAsJsonObject()));
        user("GET", "UserMobile/GetById", r -> b.userById(r.mUser, r.queryInt("userMobileId")));
        user("GET", "UserMobile/GetByPhone", r -> b.userByPhone(r.mUser, r.query("phone")));
        user("GET", "UserMobile/invite", r -> b.invite(r.queryInt("refId"), r.query("refCardList")));

        user("POST", "Card/SaveCard", r -> b.saveCard(r.mUser, r.body(CardReturn.class)));
        user("POST", "Card/DeleteCard", r -> b.deleteCard(r.mUser, r.body(CardId.class).getCardId()));
        user("POST", "Card/DeleteAllCards", r -> b.deleteReceivedFrom(r.mUser, r.body(UserId.class).getUserId()));
        user("GET", "Card/MyRegisteredCards", r -> b.registeredCards(r.mUser));
        user("GET", "Card/MyReceivedCards", r -> b.receivedCards(r.mUser, null));
        user("GET", "Card/MyReceivedCardsFromUser", r -> b.receivedCards(r.mUser, r.queryInt("userMobileId")));
        user("GET", "Card/MyReceivedCardsFullAsync", r -> b.receivedCardsByUser(r.mUser));
        user("GET", "Card/SearchByEmail", r -> b.searchByEmail(r.query("email")));
        user("GET", "Card/SearchByCellphone", r -> b.searchByCellphone(r.query("cellphone"), r.query("ddi")));
        user("POST", "v2/card2/Exchange", r -> {
            b.exchange(r.mUser, r.body(AddContact.class));
            return null;
        });
        user("POST", "v2/CardFriend2/UpdateClassification", r -> {
            b.classify(r.mUser, r.json().getAsJsonObject());
            return null;
        });

        user("POST", "Agenda/SaveContactsAsync", r -> {
            b.saveAddressBook(r.mUser, r.body(AppointmentsContact.class).getContacts());
            return null;
        });
        user("GET", "Agenda/GetContacts", r -> b.addressBook(r.mUser));

        user("GET", "Notification/MyNotifications", r -> b.notifications(r.mUser));
        user("GET", "Notification/MyNewNotificationsCount", r -> b.newNotificationCount(r.mUser));
        user("POST", "Notification/Ack", r -> {
            b.acknowledge(r.mUser, r.json().getAsJsonArray());
            return null;
        });

        user("GET", "Event/MyFutureEvents", r -> b.events(r.mUser, false));
        user("GET", "Event/MyPastEvents", r -> b.events(r.mUser, true));
        user("POST", "Event/cancelRegister", r -> {
            b.cancelRegistration(r.mUser, r.json().getAsJsonObject());
            return null;
        });
    }

    private void open(String method, String path, Handler handler) {
        mRoutes.put(method + " " + path, new Route(false, handler));
    }

    private void user(String method, String path, Handler handler) {
        mRoutes.put(method + " " + path, new Route(true, handler));
    }

    /* LIFECYCLE */

    public synchronized void start() throws IOException {
        if (mHttpServer != null) return;
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mHttpServer.createContext("/api/", this::serveApi);
        mHttpServer.createContext("/viacep/", this::serveViaCep);
        mHttpServer.createContext(VERIFY_PATH, this::serveVerification);
        mHttpServer.createContext("/images/", this::serveImage);
        mExecutor = Executors.newCachedThreadPool();
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.start();
        mBackend.setImagesUrl(getBaseUrl() + "images/");
    }

    public synchronized void stop() {
        if (mHttpServer == null) return;
        mHttpServer.stop(0);
        mExecutor.shutdownNow();
        mHttpServer = null;
    }

    /**
     * "http://127.0.0.1:{port}/".
     */
    public synchronized String getBaseUrl() {
        if (mHttpServer == null) throw new IllegalStateException("Not started");
        return "http://127.0.0.1:" + mHttpServer.getAddress().getPort() + "/";
    }

    /**
     * The backend's base URL, for sbc.api.url.
     */
    public String getApiUrl() {
        return getBaseUrl() + "api/";
    }

    /**
     * ViaCEP's base URL, for sbc.viacep.url.
     */
    public String getViaCepUrl() {
        return getBaseUrl() + "viacep/";
    }

    public Outbox getOutbox() {
        return mOutbox;
    }

    /* ADMIN */

    /**
     * Adds an event and returns its id. The start is required; without an end the event is past once
     * it has started.
     */
    public int addEvent(String title, String description, String fullDescription, String eventUrl,
                        String locationName, String address, Double latitude, Double longitude,
                        Date start, Date end) {
        return mBackend.addEvent(title, description, fullDescription, eventUrl, locationName, address,
                latitude, longitude, start, end);
    }

    public void registerToEvent(String email, int eventId) {
        mBackend.registerToEvent(email, eventId);
    }

    /**
     * Sends a notification of one of the TYPE_ codes to the account with this email; returns its id.
     */
    public int sendNotification(String email, int type, String title, String message) {
        return mBackend.notify(email, type, title, message);
    }

    /* HTTP */

    private void serveApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Route route = mRoutes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) {
                send(exchange, 404, envelope(false, "not found", null));
                return;
            }
            Request request = new Request(query(exchange), readBody(exchange));
            if (route.mNeedsUser) {
                request.mUser = mBackend.accountByToken(exchange.getRequestHeaders().getFirst("token"));
                if (request.mUser == null) {
                    send(exchange, 200, envelope(false, TOKEN_NOT_FOUND, null));
                    return;
                }
            }
            Object data = route.mHandler.handle(request);
            send(exchange, 200, envelope(true, null, data));
        } catch (Backend.Refusal refusal) {
            send(exchange, refusal.mHttpStatus, envelope(false, refusal.getMessage(), null));
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            send(exchange, 400, envelope(false, "GENERIC_ERROR", null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, envelope(false, "GENERIC_ERROR", null));
        }
    }

    private void serveViaCep(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/viacep/".length());
        String[] parts = path.split("/");
        JsonObject address = parts.length == 2 && parts[1].equals("json") ? PostalCodes.lookup(parts[0]) : null;
        if (address == null) {
            send(exchange, 400, "Bad Request");
        } else {
            send(exchange, 200, mGson.toJson(address));
        }
    }

    private void serveVerification(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring(VERIFY_PATH.length());
        if (mBackend.confirmEmail(code)) {
            send(exchange, 200, "E-mail confirmado. Você já pode voltar ao aplicativo.");
        } else {
            send(exchange, 404, "Link inválido ou já utilizado.");
        }
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        byte[] image = mBackend.image(exchange.getRequestURI().getPath().substring("/images/".length()));
        if (image == null) {
            send(exchange, 404, "Not Found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image);
        }
    }

    private String envelope(boolean success, String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ResultStatus", success ? "SUCCESS" : "ERROR");
        envelope.addProperty("ResultStatusMessage", message);
        envelope.add("ReturnData", data instanceof JsonElement ? (JsonElement) data : mGson.toJsonTree(data));
        return mGson.toJson(envelope);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (text.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            query.put(name, value);
        }
        return query;
    }
}
