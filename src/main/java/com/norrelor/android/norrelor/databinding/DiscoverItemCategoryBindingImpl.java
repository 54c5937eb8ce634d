/*
 * Binds a CategoryItemViewModel to a category item made of a root ConstraintLayout, a CardView, an
 * image view and a title TextView. The constructor maps the four views, creates two click
 * callbacks and calls invalidateAll, which schedules the first executeBindings pass. setViewModel
 * stores the model, sets a dirty bit and requests a rebind, and executeBindings then copies the
 * model's image URL and title into the views. Both click callbacks end in
 * _internalCallbackOnClick, which forwards to the model's onClick. The dirty bits in mDirtyFlags
 * are read and written only inside synchronized(this) in these methods.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DiscoverItemCategoryBindingImpl extends DiscoverItemCategoryBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.norrelor.android.norrelor.phone.ui.BindingImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // state
    private long mDirtyFlags = -1L;
    public DiscoverItemCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The id table is null, so all four views are found through the layout's binding tags:
        // slot 0 is the root, 1 the card view, 2 the image and 3 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DiscoverItemCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        // Resets the tags that mapBindings used, and setRootTag then stores this binding on the
        // root view so it can be looked up from that view.
        this.cardView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.norrelor.android.norrelor.phone.ui.BindingImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 2);
        // Runs last so every view field is assigned before the first pass; it replaces the field's
        // initial -1 with bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full pass that also attaches the click listeners; it replaces
                // any pending 0x1 because a full pass covers it.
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
        // Id 2 is the only variable this layout accepts; any other id returns false and changes
        // nothing.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.CategoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.CategoryItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 means only the model changed, so the next pass updates the image and title
            // and leaves the listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a model set during this pass leaves
        // its own bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.CategoryItemViewModel viewModel = mViewModel;
        // With a null model both strings stay null, and null is what reaches the image and text
        // setters.
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.imageUrl
            java.lang.String viewModelImageUrl = null;
            // read viewModel.title
            java.lang.String viewModelTitle = null;
        
            if (viewModel != null) {
                // read viewModel.imageUrl
                viewModelImageUrl = viewModel.getImageUrl();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        
            // The click handler reads mViewModel at click time, so listeners are set only on a
            // full pass and still work after the model changes.
            if ((dirtyFlags & 0x2L) != 0) {
                this.cardView.setOnClickListener(mCallback18);
                this.mboundView0.setOnClickListener(mCallback17);
            }
            // Example: after setViewModel the flags are 0x1, so this branch runs (0x1 & 0x3 is not
            // 0) while the listener branch is skipped (0x1 & 0x2 is 0).
            if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView2.setImageUri(viewModelImageUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitle);
            }
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.CategoryItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;



        // mViewModel is copied to a local first so the null check and the call use the same
        // object; a click while no model is set does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {



                    viewModel.onClick();
                }
                break;
            }
        }
    }
}
