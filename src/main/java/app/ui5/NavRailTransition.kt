/*
 * Chooses the slide animation for a navigation change from the back stack and the window's
 * navigation type. Every branch builds a spec from `z.e_2.r(200f, …)` and pairs it with an offset.
 * `NavRailSlideOffset` is used when the nav-rail case applies; otherwise `j0.c_2` over
 * `SlideOffsetLambdas(18)` is used, with 4 when mode is nonzero and 3 when it is zero. Only the
 * nonzero-mode rail result adds a second spec built from 50f.
 */
package app.ui5

import K3.C_2
import K3.z_2
import app.screens.ScreenMetrics
import app.util.SharedUtils
import app.density.j_2
import app.density.m
import y.G_2
import y.H_2
import y.U_2
import y.W_2
import y.n_2

class NavRailTransition(
  private val navState: C_2,
  private val metrics: ScreenMetrics,
  private val tabIndex: Int,
  private val modifier: m?,
  private val mode: Int
) : (n_2) -> Any {
  override fun invoke(scope: n_2): Any {
    if (mode != 0) {
      // Exit transition: slide towards the rail when the current route is a section shown on a nav rail
      val topEntry = navState.h()
      val route = topEntry?.b?.o
      // A null route counts like a known section. So with no top entry, the rail slide depends
      // only on the nav type being `NavRail`.
      if ((route == null || isKnownSectionId(route)) && SharedUtils.navType(metrics, tabIndex) == NavType.NavRail) {
        // `(1L and 0xffffffffL) or (1L shl 32)` equals 4294967297, which has 1 in both the high
        // and low 32 bits.
        val duration = z.e_2.r(200.0f, j_2((1L and 0xffffffffL) or (1L shl 32)), 1)
        return H_2(W_2(null, U_2(NavRailSlideOffset(0, modifier), duration), null, null, null, 61))
          .a(y.C_2.d(z.e_2.r(50.0f, null, 5), 2))
      }
      val duration = z.e_2.r(200.0f, j_2((1L and 0xffffffffL) or (1L shl 32)), 1)
      val offset = SlideOffsetLambdas(18)
      return H_2(W_2(null, U_2(j0.c_2(4, offset), duration), null, null, null, 61))
    } else {
      // Enter transition: find the previous back stack entry that is not a navigation graph
      val it = navState.g.reversed().iterator()
      // Skips the last element of `g`, so the search starts from the entry just before it.
      if (it.hasNext()) {
        it.next()
      }
      // Entries whose `b` is a `z_2` are passed over. If none remain, `previous` is null, which
      // counts as a known section below.
      val previous = it.asSequence().firstOrNull { element -> element.b !is z_2 }

      var navRail = false
      val previousRoute = previous?.b?.o
      if (previousRoute == null || isKnownSectionId(previousRoute)) {
        // Unlike the nonzero-mode path, this one also needs the `navigateFromCorner` flag on the
        // top entry. A null entry or a null value gives false.
        val fromCorner = navState.h()?.a()?.getBoolean("navigateFromCorner") ?: false
        if (fromCorner && SharedUtils.navType(metrics, tabIndex) == NavType.NavRail) {
          navRail = true
        }
      }

      if (navRail) {
        val duration = z.e_2.r(200.0f, j_2((1L and 0xffffffffL) or (1L shl 32)), 1)
        val offset = NavRailSlideOffset(1, modifier)
        return G_2(W_2(null, U_2(offset, duration), null, null, null, 61))
      }
      val duration = z.e_2.r(200.0f, j_2((1L and 0xffffffffL) or (1L shl 32)), 1)
      val offset = SlideOffsetLambdas(18)
      return G_2(W_2(null, U_2(j0.c_2(3, offset), duration), null, null, null, 61))
    }
  }
}
