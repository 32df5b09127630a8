/*
 * Keeps a list of typed observers for each instance and sends each change to all of them, tagged
 * with a NotifyType. Subclasses fix the payload type and are used as singletons. addObserver,
 * removeObserver and notify share the list under the instance lock, and each step is logged
 * through d.
 */
package com.branelia.notify;

import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;

public abstract class NotifyBase<T> {
    /**
     * Interface definition for a callback to be invoked when the
     * notify is changed.
     */
    public interface NotifyObserver<T> {
		public void notify(NotifyType type, T obj);
	}

    /**
     * Duplicates are allowed, so an observer added twice is called twice and needs two removals.
     */
    private ArrayList<NotifyObserver<T>> observers = new ArrayList<NotifyObserver<T>>();
    private String logcat = null;

    private String getLogcat(){
        if(logcat == null){
            // Built once from the runtime subclass, e.g. "--------------NotifyPush ".
            logcat = "--------------"+getClass().getSimpleName()+" ";
        }
        return logcat;
    }

    public enum NotifyType {
        NOTIFY_ADD,
        NOTIFY_MODIFY,
        NOTIFY_DELETE,
        NOTIFY_REFRESH
    }

    public void notify(T obj) {
        notify(NotifyType.NOTIFY_MODIFY, obj);
    }

    public synchronized void notify(NotifyType type, T obj) {
        d(getLogcat(), "----------------------------------------------------------------");
        d(getLogcat(), "notify() start...observers size:"+observers.size());
        // Iterating over a copy lets a callback add or remove observers on the same thread, since
        // the lock is reentrant, without breaking the loop.
        for (NotifyObserver<T> observer : new ArrayList<NotifyObserver<T>>(observers)) {
            if (observer != null) {
                d(getLogcat(), "notify:", type.name(), observer.toString());
                observer.notify(type, obj);
            }
        }
        d(getLogcat(), "notify() end!");
    }

    public synchronized void addObserver(NotifyObserver<T> observer) {
        if (observer != null) {
            d(getLogcat(), "addObserver:", observer.toString());
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(NotifyObserver<T> observer) {
        if (observer != null) {
            d(getLogcat(), "removeObserver:", observer.toString());
            observers.remove(observer);
        }
    }

    /**
     * Subclasses may override this to silence logging, as NotifySongChange does with an empty
     * body.
     */
    public void d(String ... msgs){
        GyLog.d(msgs);
    }
}
