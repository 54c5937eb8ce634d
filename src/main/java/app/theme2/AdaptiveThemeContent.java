/*
 * Builds eleven text styles in the Satoshi family, each sized by the scale AdaptiveTheme computed,
 * and provides them with AdaptiveTheme's color scheme and shapes around the wrapped content. Each
 * size starts from an sp base whose value is multiplied by scale. When expanded is true, the 30,
 * medium 24, bold 24 and 22 sizes instead use scale × base with a floor of 24. Styles named muted
 * use textColor at 0.6 alpha and the rest use full textColor.
 */
package app.theme2;

import app.collections.builder.ComposableLambda;
import app.density.ColorSpace;

import fonts.FontFamilySet;
import fonts.FontWeightLevel;

import functions.Function2;

import graphics.ColorValue;

import lang.Unit;

import material.ThemeColors;
import material.ThemeProvider;

import palette.AppColors;

import runtime.Composer;

import text.TextStyleSpec;

import units.AutoplayIconCache;

public final class AdaptiveThemeContent implements Function2 {
    public final float scale;
    /**
     * Receives AdaptiveTheme's wide flag.
     */
    public final boolean expanded;
    /**
     * Not a color set: this is the caller's content lambda, which ThemeProvider receives as the
     * content to theme.
     */
    public final ComposableLambda palette;

    public AdaptiveThemeContent(float scale, boolean expanded, ComposableLambda composableLambda) {
        this.scale = scale;
        this.expanded = expanded;
        this.palette = composableLambda;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        long titleSize;
        long mediumSize;
        long boldSize;
        long captionSize;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The second argument is false only when the low two bits of the flags are exactly 2; if
        // the composer then skips, no styles are built.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            FontFamilySet fontFamily = AppFonts.satoshiFamily;
            FontWeightLevel mediumWeight = FontWeightLevel.MEDIUM;
            float scale = this.scale;
            boolean expanded = this.expanded;
            if (expanded) {
                // The floor applies only in expanded mode: at scale 0.5 this gives max(15, 24) =
                // 24, and at scale 1.305 it gives 39.15.
                titleSize = AutoplayIconCache.pack(4294967296L, Math.max(30.0f * scale, 24.0f));
            } else {
                long base30 = AutoplayIconCache.sp(30);
                AutoplayIconCache.check(base30);
                // Keeps only the bits of base30 under the mask 1095216660480L and replaces the
                // value with the one read back from base30 times scale, with no floor; if that
                // value is 30 and scale is 0.5, the title is 15.
                titleSize = AutoplayIconCache.pack(base30 & 1095216660480L, ColorSpace.value(base30) * scale);
            }
            long textColor = AppColors.textColor;
            TextStyleSpec mutedStyle30 = new TextStyleSpec(ColorValue.withAlpha(textColor, 0.6f), titleSize, mediumWeight, fontFamily, 0L, 0, 0L, 16777176);
            long base34 = AutoplayIconCache.sp(34);
            AutoplayIconCache.check(base34);
            // The 34 and 42 sizes, and every bold size except 24, are scaled this same way
            // whatever expanded is.
            TextStyleSpec mutedStyle34 = new TextStyleSpec(ColorValue.withAlpha(textColor, 0.6f), AutoplayIconCache.pack(base34 & 1095216660480L, ColorSpace.value(base34) * scale), mediumWeight, fontFamily, 0L, 0, 0L, 16777176);
            long base42 = AutoplayIconCache.sp(42);
            AutoplayIconCache.check(base42);
            TextStyleSpec mutedStyle42 = new TextStyleSpec(ColorValue.withAlpha(textColor, 0.6f), AutoplayIconCache.pack(base42 & 1095216660480L, ColorSpace.value(base42) * scale), mediumWeight, fontFamily, 0L, 0, 0L, 16777176);
            if (expanded) {
                mediumSize = AutoplayIconCache.pack(4294967296L, Math.max(24.0f * scale, 24.0f));
            } else {
                long base24 = AutoplayIconCache.sp(24);
                AutoplayIconCache.check(base24);
                mediumSize = AutoplayIconCache.pack(base24 & 1095216660480L, ColorSpace.value(base24) * scale);
            }
            TextStyleSpec mediumStyle24 = new TextStyleSpec(textColor, mediumSize, mediumWeight, fontFamily, 0L, 0, 0L, 16777176);
            FontWeightLevel boldWeight = FontWeightLevel.BOLD;
            if (expanded) {
                boldSize = AutoplayIconCache.pack(4294967296L, Math.max(24.0f * scale, 24.0f));
            } else {
                long base24 = AutoplayIconCache.sp(24);
                AutoplayIconCache.check(base24);
                boldSize = AutoplayIconCache.pack(base24 & 1095216660480L, ColorSpace.value(base24) * scale);
            }
            TextStyleSpec boldStyle24 = new TextStyleSpec(textColor, boldSize, boldWeight, fontFamily, 0L, 0, 0L, 16777176);
            long base30 = AutoplayIconCache.sp(30);
            AutoplayIconCache.check(base30);
            TextStyleSpec boldStyle30 = new TextStyleSpec(textColor, AutoplayIconCache.pack(base30 & 1095216660480L, ColorSpace.value(base30) * scale), boldWeight, fontFamily, 0L, 0, 0L, 16777176);
            long base32 = AutoplayIconCache.sp(32);
            AutoplayIconCache.check(base32);
            TextStyleSpec boldStyle32 = new TextStyleSpec(textColor, AutoplayIconCache.pack(base32 & 1095216660480L, ColorSpace.value(base32) * scale), boldWeight, fontFamily, 0L, 0, 0L, 16777176);
            long base40 = AutoplayIconCache.sp(40);
            AutoplayIconCache.check(base40);
            TextStyleSpec boldStyle40 = new TextStyleSpec(textColor, AutoplayIconCache.pack(base40 & 1095216660480L, ColorSpace.value(base40) * scale), boldWeight, fontFamily, 0L, 0, 0L, 16777176);
            long base64 = AutoplayIconCache.sp(64);
            AutoplayIconCache.check(base64);
            TextStyleSpec boldStyle64 = new TextStyleSpec(textColor, AutoplayIconCache.pack(base64 & 1095216660480L, ColorSpace.value(base64) * scale), boldWeight, fontFamily, 0L, 0, 0L, 16777176);
            long base52 = AutoplayIconCache.sp(52);
            AutoplayIconCache.check(base52);
            TextStyleSpec boldStyle52 = new TextStyleSpec(textColor, AutoplayIconCache.pack(base52 & 1095216660480L, ColorSpace.value(base52) * scale), boldWeight, fontFamily, 0L, 0, 0L, 16777176);
            if (expanded) {
                // At scale 0.5, 22 × 0.5 = 11 is raised to 24, so in expanded mode the caption
                // matches the medium and bold 24 sizes.
                captionSize = AutoplayIconCache.pack(4294967296L, Math.max(22.0f * scale, 24.0f));
            } else {
                long base22 = AutoplayIconCache.sp(22);
                AutoplayIconCache.check(base22);
                captionSize = AutoplayIconCache.pack(base22 & 1095216660480L, ColorSpace.value(base22) * scale);
            }
            TextStyleSpec mutedStyle22 = new TextStyleSpec(ColorValue.withAlpha(textColor, 0.6f), captionSize, mediumWeight, fontFamily, 0L, 0, 0L, 16777176);
            // ThemeColors takes the styles by position, so reordering these arguments moves a
            // style into a different slot.
            ThemeProvider.provide(AdaptiveTheme.colorScheme, AdaptiveTheme.dimens, new ThemeColors(mutedStyle22, boldStyle64, boldStyle40, boldStyle32, boldStyle52, mutedStyle42, mutedStyle34, mutedStyle30, boldStyle30, boldStyle24, mediumStyle24, 387), this.palette, composer, 54);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
