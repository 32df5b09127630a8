package com.branelia.widget.pickerview.bean;

/**
 * One province in the options picker; the picker shows its name.
 */
public class ProvinceBean {
	private long id;
	private String name;
	private String description;
	private String others;

	public ProvinceBean(long id, String name, String description, String others) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.others = others;
	}

	public String getName() {
		return name;
	}

	/** The text shown for this province in the picker. */
	public String getPickerViewText() {
		return name;
	}

	/** The picker's wheel shows items by toString, so it gives the picker text. */
	@Override
	public String toString() {
		return getPickerViewText();
	}
}
