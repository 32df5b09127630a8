package com.branelia.notify;

public class NotifyLoginStateChange extends NotifyBase<Boolean> {
    private static NotifyLoginStateChange instance;

    private NotifyLoginStateChange() {
    }

    public static synchronized NotifyLoginStateChange getInstance() {
        if (instance == null) {
            instance = new NotifyLoginStateChange();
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
