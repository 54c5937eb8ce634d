/*
 * Builds an int table sized to the number of DownloadStatus constants, in which slot 0 holds 1 and
 * every other slot stays 0. If the Downloading constant is missing, slot 0 also stays 0.
 */
package app.actions;

import app.status.DownloadStatus;

// Switch map over DownloadStatus ordinals.
public abstract class StateSwitchMap {

   public static final int[] $SwitchMap$app$status$DownloadStatus;

   static {
      int[] map = new int[DownloadStatus.values().length];
      try {
         DownloadStatus downloading = DownloadStatus.Downloading;
         map[0] = 1;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$status$DownloadStatus = map;
   }
}
