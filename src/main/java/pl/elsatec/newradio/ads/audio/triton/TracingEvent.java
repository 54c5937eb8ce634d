/*
 * Binds one tracking element: its event attribute names the event and its text body holds the URL.
 */
package pl.elsatec.newradio.ads.audio.triton;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class TracingEvent {

    public String getEvent() {
        return event;
    }


    public String getUrl() {
        return url;
    }

    @Attribute(name = "event", required = false)
    private String event;

    @Text
    private String url;
}
