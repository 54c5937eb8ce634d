/*
 * Fetches an audio ad in one blocking step. It requests a VAST document through the Retrofit API,
 * keyed by an id derived from the context. The parsed body and the next product then go to
 * TritonAudioAdsMapper.
 */
package pl.elsatec.newradio.ads.audio;

import android.content.Context;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.ads.AdsProduct;

import pl.elsatec.newradio.ads.audio.triton.TritonApi;
import pl.elsatec.newradio.ads.audio.triton.Vast;
import pl.elsatec.newradio.utils.audioads.AdsIdGenerator;
import retrofit2.Call;
import retrofit2.Response;

public class TritonAudioAds implements AudioAds {

    private final TritonApi mApi;
    private final Context mContext;

    public TritonAudioAds(Context context) {
        mApi = TritonApi.Instance.get();
        mContext = context;
    }

    @Override
    public AdsProduct getAudioAds(Product nextProduct, int maxItem)  throws Exception {
        Call<Vast> call;
        call = mApi.getVast(AdsIdGenerator.getIsid(mContext));
        // execute() blocks the calling thread, so this must not run on the main thread. A failed
        // response gives a null body, which the mapper turns into a null result.
        Response<Vast> response = call.execute();
        return TritonAudioAdsMapper.toAdsProduct(response.body(), nextProduct);
    }
}
