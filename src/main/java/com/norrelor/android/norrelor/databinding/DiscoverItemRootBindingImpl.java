/*
 * Binds a DiscoverRootItemViewModel to a section row: it sets the title text, shows or hides the
 * premium label, and attaches a click listener to the title. The RecyclerView is mapped by id and
 * held as a reference, but executeBindings does not touch it. setViewModel sets dirty bit 0x1 and
 * invalidateAll sets 0x2; text and visibility update on either bit, the listener only on 0x2. A
 * title click reaches _internalCallbackOnClick, which calls the model's onItemClicked when a model
 * is set.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrelor.android.norrelor.R;

public class DiscoverItemRootBindingImpl extends DiscoverItemRootBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // recycler_view is found by its id into slot 3, after the three tagged views, so
        // mapBindings is given 4 slots.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    // state
    private long mDirtyFlags = -1L;
    public DiscoverItemRootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DiscoverItemRootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, 1 the title, 2 the premium label and 3 the RecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The RecyclerView keeps its tag because it was found by id, not by tag.
        this.premium.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full pass including the title's click listener.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only accepted variable; other ids return false.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A model-only change: title and premium visibility update, but the listener is not
            // reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked because the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a concurrent setViewModel still gets its own
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.premiumVisible
            boolean viewModelPremiumVisible = false;
            // read viewModel.title
            java.lang.String viewModelTitle = null;
            // read viewModel.premiumVisible ? View.VISIBLE : View.GONE
            int viewModelPremiumVisibleViewVISIBLEViewGONE = 0;
        
            // With a null model premiumVisible stays false and the title null.
            if (viewModel != null) {
                // read viewModel.premiumVisible
                viewModelPremiumVisible = viewModel.getPremiumVisible();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            // Sets 0x8 when premium is visible and 0x4 when it is not, only in the local copy;
            // mDirtyFlags is not changed.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPremiumVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        
                // read viewModel.premiumVisible ? View.VISIBLE : View.GONE
                viewModelPremiumVisibleViewVISIBLEViewGONE = ((viewModelPremiumVisible) ? (View.VISIBLE) : (View.GONE));
        
            // Example: premiumVisible true gives View.VISIBLE; false, or a null model, gives
            // View.GONE, so the label takes no layout space.
            if ((dirtyFlags & 0x3L) != 0) {
                this.premium.setVisibility(viewModelPremiumVisibleViewVISIBLEViewGONE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            }
            // The handler reads mViewModel at click time, so the listener is attached only on a
            // full pass.
            if ((dirtyFlags & 0x2L) != 0) {
                this.title.setOnClickListener(mCallback15);
            }
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.norrelor.android.norrelor.phone.ui.discover.root.DiscoverRootItemViewModel viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The model is read once into a local; a click with no model set does nothing, and a set
        // model gets onItemClicked.
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClicked();
        }
    }
}
