/*
 * Shows one page of a tutorial, inflating a layout chosen when the page is created. The layout and
 * a last-page flag are set by newInstance and carried across recreation in the saved-instance
 * bundle. Only the last page wires up a close button, which finishes the hosting activity.
 */
package pl.elsatec.newradio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norrelor.android.norrelor.R;

public final class TutorialFragment extends NorrelorScreenFragment
{
    private static final String KEY_IS_LAST_PAGE = "lastPage";
    private static final String KEY_LAYOUT_RESOURCE = "layoutResource";
    private boolean isLastPage;

    private int pageLayoutResource;


    /**
     * The values are written straight into fields, not into arguments, so after recreation they
     * come back only through onSaveInstanceState and onCreate.
     */
    public static TutorialFragment newInstance(int pageLayoutResource, boolean isLastPage)
    {
        TutorialFragment fragment = new TutorialFragment();
        fragment.pageLayoutResource = pageLayoutResource;
        fragment.isLastPage = isLastPage;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            isLastPage = savedInstanceState.getBoolean(KEY_IS_LAST_PAGE, false);
            // If the key is missing, the first tutorial page's layout is used as the default.
            pageLayoutResource = savedInstanceState.getInt(KEY_LAYOUT_RESOURCE, R.layout.fragment_tutorial_page_1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(pageLayoutResource, container, false);
        if (isLastPage)
        {
            // Only the last page looks up btn_close, so other page layouts need not contain it.
            setupExitButton(rootView);
        }
        return rootView;
    }

    private void setupExitButton(View rootView)
    {
        final Button button = rootView.findViewById(R.id.btn_close);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeTutorial();
            }
        });
    }

    private void closeTutorial()
    {
        // Finishing the activity closes the whole tutorial, not only this page.
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_LAST_PAGE, isLastPage);
        outState.putInt(KEY_LAYOUT_RESOURCE, pageLayoutResource);
    }

    @Override
    public String geAnalyticsTag()
    {
        return getString(R.string.screen_tutorial);
    }

}
