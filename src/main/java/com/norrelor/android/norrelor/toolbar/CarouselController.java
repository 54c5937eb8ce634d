/*
 * Drives a rotating carousel view. refreshCarousel filters incoming JPillowObjects down to
 * CarouselSupport items that have a logo and pass the premium check, then shows the first one. A
 * Handler advances to the next item every ten seconds, and left or right flings step back or
 * forward, each restarting that timer. A single tap becomes the OnCarouselPressListener callback
 * that matches the item's concrete type. mObjects and mActualIndex are shared by the timer, the
 * gestures and refresh, and index changes run under synchronized(this). onStart and onStop restart
 * and cancel the timer.
 */
package com.norrelor.android.norrelor.toolbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.core.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

import com.belmelio.www.jpillow.model.CarouselSupport;
import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.model.link.External;
import com.belmelio.www.jpillow.model.link.Internal;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.utils.PremiumUtils;
import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.billing.Billing;
import pl.elsatec.newradio.utils.gesture.FilingGesture;
import pl.elsatec.newradio.views.Carousel;

public class CarouselController {

    /**
     * Target value that marks an Internal link as a premium upsell rather than ordinary
     * navigation.
     */
    private static final String TERGET_PREMIUM = "premium";
    private final Carousel mCarousel;
    private final GestureDetectorCompat mDetectGesture;
    private List<? extends CarouselSupport> mObjects;
    private int mActualIndex = 0;
    /**
     * Milliseconds between automatic advances.
     */
    private static final int TIME_TO_REFRESH_CAROUSEL = 10000;
    private CarousalRefreshRunnable mCarouselRefreshRunnable = new CarousalRefreshRunnable();
    private Handler mHandler = new Handler();
    private final OnCarouselPressListener mOnCarouselPressListener;
    /**
     * When the small-screen resource is true, the shorter baseline is shown instead of the full
     * description.
     */
    private final boolean mIsShowingBaseline;

    public CarouselController(Carousel carousel, OnCarouselPressListener onCarouselPressListener) {
        this.mCarousel = carousel;
        mOnCarouselPressListener = onCarouselPressListener;
        // Touch events on the carousel are fed to this detector, which routes flings and taps to
        // ChangeCarouse.
        mDetectGesture = new GestureDetectorCompat(mOnCarouselPressListener.getActivity(), new ChangeCarouse(mOnCarouselPressListener.getActivity()));
        mIsShowingBaseline = carousel.getContext().getResources().getBoolean(R.bool.is_small_screen);
    }

    public void refreshCarousel(List<? extends JPillowObject> pillowObjects) {
        synchronized(this) {
            List<CarouselSupport> supportedObjects = new ArrayList<>();
            for (JPillowObject pillowObject : pillowObjects) {
                if (pillowObject instanceof CarouselSupport) {
                    // Items without a logo URL are dropped, since refreshShownObject sets the logo
                    // for whichever item it shows.
                    if (((CarouselSupport) pillowObject).getLogoUrl() != null && isSupported((CarouselSupport) pillowObject)) {
                        supportedObjects.add((CarouselSupport) pillowObject);
                    }
                }
            }
            mObjects = supportedObjects;
            // Starts again from the first item, because an index left over from a longer earlier
            // list could exceed the new size.
            mActualIndex = 0;
            if (mObjects.size() > 0) {
                refreshShownObject();
                mCarousel.setVisibility(View.VISIBLE);
            } else {
                mCarousel.setVisibility(View.GONE);
            }
        }
        // The timer is rescheduled even when the list is empty; nextElement then does nothing
        // because checkIfCanChange returns true for an empty list.
        setCarouselRefresh();
    }

    private boolean isSupported(CarouselSupport carouselSupport) {
        // Keeps an item unless it is an Internal premium target; such a target is kept only when
        // the user is not premium and billing is supported. Example: a premium Internal link for a
        // premium user is filtered out, while any Category or External passes.
        return !( carouselSupport instanceof Internal ) ||  !isPremiumTarget((Internal) carouselSupport) || ( ! PremiumUtils.isPremium() && Billing.isSupported(mCarousel.getContext()));
    }

    private void refreshShownObject() {
        final CarouselSupport carouselSupport = mObjects.get(mActualIndex);
        mCarousel.setImageUrl(carouselSupport.getLogoUrl());
        mCarousel.setTitleDescription(carouselSupport.getName());
        mCarousel.setDescription(mIsShowingBaseline ?  carouselSupport.getBaseline() : carouselSupport.getDescription());
        // The listener is reinstalled on each change of item, and it only forwards to the shared
        // gesture detector.
        mCarousel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetectGesture.onTouchEvent(event);
            }
        });
    }

    public void nextElement() {
        synchronized(this) {
            // checkIfCanChange is true when there is nothing to rotate (a null list or at most one
            // item), so this branch runs only with two or more items.
            if (!checkIfCanChange()) {
                // Wraps from the last item to the first: with 3 items, index 2 goes to 0.
                if (mActualIndex >= mObjects.size() - 1) {
                    mActualIndex = 0;
                } else {
                    ++mActualIndex;
                }
                refreshShownObject();
            }
        }
    }

    private void previousElement() {
        synchronized(this) {
            if (!checkIfCanChange()) {
                // Wraps from the first item to the last: with 3 items, index 0 goes to 2.
                if (mActualIndex <= 0) {
                    mActualIndex = mObjects.size() - 1;
                } else {
                    --mActualIndex;
                }
                refreshShownObject();
            }
        }
    }

    private boolean checkIfCanChange() {
        return (mObjects == null || mObjects.size() <= 1);
    }

    public void onStop() {
        // Cancels the pending auto-advance so the Handler stops firing while the host is stopped.
        mHandler.removeCallbacks(mCarouselRefreshRunnable);
    }

    public void onStart() {
        // The timer restarts only if an earlier refreshCarousel left items to show.
        if(hasElements()) {
            setCarouselRefresh();
        }
    }

    private void setCarouselRefresh() {
        // Removing first keeps at most one pending callback, so repeated gestures or refreshes
        // never stack several timers.
        mHandler.removeCallbacks(mCarouselRefreshRunnable);
        mHandler.postDelayed(mCarouselRefreshRunnable, TIME_TO_REFRESH_CAROUSEL);
    }

    public boolean hasElements(){
       return mObjects != null && mObjects.size() >0;
    }

    class ChangeCarouse extends FilingGesture {

        public ChangeCarouse(Context context) {
            super(context);
        }

        @Override
        protected void filingRight() {
            // A right fling moves forward, and restarting the timer gives the chosen item a full
            // ten seconds.
            nextElement();
            setCarouselRefresh();
        }

        @Override
        protected void filingLeft() {
            previousElement();
            setCarouselRefresh();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // These are separate ifs, so an item that implements more than one of these types
            // triggers a callback for each.
            if (mObjects.get(mActualIndex) instanceof Category) {
                mOnCarouselPressListener.onCarouselPressed((Category) mObjects.get(mActualIndex));
            }
            if (mObjects.get(mActualIndex) instanceof External) {
                mOnCarouselPressListener.onCarouselPressed((External) mObjects.get(mActualIndex));
            }
            if (mObjects.get(mActualIndex) instanceof Internal) {
                Internal internal = (Internal) mObjects.get(mActualIndex);
                // Premium-target Internal links go to the premium callback instead of normal
                // navigation.
                if(isPremiumTarget(internal)){
                    mOnCarouselPressListener.onCarouselPressedPremium();
                }else {
                    mOnCarouselPressListener.onCarouselPressed(internal);
                }
            }
            return super.onSingleTapUp(e);
        }
    }

    private boolean isPremiumTarget(Internal internal){
        return internal.getTarget().equals(TERGET_PREMIUM);
    }

    class CarousalRefreshRunnable implements Runnable {
        @Override
        public void run() {
            // Advances and reschedules itself, which forms a repeating ten-second loop until
            // onStop removes it.
            nextElement();
            setCarouselRefresh();
        }
    }

    /**
     * getActivity supplies the context for the gesture detector when the controller is built.
     */
    public interface OnCarouselPressListener {
        void onCarouselPressed(Category category);

        void onCarouselPressed(External external);

        void onCarouselPressed(Internal internal);

        void onCarouselPressedPremium();

        Activity getActivity();
    }
}
