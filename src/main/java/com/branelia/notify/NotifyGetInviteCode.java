package com.branelia.notify;

public class NotifyGetInviteCode extends NotifyBase<Boolean> {
    private static NotifyGetInviteCode instance;

    private NotifyGetInviteCode() {
    }

    public static synchronized NotifyGetInviteCode getInstance() {
        if (instance == null) {
            instance = new NotifyGetInviteCode();
        }
        return instance;
    }

    /**
     * Interface definition for a callback to be invoked when the
     * notify is changed.
     */
    public interface Observer extends NotifyObserver<Boolean> {
    }
}
