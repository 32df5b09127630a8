package com.branelia.notify;

import com.branelia.network.model.HDSceneInfoModel;

public class NotifyStoryChange extends NotifyBase<HDSceneInfoModel> {
    private static NotifyStoryChange instance;

    private NotifyStoryChange() {
    }

    public static synchronized NotifyStoryChange getInstance() {
        if (instance == null) {
            instance = new NotifyStoryChange();
        }
        return instance;
    }

    /**
     * Interface definition for a callback to be invoked when the
     * notify is changed.
     */
    public interface Observer extends NotifyObserver<HDSceneInfoModel> {
    }
}
