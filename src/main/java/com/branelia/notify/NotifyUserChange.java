package com.branelia.notify;

public class NotifyUserChange extends NotifyBase<Boolean> {
    private static NotifyUserChange instance;

    private NotifyUserChange() {
    }

    public static synchronized NotifyUserChange getInstance() {
        if (instance == null) {
            instance = new NotifyUserChange();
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
