package com.branelia.core;

public interface BooleanObserverJ extends Observer<Boolean> {

}
