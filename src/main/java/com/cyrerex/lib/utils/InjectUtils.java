/*
 * Writes value into the named field of obj by reflection, even a private one; a null obj is
 * ignored and lookup or access errors are only printed.
 */
package com.cyrerex.lib.utils;

import java.lang.reflect.Field;

public class InjectUtils {

	public static void setValue(Object obj, String fieldName, Object value) {
		if(obj != null) {
			Class c = obj.getClass();
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(obj, value);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
