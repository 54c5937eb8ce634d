package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelor.android.norrelor.LoginActivity;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.NotificationActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SplashScreen;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import corelib.cache.FileManager;

/** The classic program's start: SplashScreen, then the log-in on a first start or the drawer's on-air home. */
public class ClassicStartTest extends ClassicJobTest {
    @Test
    public void firstStartOpensTheLogInThenTheDrawerShowsTheOnAirHomeFromTheServer() throws Exception {
        Intent first = splashNext();
        assertEquals(LoginActivity.class.getName(), first.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, first).setup();

        Intent next = splashNext();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        RecyclerView onAir = main.findViewById(R.id.home_row_on_air).findViewById(R.id.ll_home_row_list);
        idleUntil(() -> onAir.getAdapter() != null && onAir.getAdapter().getItemCount() > 0);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Relax"));
    }

    /** Offline, the splash opens the drawer after a pause; a user who leaves the splash before then is not brought back. */
    @Test
    public void anOfflineSplashLeftBeforeItsPauseOpensNothing() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(SplashScreen.TIME_TO_SHOW_SOMETHING + 1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** The player notification tapped with the app closed: the tapped screen, alone in its task, opens the splash. */
    @Test
    public void notificationTappedWithTheAppClosedOpensTheSplash() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, NotificationActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        Activity tapped = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(SplashScreen.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
    }

    /** A cache entry whose metadata holds no date is not expired, and the cache clean-up keeps it. */
    @Test
    public void cacheEntryWithoutADateIsKept() {
        FileManager.writeFile("cover", new ByteArrayInputStream(new byte[1]));
        FileManager.writeFile("cover.meta", new ByteArrayInputStream(new byte[0]));
        assertFalse(FileManager.isExpired("cover"));
        assertTrue(FileManager.clean(true));
        assertTrue(FileManager.exists("cover"));
    }
}
