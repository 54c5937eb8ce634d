/*
 * Defers a PodcastUiHelpers.PlayerCard call: the constructor captures its modifier, theme, size,
 * content lambda and change bits, and invoke supplies the Composer and the updated bits.
 */
package app.ui.components;

import functions.Function2;
import app.collections.builder.ComposableLambda;
import lang.Unit;
import modifiers.Modifier;
import runtime.ChangedFlags;
import runtime.Composer;
import theme.Theme;
import app.ui.util2.PodcastUiHelpers;

public final class ScreenContentLambda implements Function2 {
    public final Modifier modifier;

    public final Theme theme;

    public final float size;

    public final ComposableLambda content;

    public final int changed;

    public ScreenContentLambda(Modifier modifier, Theme theme, float size, ComposableLambda composableLambda, int changed) {
        this.modifier = modifier;
        this.theme = theme;
        this.size = size;
        this.content = composableLambda;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is neither cast nor read here, so any value, null included, is
        // accepted, and bit 0 of changed is set before updateChangedFlags.
        PodcastUiHelpers.PlayerCard(this.modifier, this.theme, this.size, this.content, composer, ChangedFlags.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
