package app.playback5;

import Zg.d_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.autoplay.AutoplayIconCache;
import app.category.CategoryItem;
import app.ui.state.CategoryState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A Function2 that captures a CategoryItem, its state, the selection and expansion flags, a weight
 * and a handler. Each invoke calls AutoplayIconCache.CategoryTile with these values and the given
 * Composer.
 */
public final class PlaybackActionF implements Function2 {
    public final CategoryItem item;
    public final boolean selected;
    public final CategoryState state;
    public final boolean expanded;
    public final float weight;
    public final d_2 handler;

    /**
     * The changed argument is not stored, so it cannot influence the flags used later.
     */
    public PlaybackActionF(CategoryItem localCategory, boolean selected, CategoryState state, boolean expanded, float weight, d_2 handler, int changed) {
        this.item = localCategory;
        this.selected = selected;
        this.state = state;
        this.expanded = expanded;
        this.weight = weight;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The fixed constant 513 is converted on every call, whatever flags the constructor
        // received.
        int changed = RecomposeScopeImplKt.updateChangedFlags(513);
        CategoryItem localCategory = this.item;
        CategoryState state = this.state;
        float weight = this.weight;
        d_2 handler = this.handler;
        AutoplayIconCache.CategoryTile(localCategory, this.selected, state, this.expanded, weight, handler, composer, changed);
        return Unit.INSTANCE;
    }
}
