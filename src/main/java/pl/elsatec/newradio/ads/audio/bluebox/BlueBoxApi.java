/*
 * Retrofit interface for the audio ad endpoint. Both methods send the fixed query
 * format=json&preroll=1&visualmode=2 and differ only in the optional lat and lon parameters.
 * Instance builds a client for a given base URL.
 */
package pl.elsatec.newradio.ads.audio.bluebox;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BlueBoxApi {

    /**
     * BlueBoxAds passes the tag URL from the strategy as stationid and the target spot's API key
     * as apikey.
     */
    @GET("?format=json&preroll=1&visualmode=2")
    Call<Daast> getDaast(@Query("stationid")
                                 String stationId,
                         @Query("apikey")
                                 String appNane,
                         @Query("ip")
                                 String ip,
                         @Query("deviceId")
                                 String deviceId
    );


    /**
     * Latitude and longitude are sent as preformatted strings, such as "52,23".
     */
    @GET("?format=json&preroll=1&visualmode=2")
    Call<Daast> getDaast(@Query("stationid")
                                 String stationId,
                         @Query("apikey")
                                 String appNane,
                         @Query("ip")
                                 String ip,
                         @Query("lat")
                                 String latitude,
                         @Query("lon")
                                 String longitude,
                         @Query("deviceId")
                                 String deviceId
    );


    class Instance {
        /**
         * Each call builds a fresh OkHttpClient and Retrofit instance, which is why BlueBoxAds
         * keeps the result. Retrofit rejects a base URL that does not end in a slash.
         */
        public static BlueBoxApi get(String url) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level writes complete request and response bodies to the log.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            return new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BlueBoxApi.class);
        }
    }
}
