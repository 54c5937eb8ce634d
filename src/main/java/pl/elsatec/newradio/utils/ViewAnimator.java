package pl.elsatec.newradio.utils;

import android.animation.Animator;
import android.view.View;

/**
 * Change view from VISIBLE to GONE and vice versa with nice animation.
 */
public class ViewAnimator {
    private static ViewAnimator   instance;
    private static final String   TAG = ViewAnimator.class.getCanonicalName();

    /**
     * Fade length in milliseconds, the unit ViewPropertyAnimator.setDuration takes.
     */
    private final  int            SHORT_ANIM_TIME;

    /**
     * Listener for the completion of an animation.
     */
    public interface ViewAnimatorListener {
        void onAnimationComplete();
    }

    private ViewAnimator() {
        SHORT_ANIM_TIME = 300;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ViewAnimator getInstance() {
        if (instance == null) { instance = new ViewAnimator(); }
        return instance;
    }

    /**
     * Call this method to change the view's appearance.
     * @param fadeInView the view that is currently GONE. Will fade in.
     * @param fadeOutView the view that is currently VISIBLE. Will fade out.
     */
    public void switchViews(View fadeInView, View fadeOutView) {

        // Both fades start together and run in parallel. A null view only skips its own fade.
        fadeViewIn(fadeInView);
        fadeViewOut(fadeOutView);

    }


    /**
     * Fades a view in (currently GONE).
     *
     * @param viewToFadeIn the view that should fade in.
     */
    public void fadeViewIn(View viewToFadeIn) {
        if (viewToFadeIn == null) { Logs.w(TAG, "View to fade in is null. Cancelling fade-in."); return; }
        final View view = viewToFadeIn;
        // Start fully transparent so the fade covers the whole 0 to 1 range, even if the view was
        // left partly faded.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().setDuration(SHORT_ANIM_TIME).alpha(1f).setListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) {}
            // The view is made VISIBLE before the animation starts, and again when it ends or is
            // cancelled.
            @Override public void onAnimationEnd(Animator animator) { view.setVisibility(View.VISIBLE); }

            // A cancelled fade still ends with the intended visibility.
            @Override public void onAnimationCancel(Animator animator) { view.setVisibility(View.VISIBLE); }
            @Override public void onAnimationRepeat(Animator animator) {}
        });
    }

    /**
     * Fades a view out (currently VISIBLE).
     * @param viewToFadeOut the view that should fade out.
     */
    public void fadeViewOut(View viewToFadeOut) {
        if (viewToFadeOut == null) { Logs.w(TAG, "View to fade out is null. Cancelling fade-out."); return; }
        final View view = viewToFadeOut;
        // Alpha is not reset, so the fade starts from the view's current alpha. The view is left
        // at alpha 0, which fadeViewIn sets anyway.
        view.animate().setDuration(SHORT_ANIM_TIME).alpha(0f).setListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) {}
            @Override public void onAnimationEnd(Animator animator) { view.setVisibility(View.GONE); }

            @Override public void onAnimationCancel(Animator animator) { view.setVisibility(View.GONE); }
            @Override public void onAnimationRepeat(Animator animator) {}
        });
    }
}
