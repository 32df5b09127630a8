package com.branelia.core;

public interface BooleanObserverI extends Observer<Boolean> {

}
