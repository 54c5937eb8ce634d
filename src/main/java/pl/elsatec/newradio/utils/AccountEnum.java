/*
 * Two account kinds, held as plain enum constants.
 */
package pl.elsatec.newradio.utils;

public enum AccountEnum{

	DEZZER,
	SPOTTIFY
}
