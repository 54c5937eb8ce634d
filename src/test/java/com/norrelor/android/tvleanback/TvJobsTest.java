/*
 * Runs the TV program on a Robolectric television against the local server. The tests cover the
 * launch through both splash screens to the browse rows, radios played through the TV player
 * service, the home-screen channel and program jobs, the grids, the search, the info screen, the
 * recommendation cards, the contact form and the system search provider. Most tests start through
 * startOnATelevision, which builds the TV splash and then the MainActivity it started. They then
 * wait with browseRows until the browse adapter holds the expected row count: 6 on a fresh start,
 * 7 once a favourite exists. Played radios go to a TVVLCService built in the test and returned by
 * bindService. TvProvider keeps channels and programs in lists, and runJob plays the
 * JobScheduler's part for the channel jobs.
 */
package com.norrelor.android.tvleanback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.norrelor.android.tvleanback.chanel.ChanelUtilsKt.getJobIdForChannelId;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.ITvInputManager;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.norrelor.android.norrelor.serverresponce.OnServerResponseListener;
import com.norrelor.android.norrelor.serverresponce.ServerResonseControl;
import com.norrelor.android.tvleanback.app.TvAppliaction;
import com.norrelor.android.tvleanback.chanel.SyncChannelJobService;
import com.norrelor.android.tvleanback.chanel.SyncProgramsJobService;
import com.norrelor.android.tvleanback.data.NorrelorContentProvider;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.recommendation.UpdateRecommendationsService;
import com.norrelor.android.tvleanback.service.TVVLCService;
import com.norrelor.android.tvleanback.ui.CategoryGridActivity;
import com.norrelor.android.tvleanback.ui.ContactActivity;
import com.norrelor.android.tvleanback.ui.CategoryGridFragment;
import com.norrelor.android.tvleanback.ui.InfoActivity;
import com.norrelor.android.tvleanback.ui.MainActivity;
import com.norrelor.android.tvleanback.ui.MoodCategoryGridActivity;
import com.norrelor.android.tvleanback.ui.PodcastDetailsActivity;
import com.norrelor.android.tvleanback.ui.SearchActivity;
import com.norrelor.android.tvleanback.ui.ChapterRow;
import com.norrelor.android.tvleanback.ui.ShowRow;
import androidx.leanback.app.DetailsFragment;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.app.SearchFragment;
import com.norrelor.android.tvleanback.ui.PlaybackActivity;
import com.norrelor.android.tvleanback.ui.PlaybackOverlayFragment;
import com.norrelor.android.tvleanback.ui.SplashScreenTVActivity;

import android.support.v17.leanback.app.MainFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import com.norrelor.android.norrelor.classic.ClassicJobTest;
import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.utils.MobileApplication;
import pl.zalbeno.musicplayer.player.MusicPlayer;

/** The TV program against the local Pillow server, on a television. */
@Config(application = TvAppliaction.class, qualifiers = "television")
public class TvJobsTest extends ClassicJobTest {

    /** Glide, like Picasso, keeps one per process. */
    @After
    public void forgetGlide() {
        // Torn down after every test, so the next test gets a new instance instead of one holding
        // the previous test's state.
        com.bumptech.glide.Glide.tearDown();
    }

    /** Runs the work off the main thread while the main looper delivers the server's answers. */
    private static <T> T whileMainLooperRuns(java.util.concurrent.Callable<T> work) throws Exception {
        // A single worker thread runs the work while this thread keeps idling the main looper.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = executor.submit(work);
            long end = System.currentTimeMillis() + 20000;
            // Polls every 20 ms, idling the main looper each time so that whatever it posts
            // reaches the waiting work. It gives up after 20 s.
            while (!result.isDone() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // A zero timeout: if the work has not finished within the 20 s, this throws
            // TimeoutException at once. An exception thrown by the work comes out wrapped in
            // ExecutionException.
            return result.get(0, java.util.concurrent.TimeUnit.MILLISECONDS);
        } finally {
            // shutdownNow interrupts the worker if it is still running, for example after a
            // timeout.
            executor.shutdownNow();
        }
    }

    private static List<String> names(ObjectAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            Object item = adapter.get(i);
            // Rows give their header's name, and anything else is cast to Element. An item of
            // another type would throw ClassCastException.
            names.add(item instanceof ListRow ? ((ListRow) item).getHeaderItem().getName() : ((Element) item).getName());
        }
        return names;
    }

    static MainActivity startOnATelevision() throws Exception {
        // The plain start, with no intent for the TV splash.
        return startOnATelevision(null);
    }

    private static MainActivity startOnATelevision(Intent tvSplash) throws Exception {
        // Builds the TV splash with the given intent, or none when it is null.
        Activity splash = Robolectric.buildActivity(SplashScreenTVActivity.class, tvSplash).setup().get();
        // The main screen is built from the intent that the splash recorded as its next start, so
        // the splash has to have started it during setup.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The launcher SplashScreen on a television (its UI mode; Robolectric's qualifier leaves it undefined) sends it to the TV splash. */
    static MainActivity startFromSplashScreen() throws Exception {
        // The television UI mode must be set on the UiModeManager shadow before the launcher
        // splash decides where to go.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Intent tvSplash = splashNext();
        // The launcher splash must have chosen the TV splash before the start continues through
        // it.
        assertEquals(SplashScreenTVActivity.class.getName(), tvSplash.getComponent().getClassName());
        return startOnATelevision(tvSplash);
    }

    static MainFragment browseRows(MainActivity main, int rows) throws Exception {
        MainFragment browse = (MainFragment) main.getFragmentManager().findFragmentById(R.id.main_browse_fragment);
        // Waits until the adapter exists and holds exactly rows rows. The count must match: a wait
        // for 6 never ends once a seventh row is shown.
        idleUntil(() -> browse.getAdapter() != null && browse.getAdapter().size() == rows);
        return browse;
    }

    /** A grid screen with its items loaded; the caller destroys it, which stops its background-picture timer. */
    private static <T extends CategoryGridActivity> ActivityController<T> openGrid(MainActivity main, Class<T> type, Intent intent) throws Exception {
        // the grid's background picture: Robolectric's resolver answers an empty stream where a device has no file
        shadowOf(main.getContentResolver()).registerInputStream(new Uri.Builder().path("foobar").build(), new ByteArrayInputStream(new byte[0]));
        // setup() runs create, start and resume, so the grid fragment starts loading its items.
        ActivityController<T> grid = Robolectric.buildActivity(type, intent).setup();
        CategoryGridFragment fragment = (CategoryGridFragment) grid.get().getFragmentManager().findFragmentById(R.id.category_grid_fragment);
        // Returns only once the grid holds at least one item.
        idleUntil(() -> fragment.getAdapter().size() > 0);
        return grid;
    }

    /**
     * The start on a television, under the mobile and TV application: SplashScreen, the TV splash, then the browse
     * screen, whose rows come from the server.
     */
    @Test
    @Config(application = MobileApplication.class)
    public void startOnATelevisionShowsTheBrowseRows() throws Exception {
        // Starts from the launcher splash under MobileApplication instead of TvAppliaction.
        MainFragment browse = browseRows(startFromSplashScreen(), 6);

        assertEquals(Arrays.asList("Radio stations", "Podcasts", "Music on air", "By country", "Moods", "Settings"), names(browse.getAdapter()));
        List<String> radios = names(((ListRow) browse.getAdapter().get(0)).getAdapter());
        // Position 0 of the radio row is the category tile, and the stations follow it.
        assertEquals(Arrays.asList("By category", "Onde Claire", "Harbour FM"), radios.subList(0, 3));
    }

    /**
     * A radio clicked on the browse screen plays in the TV player service; the playback screen's actions pause it and
     * make it a favourite, and the browse screen then shows it in its favourites row.
     */
    @Test
    public void radioClickedPlaysAndBecomesAFavourite() throws Exception {
        MainActivity main = startOnATelevision();
        MainFragment browse = browseRows(main, 6);
        ListRow radios = (ListRow) browse.getAdapter().get(0);
        // The TV player service is built in-process, and its binder is what bindService returns
        // for that component. The playback screen therefore drives this instance.
        TVVLCService service = Robolectric.buildService(TVVLCService.class).create().get();
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main.getApplication(), TVVLCService.class), service.onBind(new Intent()));

        // Clicks index 1 of the radio row, after the category tile.
        browse.getOnItemViewClickedListener().onItemClicked(null, radios.getAdapter().get(1), null, radios);
        // The click starts PlaybackActivity. Robolectric only records the start, so the test
        // builds the activity from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), next.getComponent().getClassName());
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, next).setup().get();
        // Waits for a status to exist and report that the player is playing.
        idleUntil(() -> playback.getNowPlayingSession().getMusicStatus() != null
                && playback.getNowPlayingSession().getMusicStatus().getMusicPlayerStatus() == MusicPlayer.MUSIC_PLAYER_PLAYS);
        assertEquals("Onde Claire", playback.getNowPlayingSession().getNowPlaying().getName());

        PlaybackOverlayFragment controls = (PlaybackOverlayFragment) playback.getFragmentManager().findFragmentById(R.id.playback_controls_frame);
        // Index 2 of the primary actions is play/pause, as the paused state that follows shows.
        Action playPause = (Action) controls.getPlaybackControlsRow().getPrimaryActionsAdapter().get(2);
        controls.getPlaybackControlsRowPresenter().getOnActionClickedListener().onActionClicked(playPause);
        idleUntil(() -> playback.getNowPlayingSession().getMusicStatus().getMusicPlayerStatus() == MusicPlayer.MUSIC_PLAYER_PAUSED);

        // Index 0 of the secondary actions makes the playing station a favourite.
        Action favourite = (Action) controls.getPlaybackControlsRow().getSecondaryActionsAdapter().get(0);
        controls.getPlaybackControlsRowPresenter().getOnActionClickedListener().onActionClicked(favourite);
        // The favourite is kept under the station's permalink.
        assertTrue(FavDAO.getInstance().isFav("radios/onde_claire"));
        // A new MainActivity builds its rows with the favourite: 7 rows, the first holding only
        // that station.
        MainFragment again = browseRows(Robolectric.buildActivity(MainActivity.class).setup().get(), 7);
        assertEquals(Arrays.asList("Onde Claire"), names(((ListRow) again.getAdapter().get(0)).getAdapter()));
    }

    /** Next on the playback screen of a row's station plays the row's next station, Previous the one before. */
    @Test
    public void nextAndPreviousMoveAlongTheRow() throws Exception {
        MainActivity main = startOnATelevision();
        ListRow radios = (ListRow) browseRows(main, 6).getAdapter().get(0);
        TVVLCService service = Robolectric.buildService(TVVLCService.class).create().get();
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main.getApplication(), TVVLCService.class), service.onBind(new Intent()));
        // Clicks the second item of the radio row, the same station as in the test above.
        browseRows(main, 6).getOnItemViewClickedListener().onItemClicked(null, radios.getAdapter().get(1), null, radios);
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> playback.getNowPlayingSession().getNowPlaying() != null);
        PlaybackOverlayFragment controls = (PlaybackOverlayFragment) playback.getFragmentManager().findFragmentById(R.id.playback_controls_frame);
        // Action 4 moves to the next station and action 0 back. From Onde Claire at row index 1,
        // action 4 gives Harbour FM at index 2, then action 0 gives Onde Claire again.
        for (int action : new int[]{4, 0}) {
            controls.getPlaybackControlsRowPresenter().getOnActionClickedListener().onActionClicked(
                    (Action) controls.getPlaybackControlsRow().getPrimaryActionsAdapter().get(action));
            // Computed once per pass so that the lambda captures a final value.
            String expected = action == 4 ? "Harbour FM" : "Onde Claire";
            idleUntil(() -> expected.equals(playback.getNowPlayingSession().getNowPlaying().getName()));
        }
    }

    /** The playback screen paused takes no server replies, and resumed again takes each one once. */
    @Test
    public void playbackControlsListenOnlyWhileResumed() throws Exception {
        // Built without an intent; setup() leaves it resumed.
        ActivityController<PlaybackActivity> playback = Robolectric.buildActivity(PlaybackActivity.class).setup();
        PlaybackOverlayFragment controls = (PlaybackOverlayFragment) playback.get().getFragmentManager().findFragmentById(R.id.playback_controls_frame);
        // The activity's private field, read by reflection. mList is the live list of registered
        // listeners, so the checks below see changes as they happen.
        List<OnServerResponseListener> listeners = ReflectionHelpers.<ServerResonseControl>getField(playback.get(), "mServerResonseControl").mList;
        playback.pause();
        // Once paused, the controls fragment is no longer among the listeners.
        assertFalse(listeners.contains(controls));
        playback.resume();
        // Once resumed, it is registered exactly once, not once more for each resume.
        assertEquals(1, Collections.frequency(listeners, controls));
    }

    /** The device's TV provider (Robolectric has none): it keeps the channels the app inserts. */
    public static class TvProvider extends ContentProvider {
        /**
         * Inserted channel rows. A channel's id is its 1-based position at insert time.
         */
        private final List<ContentValues> channels = new ArrayList<>();
        /**
         * Package-visible so that the test can count the programs.
         */
        final List<ContentValues> programs = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Exact URI match: a channel insert gets _ID = size + 1, so the first channel is 1.
            if (uri.equals(TvContract.Channels.CONTENT_URI)) {
                values.put(TvContract.Channels._ID, channels.size() + 1L);
                channels.add(values);
            } else if (uri.equals(TvContract.PreviewPrograms.CONTENT_URI)) {
                // Program rows are kept as given. Other URIs store nothing.
                programs.add(values);
            }
            // The appended id is the channel count after the insert, whatever the URI was.
            return ContentUris.withAppendedId(uri, channels.size());
        }

        /** Deletes a channel's preview programs, as the TV provider does for preview_program?channel=id. */
        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            // The count is taken first, so the return value is how many programs were removed.
            int before = programs.size();
            // A program goes only if the path is the preview-program path and its channel id, as a
            // string, equals the channel query parameter. A URI with no channel parameter removes
            // nothing, because no string equals null.
            programs.removeIf(program -> uri.getPath().equals(TvContract.PreviewPrograms.CONTENT_URI.getPath())
                    && String.valueOf(program.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID)).equals(uri.getQueryParameter(TvContract.PARAM_CHANNEL)));
            return before - programs.size();
        }

        /** The app's channels, each one let onto the home screen (browsable). */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Three columns, with browsable set to 1 in every row.
            MatrixCursor cursor = new MatrixCursor(new String[]{TvContract.Channels._ID, TvContract.Channels.COLUMN_DISPLAY_NAME, TvContract.Channels.COLUMN_BROWSABLE});
            for (ContentValues channel : channels) {
                // The table URI lists every channel, and a single-channel URI lists only the
                // channel with that id.
                if (uri.equals(TvContract.Channels.CONTENT_URI) || uri.equals(TvContract.buildChannelUri(channel.getAsLong(TvContract.Channels._ID)))) {
                    cursor.addRow(new Object[]{channel.get(TvContract.Channels._ID), channel.get(TvContract.Channels.COLUMN_DISPLAY_NAME), 1});
                }
            }
            // Any other URI gets an empty cursor, never null.
            return cursor;
        }
    }

    /** Runs the scheduled job as the system does: a job that has run is no longer pending. */
    private static void runJob(JobScheduler scheduler, int id, Class<? extends JobService> type) throws Exception {
        // Read before cancel, because the pending job is gone afterwards.
        JobInfo job = scheduler.getPendingJob(id);
        // Cancelled first, so the pending list holds only what the job arms while it runs.
        scheduler.cancel(id);
        JobService service = Robolectric.buildService(type).create().get();
        // Passes the job id and extras, and leaves the other constructor arguments null or false.
        service.onStartJob(new JobParameters(null, null, id, job.getExtras(), null, null, 0, false, false, false, null, null, null));
        // The job runs asynchronously. Waiting for a new pending job is how this knows the run has
        // reached its re-arming.
        idleUntil(() -> !scheduler.getAllPendingJobs().isEmpty());
    }

    /** The browse screen arms the home-screen channel's job; it creates the app's channel, whose programs' sync then arms its next run. */
    @Test
    public void channelsProgramSyncArmsItsNextRun() throws Exception {
        TvProvider provider = new TvProvider();
        // Registered as the TvContract authority, so the app's channel and program writes land in
        // this provider's lists.
        ShadowContentResolver.registerProviderInternal(TvContract.AUTHORITY, provider);
        // the television's TV input service, with no inputs: it takes the request to show the channel
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, (ITvInputManager) Proxy.newProxyInstance(
                ITvInputManager.class.getClassLoader(), new Class<?>[]{ITvInputManager.class}, (proxy, method, args) -> method.getReturnType() == List.class ? new ArrayList<>() : null));
        // Starting the browse screen arms the channel job with id 1.
        JobScheduler scheduler = startOnATelevision().getSystemService(JobScheduler.class);
        // Running the channel job inserts the channel and arms the programs job, carrying the
        // channel id in its extras.
        runJob(scheduler, 1, SyncChannelJobService.class);
        long channel = scheduler.getAllPendingJobs().get(0).getExtras().getLong(TvContract.EXTRA_CHANNEL_ID);
        // The first channel inserted gets id 1.
        assertEquals(1, channel);
        // The programs job's id comes from the channel id.
        runJob(scheduler, getJobIdForChannelId(channel), SyncProgramsJobService.class);
        // Re-armed with the channel's URI as its content trigger.
        assertEquals(TvContract.buildChannelUri(channel), scheduler.getPendingJob(getJobIdForChannelId(channel)).getTriggerContentUris()[0].getUri());

        // Synced again, the channel holds each station once.
        int stations = provider.programs.size();
        // A second programs sync of the same channel.
        runJob(scheduler, getJobIdForChannelId(channel), SyncProgramsJobService.class);
        // The first sync must have written programs, so that the equality below means something.
        assertTrue(stations > 0);
        assertEquals(stations, provider.programs.size());

        // The app opened again once its channel exists: the channel's job arms the programs' sync of that same channel.
        scheduler.cancel(getJobIdForChannelId(channel));
        // A new MainActivity arms job 1 again, now that the channel exists.
        Robolectric.buildActivity(MainActivity.class).setup();
        runJob(scheduler, 1, SyncChannelJobService.class);
        // The armed programs job carries the existing channel id; no second channel was made.
        assertEquals(channel, scheduler.getAllPendingJobs().get(0).getExtras().getLong(TvContract.EXTRA_CHANNEL_ID));
    }

    /** The category tile of the radio row opens the grid of the server's radio categories. */
    @Test
    public void categoryTileOpensItsGrid() throws Exception {
        MainActivity main = startOnATelevision();
        MainFragment browse = browseRows(main, 6);
        ListRow radios = (ListRow) browse.getAdapter().get(0);
        // Index 0 of the radio row is the category tile.
        browse.getOnItemViewClickedListener().onItemClicked(null, radios.getAdapter().get(0), null, radios);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryGridActivity.class.getName(), next.getComponent().getClassName());

        // Opens the grid from the intent that the click recorded.
        ActivityController<CategoryGridActivity> grid = openGrid(main, CategoryGridActivity.class, next);
        CategoryGridFragment fragment = (CategoryGridFragment) grid.get().getFragmentManager().findFragmentById(R.id.category_grid_fragment);
        assertEquals(Arrays.asList("News", "Talk", "Sport"), names(fragment.getAdapter()));
        // Destroyed to stop its background-picture timer, as openGrid requires.
        grid.pause().stop().destroy();
    }

    /** A mood opened from the moods row plays one of its radios at once. */
    @Test
    public void moodPlaysOneOfItsRadios() throws Exception {
        MainActivity main = startOnATelevision();
        MainFragment browse = browseRows(main, 6);
        // Row 4 is Moods, by the row order checked in the first test.
        ListRow moods = (ListRow) browse.getAdapter().get(4);
        browse.getOnItemViewClickedListener().onItemClicked(null, moods.getAdapter().get(0), null, moods);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MoodCategoryGridActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MoodCategoryGridActivity> grid = openGrid(main, MoodCategoryGridActivity.class, next);
        CategoryGridFragment fragment = (CategoryGridFragment) grid.get().getFragmentManager().findFragmentById(R.id.category_grid_fragment);
        // The mood grid starts playback by itself, with no click.
        Intent play = shadowOf(grid.get()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        // The station travels as JSON in EXTRA_RADIO, and its name must be one of the grid's
        // items.
        String playing = Element.fromJson(play.getStringExtra(PlaybackActivity.EXTRA_RADIO)).getName();
        assertTrue(playing, names(fragment.getAdapter()).contains(playing));
        // Destroyed to stop its background-picture timer.
        grid.pause().stop().destroy();
    }

    /** In-app search finds a podcast; opened, it lists its chapters, and a chapter clicked plays. */
    @Test
    public void searchedPodcastListsItsChaptersAndPlaysOne() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The activity's first fragment is the search fragment.
        SearchFragment fragment = (SearchFragment) search.getFragmentManager().getFragments().get(0);
        search.onQueryTextSubmit("histoires");
        // Waits for the one results row.
        idleUntil(() -> search.getResultsAdapter().size() == 1);
        ListRow results = (ListRow) search.getResultsAdapter().get(0);
        assertEquals(Arrays.asList("Histoires de Jazz"), names(results.getAdapter()));

        // The results rows fragment inside the SearchFragment. Its listener handles clicks on
        // results.
        RowsFragment rows = (RowsFragment) fragment.getChildFragmentManager().findFragmentById(R.id.lb_results_frame);
        rows.getOnItemViewClickedListener().onItemClicked(null, results.getAdapter().get(0), null, results);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PodcastDetailsActivity.class.getName(), next.getComponent().getClassName());
        PodcastDetailsActivity details = Robolectric.buildActivity(PodcastDetailsActivity.class, next).setup().get();
        DetailsFragment chapters = (DetailsFragment) details.getFragmentManager().findFragmentByTag("PodcastDetailsFragment");
        // The podcast's three chapters.
        idleUntil(() -> chapters.getAdapter().size() == 3);
        ChapterRow first = (ChapterRow) chapters.getAdapter().get(0);
        // The first row carries chapter 3, as the permalink checked below shows.
        assertEquals("Le club de la rue Noire", first.getItem().getName());

        chapters.getOnItemViewClickedListener().onItemClicked(null, first.getItem(), null, first);
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        // The chapter's permalink travels in EXTRA_RADIO.
        assertEquals("chapters/histoires-de-jazz-3", Element.fromJson(play.getStringExtra(PlaybackActivity.EXTRA_RADIO)).getPermalink());
    }

    /** The info screen of a radio lists today's shows, all 24, from the server's schedule. */
    @Test
    public void infoScreenListsTheRadiosShows() throws Exception {
        Element radio = new Element();
        // Only the permalink and the name are set, which is enough to open the screen.
        radio.setPermalink("radios/onde_claire");
        radio.setName("Onde Claire");
        MainActivity main = startOnATelevision();
        // Records the launch from the main screen, which the test then builds.
        InfoActivity.start(main, radio);
        Intent next = shadowOf(main).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        DetailsFragment shows = (DetailsFragment) info.getFragmentManager().findFragmentById(R.id.info_details_fragment);
        // Waits for 24 shows, a full day's schedule.
        idleUntil(() -> shows.getAdapter().size() == 24);
        assertTrue(shows.getAdapter().get(0) instanceof ShowRow);
    }

    /** Once the home rows are in, the browse screen has three recommendation cards of the radio selection posted. */
    @Test
    public void browseScreenPostsRecommendationCards() throws Exception {
        MainActivity main = startOnATelevision();
        browseRows(main, 6);
        // Loading the rows requests UpdateRecommendationsService. The test builds and starts it by
        // hand with that intent.
        Intent request = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(UpdateRecommendationsService.class.getName(), request.getComponent().getClassName());
        Robolectric.buildService(UpdateRecommendationsService.class, request).create().startCommand(0, 1);
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Waits for exactly three cards.
        idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 3);
        // Each card's title must name a station in the radio row, and its category must be
        // recommendation.
        List<String> selection = names(((ListRow) browseRows(main, 6).getAdapter().get(0)).getAdapter());
        for (Notification card : shadowOf(notifications).getAllNotifications()) {
            assertTrue(selection.contains(card.extras.getString(Notification.EXTRA_TITLE)));
            assertEquals(Notification.CATEGORY_RECOMMENDATION, card.category);
        }
    }

    /** The settings row's contact entry opens the contact form; a message sent reaches the server and closes it. */
    @Test
    public void contactFormSendsTheMessage() throws Exception {
        MainActivity main = startOnATelevision();
        MainFragment browse = browseRows(main, 6);
        // Row 5 is Settings, and item 0 is its contact entry.
        ListRow settings = (ListRow) browse.getAdapter().get(5);
        browse.getOnItemViewClickedListener().onItemClicked(null, settings.getAdapter().get(0), null, settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, next).setup().get();
        ((EditText) contact.findViewById(R.id.tv_contact_email)).setText("viewer@example.org");
        ((EditText) contact.findViewById(R.id.tv_contact_message)).setText("Please add more jazz.");
        contact.findViewById(R.id.tv_contact_send).performClick();
        // The form finishes once the message is sent.
        idleUntil(contact::isFinishing);
    }

    /** System search: the suggestions of a query are the radios and podcasts found, radio first; asked again, the same. */
    @Test
    public void systemSearchSuggestsRadiosAndPodcasts() throws Exception {
        // A provider set up for the authority, queried directly.
        final NorrelorContentProvider provider = Robolectric.setupContentProvider(NorrelorContentProvider.class, NorrelorContentProvider.AUTHORITY);
        // The suggestion path with jazz as its last segment. The selection arguments also pass
        // Jazz.
        final Uri uri = Uri.parse("content://" + NorrelorContentProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/jazz");
        // Two rounds, and the second must return the same list.
        for (int round = 0; round < 2; round++) {
            // Called through whileMainLooperRuns, so the main looper is idled while the query is
            // in progress.
            List<String> names = whileMainLooperRuns(() -> {
                List<String> found = new ArrayList<>();
                try (Cursor cursor = provider.query(uri, null, null, new String[]{"Jazz"}, null)) {
                    while (cursor.moveToNext()) {
                        found.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
                        Element element = Element.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
                        // Column 0 holds the permalink, matching the element in the intent extra
                        // data.
                        assertEquals(cursor.getString(0), element.getPermalink());
                    }
                }
                return found;
            });
            assertEquals(java.util.Arrays.asList("Jazz Rive Gauche", "Histoires de Jazz", "Velvet Avenue Jazz"), names);
        }
    }
}
