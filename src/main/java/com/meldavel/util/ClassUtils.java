package com.meldavel.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.List;

public class ClassUtils {
	/**
	 * Adds the value of each static int field declared by the object's class, such as the ids of
	 * an R class.
	 */
	public static void getFieldValueArray(Object obj, List<Integer> values)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// Only fields declared by the class itself; inherited ones are not included.
		for (Field field : obj.getClass().getDeclaredFields()) {
			// Static only, because getInt(null) needs no instance.
			if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
				values.add(field.getInt(null));
			}
		}
	}
}
