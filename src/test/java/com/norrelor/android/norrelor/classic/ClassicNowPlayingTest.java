/*
 * Starts the player service, plays a radio found by search, and waits for the playing status
 * broadcast and the now-playing screen. From there it drives the screen's popup menus, the timer
 * dialog, the toolbar's info and cast items, the schedule and a podcast's chapters. The field main
 * is set by playFromSearch, or by a test itself, and choose reads it, so choose works only after
 * one of them has run. HandlerResultReceiver is installed for every test through @Config, so
 * results sent during a chapter's download arrive on the receiver's handler.
 */
package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.model.Track;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.PurchasePremiumActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SpotiffyLoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.fragments.nowplaying.NowPlayingFragment;
import pl.elsatec.newradio.fragments.schedule.RadioScheduleFragment;
import pl.elsatec.newradio.utils.CustomTimePicker;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.vlcservice.MobileVLCService;

/** The now-playing screen's jobs on a playing radio or chapter. */
@Config(shadows = ClassicNowPlayingTest.HandlerResultReceiver.class)
public class ClassicNowPlayingTest extends ClassicJobTest {
    /** ResultReceiver as Android runs it, on its handler (Robolectric's calls it on the sender's thread): a chapter's download reports there. */
    @Implements(ResultReceiver.class)
    public static class HandlerResultReceiver {
        /**
         * Robolectric injects the ResultReceiver this shadow stands for, so the real receiver's
         * fields and methods can be reached.
         */
        @RealObject private ResultReceiver receiver;

        /**
         * Posting onReceiveResult to the receiver's mHandler delays it until that handler's looper
         * runs, which the idleUntil loops do. It is not called within send.
         */
        @Implementation
        protected void send(int code, Bundle data) {
            ReflectionHelpers.<Handler>getField(receiver, "mHandler").post(() -> ReflectionHelpers.callInstanceMethod(receiver, "onReceiveResult",
                    ClassParameter.from(int.class, code), ClassParameter.from(Bundle.class, data)));
        }
    }

    /**
     * Set by playFromSearch or by the test, and read by choose and the checks.
     */
    private NewMainActivity main;

    /** Plays the radio found by the search as the user taps it, and waits for its now-playing screen. */
    private void playFromSearch(String query, String radio) throws Exception {
        // The service must be bound in before startMain, so that the activities bind to it when
        // they start.
        runPlayerService();
        main = startMain();
        View root = main.getWindow().getDecorView();
        main.showSearch();
        idleUntil(() -> main.findViewById(R.id.et_search_query) != null);
        ((EditText) main.findViewById(R.id.et_search_query)).setText(query);
        idleUntil(() -> withText(root, radio) != null);
        ((View) withText(root, radio).getParent()).findViewById(R.id.root_view).performClick();
        // awaitStatus hands the intents the tap started to the service and reads the last status
        // broadcast until it is PLAYS.
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        // The tests read the session's live data next, so the test waits for it as well as for the
        // fragment.
        idleUntil(() -> main.getMainFragment() instanceof NowPlayingFragment && main.getNowPlayingSession().getLiveData() != null);
    }

    /** Clicks the item of the popup menu that the view opens. */
    private void choose(int view, int item) throws Exception {
        // getGlobalVisibleRect is false when the control is clipped or off screen, so a control a
        // user could not tap fails here.
        assertTrue("the control is on screen", main.findViewById(view).getGlobalVisibleRect(new Rect()));
        main.findViewById(view).performClick();
        // The latest popup menu is the one that the click just opened.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem chosen = menu.getMenu().findItem(item);
        // Calls the menu's listener directly with the found item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(chosen);
    }

    @Test
    public void heartLikesTheCurrentTrackAndAddingItToASpotifyPlaylistOpensTheSignIn() throws Exception {
        playFromSearch("jazz", "Velvet Avenue Jazz");
        // The permalink is taken before liking, because FavDAO is queried by it.
        String track = main.getNowPlayingSession().getLiveData().getTrack().getPermalink();
        choose(R.id.fragment_player_buttons_favorite_button, R.string.popup_menu_like_track);
        idleUntil(() -> FavDAO.getInstance().isFav(track));
        choose(R.id.fragment_player_buttons_favorite_button, R.string.popup_menu_dislike_track);
        assertFalse(FavDAO.getInstance().isFav(track));

        choose(R.id.fragment_player_buttons_more_button, R.string.now_playing_other_menu_add_to_spotify);
        // Adding to a playlist with no account signed in starts SpotiffyLoginActivity rather than
        // adding anything.
        assertEquals(SpotiffyLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareTextNamesTheTrackItsArtistAndTheStation() throws Exception {
        playFromSearch("jazz", "Velvet Avenue Jazz");
        Track track = main.getNowPlayingSession().getLiveData().getTrack();
        choose(R.id.fragment_player_buttons_more_button, R.string.now_playing_other_menu_social_sharing);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // text is read from the inner intent.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        for (String name : List.of(track.getName(), track.getArtist().getName(), "Velvet Avenue Jazz")) {
            // The assertion message is the whole text, so a failure shows what was shared.
            assertTrue(text, text.contains(name));
        }
    }

    @Test
    public void sleepTimerSetInItsDialogStopsThePlayerWhenItEnds() throws Exception {
        playFromSearch("jazz", "Velvet Avenue Jazz");
        choose(R.id.fragment_player_buttons_more_button, R.string.now_playing_other_menu_timer);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("set_timer_dialog") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("set_timer_dialog")).getView();
        // The end is two minutes ahead, and only its hour and minute go into the picker. At 23:59
        // it becomes 00:01, and the picker gets hour 0.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, 2);
        CustomTimePicker picker = dialog.findViewById(R.id.alarm_setting_timer_pic);
        picker.setCurrentHour(end.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(end.get(Calendar.MINUTE));
        dialog.findViewById(R.id.but_ok).performClick();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The picker has no seconds, so only whole minutes since the epoch are compared. For
        // example, an end at 10:32:45 and a trigger at 10:32:00 both give the same quotient.
        assertEquals(end.getTimeInMillis() / 60000, alarms.peekNextScheduledAlarm().triggerAtTime / 60000);
        // the player service runs, as Android reports it
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MobileVLCService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        // Firing the scheduled alarm runs it now, without waiting the two minutes.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // awaitStatus hands the stop intent that the alarm started to the player service, then
        // reads the status it broadcast.
        assertEquals(MusicPlayer.MUSIC_PLAYER_STOPPED, awaitStatus(MusicPlayer.MUSIC_PLAYER_STOPPED));
    }

    @Test
    public void infoOpensThePlayingRadiosScheduleFromTheServer() throws Exception {
        playFromSearch("jazz", "Velvet Avenue Jazz");
        // The info action shows only after the playing radio is known, so the test waits before it
        // performs it.
        idleUntil(() -> main.getToolBar().getMenu().findItem(R.id.action_info).isVisible());
        main.getToolBar().getMenu().performIdentifierAction(R.id.action_info, 0);
        idleUntil(() -> main.getMainFragment() instanceof RadioScheduleFragment
                && ((ListView) main.findViewById(R.id.lv_shows)).getAdapter().getCount() > 0);
        // Today's date is formatted with the same pattern in the JVM's default locale, and it must
        // be among the visible texts.
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains(new SimpleDateFormat("EEEE, dd MMMM").format(new Date())));
    }

    @Test
    public void aScrolledSchedulesMoreButtonSetsTheAlarmAtItsOwnShow() throws Exception {
        playFromSearch("jazz", "Velvet Avenue Jazz");
        idleUntil(() -> main.getToolBar().getMenu().findItem(R.id.action_info).isVisible());
        main.getToolBar().getMenu().performIdentifierAction(R.id.action_info, 0);
        // today's shows first, so that their answer can't come in after tomorrow's
        idleUntil(() -> main.getMainFragment() instanceof RadioScheduleFragment && main.findViewById(R.id.spin_time) != null
                && ((ListView) main.findViewById(R.id.lv_shows)).getAdapter().getCount() > 0);
        // tomorrow: its 24 shows fill more than the screen
        ((Spinner) main.findViewById(R.id.spin_time)).setSelection(1);
        ListView shows = main.findViewById(R.id.lv_shows);
        idleUntil(() -> shows.getAdapter().getCount() == 24 && shows.getChildCount() > 0);
        // setSelection(12) scrolls until show 12 is the first visible row, so child 0 below is
        // position 12 and not the top of the list.
        shows.setSelection(12);
        idleUntil(() -> shows.getFirstVisiblePosition() == 12);
        View more = shows.getChildAt(0).findViewById(R.id.iv_next);
        more.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Choosing the set-alarm item stores an alarm for the show whose row held the button.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.string.radio_schedule_activity_set_alarm));
        Date start = ((Show) shows.getAdapter().getItem(12)).getStart();
        // Alarm 0 must start at the hour of show 12. Had the button been tied to another row, the
        // hours would differ.
        assertEquals(start.getHours(), PlayingDAO.getInstance().getAlarmList().get(0).getTime().get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void podcastChaptersAreListedAndPlayedAndTheirDownloadTellsANonPremiumUserToGoPremium() throws Exception {
        // a device with the Play Store, whose billing (the stand-in) answers unpaid
        installStore();
        runPlayerService();
        main = startMain();
        ListView chapters = openJazzChapters(main);
        View download = chapters.getChildAt(0).findViewById(R.id.iv_offline);
        assertTrue(download.isShown());
        // A user who is not premium is sent to the purchase screen, not to a download.
        download.performClick();
        PurchasePremiumActivity purchase = Robolectric.buildActivity(PurchasePremiumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The purchase screen's title names offline listening as the option being sold.
        assertTrue(((TextView) purchase.findViewById(R.id.tv_title)).getText().toString().contains(app.getString(R.string.premium_option_offline_listening)));

        // Tapping the chapter's row plays it, unlike the download icon.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        idleUntil(() -> main.getMainFragment() instanceof NowPlayingFragment);
    }

    /** Without Google Play services (none under Robolectric) the cast controller offers no cast, so the button stays hidden. */
    @Test
    public void nowPlayingToolbarHoldsTheCastButton() throws Exception {
        playFromSearch("jazz", "Velvet Avenue Jazz");
        MenuItem cast = main.getToolBar().getMenu().findItem(R.id.action_menu_chomcast);
        // The toolbar item holds a MediaRouteButton even while it is hidden.
        assertTrue(cast.getActionView() instanceof MediaRouteButton);
        assertFalse(cast.isVisible());
    }
}
