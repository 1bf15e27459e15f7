// Stand-in for Google Nearby's MessagesClient (the served one needs Google Play services and a radio):
// an in-process "air" per application. What any client publishes reaches every subscriber: onFound
// for the messages in the air when subscribing and for each new publish, onLost on unpublish, all
// delivered on the main looper. The returned tasks succeed at once.
package com.google.android.gms.nearby.messages;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class MessagesClient {

    private static Application sApplication;
    private static Air sAir;

    private final Activity mActivity;
    private final Air mAir;

    /**
     * Clients of one activity publish as one device.
     */
    public MessagesClient(Activity activity) {
        mActivity = activity;
        mAir = airOf(activity.getApplication());
    }

    /**
     * A new application instance is a new process, so it starts with an empty air.
     */
    private static synchronized Air airOf(Application application) {
        if (sAir == null || sApplication != application) {
            sApplication = application;
            sAir = new Air();
        }
        return sAir;
    }

    public Task<Void> publish(Message message) {
        mAir.publish(mActivity, message);
        return done();
    }

    public Task<Void> unpublish(Message message) {
        mAir.unpublish(mActivity, message);
        return done();
    }

    public Task<Void> subscribe(MessageListener listener) {
        mAir.subscribe(listener);
        return done();
    }

    public Task<Void> unsubscribe(MessageListener listener) {
        mAir.unsubscribe(listener);
        return done();
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private static final class Publication {
        final Activity mPublisher;
        final Message mMessage;

        Publication(Activity publisher, Message message) {
            mPublisher = publisher;
            mMessage = message;
        }
    }

    private static final class Air {

        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private final List<Publication> mPublications = new ArrayList<>();
        private final List<MessageListener> mSubscribers = new ArrayList<>();

        synchronized void publish(Activity publisher, Message message) {
            if (find(publisher, message) != null) {
                return;
            }
            mPublications.add(new Publication(publisher, message));
            for (MessageListener listener : mSubscribers) {
                deliver(listener, message, true);
            }
        }

        synchronized void unpublish(Activity publisher, Message message) {
            Publication publication = find(publisher, message);
            if (publication == null) {
                return;
            }
            mPublications.remove(publication);
            for (MessageListener listener : mSubscribers) {
                deliver(listener, publication.mMessage, false);
            }
        }

        synchronized void subscribe(MessageListener listener) {
            if (mSubscribers.contains(listener)) {
                return;
            }
            mSubscribers.add(listener);
            for (Publication publication : mPublications) {
                deliver(listener, publication.mMessage, true);
            }
        }

        synchronized void unsubscribe(MessageListener listener) {
            mSubscribers.remove(listener);
        }

        private Publication find(Activity publisher, Message message) {
            for (Publication publication : mPublications) {
                if (publication.mPublisher == publisher && publication.mMessage.equals(message)) {
                    return publication;
                }
            }
            return null;
        }

        private void deliver(final MessageListener listener, final Message message, final boolean found) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Air.this) {
                        if (!mSubscribers.contains(listener)) {
                            return;
                        }
                    }
                    if (found) {
                        listener.onFound(message);
                    } else {
                        listener.onLost(message);
                    }
                }
            });
        }
    }
}
