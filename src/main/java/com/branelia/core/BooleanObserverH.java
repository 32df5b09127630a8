package com.branelia.core;

public interface BooleanObserverH extends Observer<Boolean> {

}
