package com.branelia.notify;

public class NotifyTutorMsgModelChange extends NotifyBase<Boolean> {
    private static NotifyTutorMsgModelChange instance;

    private NotifyTutorMsgModelChange() {
    }

    public static synchronized NotifyTutorMsgModelChange getInstance() {
        if (instance == null) {
            instance = new NotifyTutorMsgModelChange();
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
