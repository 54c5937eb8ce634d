/*
 * Shows a tab label whose text resource depends on the tab's ordinal. Variant 0 handles details
 * tabs and any other variant handles browse tabs. Both branches first fold a changed bit for the
 * ordinal into the flags, then let the composer skip or run the body. enabledFeatures is passed
 * straight to TabLabels.show.
 */
package app.details.ui

import browse.BrowseTab
import details.DetailsTab
import kotlin.jvm.internal.Intrinsics
import resources.StringResources
import runtime.Composer
import tabs.TabLabels

/** Composable tab label; [variant] selects the tab type. */
class TabTextLambda(@JvmField val enabledFeatures: Boolean, @JvmField val variant: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            0 -> {
                val tabId = p1 as DetailsTab
                val composer = p2 as Composer
                var flags = p3 as Int
                Intrinsics.checkNotNullParameter(tabId, "tabId")
                // If bits 1 and 2 are both clear, the caller gave no change information, so the
                // ordinal is compared: 4 marks it changed and 2 unchanged.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(tabId.ordinal)) 4 else 2
                }
                // For example, flags 0 with an unchanged ordinal becomes 2, and 2 and 0x13 is 2,
                // not 18, so the second argument is true.
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val ordinal = tabId.ordinal
                    val labelId: Int
                    // Ordinals 0 and 1 each map to their own label string, and any other ordinal
                    // throws.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw NoWhenBranchMatchedException()
                        }
                        labelId = 2131886788
                    } else {
                        labelId = 2131886787
                    }
                    TabLabels.show(StringResources.string(labelId, composer), null, null, enabledFeatures, composer, 0, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val itemId = p1 as BrowseTab
                val composer = p2 as Composer
                var flags = p3 as Int
                Intrinsics.checkNotNullParameter(itemId, "it")
                // The same change check as in the details branch, applied to the browse tab's
                // ordinal.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(itemId.ordinal)) 4 else 2
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val ordinal = itemId.ordinal
                    val label: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw com.google.android.gms.internal.atv_ads_framework.a_2.e(composer, -994182596, false)
                        }
                        // Unlike the details branch, each browse label is read inside its own
                        // replace group. An unexpected ordinal throws before any group opens.
                        composer.startReplaceGroup(-994177507)
                        label = StringResources.string(2131886842, composer)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-994180707)
                        label = StringResources.string(2131886843, composer)
                        composer.endGroup(false)
                    }
                    TabLabels.show(label, null, null, enabledFeatures, composer, 0, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
