/*
 * A four-argument suspend function that combines an SSE state, an AccessTokenResponse and a
 * MediaState with the owner's current AppConfig into one MainState. invoke builds a fresh instance
 * per call, with the continuation as the fourth argument, and runs its body at once. The body
 * contains no suspension point and returns the MainState directly.
 */
package app.miniplayer;

import app.auth.AccessTokenResponse;
import app.browse.UiHelpers;
import config.AppConfig;
import app.config.Limits;
import app.device.Device;
import app.ui4.MediaState;
import app.sse.SseState;
import app.ui.screens.ScreenComponents;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class PlaybackStateFunction extends SuspendLambda implements Function4 {
    public SseState state;
    public AccessTokenResponse item;
    public MediaState bundle;
    public final MainViewModel owner;

    public PlaybackStateFunction(MainViewModel mainViewModel, Continuation continuation) {
        super(4, continuation);
        this.owner = mainViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A new instance per call keeps each combination's three inputs apart instead of
        // overwriting the fields of this instance.
        PlaybackStateFunction function = new PlaybackStateFunction(this.owner, (Continuation) obj4);
        function.state = (SseState) obj;
        function.item = (AccessTokenResponse) obj2;
        function.bundle = (MediaState) obj3;
        return function.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SseState sseState = this.state;
        AccessTokenResponse playerItem = this.item;
        MediaState mediaMetadata = this.bundle;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ScreenComponents.throwIfFailure(obj);
        boolean active = sseState.active;
        MainViewModel mainViewModel = this.owner;
        // Config is read on each combination, so flags, limits, mini-player state and ads config
        // reflect their values at that moment.
        AppConfig prefs = mainViewModel.getAppConfig();
        boolean mastProperty = prefs.largeUiScaling;
        Device device2 = prefs.deviceHolder.device;
        // The device is passed on only when config holds one and a token item is present and
        // unexpired. For example, a set device with an expired token gives null, and so does a
        // missing item.
        if (device2 == null || playerItem == null) {
            device2 = null;
        } else {
            if (playerItem.token.isExpired()) {
                device2 = null;
            }
        }
        Limits limits = prefs.limits;
        // Both this check and the quiet flag come from the same config snapshot read above.
        boolean tvOrAutomotive = UiHelpers.isTvOrAutomotive(prefs);
        boolean quiet = prefs.quiet;
        return new MainState(active, mastProperty, mediaMetadata, device2, prefs.miniPlayerState, limits.value, tvOrAutomotive, quiet, prefs.cornerAdsConfig, 34);
    }
}
