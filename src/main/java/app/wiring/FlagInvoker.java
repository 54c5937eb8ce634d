/*
 * Captures the arguments of ScreenComponents.showNoConnectionPlaceholder, so each invoke with a
 * Composer repeats that call. enabled, platform, config and callback are passed through in their
 * declaration order.
 */
package app.wiring;

import Lg.Unit;

import Z.Composer;

import Zg.Function0;
import Zg.Function2;

import app.ui.screens.ScreenComponents;

import l0.Modifier;
import l0.h_2;

// Recompose lambda that calls the no-connection placeholder again with the captured arguments.
public final class FlagInvoker implements Function2 {

   public final boolean enabled;
   public final Modifier platform;
   public final h_2 config;
   public final Function0 callback;
   /**
    * ORed with 1 before Z.b_2.k, so flags 0 gives 1. The incoming Integer is ignored, which leaves
    * this field alone to decide the changed argument.
    */
   public final int flags;
   /**
    * Passed unchanged as the final argument, after the changed value.
    */
   public final int count;

   public FlagInvoker(boolean enabled, Modifier platform, h_2 config, Function0 callback, int flags, int count) {
      this.enabled = enabled;
      this.platform = platform;
      this.config = config;
      this.callback = callback;
      this.flags = flags;
      this.count = count;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      int changed = Z.b_2.k(this.flags | 1);
      boolean enabled = this.enabled;
      Modifier platform = this.platform;
      h_2 config = this.config;
      Function0 callback = this.callback;
      int count = this.count;
      ScreenComponents.showNoConnectionPlaceholder(enabled, platform, config, callback, composer, changed, count);
      return Unit.INSTANCE;
   }
}
