/*
 * Callback contract with an execute hook that takes a first-run flag and a background check.
 */
package pl.elsatec.newradio.utils;

public interface IMyAsyncTaskWith {
  void onExecute(boolean isFirstExecute);

  boolean inBackground();
}
