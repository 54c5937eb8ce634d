/*
 * Static helpers for joining strings and for checking collections and Java arrays. The check
 * methods return a boolean and log an error with two stack lines on failure, so callers can both
 * test and trace. The overloads for Collection and for Object let the size checks mix list-like
 * and native arrays. They all go through the two mustArrayNotNullNotEmpty methods.
 */
package corelib.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;

public class CoreArray {
	/**
	 * Puts the separator before every element except the first, so ["a","b","c"] with "," gives
	 * "a,b,c". A null or empty list gives "". A null element appears as "null".
	 */
	public static String join(List<String> elems, String sep) {
		if (elems == null || elems.size() == 0)
			return "";

		StringBuilder buffer = new StringBuilder();

		boolean firstCall = true;

		for (String elem : elems) {
			if (firstCall == true) {
				firstCall = false;
			}
			else
				buffer.append(sep);
			buffer.append(elem);
		}
		
		return buffer.toString();
	}

	/**
	 * A null collection or class returns false without logging. An empty collection returns true.
	 * A null element fails, because isInstance is false for null.
	 */
	public static boolean mustArrayContainsOnlyObjectsKindOfClass(Collection array, Class<?> pClass) {
		if (array == null || pClass == null) return false;
		
		for (Object object : array) {
			if (pClass.isInstance(object) == false) {
				CoreLog.e("The collection not contains only " + pClass.getSimpleName() + " type", 2);
				return false;
			}
		}
		
		return true;
	}

	public static <E> boolean mustArrayNotNullNotEmpty(Collection<E> array) {
		if (array == null || array.isEmpty()) {
			CoreLog.e("Collection null or empty", 2);
			return false;
		}

		return true;
	}

	/**
	 * Also rejects any object that is not a Java array, such as a Collection typed as Object, so
	 * Array.getLength is only reached on real arrays.
	 */
	public static boolean mustArrayNotNullNotEmpty(Object array) {
		if (array == null || array.getClass().isArray() == false || Array.getLength(array) == 0) {
			CoreLog.e("Array null or empty", 2);
			return false;
		}

		return true;
	}

	/**
	 * Both sides must be non-null and non-empty, so two empty collections are reported as failing
	 * rather than as equal in size.
	 */
	public static <E, T> boolean mustArraysHaveSameCount(Collection<E> array1, Collection<T> array2) {
		if (mustArrayNotNullNotEmpty(array1) == false || mustArrayNotNullNotEmpty(array2) == false)
			return false;

		if (array1.size() != array2.size()) {
			CoreLog.e("Arrays don't have same size", 2);
			return false;
		}

		return true;
	}

	public static <E> boolean mustArraysHaveSameCount(Collection<E> array1, Object array2) {
		if (mustArrayNotNullNotEmpty(array1) == false || mustArrayNotNullNotEmpty(array2) == false)
			return false;

		if (array1.size() != Array.getLength(array2)) {
			CoreLog.e("Arrays don't have same size", 2);
			return false;
		}

		return true;
	}

	public static <E> boolean mustArraysHaveSameCount(Object array1, Collection<E> array2) {
		if (mustArrayNotNullNotEmpty(array1) == false || mustArrayNotNullNotEmpty(array2) == false)
			return false;

		if (array2.size() != Array.getLength(array1)) {
			CoreLog.e("Arrays don't have same size", 2);
			return false;
		}

		return true;
	}

	public static boolean mustArraysHaveSameCount(Object array1, Object array2) {
		if (mustArrayNotNullNotEmpty(array1) == false || mustArrayNotNullNotEmpty(array2) == false)
			return false;

		if (Array.getLength(array1) != Array.getLength(array2)) {
			CoreLog.e("Arrays don't have same size", 2);
			return false;
		}

		return true;
	}
}
