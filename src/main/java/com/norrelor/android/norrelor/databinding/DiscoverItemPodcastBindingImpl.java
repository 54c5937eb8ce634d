/*
 * Binds a PodcastItemViewModel to a podcast item: an image, a name and a description TextView
 * inside a main container, plus a card view located by id. The constructor maps five slots, resets
 * binding tags, creates one click callback and calls invalidateAll to schedule the first pass.
 * setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2; executeBindings consumes both,
 * updating text and image on either bit and the container's click listener only on 0x2. Clicks on
 * the container reach _internalCallbackOnClick, which calls the model's onClick when a model is
 * set.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrelor.android.norrelor.R;

public class DiscoverItemPodcastBindingImpl extends DiscoverItemPodcastBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // item_view is found by its id into slot 4, after the four tagged views, so mapBindings is
        // given 5 slots.
        sViewsWithIds.put(R.id.item_view, 4);
    }
    // views
    @NonNull
    private final com.norrelor.android.norrelor.phone.ui.BindingImageView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // state
    private long mDirtyFlags = -1L;
    public DiscoverItemPodcastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DiscoverItemPodcastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the main container (the root), 1 the image, 2 the name, 3 the description and
        // 4 the card view.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are reset only on the views that were found by tag; the card view came from the id
        // lookup.
        this.mainContainer.setTag(null);
        this.mboundView1 = (com.norrelor.android.norrelor.phone.ui.BindingImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.podcastHorizontalDesc.setTag(null);
        this.podcastHorizontalName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full pass including the click listener and replaces pending
                // bits because it covers them.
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
        // Id 2 is the only accepted variable; any other id returns false without a change.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.PodcastItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.PodcastItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A model-only change: the next pass updates the image and both texts but not the
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observed field can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing while reading under the lock keeps a model set during this pass for the
            // next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.PodcastItemViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.imageUrl
            java.lang.String viewModelImageUrl = null;
            // read viewModel.title
            java.lang.String viewModelTitle = null;
            // read viewModel.description
            java.lang.String viewModelDescription = null;
        
            // With a null model all three strings stay null, and null reaches the setters.
            if (viewModel != null) {
                // read viewModel.imageUrl
                viewModelImageUrl = viewModel.getImageUrl();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.description
                viewModelDescription = viewModel.getDescription();
            }
        
            // The listener reads mViewModel at click time, so it is attached only on a full pass
            // and needs no refresh when the model changes.
            if ((dirtyFlags & 0x2L) != 0) {
                this.mainContainer.setOnClickListener(mCallback1);
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Example: after setViewModel the flags are 0x1, so this branch runs (0x1 & 0x3 is
                // not 0) while the listener branch is skipped (0x1 & 0x2 is 0).
                this.mboundView1.setImageUri(viewModelImageUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastHorizontalDesc, viewModelDescription);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastHorizontalName, viewModelTitle);
            }
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.PodcastItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The model is read once into a local, so the check and the call use the same object; a
        // click with no model set is ignored.
        if (viewModelJavaLangObjectNull) {



            viewModel.onClick();
        }
    }
}
