package pl.elsatec.newradio.utils;

/**
 * Implementations return true to stop further back handling.
 */
public interface BackButtonPressListener {
	//if event handled return true
	public boolean onBackButtonPress();
}
