/*
 * Base for typed subjects: observers are kept in a list, and notifyObservers calls each one's
 * onNotify with a change type and payload, logging each step through GyLog.
 */
package com.branelia.core;

import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;

/**
 * 观察者模式的数据类
 * <br/>规范对象变化的Observer在此注册
 * @param <T> 被观察的对象类型
 */
public abstract class ObservableSubject<T> {

	private ArrayList<Observer<T>> observers = new ArrayList<Observer<T>>();
	private String tag = null;
	
	public ObservableSubject(){
		
	}
	
	private String getTag() {
		// Built once on first use from the runtime subclass name, so each subclass gets its own
		// log prefix.
		if(tag == null) tag = "--------------" + getClass().getSimpleName() + " ";
		return tag;
	}
	
	public synchronized void addObserver(Observer<T> observer) {
		if(observer != null) {
			log(getTag(), "addObserver:", observer.toString());
			observers.add(observer);
		}
	}
	
	public synchronized void notifyObservers(NotifyType type, T obj) {
		log(getTag(), "----------------------------------------------------------------");
		log(getTag(), "notify() start...observers size:" + observers.size());
		// Iterates over a copy, so observers added or removed inside onNotify don't break the
		// loop; an observer added twice is notified twice.
		for(Observer<T> o : new ArrayList<Observer<T>>(observers)) {
			if(o != null) {
				log(getTag(), "notify:", type.name(), o.toString());
				o.onNotify(type, obj);
			}
		}
		log(getTag(), "notify() end!");
	}
	
	public void notifyModify(T obj) {
		notifyObservers(NotifyType.NOTIFY_MODIFY, obj);
	}
	
	
	public void log(String...msg) {
		GyLog.d(msg);
	}
	
	public synchronized void removeObserver(Observer<T> observer) {
		if(observer != null) {
			log(getTag(), "removeObserver:", observer.toString());
			observers.remove(observer);
		}
	}
}
