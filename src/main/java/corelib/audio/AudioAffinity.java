package corelib.audio;

/**
 * Pairs a transport protocol and codec with a level. Both strings must be non-null, because
 * AudioWrapper matches them by calling equals on them.
 */
public class AudioAffinity {

	protected String transportProtocol_;
	protected String codec_;
	protected int affinityLevel_;

	/**
	 * Constructor
	 * 
	 * @param transportProtocol
	 * @param codec
	 * @param affinityLevel: The higher the level the AudioAffinity will be chosen
	 *                       to process an AudioResource for the current Wrapper
	 */
	public AudioAffinity(String transportProtocol, String codec, int affinityLevel) {
		transportProtocol_ = transportProtocol;
		codec_ = codec;
		// AudioSingleton only picks a wrapper whose level is above 0. A level of 0 or below never
		// selects that wrapper.
		affinityLevel_ = affinityLevel;
	}

	//------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------
	
	//----------------------------------------------------------------------------------
	// get - set 
	//----------------------------------------------------------------------------------

	public int getAffinityLevel() {
		return affinityLevel_;
	}

	public String getCodec() {
		return codec_;
	}

	public String getTransportProtocol() {
		return transportProtocol_;
	}


	public void setAffinityLevel(int affinityLevel) {
		affinityLevel_ = affinityLevel;
	}

	public void setCodec(String codec) {
		codec_ = codec;
	}

	public void setTransportProtocol(String transportProtocol) {
		transportProtocol_ = transportProtocol;
	}
}
