/*
 * Wraps the app's calls to its backend and to an audio ad server in Volley requests, and returns
 * results through JPillowListener callbacks or plain Volley listeners. Public methods build a URL
 * from URLS, attach the headers from getStandardHeaders, tag the request with a Tags value and add
 * it to one of three queues, chosen by SSL_REQUEST, NORMAL_REQUEST or CACHE_REQUEST. Paged
 * responses become JPillowObject lists, sometimes filtered to one model type, and are reported
 * with an isLastPage flag. The shared state is the singleton itself, the server-reported country
 * in mLocal, and the cookie and auth header stored in ShPref; login needs loginHandShake to have
 * stored its header first.
 */
package pl.elsatec.newradio.jpillow;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.CacheRequestQueue;
import com.android.volley.NetworkResponse;
import com.android.volley.PillowError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.image.RequestManager;
import com.android.volley.toolbox.JPillowCachResponseRequest;
import com.android.volley.toolbox.JPillowResponseRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.belmelio.www.jpillow.model.Bookmark;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowResponse;
import com.norrelor.android.library.R;
import com.norrelor.android.library.collecting.CollectedDataRequestParser;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import pl.elsatec.newradio.audioads.AudioAdInterface;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.FeedbackFormTemplate;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.jpillowvolleymanager.util.ConstUtils;
import pl.elsatec.newradio.jpillowvolleymanager.util.ShPref;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;

/**
 * Single shared instance. Creating it on the first getInstance call sends the country request from
 * refreshStaticData at once, so requests queued before that response arrives are built while
 * mLocal is still null.
 */
public class JPillowManager {

    private static final String TAG = JPillowManager.class.getCanonicalName();

    /**
     * Queue selectors for getJPillowResponseRequest. Any other value makes it throw a
     * RuntimeException. They are package-private so callers in this package can pass them to
     * getRadiosList.
     */
    static final int SSL_REQUEST = 0;
    static final int NORMAL_REQUEST = 1;
    static final int CACHE_REQUEST = 2;

    /**
     * Element names that parseXml looks for in the ad XML: the first gives the audio URL, the
     * second the banner click link, the third the banner image.
     */
    private static final String TAG_START_AUDIO_AD_URL = "MediaFile";
    private static final String TAG_BANNER_CLICK = "CompanionClickThrough";
    private static final String TAG_BANNER_IMG_URL = "StaticResource";
    /**
     * Parser state for parseXml. These are fields on the singleton, not locals. Each one is
     * cleared at the start of every parse and by its own end tag.
     */
    private boolean isAudioAdUrl = false;
    private boolean isBannerClick = false;
    private boolean isBannerImg = false;

    /**
     * The three queues come from RequestManager once, in the constructor. clearCache wipes the
     * caches of queue and customQueue only, so responses held by mCacheRequestQueue survive app
     * start, the login handshake and ad loading.
     */
    private RequestQueue queue;
    private RequestQueue customQueue;
    private CacheRequestQueue mCacheRequestQueue;
    private static JPillowManager mInstance;

    /**
     * Country code taken from the X-Country header of the refreshStaticData response. It is static
     * and overwritten on every such response, even with null when the header is absent, which
     * sends getLocal back to the device locale.
     */
    private static String mLocal;

    /**
     * Synchronized, so two threads calling at the same time cannot build two instances, each of
     * which would send its own country request from the constructor.
     */
    public static synchronized JPillowManager getInstance() {
        if (mInstance == null) {
            mInstance = init();
        }
        return mInstance;
    }

    private static JPillowManager init() {
        return (new JPillowManager());
    }

    private JPillowManager() {
        queue = RequestManager.getRequestQueue();
        customQueue = RequestManager.getSSLRequestQueue();
        mCacheRequestQueue = RequestManager.getCacheRequestQueue();
        refreshStaticData();
    }

    private RequestQueue getQueue() {
        return queue;
    }

    /**
     * Whether the queue holds a pending request with this tag; the filter only looks, it cancels none.
     */
    private static boolean containsRequest(RequestQueue queue, final Object tag) {
        // A one-element array lets the anonymous filter write the result. The comparison is by
        // reference, so only the same tag object that was passed to setTag counts as a match.
        final boolean[] found = {false};
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                found[0] |= request.getTag() == tag;
                return false;
            }
        });
        return found[0];
    }

    private RequestQueue getCustomQueue() {
        return customQueue;
    }

    private void clearCache() {
        getQueue().getCache().clear();
        getCustomQueue().getCache().clear();
    }

    /**
     * Method needs to be called on application start
     */
    public void onApplicationStart(Response.ErrorListener errorListener) {
        // The caches are wiped before the start request is queued, so normal and SSL cached
        // responses never carry over into a new launch.
        clearCache();
        checkConnectionOnStart(errorListener);
    }

    private void getSupportedLanguages(Response.ErrorListener errorListener) {
        // Fetches the supported-language list on the normal queue and stores the whole JSON object
        // as a string in MyPref. Its only caller is onCountryGetCorrect, so it runs after the
        // country response has set mLocal and the Accept-Language and cookie locale reflect it.
        getJPillowResponseRequest(URLS.COUNTRYS, null, Tags.ON_SUPPORT_LANGUAGES,
                NORMAL_REQUEST, new Response.Listener<JPillowResponse>() {

                    @Override
                    public void onResponse(JPillowResponse response) {
                        MyPref.getInstance().setSupportedLanguages(response.getJsonObject().toString());
                    }
                }, errorListener);
    }

    /**
     * check internet connection on application start
     */
    private void checkConnectionOnStart(Response.ErrorListener errorListener) {
        // The start URL first passes through CollectedDataRequestParser.addDataToSession, which
        // adds collected session data. A success is only logged. A failure goes to the
        // errorListener the caller passed to onApplicationStart.
        StringRequest myReq = new StringRequest(Request.Method.GET,
                CollectedDataRequestParser.addDataToSession(URLS.ON_START,MyApplication.getContext()),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "response on start:" + response.toString());
                    }
                }, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestQueue(myReq, Tags.ON_START);
    }

    /**
     * Method needs to be called on application stop
     */
    public void onApplicationStop() {
        // Fire-and-forget request on the normal queue. Both success and error are only logged, so
        // callers never learn the outcome. Unlike the start request, the URL is used without added
        // session data.
        StringRequest myReq = new StringRequest(Request.Method.GET,
                URLS.ON_STOP,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "response on stop:" + response.toString());
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.i("", "error on stop:" + error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestQueue(myReq, Tags.ON_STOP);
    }

    /**
     * Method needs to be called on application login actions
     */
    public void loginHandShake(final Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Wipes the normal and SSL caches, so a cached answer can never stand in for the handshake
        // response or for calls that follow it.
        clearCache();
        // Cancels pending IS_LOGIN requests in the SSL queue, where the handshake itself goes.
        getCustomQueue().cancelAll(Tags.IS_LOGIN);
        StringRequest myReq = new StringRequest(URLS.IS_LOGIN, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> result;
                if (response != null) {
                    Logs.i(TAG, "Server handshake response status: " + response.statusCode);
                    if (response.headers.containsKey("X-Pillow-Authenticate")) {
                        ShPref.getInstance().saveXPillowAuthenticateHeader(response.headers.get("X-Pillow-Authenticate").toString());
                    }
                    result = super.parseNetworkResponse(response);
                } else {
                    Logs.e(TAG, "Received a null handshake response");
                    result = null;
                }
                return result;
            }
        };
        addToRequestCustomQueue(myReq, Tags.IS_LOGIN);
    }

    /**
     * Method needs to be called to obtain information from server if logged in
     */
    public void me(final Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Reads the current user on the SSL queue. The session is identified only by the cookie
        // that getStandardHeaders copies from ShPref, so it reflects whatever cookie login or
        // fbLogin stored last.
        StringRequest myReq = new StringRequest(Request.Method.GET, URLS.ME, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.ME);
    }

    /**
     * Method needs to be called on application login actions
     */
    public void login(final UserTemplate user,
                      final Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        StringRequest myReq = new StringRequest(Request.Method.GET,
                URLS.LOGIN,
                listener,
                errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Builds the Authorization header in the HTTP Digest form without qop: HA1 =
                // md5(email:realm:password), HA2 = md5(method:uri), response = md5(HA1:nonce:HA2).
                // Volley calls getHeaders when it sends the request, so the stored header is read
                // at send time, not when login is called.
                HashMap<String, String> headers = getStandardHeaders();
                // The stored header must split on commas into at least realm, nonce and algorithm,
                // in that order. For example, Digest realm="r",nonce="n",algorithm=MD5 gives realm
                // r and nonce n after the prefix and quotes are stripped. Fewer than three parts
                // throws ArrayIndexOutOfBoundsException.
                String[] authHeadTab = ShPref.getInstance().getXPillowAuthenticateHeader().split(",");
                String realm = authHeadTab[0];
                String nonce = authHeadTab[1];
                String algoritm = authHeadTab[2];
                String SH1 = ConstUtils.md5(user.getEmail() + ":"
                        + realm.replace("Digest realm=", "").replaceAll("\"", "")
                        + ":" + user.getPassword());
                String SH2 = ConstUtils.md5("GET:/Pillow/session/login");
                String resp = ConstUtils.md5(SH1 + ":"
                        + nonce.replace("nonce=\"", "").replaceAll("\"", "")
                        + ":" + SH2);
                // The original realm, nonce and algorithm pieces are sent back unchanged, with
                // their quotes. Only the computed response, the uri and the username are added.
                String value = realm + ',' + nonce + ',' + algoritm +
                        ",uri=\"/Pillow/session/login\",username=\"" + user.getEmail() +
                        "\",response=\"" + resp + "\"";

                headers.put("Authorization", value);
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The session cookie from the login response is saved before parsing, so any
                // request built afterwards carries it in its Cookie header. A response without
                // Set-Cookie leaves the previous cookie in place.
                if (response.headers.containsKey("Set-Cookie")) {
                    ShPref.getInstance().saveCookie(response.headers.get("Set-Cookie").toString());
                }
                return super.parseNetworkResponse(response);
            }
        };
        addToRequestCustomQueue(myReq, Tags.LOGIN);
    }

    public void fbLogin(final JSONObject jObject,
                        final Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        // Sends the given JSON as a POST body to the same LOGIN URL, with the same Tags.LOGIN tag
        // as login, and saves Set-Cookie the same way. No Digest Authorization header is added
        // here.
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                URLS.LOGIN, jObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                if (response.headers.containsKey("Set-Cookie")) {
                    ShPref.getInstance().saveCookie(response.headers.get("Set-Cookie").toString());
                }
                return super.parseNetworkResponse(response);
            }
        };
        addToRequestCustomQueue(myReq, Tags.LOGIN);
    }

    /**
     * Method needs to be called on user logout
     */
    public void logout() {
        // Goes to the normal queue, not the SSL one, and only logs the outcome. Nothing here
        // touches the cookie stored in ShPref.
        StringRequest myReq = new StringRequest(Request.Method.GET,
                URLS.LOGOUT,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "User logged out of Pillow");
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.e("", "error:" + error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestQueue(myReq, Tags.LOGOUT);
    }

    /**
     * Method needs to be called on creating new account
     */
    public void createAccount(final JSONObject jObject,
                              final Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        // The body is read from jObject only when Volley asks for it at send time, so changes made
        // to jObject before dispatch still reach the server. String.getBytes uses the platform
        // default charset, which is UTF-8 on Android.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                URLS.REGISTRATION,
                listener,
                errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return jObject.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.REGISTRATION);
    }

    /**
     * Method needs to be called on loggin thorough facebook API
     */
    public void createFBAccount(final JSONObject jObject,
                                final Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        // Cancels every pending REGISTRATION request in the SSL queue first, including ones queued
        // by createAccount, because both use that tag. Only the newest registration stays pending.
        getCustomQueue().cancelAll(Tags.REGISTRATION);
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                URLS.REGISTRATION,
                jObject,
                listener,
                errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.REGISTRATION);
    }

    /**
     * Method needs to be called on User profile update
     */
    public void updateUserProfile(final JSONObject jObject,
                                  final Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // PUTs the JSON to the same ME URL that me() reads, with the body built at send time the
        // same way as in createAccount.
        StringRequest myReq = new StringRequest(Request.Method.PUT,
                URLS.ME,
                listener,
                errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return jObject.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.UPDATE_PROFILE);
    }

    public void resetPassword(final String userLogin, final Response.Listener listener,
                              Response.ErrorListener errorListener) {
        // The login is appended directly to the URL, and getBody returns null, so the POST carries
        // no body. This request uses the normal queue, unlike the other account calls.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                URLS.RESTART_PASSWORD + userLogin,
                listener,
                errorListener) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return null;
            }
        };
        addToRequestQueue(myReq, Tags.RESTART_PASSWORD);
    }

    /**
     * Method needs to be called on set premium validity to specific date
     */
    public void extendPremiumAccountValidity(final int numberOfDays) {
        StringRequest myReq = new StringRequest(Request.Method.POST,
                URLS.PREMIUM,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "Premium account validity extended.");
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.e(TAG, "Error extending premium account validity: " + error.toString());
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The date is computed when Volley asks for the body, not when the method is
                // called. It is today plus numberOfDays, and a negative count moves it back.
                // Calendar.add carries over month and year boundaries.
                Calendar validity = Calendar.getInstance();
                validity.add(Calendar.DAY_OF_YEAR, numberOfDays);
                return getPremiumNewValidityPostParams(validity).getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = getStandardHeaders();
                return headers;
            }
        };
        addToRequestCustomQueue(myReq, Tags.SET_PREMIUM_VALIDITY_DATE);
    }

    /**
     * Produces {"premium":"yyyy-MM-dd"}. A JSONException is only printed, which leaves {} as the
     * body.
     */
    private String getPremiumNewValidityPostParams(Calendar validity) {
        JSONObject params = new JSONObject();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            params.put("premium", df.format(validity.getTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Method to get list of radios with EPG
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getRadiosWithEPG(JPillowListener listener, int pageNo) {
        // Uses the cache queue and the RADIO_COUNTRY_RESULT tag, which country listings and
        // searches also use, so listeners see the same tag for all of these.
        getRadiosList(URLS.getRadiosWithEPG(pageNo), null, Tags.RADIO_COUNTRY_RESULT,
                ConstMethods.SortOrder.NO_SORTING, listener, CACHE_REQUEST);
    }

    /**
     * Shared path for radio lists. It parses the objects, sorts them by sortOrder, keeps only
     * Radio instances and reports them with the page flag. A null response or a JSONException
     * reports an error with code 0.
     */
    public void getRadiosList(String url, String searchCriteria,
                               final Tags tag,
                               ConstMethods.SortOrder sortOrder,
                               final JPillowListener listener,
                               int requestType) {
        getJPillowResponseRequest(url, searchCriteria, tag,
                requestType, new Response.Listener<JPillowResponse>() {
                    @Override
                    public void onResponse(JPillowResponse response) {
                        if (response == null) {
                            notifyListenerError(listener, tag, null);
                        } else {
                            Logs.i(TAG, "No of media items loaded: " + response.getTotalResults());
                            List<JPillowObject> responseList = new ArrayList<JPillowObject>();
                            try {
                                responseList.addAll(ConstMethods.sort(response.getObjectsContent(), sortOrder));
                            } catch (JSONException e) {
                                Logs.e(TAG, e.toString());
                                notifyListenerError(listener, tag, null);
                                return;
                            }

                            List<Radio> radios = new ArrayList<Radio>();
                            // Objects that are not Radio are dropped silently. A page of other
                            // types therefore succeeds with an empty list, while isLastPage still
                            // comes from the server's page counts.
                            for (JPillowObject object : responseList) {
                                if (object instanceof Radio) {
                                    radios.add((Radio) object);
                                }
                            }
                            notifyListenerSuccess(listener, radios, tag, isLastPage(response));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Logs.e(TAG, volleyError.toString());
                        notifyListenerError(listener, tag, volleyError);
                    }
                });
    }

    /**
     * Method to get list of podcasts from specified URL string
     */
    private void getPodcastsList(String url, String postParams, final Tags tag, int type, final JPillowListener listener) {
        // Same flow as getRadiosList, but with no sorting, and only Podcast instances are kept.
        // postParams is forwarded as-is to the request constructor.
        getJPillowResponseRequest(url, postParams, tag, type,
                new Response.Listener<JPillowResponse>() {
                    @Override
                    public void onResponse(JPillowResponse response) {
                        if (response == null) {
                            notifyListenerError(listener, tag, null);
                        } else {
                            Logs.i(TAG, "No of podcasts and similar media items loaded: " + response.getTotalResults());
                            List<JPillowObject> responseList = new ArrayList<JPillowObject>();
                            try {
                                responseList.addAll(response.getObjectsContent());
                            } catch (JSONException e) {
                                Logs.e(TAG, e.toString());
                                notifyListenerError(listener, tag, null);
                                return;
                            }

                            List<Podcast> podcasts = new ArrayList<Podcast>();
                            for (JPillowObject object : responseList) {
                                if (object instanceof Podcast) {
                                    podcasts.add((Podcast) object);
                                }
                            }
                            notifyListenerSuccess(listener, podcasts, tag, isLastPage(response));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Logs.e(TAG, volleyError.toString());
                        notifyListenerError(listener, tag, volleyError);
                    }
                });
    }

    /**
     * Method to get list of JPillow Objects from specified URL string
     *
     * @param url      - URL String that points to list of query results e.g.
     *                 request for general search result or request for all radios with or without criteria
     * @param tag      - To set a tag for the request
     * @param listener - Listener to be called on server response or failure
     */
    public void getJPillowObjects(String url, final Tags tag, int type, final JPillowListener listener) {
        // Generic path used by most lookups. It passes every parsed object through unfiltered, so
        // the listener must check the types itself.
        getJPillowResponseRequest(url, null, tag, type, new Response.Listener<JPillowResponse>() {
            @Override
            public void onResponse(JPillowResponse response) {
                if (response == null) {
                    notifyListenerError(listener, tag, null);
                } else {
                    Logs.i(TAG, "Objects of type " + tag + " loaded successfully");
                    List<JPillowObject> responseList = new ArrayList<JPillowObject>();
                    try {
                        responseList.addAll(response.getObjectsContent());
                    } catch (JSONException e) {
                        Logs.e(TAG, e.toString());
                        notifyListenerError(listener, tag, null);
                        return;
                    }

                    notifyListenerSuccess(listener, responseList, tag, isLastPage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logs.e(TAG, volleyError.toString());
                notifyListenerError(listener, tag, volleyError);
            }
        });
    }

    private synchronized void getJPillowResponseRequest(String url, String postParams,
                                                        final Tags tag, int requestQueType,
                                                        Response.Listener<JPillowResponse> listener,
                                                        Response.ErrorListener errorListener) {
        // The code picks both the queue and the request class: SSL and NORMAL build a
        // JPillowResponseRequest, CACHE builds a JPillowCachResponseRequest. Each path tags the
        // request before adding it.
        switch (requestQueType) {
            case SSL_REQUEST: {
                Log.d(TAG, "getJPillowResponseRequest::SSL_REQUEST = " + url);
                addToRequestCustomQueue(createStandardRequest(url, postParams, listener, errorListener), tag);
                break;
            }
            case NORMAL_REQUEST: {
                Log.d(TAG, "getJPillowResponseRequest::NORMAL_REQUEST = " + url);
                addToRequestQueue(createStandardRequest(url, postParams, listener, errorListener), tag);
                break;
            }
            case CACHE_REQUEST: {
                Log.d(TAG, "getJPillowResponseRequest::CACHE_REQUEST = " + url);
                addToCacheRequestQueue(createCachedRequest(url, postParams, listener, errorListener), tag);
                break;
            }
            default:
                throw new RuntimeException(String.format("Not supported requst queue. Request queue type = %d", requestQueType));
        }
    }

    /**
     * Differs from createStandardRequest only in the request class. Both attach the standard
     * headers, which are rebuilt at send time, so they carry whatever locale and cookie hold at
     * that point.
     */
    private Request createCachedRequest(String url, String postParams,
                                        Response.Listener<JPillowResponse> listener,
                                        Response.ErrorListener errorListener) {
        return new JPillowCachResponseRequest(url, postParams, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
    }

    private Request createStandardRequest(String url, String postParams,
                                          Response.Listener<JPillowResponse> listener,
                                          Response.ErrorListener errorListener) {
        return new JPillowResponseRequest(url, postParams, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
    }


    /**
     * Method to get list of radio categories
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getRadioCategoriesList(final JPillowListener listener) {
        getJPillowObjects(URLS.getRadiosCategory(), Tags.RADIO_CATEGORIES, CACHE_REQUEST, listener);
    }

    /**
     * Method to get list of music categories
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getMusicCategoriesList(final JPillowListener listener) {
        // Music categories use the normal queue, while the other category lists here go through
        // the cache queue.
        getJPillowObjects(URLS.getMusicCategory(), Tags.MUSIC_CATEGORIES, NORMAL_REQUEST, listener);
    }

    /*
        Method to get podcast by permalink
     */
    public void getPodcast(final String podcastPermalink, final JPillowListener listener) {
        getJPillowObjects(URLS.getPodcast(podcastPermalink), Tags.PODCAST, CACHE_REQUEST, listener);
    }

    public void getRadio(final String radioPermalink, final JPillowListener listener) {
        getJPillowObjects(URLS.getPodcast(radioPermalink), Tags.RADIO, CACHE_REQUEST, listener);
    }

    /**
     * Method to get list of podcasts categories
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getPodcastsCategoriesList(final JPillowListener listener) {
        getJPillowObjects(URLS.getPodcastCategory(), Tags.PODCAST_CATEGORIES, CACHE_REQUEST, listener);
    }

    /**
     * Method to get list of moods categories
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getMoodsCategoriesList(final JPillowListener listener) {
        getJPillowObjects(URLS.getMoodsCategory(), Tags.MOODS_CATEGORIES, CACHE_REQUEST, listener);
    }

    /**
     * Method to send the live "is ok" request
     */
    public void makeLiveIsOk(String live, final JPillowListener listener) {
        makeLiveRequest(live, listener, Tags.LIVE_IS_OK);
    }

    /**
     * Method to send the live "is playing" request
     */
    public void makeLiveIsPlaying(String live, final JPillowListener listener) {
        makeLiveRequest(live, listener, Tags.LIVE_IS_PLAYING);
    }

    /**
     * The live argument is a complete URL and is used unchanged. The two public callers differ
     * only in the tag the listener receives.
     */
    private void makeLiveRequest(String live, final JPillowListener listener, Tags tags) {
        getJPillowObjects(live, tags, NORMAL_REQUEST, listener);
    }


    /**
     * Method needs to be called to get Listening Continuity Program item
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getListeningContinuityItem(final JPillowListener listener) {
        // Goes through the SSL queue with no page parameter, so the listener gets the whole list
        // in one response.
        getJPillowObjects(URLS.LISTENING_CONTINUITY, Tags.LISTENING_CONTINUITY, SSL_REQUEST, listener);
    }

    /**
     * Method needs to be called to add new radio or podcast to favourites list
     *
     * @param favoritePermalink - Permalink of the radio or podcast
     * @param listener          - Listener to be called on server response or failure
     */
    public void addNewFavoriteRadioOrPodcast(final String favoritePermalink, final JPillowListener listener) {
        // The URL depends on MyPref's logged-in state at call time. Success reports an empty list
        // with isLastPage true, because the server's answer is not parsed.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                URLS.getFavoriteRadiosAndPodcasts(MyPref.getInstance().isLogged(), false),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "Add new favorite SUCCESS");
                        notifyListenerSuccess(listener, new ArrayList<JPillowObject>(), Tags.ADD_FAVORITE, true);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.e(TAG, "Error adding new favorite: " + error.toString());
                notifyListenerError(listener, Tags.ADD_FAVORITE, error);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Body {"permalink":"..."}, built at send time by getNewFavoritePostParams. A
                // JSONException there is only printed and leaves {}.
                return getNewFavoritePostParams(favoritePermalink).getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.ADD_FAVORITE);
    }

    private String getNewFavoritePostParams(String favoritePermalink) {
        JSONObject params = new JSONObject();
        try {
            params.put("permalink", favoritePermalink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Method used to add bookmark
     *
     * @param trackPermalink - Permalink of the bookmarked track
     * @param radioPermalink - Permalink of the radio playing the track
     * @param listener       - Listener to be called on server response or failure
     */
    public void addNewFavoriteTrack(String trackPermalink, String radioPermalink,
                                    final JPillowListener listener) {
        // Unlike the other favorite writes, this one goes through the JPillowResponseRequest path
        // with the track and radio permalinks as postParams. The reply is parsed, and only the
        // Bookmark objects in it are reported.
        getJPillowResponseRequest(URLS.getFavoriteTracks(MyPref.getInstance().isLogged()),
                getNewFavoriteTrackPostParams(trackPermalink, radioPermalink),
                Tags.FAVORITE_TRACKS, SSL_REQUEST, new Response.Listener<JPillowResponse>() {
                    @Override
                    public void onResponse(JPillowResponse response) {
                        if (response == null) {
                            notifyListenerError(listener, Tags.FAVORITE_TRACKS, null);
                        } else {
                            Logs.i(TAG, "No of bookmarks loaded: " + response.getTotalResults());
                            List<JPillowObject> responseList = new ArrayList<JPillowObject>();
                            try {
                                responseList.addAll(response.getObjectsContent());
                            } catch (JSONException e) {
                                Logs.e(TAG, e.toString());
                                notifyListenerError(listener, Tags.FAVORITE_TRACKS, null);
                                return;
                            }
                            List<Bookmark> bookmarks = new ArrayList<Bookmark>();
                            for (JPillowObject object : responseList) {
                                if (object instanceof Bookmark) {
                                    bookmarks.add((Bookmark) object);
                                }
                            }

                            notifyListenerSuccess(listener, bookmarks, Tags.FAVORITE_TRACKS, isLastPage(response));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Logs.e(TAG, volleyError.toString());
                        notifyListenerError(listener, Tags.FAVORITE_TRACKS, volleyError);
                    }
                });
    }

    private String getNewFavoriteTrackPostParams(String trackPermalink, String radioPermalink) {
        JSONObject params = new JSONObject();
        try {
            params.put("trackPermalink", trackPermalink);
            params.put("radioPermalink", radioPermalink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Method needs to be called to get radios that was set as favourites
     *
     * @param listener         - Listener to be called on server response or failure
     * @param filterByLiveType - Identify whether live radios should be included in the list
     */
    public void getFavoriteRadiosAndPodcasts(final JPillowListener listener, boolean filterByLiveType) {
        // filterByLiveType is forwarded to URLS, which decides what it changes in the URL. The SSL
        // queue is used, so cookies and headers match the other favorite calls.
        getJPillowObjects(URLS.getFavoriteRadiosAndPodcasts(MyPref.getInstance().isLogged(), filterByLiveType),
                Tags.FAVORITES, SSL_REQUEST, listener);
    }

    /**
     * Method needs to be called to get bookmarked tracks that was set as favourites
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getFavoriteTracks(final JPillowListener listener) {
        // The duplicate guard looks in the SSL queue for a pending request with this tag. When
        // one is found, nothing is sent and the listener is never called.
        if (!containsRequest(getCustomQueue(), Tags.FAVORITE_TRACKS)) {
            getJPillowObjects(URLS.getFavoriteTracks(MyPref.getInstance().isLogged()),
                    Tags.FAVORITE_TRACKS, SSL_REQUEST, listener);
        }
    }

    /**
     * Method needs to be called to delete a favorite
     *
     * @param permalink - Permalink of the favorite to delete
     * @param listener  - Listener to be called on server response or failure
     */
    public void removeFavorite(String permalink, final JPillowListener listener, FavoriteTypes type) {
        // PODCASTS and RADIOS share one delete URL builder, and BOOKMARKS uses the track builder.
        // The logged-in flag and the permalink are folded into the URL, and the DELETE carries no
        // body.
        String url = "";
        if (type == FavoriteTypes.PODCASTS || type == FavoriteTypes.RADIOS) {
            url = URLS.getDeleteFavoriteRadioOrPodcast(MyPref.getInstance().isLogged(), permalink);
        } else if (type == FavoriteTypes.BOOKMARKS) {
            url = URLS.getDeleteFavoriteTrack(MyPref.getInstance().isLogged(), permalink);
        }
        StringRequest myReq = new StringRequest(Request.Method.DELETE,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "delete favorite success");
                        notifyListenerSuccess(listener, new ArrayList<JPillowObject>(), Tags.DELETE_FAVORITE, true);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                notifyListenerError(listener, Tags.DELETE_FAVORITE, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.DELETE_FAVORITE);
    }

    /**
     * Method to get selection
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getSelectiondRadios(JPillowListener listener, int pageNo) {
        // Paged recommended radios from the cache queue, in server order, filtered to Radio
        // instances by getRadiosList.
        getRadiosList(URLS.getSelection(pageNo), null, Tags.RECOMMENDED_RADIOS,
                ConstMethods.SortOrder.NO_SORTING, listener, CACHE_REQUEST);
    }

    /**
     * Method needs to be called to send user feedback
     *
     * @param listener - Listener to be called on server response or failure
     * @param feedback - Feedback user form template
     */
    public void sendUserFeedback(final JPillowListener listener, FeedbackFormTemplate feedback) {
        StringRequest myReq = new StringRequest(Request.Method.POST,
                URLS.getSendFeedback(MyPref.getInstance().isLogged()),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "Send user feedback SUCCESS");
                        notifyListenerSuccess(listener, new ArrayList<JPillowObject>(), Tags.SEND_FEEDBACK, true);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.e(TAG, "Error sending user feedback: " + error.toString());
                notifyListenerError(listener, Tags.SEND_FEEDBACK, error);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                String postParams;
                try {
                    // feedback.getAsJSON runs at send time. If it throws, the POST is still sent
                    // with an empty body, and the listener sees success or failure according to
                    // the server's reply.
                    postParams = feedback.getAsJSON().toString();
                } catch (JSONException e) {
                    Logs.e(TAG, "Error getting post params for sending user feedback. " + e.getMessage() + " Returning empty params");
                    return new byte[0];
                }
                return postParams.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.SEND_FEEDBACK);
    }

    /**
     * Method needs to be called to update the sort order in favorites
     *
     * @param favorites    - List of favorites with sort order set
     * @param listener     - Listener to be called on server response or failure
     * @param favoriteType - Type of favorite objects contained in param favorites
     */
    public void updateSortOrder(final List<JPillowObject> favorites, final JPillowListener listener, FavoriteTypes favoriteType) {
        // The URL is chosen the same way as in removeFavorite, and the logged-in flag is read now.
        // The PUT replaces the order on the server with the order of the list.
        String url = "";
        if (favoriteType == FavoriteTypes.PODCASTS || favoriteType == FavoriteTypes.RADIOS) {
            url = URLS.getFavoriteRadiosAndPodcasts(MyPref.getInstance().isLogged(), false);
        } else if (favoriteType == FavoriteTypes.BOOKMARKS) {
            url = URLS.getFavoriteTracks(MyPref.getInstance().isLogged());
        }
        StringRequest myReq = new StringRequest(Request.Method.PUT,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "Update favorites order SUCCESS");
                        notifyListenerSuccess(listener, new ArrayList<JPillowObject>(), Tags.FAVORITES_REORDER, true);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.e(TAG, "Error reordering favorites: " + error.toString());
                notifyListenerError(listener, Tags.FAVORITES_REORDER, error);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return getFavoritesOrderPostParams(favorites).getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.FAVORITES_REORDER);
    }

    /**
     * Sends the favorites in list order as permalink objects. For a list of a then b this gives
     * [{"permalink":"a"},{"permalink":"b"}], and an empty list gives []. A JSONException stops the
     * loop and keeps the items added before it.
     */
    private String getFavoritesOrderPostParams(List<JPillowObject> favorites) {
        JSONArray params = new JSONArray();
        try {
            for (JPillowObject fav : favorites) {
                JSONObject favPermalink = new JSONObject();
                favPermalink.put("permalink", fav.getPermalink());
                params.put(favPermalink);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Method needs to be called to get quiz payload
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getQuizQuestion(final JPillowListener listener) {
        // Goes through the SSL queue. Every parsed object goes to the listener unfiltered, and the
        // first element is not picked out here.
        getJPillowResponseRequest(URLS.getRequestQuizQuestion(MyPref.getInstance().isLogged()),
                null, Tags.QUIZ_QUESTION, SSL_REQUEST, new Response.Listener<JPillowResponse>() {
                    @Override
                    public void onResponse(JPillowResponse response) {
                        if (response == null) {
                            notifyListenerError(listener, Tags.QUIZ_QUESTION, null);
                        } else {
                            Logs.i(TAG, "Question loaded");
                            List<JPillowObject> responseList = new ArrayList<JPillowObject>();
                            try {
                                responseList.addAll(response.getObjectsContent());
                            } catch (JSONException e) {
                                Logs.e(TAG, e.toString());
                                notifyListenerError(listener, Tags.QUIZ_QUESTION, null);
                                return;
                            }

                            notifyListenerSuccess(listener, responseList, Tags.QUIZ_QUESTION, isLastPage(response));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Logs.e(TAG, volleyError.toString());
                        notifyListenerError(listener, Tags.QUIZ_QUESTION, volleyError);
                    }
                });
    }

    /**
     * Method needs to be called to send quiz answer
     *
     * @param answerValue   - Answer value chosen
     * @param quizPermalink - Quiz question id
     * @param listener      - Listener to be called on server response or failure
     */
    public void postQuizAnswer(final String answerValue, String quizPermalink, final JPillowListener listener) {
        // The quiz permalink and the logged-in flag select the URL, and the answer travels in the
        // body as {"value":"..."}. The server's reply is logged but not parsed.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                URLS.getSendQuizAnswer(quizPermalink, MyPref.getInstance().isLogged()),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "Send quiz answer response: " + response);
                        notifyListenerSuccess(listener, new ArrayList<JPillowObject>(), Tags.QUIZ_ANSWER, true);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.e(TAG, "Error sending quiz answer: " + error.toString());
                notifyListenerError(listener, Tags.QUIZ_ANSWER, error);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return getQuizAnswerPostParams(answerValue).getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestCustomQueue(myReq, Tags.QUIZ_ANSWER);
    }

    private String getQuizAnswerPostParams(String answerValue) {
        JSONObject params = new JSONObject();
        try {
            params.put("value", answerValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    /**
     * Method needs to be called to get carousel element
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getCarousela(String permalink, final JPillowListener listener) {
        // Despite the name, this fetches a single media item by permalink from the cache queue,
        // under the MEDIA_ITEM tag.
        getJPillowObjects(URLS.getMediaItem(permalink), Tags.MEDIA_ITEM, CACHE_REQUEST, listener);
    }

    /**
     * Method needs to be called to get the media to be displayed on the wall
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getTheWallMedia(final JPillowListener listener) {
        getJPillowObjects(URLS.getWall(), Tags.THE_WALL, NORMAL_REQUEST, listener);
    }

    /**************COMMANDS FROM APPLICATION LOGIC FOR SERVER CALL*******************/
    /**
     * Method to get list of media items from specified URL String parsed
     * into list of JPillow Objects
     *
     * @param url - URL string to searched (country url)
     *            request for all radios with or without criteria
     */
    public void getAllRadiosInCountry(String url, JPillowListener listener, int currentPageNo) {
        // url is the country URL given to URLS.getSearchAllRadiosInCountry together with the page
        // number. The results come from the cache queue, unsorted.
        getRadiosList(URLS.getSearchAllRadiosInCountry(url, currentPageNo), null, Tags.RADIO_COUNTRY_RESULT,
                ConstMethods.SortOrder.NO_SORTING, listener, CACHE_REQUEST);
    }

    public void searchRadiosInCountry(String countryName, String nameQuery, int currentResultsPageNo, final JPillowListener listener) {
        // Searches are POSTed to the general search URL with a JSON criteria body and sent on the
        // normal queue, so each query reaches the server.
        getRadiosList(URLS.getGeneralSearch(currentResultsPageNo),
                getMediaItemsByCountryPostParams("radio", nameQuery, countryName),
                Tags.RADIO_COUNTRY_RESULT,
                ConstMethods.SortOrder.NO_SORTING, listener, NORMAL_REQUEST);
    }

    public void getSubCategoryOfContinents(JPillowListener listener, String continentPermalink, int currentResultsPageNo) {
        Log.d(TAG, "getSubCategoryOfContinents" + continentPermalink);
        getJPillowObjects(URLS.getSubCategoryOfContinents(continentPermalink, currentResultsPageNo),
                Tags.CONTINENTS_SUB, CACHE_REQUEST, listener);
    }

    public void getAllCountry(JPillowListener listener, int currentResultsPageNo) {
        getJPillowObjects(URLS.getAllCountry(currentResultsPageNo), Tags.ALL_COUNTRYS, CACHE_REQUEST, listener);
    }

    /**
     * Builds the search body. For example, radio, rock and a country c give
     * {"productTypes":["radio"],"criteria":[{"type":"text","criterion":"nameortag","value":"rock"},{"type":"tag","criterion":"country","value":"c"}]}.
     */
    private String getMediaItemsByCountryPostParams(String mediaType, String mediaName, String countryName) {
        JSONObject params = new JSONObject();
        JSONArray media = new JSONArray();
        media.put(mediaType);
        JSONObject nameQuery = new JSONObject();
        try {
            nameQuery.put("type", "text");
            nameQuery.put("criterion", "nameortag");
            nameQuery.put("value", mediaName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject countryQuery = new JSONObject();
        try {
            countryQuery.put("type", "tag");
            countryQuery.put("criterion", "country");
            countryQuery.put("value", countryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray criteria = new JSONArray();
        criteria.put(nameQuery);
        // The country criterion is left out when countryName equals the localized all_countries
        // string. countryName must therefore not be null, since equals is called on it.
        if (!countryName.equals(MyApplication.getInstance().getString(R.string.all_countries))) {
            criteria.put(countryQuery);
        }


        try {
            params.put("productTypes", media);
            params.put("criteria", criteria);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    /**
     * Method needs to be called to send notiffication of stream down
     *
     * @param permalink - Permalink of the broken stream
     */
    public void reportStreamDown(String permalink, Context context) {
        // Fixed endpoint with the permalink appended, sent on the normal queue. Both outcomes are
        // only logged, and the context parameter is not read.
        StringRequest myReq = new StringRequest(Request.Method.GET,
                "http://cms.streams.example/scripts/brokenStream?permalink=" + permalink,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logs.i(TAG, "response stream down:" + response.toString());
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.i("", "error stream down:" + error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getStandardHeaders();
            }
        };
        addToRequestQueue(myReq, Tags.STREAM_DOWN);
    }

    /**
     * Method to get scheduled shows of a radio for given date
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getRadioShows(String radioPermalink, Calendar date,
                              final JPillowListener listener) {
        // The radio permalink and the date are folded into the URL by URLS, and the request uses
        // the cache queue. Only Show instances are passed on.
        getJPillowResponseRequest(URLS.getScheduledShows(radioPermalink, date),
                null, Tags.SHOWS, CACHE_REQUEST, new Response.Listener<JPillowResponse>() {
                    @Override
                    public void onResponse(JPillowResponse response) {
                        if (response == null) {
                            notifyListenerError(listener, Tags.SHOWS, null);
                        } else {
                            Logs.i(TAG, "No of shows loaded: " + response.getTotalResults());
                            List<JPillowObject> responseList = new ArrayList<JPillowObject>();
                            try {
                                responseList.addAll(response.getObjectsContent());
                            } catch (JSONException e) {
                                Logs.e(TAG, e.toString());
                                notifyListenerError(listener, Tags.SHOWS, null);
                                return;
                            }

                            List<Show> shows = new ArrayList<Show>();
                            for (JPillowObject object : responseList) {
                                if (object instanceof Show) {
                                    shows.add((Show) object);
                                }
                            }
                            notifyListenerSuccess(listener, shows, Tags.SHOWS, isLastPage(response));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Logs.e(TAG, volleyError.toString());
                        notifyListenerError(listener, Tags.SHOWS, volleyError);
                    }
                });
    }

    /**
     * Method to search podcasts and similar by name in given country
     *
     * @param country  - Country where media items were requested
     * @param query    - Name or tag to search for
     * @param listener - Listener to be called on server response or failure
     */
    public void searchPodcastsInCountry(String country, String query, int resultsPageNo, final JPillowListener listener) {
        // Same criteria body as the radio search, but with the podcast product type, and sent on
        // the normal queue under PODCASTS_SEARCH_RESULT.
        getPodcastsList(URLS.getGeneralSearch(resultsPageNo),
                getMediaItemsByCountryPostParams("podcast", query, country), Tags.PODCASTS_SEARCH_RESULT, NORMAL_REQUEST, listener);
    }

    /**
     * Method to get list of continents
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getContinents(final JPillowListener listener) {
        getJPillowObjects(URLS.getContinents(), Tags.CONTINENTS, CACHE_REQUEST, listener);
    }

    /**
     * Method needs to be called to get list of top podcasts
     *
     * @param listener - Listener to be called on server response or failure
     */
    public void getTopPodcasts(final JPillowListener listener) {
        // No postParams and no page number, so this is a single cached request whose list holds
        // only Podcast instances.
        getPodcastsList(URLS.getTopPodcast(), null, Tags.TOP_PODCASTS, CACHE_REQUEST, listener);
    }

    /**
     * Method needs to be called to get list of countries from specific continent
     *
     * @param contUrl  - String url of continent for which countries are requested
     * @param listener - Listener to be called on server response or failure
     */
    public void getCountriesList(String contUrl, final JPillowListener listener) {
        // contUrl is used as the full request URL without changes, and the result comes from the
        // cache queue.
        getJPillowObjects(contUrl, Tags.COUNTRIES_LIST, CACHE_REQUEST, listener);
    }

    /**
     * Method needs to be called to get chapters for given podcast permalink
     *
     * @param podcastPermalink - Permalink of the podcast
     * @param listener         - Listener to be called on server response or failure
     */
    public void getPodcastChapters(String podcastPermalink, final JPillowListener listener, int resultPageNo) {
        getJPillowObjects(URLS.getPodcastChapters(podcastPermalink, resultPageNo), Tags.CHAPTERS, CACHE_REQUEST, listener);
    }

    /**
     * Method to notify the java listener that server call failed
     */
    private synchronized void notifyListenerError(final JPillowListener listener, final Tags tag, VolleyError volleyError) {
        // The code passed on is 0 unless the error is a PillowError. For that type it comes from
        // getResponseCode, so parse failures and plain network errors both arrive as 0.
        int responseCode = 0;
        if (volleyError != null && volleyError instanceof PillowError) {
            responseCode = ((PillowError) volleyError).getResponseCode();
        }
        // A null listener, or one whose isRunning returns false, is skipped, so late responses
        // after a screen stops are dropped quietly.
        if (listener != null && listener.isRunning()) {
            listener.onObjectsListError(tag, responseCode);
        }
    }

    /**
     * Method to notify the java listener that server call succeeded
     */
    private synchronized void notifyListenerSuccess(final JPillowListener listener,
                                                    final List<? extends JPillowObject> list, final Tags tag,
                                                    boolean isLastPage) {

        // Also skipped for a null list. All call sites pass non-null lists, so in practice only
        // the listener checks apply.
        if (listener != null && list != null && listener.isRunning()) {
            listener.onObjectsListReceived(tag, list, isLastPage);
        }
    }

    /**
     * Method to add request to custom (SSL) queue
     *
     * @param request - Request to be added to queue
     * @param tag     - Tag of request added
     */
    private synchronized <T> void addToRequestCustomQueue(Request<T> request, Tags tag) {
        // The tag is set before add, so cancelAll(tag) and containsRequest can find the request
        // while it waits or runs.
        request.setTag(tag);
        Logs.i(TAG, "Adding request to SSL queue:" + request.getUrl() + " tag:" + request.getTag());
        getCustomQueue().add(request);
    }

    /**
     * Method to add request to default queue
     *
     * @param request - Request to be added to queue
     * @param tag     - Tag of request added
     */
    private synchronized <T> void addToRequestQueue(Request<T> request, Tags tag) {
        request.setTag(tag);
        Logs.i(TAG, "Adding request to queue :" + request.getUrl() + " tag:" + request.getTag());
        getQueue().add(request);
    }

    /**
     * Same steps as the other two add methods, but for the cache queue. Its requests are never
     * cancelled by tag anywhere here.
     */
    private synchronized <T> void addToCacheRequestQueue(Request<T> request, Tags tag) {
        request.setTag(tag);
        Logs.i(TAG, "Adding request to cache queue :" + request.getUrl() + " tag:" + request.getTag());
        mCacheRequestQueue.add(request);
    }

    /**
     * Compares the page number the server reports with its page count. For example, page 3 of 3
     * gives true and page 2 of 3 gives false; with zero total pages any page counts as last.
     */
    private boolean isLastPage(JPillowResponse response) {
        int currentPage = response.getPage();
        int totalPages = response.getTotalPages();
        return currentPage >= totalPages;
    }

    /**
     * Method to prepare the standard request headers
     */
    private static HashMap<String, String> getStandardHeaders() {
        // Built anew for each request. getLocal always returns a string containing a hyphen, so
        // the locale checks below always pass and a Cookie header is always present.
        String locale = getLocal();

        HashMap<String, String> headers = new HashMap<String, String>();
        // Comma-separated device name, the literal Android, system version, application name and
        // application version.
        headers.put("User-Agent", ConstMethods.getDeviceName() + ",Android,"
                + ConstMethods.getDeviceSystemVersion() + "," + ConstMethods.getApplicationName() + "," + ConstMethods.getApplicationVersion());
        headers.put("Accept-Language", locale);
        headers.put("X-Pillow-Version", "1.0");
        headers.put("X-Pillow-Serial", ConstMethods.getDeviceID());
        headers.put("MIME-type", "application/json");
        // A stored cookie longer than one character is sent with ;PillowLocale=<locale> appended.
        // A missing or one-character cookie, or a missing ShPref instance, sends only the locale
        // cookie.
        if (ShPref.getInstance() != null) {
            if (ShPref.getInstance().getCookie() != null) {
                if (locale != null && !locale.equals("") &&
                        ShPref.getInstance().getCookie() != null &&
                        ShPref.getInstance().getCookie().length() > 1) {
                    headers.put("Cookie", ShPref.getInstance().getCookie() + ";PillowLocale=" + locale);
                } else if (locale != null && !locale.equals("")) {
                    headers.put("Cookie", "PillowLocale=" + locale);
                }
            } else if (locale != null && !locale.equals("")) {
                headers.put("Cookie", "PillowLocale=" + locale);
            }
        } else {
            headers.put("Cookie", "PillowLocale=" + locale);
        }
        return headers;
    }

    /*
    * Builds the locale code sent in the request headers, preferring the country
    * reported by the server over the device country.
    * */
    @NonNull
    public static String getLocal() {
        // The server country in mLocal wins over the device country, while the language always
        // comes from the device. For example, mLocal pl with device language en gives en-PL; with
        // no mLocal and no device country, language fr gives fr-FR.
        if (mLocal != null) {
            return getLocalCode(Locale.getDefault().getLanguage(), mLocal);
        } else if (Locale.getDefault().getCountry() != null &&
                !Locale.getDefault().getCountry().equals("") &&
                Locale.getDefault().getLanguage() != null &&
                !Locale.getDefault().getLanguage().equals("")) {
            return getLocalCode(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        } else if (Locale.getDefault().getLanguage() != null &&
                !Locale.getDefault().getLanguage().equals("")) {
            return getLocalCode(Locale.getDefault().getLanguage(), Locale.getDefault().getLanguage());
        } else {
            // Used only when the device reports no language at all.
            return "de-DE";
        }
    }

    /**
     * Joins the language in lower case and the country in upper case with a hyphen. Empty inputs
     * still produce at least "-".
     */
    private static String getLocalCode(String language, String country) {
        return language.toLowerCase() + "-" + country.toUpperCase();
    }

    public void getAudioAd(final AudioAdInterface adInter) {
        // Clears the normal and SSL caches, then fetches the ad URL supplied by adInter. No
        // getHeaders override is given, so none of the standard headers or cookies are sent.
        clearCache();
        StringRequest myReq = new StringRequest(Request.Method.GET,
                adInter.getAudioAdURL(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // onAdSuccessful is called before parsing, so a reply with no media
                            // URL, or an XML error, triggers onAdError right after it. An
                            // IOException from parseXml also ends in onAdError.
                            adInter.onAdSuccessful();
                            parseXml(response, adInter);
                        } catch (IOException e) {
                            e.printStackTrace();
                            adInter.onAdError();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.i(TAG, "audio ad error:" + error.toString());
                adInter.onAdError();
            }
        });
        addToRequestQueue(myReq, Tags.AUDIO_AD);
    }

    /**
     * Walks the ad XML once with a pull parser. A start tag of interest raises its flag, text seen
     * while exactly one flag is up goes to the matching adInter setter, and the end tag lowers the
     * flag. Reports onAdError if no audio URL was found.
     */
    private void parseXml(String response, AudioAdInterface adInter) throws IOException {
        boolean hasAudioAdUrl = false;
        boolean hasBannerImgUrl = false;
        boolean hasBannerOnClickUrl = false;
        isAudioAdUrl = false;
        isBannerClick = false;
        isBannerImg = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(response));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // A start tag raises its flag only until a value of that kind has been
                    // delivered, so the first media file, click link and image in document order
                    // win, and later ones are ignored.
                    if (xpp.getName().equals(TAG_START_AUDIO_AD_URL) && !hasAudioAdUrl) {
                        isAudioAdUrl = true;
                    } else if (xpp.getName().equals(TAG_BANNER_CLICK) && !hasBannerOnClickUrl) {
                        isBannerClick = true;
                    } else if (xpp.getName().equals(TAG_BANNER_IMG_URL) && !hasBannerImgUrl) {
                        isBannerImg = true;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (xpp.getName().equals(TAG_START_AUDIO_AD_URL)) {
                        isAudioAdUrl = false;
                    } else if (xpp.getName().equals(TAG_BANNER_CLICK)) {
                        isBannerClick = false;
                    } else if (xpp.getName().equals(TAG_BANNER_IMG_URL)) {
                        isBannerImg = false;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    if (xpp.getText().indexOf("mp3") != -1) {
                        System.out.println("Text " + xpp.getText());
                    }
                    // Text is delivered only when exactly one flag is set. Text inside one tracked
                    // element nested in another, such as a static resource within a click-through,
                    // is dropped.
                    if (isAudioAdUrl && !isBannerClick && !isBannerImg) {
                        adInter.onReceivedAdURL(xpp.getText());
                        hasAudioAdUrl = true;
                    } else if (!isAudioAdUrl && isBannerClick && !isBannerImg) {
                        adInter.setBannerClickUrl(xpp.getText());
                        hasBannerOnClickUrl = true;
                    } else if (!isAudioAdUrl && !isBannerClick && isBannerImg) {
                        adInter.setBannerImg(xpp.getText());
                        hasBannerImgUrl = true;
                    }
                } else {
                    Logs.e("AudioAds", "audio ads problem!");
                }
                eventType = xpp.next();
            }
            // The banner values are optional. Only a missing audio URL counts as failure.
            if (!hasAudioAdUrl) {
                adInter.onAdError();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            adInter.onAdError();
        }
    }


    public void getLiveStream(String permalink, JPillowListener listener) {
        getLive(URLS.getSimpleUrl(permalink), Tags.LIVE_STREAM, listener);
    }

    /**
     * Sent on the normal queue. Unlike the list paths, it wraps the single response.getObject() in
     * a one-element list instead of parsing objects content.
     */
    private void getLive(String url, final Tags tag, final JPillowListener listener) {
        Log.d(TAG, "getLive" + url);
        getJPillowResponseRequest(url, null, tag, NORMAL_REQUEST, new Response.Listener<JPillowResponse>() {
            @Override
            public void onResponse(JPillowResponse response) {
                if (response == null) {
                    notifyListenerError(listener, tag, null);
                } else {

                    ArrayList<JPillowObject> pillow = new ArrayList<>();
                    pillow.add(response.getObject());
                    Log.d(TAG, "onResponse" + response.getObject());
                    notifyListenerSuccess(listener, pillow, tag, isLastPage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logs.e(TAG, volleyError.toString());
                notifyListenerError(listener, tag, volleyError);
            }
        });
    }

    /**
     * Called from the constructor and open to callers. It POSTs to the local URL, stores X-Country
     * in mLocal while the response is parsed, then on success requests the supported languages.
     * Errors are only printed.
     */
    public void refreshStaticData() {
        Response.ErrorListener listener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };


        StringRequest request = new StringRequest(Request.Method.POST, URLS.getLocalUrl(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        onCountryGetCorrect(listener);
                    }
                }, listener) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> result;
                if (response != null) {
                    // Stored on the Volley worker thread before the listener runs, so the language
                    // request that follows already carries this country in its headers.
                    mLocal = response.headers.get("X-Country");
                    Log.d(TAG, "Response local: " + mLocal);
                    result = super.parseNetworkResponse(response);
                } else {
                    Logs.e(TAG, "Received a null country response");
                    result = null;
                }
                return result;
            }
        };
        addToRequestQueue(request, Tags.GET_COUNTRY);

    }

    /*
    * call to load the supported languages after getting country
    * */
    private void onCountryGetCorrect(Response.ErrorListener listener) {
        getSupportedLanguages(listener);
    }

    public void getCountryURLS(String changeCountryPermalink,
                               Response.Listener<JPillowResponse> listener,
                               Response.ErrorListener errorListener) {
        // The caller gets the raw JPillowResponse and is expected to hand it to refreshURLS. The
        // request uses the cache queue, so a repeated country change may be answered from cache.
        getJPillowResponseRequest(URLS.getSimpleUrl(changeCountryPermalink), null,
                Tags.COUNTRY_URLS, CACHE_REQUEST, listener, errorListener);
    }

    /*
    * Method reset all HardCoded url's and assign new list urls
    * @perameter JPillowResponse it must be response from getCountryURLS request.
    * */
    public void refreshURLS(JPillowResponse response) {
        // All URLs are reset first, so entries missing from this response fall back to the URLS
        // defaults instead of keeping values from a previous country.
        resetURLS();
        Log.d(TAG, "refreshURLS::" + response.getJsonObject().toString());
        try {
            List<JPillowObject> list = response.getObjectsContent();
            for (JPillowObject object : list) {
                String permalink = object.getPermalink();
                // The key is the last path segment of the permalink: a/b/radios gives radios, and
                // a permalink without a slash is used whole. A JSONException stops the loop,
                // keeping the replacements made so far.
                String name = permalink.substring(permalink.lastIndexOf("/") + 1);
                Log.d(TAG, "refreshURLS::" + name + " " + permalink);
                URLS.replaceURL(name, permalink);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void resetURLS() {
        URLS.resetURLS();
    }

    public void getCarousel(JPillowListener listener) {
        getJPillowObjects(URLS.getCarousel(), Tags.CAROUSEL, CACHE_REQUEST, listener);
    }

    public void getPodcastJson(String podcastPermalink, JPillowListener listener) {
        getJPillowObjects(URLS.getSimpleUrl(podcastPermalink), Tags.GET_PODCAST_JSON_DATE,
                CACHE_REQUEST, listener);
    }

    public void getTrackData(String permalink, JPillowListener listener) {
        getJPillowObjects(URLS.getSimpleUrl(permalink), Tags.GET_TRACK_JSON_DATE,
                CACHE_REQUEST, listener);
    }

    public void getVariousMedia(String searchUrl, int pageNumber, JPillowListener listener, boolean isCacheRequest) {
        // URLS adds the page number to searchUrl. The flag picks the cache or normal queue, and
        // every result arrives under the CATEGORY tag.
        getJPillowObjects(URLS.appendPageNumerTo(searchUrl, pageNumber),
                Tags.CATEGORY, isCacheRequest ? CACHE_REQUEST : NORMAL_REQUEST, listener);
    }

    public void getRadiosForRandomPlay(String searchUrl, final JPillowListener listener) {
        // searchUrl is used unchanged and sent on the normal queue, so each call reaches the
        // server. The list is unsorted and holds only Radio instances.
        getRadiosList(searchUrl, null, Tags.RANDOM_RADIOS,
                ConstMethods.SortOrder.NO_SORTING, listener, NORMAL_REQUEST);
    }
}
