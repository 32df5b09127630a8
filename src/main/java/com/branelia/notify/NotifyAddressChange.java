package com.branelia.notify;

import java.util.ArrayList;

public class NotifyAddressChange extends NotifyBase<ArrayList<String>> {
    private static NotifyAddressChange instance;

    private NotifyAddressChange() {
    }

    public static synchronized NotifyAddressChange getInstance() {
        if (instance == null) {
            instance = new NotifyAddressChange();
        }
        return instance;
    }

    /**
     * Interface definition for a callback to be invoked when the
     * notify is changed.
     */
    public interface Observer extends NotifyObserver<ArrayList<String>> {
    }
}
