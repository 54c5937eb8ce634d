/*
 * Base for fragments that show a set of paths. display stores the paths and renders them at once,
 * and onResume renders the stored paths again.
 */
package pl.elsatec.newradio.fragments.nowplaying.display;

import androidx.fragment.app.Fragment;

public abstract class NowPlayingDisplayFragment extends Fragment {
    protected String[] mPaths;

    public void display(String... paths) {
        mPaths = paths;
        if (mPaths != null) {
            setDisplay(paths);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPaths != null) {
            setDisplay(mPaths);
        }
    }

    protected abstract void setDisplay(String[] paths);
}
