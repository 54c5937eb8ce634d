/*
 * Binds a RadioItemViewModel to a station tile made of a CardView root and one image view. The
 * constructor maps two slots, resets their tags, creates one click callback and calls
 * invalidateAll to schedule the first pass. setViewModel sets dirty bit 0x1 and invalidateAll sets
 * 0x2; executeBindings updates the image URL on either bit and attaches the card's click listener
 * only on 0x2. A card click reaches _internalCallbackOnClick, which calls the model's onClick when
 * a model is set.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DiscoverItemStationBindingImpl extends DiscoverItemStationBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final com.norrelor.android.norrelor.phone.ui.BindingImageView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // state
    private long mDirtyFlags = -1L;
    public DiscoverItemStationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The id table is null, so both views are found by binding tag: slot 0 is the card and
        // slot 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DiscoverItemStationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Resets the tags that mapBindings read; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.norrelor.android.norrelor.phone.ui.BindingImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full pass that also attaches the card's listener.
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
        // Id 2 is the only accepted variable; any other id returns false.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A model-only change updates the image but leaves the listener in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a model set during this pass leaves a bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.imageUrl
            java.lang.String viewModelImageUrl = null;
        
            // With a null model the URL stays null and null reaches setImageUri.
            if (viewModel != null) {
                // read viewModel.imageUrl
                viewModelImageUrl = viewModel.getImageUrl();
            }
        
            // The listener reads mViewModel at click time, so it is attached only on a full pass.
            if ((dirtyFlags & 0x2L) != 0) {
                this.mboundView0.setOnClickListener(mCallback9);
            }
            // Example: after setViewModel the flags are 0x1, so the image updates here while the
            // listener branch is skipped (0x1 & 0x2 is 0).
            if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView1.setImageUri(viewModelImageUrl);
            }
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.norrelor.android.norrelor.phone.ui.listitem.radio.RadioItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The model is read once into a local, and a click with no model set is ignored.
        if (viewModelJavaLangObjectNull) {



            viewModel.onClick();
        }
    }
}
