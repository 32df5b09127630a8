/*
 * Persists unread markers for pushed events, then passes the event code on to observers. The
 * overridden notify records a preference flag for codes 1, 2, 4 and 5 before delegating. An
 * observer that reads hasNewHomework, hasNewAnounce or hasNewMsg during its callback therefore
 * already sees true. Each flag stays set until its clear method runs.
 */
package com.branelia.notify;

import com.cyrerex.lib.utils.SharedPreferencesUtils;

public class NotifyPush extends NotifyBase<Integer> {
    private static NotifyPush instance;

    private NotifyPush() {
    }

    public static synchronized NotifyPush getInstance() {
        if (instance == null) {
            instance = new NotifyPush();
        }
        return instance;
    }

    @Override
    public synchronized void notify(NotifyType type, Integer obj) {
        // A null code throws here, before any flag is written or any observer is called.
        int change = obj.intValue();
        switch (change){
            case 1:
                SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_homework"), true);
                break;
            case 2:
                SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_anounce"), true);
                break;
            case 4:
            case 5:
                //新留言
                SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_msg"), true);
                break;
            // Other codes, such as 3, change no flag but are still forwarded to observers.
            default:
                break;
        }

        super.notify(type, obj);
    }

    /**
     * Every key passes through getPrivateKey, so reads and writes must use the same raw name as
     * notify to reach the same entry.
     */
    public boolean hasNewHomework(){
        return SharedPreferencesUtils.getBoolean(SharedPreferencesUtils.getPrivateKey("has_new_homework"), false);
    }

    public void clearNewHomeworkFlag(){
        SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_homework"), false);
    }

    public boolean hasNewAnounce(){
        return SharedPreferencesUtils.getBoolean(SharedPreferencesUtils.getPrivateKey("has_new_anounce"), false);
    }

    public void clearNewAnounceFlag(){
        SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_anounce"), false);
    }

    public boolean hasNewMsg(){
        return SharedPreferencesUtils.getBoolean(SharedPreferencesUtils.getPrivateKey("has_new_msg"), false);
    }

    public void clearNewMsgFlag(){
        SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_msg"), false);
    }

    /**
     * Interface definition for a callback to be invoked when the
     * notify is changed.
     */
    public interface Observer extends NotifyObserver<Integer> {
    }
}
