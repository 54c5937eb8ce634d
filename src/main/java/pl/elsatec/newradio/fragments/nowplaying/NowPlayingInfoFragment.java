/*
 * Shows a compact panel for what the music service is playing: a logo, a name, a back button, an
 * info button and a cast button. The product first comes from newInstance, and later from
 * broadcasts. onResume asks the remote service for its playing data and registers a receiver for
 * the reply. The receiver parses the product and parent JSON through setProduct and then redraws
 * with refreshData. checkIsThereInfo requests radio shows or podcast chapters for the parent, or
 * for the product when there is no parent, and onObjectsListReceived hides the info button when
 * the list is empty. The receiver is registered in onResume and unregistered in onPause, so those
 * two calls must stay paired.
 */
package pl.elsatec.newradio.fragments.nowplaying;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.NorrelorRouteButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.library.cast.CastController;
import com.norrelor.android.library.view.JPillowNetworkImageView;
import com.norrelor.android.library.view.NorrelorImageView;
import com.norrelor.android.norrelor.R;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import pl.elsatec.newradio.databases.graphics.GraphicDAO;
import pl.elsatec.newradio.databases.graphics.GraphicModel;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.ShowShowcastViewController;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;
import pl.zalbeno.vlcservice.VLCService;

public class NowPlayingInfoFragment extends Fragment implements JPillowListener {

    private static final int FIRST_PAGE = 1;
    private static final String TAG = Debug.getClassTag(NowPlayingInfoFragment.class);
    private IRemoteMusicServiceCommunication mRemoteMusicServiceCommunication;
    private  IButtonsActionListener mButtonsActionListener;
    private Product mProduct;
    private NorrelorRouteButton mCastButton;
    private CastController.CastControllerListener mCastControllerListener;
    private ShowShowcastViewController mShowShowcastViewController;
    /**
     * Parsed from the broadcast's parent JSON; when present, it takes precedence over mProduct for
     * the info target and the displayed name.
     */
    private JPillowObject mParent;
    /**
     * A single instance is kept so onPause unregisters the same receiver object that onResume
     * registered.
     */
    private NowPlayingBrodcastResiver mNowPlayingBroadcastReceiver = new NowPlayingBrodcastResiver();

    public NowPlayingInfoFragment() {
        // Required empty public constructor
    }


    /**
     * Sets the initial product directly; the first playing-data broadcast replaces it through
     * setProduct.
     */
    public static NowPlayingInfoFragment newInstance(Product nowPlaying) {
        NowPlayingInfoFragment fragment = new NowPlayingInfoFragment();
        fragment.mProduct = nowPlaying;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowShowcastViewController = new ShowShowcastViewController(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_now_playing_info, container, false);
        v.findViewById(R.id.fragment_now_playing_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        v.findViewById(R.id.fragment_now_playing_info_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefers the parent, so for a chapter the info shown is that of its podcast.
                mButtonsActionListener.showObjectInfo( mParent==null ? mProduct : mParent);
            }
        });
        mCastButton = v.findViewById(R.id.cast_button);

        mShowShowcastViewController.createFtu(mCastButton);
        // When a cast route becomes available, the showcase controller is told a device was found;
        // disabling is ignored.
        mCastButton.setOnEnableListener(new NorrelorRouteButton.OnRouteButtonEnableListener() {
            @Override
            public void onEnableChange(boolean enable) {
                if(enable)
                    mShowShowcastViewController.onChromCastDeviceDetected();
            }
        });
        // Relies on mCastControllerListener, which onAttach sets before onCreateView runs.
        mCastControllerListener.getCastController().setCastButton(mCastButton);
        // With no product yet, the panel keeps the visibility given by the layout until a
        // broadcast supplies one.
        refreshData(v);
        return v;
    }

    public void checkIsThereInfo() {
        JPillowObject nowPlaying = null;
        // The parent wins when present, matching the info button's target.
        if (mParent==null)
            nowPlaying = mProduct;
        else
            nowPlaying = mParent;
        if (nowPlaying!=null) {
            // A radio requests today's shows. A podcast requests page one of its chapters by
            // permalink. A show requests chapters of its own podcast. Other types send no request,
            // so the button keeps its current visibility.
            if (nowPlaying.getType().equals("radio"))
                JPillowManager.getInstance().getRadioShows(nowPlaying.getPermalink(), Calendar.getInstance(), this);
            else if (nowPlaying.getType().equals("podcast"))
                JPillowManager.getInstance().getPodcastChapters(nowPlaying.getPermalink(), this, FIRST_PAGE);
            if (nowPlaying.getType().equals("show"))
                JPillowManager.getInstance().getPodcastChapters(((Show)nowPlaying).getPodcastPermalink(), this, FIRST_PAGE);

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both interfaces are optional; their fields stay null when the activity lacks them, while
        // the cast listener below is required.
        if (activity instanceof IRemoteMusicServiceCommunication)
            mRemoteMusicServiceCommunication = (IRemoteMusicServiceCommunication) activity;
        if (activity instanceof IButtonsActionListener)
            mButtonsActionListener = (IButtonsActionListener) activity;
        mCastControllerListener = (CastController.CastControllerListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRemoteMusicServiceCommunication = null;
        mButtonsActionListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mNowPlayingBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Asks the service to announce what it is playing; the reply comes back as the
            // broadcast handled by the receiver. Any exception from the remote call is printed and
            // ignored so the resume continues.
            if (mRemoteMusicServiceCommunication!=null && mRemoteMusicServiceCommunication.getRemoteMusicSerivceCommunication()!=null)
                mRemoteMusicServiceCommunication.getRemoteMusicSerivceCommunication().getPlayingData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(getActivity(), mNowPlayingBroadcastReceiver, new IntentFilter(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Runs on every resume, so the info lookup is requested again each time.
        checkIsThereInfo();

    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        // The reply can arrive after the view is destroyed, so it is applied only while a view
        // exists.
        if (getView()!=null )
            getView().findViewById(R.id.fragment_now_playing_info_button).setVisibility( objects.isEmpty() ? View.GONE : View.VISIBLE );
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {

    }

    @Override
    public boolean isRunning() {
        return true;
    }

    /**
     * The product is always replaced. A null parent JSON clears the parent. The parent is parsed
     * again only when its JSON text differs from the current parent's, so an unchanged parent
     * keeps the same object.
     */
    public void setProduct(Product productWithType, String parentJson) {
        mProduct = productWithType;
        if (parentJson==null)
            mParent = null;
        else if (mParent==null || !mParent.getJsonObject().toString().equals(parentJson) )
            mParent = JPillowObjectsFactory.parseProduct( parentJson );
    }

    public void refreshData(View view) {
        if (mProduct!=null) {
            setInformationImage(view);
            TextView text = view.findViewById(R.id.fragment_now_playing_info_description);
            // A chapter with a parent shows the parent's name; any other case shows the product's
            // own name.
            if (mProduct.getType().equals("chapter") && mParent!=null)
                text.setText( mParent.getName() );
            else
                text.setText( mProduct.getName() );
            view.setVisibility(View.VISIBLE);
        }
    }

    public View getInfoButton() {
        // Returns null-based failure unless called while the fragment's view exists, since
        // getView() is null otherwise.
        return getView().findViewById(R.id.fragment_now_playing_info_button);
    }

    private void setInformationImage(View view) {
        JPillowNetworkImageView logo = view.findViewById(R.id.fragment_now_playing_info_logo);
        // Looks up an offline copy of the graphic, keyed by the product's small-logo URL.
        GraphicModel model = GraphicDAO.getInstance().getGraphicOfOffline(mProduct.getSmallLogo());
        selectFromImageShouldByLoaded(logo, model);
    }

    private void selectFromImageShouldByLoaded(NorrelorImageView logo, GraphicModel model) {
        // Without a stored graphic, a null or empty URL shows the placeholder and any other URL is
        // loaded over the network. With a stored graphic, the drawable is built from its file
        // path.
        if (model == null) {
            String smallLogo = mProduct.getSmallLogo();
            if (smallLogo==null || smallLogo.isEmpty())
                logo.setImageResource(R.drawable.placeholder_mini);
            else
                logo.setImageUrl(mProduct.getSmallLogo());
        } else
            logo.setImageDrawable(Drawable.createFromPath((new File(model.getPath())).toString()));
    }
    private class NowPlayingBrodcastResiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks both the action and that the view exists, since the reply redraws views.
            if (intent.getAction().equals(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA) && getView()!=null) {
                String productWithType = intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_JSON);
                String parentJson = intent.getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_PARENT_JSON);
                setProduct( JPillowObjectsFactory.parseProduct( productWithType ),  parentJson);
                if (getView()!=null)
                    refreshData( getView() );
            }
        }
    }


}
