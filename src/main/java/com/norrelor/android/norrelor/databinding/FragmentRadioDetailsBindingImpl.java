/*
 * Binds a radio details view model to a toolbar screen: the favorite button's image follows the
 * view model's favorite LiveData, the play button's background follows its playing LiveData, and
 * play button clicks call the view model's playClicked. All pending work is kept as bits in
 * mDirtyFlags: 0x1 is a favorite change, 0x2 a playing change, 0x4 a new view model and 0x8 a full
 * refresh. setViewModel, invalidateAll and the LiveData callbacks set bits and request a rebind.
 * executeBindings then takes and clears the mask under the lock and updates only the views whose
 * bits are set.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.norrelor.android.norrelor.R;

/**
 * Implements the click listener interface so that the click callback built in the constructor
 * reports back to _internalCallbackOnClick.
 */
public class FragmentRadioDetailsBindingImpl extends FragmentRadioDetailsBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that are looked up by ID get slots 3 to 7 of the bindings array. Slots 0 to 2 hold
        // the tagged views: the root layout, the play button and the favorite button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.main_img, 4);
        sViewsWithIds.put(R.id.play_label, 5);
        sViewsWithIds.put(R.id.radio_desc, 6);
        sViewsWithIds.put(R.id.web, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private final android.view.View.OnClickListener mCallback16;

    public FragmentRadioDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indexes 0 to 7, which are the three tagged views plus the five views
        // mapped by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRadioDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves two observed fields: slot 0 for the favorite LiveData and slot 1
        // for the playing LiveData.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Tags on the mapped views are reset to null once the views have been captured in the
        // bindings array.
        this.favoriteButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        // Schedules a first pass that fills every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x8 alone falls inside each of the masks 0xd,
                // 0xe and 0x8, so every branch of executeBindings runs.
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
        // Only variable ID 2, the view model, is accepted. Any other ID returns false so the
        // caller knows it was ignored.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.details.vm.RadioDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.norrelor.android.norrelor.phone.ui.details.vm.RadioDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model makes both LiveData values be
            // read again and registered again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the ones passed to updateLiveDataRegistration in executeBindings:
        // 0 for favorite and 1 for playing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavorite((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPlaying((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFavorite(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFavorite, int fieldId) {
        // Only field ID 0, a change of the whole LiveData value, marks the favorite bit. Any other
        // field ID returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaying(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPlaying, int fieldId) {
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
            // The mask is copied and cleared under the lock. A change that arrives while binding
            // is running sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavoriteGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue = false;
        com.norrelor.android.norrelor.phone.ui.details.vm.RadioDetailsViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelIsFavoriteDrawable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPlayingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue = false;
        android.graphics.drawable.Drawable viewModelIsPlayingDrawable = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1 | 0x4 | 0x8. For example, a favorite emission sets only 0x1, so this
            // branch runs (0x1 & 0xd is nonzero) while the playing branch is skipped (0x1 & 0xe is
            // 0).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFavorite()
                        viewModelFavoriteGetValue = viewModel.isFavorite();
                    }
                    // Slot 0 is registered against the current LiveData. When there is no view
                    // model this is null, which drops the earlier observation.
                    updateLiveDataRegistration(0, viewModelFavoriteGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFavorite().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavoriteGetValue != null ? viewModelFavoriteGetValue.getValue() : null);

                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // safeUnbox turns a null value into false. A missing view model or an unset
                    // LiveData therefore shows the empty favorites drawable.
                    viewModelIsFavoriteDrawable = androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue ? AppCompatResources.getDrawable(favoriteButton.getContext(), R.drawable.ic_red_favorites) : AppCompatResources.getDrawable(favoriteButton.getContext(), R.drawable.ic_favorites_empty);
            }
            // Mask 0xe is 0x2 | 0x4 | 0x8, so this runs for a playing change, a new view model or
            // a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlaying()
                        viewModelPlayingGetValue = viewModel.isPlaying();
                    }
                    updateLiveDataRegistration(1, viewModelPlayingGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPlaying().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayingGetValue != null ? viewModelPlayingGetValue.getValue() : null);

                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // A true playing value shows the pause drawable and anything else shows play.
                    // It is applied as the button's background, not its image.
                    viewModelIsPlayingDrawable = androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue ? AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_pause) : AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_play);
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, viewModelIsFavoriteDrawable);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindingAdapter.setBackground(this.playButton, viewModelIsPlayingDrawable);
        }
        // The listener is attached only on a full refresh. It does not depend on the view model,
        // because the callback reads mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.playButton.setOnClickListener(mCallback16);
        }
    }
    /**
     * The view model is read into a local once, so a concurrent setViewModel(null) cannot clear it
     * between the null check and the call. A click with no view model does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.norrelor.android.norrelor.phone.ui.details.vm.RadioDetailsViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.playClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
