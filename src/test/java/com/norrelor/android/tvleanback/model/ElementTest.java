/*
 * Starts the local PillowServer before each test and stops it after. The test fetches one radio
 * item from the server over plain HTTP and has Element parse that item's content object. It then
 * checks that toJson followed by fromJson keeps the permalink, the ordering and the element type.
 */
package com.norrelor.android.tvleanback.model;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pillowserver.PillowServer;

/** The TV model read from the API's item body, and its trip through an intent extra as JSON. */
@RunWith(RobolectricTestRunner.class)
public class ElementTest {
    private PillowServer server;

    @Before
    public void setUp() throws Exception {
        server = PillowServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void itemFromTheApiSurvivesTheJsonRoundTrip() throws Exception {
        String body;
        try (InputStream in = new URL(server.baseUrl() + "Pillow/radios/onde_claire").openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the object under body.content is handed to Element.fromJson, not the whole
        // response.
        String content = new JSONObject(body).getJSONObject("body").getJSONObject("content").toString();

        Element radio = Element.fromJson(content);
        assertEquals(ElementType.RADIO, radio.getElementType());
        assertEquals("Onde Claire", radio.getName());
        assertEquals(-1, radio.getLogoResource());

        Element back = Element.fromJson(radio.toJson());
        assertEquals("radios/onde_claire", back.getPermalink());
        // The copy compares as equal to the original, so the round trip keeps whatever compareTo
        // orders by.
        assertEquals(0, back.compareTo(radio));

        // An element type set after parsing, here UNKNOWN, also survives a second serialisation
        // round trip.
        back.setElementType(ElementType.UNKNOWN);
        assertEquals(ElementType.UNKNOWN, Element.fromJson(back.toJson()).getElementType());
    }
}
