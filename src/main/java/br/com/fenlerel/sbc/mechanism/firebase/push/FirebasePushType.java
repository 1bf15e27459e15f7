package br.com.fenlerel.sbc.mechanism.firebase.push;

/**
 * Notification types, with the codes the server sends as NotificationType.
 */
public enum FirebasePushType {
    TYPE_GENERAL(1),
    TYPE_EVENT(2),
    TYPE_ADD_FRIEND(3),
    TYPE_WALL(4);

    private final int value;

    FirebasePushType(int newValue) {
        this.value = newValue;
    }

    public int getValue() {
        return value;
    }
}
