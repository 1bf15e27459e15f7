package br.com.fenlerel.sbc.presentation.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.ServerRule;
import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetMyNotificationsChatsContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetMyNotificationsChatsInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetUserFirebaseTokenContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetUserFirebaseTokenInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.database.Message;
import br.com.fenlerel.sbc.mechanism.firebase.push.AppFirebaseMessagingService;
import br.com.fenlerel.sbc.presentation.chat.view.ChatActivity;
import br.com.fenlerel.sbc.presentation.chat.view.ChatListActivity;
import br.com.fenlerel.sbc.presentation.chat.view.ContactExchangeListActivity;
import br.com.fenlerel.sbc.presentation.chat.view.adapter.ChatMessagesRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.contact.view.ContactDetailsActivity;
import br.com.fenlerel.sbc.presentation.contact.view.ContactsFragment;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardSelectorDialog;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.news_wall.view.NewsWallActivity;
import br.com.fenlerel.sbc.presentation.notification.view.NotificationActivity;
import br.com.fenlerel.sbc.server.ReplacementServer;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FcmServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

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
 * The chat jobs run from the launcher as Bia. Her contacts write to her from their own
 * phones: their messages go through the app's ChatInteractor with their ids, as their app would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static final String BIA = "bia@example.com";
    private static final String PASSWORD = "segredo1";
    private static final String BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Rule
    public final ServerRule mServerRule = new ServerRule();

    private ActivityController<HomeActivity> mHome;
    private Card mBia;
    private Card mAna;
    private Card mJulia;

    @Before
    public void setUp() throws Exception {
        new SessionBO().logoutUser();
        mBia = account(BIA, "Bia", "21988887777");
        mServerRule.verify(BIA);
        mAna = account("ana@example.com", "Ana", "11987654321");
        exchangeWithBia(mAna.getId());
        mJulia = account("julia@example.com", "Júlia", "11955554444");
        Card company = new Card();
        company.setType(CardType.PROFESSIONAL.getValue());
        company.setFirstName("Júlia");
        company.setLastName("Lima");
        company.setCompanyName("Padaria Júlia");
        exchangeWithBia(mJulia.getId(), new CardBO().updateOrCreate(company).getId());
    }

    @Test
    public void chatListShowsChatsNewestFirstSearchesAndOpensAChat() {
        startAsBia();
        Ui.online(false);
        ChatListActivity list = openChatList();
        Ui.waitFor(() -> shown(list, R.id.error_connection_container));
        assertTrue(texts(list.findViewById(R.id.error_connection_container)).contains(
                "Sem conexão com a internet. Puxe a tela para atualizar."));
        Ui.online(true);
        list.onRefresh();
        Ui.waitFor(() -> shown(list, R.id.empty_container));
        assertFalse(shown(list, R.id.error_connection_container));
        assertEquals(Collections.singletonList("Você ainda não tem conversas."), texts(list.findViewById(R.id.empty_container)));

        says(mAna, "Oi, Bia!", "10.03.2025T09:30");
        for (int i = 0; i < 100; i++) says(mJulia, "Pão quentinho " + i, "10.03.2025T11:05");
        list.onRefresh();
        RecyclerView chats = list.findViewById(R.id.chat_list);
        Ui.waitFor(() -> chats.getChildCount() == 2);
        assertEquals(Arrays.asList(Arrays.asList("Júlia Lima", "Padaria Júlia", "11:05", "99"),
                Arrays.asList("Ana Lima", "09:30", "1")), rows(chats));

        SearchView search = find(list.findViewById(R.id.toolbar), SearchView.class);
        search.setQuery("padaria", false);
        idle();
        assertEquals(Collections.singletonList("Júlia Lima"), names(chats));
        search.setQuery("JULIA", false);
        idle();
        assertEquals(Collections.singletonList("Júlia Lima"), names(chats));
        search.setQuery("ana", false);
        idle();
        assertEquals(Collections.singletonList("Ana Lima"), names(chats));

        tap(chats.getChildAt(0).findViewById(R.id.container));
        Intent chat = Ui.nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(mAna.getUserId()), chat.getStringExtra("chatUserId"));
        assertEquals("Ana Lima", chat.getStringExtra("chatUserName"));
        assertEquals("", chat.getStringExtra("chatUserCompany"));
        assertEquals(room(mAna, mBia), chat.getStringExtra("hashCodeChat"));
    }

    @Test
    public void chatStreamsTheRoomSendsTextAndPushesTheReceiver() {
        onPhone("ana@example.com");
        says(mAna, "Oi, Bia!", "10.03.2025T09:30");
        startAsBia();
        ChatListActivity list = openChatList();
        RecyclerView chats = list.findViewById(R.id.chat_list);
        Ui.waitFor(() -> chats.getChildCount() == 1);
        tap(chats.getChildAt(0).findViewById(R.id.container));
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, Ui.nextIntent()).setup();
        ChatActivity chat = controller.get();
        assertTrue(texts(chat.findViewById(R.id.toolbar)).contains("Ana Lima"));
        RecyclerView messages = chat.findViewById(R.id.recycler_chat_message_area);
        Ui.waitFor(() -> messages.getChildCount() == 1);
        assertEquals(Arrays.asList("Oi, Bia!", "09:30"), texts(messages.getChildAt(0)));
        assertTrue(left(messages.getChildAt(0)));
        SessionBO session = new SessionBO();
        assertTrue(session.getChatActivityState());
        assertEquals(String.valueOf(mAna.getUserId()), session.getIdChatTo());
        assertEquals(0, unread(mBia, mAna));

        View send = chat.findViewById(R.id.chat_send);
        assertFalse(send.isEnabled());
        Ui.type(chat, R.id.chat_message_edit, "   ");
        assertFalse(send.isEnabled());
        Ui.type(chat, R.id.chat_message_edit, "Olá, Ana");
        assertTrue(send.isEnabled());
        int before = tray().size();
        tap(send);
        Ui.waitFor(() -> messages.getChildCount() == 2);
        assertEquals("Olá, Ana", texts(messages.getChildAt(1)).get(0));
        assertFalse(left(messages.getChildAt(1)));
        assertEquals("", ((TextView) chat.findViewById(R.id.chat_message_edit)).getText().toString());
        assertEquals(1, unread(mAna, mBia));
        Ui.waitFor(() -> tray().size() == before + 1);
        assertEquals("Bia Lima: Olá, Ana", tray().get(tray().size() - 1));

        says(mAna, "Tudo bem?", "10.03.2025T09:40");
        Ui.waitFor(() -> messages.getChildCount() == 3);
        assertEquals(Arrays.asList("Tudo bem?", "09:40"), texts(messages.getChildAt(2)));
        assertTrue(left(messages.getChildAt(2)));
        assertEquals(0, unread(mBia, mAna));

        controller.pause().stop().destroy();
        assertFalse(new SessionBO().getChatActivityState());
        assertEquals("", new SessionBO().getIdChatTo());
    }

    @Test
    public void aContactSharedInTheChatIsAddedByTheReceiver() {
        startAsBia();
        ChatActivity chat = chatFromContactDetails("Ana Lima");
        tap(chat.findViewById(R.id.chat_attach));
        Intent pick = Ui.nextIntent();
        assertEquals(ContactExchangeListActivity.class.getName(), pick.getComponent().getClassName());
        ContactExchangeListActivity contacts = Ui.launch(ContactExchangeListActivity.class, pick);
        RecyclerView list = contacts.findViewById(R.id.contact_list);
        Ui.waitFor(() -> texts(list).containsAll(Arrays.asList("Ana Lima", "Júlia Lima")));
        find(contacts.findViewById(R.id.toolbar), SearchView.class).setQuery("júl", false);
        idle();
        assertEquals(Collections.singletonList("Júlia Lima"), texts(list));
        tap(list.getChildAt(0));
        assertTrue(contacts.isFinishing());
        shadowOf(chat).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        idle();
        RecyclerView messages = chat.findViewById(R.id.recycler_chat_message_area);
        Ui.waitFor(() -> messages.getChildCount() == 1);
        assertFalse(left(messages.getChildAt(0)));
        assertEquals("Júlia Lima", texts(messages.getChildAt(0)).get(0));
        assertFalse(texts(messages.getChildAt(0)).contains("Adicionar contato"));

        new SessionBO().logoutUser();
        Ui.login("ana@example.com", PASSWORD);
        Ui.startApp();
        mHome = Robolectric.buildActivity(HomeActivity.class, Ui.nextIntent()).setup();
        ChatListActivity anaChats = openChatList();
        RecyclerView rows = anaChats.findViewById(R.id.chat_list);
        Ui.waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.container));
        ChatActivity anaChat = Ui.next(ChatActivity.class);
        RecyclerView received = anaChat.findViewById(R.id.recycler_chat_message_area);
        Ui.waitFor(() -> received.getChildCount() == 1);
        assertTrue(left(received.getChildAt(0)));
        assertEquals(Arrays.asList("Júlia Lima", "Adicionar contato"), texts(received.getChildAt(0)).subList(0, 2));
        tap(received.getChildAt(0).findViewById(R.id.add_chat_contact_left));
        selectCards(anaChat, "Ana Lima");
        Ui.waitFor(() -> "Contato adicionado.".equals(ShadowToast.getTextOfLatestToast()));
        anaChat.finish();
        anaChats.finish();
        mHome.pause().stop().restart().start().resume();
        RecyclerView anaContacts = fragment(mHome.get(), ContactsFragment.class).getView().findViewById(R.id.contacts_recycler_view);
        Ui.waitFor(() -> texts(anaContacts).contains("Júlia Lima"));
        RecyclerView chatsAgain = openChatList().findViewById(R.id.chat_list);
        Ui.waitFor(() -> chatsAgain.getChildCount() == 1);
        tap(chatsAgain.getChildAt(0).findViewById(R.id.container));
        ChatActivity again = Ui.next(ChatActivity.class);
        RecyclerView receivedAgain = again.findViewById(R.id.recycler_chat_message_area);
        Ui.waitFor(() -> receivedAgain.getChildCount() == 1);
        tap(receivedAgain.getChildAt(0).findViewById(R.id.add_chat_contact_left));
        assertEquals("Este contato já está na sua lista.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadBadgesCountOnHomeContactAndLauncherAndGoWithARemovedContact() {
        says(mAna, "Oi, Bia!", "10.03.2025T09:30");
        says(mAna, "Está aí?", "10.03.2025T09:31");
        says(mJulia, "Pão quentinho", "10.03.2025T11:05");
        launcher();
        HomeActivity home = startAsBia();
        mHome.pause().resume();
        Ui.waitFor(() -> shown(home, R.id.menu_chat_notification_badge) && shown(home, R.id.menu_notification_badge));
        assertEquals("3", ((TextView) home.findViewById(R.id.menu_chat_notification_badge)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.menu_notification_badge)).getText().toString());
        assertEquals(5, launcherBadge());
        ContactDetailsActivity details = contactDetails("Ana Lima");
        Ui.waitFor(() -> shown(details, R.id.chat_notification_badge));
        assertEquals("2", ((TextView) details.findViewById(R.id.chat_notification_badge)).getText().toString());
        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_user_remove, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(details::isFinishing);
        mHome.pause().stop().restart().start().resume();
        Ui.waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.menu_chat_notification_badge)).getText().toString()));
        ChatListActivity list = openChatList();
        RecyclerView chats = list.findViewById(R.id.chat_list);
        Ui.waitFor(() -> chats.getChildCount() == 1);
        assertEquals(Collections.singletonList("Júlia Lima"), names(chats));
        assertEquals(3, launcherBadge());

        tap(chats.getChildAt(0).findViewById(R.id.container));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, Ui.nextIntent()).setup();
        idle();
        chat.pause().stop().destroy();
        list.finish();
        mHome.pause().stop().restart().start().resume();
        Ui.waitFor(() -> !shown(home, R.id.menu_chat_notification_badge));
        assertEquals(2, launcherBadge());
    }

    @Test
    public void pushesReachTheTrayExceptForTheOpenChatAndHomeReloadsItsCount() {
        HomeActivity home = startAsBia();
        mHome.pause().resume();
        TextView notifications = home.findViewById(R.id.menu_notification_badge);
        Ui.waitFor(() -> "2".equals(notifications.getText().toString()));

        mServerRule.server.sendNotification(BIA, ReplacementServer.TYPE_EVENT, "Feira amanhã", "Não perca");
        FcmServer.send(token(mBia), push(ReplacementServer.TYPE_EVENT, "Feira amanhã", "Não perca"));
        Ui.waitFor(() -> "3".equals(notifications.getText().toString()));
        assertEquals(Collections.singletonList("Feira amanhã: Não perca"), tray());
        assertEquals(NotificationActivity.class.getName(), opens("Feira amanhã"));

        says(mAna, "Oi, Bia!", "10.03.2025T09:30");
        Ui.waitFor(() -> tray().size() == 2);
        assertTrue(tray().contains("Ana Lima: Oi, Bia!"));
        ChatListActivity list = openChatList();
        RecyclerView chats = list.findViewById(R.id.chat_list);
        Ui.waitFor(() -> chats.getChildCount() == 1);
        tap(chats.getChildAt(0).findViewById(R.id.container));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, Ui.nextIntent()).setup();
        RecyclerView messages = chat.get().findViewById(R.id.recycler_chat_message_area);
        says(mAna, "Está aí?", "10.03.2025T09:31");
        Ui.waitFor(() -> messages.getChildCount() == 2);
        says(mJulia, "Pão quentinho", "10.03.2025T11:05");
        Ui.waitFor(() -> tray().size() == 3);
        assertFalse(tray().toString(), tray().contains("Ana Lima: Está aí?"));
        assertTrue(tray().contains("Júlia Lima: Pão quentinho"));
        // Once the chat leaves the screen, its partner's messages reach the tray again.
        chat.pause();
        says(mAna, "Voltou?", "10.03.2025T09:40");
        Ui.waitFor(() -> tray().contains("Ana Lima: Voltou?"));

        Ui.startApp();
        assertTrue(tray().isEmpty());
    }

    /* RULES */

    @Test
    public void unreadMessagesCountForTheReceiverOnlyAndStayReadWhileHisChatIsOpen() {
        says(mAna, "Oi, Bia!", "10.03.2025T09:30");
        says(mAna, "Está aí?", "10.03.2025T09:31");
        says(mJulia, "Pão quentinho", "10.03.2025T11:05");
        assertEquals(2, unread(mBia, mAna));
        assertEquals(1, unread(mBia, mJulia));
        assertEquals(0, unread(mAna, mBia));
        assertEquals(3, unread(mBia, null));
        assertEquals(0, unread(mAna, null));

        ChatInteractor open = open(mBia, mAna, new ArrayList<>());
        assertEquals(0, unread(mBia, mAna));
        says(mAna, "Bia?", "10.03.2025T09:32");
        assertEquals(0, unread(mBia, mAna));
        assertEquals(1, unread(mBia, null));
        open.ChatInteractorDestroy();
        says(mAna, "Bia!", "10.03.2025T09:33");
        assertEquals(1, unread(mBia, mAna));

        new ChatInteractor().removeChatToUser(String.valueOf(mBia.getUserId()), String.valueOf(mJulia.getUserId()));
        idle();
        assertEquals(1, unread(mBia, null));
        List<Message> room = new ArrayList<>();
        open(mJulia, mBia, room).ChatInteractorDestroy();
        assertEquals(1, room.size());
    }

    @Test
    public void thePushServiceStaysQuietOnlyForTheOpenChatAndKeepsTheToken() {
        Ui.login(BIA, PASSWORD);
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onNewToken("novo-token");
        idle();
        assertEquals("novo-token", token(mBia));
        onPhone(BIA);
        int broadcasts = updates();

        SessionBO session = new SessionBO();
        session.setChatActivityState(true);
        session.setChatTo(String.valueOf(mAna.getUserId()));
        says(mAna, "Oi, Bia!", "10.03.2025T09:30");
        idle();
        assertTrue(tray().isEmpty());
        says(mJulia, "Pão quentinho", "10.03.2025T11:05");
        idle();
        assertEquals(Collections.singletonList("Júlia Lima: Pão quentinho"), tray());
        assertEquals(ChatListActivity.class.getName(), opens("Júlia Lima"));
        session.setChatActivityState(false);
        says(mAna, "Está aí?", "10.03.2025T09:31");
        says(mAna, "Bia?", "10.03.2025T09:32");
        idle();
        assertEquals(new HashSet<>(Arrays.asList("Júlia Lima: Pão quentinho", "Ana Lima: Bia?")), new HashSet<>(tray()));

        FcmServer.send(token(mBia), push(ReplacementServer.TYPE_WALL, "Mural", "Novidades"));
        FcmServer.send(token(mBia), push(ReplacementServer.TYPE_ADD_FRIEND, "Novo contato", "Caio trocou cartões com você."));
        idle();
        assertEquals(4, tray().size());
        assertEquals(NewsWallActivity.class.getName(), opens("Mural"));
        assertEquals(NotificationActivity.class.getName(), opens("Novo contato"));
        assertEquals(broadcasts + 6, updates());

        new SessionBO().logoutUser();
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onNewToken("sem-usuario");
        idle();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token(mBia));
    }

    @Test
    public void aRecycledRowShowsTextAfterAContactAndEachSideItsOwnBubble() {
        ChatMessagesRecyclerAdapter messages = new ChatMessagesRecyclerAdapter(mBia.getUserId());
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) messages;
        Message contact = new Message();
        contact.setSenderId(mAna.getUserId());
        contact.setDateStr("10.03.2025T09:30");
        contact.setType(2);
        SimpleUser julia = new SimpleUser();
        julia.setUserId(mJulia.getUserId());
        julia.setUserName("Júlia Lima");
        contact.setSimpleUser(julia);
        Message text = new Message();
        text.setSenderId(mAna.getUserId());
        text.setDateStr("10.03.2025T09:31");
        text.setType(1);
        text.setText("Oi, Bia!");
        messages.setData(new ArrayList<>(Arrays.asList(contact, text)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(Arrays.asList("Júlia Lima", "Adicionar contato", "09:30"), texts(row.itemView));
        adapter.onBindViewHolder(row, 1);
        assertEquals(Arrays.asList("Oi, Bia!", "09:31"), texts(row.itemView));
        assertTrue(left(row.itemView));

        contact.setSenderId(mBia.getUserId());
        text.setSenderId(mBia.getUserId());
        adapter.onBindViewHolder(row, 0);
        assertEquals(Arrays.asList("Júlia Lima", "09:30"), texts(row.itemView));
        adapter.onBindViewHolder(row, 1);
        assertEquals(Arrays.asList("Oi, Bia!", "09:31"), texts(row.itemView));
        assertFalse(left(row.itemView));
    }

    /* SETUP AND STEPS */

    private static Card account(String email, String firstName, String cellphone) {
        Ui.account(email, PASSWORD, firstName, cellphone);
        return new SessionBO().getPersonalCard();
    }

    private void exchangeWithBia(Integer... cardIds) {
        assertTrue(new CardBO().addContactCards(Arrays.asList(cardIds), Collections.singletonList(mBia.getId()),
                AddContactType.EMAIL, -23.5614, -46.6559));
    }

    private static String room(Card a, Card b) {
        return Math.min(a.getUserId(), b.getUserId()) + "-" + Math.max(a.getUserId(), b.getUserId());
    }

    /** The sender's phone writes a text message to Bia through the app's chat interactor. */
    private void says(Card sender, String text, String date) {
        Message message = new Message();
        message.setSenderId(sender.getUserId());
        message.setSenderName(sender.getName());
        message.setReceiverId(mBia.getUserId());
        message.setReceiverName(mBia.getName());
        message.setDateStr(date);
        message.setText(text);
        message.setType(1);
        ChatInteractor chat = open(sender, mBia, new ArrayList<>());
        chat.sendMessageToFirebaseUser(message, token(mBia));
        idle();
        chat.ChatInteractorDestroy();
    }

    /** The user opens his chat with the other through the app's interactor; the room's messages go to the list. */
    private static ChatInteractor open(Card user, Card other, final List<Message> room) {
        ChatInteractor chat = new ChatInteractor(user.getUserId(), room(user, other), new ChatContract.OnSendMessageListener() {
            @Override
            public void onSendMessageSuccess() {
            }

            @Override
            public void onSendMessageFailure(String error) {
            }
        }, new ChatContract.OnGetMessagesListener() {
            @Override
            public void onGetMessagesSuccess(Message received) {
                room.add(received);
            }

            @Override
            public void onGetMessagesFailure(String error) {
            }
        });
        idle();
        return chat;
    }

    /** The receiver's push token as the sender's chat screen reads it; empty when he has none. */
    private static String token(Card receiver) {
        final String[] token = {null};
        new GetUserFirebaseTokenInteractor(new GetUserFirebaseTokenContract.OnGetUserFirebaseTokenListener() {
            @Override
            public void onGetTokenSuccess(String found) {
                token[0] = found;
            }

            @Override
            public void onGetTokenFailure(String message) {
                token[0] = "";
            }
        }).getUserFirebaseToken(String.valueOf(receiver.getUserId()));
        Ui.waitFor(() -> token[0] != null);
        return token[0];
    }

    private HomeActivity startAsBia() {
        Ui.login(BIA, PASSWORD);
        Ui.startApp();
        Intent intent = Ui.nextIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        mHome = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return mHome.get();
    }

    private ChatListActivity openChatList() {
        Ui.waitFor(() -> mHome.get().findViewById(R.id.menu_chat_notification_image) != null);
        tap(mHome.get().findViewById(R.id.menu_chat_notification_image));
        return Ui.next(ChatListActivity.class);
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

    private static List<String> texts(View view) {
        return Ui.visibleTexts(view);
    }

    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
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

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (List<String> row : rows(list)) names.add(row.get(0));
        return names;
    }

    private static boolean left(View row) {
        return row.findViewById(R.id.item_chat_container_left).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.item_chat_container_right).getVisibility() != View.VISIBLE;
    }

    /** "title: text" of each notification in the status bar. */
    private static List<String> tray() {
        List<String> shown = new ArrayList<>();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    /** The user's unread count with the other, or with everybody for null, as his app reads it. */
    private static int unread(Card user, Card other) {
        final int[] count = {-1};
        GetMyNotificationsChatsInteractor interactor = new GetMyNotificationsChatsInteractor(
                new GetMyNotificationsChatsContract.OnGetMyNotificationsChatsListener() {
                    @Override
                    public void onGetMyNotifications(int notificationsCount) {
                        count[0] = notificationsCount;
                    }

                    @Override
                    public void onEmptyNotifications() {
                        count[0] = 0;
                    }

                    @Override
                    public void onGetMyNotificationsFailure(String message) {
                    }
                });
        if (other == null) {
            interactor.getTotalNotifications(String.valueOf(user.getUserId()));
        } else {
            interactor.getNotificationsByUserId(String.valueOf(user.getUserId()), String.valueOf(other.getUserId()));
        }
        Ui.waitFor(() -> count[0] >= 0);
        return count[0];
    }

    /** The user last used this phone: his token is this install's, as the messaging service stored it. */
    private static void onPhone(String email) {
        Ui.login(email, PASSWORD);
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get()
                .onNewToken(FirebaseInstanceId.getInstance().getToken());
        idle();
    }

    private ChatActivity chatFromContactDetails(String name) {
        ContactDetailsActivity details = contactDetails(name);
        tap(details.findViewById(R.id.profile_chat));
        return Ui.next(ChatActivity.class);
    }

    private ContactDetailsActivity contactDetails(String name) {
        RecyclerView contacts = fragment(mHome.get(), ContactsFragment.class).getView().findViewById(R.id.contacts_recycler_view);
        Ui.waitFor(() -> texts(contacts).contains(name));
        for (int i = 0; i < contacts.getChildCount(); i++) {
            if (texts(contacts.getChildAt(i)).contains(name)) {
                tap(contacts.getChildAt(i).findViewById(R.id.user_image_background));
                break;
            }
        }
        return Ui.next(ContactDetailsActivity.class);
    }

    /** Ticks the cards with these names in the open card picker and confirms. */
    private static void selectCards(FragmentActivity activity, String... names) {
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CardSelectorDialog.class.getSimpleName())).getDialog();
        RecyclerView cards = dialog.findViewById(R.id.dialog_card_selector_grid);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (!Collections.disjoint(texts(cards.getChildAt(i)), Arrays.asList(names))) {
                cards.getChildAt(i).findViewById(R.id.container).performClick();
            }
        }
        dialog.findViewById(R.id.dialog_card_selector_button).performClick();
        idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A launcher that shows badges, as ShortcutBadger looks for one. */
    private static void launcher() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName receiver = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(packageManager).addReceiverIfNotPresent(receiver);
        shadowOf(packageManager).addIntentFilterForReceiver(receiver, new IntentFilter(BADGE_COUNT_UPDATE));
    }

    /** The count of the last badge update the launcher received. */
    private static int launcherBadge() {
        idle();
        int count = -1;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BADGE_COUNT_UPDATE.equals(intent.getAction())) count = intent.getIntExtra("badge_count", -1);
        }
        return count;
    }

    /** How many times the app told its screens to reload the notification count. */
    private static int updates() {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("br.com.fenlerel.sbc.UPDATE_NOTIFICATION".equals(intent.getAction())) count++;
        }
        return count;
    }

    /** The data the server pushes with a notification. */
    private static Map<String, String> push(int type, String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("NotificationType", String.valueOf(type));
        data.put("title", title);
        data.put("message", message);
        return data;
    }

    /** The screen a tap on the tray's notification with this title opens. */
    private static String opens(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
                return intents[intents.length - 1].getComponent().getClassName();
            }
        }
        throw new AssertionError(title + " not in " + tray());
    }
}
