/*
 * View model for the screen fragment that only passes its listener to CoreFragmentViewModel; the
 * listener interface declares no methods.
 */
package pl.elsatec.newradio.fragments;

import com.norrelor.whitelabelcore.viewmodel.CoreFragmentViewModel;

public class NorrelorScreenFragmentViewModel extends CoreFragmentViewModel<NorrelorScreenFragmentViewModel.NorrelorScreenFragmentViewModelListener> {
    public NorrelorScreenFragmentViewModel(NorrelorScreenFragmentViewModelListener listener) {
        super(listener);
    }

    public interface NorrelorScreenFragmentViewModelListener {
    }
}
