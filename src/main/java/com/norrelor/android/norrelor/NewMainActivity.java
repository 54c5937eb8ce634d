/*
 * Main screen of the app, hosting a drawer, a main fragment container, a player control slot and a
 * banner slot. onCreate builds the helper controllers, and on a fresh start it may ask for
 * location permission and then either opens the first screen or falls back to offline content.
 * Navigation requests from the drawer, the menu, fragments and deep links are mostly passed on to
 * MainActivitySelector, which this activity also feeds with every object list result. The control
 * slot is switched between full player buttons and a mini player, depending on whether the main
 * fragment is NowPlayingFragment. Each onResume refreshes the account state, the drawer header and
 * the premium-dependent drawer and banner, and shows the player once if a stored flag asks for it.
 */
package com.norrelor.android.norrelor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.alertdialogpro.AlertDialogPro;
import com.belmelio.www.jpillow.model.Continuity;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.crashlytics.android.Crashlytics;
import com.norrelor.android.library.utils.PremiumUtils;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.android.norrelor.permissions.PermissionUtils;
import com.norrelor.android.norrelor.permissions.RuntTimePermissionChecker;

import java.util.List;

import pl.elsatec.newradio.account.AccountController;
import pl.elsatec.newradio.ads.BannerFragment;
import pl.elsatec.newradio.appindex.AppIndexController;
import pl.elsatec.newradio.appindex.AppIndexControllerImp;
import pl.elsatec.newradio.billing.Billing;
import pl.elsatec.newradio.billing.BillingStore;
import pl.elsatec.newradio.changecountry.ChangeCountryController;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.deeplink.DeepLinkController;
import pl.elsatec.newradio.dialogs.ActionDialog;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.fragments.BaseSectionFragment;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.MiniPlayerFragment;
import pl.elsatec.newradio.fragments.nowplaying.NowPlayingFragment;
import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;
import pl.elsatec.newradio.fragments.offline.OfflineListingFragment;
import pl.elsatec.newradio.fragments.onair.OnAirHomeFragment;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.MainSections;
import pl.elsatec.newradio.utils.MediaWorker;
import pl.elsatec.newradio.utils.MobileApplication;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.PlayingStarter;
import pl.elsatec.newradio.utils.NorrelorActions;
import pl.elsatec.newradio.utils.RateUsUtils;
import pl.elsatec.newradio.utils.ShowShowcastViewController;
import pl.elsatec.newradio.utils.moods.PlayRandomRadioTool;
import pl.elsatec.newradio.views.navigation.Navigation;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class NewMainActivity extends MenuDrawerActivity implements MainActivitySelector.JPillowListenerStorage, OnAirHomeFragment.OnDeepLinkAction, NorrelorActions.NorrelorActionListener, AccountController.AccountControllerListener, AccountController.ReloadApplicationListener, BaseSubSectionFragment.ShowPlayerListener, BaseSubSectionFragment.PlayOnPlayerListener, BaseSectionFragment.SectionFragmentListener, MainActivitySelector.SelectorListener, OfflineListingFragment.GoToFavoritesListener, MainActivitySelector.MenuSelectListener, RuntTimePermissionChecker.PermissionAskedListener, RuntTimePermissionChecker.RuntTimePermissionListener {

    public static final String REQUESTED_SECTION_ID = "requested_section";
    public static final String REQUESTED_SUB_SECTION_ID = "requested_sub_section";
    private static final String TAG = Debug.getClassTag(NewMainActivity.class);
    /**
     * Minimum number of days since location permission was last offered before it may be offered
     * again; used together with RUNTIME_PERMISSION_START_COUNT in isTimeToShowLocationPermission.
     */
    private static final long RUNTIME_PERMISSION_DAY_COUNT = 30;
    /**
     * Minimum number of app starts before the location permission prompt can appear at all.
     */
    private static final int RUNTIME_PERMISSION_START_COUNT = 2;
    private MainActivitySelector mMainActivitySelector;
    private static final String RATE_US_DIALOG = "rateUsDialog";
    private AccountController mAccountController;
    /**
     * Request code for AccountInfoActivity; onActivityResult reloads the app only when this code
     * comes back with RESULT_OK.
     */
    private static final int EDIT_USER_ACCOUNT_ACTIVITY = 222;
    private ChangeCountryController mChangeCountryController;
    private DeepLinkController mDeepLinkController;
    private ShowShowcastViewController mShowShowcastViewController;
    private AppIndexController mAppIndexController;
    private RuntTimePermissionChecker mRuntTimePermissionChecker;
    private FavoritesManager mFavoritesManager;
    protected NorrelorActions mNorrelorActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FavoritesManager.reset();
        mNorrelorActions = new NorrelorActions(this);
        mMainActivitySelector = new MainActivitySelector(this);
        mAccountController = new AccountController(this);
        mChangeCountryController = new ChangeCountryController(this);
        // Built after mMainActivitySelector because the deep link controller navigates through
        // that selector.
        mDeepLinkController = new DeepLinkController(this, mMainActivitySelector);
        mShowShowcastViewController = new ShowShowcastViewController(this);
        mAppIndexController = new AppIndexControllerImp(this);
        // Paired with the onStart and onStop calls below, which forward the activity lifecycle to
        // the same controller.
        mAppIndexController.onCreate();
        mRuntTimePermissionChecker = new RuntTimePermissionChecker(this, this);
        mFavoritesManager = MyApplication.getInstance().getFavoritesManager();

        // When the activity is recreated from saved state, the fragment manager restores the
        // screens, so neither the permission prompt nor the first-screen navigation is repeated.
        if (savedInstanceState == null) {
            if (isTimeToShowLocationPermission()) {
                checkLocationPermission();
            }
            startActions();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mAppIndexController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAppIndexController.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAccountController.onResume();
        setNavigationHeader();
        checkIfPremiumChanged();
        mFavoritesManager.registerListener(this, Tags.ADD_FAVORITE);
        // The player flag is checked on every resume, so a request stored while the activity was
        // in the background is handled when it comes back to the front.
        startPlayerIsNeed();
    }

    /**
     * Handles the one-shot "player needed" flag, which NotificationActivity sets before finishing.
     * The flag is cleared whether or not the player is shown. The player opens only when
     * NowPlayingFragment is not already the main fragment and the music service is running.
     */
    private void startPlayerIsNeed() {
        boolean isPlayer = MyPref.getInstance().isPlayerNeed();
        if (isPlayer) {
            if (!(getMainFragment() instanceof NowPlayingFragment) && mNorrelorConnectionManager.isServiceRunning()) {
                mMainActivitySelector.showPlayer();
            }
            MyPref.getInstance().setIsPlayerNeed(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The shared permission helper sees the result first, then the checker that issued the
        // request gets it to notify its listener.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults, getApplicationContext());
        mRuntTimePermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkLocationPermission() {
        // The timestamp is stored before the request is made, so the 30-day wait counts from when
        // the prompt was offered, whatever the user answers.
        MyPref.getInstance().setShowLocationRunTimePermission(System.currentTimeMillis());
        mRuntTimePermissionChecker.check(PermissionUtils.createGetLocation());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAccountController.onPause();
    }

    private boolean isTimeToShowLocationPermission() {
        // Both limits must hold: for example, 3 starts and 45 days since the last prompt gives
        // true, while 1 start or 10 days gives false.
        return (MyPref.getInstance().getAppStartCount() >= RUNTIME_PERMISSION_START_COUNT
                && MyPref.getInstance().getDaysFromLastShowLocationRuntTimePermission() >= RUNTIME_PERMISSION_DAY_COUNT);
    }

    private void startActions() {
        if (!MyPref.getInstance().isInOfflineMode()) {
            showFirstScreen();
            // beginActions is told whether the launch intent was a deep link that has already been
            // acted on.
            mNorrelorActions.beginActions(startActionIfAppIndexing());
        } else {
            // In offline mode a long toast explains the missing connection, and the offline screen
            // replaces the first screen.
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            showOfflineScreen();
        }
    }

    private void showFirstScreen() {
        removeEverythingFromBackStack();
        mMainActivitySelector.showFirstScreen();
    }

    private void showOfflineScreen() {
        removeEverythingFromBackStack();
        final BillingStore billingStore = new BillingStore(this);
        // Offline content is shown only when billing is supported and premium validation passes.
        // Otherwise the stored premium state is removed, PremiumActivity is started and this
        // activity finishes.
        if (Billing.isSupported(this) && isPassValidation(billingStore)) {
            mMainActivitySelector.showSection(DrawerElement.YOU_OFFLINE_PODCAST);
        } else {
            billingStore.removePremium();
            startActivity(new Intent(this, PremiumActivity.class));
            finish();
        }
    }

    private boolean isPassValidation(final BillingStore billingStore) {
        // When premium needs no validation this passes without querying the billing store;
        // otherwise the store's premium check decides.
        return !PremiumUtils.isPremiumNeedValidation() ||
                billingStore.checkIfPremium();
    }

    private boolean startActionIfAppIndexing() {
        boolean isAppIndexingAction = false;
        // Only intents that DeepLinkController recognises are handed over, so for an ordinary
        // launch this returns false.
        if (DeepLinkController.checkIfDeepLinkIntent(getIntent())) {
            isAppIndexingAction = mDeepLinkController.startActionIfDeepLink(getIntent());
        }
        return isAppIndexingAction;
    }

    @Override
    protected void checkStateOfMainFragment(final Fragment fragment) {
        super.checkStateOfMainFragment(fragment);
        // Every main fragment change also picks the matching control panel, and fragments that
        // supply their own menu trigger a menu rebuild.
        selectControlPanel(fragment);
        if (fragment instanceof OnChangeMenuListener) {
            onRefreshMenu();
        }
    }

    private void selectControlPanel(final Fragment fragment) {
        if (fragment instanceof NowPlayingFragment) {
            replaceControlPart(new NowPlayingPlayerButtons());
        } else {
            replaceControlPart(new MiniPlayerFragment());
        }
    }

    private void replaceControlPart(Fragment fragment) {
        final Fragment controlFragment = getSupportFragmentManager().findFragmentById(R.id.mini_player);
        // Compares simple class names so that a transaction is committed only when the panel type
        // changes. The freshly built fragment is simply dropped when the same type is already
        // present.
        if (controlFragment == null || !fragment.getClass().getSimpleName().equals(controlFragment.getClass().getSimpleName())) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mini_player, fragment).commit();
        }
    }


    @Override
    protected int getMainFragmentId() {
        return R.id.activity_menu_draw_container;
    }

    @Override
    protected int getContentResources() {
        return R.layout.activity_menu_draw;
    }

    @Override
    public void userSelectedItemOnDrawer(int itemId) {
        mMainActivitySelector.userSelectedItemOnDrawer(itemId);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // In offline mode nothing is inflated, yet true is still returned, so the toolbar shows an
        // empty menu.
        if (!MyPref.getInstance().isInOfflineMode()) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(getMainFragmentId());
            // A main fragment implementing OnChangeMenuListener builds its own menu; otherwise the
            // default main menu is used.
            if (fragment != null && fragment instanceof OnChangeMenuListener) {
                ((OnChangeMenuListener) fragment).createMenu(getMenuInflater(), menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_main, menu);
            }
            setCastButton(menu);
        }
        return true;
    }

    @Override
    protected void onSwitchToOfflineMode(boolean offline) {
        super.onSwitchToOfflineMode(offline);
        // The drawer menu and header both depend on offline mode, so they are rebuilt before the
        // screen changes.
        initNavigationMenu();
        setNavigationHeader();
        if (offline) {
            showOfflineScreen();
        } else {
            reloadTheApp();
        }
        onRefreshMenu();
    }

    private void setCastButton(final Menu menu) {
        MobileApplication.getInstance().getCastController().setCastButton(menu, R.id.action_menu_chomcast);
        // The cast item is looked up in the toolbar's own menu. The showcase tutorial is attached
        // only once the item has an action view.
        final Menu toolbarMenu = mToolbarController.getToolBar().getMenu();
        final MenuItem menuItem = toolbarMenu.findItem(R.id.action_menu_chomcast);
        final View actionView = menuItem.getActionView();
        if (actionView != null) {
            mShowShowcastViewController.createFtu(actionView);
        }
    }

    @Override
    public void onChromCastDeviceDetected() {
        super.onChromCastDeviceDetected();
        mShowShowcastViewController.onChromCastDeviceDetected();
    }

    @Override
    public String geAnalyticsTag() {
        return "";
    }

    private void checkIfPremiumChanged() {
        // A premium user should not see ads, so an empty Fragment replaces a showing banner.
        if (PremiumUtils.isPremium() && isShowingBanner()) {
            replaceBanner(new Fragment());
        }

        // The drawer is rebuilt only when premium status and the displayed drawer menu disagree.
        // For example, after a purchase isPremium is true while R.menu.drawer is still shown, so
        // initNavigationMenu runs.
        if (PremiumUtils.isPremium() != isShowingPremiumDrawer()) {
            initNavigationMenu();
        }
    }

    private boolean isShowingPremiumDrawer() {
        return mDrawerController.getMenuRes() == R.menu.drawer_premium;
    }

    @Override
    protected void initNavigationMenu() {
        // Offline mode takes precedence. Otherwise devices with billing support get the premium or
        // standard drawer, and all other devices get drawer_no_gp.
        mDrawerController.setMenu(MyPref.getInstance().isInOfflineMode() ? R.menu.drawer_offline :
                Billing.isSupported(this) ? getDrawerForGP() : R.menu.drawer_no_gp);
    }

    private int getDrawerForGP() {
        return PremiumUtils.isPremium() ? R.menu.drawer_premium : R.menu.drawer;
    }

    private void setNavigationHeader() {
        final Navigation navigation = mDrawerController.getNavigation();
        // The header text is reset on each resume, so a login or logout done elsewhere shows up
        // here.
        navigation.setHeaderText(getHeaderText());
        navigation.setHeaderOnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationHeaderClick();
            }
        });
    }

    private void onNavigationHeaderClick() {
        if (!MyPref.getInstance().isInOfflineMode()) {
            if (MyPref.getInstance().isLogged()) {
                launchAccountInfoActivity();
            } else {
                launchLoginActivity();
            }
        }
    }

    private void launchAccountInfoActivity() {
        startActivityForResult(new Intent(this, AccountInfoActivity.class), EDIT_USER_ACCOUNT_ACTIVITY);
    }

    /**
     * Offline mode always shows the offline label, even when a user name is stored. Online, the
     * user's first name is shown, or the login prompt when it is empty or there is no user.
     */
    private String getHeaderText() {
        final UserTemplate user = MyPref.getInstance().getUser();
        String userName = "";
        if (user != null) {
            userName = user.getFirstName();
        }
        if (TextUtils.isEmpty(userName) && !MyPref.getInstance().isInOfflineMode()) {
            userName = getString(R.string.login_user_prompt);
        } else if (MyPref.getInstance().isInOfflineMode()) {
            userName = getString(R.string.offline_mode);
        }
        return userName;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handlers are tried in order, stopping at the first that consumes the item: the selector,
        // then a menu-owning main fragment, then the superclass.
        return mMainActivitySelector.onOptionsItemSelected(item.getItemId()) ||
                checkIfMenuFragment(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    private boolean checkIfMenuFragment(final int itemId) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(getMainFragmentId());
        // Lets a fragment that built its own menu also handle that menu's item clicks.
        return fragment != null && fragment instanceof OnChangeMenuListener &&
                ((OnChangeMenuListener) fragment).onOptionItemSelected(itemId);
    }

    @Override
    public void showRateUsPopup() {
        // The RATE_US_DIALOG tag is how positiveDialogAction recognises this dialog's
        // confirmation.
        showDialog(RateUsUtils.createRateUsPopup(this), RATE_US_DIALOG);
    }

    @Override
    public void showBanner(final BannerFragment bannerFragment) {
        replaceBanner(bannerFragment);
    }

    private void replaceBanner(final Fragment bannerFragment) {
        // The banner slot is always replaced under the tag "bannerFragment"; isShowingBanner
        // checks by container id and type instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_banner_container, bannerFragment, "bannerFragment").commit();
    }

    private boolean isShowingBanner() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_banner_container) instanceof BannerFragment;
    }

    @Override
    public void checkListeningContinuityItems() {
        // The request completes asynchronously with this activity as listener, landing in
        // onObjectsListReceived or onObjectsListError with Tags.LISTENING_CONTINUITY.
        JPillowManager.getInstance().getListeningContinuityItem(this);
    }

    @Override
    public void showMessagePremiumEnd(final int messageRes) {
        new AlertDialogPro.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the premium-end message opens the premium purchase screen;
                        // cancel only closes the dialog.
                        mMainActivitySelector.showPremiumPurchase();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onSectionStarted(MainSections section) {
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        // A failed continuity lookup gets its own dialog instead of the superclass's generic error
        // handling.
        if (objectsType == Tags.LISTENING_CONTINUITY) {
            showListeningContinuity();
        } else {
            super.onObjectsListError(objectsType, responseCode);
        }
    }

    private void showListeningContinuity() {
        new AlertDialogPro.Builder(this)
                .setMessage(R.string.error_checking_listening_cont)
                .setPositiveButton(R.string.error_checking_listening_sigh_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reuses the drawer header action, so the user goes to the login screen
                        // or, if logged in, to account info.
                        onNavigationHeaderClick();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.error_checking_listening_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing "later" switches listening continuity off in the stored
                        // preferences.
                        MyPref.getInstance().setListeningContinuity(false);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void setCurrentMainSectionAndSubSection(final MainSections mainSection, final int subSection) {
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_USER_ACCOUNT_ACTIVITY && resultCode == RESULT_OK) {
            reloadTheApp();
        }
    }

    @Override
    protected void onBackOnLastScreen() {
        // A confirmation dialog is shown only while something plays and the cast controller allows
        // the music service to be closed; otherwise the app closes at once.
        if (isPlaying && getCastController().isMusicServiceCanBeenClose()) {
            getCastController().isMusicServiceCanBeenClose();
            ActionDialog dialog = ActionDialog.newInstance(getString(R.string.quit_app_title), getString(R.string.quit_app_text), getString(R.string.quit), getString(R.string.btn_cancel));
            dialog.show(getSupportFragmentManager(), EXIT_DIALOG);
        } else {
            closeApp();
        }
    }

    @Override
    public void positiveDialogAction(final String dialogTag, final Object data) {
        super.positiveDialogAction(dialogTag, data);
        // The superclass handles its own dialog tags first; this adds the rate-us action.
        if (dialogTag.equals(RATE_US_DIALOG)) {
            RateUsUtils.rateUs(this);
        }
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        if (objectsType == Tags.LISTENING_CONTINUITY) {
            // Only the first returned item is used, and an empty list yields null, so nothing
            // happens. Playback starts only when nothing is already playing, so the current stream
            // is never interrupted.
            Continuity item = objects.isEmpty() ? null : ((Continuity) objects.get(0));
            if (item != null && item.isPlayInfoAvailable()) {
                if (!isPlaying) {
                    playListeningContinuityItem(item);
                }
            }
        } else if (objectsType == Tags.ADD_FAVORITE) {
            userAddedNewFavorite();
        } else {
            super.onObjectsListReceived(objectsType, objects, isLastPage);
        }

        // These two calls run for every result type, after the type-specific branch above,
        // including continuity and favorite results.
        PlayRandomRadioTool.checkIfRandomPlay(objectsType, objects, this);
        mMainActivitySelector.onObjectsListReceived(objectsType, objects, isLastPage);
    }

    private void userAddedNewFavorite() {
        MyPref.getInstance().addNextFavorite();
    }

    private void playListeningContinuityItem(final Continuity item) {
        // The permalink may carry a start offset. For example, "x?time=120" splits into "x" and
        // "120", giving time 120, while a permalink without "?time=" keeps time 0 and is used
        // whole.
        final String[] split = item.getMediaPermalink().split("\\?time=");
        int time = 0;
        // The stored playlist is cleared before the continuity item is played.
        PlayingDAO.getInstance().cleanPlayList();
        if (split.length > 1) {
            time = Integer.valueOf(split[1]);
        }
        try {
            getRemoteMusicSerivceCommunication().setDataPlayFrom(null, split[0], time);
        } catch (RemoteException | NullPointerException e) {
            Log.e(TAG, "Cannot play listening continuity item. " + e.getMessage());
            Crashlytics.logException(e);
        }
    }

    @Override
    public void showSubSection(final int position) {
        mMainActivitySelector.showSubSection(position);
    }

    @Override
    public void showSubSection(final Fragment fragment) {
        onShowMainScreen(fragment);
    }

    @Override
    public void showSection(final DrawerElement drawerElement) {
        mMainActivitySelector.showSection(drawerElement);
    }


    @Override
    public void onGoToFavorites() {
        mMainActivitySelector.userSelectedItemOnDrawer(R.id.drawer_your_favorites);
    }

    @Override
    public void exitTheApplication() {
        onBackOnLastScreen();
    }

    @Override
    public void onShowChapters(JPillowObject object) {
        mMainActivitySelector.showChapters(object);
    }

    @Override
    public AccountController getAccountController() {
        return mAccountController;
    }

    @Override
    public void showAlarmScreen() {
        getAlarmMainController().showAlarm();
    }

    @Override
    public void showSearch() {
        mMainActivitySelector.showSearch();
    }

    @Override
    public void showSearch(int searchGenres) {
        mMainActivitySelector.showSearch(searchGenres);
    }

    @Override
    public void showChangeCountry() {
        mChangeCountryController.showChangeCountryDialog();
    }

    @Override
    public void showMood(final String permalink) {
        mMainActivitySelector.showMood(permalink);
    }

    @Override
    public void onExternalPlayerResponse(final int idKeyFrom, final ExternalData externalData) {
        super.onExternalPlayerResponse(idKeyFrom, externalData);
        // Accounts are refreshed only for source keys 1 and 2.
        if (idKeyFrom == 1 || idKeyFrom == 2) {
            mAccountController.refreshAccounts();
        }
    }

    @Override
    public void onExternalPlayerResponseError(final int idKeyFrom, final String responseCode) {
        super.onExternalPlayerResponseError(idKeyFrom, responseCode);
    }

    @Override
    public void showPlayer() {
        mMainActivitySelector.showPlayer();
    }

    @Override
    public void showPlayer(PlayingStarter starter) {
        // Nothing happens without a starter and a product to play.
        if (starter == null || starter.getProduct() == null) return;

        // A media list takes precedence over a single media entry when the starter carries both.
        if (starter.getMediaList() != null) {
            MediaWorker.getInstance().start(starter.getTag(), starter.getMediaList());
        } else {
            MediaWorker.getInstance().start(starter.getTag(), starter.getMedia());
        }

        try {
            // An exception here is only printed, so the now-playing session is still updated and
            // the player still opens.
            getRemoteMusicSerivceCommunication().setData(starter.getProduct().getJsonObject().toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mNowPlayingSession.setNowPlaying(starter.getProduct());
        mNowPlayingSession.setNowPlayingParent(starter.getParent());

        // Delegates to the no-argument overload, which navigates through the selector.
        showPlayer();
    }

    @Override
    public void playFromPermalink(String permalink) {
        try {
            // The playlist is cleared first so that only the permalink's content is queued.
            PlayingDAO.getInstance().cleanPlayList();
            getRemoteMusicSerivceCommunication().setData(null, permalink);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void playRandomFromCategory(String categoryPermalink) {
        PlayRandomRadioTool.getRadioStationsFromCategory(categoryPermalink, this, this);
    }

    @Override
    public void onVLCMusicserviceConnected() {
        super.onVLCMusicserviceConnected();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is needed because startActionIfAppIndexing reads
        // getIntent(); without it the old launch intent would be checked again.
        setIntent(intent);
        startActionIfAppIndexing();
    }

    @Override
    public JPillowListener getJPillowListener() {
        // This activity itself receives JPillow results, so the selector's requests land in
        // onObjectsListReceived and onObjectsListError.
        return this;
    }

    @Override
    public boolean isPermissionAsked(String permission) {
        // Whether a permission was already asked is kept in MyPref, so it survives restarts.
        return MyPref.getInstance().isPermissionAsked(permission);
    }

    @Override
    public void permissionWasAsked(String permission) {
        MyPref.getInstance().permissionWasAsked(permission);
    }

    @Override
    public RuntTimePermissionChecker getRuntTimePermissionChecker() {
        return mRuntTimePermissionChecker;
    }

    @Override
    public void onDeepLinkAction(final String action) {
        // Deep link actions from the on-air fragment go through the same controller used for
        // launch intents.
        mDeepLinkController.startActionIfDeepLink(action);
    }

    /**
     * Implemented by main fragments that supply their own options menu. onCreateOptionsMenu calls
     * createMenu, and onOptionItemSelected returns true when the fragment consumed the item.
     */
    public interface OnChangeMenuListener {
        void createMenu(final MenuInflater menuInflater, final Menu menu);

        boolean onOptionItemSelected(final int itemId);
    }

}
