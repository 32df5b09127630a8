package com.branelia.core;

public interface BooleanObserverF extends Observer<Boolean> {

}
