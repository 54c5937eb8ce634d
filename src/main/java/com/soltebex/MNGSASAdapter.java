/*
 * Loads Smart AdServer ads for the banner, infeed, interstitial and native formats, using siteId,
 * formatId, pageId and prefetch from the parameter map. Each create method checks the ids, builds
 * the SDK view or native manager and starts a load. The SDK's result callbacks then call the
 * inherited SolteBex callbacks chosen by mAdsType. A loaded interstitial sits in a container that
 * displayInterstitial adds, fullscreen, to the activity's root view, and close or disappear
 * removes it and restores the window flag. Native ads become an MNGNativeObject whose images are
 * fetched on request.
 */
package com.soltebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soltebex.util.MAdvertiseAssetsType;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGPriceType;
import com.soltebex.util.MNGUtils;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASNativeAdElement;
import com.smartadserver.android.library.model.SASNativeAdManager;
import com.smartadserver.android.library.model.SASNativeAdPlacement;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

import java.util.HashMap;

import views.MAdvertiseClosableContainer;
import views.MAdvertiseSasView;

/**
 * Drives Smart AdServer banner, infeed, interstitial and native loads, and reports results through
 * the SolteBexAdapter callbacks chosen by mAdsType.
 */
public class MNGSASAdapter extends SolteBexAdapter implements
        SASAdView.AdResponseHandler, SASNativeAdManager.NativeAdResponseHandler,
        MNGNativeObject.MNGNativeObjectListener, MAdvertiseSasView.MAdvertiseSasListener,
        MAdvertiseClosableContainer.MAdvertiseCloseListener {

    /**
     * -1 means the id was missing or unparsable, and isValidId then rejects every create call.
     */
    private int mSiteId = -1;

    private int mFormatId = -1;

    private String mPageId;

    /**
     * Never changed in this class, so both banner kinds get -1 from setRefreshInterval.
     */
    private int mRefreshRate = -1;

    private SASBannerView mBanner;

    private SASBannerView mInfeedBanner;

    private MAdvertiseSasView mInterstitial;

    /**
     * Root view cached by getAdRootView; interstitial containers are added to it and removed from
     * it.
     */
    private FrameLayout mExpandParentView;

    /**
     * Set when an interstitial finishes loading and cleared when it disappears or is closed;
     * displayInterstitial refuses to show anything while it is false.
     */
    private boolean mIsInterstitialReady;

    private FrameLayout mInterstitialContainer;

    private MAdvertiseClosableContainer mClosableContainer;

    private SASNativeAdManager mSASNativeManager;

    /**
     * Set only when the "prefetch" parameter parses to 1; it makes the create calls use
     * displayAndPrefetchAd instead of loadAd.
     */
    private boolean mIsPrefetch = false;

    /**
     * True when the window had no FLAG_FULLSCREEN before display, so the flag is cleared on close
     * only if displayInterstitial added it.
     */
    private boolean mClearFlag;

    private MNGNativeObject mMNGNativeObject;

    /**
     * Kept after a native load so that registerViewForInteraction and downloadAssetsForType can
     * reach the SDK element.
     */
    private SASNativeAdElement mSASNativeAdElement;

    public MNGSASAdapter(HashMap<String, String> map, Context context, Handler handler,
            int timeout) {
        super(map, context, handler, timeout);

        // A missing or non-numeric id throws NumberFormatException (Integer.parseInt(null) also
        // throws it) and leaves the rest of the block unrun. For example, siteId "12", formatId
        // "abc" and prefetch "1" give mSiteId 12, mFormatId -1 and mIsPrefetch false.
        try {
            mSiteId = Integer.parseInt(mParameters.get("siteId"));
            mFormatId = Integer.parseInt(mParameters.get("formatId"));
            String tmp = mParameters.get("prefetch");
            if (tmp != null) {
                if (Integer.parseInt(tmp) == 1) {
                    mIsPrefetch = true;
                }
            }
        } catch (NumberFormatException e) {
            MNGDebugLog.e(TAG, e.toString());
        }
        // Read outside the try so that it is set even when number parsing fails; a null or empty
        // value fails isValidId.
        mPageId = mParameters.get("pageId");
    }

    @Override
    public boolean createBanner(MNGFrame size, MNGPreference info) {
        boolean isCreated = true;

        if (!isValidId()) {
            isCreated = false;

        } else {
            String keyword = null;
            // Starts as the requested frame height; adLoadingCompleted replaces it with the ad's
            // own height when that is non-zero.
            mPreferredHeight = size.getHeight();

            mBanner = new SASBannerView(mContext);

            if (info != null) {
                keyword = info.getKeyword();

                if (info.getLocation() != null) {
                    mBanner.setLocation(info.getLocation());
                }
            }
            mBanner.setRefreshInterval(mRefreshRate);
            scheduleTimer(mTimeOut);
            // Both variants report back to this adapter as the AdResponseHandler.
            if (mIsPrefetch) {
                mBanner.displayAndPrefetchAd(mSiteId, mPageId, mFormatId, true, keyword, this);

            } else {
                mBanner.loadAd(mSiteId, mPageId, mFormatId, true, keyword, this);
            }

        }
        return isCreated;
    }

    @Override
    public boolean createInterstitial(MNGPreference info, boolean autoDisplay) {
        boolean isCreated = true;

        // Besides valid ids, an interstitial needs an Activity context with a FrameLayout root,
        // because displayInterstitial attaches the container there.
        if (!isValidId() || !isValidRootView()) {
            isCreated = false;

        } else {

            mInterstitial = new MAdvertiseSasView(mContext, this);

            // The container recomputes its margins on every size change, such as a rotation; the
            // top margin stays 0, so only the left, right and bottom insets apply.
            mInterstitialContainer = new FrameLayout(mContext) {

                @Override
                protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                    super.onSizeChanged(width, height, oldWidth, oldHeight);
                    // update margin in case of orientation changes
                    int[] margins = getNeededMargin();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInterstitialContainer.getLayoutParams();
                    params.setMargins(margins[0], 0, margins[2], margins[3]);
                    mInterstitialContainer.setLayoutParams(params);
                    MNGDebugLog.d(TAG, "onSizeChanged");
                }
            };

            // Set default background color as white for the interstitial container (in case of
            // transparent ad image)
            mInterstitialContainer.setBackgroundColor(Color.WHITE);

            // add a closable container (for closable interstitial ad)
            mClosableContainer = new MAdvertiseClosableContainer(mContext, this);
            // The closable container is shown until the ad appears, when onInterstitialDidAppear
            // removes it.
            mInterstitialContainer.addView(mClosableContainer);

            // The interstitial view expands into this container rather than directly into the
            // activity root.
            mInterstitial.setExpandParentContainer(mInterstitialContainer);

            String keyword = null;

            if (info != null) {

                keyword = info.getKeyword();
                if (info.getLocation() != null) {
                    mInterstitial.setLocation(info.getLocation());
                }
            }

            // No scheduleTimer call here; mTimeOut is passed to the view's load call instead.
            if (mIsPrefetch) {
                mInterstitial.displayAndPrefetchAd(mSiteId, mPageId, mFormatId, true, keyword, this,
                        mTimeOut);
            } else {
                mInterstitial
                        .loadAd(mSiteId, mPageId, mFormatId, true, keyword, this, mTimeOut);
            }
        }
        return isCreated;
    }

    @Override
    public boolean createNative(MNGPreference info) {
        boolean isCreated = true;
        if (!isValidId()) {
            isCreated = false;

        } else {
            // Native requests always go to this fixed Smart AdServer endpoint.
            String endpointUrl = "https://mobile.smartadserver.com";
            Location location = null;
            String keywords = null;

            if (info != null) {
                keywords = info.getKeyword();
                location = info.getLocation();
            }

            SASNativeAdPlacement nativePlacement = new SASNativeAdPlacement(endpointUrl, mSiteId,
                    mPageId, mFormatId, keywords);

            mSASNativeManager = new SASNativeAdManager(mContext, nativePlacement);
            if (location != null) {
                mSASNativeManager.setLocation(location);
            }

            // The result arrives through nativeAdLoadingCompleted or nativeAdLoadingFailed, not
            // through the view callbacks.
            scheduleTimer(mTimeOut);
            mSASNativeManager.requestNativeAd(this, 0);
        }
        return isCreated;
    }

    /**
     * Implementation of SASAdView.AdResponseHandler interface that manage SAS view loading
     */
    @Override
    public void adLoadingCompleted(SASAdElement adElement) {

        // Dispatches on the format this adapter was created for; any other type makes the result a
        // no-op.
        switch (mAdsType) {
            case SolteBexTypeBanner:
                // Portrait height wins over landscape height. For example, portrait 0 and
                // landscape 250 give 250, and both 0 keep the frame height set in createBanner.
                if (adElement.getPortraitHeight() != 0) {
                    MNGDebugLog.d(TAG, "getPortraitHeight " + adElement.getPortraitHeight());
                    mPreferredHeight = adElement.getPortraitHeight();
                } else if (adElement.getLandscapeHeight() != 0) {
                    MNGDebugLog.d(TAG, "getLandscapeHeight " + adElement.getLandscapeHeight());
                    mPreferredHeight = adElement.getLandscapeHeight();
                }

                bannerDidLoad(mBanner, mPreferredHeight);

                break;
            case SolteBexTypeInterstitial:
                // The flag is set before the callback, so a displayInterstitial call made from
                // interstitialDidLoad succeeds.
                mIsInterstitialReady = true;
                interstitialDidLoad();
                break;

            case SolteBexTypeInfeed:
                // Infeed results report only the view, with no height.
                infeedDidLoad(mInfeedBanner);
                break;
        }
    }

    @Override
    public void adLoadingFailed(Exception e) {

        // Native failures never come here; they arrive through nativeAdLoadingFailed.
        switch (mAdsType) {
            case SolteBexTypeBanner:
                bannerDidFail(e);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidFail(e);
                break;
            case SolteBexTypeInfeed:
                infeedDidFail(e);
                break;
        }

    }

    @Override
    public void releaseMemory() {

        // The else-if chain destroys only the first non-null resource in each call; for example,
        // with both mBanner and mInterstitial set, only the banner is destroyed.
        if (mBanner != null) {
            mBanner.onDestroy();
            mBanner = null;

        } else if (mInfeedBanner != null) {
            mInfeedBanner.onDestroy();
            mInfeedBanner = null;

        } else if (mInterstitial != null) {
            mInterstitial.onDestroy();
            mInterstitial = null;

        } else if (mSASNativeManager != null) {
            mSASNativeManager.onDestroy();
            mSASNativeManager = null;
            mSASNativeAdElement = null;
            // The native object is destroyed only together with its manager, after the SDK element
            // reference is dropped.
            if (mMNGNativeObject != null) {
                mMNGNativeObject.destroy();
                mMNGNativeObject = null;
            }
        }
        // The parent's cleanup runs whichever branch was taken.
        super.releaseMemory();
    }

    public FrameLayout getAdRootView() {
        // The lookup casts mContext to Activity, so callers need an Activity context, which
        // isValidRootView checks; once a root is found it stays cached.
        if (mExpandParentView == null) {
            View tmp = ((Activity) mContext).getWindow().getDecorView();

            // The decor view is used when it is a FrameLayout, and otherwise the window's content
            // view is tried.
            if (tmp instanceof FrameLayout) {
                mExpandParentView = (FrameLayout) tmp;

            } else if (tmp != null) {
                tmp = tmp.findViewById(android.R.id.content);

                if (tmp instanceof FrameLayout) {
                    mExpandParentView = (FrameLayout) tmp;
                }
            }
        }

        return mExpandParentView;

    }

    private int[] getNeededMargin() {

        FrameLayout viewRoot = getAdRootView();
        int leftMarin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;

        int[] location = new int[2];
        // Insets are computed only when the root starts at the top of the screen; otherwise every
        // margin stays 0. For example, a 1080x1920 root at y 0 with a visible frame of (0, 63,
        // 1080, 1794) gives left 0, top 63, right 0 and bottom 1920-1794=126.
        if (viewRoot != null) {
            viewRoot.getLocationOnScreen(location);
            if (location[1] == 0) {

                Rect visibleFrame = new Rect();
                viewRoot.getWindowVisibleDisplayFrame(visibleFrame);

                topMargin = visibleFrame.top;
                leftMarin = visibleFrame.left;
                bottomMargin = viewRoot.getHeight() - visibleFrame.bottom;
                rightMargin = viewRoot.getWidth() - visibleFrame.right;
            }
        }

        // A negative inset is only logged; the values are returned unchanged.
        if (leftMarin < 0 || topMargin < 0 || rightMargin < 0 || bottomMargin < 0) {
            MNGDebugLog.e(TAG, "you must instantiate once SolteBexFactory by activity");
        }

        MNGDebugLog.d(TAG, " leftMarin : " + leftMarin + " topMargin : " + topMargin
                + " rightMargin : " + rightMargin + " bottomMargin : " + bottomMargin);
        // The order is left, top, right, bottom; callers read indexes 0, 2 and 3 and ignore the
        // top.
        return new int[]{
                leftMarin, topMargin, rightMargin, bottomMargin
        };
    }

    private boolean isValidRootView() {
        boolean isValid = false;
        if (!(mContext instanceof Activity)) {
            MNGDebugLog.e(TAG, "context is not instanceof activity");
        } else if (getAdRootView() == null) {
            MNGDebugLog.e(TAG, "cannot find root view");

        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public boolean displayInterstitial() {
        boolean didDisplay = true;
        // The Activity cast below relies on createInterstitial having passed isValidRootView
        // before the ready flag could be set.
        if (isInterstitialReady()) {

            Activity activity = (Activity) mContext;
            MNGDebugLog.d(TAG, "displaying inter");

            Window window = activity.getWindow();
            // Records whether fullscreen was off before forcing it, so that closing restores only
            // what this method changed.
            mClearFlag = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // allow the ad to expand on full screen
            int[] margins = getNeededMargin();

            // Fresh MATCH_PARENT params fill the root, minus the side and bottom insets.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(margins[0], 0, margins[2], margins[3]);
            getAdRootView().addView(mInterstitialContainer, params);

            mInterstitial.setFocusable(true);
            mInterstitial.setFocusableInTouchMode(true);
            mInterstitial.requestFocus();
        } else {
            didDisplay = false;
        }
        return didDisplay;
    }

    @Override
    public boolean isInterstitialReady() {
        return mIsInterstitialReady;
    }

    private boolean isValidId() {
        boolean isValid = true;
        // Rejects the -1 sentinels and a null or empty page id. For example, siteId 12, formatId
        // 34 and pageId "" is invalid.
        if (mFormatId == -1 || mSiteId == -1 || mPageId == null || mPageId.equals("")) {
            MNGDebugLog.e(TAG, "verify your ids");
            isValid = false;
        }

        return isValid;
    }

    /**
     * Implementation of SASNativeAdManager.NativeAdResponseHandler
     */
    @Override
    public void nativeAdLoadingCompleted(SASNativeAdElement nativeAd) {
        // Clicks are reported through onAdClicked, then the URL is opened with an ACTION_VIEW
        // intent; Android needs FLAG_ACTIVITY_NEW_TASK when the intent is started from a context
        // that is not an Activity.
        nativeAd.setClickHandler(new SASNativeAdElement.ClickHandler() {

            @Override
            public boolean handleClick(String url, SASNativeAdElement adElement) {

                onAdClicked();

                // opens url in the browser app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
                return true;
            }
        });

        // The element is stored before the object is built and reported, so view registration and
        // asset downloads work as soon as the listener hears of the ad.
        mSASNativeAdElement = nativeAd;
        mMNGNativeObject = buildNativeObject(nativeAd, mContext);
        nativeObjectDidLoad(mMNGNativeObject);
    }

    @Override
    public void nativeAdLoadingFailed(Exception e) {
        nativeObjectDidFail(e);

    }

    /**
     * Copies the SDK fields into the generic object, with the subtitle used as social context.
     * Icon and cover URLs are set only when present, the price type is always unknown, and the
     * badge is a bitmap drawn from the default badge view.
     */
    private MNGNativeObject buildNativeObject(SASNativeAdElement nativeAdElement, Context context) {
        MNGNativeObject mngNativeObject = new MNGNativeObject(context, this);
        mngNativeObject.setTitle(nativeAdElement.getTitle());
        mngNativeObject.setSocialContext(nativeAdElement.getSubtitle());
        mngNativeObject.setBody(nativeAdElement.getBody());
        mngNativeObject.setCallToAction(nativeAdElement.getCalltoAction());
        mngNativeObject.setStarRating(nativeAdElement.getRating());

        if (nativeAdElement.getIcon() != null) {
            mngNativeObject.setAdIconUrl(nativeAdElement.getIcon().getUrl());
        }

        mngNativeObject.setPriceType(MNGPriceType.MNGPriceTypeUnknown);

        if (nativeAdElement.getCoverImage() != null) {
            mngNativeObject.setAdCoverImageUrl(nativeAdElement.getCoverImage().getUrl());
        }

        mngNativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));
        mngNativeObject.setUseDefaultBadge(true);
        return mngNativeObject;
    }

    @Override
    public void registerViewForInteraction(View view) {
        // Does nothing until a native ad has loaded or after releaseMemory.
        if (mSASNativeAdElement != null) {
            mSASNativeAdElement.registerView(view);
        }
    }

    @Override
    public void setMediaContainer(ViewGroup container) {
        if (mMNGNativeObject != null) {
            mMNGNativeObject.displayCoverImage(container);
        }
    }

    @Override
    public void downloadAssetsForType(MAdvertiseAssetsType type, ImageView imgView) {
        // Chooses the icon or cover URL by asset type; other types, or a missing image, leave the
        // view untouched. mMNGNativeObject is set in the same callback as the element, so it is
        // non-null here.
        if (mSASNativeAdElement != null) {

            if (type.equals(MAdvertiseAssetsType.MAdvertiseAssetsIcon)
                    && mSASNativeAdElement.getIcon() != null) {

                mMNGNativeObject.displayAssets(imgView, mSASNativeAdElement.getIcon().getUrl());

            } else if (type.equals(MAdvertiseAssetsType.MAdvertiseAssetsCover)
                    && mSASNativeAdElement.getCoverImage() != null) {

                mMNGNativeObject.displayAssets(imgView, mSASNativeAdElement.getCoverImage().getUrl());
            }
        }
    }

    /**
     * Set this Adapter on debugMode
     * 
     * @param isDebugMode Set to true if you want to enabled debugMode
     */

    @Override
    protected void setDebugMode(boolean isDebugMode) {
        super.setDebugMode(isDebugMode);
        // SDK logging is only ever turned on here, never off.
        if (isDebugMode) {
            SASUtil.enableLogging();
        }
    }

    @Override
    public boolean createInfeed(MNGFrame size, MNGPreference info) {
        // Same flow as createBanner, but the view goes into mInfeedBanner and mPreferredHeight is
        // not touched.
        boolean isCreated = true;
        if (!isValidId()) {
            isCreated = false;

        } else {
            String keyword = null;

            mInfeedBanner = new SASBannerView(mContext);

            if (info != null) {
                keyword = info.getKeyword();

                if (info.getLocation() != null) {
                    mInfeedBanner.setLocation(info.getLocation());
                }
            }
            mInfeedBanner.setRefreshInterval(mRefreshRate);
            scheduleTimer(mTimeOut);
            if (mIsPrefetch) {
                mInfeedBanner.displayAndPrefetchAd(mSiteId, mPageId, mFormatId, true, keyword, this);

            } else {
                mInfeedBanner.loadAd(mSiteId, mPageId, mFormatId, true, keyword, this);
            }

        }
        return isCreated;
    }

    @Override
    public void onInterstitialDisappear() {
        MNGDebugLog.d(TAG, "onInterstitialDisappear");
        // Clearing readiness makes displayInterstitial refuse until another interstitial loads.
        mIsInterstitialReady = false;
        if (mClearFlag) {
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // mExpandParentView was cached by isValidRootView in createInterstitial, so it is set
        // whenever an interstitial was created.
        mExpandParentView.removeView(mInterstitialContainer);
        interstitialDisappear();
    }

    @Override
    public void onInterstitialDidAppear() {
        // Once the ad is visible, the closable container is removed, but only while it is still
        // attached.
        if (mClosableContainer.getParent() != null && mInterstitialContainer != null) {
            MNGDebugLog.d(TAG, "onInterstitialDidAppear removing closableContainer");
            mInterstitialContainer.removeView(mClosableContainer);
        }
    }

    private void onCloseClickProcess() {
        // Acts only while the container is attached, so a repeated close or a close after the ad
        // has disappeared does nothing. Otherwise it follows the same steps as
        // onInterstitialDisappear.
        if (mExpandParentView != null && mInterstitialContainer.getParent() != null) {
            MNGDebugLog.d(TAG, "removing interstitialContainer");
            mIsInterstitialReady = false;
            if (mClearFlag) {
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mExpandParentView.removeView(mInterstitialContainer);
            interstitialDisappear();
        }
    }

    @Override
    public void onCloseClick() {
        onCloseClickProcess();
    }

}
