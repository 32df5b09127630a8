package com.branelia.core;

/**
 * 特定对象的观察者
 *
 */
public interface CommentPostedObserver extends Observer<String> {

}
