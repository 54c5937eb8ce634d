/*
 * Describes one playable stream from a playlist: URL, protocol, port, codecs, format, bitrate and
 * the Shoutcast and stereo flags. The numeric and boolean getters declare Exception and pass
 * lookup failures to the caller instead of defaulting.
 */
package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class Stream extends JPillowObject {


    public Stream (String jsonString) throws Exception {
        super(jsonString);
    }

    public int getBitrate() throws Exception {
        return getInt("bitrate");
    }

    public String getCodec() {
        return getString("codec");
    }

    public String getFormat() {
        return getString("format");
    }

    public int getPort() throws Exception {
        return getInt("port");
    }

    public String getProtocol() {
        return getString("protocol");
    }

    public String getUrl() {
        return getString("url");
    }

    public String getVideoCodec() {
        return getString("videoCodec");
    }

    public boolean isShoutcast() throws Exception {
        return  getBoolean("isShoutcast");
    }

    public boolean isStereo() throws Exception {
        return  getBoolean("isStereo");
    }
}
