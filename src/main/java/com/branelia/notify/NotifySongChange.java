package com.branelia.notify;

import com.branelia.network.model.HDSongModel;

public class NotifySongChange extends NotifyBase<HDSongModel> {
    private static NotifySongChange instance;

    private NotifySongChange() {
    }

    public static synchronized NotifySongChange getInstance() {
        if (instance == null) {
            instance = new NotifySongChange();
        }
        return instance;
    }

    // Logging is silenced for song changes.
    @Override
    public void d(String... msgs) {
    }

    /**
     * Interface definition for a callback to be invoked when the
     * notify is changed.
     */
    public interface Observer extends NotifyObserver<HDSongModel> {
    }
}
