/*
 * Builds a VariousMediaListFragment through a fixed chain of stage objects, so callers set values
 * in one order: pick an activity type, pick the source (a reference item, or a category permalink
 * and name), set the show event, then either build or go on to set the press event and the cache
 * flag before building. Every stage holds the same fragment instance and writes into it through
 * its setters. Each setter returns the next stage, so each value can be set only once, and both
 * build methods hand back that one fragment.
 */
package pl.elsatec.newradio.utils;

import com.belmelio.www.jpillow.model.Banner;
import com.belmelio.www.jpillow.parser.JPillowObject;

import pl.elsatec.newradio.fragments.VariousMediaListFragment;
import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;
import pl.elsatec.newradio.utils.event.AnalyticEvent;

public class VariousMediaListTool {
    /**
     * These five codes serve two roles: CategoryBuild switches on them to pick the search URL, and
     * they are also passed on to the fragment as its list type, which need not equal the code that
     * was chosen (see createFragment).
     */
    public final static int SIMILAR_PODCASTS = 0;
    public final static int SIMILAR_RADIOS = 1;
    public final static int PODCASTS = 2;
    public final static int CATEGORY_LIST = 3;
    public final static int CATEGORY_ALL = 4;

    /**
     * Any int is accepted here; a value outside 0..4 only fails later, in createFragment, when
     * setCategory is given a JPillowObject.
     */
    public VariousMediaListTool.CategoryBuild setActivityType(int activityType) {

        return new VariousMediaListTool.CategoryBuild(activityType);
    }

    /**
     * Same as setActivityType(SIMILAR_PODCASTS).
     */
    public VariousMediaListTool.CategoryBuild setNewCategory() {
        return new VariousMediaListTool.CategoryBuild(VariousMediaListTool.SIMILAR_PODCASTS);
    }

    public static class CategoryBuild {
        final private int activityType;

        protected CategoryBuild(int activityType) {
            this.activityType=activityType;
        }

        public VariousMediaListTool.EventOnShow setCategory(JPillowObject referenceMediaItem)  {
            return new VariousMediaListTool.EventOnShow(createFragment(referenceMediaItem));
        }

        /**
         * Unlike the other overload, this passes activityType to the fragment unchanged and always
         * uses the category-items URL, so the type does not choose the URL here and no
         * unknown-type exception is thrown.
         */
        public VariousMediaListTool.EventOnShow setCategory(String permalink,String categoryName) {
            String searchUrl = URLS.getItemsInCategory(permalink);
            return new VariousMediaListTool.EventOnShow(VariousMediaListFragment.newInstance(searchUrl,categoryName,activityType));

        }

        private VariousMediaListFragment createFragment(JPillowObject referenceMediaItem) {
            VariousMediaListFragment variousMediaListFragment;
            String searchUrl;
            // Maps the chosen type to a URL and a fragment type: SIMILAR_PODCASTS and
            // SIMILAR_RADIOS both use the similar-items URL but hand on PODCASTS and
            // SIMILAR_RADIOS; PODCASTS uses the radio's podcasts URL; both category types use the
            // category-items URL and hand on SIMILAR_PODCASTS. In every case the item's name
            // becomes the fragment's title argument.
            switch (activityType) {
                case VariousMediaListTool.SIMILAR_PODCASTS:
                    searchUrl = URLS.getSimilarRadiosOrPodcastsTo(referenceMediaItem.getPermalink());
                    variousMediaListFragment = VariousMediaListFragment.newInstance(searchUrl,referenceMediaItem.getName(),PODCASTS);
                    break;
                case VariousMediaListTool.SIMILAR_RADIOS:
                    searchUrl = URLS.getSimilarRadiosOrPodcastsTo(referenceMediaItem.getPermalink());
                    variousMediaListFragment = VariousMediaListFragment.newInstance(searchUrl,referenceMediaItem.getName(),SIMILAR_RADIOS);
                    break;
                case VariousMediaListTool.PODCASTS:
                    searchUrl = URLS.getPodcastsForRadio(referenceMediaItem.getPermalink());
                    variousMediaListFragment = VariousMediaListFragment.newInstance(searchUrl,referenceMediaItem.getName(),PODCASTS);
                    break;
                case VariousMediaListTool.CATEGORY_LIST:
                    // The item must be a Banner here, else the cast throws ClassCastException; the
                    // banner's target permalink is used rather than its own.
                    searchUrl = URLS.getItemsInCategory(((Banner)referenceMediaItem).getTargetPermalink());
                    variousMediaListFragment = VariousMediaListFragment.newInstance(searchUrl,referenceMediaItem.getName(),SIMILAR_PODCASTS);
                    break;
                case VariousMediaListTool.CATEGORY_ALL:
                    searchUrl = URLS.getItemsInCategory(referenceMediaItem.getPermalink());
                    variousMediaListFragment = VariousMediaListFragment.newInstance(searchUrl,referenceMediaItem.getName(),SIMILAR_PODCASTS);
                    break;
                    // For example, activityType 7 reaches here and throws, so no fragment is
                    // created.
                    default:
                        throw new RuntimeException("Not know activity type. ActivityType"+activityType);
            }
            return variousMediaListFragment;
        }
    }

    public static class EventOnShow {
        private final VariousMediaListFragment mVariousMediaListFragment;

        protected EventOnShow(VariousMediaListFragment variousMediaListFragment) {
            mVariousMediaListFragment = variousMediaListFragment;
        }

        /**
         * Required step after setCategory; the next stage allows building without setting the
         * press event.
         */
        public EventOnPressBuild setEventOnShow(String eventOnShow) {
            mVariousMediaListFragment.setEventOnShow(eventOnShow);
            return new EventOnPressBuild(mVariousMediaListFragment);
        }

    }

    public static class EventOnPressBuild {
        private final VariousMediaListFragment mVariousMediaListFragment;

        protected EventOnPressBuild(VariousMediaListFragment variousMediaListFragment) {
            mVariousMediaListFragment = variousMediaListFragment;
        }

        public VariousMediaListTool.CashResponsePressBuild setEventOnPress(AnalyticEvent  eventOnPress) {
            mVariousMediaListFragment.setEventOnPress(eventOnPress);
            return new VariousMediaListTool.CashResponsePressBuild(mVariousMediaListFragment);
        }
        /**
         * Ends the chain early, leaving the press event and cache flag at whatever the fragment
         * already holds.
         */
        public VariousMediaListFragment build(){
            return mVariousMediaListFragment;
        }

    }

    public static class CashResponsePressBuild {
        private final VariousMediaListFragment mVariousMediaListFragment;

        protected CashResponsePressBuild(VariousMediaListFragment variousMediaListFragment) {
            mVariousMediaListFragment = variousMediaListFragment;
        }

        /**
         * Last setter; the only thing EndBuild can do is return the fragment.
         */
        public VariousMediaListTool.EndBuild setIsCacheRequest(boolean cacheRequest) {
            mVariousMediaListFragment.setIsCacheRequest(cacheRequest);
            return new VariousMediaListTool.EndBuild(mVariousMediaListFragment);
        }

    }

    public static class EndBuild {
        private final VariousMediaListFragment variousMediaListFragment;

        protected EndBuild(VariousMediaListFragment variousMediaListFragment) {
            this.variousMediaListFragment = variousMediaListFragment;
        }

        public VariousMediaListFragment build() {
            return variousMediaListFragment;
        }


    }

}
