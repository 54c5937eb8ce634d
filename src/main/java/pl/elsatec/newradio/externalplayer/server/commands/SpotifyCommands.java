/*
 * Builds the URL strings and the token form body for calls to the Spotify Web API and its accounts
 * service, each by appending path and query constants to a base host. Playlist requests take a
 * user id and a SpotifyPlayList and read its id or href, while search passes free-text terms
 * through CommandsRefactor. Login builds the authorize URL with the client id, redirect URI and a
 * space-joined scope list. The code returned from that login is then posted to the token endpoint
 * as the url-encoded form from createRequestGetToken. No state is kept between calls.
 */
package pl.elsatec.newradio.externalplayer.server.commands;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyPlayList;
import pl.elsatec.newradio.externalplayer.utils.CommandsRefactor;

public class SpotifyCommands {
    // Host
    static final String HOST = "https://api.spotify.com/v1/";
    static final String HOST_TOKEN = "https://accounts.spotify.com/api/token";
    static final String HOST_AUTORIZE = "https://accounts.spotify.com/authorize/?";
    static final String USER_INFO = "me/";
    static final String USERS = "users/";
    static final String USER_PLAYLIST = "playlists/";
    static final String USER_TRACKS = "/tracks";

    static final String USER_SEARCH = "search?q=";
    static final String USER_SEARCH_TYPE_TRACK = "&type=track";
    /**
     * Field selection trims the playlist response to href, name and id plus each track's name,
     * uri, href and album, which covers what SpotifyPlayList reads.
     */
    static final String USER_PLAYLIST_DATA =
            "?fields=href,name,id,tracks.items(track(name,uri,href,album(name,href)))";

    private static final String CLIENT_ID = "client_id=";
    private static final String LOGIN_RESPONSE = "&response_type=";
    private static final String REDIRECT_URI_SIMPLE = "redirect_uri";
    private static final String REDIRECT_URI = "&redirect_uri=";
    private static final String SCOPE = "&scope=";
    private static final String SPACE = "%20";
    private static final String SHOW_DIALOG = "&show_dialog=true";
    private static final String[] LOGIN_PERMISSION = {"user-read-private",
            "playlist-read",
            "playlist-read-private",
            "playlist-modify-public",
            "playlist-modify-private"};
    private static final String GRANT_TYPE = "grant_type";
    private static final String GRANT_TYPE_CODE = "authorization_code";
    private static final String CODE = "code";
    private static final String LOGIN_RESPONSE_TYPE = "code";

    public static String getRequestUserInformation() {
        StringBuilder stringBuilder = new StringBuilder(HOST);
        stringBuilder.append(USER_INFO);
        return stringBuilder.toString();
    }

    public static String getRequestUserListOfPlayList(String userName) {
        StringBuilder stringBuilder = new StringBuilder(HOST);
        stringBuilder.append(USERS + userName + "/" + USER_PLAYLIST);
        return stringBuilder.toString();
    }

    public static String getRequestPlayListData(SpotifyPlayList data) {
        // Starts from the playlist's own href rather than HOST, so that href must already be an
        // absolute URL; a missing href comes back null and makes the StringBuilder constructor
        // throw.
        StringBuilder stringBuilder = new StringBuilder(data.getHref());
        stringBuilder.append(USER_PLAYLIST_DATA);
        return stringBuilder.toString();
    }

    public static String getRequestOnPlayList(String idUser, SpotifyPlayList data) {
        StringBuilder stringBuilder = new StringBuilder(HOST);
        stringBuilder.append(USERS + idUser + "/" + USER_PLAYLIST + data.getId());
        return stringBuilder.toString();
    }

    public static String getRequestOnPlayListTracks(String idUser, SpotifyPlayList data) {
        StringBuilder stringBuilder = new StringBuilder(HOST);
        stringBuilder.append(USERS + idUser + "/" + USER_PLAYLIST + data.getId() + USER_TRACKS);
        return stringBuilder.toString();
    }

    public static String getRequestFindTrack(String... params) {
        StringBuilder stringBuilder = new StringBuilder(HOST);
        // Whatever CommandsRefactor returns for the terms is placed between q= and the track type
        // filter, unchanged.
        stringBuilder.append(USER_SEARCH + CommandsRefactor.connectAndRemoveSpecialSymbols(params) + USER_SEARCH_TYPE_TRACK);
        return stringBuilder.toString();
    }

    /**
     * position=0 asks Spotify to insert the added track at the start of the playlist.
     */
    private static final String USER_URIS = "?position=0&uris=";

    public static String getRequestAddTrackToPlayList(String userName, String uri, String playListID) {
        StringBuilder stringBuilder = new StringBuilder(HOST);
        // The uri is appended raw after uris=, so exactly one already-formatted track URI is
        // expected here.
        stringBuilder.append(USERS + userName + "/" + USER_PLAYLIST + playListID + USER_TRACKS + USER_URIS + uri);
        return stringBuilder.toString();
    }

    public static String getRequestLogin(String clienId, String redirectUri){
        StringBuilder builder = new StringBuilder(HOST_AUTORIZE);
        builder.append(CLIENT_ID).append(clienId);
        builder.append(LOGIN_RESPONSE).append(LOGIN_RESPONSE_TYPE);
        builder.append(REDIRECT_URI).append(redirectUri);
        // The first scope goes in without a separator and each later one is prefixed with %20,
        // giving "user-read-private%20playlist-read%20..." for the five scopes.
        builder.append(SCOPE).append(LOGIN_PERMISSION[0]);
        for (int i = 1; i < LOGIN_PERMISSION.length; i++) {
            builder.append(SPACE).append(LOGIN_PERMISSION[i]);
        }
        builder.append(SHOW_DIALOG);
        return builder.toString();
    }

    public static String getRequestGetToken(){
        return HOST_TOKEN;
    }

    /**
     * Sends grant_type=authorization_code with the code and redirect_uri; under OAuth the redirect
     * URI must match the one given to getRequestLogin.
     */
    public static HttpEntity createRequestGetToken( String redirectUri, String code) throws UnsupportedEncodingException {
        List<NameValuePair> vars = new ArrayList<>();
        vars.add(new BasicNameValuePair(GRANT_TYPE,GRANT_TYPE_CODE));
        vars.add(new BasicNameValuePair(CODE,code));
        vars.add(new BasicNameValuePair(REDIRECT_URI_SIMPLE,redirectUri));

        return new UrlEncodedFormEntity(vars);

    }

}
