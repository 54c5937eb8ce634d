/*
 * Wraps a Material NavigationView: construction inflates the drawer header once, and later calls
 * swap the menu, set the header text and click handler, or stretch the header by the status bar
 * height. All header methods act on the view inflated in the constructor.
 */
package pl.elsatec.newradio.views.navigation;

import com.google.android.material.navigation.NavigationView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrelor.android.norrelor.R;

public class Navigation {
    private final com.google.android.material.navigation.NavigationView mNavigationView;
    private View mNavigationHeader;
    /**
     * Holds the last menu passed to setMenu; zero until setMenu is first called.
     */
    private int mMenuRes;

    public static int getNavigationViewRes(){
        return R.id.navigation_view;
    }

    public com.google.android.material.navigation.NavigationView getNavigationView() {
        return mNavigationView;
    }

    public Navigation(com.google.android.material.navigation.NavigationView navigationView) {
        mNavigationView = navigationView;
        initHeader();
    }

    private void initHeader() {
        mNavigationHeader = mNavigationView.inflateHeaderView(R.layout.drawer_header);
    }

    public int getMenuRes() {
        return mMenuRes;
    }

    public void setMenu(int menuRes) {
        mMenuRes = menuRes;
        // Clearing first keeps the new menu's items from being added next to the old ones.
        mNavigationView.getMenu().clear();
        mNavigationView.inflateMenu(menuRes);
    }

    public void setHeaderText(String headerText) {
        ((TextView)mNavigationHeader.findViewById(R.id.navigation_header_text)).setText(headerText);
    }

    public void setHeaderOnClickListner(View.OnClickListener onClickListener) {
        mNavigationHeader.setOnClickListener(onClickListener);
    }

    public void setStatusBarHeight(int statusBarHeight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNavigationHeader.getLayoutParams();
        // Height is the header_height dimension plus the status bar, e.g. 160 px plus 24 px gives
        // 184 px; the cast needs the header's layout params to be LinearLayout params.
        layoutParams.height = mNavigationView.getContext().getResources().getDimensionPixelSize(R.dimen.header_height) + statusBarHeight;
        mNavigationHeader.setLayoutParams(layoutParams);
    }
}
