/*
 * Keeps the search screen's progress bar and tab row in step with two StateFlows of the search
 * view model. The progress bar is visible only when the progress flag is true, and the tabs are
 * visible only when the item list has at least one entry. Otherwise both are GONE. Change
 * callbacks and setters set bits in mDirtyFlags: 0x1 for progress, 0x2 for items, 0x4 for a new
 * view model and 0x8 for a full refresh. executeBindings then takes and clears the mask and
 * updates only the affected views.
 */
package com.norrelor.android.norrelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.common.api.model.RepoItem;
import com.norrelor.android.norrelor.phone.ui.host.search.vm.ViewModelSearch;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by ID take slots 3 to 6. Slots 0 to 2 hold the tagged container, tab row
        // and progress bar, whose tags are reset after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.top_bar, 4);
        sViewsWithIds.put(R.id.close_search, 5);
        sViewsWithIds.put(R.id.radios, 6);
    }

    public FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields are reserved: slot 0 for the progress flow and slot 1 for the item
        // list flow.
        super(bindingComponent, root, 2
            , (AppCompatImageButton) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[6]
            , (EditText) bindings[3]
            , (TabLayout) bindings[1]
            , (View) bindings[4]
            );
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.tabs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies both the 0xd and the 0xe masks, so a full refresh updates
                // both views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable ID 2 is accepted. Any other ID returns false.
        if (2 == variableId) {
            setViewModel((ViewModelSearch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ViewModelSearch ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model reads and registers both flows again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those passed to updateStateFlowRegistration: 0 for progress and 1 for
        // the item list.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressVisible((StateFlow<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAllItems((StateFlow<List<RepoItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(StateFlow<Boolean> ViewModelProgressVisible, int fieldId) {
        // Only field ID 0, the whole value changing, marks progress as dirty. Other IDs return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllItems(StateFlow<List<RepoItem>> ViewModelAllItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means updates that arrive during binding set new
            // bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelProgressVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibleGetValue = false;
        int progressBarVisibility = 0;
        kotlinx.coroutines.flow.StateFlow<java.util.List<com.norrelor.android.norrelor.common.api.model.RepoItem>> viewModelAllItemsGetValue = null;
        java.util.List<com.norrelor.android.norrelor.common.api.model.RepoItem> viewModelAllItemsValue = null;
        com.norrelor.android.norrelor.phone.ui.host.search.vm.ViewModelSearch viewModel = mViewModel;
        boolean viewModelAllItemsSizeInt0 = false;
        int tabsVisibility = 0;
        int viewModelAllItemsSize = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1 | 0x4 | 0x8. An emission from the item list alone (0x2) skips this
            // block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getProgressVisible()
                        viewModelProgressVisibleGetValue = viewModel.getProgressVisible();
                    }
                    // Registers slot 0 against the current progress flow. Passing null when there
                    // is no view model drops the earlier registration.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelProgressVisibleGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getProgressVisible().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibleGetValue != null ? viewModelProgressVisibleGetValue.getValue() : null);

                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibleGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getProgressVisible().getValue()) ? View.VISIBLE : View.GONE
                    progressBarVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xe is 0x2 | 0x4 | 0x8, so this runs for an item list change, a new view model
            // or a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getAllItems()
                        viewModelAllItemsGetValue = viewModel.getAllItems();
                    }
                    // Slot 1 tracks the item list flow, so each new list comes back through
                    // onFieldChange with local field 1.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelAllItemsGetValue);


                    // A null flow leaves the list null and its size at 0.
                    if (viewModelAllItemsGetValue != null) {
                        // read viewModel.getAllItems().getValue()
                        viewModelAllItemsValue = viewModelAllItemsGetValue.getValue();
                    }

                    // For example, a list of three items gives a size of 3, which is above 0, so
                    // the tabs become VISIBLE. An empty or missing list keeps the size at 0 and
                    // the tabs become GONE.
                    if (viewModelAllItemsValue != null) {
                        // read viewModel.getAllItems().getValue().size()
                        viewModelAllItemsSize = viewModelAllItemsValue.size();
                    }
                // read viewModel.getAllItems().getValue().size() > 0
                viewModelAllItemsSizeInt0 = viewModelAllItemsSize > 0;
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelAllItemsSizeInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.getAllItems().getValue().size() > 0 ? View.VISIBLE : View.GONE
                    tabsVisibility = ((viewModelAllItemsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Visibility is written only when the progress bits are set, so an item list change leaves
        // the progress bar untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.progressBar.setVisibility(progressBarVisibility);
        }
        // The tabs are updated only for item list, view model or full refresh changes.
        if ((dirtyFlags & 0xeL) != 0) {

            this.tabs.setVisibility(tabsVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
