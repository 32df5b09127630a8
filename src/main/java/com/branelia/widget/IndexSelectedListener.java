package com.branelia.widget;

/**
 * GyTitleBar的按钮被点击，index从0至2
 */
public interface IndexSelectedListener {
    /**
     * @param index
     *            将0,1,2三个数表示的按钮的索引发送给Observer
     */
    public void onSelected(int index);
}
