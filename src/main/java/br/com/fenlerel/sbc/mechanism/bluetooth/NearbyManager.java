package br.com.fenlerel.sbc.mechanism.bluetooth;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.MessagesClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;

/**
 * Announces the logged user (id, name, photo and the ids of the cards to share) to the devices
 * nearby and reports the other users announcing themselves. The message is the SimpleUser as JSON.
 */
public class NearbyManager {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson mGson = new Gson();
    private final Map<Integer, SimpleUser> mUsers = new LinkedHashMap<>();

    private MessagesClient mMessagesClient;
    private Message mMessage;
    private MessageListener mMessageListener;

    public interface NearbyListener {

        /**
         * Called with every other user found so far, each time one is found or lost.
         */
        void onUserChanged(@NonNull List<SimpleUser> users);

        void onError();
    }

    public void requestConnection(@NonNull FragmentActivity activity, final int userId, String name, String photoPath, @NonNull List<Card> cards, @NonNull final NearbyListener listener) {
        SimpleUser me = new SimpleUser();
        me.setUserId(userId);
        me.setUserName(name);
        me.setUserPicture(photoPath);
        List<Integer> cardIdList = new ArrayList<>();
        for (Card card : cards) {
            cardIdList.add(card.getId());
        }
        me.setCardIdList(cardIdList);

        mMessage = new Message(mGson.toJson(me).getBytes(UTF_8));
        mMessageListener = new MessageListener() {
            @Override
            public void onFound(Message message) {
                SimpleUser user = decode(message);
                if (user.getUserId() == null || user.getUserId() == userId) {
                    return;
                }
                mUsers.put(user.getUserId(), user);
                listener.onUserChanged(new ArrayList<>(mUsers.values()));
            }

            @Override
            public void onLost(Message message) {
                SimpleUser user = decode(message);
                if (mUsers.remove(user.getUserId()) != null) {
                    listener.onUserChanged(new ArrayList<>(mUsers.values()));
                }
            }
        };

        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                listener.onError();
            }
        };

        mMessagesClient = Nearby.getMessagesClient(activity);
        mMessagesClient.publish(mMessage).addOnFailureListener(failureListener);
        mMessagesClient.subscribe(mMessageListener).addOnFailureListener(failureListener);
    }

    /**
     * Stops announcing and listening, and forgets the users found.
     */
    public void disconnect() {
        if (mMessagesClient != null) {
            mMessagesClient.unpublish(mMessage);
            mMessagesClient.unsubscribe(mMessageListener);
            mMessagesClient = null;
        }
        mUsers.clear();
    }

    private SimpleUser decode(Message message) {
        return mGson.fromJson(new String(message.getContent(), UTF_8), SimpleUser.class);
    }
}
