/*
 * Captures every argument of SharedUtils.showLargeTitle at construction, so each invoke with a
 * Composer repeats that call with the same values.
 */
package app.wiring;

import Lg.Unit;

import Z.Composer;

import Zg.Function0;
import Zg.Function2;

import l0.Modifier;
import l0.h_2;

import app.util.SharedUtils;

// Recompose lambda that calls the large title composable again with the captured arguments.
public final class ContextInvoker implements Function2 {

   public final Modifier platform;
   /**
    * state and store share the type y0.f_2 but are kept apart, and they are passed in the second
    * and seventh positions.
    */
   public final y0.f_2 state;
   public final String key;
   public final String tag;
   public final h_2 config;
   public final String name;
   public final y0.f_2 store;
   public final String label;
   public final Function0 callback;
   /**
    * ORed with 1 and passed through Z.b_2.k to form the changed argument; for example, flags 4
    * gives 5.
    */
   public final int flags;
   /**
    * Forwarded unchanged as the final argument, after the changed value.
    */
   public final int count;

   public ContextInvoker(Modifier platform, y0.f_2 state, String key, String tag, h_2 config, String name, y0.f_2 store, String label, Function0 callback, int flags, int count) {
      this.platform = platform;
      this.state = state;
      this.key = key;
      this.tag = tag;
      this.config = config;
      this.name = name;
      this.store = store;
      this.label = label;
      this.callback = callback;
      this.flags = flags;
      this.count = count;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // The incoming Integer is unboxed and dropped, so every invoke uses the same changed value
      // derived from flags.
      int changed = Z.b_2.k(this.flags | 1);
      Modifier platform = this.platform;
      y0.f_2 state = this.state;
      String key = this.key;
      String tag = this.tag;
      h_2 config = this.config;
      String name = this.name;
      y0.f_2 store = this.store;
      String label = this.label;
      Function0 callback = this.callback;
      int count = this.count;
      SharedUtils.showLargeTitle(platform, state, key, tag, config, name, store, label, callback, composer, changed, count);
      return Unit.INSTANCE;
   }
}
