package pl.elsatec.newradio.fragments;

import androidx.fragment.app.Fragment;

import com.norrelor.android.library.ReportAnalyticData;

/**
 * Base of the app's screens: each one reports itself to analytics, under its geAnalyticsTag, when
 * it is shown.
 */
public abstract class NorrelorScreenFragment extends Fragment implements ReportAnalyticData.ReportAnalyticScreenListener {

    @Override
    public void onResume() {
        super.onResume();
        ReportAnalyticData.reportScreen(this);
    }
}
