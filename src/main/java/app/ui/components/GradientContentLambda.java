/*
 * Captures a modifier, a theme, two LifecycleState values, a size and change bits. On invoke it
 * forwards them with the Composer to c_2.k, after OR-ing bit 0 into the change bits and passing
 * them through updateChangedFlags.
 */
package app.ui.components;

import com.bumptech.glide.c_2;

import functions.Function2;
import lang.Unit;
import modifiers.Modifier;
import runtime.ChangedFlags;
import runtime.Composer;
import runtime.LifecycleState;
import theme.Theme;

public final class GradientContentLambda implements Function2 {
    public final Modifier modifier;

    public final Theme theme;

    public final LifecycleState primaryState;

    public final LifecycleState secondaryState;

    public final float size;

    public final int changed;

    public GradientContentLambda(Modifier modifier, Theme theme, LifecycleState lifecycleState, LifecycleState lifecycleState2, float size, int changed) {
        this.modifier = modifier;
        this.theme = theme;
        this.primaryState = lifecycleState;
        this.secondaryState = lifecycleState2;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second argument must be a non-null Number, since it is unboxed and then ignored;
        // only the Composer comes from the call itself.
        Composer composer = (Composer) obj;
        int updateChangedFlags = ChangedFlags.updateChangedFlags(this.changed | 1);
        LifecycleState lifecycleState = this.secondaryState;
        float size = this.size;
        // Argument order matters: primaryState goes before secondaryState, and size comes right
        // after them.
        c_2.k(this.modifier, this.theme, this.primaryState, lifecycleState, size, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
