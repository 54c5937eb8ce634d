/*
 * Removes a chapter's offline copy by cancelling its download work by tag and deleting its media
 * and cover files through the context's content resolver. It also exposes every work item tagged
 * for podcast downloads as a flow wrapped in WorkInfoFlowMapper.
 */
package app.download

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.lifecycle.asFlow
import androidx.work.WorkManager
import logging.AppLog
import mapping.WorkInfoFlowMapper

/**
 * Cancels the download work of a chapter, deletes its downloaded files and
 * observes the podcast download work.
 */
class DownloadStorage(
   private val workManagerHolder: WorkManager,private val context: Context
) {

   fun deleteChapterFiles(
      chapterPermalink: String, downloadedMediaUri: String?, coverImageUrl: String?
   ) {

      val contentResolver: ContentResolver = context.contentResolver
      
      contentResolver.let { resolver: ContentResolver ->
         workManagerHolder.cancelAllWorkByTag(chapterPermalink)
         // Each delete sits in its own try, so a failed media delete is only logged and the cover
         // image work is still cancelled and its file still deleted.
         try {
            resolver.delete(Uri.parse(downloadedMediaUri), null, null)
         }catch (ex:Exception){
            AppLog.error(ex,"Cannot delete media file")
         }
         workManagerHolder.cancelAllWorkByTag("download_image_$chapterPermalink")
         try {
            resolver.delete(Uri.parse(coverImageUrl), null, null)
         }catch (ex:Exception){
            AppLog.error(ex,"Deleting podcast audio files error")
         }
         
      }
   }

   fun observeDownloadWork(): WorkInfoFlowMapper {
      // The LiveData of work infos for the podcast download tag is turned into a Flow before being
      // wrapped.
      val workInfos = workManagerHolder.getWorkInfosByTagLiveData("KEY_PODCAST_DOWNLOADER_TAG").asFlow()
      return WorkInfoFlowMapper(workInfos, 19)
   }
}
