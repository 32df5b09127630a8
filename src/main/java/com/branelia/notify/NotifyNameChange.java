package com.branelia.notify;

public class NotifyNameChange extends NotifyBase<String> {
    private static NotifyNameChange instance;

    private NotifyNameChange() {
    }

    public static synchronized NotifyNameChange getInstance() {
        if (instance == null) {
            instance = new NotifyNameChange();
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
