/*
 * Base activity that ties a toolbar, a side drawer and a back stack of main-screen fragments
 * together; subclasses supply the layout, the container id, the navigation menu setup and what
 * happens on back at the last screen. Screens are shown through onShowMainScreen and
 * setScreenFragment, and every back stack change runs checkStateOfMainFragment. That method reads
 * which listener interface the top fragment implements, then syncs the drawer selection, title,
 * drawer indicator and shadows from it. A drawer-level fragment requested while the drawer is open
 * is held in mWaitingFragment and shown when the drawer closes. Back presses first go to the
 * fragment, then pop the stack, or call onBackOnLastScreen when one entry or fewer remains.
 */
package com.norrelor.android.norrelor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.norrelor.android.norrelor.drawer.DrawerController;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.android.norrelor.toolbar.AppTitleChangeListner;
import com.norrelor.android.norrelor.toolbar.ToolbarController;

import pl.elsatec.newradio.AlarmMainController;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.utils.BackButtonPressListener;
import pl.elsatec.newradio.utils.message.DialogActionController;
import pl.elsatec.newradio.utils.message.DialogActionControllerListener;
import pl.elsatec.newradio.utils.message.DialogActionListener;
import pl.elsatec.newradio.views.navigation.Navigation;

/**
 * Abstract base activity holding the implementation of the side menu
 */
public abstract class MenuDrawerActivity extends BaseActivity implements
        AppTitleChangeListner,
        ToolbarController.OnToolBarListener,
        DrawerController.DrawerControllerListener,
        DialogActionControllerListener,
        BaseSubSectionFragment.ShowSectionListener, FragmentManager
        .OnBackStackChangedListener,
        AlarmMainController.OnAlarmMainControllerListener,
        DrawerController.OnRefreshMenuListener {

    private static final String TAG = MenuDrawerActivity.class.toString();

    protected DrawerController mDrawerController;
    protected ToolbarController mToolbarController;


    private DialogActionController mDialogActionController;
    private CustomeActionBarToggle mActionBarDrawerToggle;
    private AlarmMainController mAlarmMainController;
    /**
     * This is the fragment requested while the drawer was open. It is shown by onDrawerClosed and
     * discarded when the drawer opens again.
     */
    private Fragment mWaitingFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // The layout must be set before initToolbar and initSideMenu, because both look up views
        // from it.
        setContentView(getContentResources());
        initToolbar();
        getSupportActionBar();
        initSideMenu();

        mDialogActionController = new DialogActionController();
        mAlarmMainController = new AlarmMainController(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        if (savedInstanceState != null) {
            // On recreation the restored main fragment gets the same drawer, title and shadow sync
            // that a back stack change would trigger.
            restoreState();
        }
    }

    @Override
    protected void reportScreen() {

    }

    private void restoreState() {
        Fragment fragment = getMainFragment();
        if (fragment != null) {
            checkStateOfMainFragment(fragment);
        }
    }

    protected void setActionBarIconsState(boolean open) {
        // True shows the drawer indicator (top-level screens). False lets the toolbar navigation
        // icon act as back through CustomeActionBarToggle.
        mDrawerController.getActionBarDrawerToggle().setDrawerIndicatorEnabled(open);
    }

    private void initToolbar() {
        mToolbarController = new ToolbarController(findViewById(R.id
                .action_tool_bar), this);

        setAppTitle(" ");
        mToolbarController.init();
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Returns 0 when the platform has no such dimension or the SDK is below KitKat. In those
        // cases the drawer gets no status bar offset.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0 && isSDKSupportTransparentStatusBar()) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initSideMenu() {
        mDrawerController = new DrawerController(findViewById(R.id.drawer),
                findViewById(Navigation.getNavigationViewRes()), this);
        mDrawerController.init();
        Log.d(TAG, "iniToolbar::" + getStatusBarHeight());

        // The status bar height is passed before initNavigationMenu, so subclasses build their
        // menu with the offset already set.
        mDrawerController.setStatusBarHeight(getStatusBarHeight());
        initNavigationMenu();
    }


    @Override
    public void positiveDialogAction(String dialogTag, Object data) {
        // Dialog results go to the base class first and are then forwarded to the listeners
        // registered through registerDialogActionListener.
        super.positiveDialogAction(dialogTag, data);
        mDialogActionController.positiveDialogAction(dialogTag, data);
    }

    @Override
    public void negativeDialogAction(String dialogTag) {
        mDialogActionController.negativeDialogAction(dialogTag);
    }

    @Override
    public void registerDialogActionListener(DialogActionListener dialogActionClickListener) {
        mDialogActionController.registerDialogActionListener(dialogActionClickListener);
    }

    @Override
    public void unregisterDialogActionListener(DialogActionListener dialogActionClickListener) {
        mDialogActionController.unregisterDialogActionListener(dialogActionClickListener);
    }

    @Override
    public Toolbar getToolBar() {
        return mToolbarController.getToolBar();
    }


    @Override
    public ActionBarDrawerToggle getActionDrawerToggle() {
        // The toggle is created lazily and reused, so every caller gets the same instance with the
        // back-routing navigation listener.
        if (mActionBarDrawerToggle == null) {
            mActionBarDrawerToggle = new CustomeActionBarToggle(this, mDrawerController
                    .getDrawerLayout(), getToolBar(), R.string.openDrawer, R.string.closeDrawer);
        }
        return mActionBarDrawerToggle;
    }

    @Override
    public void onBackStackChanged() {
        Fragment fragment = getMainFragment();
        checkStateOfMainFragment(fragment);
    }

    protected void checkStateOfMainFragment(Fragment fragment) {
        // The order of checks matters. A fragment that implements several of these interfaces is
        // handled by the first match. A fragment that matches none leaves the title and indicator
        // unchanged.
        if (fragment instanceof MainActivitySelector.DrawerElementsListener) {
            drawerHasChanged(((MainActivitySelector.DrawerElementsListener) fragment));
        } else if (fragment instanceof MainActivitySelector.SubDrawerElementsListener) {
            subDrawerHasChanged(((MainActivitySelector.SubDrawerElementsListener) fragment));
        } else if (fragment instanceof MainActivitySelector.TitledElementListner) {
            setAppTitle(((MainActivitySelector.TitledElementListner) fragment)
                    .getElementTitleResources());
            setActionBarIconsState(false);
        }
        // Shadows are reset for every fragment, including null, which leaves both shadows visible.
        setShadows(fragment);

    }

    @Override
    public void setAppTitle(String title) {
        mToolbarController.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        backFragmentAction();
    }

    private void backFragmentAction() {
        // The fragment gets the first chance to consume back. Only then does the activity pop, or
        // defer to onBackOnLastScreen on the last screen.
        if (!isFragmentWaitingForBackPress()) {
            if (actionOnBackPressed()) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    protected void drawerHasChanged(MainActivitySelector.DrawerElementsListener fragment) {
        // Selects the fragment's menu item, takes the title from that element's name resource, and
        // shows the drawer indicator for this top-level screen.
        final DrawerElement element = fragment.getDrawerElement();
        selectFromDrawer(element);
        setActionBarIconsState(true);
    }

    private void subDrawerHasChanged(MainActivitySelector.SubDrawerElementsListener fragment) {
        final DrawerElement element = fragment.getDrawerElement();
        selectFromDrawer(element);
        setActionBarIconsState(false);
    }

    private void selectFromDrawer(DrawerElement element) {
        mDrawerController.selectItem(element.menuId);
        setAppTitle(getString(element.nameResource));

    }

    private void setShadows(Fragment fragment) {
        // Fragments that do not implement OnShadowListner show both shadows.
        if (fragment instanceof OnShadowListner) {
            OnShadowListner onShadowListner = (OnShadowListner) fragment;
            setShadows(onShadowListner.hasShadow());
        } else {
            setShadows(View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * The constants name the shadows to hide. BOTH (3) hides both, BOTTOM (2)
     * hides only the bottom, and NONE keeps both visible.
     */
    private void setShadows(int shadowType) {
        int topShadow = View.VISIBLE;
        int bottomShadow = View.VISIBLE;

        // TOP or BOTH hides the top shadow, and BOTTOM or BOTH hides the bottom one. For example,
        // 2 gives top VISIBLE and bottom GONE.
        if (shadowType == OnShadowListner.TOP
                || shadowType == OnShadowListner.BOTH) {
            topShadow = View.GONE;
        }

        if (shadowType == OnShadowListner.BOTTOM
                || shadowType == OnShadowListner.BOTH) {
            bottomShadow = View.GONE;
        }

        setShadows(topShadow, bottomShadow);
    }

    private void setShadows(int topShadow, int bottomShadow) {
        // Both arguments are View visibility values, either VISIBLE or GONE.
        findViewById(R.id.shadows_bottom).setVisibility(bottomShadow);
        findViewById(R.id.shadow_top).setVisibility(topShadow);
    }

    @Override
    public void notifyOfflineMode(boolean offline) {
        super.notifyOfflineMode(offline);

    }

    @Override
    public void userSelectedItemOnDrawer(int itemId) {
        // The offline podcasts item neither changes the selection nor closes the drawer.
        if (itemId != R.id.drawer_offline_podcasts) {
            mDrawerController.selectItem(itemId);
            mDrawerController.hideDrawer();
        }
    }


    protected abstract void onBackOnLastScreen();

    protected abstract void initNavigationMenu();

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    public void onShowMainScreen(Fragment fragment) {

        // A null fragment is ignored.
        if (fragment != null) {
            if (fragment instanceof MainActivitySelector.DrawerElementsListener
                    || fragment instanceof MainActivitySelector.SubDrawerElementsListener) {

                // Replacing the screen while the drawer is open is deferred. The fragment is
                // parked, and onDrawerClosed shows it after the close finishes.
                if (mDrawerController.isOpen()) {
                    mWaitingFragment = fragment;
                    mDrawerController.hideDrawer();
                    return;
                }
            } else {
                // Non-drawer screens show the back arrow instead of the drawer indicator.
                setActionBarIconsState(false);
            }
            setScreenFragment(fragment);
        }

    }

    @Override
    public AlarmMainController getAlarmMainController() {
        return mAlarmMainController;
    }


    public void setScreenFragment(Fragment fragment) {
        // Before a drawer-level screen is added, the back stack is cut down to its first entry, or
        // emptied when the screen says it should be first. Drawer screens therefore do not pile up
        // on each other.
        if (fragment instanceof MainActivitySelector.DrawerElementsListener) {
            int stayInStack = 1;
            if (fragment instanceof MainActivitySelector.MainDrawerElementsListener) {
                MainActivitySelector.MainDrawerElementsListener mainFragment
                        = (MainActivitySelector.MainDrawerElementsListener) fragment;
                if (mainFragment.shouldBeFirstScreen()) {
                    stayInStack = 0;
                }
            }
            removeFromStack(stayInStack);
        }
        // A sub-drawer screen whose element is already selected in the drawer is not added again.
        // Every other screen replaces the container content and gets its own back stack entry.
        if (!(fragment instanceof MainActivitySelector.SubDrawerElementsListener) || !isDrawerSelected(((MainActivitySelector.SubDrawerElementsListener) fragment).getDrawerElement())) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(getMainFragmentId(), fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void removeFromStack(int stayInStack) {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        // An inclusive pop of the entry at stayInStack removes that entry and everything above it.
        // With 4 entries and stayInStack 1, only entry 0 remains.
        for (int i = stayInStack; i < backStackCount; i++) {
            final int backStackId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
            getSupportFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    protected void removeEverythingFromBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    protected boolean actionOnBackPressed() {
        // With one entry or fewer, nothing is popped, and the subclass decides what back means on
        // the last screen.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            onBackOnLastScreen();
            return false;
        }
        return true;
    }

    public boolean isFragmentWaitingForBackPress() {
        Fragment fragment = getMainFragment();

        // This is true only when the top fragment listens for back and reports that it handled the
        // press.
        return (fragment != null &&
                fragment instanceof BackButtonPressListener
                && ((BackButtonPressListener) fragment).onBackButtonPress());
    }


    public Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentById(getMainFragmentId());
    }


    protected abstract int getMainFragmentId();

    protected abstract int getContentResources();


    private boolean isDrawerSelected(DrawerElement drawerElement) {
        // A drawer element counts as selected when its menuId equals the drawer's currently
        // selected item id.
        return mDrawerController.getSelectedItemId() == drawerElement.menuId;
    }


    public boolean isSDKSupportTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * This drawer toggle also routes toolbar navigation clicks to back handling and shows any
     * parked screen once the drawer has closed.
     */
    class CustomeActionBarToggle extends ActionBarDrawerToggle {


        public CustomeActionBarToggle(Activity activity, DrawerLayout drawerLayout, Toolbar
                toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes,
                    closeDrawerContentDescRes);
            setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backFragmentAction();
                }
            });
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // The parked fragment is shown only now, after the drawer has finished closing, and is
            // then cleared so it is not shown twice.
            if (mWaitingFragment != null) {

                setScreenFragment(mWaitingFragment);

            }
            mWaitingFragment = null;
            onRefreshMenu();

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // Opening the drawer again drops any pending screen.
            mWaitingFragment = null;
            onRefreshMenu();

        }


    }


    /**
     * Implemented by fragments that want to control the toolbar shadows. hasShadow returns one of
     * these constants, naming which shadows to hide.
     */
    public interface OnShadowListner {
        public static final int NONE = 0;
        public static final int TOP = 1;
        public static final int BOTTOM = 2;
        public static final int BOTH = 3;

        int hasShadow();
    }

    @Override
    public void onRefreshMenu() {
        // Called whenever the drawer opens or closes so the options menu is rebuilt.
        this.invalidateOptionsMenu();
    }
}
