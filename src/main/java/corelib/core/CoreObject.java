package corelib.core;

/**
 * Checks on objects: each returns whether the check holds and logs an error when it does not.
 */
public class CoreObject {

	public static boolean mustNotBeNull(Object object) {
		if (object == null) {
			CoreLog.e("Object must not be null", 2);
			return false;
		}
		return true;
	}

	/**
	 * @param silent when true, a failed check is not logged
	 */
	public static boolean mustBeKindOfClass(Object object, Class<?> clazz, boolean silent) {
		boolean kind = clazz.isInstance(object);
		if (!kind && !silent) {
			CoreLog.e("Object must be a " + clazz.getName(), 2);
		}
		return kind;
	}
}
