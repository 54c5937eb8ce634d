package corelib.audio;

/**
 * Simple interface to make a component "audio focusable", that is that he can gain and loose this focus through
 * callbacks methods
 */
public interface AudioFocusable {

  /**
   * Called when the audio focus is gained
   */
  public void onGainedAudioFocus();

  /**
   * Called when the audio focus is lost
   *
   * @param canDuck whether the focus loss allows playback to continue at a lowered volume
   */
  public void onLostAudioFocus(final boolean canDuck);

}
