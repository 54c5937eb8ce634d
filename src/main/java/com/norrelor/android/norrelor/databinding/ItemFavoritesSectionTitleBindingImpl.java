/*
 * Binds one TextView title row to a FavoritesPodcastHeaderViewModel. Setting the view model sets a
 * dirty bit and asks for a rebind. executeBindings later copies the model's title into the view,
 * and on a full invalidate it also attaches a click listener that forwards taps to the model's
 * onClick. The dirty flags are read and changed only under the object's lock, which setViewModel,
 * invalidateAll, hasPendingBindings and executeBindings all share.
 */
package com.norrelor.android.norrelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norrelor.android.norrelor.generated.callback.OnClickListener;
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesPodcastHeaderViewModel;

public class ItemFavoritesSectionTitleBindingImpl extends ItemFavoritesSectionTitleBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listener
    @Nullable
    private final View.OnClickListener mCallback8;
    /* dirty flags:
        0x1L: viewModel
        0x2L: initial binding of the click listener
    */
    private long mDirtyFlags = -1L;

    public ItemFavoritesSectionTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root for exactly one bound view; with no includes and no extra id
        // map, bindings[0] is the TextView passed to the superclass as title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemFavoritesSectionTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange can return
        // false.
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        // This must run after mCallback8 is created, because the first executeBindings installs it
        // on the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set here, but executeBindings tests the title text
                // against mask 0x3, so a full invalidate still refreshes the text.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((FavoritesPodcastHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FavoritesPodcastHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses id 2, the same viewModel id that setVariable matches.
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
        // The flags are copied and cleared in one locked step, so a concurrent setViewModel either
        // lands in this snapshot or sets a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        FavoritesPodcastHeaderViewModel viewModel = mViewModel;

        // For example, after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the text
        // refreshes while the 0x2 listener step is skipped. A null model leaves viewModelTitle
        // null, which clears the text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        // Only invalidateAll sets bit 0x2, so changing the view model never attaches the listener
        // again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.title.setOnClickListener(mCallback8);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        FavoritesPodcastHeaderViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // A tap that arrives while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick();
        }
    }
}
