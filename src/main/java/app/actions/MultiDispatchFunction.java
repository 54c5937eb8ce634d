/*
 * Adapts three composable calls (a download section, a themed container and an animated banner) to
 * one function of a Composer and an Integer. The first constructor takes kind from its caller and
 * feeds branches 0 and 1; the second constructor fixes kind 2. Every branch turns index | 1 into
 * the changed value through Z.b_2.k and discards the incoming Integer.
 */
package app.actions;

import G.j0_2;

import Lg.Function;
import Lg.Unit;

import Z.Composer;

import Zg.Function0;
import Zg.Function1;
import Zg.Function2;

import app.ui.util3.AppUtils;
import app.downloads.DownloadInfo;
import app.ui.UiHelpers;
import app.ui4.MediaState;

import l0.Modifier;

public final class MultiDispatchFunction implements Function2 {

   public final int kind;
   public final Object target;
   public final Object extra;
   public final boolean enabled;
   /**
    * Typed as Function so that first and second can hold Function0, Function1 or h0.c_2 values,
    * depending on kind.
    */
   public final Function second;
   public final Function first;
   public final int index;

   /**
    * Branch 0 casts target to l0.m, extra to DownloadInfo and both callbacks to Function0. Branch
    * 1 casts extra to G.a_2 and both callbacks to h0.c_2. The arguments must therefore fit the
    * chosen kind, or those casts throw ClassCastException.
    */
   public MultiDispatchFunction(Modifier target, Object extra, boolean enabled, Function second, Function first, int index, int kind) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
      this.enabled = enabled;
      this.second = second;
      this.first = first;
      this.index = index;
   }

   public MultiDispatchFunction(j0_2 target, boolean enabled, MediaState extra, Function1 first, Function0 second, int index) {
      this.kind = 2;
      this.target = target;
      this.enabled = enabled;
      this.extra = extra;
      this.first = first;
      this.second = second;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
      case 0: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int changed = Z.b_2.k(this.index | 1);
         l0.m target = (l0.m)this.target;
         DownloadInfo download = (DownloadInfo)this.extra;
         boolean enabled = this.enabled;
         Function0 second = (Function0)this.second;
         Function0 first = (Function0)this.first;
         // second is passed before first, matching DownloadSection's parameter order.
         PlayerSheets.DownloadSection(target, download, enabled, second, first, composer, changed);
         return Unit.INSTANCE;
      }
      case 1: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int changed = Z.b_2.k(this.index | 1);
         Modifier target = (Modifier)this.target;
         G.a_2 extra = (G.a_2)this.extra;
         boolean enabled = this.enabled;
         h0.c_2 second = (h0.c_2)this.second;
         h0.c_2 first = (h0.c_2)this.first;
         AppUtils.ThemedContainer(target, extra, enabled, second, first, composer, changed);
         return Unit.INSTANCE;
      }
      default: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int changed = Z.b_2.k(this.index | 1);
         j0_2 target = (j0_2)this.target;
         boolean enabled = this.enabled;
         MediaState media = (MediaState)this.extra;
         Function1 first = (Function1)this.first;
         Function0 second = (Function0)this.second;
         UiHelpers.AnimatedBannerVisibility(target, enabled, media, first, second, composer, changed);
         return Unit.INSTANCE;
      }
      }
   }
}
