/*
 * Holds the chapter downloads in progress, each as a DownloadingChapterStateController that wraps
 * a DownloadChapterUnit. It answers lookups by chapter permalink, DownloadManager id or list
 * index. Each list access is synchronized on the list itself. Lookups scan the list in order and
 * return the first match. Entries are added through addNowDownload and removed by download id.
 */
package pl.elsatec.newradio.utils.chapterdownload;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;

public class DownloadChapterContainer {
    /**
     * Each entry's state controller is handed mDownloadChapterController when it is created.
     */
    final private List<DownloadingChapterStateController>mDownloadChapterUnitList;
    final private DownloadChapterController mDownloadChapterController;

    public DownloadChapterContainer(DownloadChapterController downloadChapterController) {
        mDownloadChapterUnitList = new ArrayList<DownloadingChapterStateController>();
        mDownloadChapterController = downloadChapterController;
    }

    /**
     * A unit is always built, but it is stored only if no entry has the same permalink. For a
     * duplicate, the caller gets a fresh unit that is not in the list, and the stored entry keeps
     * its own state. contain() locks the same list again inside this block, which Java allows
     * because monitors are reentrant.
     */
    public DownloadChapterUnit addNowDownload(JPillowObject parentObject, Chapter chapter){
        synchronized (mDownloadChapterUnitList) {
            DownloadChapterUnit downloadChapterUnit = createDownloadUnit(parentObject, chapter);
            if (!contain(chapter)) {
                createNewDownloadController(downloadChapterUnit);
            }
            return downloadChapterUnit;
        }
    }

    private DownloadChapterUnit createDownloadUnit(JPillowObject parentObject, Chapter chapter) {
        DownloadChapterUnit downloadChapterUnit=new DownloadChapterUnit();
        downloadChapterUnit.setChapter(chapter);
        downloadChapterUnit.setParentObject(parentObject);
        return downloadChapterUnit;
    }

    private void createNewDownloadController(DownloadChapterUnit downloadChapterUnit) {
        DownloadingChapterStateController downloadingChapterStateController=new DownloadingChapterStateController(downloadChapterUnit);
        downloadingChapterStateController.setDownloadChapterController(mDownloadChapterController);
        mDownloadChapterUnitList.add(downloadingChapterStateController);
    }

    /**
     * Matching uses equals on the permalink, so two distinct Chapter objects with equal permalinks
     * count as one.
     */
    public boolean contain(Chapter chapter){
        return getDownloadChapterUnitByChapterPermalink(chapter.getPermalink())!=null;
    }

    public DownloadChapterUnit getDownloadChapterUnitByChapterPermalink(String permalink){
        synchronized (mDownloadChapterUnitList) {
            for (DownloadingChapterStateController downloadingChapterStateController: mDownloadChapterUnitList) {
                if (downloadingChapterStateController.getDownloadChapterUnit().getChapter().getPermalink().equals(permalink))  {
                    return downloadingChapterStateController.getDownloadChapterUnit();
                }
            }
            return null;
        }
    }

    public DownloadChapterUnit getDownloadChapterUnitByIdDownload(long idDownload){
        synchronized (mDownloadChapterUnitList) {
            for (DownloadingChapterStateController downloadingChapterStateController: mDownloadChapterUnitList) {
                if (downloadingChapterStateController.getDownloadChapterUnit().getIdDownload() == idDownload)  {
                    return downloadingChapterStateController.getDownloadChapterUnit();
                }
            }
            return null;
        }
    }

    /**
     * The index is found first and removed after the loop, because removing inside a for-each over
     * an ArrayList throws ConcurrentModificationException. Only the first entry with that id is
     * removed, and an unknown id changes nothing.
     */
    public void removeChapterByIdDownload(long idDownload){
        synchronized (mDownloadChapterUnitList) {
            int i=0;
            int foundIndex=-1;
            for (DownloadingChapterStateController downloadingChapterStateController: mDownloadChapterUnitList) {
                if (downloadingChapterStateController.getDownloadChapterUnit().getIdDownload() == idDownload)  {
                    foundIndex = i;
                    break;
                }
                i++;
            }
            if (foundIndex != -1){
                mDownloadChapterUnitList.remove(foundIndex);
            }
        }
    }

    /**
     * The controller walks the list by index, pairing this count with
     * getDownloadingChapterStateControllerIndex.
     */
    public int countDownloadingChapter(){
        synchronized (mDownloadChapterUnitList) {
            return mDownloadChapterUnitList.size();
        }
    }

    /**
     * An index out of range throws IndexOutOfBoundsException from ArrayList.get.
     */
    public DownloadChapterUnit getDownloadChapterUnitByIndex(int index){
        return getDownloadingChapterStateControllerIndex(index).getDownloadChapterUnit();
    }

    public DownloadingChapterStateController getDownloadingChapterStateControllerIndex(int index){
        synchronized (mDownloadChapterUnitList) {
            return mDownloadChapterUnitList.get(index);
        }
    }

    /**
     * Completion broadcasts carry only the DownloadManager id, so this is their way back to a
     * state controller. It returns null when no entry holds that id.
     */
    public DownloadingChapterStateController getDownloadStateController(long idDownload){
        synchronized (mDownloadChapterUnitList) {
            for (DownloadingChapterStateController downloadingChapterStateController: mDownloadChapterUnitList) {
                if (downloadingChapterStateController.getDownloadChapterUnit().getIdDownload() == idDownload)  {
                    return downloadingChapterStateController;
                }
            }
            return null;
        }
    }
}
