/*
 * Adapts four composable calls to one function of a Composer and an Integer, so a caller can hold
 * a single type and re-run whichever call it captured. Each constructor stores its arguments in
 * shared Object fields and sets kind. invoke casts the fields back to the types that constructor
 * took and forwards them with the composer. A field's meaning therefore depends on kind: subject
 * is a PlaybackSpeed, a String, a Function0 or a Modifier.
 */
package app.actions;

import Lg.Unit;

import Z.Composer;

import Zg.Function0;
import Zg.Function1;
import Zg.Function2;

import app.player.ui.PlayerControlsKt;
import app.model.ChapterContent;
import app.ui.util.PlaybackUiUtils;
import app.prompts.PromptButtons;
import app.speed.PlaybackSpeed;

import l0.Modifier;

public final class DispatchFunction implements Function2 {

   /**
    * 0 is the speed selector, 1 labeled text, 2 prompt actions and 3 export-state content; the
    * default branch serves 3.
    */
   public final int kind;
   public final Object subject;
   public final Object owner;
   public final boolean enabled;
   public final Object handler;
   /**
    * For kinds 0, 2 and 3 this is ORed with 1 and fed to Z.b_2.k to form the changed value. Kind 1
    * instead forwards it unchanged as LabeledText's last argument.
    */
   public final int index;

   public DispatchFunction(PlaybackSpeed subject, l0.m owner, boolean enabled, Function1 handler, int index) {
      this.kind = 0;
      this.subject = subject;
      this.owner = owner;
      this.enabled = enabled;
      this.handler = handler;
      this.index = index;
   }

   /**
    * The int parameter before index is not stored.
    */
   public DispatchFunction(String subject, l0.m owner, x0.b_2 handler, boolean enabled, int unused, int index) {
      this.kind = 1;
      this.subject = subject;
      this.owner = owner;
      this.handler = handler;
      this.enabled = enabled;
      this.index = index;
   }

   public DispatchFunction(Modifier subject, boolean enabled, ChapterContent owner, Function1 handler, int index) {
      this.kind = 3;
      this.subject = subject;
      this.enabled = enabled;
      this.owner = owner;
      this.handler = handler;
      this.index = index;
   }

   public DispatchFunction(boolean enabled, Function0 subject, Function0 owner, Function0 handler, int index) {
      this.kind = 2;
      this.enabled = enabled;
      this.subject = subject;
      this.owner = owner;
      this.handler = handler;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
      case 0: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // The incoming Integer is unboxed and then dropped, and the changed value comes from the
         // captured index instead; for example, index 6 becomes 7 before it reaches Z.b_2.k.
         int changed = Z.b_2.k(this.index | 1);
         PlaybackSpeed speed = (PlaybackSpeed)this.subject;
         l0.m owner = (l0.m)this.owner;
         boolean enabled = this.enabled;
         Function1 handler = (Function1)this.handler;
         PlayerSheets.SpeedSelector(speed, owner, enabled, handler, composer, changed);
         return Unit.INSTANCE;
      }
      case 1: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // Here the literal 1 is used, while index travels separately to LabeledText.
         int changed = Z.b_2.k(1);
         String text = (String)this.subject;
         l0.m owner = (l0.m)this.owner;
         x0.b_2 handler = (x0.b_2)this.handler;
         boolean enabled = this.enabled;
         int index = this.index;
         PlaybackUiUtils.LabeledText(text, owner, handler, enabled, composer, changed, index);
         return Unit.INSTANCE;
      }
      case 2: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int changed = Z.b_2.k(this.index | 1);
         Function0 subject = (Function0)this.subject;
         Function0 owner = (Function0)this.owner;
         Function0 handler = (Function0)this.handler;
         boolean enabled = this.enabled;
         PromptButtons.PromptActions(enabled, subject, owner, handler, composer, changed);
         return Unit.INSTANCE;
      }
      default: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int changed = Z.b_2.k(this.index | 1);
         Modifier subject = (Modifier)this.subject;
         boolean enabled = this.enabled;
         ChapterContent content = (ChapterContent)this.owner;
         Function1 handler = (Function1)this.handler;
         PlayerControlsKt.ExportStateContent(subject, enabled, content, handler, composer, changed);
         return Unit.INSTANCE;
      }
      }
   }
}
