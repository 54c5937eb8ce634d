package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseScreen;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SplashScreen;
import com.norrelor.android.norrelor.drawer.DrawerElement;

import com.squareup.picasso.Picasso;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import pillowserver.PillowServer;
import pl.elsatec.newradio.databases.favorites.MainDB;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.utils.MobileApplication;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.MobileVLCService;
import pl.zalbeno.vlcservice.VLCService;

/** What the classic program's test classes share: the local server behind the Pillow hosts, and the steps that drive the program. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public abstract class ClassicJobTest {
    private static PillowServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PillowServer.start();
        System.setProperty("pillow.host.url", server.baseUrl() + "Pillow/");
        System.setProperty("pillow.host.ssl.url", server.baseUrl() + "Pillow/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected final Application app = RuntimeEnvironment.getApplication();
    protected MobileVLCService service;

    /** The player service as Android runs it: bound by the activities, given the intents they start. */
    protected void runPlayerService() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        service = Robolectric.buildService(MobileVLCService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MobileVLCService.class),
                service.onBind(new Intent(app, MobileVLCService.class)));
    }

    protected int awaitStatus(int status) throws Exception {
        idleUntil(() -> {
            runStartedServices();
            return lastStatus() == status;
        });
        return lastStatus();
    }

    /** Hands the intents the app started to the player service, or to a new service of their class. */
    protected void runStartedServices() throws Exception {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getExtras() == null || started.getComponent() == null) continue;
            String name = started.getComponent().getClassName();
            if (name.equals(MobileVLCService.class.getName())) service.onStartCommand(started, 0, 1);
            else Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().startCommand(0, 1);
        }
    }

    protected int lastStatus() {
        int status = MusicPlayer.MUSIC_PLAYER_UNKNOW;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (VLCService.VLC_SERVICE_STATUS_ACTION.equals(intent.getAction())) {
                status = intent.<MusicStatus>getParcelableExtra(VLCService.VLC_SERVICE_EXTRA).getMusicPlayerStatus();
            }
        }
        return status;
    }

    /** Each test starts the application anew, as a new process would; Picasso, the external-player controller and the offline chapters' database keep one per process, and the player service's player would play on into the next test. */
    @After
    public void forgetProcessSingletons() {
        if (service != null) service.onDestroy();
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ExternalPlayerController.removeInstance();
        ReflectionHelpers.setStaticField(MainDB.class, "mInstance", null);
        ReflectionHelpers.setStaticField(PlayingDAO.class, "mInstance", null);
    }

    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** Runs SplashScreen and returns the activity it starts next. */
    protected static Intent splashNext() throws Exception {
        return splashNext(null);
    }

    /** Runs SplashScreen as the launch intent starts it (a deep link, or null) and returns the activity it starts next. */
    protected static Intent splashNext(Intent launch) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the program past the first start's log-in, up to the drawer's home. */
    protected static NewMainActivity startMain() throws Exception {
        return startMain(null);
    }

    /** Starts the program from the launch intent (a deep link, or null) past the first start's log-in. */
    protected static NewMainActivity startMain(Intent launch) throws Exception {
        // the user taps, so the screens open in touch mode; out of it a list marks its first row, and its icons, selected
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent next = splashNext(launch);
        if (!next.getComponent().getClassName().equals(NewMainActivity.class.getName())) {
            next = splashNext(launch);
        }
        return Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
    }

    /** Starts the program with a monthly subscription in the store (the test's own purchase): its billing check makes the user premium. */
    protected static NewMainActivity startMainAsPremium() throws Exception {
        IInAppBillingService.Stub.PURCHASES.add("{\"productId\":\"" + RuntimeEnvironment.getApplication().getString(R.string.in_app_billing_subs_name_month)
                + "\",\"purchaseState\":0,\"purchaseTime\":" + System.currentTimeMillis() + "}");
        try {
            return startMain();
        } finally {
            IInAppBillingService.Stub.PURCHASES.clear();
        }
    }

    /** Radio stations, then the News category's radios. */
    protected static void openNewsRadios(NewMainActivity main) throws Exception {
        main.userSelectedItemOnDrawer(R.id.drawer_radio_stations);
        idleUntil(() -> main.findViewById(R.id.gv_tags) != null
                && ((GridView) main.findViewById(R.id.gv_tags)).getAdapter().getCount() == 3);
        GridView categories = main.findViewById(R.id.gv_tags);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        idleUntil(() -> withText(main.getWindow().getDecorView(), "Info Continue") != null);
    }

    /** Podcasts, then the Culture category's "Histoires de Jazz": its chapter list. */
    protected static ListView openJazzChapters(NewMainActivity main) throws Exception {
        View root = main.getWindow().getDecorView();
        main.userSelectedItemOnDrawer(R.id.drawer_podcast);
        idleUntil(() -> withText(root, "Culture") != null);
        GridView categories = main.findViewById(R.id.gv_tags);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        idleUntil(() -> withText(root, "Histoires de Jazz") != null);
        ((View) withText(root, "Histoires de Jazz").getParent()).findViewById(R.id.root_view).performClick();
        idleUntil(() -> main.findViewById(R.id.lv_episodes) != null && ((ListView) main.findViewById(R.id.lv_episodes)).getChildCount() == 3);
        return main.findViewById(R.id.lv_episodes);
    }

    /** Puts the app store's billing service and purchase screen on the device, as on a phone that has the store. */
    protected static void installStore() throws Exception {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(store);
        packages.addActivityIfNotPresent(new ComponentName("com.android.vending", PurchaseScreen.class.getName()));
        packages.addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    /** The drawer's settings, as the screen of a device of normal size shows them. */
    protected static RecyclerView showSettings(NewMainActivity main) throws Exception {
        main.showSection(DrawerElement.SETTINGS);
        idleUntil(() -> main.findViewById(R.id.fragment_settings_list) != null
                && ((RecyclerView) main.findViewById(R.id.fragment_settings_list)).getChildCount() > 0);
        return main.findViewById(R.id.fragment_settings_list);
    }

    /** The settings row of the given title, scrolled to as a user would. */
    protected static View row(RecyclerView list, String title) {
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.item_setting_text);
                if (text != null && title.contentEquals(text.getText()) && list.getChildAt(i).getBottom() <= list.getHeight()) return list.getChildAt(i);
            }
            if (!list.canScrollVertically(1)) throw new AssertionError("no row " + title);
            list.scrollBy(0, list.getHeight() / 2);
        }
    }

    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** What a launcher shows: the screen's visible texts, printed, and its picture, written to the file. */
    protected static void writeScreen(View root, String file) throws Exception {
        System.out.println("Visible texts: " + String.join(" | ", visibleTexts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }

    /** The view whose text is the given one. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
