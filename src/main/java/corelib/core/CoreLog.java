package corelib.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Classe statique gérant le système de log de l'application :
 * - Uniquement les builds de debug lancent les logs
 * - Les logs utilisent le système de trace via les exceptions afin d'obtenir le nom de la classe et de la méthode logguée, ainsi que quelques ligne de contexte
 * - De nombreuses méthodes sous forme de raccourcis (d pour debug, i pour info, e pour erreur)
 * - Tous les logs appellent une unique méthode privée "log" qui ensuite va faire appel à une autre méthode selon le level de trace. On bénéficie ainsi des raccourcis indiquant le niveau de trace :
 * 		- f = log fatal : l'application est arrêtée après le log
 * 		- e = log erreur
 * 		- w = log warning
 * 		- i = log information
 * 		- d = log debug
 *
 * Une méthode utlitaire est également disponible pour logguer une exception
 */

public class CoreLog {
	//Variable qui définit si le système logue ou pas, mise à jour par init()
	public static boolean ENABLE = false;

	//Niveaux de log
	public enum LEVEL {
		FATAL,
		ERROR,
		WARN,
		INFO,
		DEBUG
	}

	/**
	 * Log level debug
	 *
	 * @param msg Message a afficher lors de l'appel a la methode.
	 */
	public static void d(String msg) {
		// A depth of 1 prints only the caller's frame; each extra unit adds one frame further up
		// the stack.
		log(msg, 1, LEVEL.DEBUG);
	}

	/**
	 * Log level debug
	 *
	 * @param msg Message a afficher lors de l'appel a la methode.
	 * @param nbstack Nombre de ligne de debug a afficher.
	 */
	public static void d(String msg, int nbstack) {
		log(msg, nbstack, LEVEL.DEBUG);
	}

	/**
	 * Log level error
	 *
	 * @param msg Message a afficher lors de l'appel a la methode.
	 */
	public static void e(String msg) {
		log(msg, 1, LEVEL.ERROR);
	}

	/**
	 * Log level error
	 *
	 * @param msg Message a afficher lors de l'appel a la methode.
	 * @param nbstack Nombre de ligne de debug a afficher.
	 */
	public static void e(String msg, int nbstack) {
		log(msg, nbstack, LEVEL.ERROR);
	}

	/**
	 * Log level fatal
	 *
	 * @param msg Message a afficher lors de l'appel a la methode.
	 */
	public static void f(String msg) {
		log(msg, 1, LEVEL.FATAL);
	}

	/**
	 * Log level fatal
	 *
	 * @param msg Message a afficher lors de l'appel a la methode.
	 * @param nbstack Nombre de ligne de debug a afficher.
	 */
	public static void f(String msg, int nbstack) {
		log(msg, nbstack, LEVEL.FATAL);
	}

	/**
	 * Recuperation des informations de stack trace.
	 *
	 * @param s La stack trace a generer.
	 * @param method Si vrai, seul le nom de la methode est affiche, sinon il est precede du nom de la classe.
	 * @return Stack trace formatee, de la forme nom_methode(fichier:numero_de_ligne).
	 *
	 * @exemple onCreate(MonActivity.java:56)
	 */
	private static StringBuilder getInformations(StackTraceElement s, boolean method) {

		CoreObject.mustNotBeNull(s);

		StringBuilder sb = new StringBuilder();

		if (method == false) {
			sb.append(s.getClassName());
			sb.append(".");

		}

		sb.append(s.getMethodName());

		// Native frames get both this marker and a source part, since the file check below runs
		// regardless.
		if (s.isNativeMethod() == true)
			sb.append("(Native Method)");

		int line = s.getLineNumber();
		String fileName = s.getFileName();

		// A negative line number means it is unknown, so only the file name is shown.
		if (fileName != null && line >= 0) {
			sb.append("(");
			sb.append(fileName);
			sb.append(":");
			sb.append(line);
			sb.append(")");
		}
		else if (fileName != null)
			sb.append("(" + fileName + ")");
		else
			sb.append("(Unknown Source)");

		return sb;
	}

	/**
	 * Log level information
	 *
	 * @param msg Message a afficher lors de l'appel a la methode.
	 */
	public static void i(String msg) {
		log(msg, 1, LEVEL.INFO);
	}

	/**
	 * Log level information
	 *
	 * @param msg Message a afficher lors de l'appel a la methode.
	 * @param nbstack Nombre de ligne de debug a afficher.
	 */
	public static void i(String msg, int nbstack) {
		log(msg, nbstack, LEVEL.INFO);
	}

	/**
	 * Affiche un log dans les logs Android.
	 *
	 * @param msg   Message a afficher lors de l'appel a la methode.
	 * @param nbstack Nombre de ligne de debug a afficher.
	 * @param level Level d'erreur (voir les possibilite : debug, error,fatal, info et warning).
	 */
	private static void log(String msg, int nbstack, LEVEL level) {

		// When disabled nothing is printed, and fatal logs do not exit the process.
		if (ENABLE) {

			CoreObject.mustNotBeNull(msg);

			// A non-positive depth is logged as an error instead; that extra call shifts the
			// frames, so the header names the shortcut method rather than its caller.
			if (nbstack <= 0) {
				log("internal problem", 1, LEVEL.ERROR);
				return;
			}

			// Frames here: s[0] is this method, s[1] the public shortcut, s[2] the code that
			// called it.
			Throwable t = new Throwable();
			StackTraceElement[] s = t.getStackTrace();

			if (s.length == 0) {
				Log.e("CoreLog", "internal problem");
				return;
			}

			int sLen = Math.min(nbstack, s.length - 2);

			switch (level) {
				case ERROR:
					logError(msg, s, sLen);
					break;

				case WARN:
					logWarning(msg, s, sLen);
					break;

				case INFO:
					logInfo(msg, s, sLen);
					break;

				case DEBUG:
					logDebug(msg, s, sLen);
					break;

				case FATAL:
					logFatal(msg, s, sLen);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Affichage du type de log debug
	 *
	 * @param msg String Message a logguer
	 * @param s La stack trace en cour a afficher.
	 */
	private static void logDebug(String msg, StackTraceElement[] s, int nbstack) {
		// The tag is the caller's class; the loop adds frames s[3] to s[1 + nbstack], so a depth
		// of 3 prints the caller plus two more frames.
		Log.d(s[2].getClassName(), getInformations(s[2], true).append(" - ").append(msg).toString());

		for (int i = 3 ; i <= 1 + nbstack ; i++)
			Log.d("", "    " + getInformations(s[i], false));
	}

	/**
	 * Affichage du type de log erreur
	 *
	 * @param msg String Message a logguer
	 * @param s La stack trace en cour a afficher.
	 */
	private static void logError(String msg, StackTraceElement[] s, int nbstack) {
		Log.e(s[2].getClassName(), getInformations(s[2], true).append(" - ").append(msg).toString());

		for (int i = 3 ; i <= 1 + nbstack ; i++)
			Log.e("", "    " + getInformations(s[i], false));
	}

	/**
	 * Affichage du type de log Fatal. Apres l'execution de la demande, le processus d'execution de l'application est stoppe immediatement.
	 *
	 * @param msg String Message a logguer
	 * @param s La stack trace en cour a afficher.
	 */
	private static void logFatal(String msg, StackTraceElement[] s, int nbstack) {
		// Reuses the error output with a prefix, then ends the process with status 1.
		logError("FATAL ! " + msg, s, nbstack);

		System.exit(1);
	}

	/**
	 * Affichage du type de log information
	 *
	 * @param msg String Message a logguer
	 * @param s La stack trace en cour a afficher.
	 */
	private static void logInfo(String msg, StackTraceElement[] s, int nbstack) {
		Log.i(s[2].getClassName(), getInformations(s[2], true).append(" - ").append(msg).toString());

		for (int i = 3 ; i <= 1 + nbstack ; i++)
			Log.i("", "    " + getInformations(s[i], false));
	}

	/**
	 * Affichage du type de log warning
	 *
	 * @param msg String Message a logguer
	 * @param s La stack trace en cour a afficher.
	 */
	private static void logWarning(String msg, StackTraceElement[] s, int nbstack) {
		Log.w(s[2].getClassName(), getInformations(s[2], true).append(" - ").append(msg).toString());

		for (int i = 3 ; i <= 1 + nbstack ; i++)
			Log.w("", "    " + getInformations(s[i], false));
	}

	/**
	 * Affiche l'exception, completee du message, dans les logs
	 *
	 * @param msg String Message a afficher avec l'exception
	 * @param e Exception a afficher
	 */
	public static void printException(String msg, Exception e) {
		CoreObject.mustNotBeNull(e);
		// Not gated by ENABLE, so exceptions are logged in release builds too.
		Log.e("CoreLog", msg, e);
	}

	public static void w(String msg) {
		log(msg, 1, LEVEL.WARN);
	}

	public static void w(String msg, int nbstack) {
		log(msg, nbstack, LEVEL.WARN);
	}

	/**
	 * Desactiver le logger
	 */
	public static synchronized void disableLog() {
		ENABLE = false;
	}

	/**
	 * Activer le logger
	 */
	public static synchronized void enableLog() {
		ENABLE = true;
	}

	/**
	 * Initialisation du logger
	 */
	public static void init(Context context) {
		CoreObject.mustNotBeNull(context);
		// Enabled only for debuggable builds; this replaces any earlier enableLog or disableLog
		// setting.
		ENABLE = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
