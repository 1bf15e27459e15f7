// Stand-in for Google Nearby's MessageListener (the served one needs Google Play services and a radio).
package com.google.android.gms.nearby.messages;

public abstract class MessageListener {

    public void onFound(Message message) {
    }

    public void onLost(Message message) {
    }
}
