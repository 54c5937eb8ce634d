/*
 * Wraps a Toolbar and installs it as the host's support action bar. The host must implement
 * OnToolBarListener, because the constructor casts the given Context to it. init enables the
 * home-as-up button, so it must run before the action bar is relied on.
 */
package com.norrelor.android.norrelor.toolbar;

import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public class ToolbarController  {

    private final Toolbar mToolBar;
    private final OnToolBarListener mOnToolBarListener;

    public ToolbarController(Toolbar toolbar, Context context){
        mToolBar = toolbar;
        mOnToolBarListener = (OnToolBarListener) context;
    }

    public void init() {
        mOnToolBarListener.setSupportActionBar(mToolBar);
        // getSupportActionBar is read after setSupportActionBar, so it returns the toolbar just
        // installed.
        mOnToolBarListener.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mOnToolBarListener.getSupportActionBar().setHomeButtonEnabled(true);
    }

    public void setTitle(String string) {
        mToolBar.setTitle(string);
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public interface OnToolBarListener {
        void setSupportActionBar(Toolbar toolBar);
        ActionBar getSupportActionBar();
    }

}
