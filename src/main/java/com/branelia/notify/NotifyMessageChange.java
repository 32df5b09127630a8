package com.branelia.notify;

public class NotifyMessageChange extends NotifyBase<String> {
    private static NotifyMessageChange instance;

    private NotifyMessageChange() {
    }

    public static synchronized NotifyMessageChange getInstance() {
        if (instance == null) {
            instance = new NotifyMessageChange();
        }
        return instance;
    }

    /**
     * Interface definition for a callback to be invoked when the
     * notify is changed.
     */
    public interface Observer extends NotifyObserver<String> {
    }
}
