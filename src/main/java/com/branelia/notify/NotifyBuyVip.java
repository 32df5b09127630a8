package com.branelia.notify;

public class NotifyBuyVip extends NotifyBase<Boolean> {
    private static NotifyBuyVip instance;

    private NotifyBuyVip() {
    }

    public static synchronized NotifyBuyVip getInstance() {
        if (instance == null) {
            instance = new NotifyBuyVip();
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
