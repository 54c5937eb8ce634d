/*
 * Runs one of two no-argument sheet callbacks: confirming a channel choice, or submitting two
 * numbers typed as text. Kind 0 may close the sheet and then reports ChannelSelected with the
 * channel's id. Kind 1 parses both text states and either raises an error flag or delivers a
 * Dimensions. The fields onDone and height change type with kind.
 */
package app.actions;

import Lg.Unit;

import V.M1_2;

import Z.MutableState;

import Zg.Function0;
import Zg.Function1;

import app.dimensions.Dimensions;
import app.events.ChannelSelected;
import app.model.ChannelState;
import player.AndroidContexts;

import kotlinx.coroutines.CoroutineScope;

public final class SizeCheckAction implements Function0 {

   public final int kind;
   public final MutableState width;
   public final Object source;
   public final Function1 callback;
   public final Object onDone;
   /**
    * For kind 0, onDone is an M1_2 and height is a CoroutineScope, and both are passed to
    * hideSheet. For kind 1, they are a Function0 and a Boolean MutableState.
    */
   public final Object height;

   public SizeCheckAction(ChannelState source, M1_2 onDone, CoroutineScope height, MutableState width, Function1 callback) {
      this.kind = 0;
      this.source = source;
      this.onDone = onDone;
      this.height = height;
      this.width = width;
      this.callback = callback;
   }

   public SizeCheckAction(MutableState width, MutableState source, Function1 callback, Function0 onDone, MutableState height) {
      this.kind = 1;
      this.width = width;
      this.source = source;
      this.callback = callback;
      this.onDone = onDone;
      this.height = height;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         ChannelState channel = (ChannelState)this.source;
         if(!channel.keepSheetOpen) {
            AndroidContexts.hideSheet((M1_2)this.onDone, (CoroutineScope)this.height, this.width);
         }

         ChannelSelected selected = new ChannelSelected(channel.id);
         this.callback.invoke(selected);
         return Unit.INSTANCE;
      default:
         Integer parsedFirst = ih.s_2.X((String)this.width.getValue());
         int first;
         if(parsedFirst != null) {
            first = parsedFirst.intValue();
         } else {
            // A null from ih.s_2.X becomes 0. Only one value has to reach 1, so inputs parsing to
            // 0 and 720 still submit Dimensions(0, 720).
            first = 0;
         }

         Integer parsedSecond = ih.s_2.X((String)((MutableState)this.source).getValue());
         int second = 0;
         if(parsedSecond != null) {
            second = parsedSecond.intValue();
         }

         // Both values below one: flag the input as invalid instead of submitting it.
         if(first < 1 && second < 1) {
            Boolean invalid = Boolean.TRUE;
            ((MutableState)this.height).setValue(invalid);
         } else {
            // callback receives the dimensions before onDone runs. On the invalid path neither of
            // them runs, and the flag is not cleared here.
            Dimensions dimensions = new Dimensions(first, second);
            this.callback.invoke(dimensions);
            ((Function0)this.onDone).invoke();
         }

         return Unit.INSTANCE;
      }
   }
}
