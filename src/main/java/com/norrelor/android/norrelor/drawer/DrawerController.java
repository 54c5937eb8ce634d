package com.norrelor.android.norrelor.drawer;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import pl.elsatec.newradio.views.navigation.Navigation;

/**
 * The side drawer: its menu, the checked item, opening and closing, and the toggle on the
 * toolbar. A tap on an item is handed to the listener.
 */
public class DrawerController implements NavigationView.OnNavigationItemSelectedListener {

    /** What the drawer needs from its activity. */
    public interface DrawerControllerListener {
        ActionBarDrawerToggle getActionDrawerToggle();

        Toolbar getToolBar();

        void userSelectedItemOnDrawer(int itemId);
    }

    /** Told when the options menu has to be built again. */
    public interface OnRefreshMenuListener {
        void onRefreshMenu();
    }

    private final DrawerLayout mDrawerLayout;
    private final Navigation mNavigation;
    private final DrawerControllerListener mListener;
    private int mSelectedItemId;

    public DrawerController(DrawerLayout drawerLayout, NavigationView navigationView, DrawerControllerListener listener) {
        mDrawerLayout = drawerLayout;
        mNavigation = new Navigation(navigationView);
        mListener = listener;
    }

    public void init() {
        mNavigation.getNavigationView().setNavigationItemSelectedListener(this);
        ActionBarDrawerToggle toggle = getActionBarDrawerToggle();
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mListener.userSelectedItemOnDrawer(item.getItemId());
        return true;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        mNavigation.setStatusBarHeight(statusBarHeight);
    }

    /**
     * Replaces the drawer's items and checks the selected one again if the new menu has it.
     */
    public void setMenu(int menuRes) {
        mNavigation.setMenu(menuRes);
        selectItem(mSelectedItemId);
    }

    public int getMenuRes() {
        return mNavigation.getMenuRes();
    }

    public Navigation getNavigation() {
        return mNavigation;
    }

    public void selectItem(int itemId) {
        mSelectedItemId = itemId;
        MenuItem item = mNavigation.getNavigationView().getMenu().findItem(itemId);
        if (item != null) {
            item.setCheckable(true);
            item.setChecked(true);
        }
    }

    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    public void hideDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    public boolean isOpen() {
        return mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return mListener.getActionDrawerToggle();
    }
}
