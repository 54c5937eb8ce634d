/*
 * Decides, when invoked, whether to run a stored action, based either on a download's state or on
 * an operation's outcome. The constructor used fixes kind, and invoke casts source and fallback
 * back by kind: a DownloadInfo source goes with a Function0 fallback, and an OperationResult
 * source goes with a Function1 fallback.
 */
package app.actions;

import Lg.Function;
import Lg.NoWhenBranchMatchedException;
import Lg.Unit;

import Zg.Function0;
import Zg.Function1;

import app.downloads.DownloadInfo;
import app.results.OperationResult;
import app.status.DownloadStatus;

// Kind 0 runs the action once the download is completed (or the fallback when disabled);
// kind 1 reports a failure message and then runs the action.
public final class ConditionalAction implements Function0 {

   public final int kind;
   public final Object source;
   public final Function0 action;
   /**
    * Typed as Function so it can hold either the Function0 or the Function1 fallback.
    */
   public final Function fallback;
   public final boolean enabled;

   public ConditionalAction(OperationResult source, Function0 action, Function1 fallback, boolean enabled) {
      this.kind = 1;
      this.source = source;
      this.action = action;
      this.fallback = fallback;
      this.enabled = enabled;
   }

   public ConditionalAction(boolean enabled, DownloadInfo source, Function0 action, Function0 fallback) {
      this.kind = 0;
      this.enabled = enabled;
      this.source = source;
      this.action = action;
      this.fallback = fallback;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         boolean isEnabled = this.enabled;
         boolean shouldRun;
         if(isEnabled) {
            DownloadInfo download = (DownloadInfo)this.source;
            // A null download counts as ready. A non-null one must be Completed, so a download
            // that is still Downloading runs neither the action nor the fallback.
            if(download != null) {
               DownloadStatus completed = DownloadStatus.Completed;
               shouldRun = false;
               if(download.status == completed) {
                  shouldRun = true;
               }
            } else {
               shouldRun = true;
            }

            if(shouldRun) {
               this.action.invoke();
            }
         } else {
            if(isEnabled) {
               throw new NoWhenBranchMatchedException();
            }

            ((Function0)this.fallback).invoke();
         }

         return Unit.INSTANCE;
      default:
         OperationResult result = (OperationResult)this.source;
         // Ordinal 0 runs the action at once and ordinal 1 is the failure path; any other ordinal
         // throws NoWhenBranchMatchedException.
         int outcome = result.outcome.ordinal();
         Function0 action = this.action;
         if(outcome != 0) {
            if(outcome != 1) {
               throw new NoWhenBranchMatchedException();
            }

            String message = result.message;
            // The message reaches fallback only when it is non-null and ih.l_2.k0 returns false
            // for it.
            if(message != null && !ih.l_2.k0(message)) {
               ((Function1)this.fallback).invoke(message);
            }

            // After a failure the action runs only if enabled is true.
            if(this.enabled) {
               action.invoke();
            }
         } else {
            action.invoke();
         }

         return Unit.INSTANCE;
      }
   }
}
