/*
 * Adapts four screen-level composable calls (the settings sheet, the player screen, the auth
 * content and the playback scaffold) to one function of a Composer and an Integer, so the captured
 * call can be re-run. Each constructor records kind and spreads its seven arguments over shared
 * fields. invoke casts them back by kind and forwards them with the composer and a changed value
 * built from a fixed constant, not from any stored field. The incoming Integer is unboxed and
 * ignored in every branch.
 */
package app.actions;

import G.j0_2;

import Lg.Function;
import Lg.Unit;

import V.M1_2;

import Z.Composer;
import Z.MutableState;

import Zg.Function0;
import Zg.Function1;
import Zg.Function2;

import app.auth.AuthUiState;
import app.downloads.DownloadSettings;
import app.model.ChannelState;
import app.ui.util.PlaybackUiUtils;
import app.player.PlayerUiState;
import app.scaffold.PlaybackScreenState;

import kotlinx.coroutines.flow.Flow;

import app.util.SharedUtils;

public final class FlowDispatchFunction implements Function2 {

   /**
    * 0 is the settings sheet, 1 the player screen, 2 the auth content and 3 the playback scaffold;
    * the default branch serves 3.
    */
   public final int kind;
   public final Object scope;
   public final Object flow;
   /**
    * Holds a Function1 for every kind, so invoke reads it without a cast.
    */
   public final Function1 owner;
   /**
    * first, second and third are typed Object because their runtime types change with kind. For
    * kind 0 they are M1_2, MutableState and DownloadSettings; for the other kinds they are three
    * Function0 values.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Typed as the Function supertype because it holds a Function1 for kinds 0, 1 and 3 but a
    * Function0 for kind 2.
    */
   public final Function handler;

   /**
    * The trailing int is accepted but not stored, here and in the other three constructors.
    */
   public FlowDispatchFunction(ChannelState scope, G.a_2 flow, M1_2 first, MutableState second, DownloadSettings third, Function1 owner, Function1 handler, int unused) {
      this.kind = 0;
      this.scope = scope;
      this.flow = flow;
      this.first = first;
      this.second = second;
      this.third = third;
      this.owner = owner;
      this.handler = handler;
   }

   public FlowDispatchFunction(PlayerUiState scope, Function1 owner, Flow flow, Function0 first, Function1 handler, Function0 second, Function0 third, int unused) {
      this.kind = 1;
      this.scope = scope;
      this.owner = owner;
      this.flow = flow;
      this.first = first;
      this.handler = handler;
      this.second = second;
      this.third = third;
   }

   public FlowDispatchFunction(AuthUiState scope, Flow flow, Function1 owner, Function0 first, Function0 second, Function0 third, Function0 handler, int unused) {
      this.kind = 2;
      this.scope = scope;
      this.flow = flow;
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.third = third;
      this.handler = handler;
   }

   public FlowDispatchFunction(PlaybackScreenState scope, j0_2 flow, Function1 owner, Function0 first, Function0 second, Function1 handler, Function0 third, int unused) {
      this.kind = 3;
      this.scope = scope;
      this.flow = flow;
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.handler = handler;
      this.third = third;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
      case 0: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // Kind 0 is the only branch that passes a constant other than 1 to Z.b_2.k.
         int changed = Z.b_2.k(3073);
         ChannelState channel = (ChannelState)this.scope;
         G.a_2 flow = (G.a_2)this.flow;
         M1_2 first = (M1_2)this.first;
         MutableState second = (MutableState)this.second;
         DownloadSettings settings = (DownloadSettings)this.third;
         Function1 owner = this.owner;
         Function1 handler = (Function1)this.handler;
         PlayerSheets.SettingsSheet(channel, flow, first, second, settings, owner, handler, composer, changed);
         return Unit.INSTANCE;
      }
      case 1: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int changed = Z.b_2.k(1);
         PlayerUiState player = (PlayerUiState)this.scope;
         Function1 owner = this.owner;
         Flow flow = (Flow)this.flow;
         Function0 first = (Function0)this.first;
         Function1 handler = (Function1)this.handler;
         Function0 second = (Function0)this.second;
         Function0 third = (Function0)this.third;
         // showPlayerScreen takes owner before flow and handler between first and second, so the
         // forwarding order differs from the field order.
         SharedUtils.showPlayerScreen(player, owner, flow, first, handler, second, third, composer, changed);
         return Unit.INSTANCE;
      }
      case 2: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int changed = Z.b_2.k(1);
         AuthUiState auth = (AuthUiState)this.scope;
         Flow flow = (Flow)this.flow;
         Function1 owner = this.owner;
         Function0 first = (Function0)this.first;
         Function0 second = (Function0)this.second;
         Function0 third = (Function0)this.third;
         Function0 handler = (Function0)this.handler;
         PlaybackUiUtils.AuthContent(auth, flow, owner, first, second, third, handler, composer, changed);
         return Unit.INSTANCE;
      }
      default: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int changed = Z.b_2.k(1);
         PlaybackScreenState screen = (PlaybackScreenState)this.scope;
         j0_2 flow = (j0_2)this.flow;
         Function1 owner = this.owner;
         Function0 first = (Function0)this.first;
         Function0 second = (Function0)this.second;
         Function1 handler = (Function1)this.handler;
         Function0 third = (Function0)this.third;
         // handler, a Function1 here, goes between second and third in PlaybackScaffoldContent's
         // parameters.
         PlaybackUiUtils.PlaybackScaffoldContent(screen, flow, owner, first, second, handler, third, composer, changed);
         return Unit.INSTANCE;
      }
      }
   }
}
