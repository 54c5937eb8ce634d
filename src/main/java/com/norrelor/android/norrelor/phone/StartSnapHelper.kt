/*
 * Replaces LinearSnapHelper's centre snapping with start snapping. findSnapView picks the attached
 * child whose start is nearest the padded start, and calculateDistanceToFinalSnap scrolls it by
 * that offset.
 */
package com.norrelor.android.norrelor.phone

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps a horizontal row so that an item starts at the row's start. */
class StartSnapHelper : LinearSnapHelper() {
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // For example, a child starting at 40 with padding 16 scrolls 24 px; the vertical distance
        // is always 0.
        return intArrayOf(helper.getDecoratedStart(targetView) - helper.startAfterPadding, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // With no attached children this gives null, so no snap happens.
        return (0 until layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }
            .minByOrNull { Math.abs(helper.getDecoratedStart(it) - helper.startAfterPadding) }
    }
}
