package com.branelia.item;

/**
 * One city of the city picker. tag is the first letter of the city's pinyin, which groups the
 * list; isFirst marks the first city of its group, which shows the letter header.
 */
public class CityItem {
	public String name = "";
	public String tag = "";
	public String province = "";
	public boolean isFirst = false;
}
