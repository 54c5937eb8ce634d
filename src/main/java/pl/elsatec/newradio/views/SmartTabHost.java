/*
 * A TabHost that shows the selected tab label in a bold font and the others in a medium font, both
 * loaded from assets at construction. After each layout it scrolls the selected tab into view, and
 * it tells a listener when the tab already current is selected again. Tab indicator views are cast
 * to StyledTextView, so every tab must use one.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;

import com.norrelor.android.norrelor.R;

public class SmartTabHost extends TabHost {
    private SmartTabListener listener;
    private Typeface boldType;
    private Typeface normalType;
    private HorizontalScrollView tabsScroll;

    public SmartTabHost(Context context) {
        // Delegates so the fonts are loaded whichever constructor is used.
        this(context, null);
    }

    public SmartTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        boldType = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
        normalType = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
    }

    public void registerListener(SmartTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCurrentTab(int index) {
        StyledTextView currentTab = (StyledTextView) getCurrentTabView();
        // Fires before switching, and super still runs for the same index.
        if (index == getCurrentTab() && listener != null) {
            listener.onCurrentTabClicked();
        }
        if (currentTab != null) {
            // The old tab is reset before the switch and the new one bolded after it, so only the
            // current tab is bold.
            makeTabBold(currentTab, false);
        }
        super.setCurrentTab(index);
        currentTab = (StyledTextView) getCurrentTabView();
        if (currentTab != null) {
            makeTabBold(currentTab, true);
        }
    }

    private void scrollToShowEntireTab(StyledTextView tab) {
        Rect tabArea = new Rect();
        tab.getDrawingRect(tabArea);

        // widen the area by half a tab on each side
        int origWidth = tabArea.width();
        // A negative inset widens the rect; a 120 px tab becomes 240 px, 60 px on each side, so
        // the scroll also reveals part of the neighbouring tabs.
        tabArea.inset((int) (origWidth * -0.5), 0);
        getTabsScroll().requestChildRectangleOnScreen(tab, tabArea, false);
    }

    private void makeTabBold(StyledTextView tab, boolean bold) {
        if (tab != null) {
            if (bold) {
                tab.setTypeface(boldType);
            } else {
                tab.setTypeface(normalType);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so the current tab stays visible after size changes.
        scrollToShowEntireTab((StyledTextView) getCurrentTabView());
    }

    public interface SmartTabListener {

        void onCurrentTabClicked();
    }

    private HorizontalScrollView getTabsScroll() {
        if (tabsScroll == null) {
            // Looked up once and cached; the tab host's layout must contain a scroll view with
            // this id.
            tabsScroll = findViewById(R.id.hs_tabs_scroll);
        }
        return tabsScroll;
    }


}
