/*
 * Serves a fixed array to a wheel as its item texts, converting each element with toString, and
 * reports the default index given at construction.
 */
package com.branelia.widget;

public class ArrayWheelAdapter<T> implements WheelAdapter
{
	final WheelView wheel;

	private T items[] = null;
	private int defaultIndex = -1;
	
	public ArrayWheelAdapter(WheelView wheel, Object items[])
	{
		this(wheel, items, -1);
	}

	public ArrayWheelAdapter(WheelView wheel, Object items[], int defaultIndex)
	{
		this.wheel = wheel;
		this.items = (T[]) items;
		this.defaultIndex = defaultIndex;
	}

	public int getItemsCount()
	{
		return items.length;
	}

	public String getItem(int index)
	{
		// An index outside 0 to length-1 gives null instead of throwing.
		if (index >= 0 && index < items.length)
			return items[index].toString();
		else
			return null;
	}
	
	public int getDefaultIndex() {
		return defaultIndex;
	}
}
