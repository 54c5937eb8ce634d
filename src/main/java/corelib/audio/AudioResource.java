/*
 * Holds one playable audio source (location, transport protocol, codec, format, bitrate) together
 * with the retry state AudioSingleton uses to walk a list of sources. Both constructors end in
 * init, so each new instance starts untested, not working and with zero attempts.
 */
package corelib.audio;

public class AudioResource {

	protected int attempts_;
	protected boolean working_;
	/**
	 * Set true the first time the resource is handed out for playback, so a later request for it
	 * counts as a retry rather than a first try.
	 */
	protected boolean tested_;
	protected String location_;
	protected int bitrate_;
	protected String transportProtocol_;
	protected String codec_;
	protected String format_;

	public AudioResource() {
		init();
	}

	public AudioResource(String location, String transportProtocol, int bitrate, String codec, String format) {
		location_ = location;
		transportProtocol_ = transportProtocol;
		bitrate_ = bitrate;
		codec_ = codec;
		format_ = format;
		// Runs after the assignments; init touches only the three retry fields, so the values just
		// set are kept.
		init();
	}

	public void addAttempt() {
		attempts_++;
	}

	/**
	 * Adds without bounds; a negative count lowers the total.
	 */
	public void addAttempts(int attemptsNumber) {
		attempts_ = attempts_ + attemptsNumber;
	}

	//----------------------------------------------------------------------------------
	// get - set 
	//----------------------------------------------------------------------------------

	public int getAttempts() {
		return attempts_;
	}

	public int getBitrate() {
		return bitrate_;
	}

	public String getCodec() {
		return codec_;
	}

	public String getFormat() {
		return format_;
	}

	public String getLocation() {
		return location_;
	}

	public String getTransportProtocol() {
		return transportProtocol_;
	}

	public boolean isTested() {
		return tested_;
	}

	public boolean isWorking() {
		return working_;
	}

	/**
	 * Override the number of played attempts
	 * 
	 * @param attemptsNumber
	 */
	public void setAttempts(int attemptsNumber) {
		attempts_ = attemptsNumber;
	}

	public void setBitrate(int bitrate) {
		bitrate_ = bitrate;
	}

	public void setCodec(String codec) {
		codec_ = codec;
	}

	public void setFormat(String format) {
		format_ = format;
	}

	public void setLocation(String location) {
		location_ = location;
	}

	public void setTested(boolean tested) {
		tested_ = tested;
	}

	public void setTransportProtocol(String transportProtocol) {
		transportProtocol_ = transportProtocol;
	}

	public void setWorking(boolean working) {
		working_ = working;
	}

	protected void init() {
		tested_ = false;
		working_ = false;
		attempts_ = 0;
	}

}
