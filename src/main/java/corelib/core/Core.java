/*
 * Static shortcuts that log fixed messages through CoreLog; the fatal ones go through CoreLog.f,
 * which exits the process after logging when logging is enabled, while methodNotYetImplemented
 * only warns.
 */
package corelib.core;

public class Core {
	/**
	 * The level argument reaches CoreLog as the number of stack lines to print, not as a severity.
	 */
	public static void badParameter(int level) {
		CoreLog.f("Bad parameter(s)", level);
	}

	public static void internalProblem(int level) {
		CoreLog.f("Internal problem", level);
	}

	public static void internalProblem() {
		CoreLog.f("Internal problem", 1);
	}

	public static void mustOverride() {
		CoreLog.f("You must override this function", 1);
	}

	public static void mustOverride(int level) {
		CoreLog.f("You must override this function", level);
	}

	public static void methodNotYetImplemented() {
		CoreLog.w("Method not yet implemented", 1);
	}

	public static void methodNotYetImplemented(int level) {
		CoreLog.w("Method not yet implemented", level);
	}
}
