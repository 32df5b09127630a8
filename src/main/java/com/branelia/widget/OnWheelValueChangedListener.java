package com.branelia.widget;

/**
 * Wheel changed listener interface.
 */
public interface OnWheelValueChangedListener {
  /**
   * Callback method to be invoked when current item changed
   * @param wheel the wheel view whose state has changed
   * @param leftValue the value of the old item
   * @param newValue the value of the new item
   */
  void onValueChanged(WheelView wheel, int leftValue, int newValue);
}
