/*
 * Declares the Retrofit service for the home and category endpoints, each returning an
 * ElementResponse parsed by Gson. Instance.get wires a HeaderInterceptor into a new OkHttp client,
 * so every call made through the returned service carries device, locale and cookie headers.
 * Relative paths from NorrelorApiUrls are resolved against a host URL read once from the version
 * config.
 */
package com.norrelor.android.tvleanback.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.ShPref;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.VersionConfig;
import pl.elsatec.newradio.utils.ConstMethods;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NorrelorApi {

    /**
     * Interface fields are implicitly static final, so the host URL is read once, when the
     * interface is first initialized, and a later change to the config is not seen.
     */
    String API_ENDPOINT = VersionConfig.getConfig().getHostUrl();

    @GET(NorrelorApiUrls.URL_ON_AIR_HOME)
    Call<ElementResponse> shows_on_air();

    @GET(NorrelorApiUrls.URL_GEO_HOME)
    Call<ElementResponse> norrelor_geo();

    @GET(NorrelorApiUrls.URL_MOODS_HOME)
    Call<ElementResponse> norrelor_moods();

    @GET(NorrelorApiUrls.URL_RADIO_SELECTION_HOME)
    Call<ElementResponse> radio_selection();

    @GET(NorrelorApiUrls.URL_PODCAST_HOME)
    Call<ElementResponse> top_podcasts();

    @GET(NorrelorApiUrls.URL_WALL_HOME)
    Call<ElementResponse> wall();

    /**
     * The link path parameter replaces {link}, so a link "x" requests x/podcasts?pageSize=20.
     */
    @GET("{link}/podcasts" + NorrelorApiUrls.PAGE_SIZE_HOME)
    Call<ElementResponse> radiostation_podcasts(@Path("link") String link);

    /**
     * A link "x" requests x/similar?pageSize=20&live=true.
     */
    @GET("{link}/similar" + NorrelorApiUrls.PAGE_SIZE_HOME + NorrelorApiUrls.LIVE)
    Call<ElementResponse> similiar_podcast_radiostations(@Path("link") String link);

    /**
     * Uses the large page size of 1500, so one request is meant to return a whole category without
     * paging.
     */
    @GET("{link}" + NorrelorApiUrls.PAGE_SIZE_NORMAL)
    Call<ElementResponse> dynamic_element(@Path("link") String permalink);


    /**
     * Runs on every request sent through the client built in Instance.get and replaces the request
     * with a copy that carries extra headers.
     */
    class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String locale = JPillowManager.getLocal();

            // The User-Agent joins five parts with commas: device name, the word Android, system
            // version, application name and application version.
            Request.Builder builder = request.newBuilder()
                    .addHeader("User-Agent", ConstMethods.getDeviceName() + ",Android," +
                            ConstMethods.getDeviceSystemVersion() + "," +
                            ConstMethods.getApplicationName() + "," +
                            ConstMethods.getApplicationVersion()
                    )
                    .addHeader("Accept-Language", locale)
                    .addHeader("X-Pillow-Version", "1.0")
                    .addHeader("X-Pillow-Serial", ConstMethods.getDeviceID())
                    .addHeader("MIME-type", "application/json")
                    .addHeader("Content-Type", "application/json;charset=utf-8");

            // Chooses the Cookie header: with no ShPref instance it is always
            // "PillowLocale=<locale>"; with a stored cookie longer than one character and a
            // non-empty locale it is "<cookie>;PillowLocale=<locale>", for example
            // "sid=1;PillowLocale=fr"; otherwise a non-empty locale gives "PillowLocale=<locale>"
            // and an empty one adds no Cookie.
            if (ShPref.getInstance() != null) {
                if (ShPref.getInstance().getCookie() != null) {
                    if (!locale.equals("") && ShPref.getInstance().getCookie() != null && ShPref.getInstance().getCookie().length() > 1) {
                        builder = builder.addHeader("Cookie", ShPref.getInstance().getCookie() + ";PillowLocale=" + locale);
                    } else if (!locale.equals("")) {
                        builder = builder.addHeader("Cookie", "PillowLocale=" + locale);
                    }
                } else if (!locale.equals("")) {
                    builder = builder.addHeader("Cookie", "PillowLocale=" + locale);
                }
            } else {
                builder = builder.addHeader("Cookie", "PillowLocale=" + locale);
            }

            // Keeps the original method and body, so only the headers differ from the incoming
            // request.
            return chain.proceed(builder.method(request.method(), request.body()).build());
        }
    }

    class Instance {
        /**
         * Builds a new OkHttp client and Retrofit instance on each call; nothing is cached between
         * callers.
         */
        public static NorrelorApi get() {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_ENDPOINT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            return retrofit.create(NorrelorApi.class);
        }
    }
}
