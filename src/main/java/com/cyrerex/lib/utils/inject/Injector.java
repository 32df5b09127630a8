package com.cyrerex.lib.utils.inject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the @ResId fields of an object with the views of those ids. Fields declared on the
 * target's class and on its superclasses are filled, up to the first android/java class. A field
 * whose id is not in the layout is set to null, as findViewById returns.
 */
public class Injector {

	/**
	 * The target is an Activity whose content view is already set; views are looked up with its
	 * findViewById.
	 */
	public static void inject(Object target) {
		if(!(target instanceof Activity)) {
			throw new IllegalArgumentException("Injector.inject(Object) needs an Activity, got "
					+ (target == null ? "null" : target.getClass().getName()));
		}
		injectFields(target, (Activity) target, null);
	}

	/**
	 * Views are looked up under root, so each holder or fragment gets the views of its own layout.
	 */
	public static void inject(Object target, View root) {
		injectFields(target, null, root);
	}

	private static void injectFields(Object target, Activity activity, View root) {
		for(Class c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			for(Field field : c.getDeclaredFields()) {
				ResId resId = field.getAnnotation(ResId.class);
				if(resId == null) {
					continue;
				}
				int id = resId.value();
				View view = activity != null ? activity.findViewById(id) : root.findViewById(id);
				field.setAccessible(true);
				try {
					field.set(target, view);
				} catch (IllegalArgumentException e) {
					// The layout holds a view of another type than the field declares.
					throw new IllegalStateException(c.getName() + "." + field.getName() + " is a "
							+ field.getType().getName() + " but id 0x" + Integer.toHexString(id)
							+ " is a " + view.getClass().getName(), e);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
				|| name.startsWith("javax.") || name.startsWith("com.android.");
	}
}
