package br.com.fenlerel.sbc.mechanism.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.data.model.SimpleUser;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FcmServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat between the logged user and another user, in Firebase Realtime Database:
 * chats/&lt;hashCodeChat&gt;/messages/&lt;push id&gt; holds the messages, and each user has an entry
 * users/&lt;id&gt;/chats/&lt;other user id&gt; with HashCodeChat, DateMessage (of the last message) and
 * UnreadMessages. The hash code is "&lt;smaller id&gt;-&lt;greater id&gt;".
 */
public class ChatInteractor implements ChatContract.Interactor, ChatContract.RemoveUserChat {

    static final String USERS = "users";
    static final String CHATS = "chats";
    static final String FIREBASE_TOKEN = "firebaseToken";
    private static final String MESSAGES = "messages";

    private static final String HASH_CODE_CHAT = "HashCodeChat";
    private static final String DATE_MESSAGE = "DateMessage";
    private static final String UNREAD_MESSAGES = "UnreadMessages";

    private static final String SENDER_ID = "SenderId";
    private static final String SENDER_NAME = "SenderName";
    private static final String RECEIVER_ID = "ReceiverId";
    private static final String RECEIVER_NAME = "ReceiverName";
    private static final String TEXT = "Text";
    private static final String TYPE = "Type";
    private static final String SIMPLE_USER = "SimpleUser";
    private static final String USER_ID = "UserId";
    private static final String USER_NAME = "UserName";
    private static final String USER_PICTURE = "UserPicture";
    private static final String CARD_ID_LIST = "CardIdList";

    /**
     * Keys of the data of the push sent to the receiver.
     */
    private static final String PUSH_TITLE = "title";
    private static final String PUSH_MESSAGE = "message";
    private static final String PUSH_MESSAGE_TYPE = "messageType";
    private static final String PUSH_SENDER_ID = "senderId";
    private static final String PUSH_HASH_CODE_CHAT = "hashCodeChat";

    private final DatabaseReference mUsersReference;
    private final List<Message> mChatUpdates = new ArrayList<>();
    private int mLoggedUserId;
    private String mHashCodeChat;
    private DatabaseReference mMessagesReference;
    private ChildEventListener mMessagesListener;
    private DatabaseReference mUnreadReference;
    private ValueEventListener mUnreadListener;
    private ChatContract.OnSendMessageListener mOnSendMessageListener;
    private ChatContract.OnGetMessagesListener mOnGetMessagesListener;

    /**
     * For the chat entries only (removeChatToUser).
     */
    public ChatInteractor() {
        mUsersReference = FirebaseDatabase.getInstance().getReference().child(USERS);
    }

    /**
     * Opens the chat: every message of the room, then each new one, reaches onGetMessagesListener,
     * and the logged user's unread count for it is kept at 0 while the chat is open.
     */
    public ChatInteractor(int loggedUserId, @NonNull String hashCodeChat,
                          @NonNull ChatContract.OnSendMessageListener onSendMessageListener,
                          @NonNull ChatContract.OnGetMessagesListener onGetMessagesListener) {
        this();
        mLoggedUserId = loggedUserId;
        mHashCodeChat = hashCodeChat;
        mOnSendMessageListener = onSendMessageListener;
        mOnGetMessagesListener = onGetMessagesListener;

        String loggedUser = String.valueOf(loggedUserId);
        for (String userId : hashCodeChat.split("-")) {
            if (!userId.equals(loggedUser)) {
                keepMessagesRead(userId);
            }
        }

        mMessagesReference = FirebaseDatabase.getInstance().getReference()
                .child(CHATS)
                .child(hashCodeChat)
                .child(MESSAGES);
        mMessagesListener = mMessagesReference.addChildEventListener(new MessagesListener());
    }

    /**
     * Stores the message in the room, updates both users' chat entries and sends the receiver a
     * push when his token is known.
     *
     * @param message       - The message to be sent
     * @param receiverToken - The receiver's Firebase token; null or empty sends no push
     */
    @Override
    public void sendMessageToFirebaseUser(@NonNull final Message message, @Nullable final String receiverToken) {
        mMessagesReference.push().setValue(toMap(message), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref) {
                if (error != null) {
                    mOnSendMessageListener.onSendMessageFailure(error.getMessage());
                    return;
                }
                updateChats(message);
                if (receiverToken != null && !receiverToken.isEmpty()) {
                    sendPush(receiverToken, message);
                }
                mOnSendMessageListener.onSendMessageSuccess();
            }
        });
    }

    /**
     * Removes the logged user's chat entry with another user; the room stays for the other user.
     *
     * @param loggedUserId - The logged user ID
     * @param chatToUserId - The other user ID
     */
    @Override
    public void removeChatToUser(@NonNull String loggedUserId, @NonNull String chatToUserId) {
        mUsersReference.child(loggedUserId).child(CHATS).child(chatToUserId).removeValue();
    }

    /**
     * Stops delivering the room's messages.
     */
    public void ChatInteractorDestroy() {
        if (mMessagesReference != null && mMessagesListener != null) {
            mMessagesReference.removeEventListener(mMessagesListener);
            mMessagesListener = null;
        }
        if (mUnreadReference != null && mUnreadListener != null) {
            mUnreadReference.removeEventListener(mUnreadListener);
            mUnreadListener = null;
        }
    }

    /**
     * Queues the update of the chat entries for a sent message. One update runs at a time, so each
     * reads the receiver's count the previous one wrote.
     */
    private void updateChats(@NonNull Message message) {
        mChatUpdates.add(message);
        if (mChatUpdates.size() == 1) {
            updateNextChat();
        }
    }

    private void updateNextChat() {
        final Message message = mChatUpdates.get(0);
        final String senderId = String.valueOf(message.getSenderId());
        final String receiverId = String.valueOf(message.getReceiverId());
        mUsersReference.child(receiverId).child(CHATS).child(senderId).child(UNREAD_MESSAGES)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String senderChat = senderId + "/" + CHATS + "/" + receiverId + "/";
                        String receiverChat = receiverId + "/" + CHATS + "/" + senderId + "/";

                        Map<String, Object> update = new HashMap<>();
                        update.put(senderChat + HASH_CODE_CHAT, mHashCodeChat);
                        update.put(senderChat + DATE_MESSAGE, message.getDateStr());
                        update.put(receiverChat + HASH_CODE_CHAT, mHashCodeChat);
                        update.put(receiverChat + DATE_MESSAGE, message.getDateStr());
                        update.put(receiverChat + UNREAD_MESSAGES, readInt(dataSnapshot) + 1);
                        mUsersReference.updateChildren(update);
                        onChatUpdated();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        onChatUpdated();
                    }
                });
    }

    private void onChatUpdated() {
        mChatUpdates.remove(0);
        if (!mChatUpdates.isEmpty()) {
            updateNextChat();
        }
    }

    /**
     * Sets the logged user's unread count with another user back to 0 now and whenever it grows,
     * until ChatInteractorDestroy: the messages that arrive while the chat is open are read.
     */
    private void keepMessagesRead(@NonNull String otherUserId) {
        mUnreadReference = mUsersReference.child(String.valueOf(mLoggedUserId)).child(CHATS).child(otherUserId)
                .child(UNREAD_MESSAGES);
        mUnreadListener = mUnreadReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (readInt(dataSnapshot) != 0) {
                    mUnreadReference.setValue(0);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void sendPush(@NonNull String receiverToken, @NonNull Message message) {
        Map<String, String> data = new HashMap<>();
        data.put(PUSH_TITLE, message.getSenderName());
        if (message.getType() == 2 && message.getSimpleUser() != null) {
            data.put(PUSH_MESSAGE, message.getSimpleUser().getUserName());
        } else {
            data.put(PUSH_MESSAGE, message.getText());
        }
        data.put(PUSH_MESSAGE_TYPE, String.valueOf(message.getType()));
        data.put(PUSH_SENDER_ID, String.valueOf(message.getSenderId()));
        data.put(PUSH_HASH_CODE_CHAT, mHashCodeChat);
        FcmServer.send(receiverToken, data);
    }

    @NonNull
    private static Map<String, Object> toMap(@NonNull Message message) {
        Map<String, Object> map = new HashMap<>();
        map.put(SENDER_ID, message.getSenderId());
        map.put(SENDER_NAME, message.getSenderName());
        map.put(RECEIVER_ID, message.getReceiverId());
        map.put(RECEIVER_NAME, message.getReceiverName());
        map.put(DATE_MESSAGE, message.getDateStr());
        map.put(TEXT, message.getText());
        map.put(TYPE, message.getType());
        SimpleUser simpleUser = message.getSimpleUser();
        if (simpleUser != null) {
            Map<String, Object> user = new HashMap<>();
            user.put(USER_ID, simpleUser.getUserId());
            user.put(USER_NAME, simpleUser.getUserName());
            user.put(USER_PICTURE, simpleUser.getUserPicture());
            user.put(CARD_ID_LIST, simpleUser.getCardIdList());
            map.put(SIMPLE_USER, user);
        }
        return map;
    }

    @NonNull
    private static Message toMessage(@NonNull DataSnapshot snapshot) {
        Message message = new Message();
        message.setSenderId(readInt(snapshot.child(SENDER_ID)));
        message.setSenderName(snapshot.child(SENDER_NAME).getValue(String.class));
        message.setReceiverId(readInt(snapshot.child(RECEIVER_ID)));
        message.setReceiverName(snapshot.child(RECEIVER_NAME).getValue(String.class));
        message.setDateStr(snapshot.child(DATE_MESSAGE).getValue(String.class));
        message.setText(snapshot.child(TEXT).getValue(String.class));
        message.setType(readInt(snapshot.child(TYPE)));
        DataSnapshot user = snapshot.child(SIMPLE_USER);
        if (user.exists()) {
            SimpleUser simpleUser = new SimpleUser();
            simpleUser.setUserId(user.child(USER_ID).getValue(Integer.class));
            simpleUser.setUserName(user.child(USER_NAME).getValue(String.class));
            simpleUser.setUserPicture(user.child(USER_PICTURE).getValue(String.class));
            List<Integer> cardIdList = new ArrayList<>();
            for (DataSnapshot cardId : user.child(CARD_ID_LIST).getChildren()) {
                cardIdList.add(cardId.getValue(Integer.class));
            }
            simpleUser.setCardIdList(cardIdList);
            message.setSimpleUser(simpleUser);
        }
        return message;
    }

    /**
     * A chat entry (users/&lt;id&gt;/chats/&lt;other user id&gt;); a missing UnreadMessages reads 0.
     */
    @NonNull
    static ChatInfo readChatInfo(@NonNull DataSnapshot chat) {
        return new ChatInfo(
                chat.child(HASH_CODE_CHAT).getValue(String.class),
                chat.child(DATE_MESSAGE).getValue(String.class),
                readInt(chat.child(UNREAD_MESSAGES)));
    }

    private static int readInt(@NonNull DataSnapshot snapshot) {
        Integer value = snapshot.getValue(Integer.class);
        return value == null ? 0 : value;
    }

    private class MessagesListener implements ChildEventListener {

        @Override
        public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
            mOnGetMessagesListener.onGetMessagesSuccess(toMessage(dataSnapshot));
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            mOnGetMessagesListener.onGetMessagesFailure(databaseError.getMessage());
        }
    }
}
