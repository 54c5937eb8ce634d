/*
 * Derives a text scale from the device's screen size and density, logs the measurements, and
 * renders the caller's content inside two provided locals and the themed typography.
 * applyAdaptiveTheme computes spaceFactor and scale, provides densityLocal with the ScreenMetrics
 * and sizeLocal with a DimensValues, then hands scale and wide to AdaptiveThemeContent. The color
 * scheme and shapes are built once at class load and shared by every call.
 */
package app.theme2;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.callbacks.LogFormatter;
import app.collections.builder.ComposableLambda;
import app.collections.builder.ComposableLambdaFactory;
import app.compose.ComposeUtils;
import app.density.Density;
import app.density.DpFormat;
import app.density.PackedSize;

import defaults.DefaultValueFactory;

import java.util.Set;

import logcore.Logger2;

import logging.AppLog;

import material.ShapeSet;
import material.ThemeKey;
import material.ThemeState;

import palette.AppColors;

import platform.LocalDensities;

import runtime.ComposeRuntime;
import runtime.Composer;
import runtime.CompositionKey;
import runtime.ProvidedLocal;
import runtime.RecomposeScope;

import screen.ScreenMetrics;
import screen.SizeClasses;

import shapes.CornerShapes;

import windowsize.SizeClassifier;

public abstract class AdaptiveTheme {
    /**
     * Despite its name, this key is provided with the ScreenMetrics argument; sizeLocal receives
     * the DimensValues that carries the scale.
     */
    public static final CompositionKey densityLocal;
    public static final CompositionKey sizeLocal;
    public static final ThemeState colorScheme;
    public static final ShapeSet dimens;

    static {
        DefaultValueFactory densityDefault = new DefaultValueFactory(8);
        densityLocal = new CompositionKey(densityDefault);
        DefaultValueFactory sizeDefault = new DefaultValueFactory(9);
        sizeLocal = new CompositionKey(sizeDefault);
        colorScheme = ThemeKey.colorScheme(AppColors.firstSchemeColor, AppColors.secondSchemeColor, AppColors.thirdSchemeColor, AppColors.textColor, AppColors.fifthSchemeColor, AppColors.sixthSchemeColor, AppColors.seventhSchemeColor, AppColors.eighthSchemeColor, AppColors.ninthSchemeColor, AppColors.tenthSchemeColor, -26476);
        dimens = new ShapeSet(CornerShapes.of(8.0f), CornerShapes.of(8.0f), CornerShapes.of(16), 3);
    }

    public static final void applyAdaptiveTheme(ScreenMetrics screenMetrics, boolean compact, boolean wide, ComposableLambda composableLambda, Composer composer, int flags) {
        int useBaseScale;
        composer.startRestartGroup(1789056361);
        // Each parameter contributes one of two bits: screenMetrics 4 if changed else 2, compact
        // 32 or 16, wide 256 or 128, all ORed with the caller's flags.
        int dirty = (composer.changed(screenMetrics) ? 4 : 2) | flags | (composer.changedFlag(compact) ? 32 : 16) | (composer.changedFlag(wide) ? 256 : 128);
        // dirty & 1171 equals 1170 only when bit 1 is clear, bit 1024 is set from flags, and all
        // three parameters report unchanged (2, 16, 128). Any change, such as screenMetrics giving
        // 4 instead of 2, makes the second argument true.
        if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            composer.startDefaults();
            if ((flags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.a);
            long screenSize = ComposeUtils.packFloats(configuration.screenWidthDp, configuration.screenHeightDp);
            float density = ((Density) composer.consume(LocalDensities.density)).getDensity();
            Logger2 logger2 = AppLog.logger;
            logger2.tag("Theme");
            logger2.log(LogFormatter.concat("Device size: ", DpFormat.format(PackedSize.width(screenSize)), " x ", DpFormat.format(PackedSize.height(screenSize))));
            logger2.tag("Theme");
            logger2.log("Device screen density: " + density);
            // Long side in pixels: 411 x 891 dp at density 2.625 gives 891 × 2.625 = 2338.875, so
            // spaceFactor is 1; 360 x 640 dp at density 2 gives 1280, so spaceFactor is 1920 /
            // 1280 = 1.5.
            float availableSpace = Math.max(PackedSize.width(screenSize), PackedSize.height(screenSize)) * density;
            // Screens smaller than 1920 pixels on their long side get a factor above 1
            float spaceFactor = Math.max(1.0f, 1920.0f / availableSpace);
            logger2.tag("Theme");
            logger2.log("Actual available space: " + availableSpace + ", space factor: " + spaceFactor);
            // Only the compact path classifies the current configuration. It keeps the base factor
            // 1.0 when the size class is 0 and otherwise selects 1.305; the non-compact path
            // always keeps 1.0.
            if (compact) {
                composer.startReplaceGroup(2110356830);
                Configuration configuration2 = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.a);
                ScreenMetrics metrics = SizeClassifier.classify(ComposeUtils.packFloats(configuration2.screenWidthDp, configuration2.screenHeightDp));
                Set sizeClasses = SizeClasses.values;
                boolean isBaseClass = metrics.sizeClass == 0;
                composer.endGroup(false);
                useBaseScale = isBaseClass ? 1 : 0;
            } else {
                composer.startReplaceGroup(996512198);
                composer.endGroup(false);
                useBaseScale = 1;
            }
            float f = useBaseScale != 0 ? 1.0f : 1.305f;
            ProvidedLocal[] providedLocals = new ProvidedLocal[2];
            // Divides by density × spaceFactor clamped to 1..2, so scale stays between f/2 and f.
            // For example, density 2 and spaceFactor 1.5 give 3, clamped to 2, so scale is 0.5, or
            // 0.6525 with f = 1.305. Density 1 with a 1280 px long side gives 1.5 and a scale of
            // about 0.667.
            float scale = f / Math.max(1.0f, Math.min(density * spaceFactor, 2.0f));
            logger2.tag("Theme");
            logger2.log("Calculated scaling factor: " + scale);
            providedLocals[0] = densityLocal.provides(screenMetrics);
            providedLocals[1] = sizeLocal.provides(new DimensValues(screenMetrics, scale, compact));
            ComposeRuntime.provideLocals(providedLocals, ComposableLambdaFactory.create(-865994583, new AdaptiveThemeContent(scale, wide, composableLambda), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope gets a wrapper holding the same arguments, so the runtime can rerun
        // this function on its own.
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.block = new AdaptiveThemeWrapper(screenMetrics, compact, wide, composableLambda, flags);
        }
    }
}
