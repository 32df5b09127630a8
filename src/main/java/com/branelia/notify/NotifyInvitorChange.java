package com.branelia.notify;

import com.branelia.network.model.HDInvitorModel;

public class NotifyInvitorChange extends NotifyBase<HDInvitorModel> {
    private static NotifyInvitorChange instance;

    private NotifyInvitorChange() {
    }

    public static synchronized NotifyInvitorChange getInstance() {
        if (instance == null) {
            instance = new NotifyInvitorChange();
        }
        return instance;
    }

    /**
     * Interface definition for a callback to be invoked when the
     * notify is changed.
     */
    public interface Observer extends NotifyObserver<HDInvitorModel> {
    }
}
