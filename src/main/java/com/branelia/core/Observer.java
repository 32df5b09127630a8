package com.branelia.core;

/**
 * 观察者模式的观察者
 * @param <T> 被观察的对象类型
 */
public interface Observer<T> {

	public void onNotify(NotifyType type, T obj);

}
