/*
 * Retrofit declaration of the ad endpoint, whose VAST XML is parsed by Simple XML. It also has a
 * factory that builds a client logging full request and response bodies.
 */
package pl.elsatec.newradio.ads.audio.triton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TritonApi {

    String API_ENDPOINT = "https://cmod415.live.streamtheworld.com/";

    /**
     * The fixed query asks for a midroll ad in VAST format with the listed banner sizes; callers
     * add only lsid.
     */
    @GET("ondemand/ars?&version=1.5.3&type=midroll&fmt=vast&stid=YOUR_STATION_ID&banners=640x640,300x250,320x480,300x200")
    Call<Vast> getVast(@Query("lsid") String lsid);

    class Instance {

        /**
         * Each call builds a new OkHttp client and Retrofit proxy, so callers keep the returned
         * instance, as TritonAudioAds does in a field.
         */
        public static TritonApi get() {

            // Logging Interceptor setup
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);


            Retrofit retrofit = new Retrofit.Builder()
                    .client(new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build())
                    .baseUrl(API_ENDPOINT)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
            return retrofit.create(TritonApi.class);
        }
    }
}
