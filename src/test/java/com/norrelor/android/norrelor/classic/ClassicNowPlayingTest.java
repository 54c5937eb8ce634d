package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SpotiffyLoginActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.fragments.nowplaying.NowPlayingFragment;
import pl.elsatec.newradio.utils.CustomTimePicker;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.vlcservice.MobileVLCService;

/** The now-playing screen's jobs on a playing radio or chapter. */
public class ClassicNowPlayingTest extends ClassicJobTest {
    private NewMainActivity main;

    /** Searches, plays the radio found as the user taps it, and waits for its now-playing screen. */
    private void playFromSearch(String query, String radio) throws Exception {
        runPlayerService();
        main = startMain();
        View root = main.getWindow().getDecorView();
        main.showSearch();
        idleUntil(() -> main.findViewById(R.id.et_search_query) != null);
        ((EditText) main.findViewById(R.id.et_search_query)).setText(query);
        idleUntil(() -> withText(root, radio) != null);
        ((View) withText(root, radio).getParent()).findViewById(R.id.root_view).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        idleUntil(() -> main.getMainFragment() instanceof NowPlayingFragment && main.getNowPlayingSession().getLiveData() != null);
    }

    /** Clicks the item of the popup menu that the view opens. */
    private void choose(int view, int item) throws Exception {
        main.findViewById(view).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem chosen = menu.getMenu().findItem(item);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(chosen);
    }

    @Test
    public void heartLikesTheCurrentTrackAndAddingItToASpotifyPlaylistOpensTheSignIn() throws Exception {
        playFromSearch("jazz", "Velvet Avenue Jazz");
        String track = main.getNowPlayingSession().getLiveData().getTrack().getPermalink();
        choose(R.id.fragment_player_buttons_favorite_button, R.string.popup_menu_like_track);
        idleUntil(() -> FavDAO.getInstance().isFav(track));

        choose(R.id.fragment_player_buttons_more_button, R.string.now_playing_other_menu_add_to_spotify);
        assertEquals(SpotiffyLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sleepTimerSetInItsDialogStopsThePlayerWhenItEnds() throws Exception {
        playFromSearch("jazz", "Velvet Avenue Jazz");
        choose(R.id.fragment_player_buttons_more_button, R.string.now_playing_other_menu_timer);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("set_timer_dialog") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("set_timer_dialog")).getView();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, 2);
        CustomTimePicker picker = dialog.findViewById(R.id.alarm_setting_timer_pic);
        picker.setCurrentHour(end.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(end.get(Calendar.MINUTE));
        dialog.findViewById(R.id.but_ok).performClick();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(end.getTimeInMillis() / 60000, alarms.peekNextScheduledAlarm().triggerAtTime / 60000);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MobileVLCService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        assertEquals(MusicPlayer.MUSIC_PLAYER_STOPPED, awaitStatus(MusicPlayer.MUSIC_PLAYER_STOPPED));
    }
}
