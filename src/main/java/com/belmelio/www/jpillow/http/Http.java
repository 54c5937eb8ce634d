/*
 * Performs one blocking HTTP request with HttpURLConnection and returns the body as a stream
 * (open) or as a string (send). Headers and parameters are collected first. For GET, parameters
 * become a query string; for POST and PUT, text from setContent is sent as a UTF-8 body, so
 * setContent must run before open. After connecting, open copies the response headers and adds the
 * status code under "Response Code" for getResponseHeader. Each instance takes an id from a static
 * counter.
 */
package com.belmelio.www.jpillow.http;

import com.belmelio.www.jpillow.log.Log;

import corelib.network.CoreNetwork;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Http {
    private static final String TAG = "Http";

    /**
     * Each construction takes the current value and then increments it, so ids start at 0.
     */
    private static int idCount_ = 0;

    private String url_;
    private String method_;
    /**
     * Milliseconds used for both the connect and read timeouts; 10000 is ten seconds.
     */
    private long timeout_ = 10000;
    private Map<String, String> headers_;
    private Map<String, String> parameters_;
    private Map<String, List<String>> responseHeader_;
    private String content_;

    private int id_ = idCount_++;


    public Http(String url, String method) {
        this.url_ = url;
        // Stored in lower case so that "GET", "Get" and "get" all match the checks in open; a null
        // method throws here.
        this.method_ = method.toLowerCase();
    }

    public Http(String url, String method, Map<String, String> headers) {
        this(url, method);
        this.headers_ = headers;
    }

    public void addHeader(String key, String value) {
        if (headers_ == null) {
            headers_ = new HashMap<>();
        }
        headers_.put(key, value);
    }

    public void addParameter(String key, String value) {
        if (parameters_ == null) {
            parameters_ = new HashMap<>();
        }
        parameters_.put(key, value);
    }

    public int getId() {
        return id_;
    }

    public Map<String, List<String>> getResponseHeader() {
        return responseHeader_;
    }

    public InputStream open() throws Exception {
        String realUrl = url_;
        // Parameters reach the URL only for GET and are appended after a "?" in CoreNetwork's
        // query format; other methods do not send them.
        if (method_.equals("get") && parameters_ != null && parameters_.size() > 0) {
            realUrl = url_ + "?" + CoreNetwork.toQueryString(parameters_);
        }
        Log.LogDebug(TAG, "open() url =" + realUrl);

        URL url;
        try {
            URL parsedUrl = new URL(realUrl);
            // The multi-argument URI constructor quotes characters that are illegal in a URI, such
            // as spaces in the path, before the connection is opened.
            url = new URI(parsedUrl.getProtocol(), parsedUrl.getUserInfo(), parsedUrl.getHost(),
                    parsedUrl.getPort(), parsedUrl.getPath(), parsedUrl.getQuery(), parsedUrl.getRef()).toURL();
        } catch (MalformedURLException e) {
            throw e;
        }

        try {
            // This static setting turns on redirect following for every HttpURLConnection in the
            // process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            URLConnection conn = url.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout((int) timeout_);
            conn.setReadTimeout((int) timeout_);

            if (headers_ != null) {
                for (HashMap.Entry<String, String> entry : headers_.entrySet()) {
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Assumes an http or https URL; any other scheme fails this cast with a
            // ClassCastException, which open rethrows.
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setRequestMethod(method_.toUpperCase());

            // A body is sent only for POST or PUT with non-null content; Content-Length is the
            // UTF-8 byte count, so "é" counts as 2.
            if (method_.equals("post") ||
                    method_.equals("put")) {
                if (content_ != null) {
                    byte[] byteContent = content_.getBytes("UTF-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(byteContent.length));
                    conn.setDoOutput(true);
                    // Obtaining the output stream connects the request, so every header must be
                    // set before this line.
                    conn.getOutputStream().write(byteContent);
                }
            }

            conn.connect();

            // Copied into a new map so the headers stay readable after the stream is consumed.
            Map<String, List<String>> headers = conn.getHeaderFields();
            responseHeader_ = new HashMap<>();
            for (String header : headers.keySet()) {
                responseHeader_.put(header, headers.get(header));
            }
            List<String> responseCode = new ArrayList<>();
            responseCode.add(Integer.toString(httpConn.getResponseCode()));
            // Stored as a one-element list holding the decimal text, for example ["200"].
            responseHeader_.put("Response Code", responseCode);

            // For status codes of 400 or above, getInputStream throws, but the headers collected
            // above remain available from getResponseHeader.
            return conn.getInputStream();
        } catch (Exception e) {
            throw e;
        }
    }

    public String send() throws Exception {
        try {
            InputStream in = open();
            // Decodes as UTF-8, and readLine drops line breaks, so the lines are
            // joined with no newline between them.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                StringBuilder res = new StringBuilder();
                String line = reader.readLine();
                while (line != null) {
                    res.append(line);
                    line = reader.readLine();
                }
                return res.toString();
            } finally {
                // Runs even if reading fails; the reader is closed first, then the raw stream.
                reader.close();
                in.close();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Read by open only for POST or PUT, so call it before open or send.
     */
    public void setContent(String content) {
        content_ = content;
    }
}
