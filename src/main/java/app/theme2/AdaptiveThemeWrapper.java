/*
 * Restart block that AdaptiveTheme stores in its recompose scope; invoking it calls
 * applyAdaptiveTheme again with the captured screen metrics, compact and wide flags, and content
 * lambda.
 */
package app.theme2;

import app.collections.builder.ComposableLambda;

import functions.Function2;

import lang.Unit;

import runtime.ComposeRuntime;
import runtime.Composer;

import screen.ScreenMetrics;

public final class AdaptiveThemeWrapper implements Function2 {
    public final ScreenMetrics scheme;
    public final boolean compact;
    public final boolean wide;
    public final ComposableLambda palette;

    /**
     * The flags argument is not kept by the constructor.
     */
    public AdaptiveThemeWrapper(ScreenMetrics screenMetrics, boolean compact, boolean wide, ComposableLambda composableLambda, int flags) {
        this.scheme = screenMetrics;
        this.compact = compact;
        this.wide = wide;
        this.palette = composableLambda;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming integer is unboxed and ignored; each rerun passes
        // ComposeRuntime.updateChangedFlags(3073) as the flags instead.
        int changedFlags = ComposeRuntime.updateChangedFlags(3073);
        AdaptiveTheme.applyAdaptiveTheme(this.scheme, this.compact, this.wide, this.palette, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
