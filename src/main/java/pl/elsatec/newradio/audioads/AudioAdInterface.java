/*
 * Callbacks for an audio ad flow: receives the ad URL and outcome, supplies target and language,
 * and takes banner data.
 */
package pl.elsatec.newradio.audioads;

public interface AudioAdInterface {
    void onReceivedAdURL(String adUrl);
    void onAdError();
    void onAdSuccessful();

    String getTarget();
    String getAdsLanguage();

    String getAudioAdURL();

    void setBannerClickUrl(String serverResponse);

    void setBannerImg(String serverResponse);
}
