// Stand-in for Google Nearby's Message (the served one needs Google Play services and a radio).
package com.google.android.gms.nearby.messages;

import java.util.Arrays;

public class Message {

    private final byte[] mContent;

    public Message(byte[] content) {
        mContent = content.clone();
    }

    public byte[] getContent() {
        return mContent.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && Arrays.equals(mContent, ((Message) o).mContent);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(mContent);
    }
}
