package com.branelia.core;

/**
 * 特定对象的观察者
 *
 */
public interface StudentNameObserver extends Observer<String> {

}
