/*
 * Connects the full-player screen's views to a FullPlayerViewModel. The constructor casts the
 * views found in the root into the base class's fields and creates seven click listeners, each
 * tagged with an id that _internalCallbackOnClick later switches on. A mask of dirty bits records
 * what must be refreshed: one bit per observed LiveData or StateFlow property, one for a new view
 * model and one for a full rebind. onFieldChange and setViewModel set bits under the object's
 * lock. executeBindings takes and clears the mask, re-reads only the properties whose bits are
 * set, and pushes the results to the views.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;

/**
 * Implements the listener callback interface so that every OnClickListener created with this
 * object and an id reports clicks back here with that id.
 */
public class FragmentFullplayerBindingImpl extends FragmentFullplayerBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no bound expression to their slots in the bindings
     * array; slots 20 to 23 are filled this way.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar lands in slot 20, which the private constructor passes as the last view
        // argument.
        sViewsWithIds.put(R.id.toolbar, 20);
        sViewsWithIds.put(R.id.gradient_player, 21);
        sViewsWithIds.put(R.id.card_container_big, 22);
        sViewsWithIds.put(R.id.duration_time, 23);
    }
    /**
     * Each listener below carries the id its click is dispatched with. Id 7 is attached to
     * backPodcast, so its clicks reach fastForward.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Id 5 is attached to moreButton and reaches clickMore.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Id 1 is attached to infoButton and reaches clickInfo.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Id 6 is attached to forwardPodcast and reaches rewind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Id 3 is attached to playButton and reaches clickPlay.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Id 2 is attached to favoriteButton and reaches clickFavorite.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Id 4 is attached to exportButton and reaches exportClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills a 24-slot array, one slot per view that this
     * binding touches, and the private constructor then takes views out of it by index.
     */
    public FragmentFullplayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. Each index is cast to the view type the layout holds there, so a
     * layout change that moves a view must keep these indices and casts in step.
     */
    private FragmentFullplayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the number of observable local fields, matching ids 0 to 15 in onFieldChange
        // and in the registration calls in executeBindings. The view arguments must follow the
        // base constructor's parameter order.
        super(bindingComponent, root, 16
            , (android.widget.ImageButton) bindings[17]
            , (com.norrelor.android.norrelor.phone.ui.BlurImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[16]
            , (android.view.View) bindings[21]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[11]
            , (com.norrelor.android.norrelor.phone.ui.BindingImageView) bindings[4]
            , (com.norrelor.android.norrelor.phone.ui.BindingImageView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[20]
            );
        // Clears the tags that were used to locate each bound view, leaving the tags free. Views
        // found only by id (slots 20 to 23) are not touched.
        this.backPodcast.setTag(null);
        this.backgroundImage.setTag(null);
        this.cardContainerMini.setTag(null);
        this.containerPlayer.setTag(null);
        this.exportButton.setTag(null);
        this.exportProgress.setTag(null);
        this.favoriteButton.setTag(null);
        this.forwardPodcast.setTag(null);
        this.infoButton.setTag(null);
        this.moreButton.setTag(null);
        this.playButton.setTag(null);
        this.playLabel.setTag(null);
        this.podcastSeek.setTag(null);
        this.podcastSeekGroup.setTag(null);
        this.programGide.setTag(null);
        this.programmeLabel.setTag(null);
        this.progressPlay.setTag(null);
        this.radioBig.setTag(null);
        this.radioMini.setTag(null);
        this.remTime.setTag(null);
        // Stores this binding on the root view so it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback7 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 7);
        // The listeners are final and must be created in the constructor, because executeBindings
        // attaches them on the first pass.
        mCallback5 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 4);
        // Requests the first pass with the rebind-all bit set, so every property is read once and
        // all seven listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. It replaces the all-ones starting value and
                // any pending bits with the rebind-all bit alone, which is enough because 0x20000
                // is part of every mask.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Reports work as pending while any bit remains. The mask is cleared only at the start of
     * executeBindings, so this turns false once a pass has begun.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writers of mDirtyFlags, so a 64-bit value written on another
        // thread is read whole.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 2, the same id that setViewModel announces through
     * notifyPropertyChanged. For example, setVariable(2, vm) sets the view model and returns true,
     * while setVariable(3, x) changes nothing and returns false so the caller knows the layout
     * lacks that variable. With id 2, an object of another type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the new view model and sets bit 0x10000. That bit is part of every property mask, so
     * the next pass re-reads all sixteen properties and moves each observer registration from the
     * old view model's objects to the new one's. It does not set 0x20000, and listeners are not
     * reattached; they need not be, because clicks read mViewModel when they happen.
     */
    @Override
    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Tells observers of this binding that variable 2 changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData or StateFlow registered under a local field id changes. Id
     * n maps to dirty bit 1 << n: for example, id 5 (loading) sets 0x20 and id 15 (export button
     * visible) sets 0x8000. A true return lets the caller schedule a rebind. An unknown id returns
     * false and leaves the mask unchanged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavorite((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelImageUri((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSeekBarEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPlaybackDuration((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPodcastSeekGroupVisible((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelPassedTimeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelPlaying((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelStationImageUri((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelPlaybackPosition((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelExportToPlaylistLoading((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelContentInfo((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelExportButtonState((androidx.lifecycle.LiveData<com.norrelor.android.norrelor.phone.ui.player.IntegrationState>) object, fieldId);
            case 14 :
                return onChangeViewModelProgrammeInfo((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelExportButtonVisible((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change reported for these observables, marks the property
     * dirty. Any other fieldId returns false without touching the mask, and every handler below
     * follows the same rule. Bit 0x1 is consumed by the favorite icon block.
     */
    private boolean onChangeViewModelFavorite(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFavorite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives both the blurred background and the large radio image.
     */
    private boolean onChangeViewModelImageUri(androidx.lifecycle.LiveData<java.lang.String> ViewModelImageUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes playLabel's text.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes whether the seek bar is enabled.
     */
    private boolean onChangeViewModelSeekBarEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelSeekBarEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the seek bar's maximum.
     */
    private boolean onChangeViewModelPlaybackDuration(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPlaybackDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives both the play button's and the progress spinner's visibility.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the visibility of the whole seek group.
     */
    private boolean onChangeViewModelPodcastSeekGroupVisible(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelPodcastSeekGroupVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes remTime's text.
     */
    private boolean onChangeViewModelPassedTimeText(androidx.lifecycle.LiveData<java.lang.String> ViewModelPassedTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 switches the play button's background between the pause and play drawables.
     */
    private boolean onChangeViewModelPlaying(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives the mini card's visibility and the small radio image.
     */
    private boolean onChangeViewModelStationImageUri(androidx.lifecycle.LiveData<java.lang.String> ViewModelStationImageUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the seek bar's progress.
     */
    private boolean onChangeViewModelPlaybackPosition(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPlaybackPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the export spinner's visibility.
     */
    private boolean onChangeViewModelExportToPlaylistLoading(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelExportToPlaylistLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes programGide's text.
     */
    private boolean onChangeViewModelContentInfo(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelContentInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes the export button's image from the integration state.
     */
    private boolean onChangeViewModelExportButtonState(androidx.lifecycle.LiveData<com.norrelor.android.norrelor.phone.ui.player.IntegrationState> ViewModelExportButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 drives both the text and the visibility of programmeLabel.
     */
    private boolean onChangeViewModelProgrammeInfo(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelProgrammeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 refreshes the export button's visibility.
     */
    private boolean onChangeViewModelExportButtonVisible(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelExportButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Performs one refresh pass. It copies and clears the mask, evaluates each dirty property into
     * locals, then applies the locals to the views in a second phase. Both phases test the same
     * masks, so a local is used only when it was computed in the same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during the pass sets a
        // bit for the next pass instead of being wiped out by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses a single view model. If it is null, every
        // observable below stays null, registrations are dropped, Booleans unbox to false and
        // Integers to 0.
        com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavorite = null;
        java.lang.Boolean viewModelFavoriteGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue = false;
        android.graphics.drawable.Drawable androidxAppcompatResourcesGetDrawableBinderRRDrawableIcFavoritesEmptyBinderRRDrawableIcRedFavorites = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUri = null;
        java.lang.String viewModelImageUriGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelSeekBarEnabled = null;
        java.lang.Boolean viewModelSeekBarEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSeekBarEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPlaybackDuration = null;
        java.lang.Integer viewModelPlaybackDurationGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackDurationGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        int viewModelLoadingViewINVISIBLEViewVISIBLE = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelPodcastSeekGroupVisible = null;
        java.lang.Boolean viewModelPodcastSeekGroupVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPodcastSeekGroupVisibleGetValue = false;
        int viewModelPodcastSeekGroupVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPassedTimeText = null;
        java.lang.String viewModelPassedTimeTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPlaying = null;
        java.lang.Boolean viewModelPlayingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue = false;
        android.graphics.drawable.Drawable androidxAppcompatResourcesGetDrawableBinderRRDrawableIcPauseBinderRRDrawableIcPlay = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStationImageUri = null;
        java.lang.String viewModelStationImageUriGetValue = null;
        boolean textUtilsIsEmptyViewModelStationImageUriGetValue = false;
        int textUtilsIsEmptyViewModelStationImageUriGetValueViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPlaybackPosition = null;
        java.lang.Integer viewModelPlaybackPositionGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackPositionGetValue = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelExportToPlaylistLoading = null;
        java.lang.Boolean viewModelExportToPlaylistLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelExportToPlaylistLoadingGetValue = false;
        int viewModelExportToPlaylistLoadingViewVISIBLEViewINVISIBLE = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.String> viewModelContentInfo = null;
        java.lang.String viewModelContentInfoGetValue = null;
        androidx.lifecycle.LiveData<com.norrelor.android.norrelor.phone.ui.player.IntegrationState> viewModelExportButtonState = null;
        com.norrelor.android.norrelor.phone.ui.player.IntegrationState viewModelExportButtonStateGetValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.String> viewModelProgrammeInfo = null;
        java.lang.String viewModelProgrammeInfoGetValue = null;
        int viewModelProgrammeInfoGetValueLengthIntViewGONEViewVISIBLE = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelExportButtonVisible = null;
        java.lang.Boolean viewModelExportButtonVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelExportButtonVisibleGetValue = false;
        int viewModelExportButtonVisibleGetValueViewexportbutton0 = 0;

        // 0x3ffff covers bits 0 through 17: any property, a new view model, or a rebind-all. If
        // none is set, the evaluation phase is skipped entirely.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            // Each block's mask is its own property bit plus 0x10000 and 0x20000. Here 0x30001
            // means the favorite value, the view model or everything changed.
            if ((dirtyFlags & 0x30001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isFavorite()
                        viewModelFavorite = viewModel.isFavorite();
                    }
                    // Points observer slot 0 at the current LiveData, or clears it when that is
                    // null. A new view model's LiveData is then watched and the previous one no
                    // longer triggers this binding.
                    updateLiveDataRegistration(0, viewModelFavorite);


                    if (viewModelFavorite != null) {
                        // read viewModel.isFavorite().getValue()
                        viewModelFavoriteGetValue = viewModelFavorite.getValue();
                    }
                    // safeUnbox turns a null Boolean into false, so a favorite value that is unset
                    // or null shows ic_favorites_empty, and only true shows ic_red_favorites.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue = ViewDataBinding.safeUnbox(viewModelFavoriteGetValue);
                if((dirtyFlags & 0x30001L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // read androidx.appcompat.content.res.AppCompatResources.getDrawable(favoriteButton.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue ? R.drawable.ic_red_favorites : R.drawable.ic_favorites_empty)
                    androidxAppcompatResourcesGetDrawableBinderRRDrawableIcFavoritesEmptyBinderRRDrawableIcRedFavorites = androidx.appcompat.content.res.AppCompatResources.getDrawable(favoriteButton.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGetValue ? R.drawable.ic_red_favorites : R.drawable.ic_favorites_empty);
            }
            // The image URI is passed through unchanged, null included, to setImageSource and
            // setImageUri.
            if ((dirtyFlags & 0x30002L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getImageUri()
                        viewModelImageUri = viewModel.getImageUri();
                    }
                    updateLiveDataRegistration(1, viewModelImageUri);


                    if (viewModelImageUri != null) {
                        // read viewModel.getImageUri().getValue()
                        viewModelImageUriGetValue = viewModelImageUri.getValue();
                    }
            }
            // The title string goes to playLabel as is; a null title is handed to the text
            // adapter.
            if ((dirtyFlags & 0x30004L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.getTitle().getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // StateFlows use the Kotlin registration helper instead of updateLiveDataRegistration,
            // but slot 3 follows the same rebind rule as the LiveData slots.
            if ((dirtyFlags & 0x30008L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getSeekBarEnabled()
                        viewModelSeekBarEnabled = viewModel.getSeekBarEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelSeekBarEnabled);


                    if (viewModelSeekBarEnabled != null) {
                        // read viewModel.getSeekBarEnabled().getValue()
                        viewModelSeekBarEnabledGetValue = viewModelSeekBarEnabled.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSeekBarEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSeekBarEnabledGetValue);
            }
            // A null or missing duration unboxes to 0, which becomes the seek bar's maximum.
            if ((dirtyFlags & 0x30010L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getPlaybackDuration()
                        viewModelPlaybackDuration = viewModel.getPlaybackDuration();
                    }
                    updateLiveDataRegistration(4, viewModelPlaybackDuration);


                    if (viewModelPlaybackDuration != null) {
                        // read viewModel.getPlaybackDuration().getValue()
                        viewModelPlaybackDurationGetValue = viewModelPlaybackDuration.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackDurationGetValue = ViewDataBinding.safeUnbox(viewModelPlaybackDurationGetValue);
            }
            // One loading flag yields two visibilities. When loading is true the play button is
            // INVISIBLE, keeping its space, and the spinner is VISIBLE. When it is false or null
            // the play button is VISIBLE and the spinner is GONE.
            if ((dirtyFlags & 0x30020L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelLoading = viewModel.isLoading();
                    }
                    updateLiveDataRegistration(5, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.isLoading().getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if((dirtyFlags & 0x30020L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }

                    // read View.INVISIBLE : View.VISIBLE
                    viewModelLoadingViewINVISIBLEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue ? View.INVISIBLE : View.VISIBLE;
                    // read View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue ? View.VISIBLE : View.GONE;
            }
            // True shows the seek group; false or null hides it with GONE, which frees its layout
            // space.
            if ((dirtyFlags & 0x30040L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getPodcastSeekGroupVisible()
                        viewModelPodcastSeekGroupVisible = viewModel.getPodcastSeekGroupVisible();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelPodcastSeekGroupVisible);


                    if (viewModelPodcastSeekGroupVisible != null) {
                        // read viewModel.getPodcastSeekGroupVisible().getValue()
                        viewModelPodcastSeekGroupVisibleGetValue = viewModelPodcastSeekGroupVisible.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPodcastSeekGroupVisibleGetValue = ViewDataBinding.safeUnbox(viewModelPodcastSeekGroupVisibleGetValue);
                if((dirtyFlags & 0x30040L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelPodcastSeekGroupVisibleGetValue) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                    // read View.VISIBLE : View.GONE
                    viewModelPodcastSeekGroupVisibleViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelPodcastSeekGroupVisibleGetValue ? View.VISIBLE : View.GONE;
            }
            // The passed-time text is applied to remTime without any conversion.
            if ((dirtyFlags & 0x30080L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getPassedTimeText()
                        viewModelPassedTimeText = viewModel.getPassedTimeText();
                    }
                    updateLiveDataRegistration(7, viewModelPassedTimeText);


                    if (viewModelPassedTimeText != null) {
                        // read viewModel.getPassedTimeText().getValue()
                        viewModelPassedTimeTextGetValue = viewModelPassedTimeText.getValue();
                    }
            }
            // true selects ic_pause and false or null selects ic_play. The drawable is loaded with
            // the play button's own context and later set as its background, not its image.
            if ((dirtyFlags & 0x30100L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isPlaying()
                        viewModelPlaying = viewModel.isPlaying();
                    }
                    updateLiveDataRegistration(8, viewModelPlaying);


                    if (viewModelPlaying != null) {
                        // read viewModel.isPlaying().getValue()
                        viewModelPlayingGetValue = viewModelPlaying.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue = ViewDataBinding.safeUnbox(viewModelPlayingGetValue);
                if((dirtyFlags & 0x30100L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }

                    // read androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue ? R.drawable.ic_pause : R.drawable.ic_play)
                    androidxAppcompatResourcesGetDrawableBinderRRDrawableIcPauseBinderRRDrawableIcPlay = androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelPlayingGetValue ? R.drawable.ic_pause : R.drawable.ic_play);
            }
            // TextUtils.isEmpty is true for null or a zero-length string, which hides the mini
            // card with GONE. Any non-empty URI shows it, and the URI still goes to radioMini
            // either way.
            if ((dirtyFlags & 0x30200L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getStationImageUri()
                        viewModelStationImageUri = viewModel.getStationImageUri();
                    }
                    updateLiveDataRegistration(9, viewModelStationImageUri);


                    if (viewModelStationImageUri != null) {
                        // read viewModel.getStationImageUri().getValue()
                        viewModelStationImageUriGetValue = viewModelStationImageUri.getValue();
                    }


                    // read TextUtils.isEmpty(viewModel.getStationImageUri().getValue())
                    textUtilsIsEmptyViewModelStationImageUriGetValue = android.text.TextUtils.isEmpty(viewModelStationImageUriGetValue);
                if((dirtyFlags & 0x30200L) != 0) {
                    if(textUtilsIsEmptyViewModelStationImageUriGetValue) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }

                    // read View.GONE : View.VISIBLE
                    textUtilsIsEmptyViewModelStationImageUriGetValueViewGONEViewVISIBLE = textUtilsIsEmptyViewModelStationImageUriGetValue ? View.GONE : View.VISIBLE;
            }
            // A null position unboxes to 0, so the seek bar is set to its start.
            if ((dirtyFlags & 0x30400L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getPlaybackPosition()
                        viewModelPlaybackPosition = viewModel.getPlaybackPosition();
                    }
                    updateLiveDataRegistration(10, viewModelPlaybackPosition);


                    if (viewModelPlaybackPosition != null) {
                        // read viewModel.getPlaybackPosition().getValue()
                        viewModelPlaybackPositionGetValue = viewModelPlaybackPosition.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackPositionGetValue = ViewDataBinding.safeUnbox(viewModelPlaybackPositionGetValue);
            }
            // While exporting, the spinner is VISIBLE; otherwise it is INVISIBLE, so it keeps its
            // place in the layout.
            if ((dirtyFlags & 0x30800L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getExportToPlaylistLoading()
                        viewModelExportToPlaylistLoading = viewModel.getExportToPlaylistLoading();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 11, viewModelExportToPlaylistLoading);


                    if (viewModelExportToPlaylistLoading != null) {
                        // read viewModel.getExportToPlaylistLoading().getValue()
                        viewModelExportToPlaylistLoadingGetValue = viewModelExportToPlaylistLoading.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelExportToPlaylistLoadingGetValue = ViewDataBinding.safeUnbox(viewModelExportToPlaylistLoadingGetValue);
                if((dirtyFlags & 0x30800L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelExportToPlaylistLoadingGetValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read View.VISIBLE : View.INVISIBLE
                    viewModelExportToPlaylistLoadingViewVISIBLEViewINVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelExportToPlaylistLoadingGetValue ? View.VISIBLE : View.INVISIBLE;
            }
            // The content info string is passed straight to programGide's text.
            if ((dirtyFlags & 0x31000L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getContentInfo()
                        viewModelContentInfo = viewModel.getContentInfo();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 12, viewModelContentInfo);


                    if (viewModelContentInfo != null) {
                        // read viewModel.getContentInfo().getValue()
                        viewModelContentInfoGetValue = viewModelContentInfo.getValue();
                    }
            }
            // The state value, null included, is handed to integrationStateToDrawable at apply
            // time; no choice is made here.
            if ((dirtyFlags & 0x32000L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getExportButtonState()
                        viewModelExportButtonState = viewModel.getExportButtonState();
                    }
                    updateLiveDataRegistration(13, viewModelExportButtonState);


                    if (viewModelExportButtonState != null) {
                        // read viewModel.getExportButtonState().getValue()
                        viewModelExportButtonStateGetValue = viewModelExportButtonState.getValue();
                    }
            }
            // programmeLabel is hidden when the text has length 0. For example, "News" (length 4)
            // gives VISIBLE, while null or a zero-length value gives GONE.
            if ((dirtyFlags & 0x34000L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getProgrammeInfo()
                        viewModelProgrammeInfo = viewModel.getProgrammeInfo();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 14, viewModelProgrammeInfo);


                    if (viewModelProgrammeInfo != null) {
                        // read viewModel.getProgrammeInfo().getValue()
                        viewModelProgrammeInfoGetValue = viewModelProgrammeInfo.getValue();
                    }


                    // read (viewModel.getProgrammeInfo().getValue()).length()
                    java.lang.String viewModelProgrammeInfoGetValueLengthVal = viewModelProgrammeInfoGetValue;
                    int viewModelProgrammeInfoGetValueLength = 0;
                    // The null guard keeps length at 0 for a null value instead of throwing, so
                    // null is treated like an empty programme text.
                    if (viewModelProgrammeInfoGetValueLengthVal != null) {
                        viewModelProgrammeInfoGetValueLength = viewModelProgrammeInfoGetValueLengthVal.length();
                    }


                    // read (viewModel.getProgrammeInfo().getValue()).length() == 0
                    boolean viewModelProgrammeInfoGetValueLengthInt0 = (viewModelProgrammeInfoGetValueLength) == (0);
                if((dirtyFlags & 0x34000L) != 0) {
                    if(viewModelProgrammeInfoGetValueLengthInt0) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }

                    // read View.GONE : View.VISIBLE
                    viewModelProgrammeInfoGetValueLengthIntViewGONEViewVISIBLE = viewModelProgrammeInfoGetValueLengthInt0 ? View.GONE : View.VISIBLE;
            }
            // Visibility is VISIBLE for true and INVISIBLE for false or null, so a hidden export
            // button still reserves its space.
            if ((dirtyFlags & 0x38000L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getExportButtonVisible()
                        viewModelExportButtonVisible = viewModel.getExportButtonVisible();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 15, viewModelExportButtonVisible);


                    if (viewModelExportButtonVisible != null) {
                        // read viewModel.getExportButtonVisible().getValue()
                        viewModelExportButtonVisibleGetValue = viewModelExportButtonVisible.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelExportButtonVisibleGetValue = ViewDataBinding.safeUnbox(viewModelExportButtonVisibleGetValue);
                if((dirtyFlags & 0x38000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelExportButtonVisibleGetValue) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                    // read View.VISIBLE : View.INVISIBLE
                    viewModelExportButtonVisibleGetValueViewexportbutton0 = androidxDatabindingViewDataBindingSafeUnboxViewModelExportButtonVisibleGetValue ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // Listeners are attached only on the rebind-all bit, meaning the constructor's first pass
        // or a later invalidateAll. A setViewModel alone skips this block.
        if ((dirtyFlags & 0x20000L) != 0) {

            this.backPodcast.setOnClickListener(mCallback7);
            this.exportButton.setOnClickListener(mCallback4);
            this.favoriteButton.setOnClickListener(mCallback2);
            this.forwardPodcast.setOnClickListener(mCallback6);
            this.infoButton.setOnClickListener(mCallback1);
            this.moreButton.setOnClickListener(mCallback5);
            this.playButton.setOnClickListener(mCallback3);
        }
        // Both the blurred background and the large radio image show the same image URI.
        if ((dirtyFlags & 0x30002L) != 0) {

            this.backgroundImage.setImageSource(viewModelImageUriGetValue);
            this.radioBig.setImageUri(viewModelImageUriGetValue);
        }
        // The visibility and the image URI come from the same station value, so an empty URI hides
        // the card that holds radioMini.
        if ((dirtyFlags & 0x30200L) != 0) {

            this.cardContainerMini.setVisibility(textUtilsIsEmptyViewModelStationImageUriGetValueViewGONEViewVISIBLE);
            this.radioMini.setImageUri(viewModelStationImageUriGetValue);
        }
        // integrationStateToDrawable picks the resource for the current state, and
        // setImageResource applies it to the export button.
        if ((dirtyFlags & 0x32000L) != 0) {

            com.norrelor.android.norrelor.phone.ui.BindingConversionsKt.setImageResource(this.exportButton, com.norrelor.android.norrelor.phone.ui.BindingConversionsKt.integrationStateToDrawable(viewModelExportButtonStateGetValue));
        }
        // Visibility is set apart from the image, so each can change without redoing the other.
        if ((dirtyFlags & 0x38000L) != 0) {

            this.exportButton.setVisibility(viewModelExportButtonVisibleGetValueViewexportbutton0);
        }
        if ((dirtyFlags & 0x30800L) != 0) {

            this.exportProgress.setVisibility(viewModelExportToPlaylistLoadingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, androidxAppcompatResourcesGetDrawableBinderRRDrawableIcFavoritesEmptyBinderRRDrawableIcRedFavorites);
        }
        // Applied as the background, which is how the play/pause icon is shown on this button.
        if ((dirtyFlags & 0x30100L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.playButton, androidxAppcompatResourcesGetDrawableBinderRRDrawableIcPauseBinderRRDrawableIcPlay);
        }
        // Both views are updated together from one loading value, so exactly one of them is
        // visible at a time.
        if ((dirtyFlags & 0x30020L) != 0) {

            this.playButton.setVisibility(viewModelLoadingViewINVISIBLEViewVISIBLE);
            this.progressPlay.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playLabel, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            // The adapter receives the unboxed position, where null has become 0.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.podcastSeek, androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackPositionGetValue);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            // The maximum takes the unboxed duration, where null has become 0.
            this.podcastSeek.setMax(androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackDurationGetValue);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            // With a false or null flag the seek bar is disabled and ignores touch.
            this.podcastSeek.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSeekBarEnabledGetValue);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            // The Group's visibility applies to every view it references.
            this.podcastSeekGroup.setVisibility(viewModelPodcastSeekGroupVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programGide, viewModelContentInfoGetValue);
        }
        if ((dirtyFlags & 0x34000L) != 0) {

            // Visibility and text are set from the same programme value in one step, so the label
            // never shows a stale string while hidden.
            this.programmeLabel.setVisibility(viewModelProgrammeInfoGetValueLengthIntViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programmeLabel, viewModelProgrammeInfoGetValue);
        }
        if ((dirtyFlags & 0x30080L) != 0) {

            // remTime shows the text from getPassedTimeText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remTime, viewModelPassedTimeTextGetValue);
        }
    }

    /**
     * Receives the id of the listener that fired. Every id copies mViewModel into a local, checks
     * it for null and, only when it is set, calls the matching method, so clicks before
     * setViewModel, or after it is set to null, do nothing. An id outside 1 to 7 falls through the
     * switch.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from infoButton.
            case 1: {
                // localize variables for thread safety
                com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickInfo();
                }
                break;
            }
            // Id 2 comes from favoriteButton. The icon changes only when the view model's favorite
            // value later changes and marks bit 0x1.
            case 2: {
                // localize variables for thread safety
                com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickFavorite();
                }
                break;
            }
            // Id 3 comes from playButton. The icon and visibility update through the playing and
            // loading values, not here.
            case 3: {
                // localize variables for thread safety
                com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickPlay();
                }
                break;
            }
            // Id 4 comes from exportButton. Progress then shows through the export-loading
            // StateFlow.
            case 4: {
                // localize variables for thread safety
                com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.exportClicked();
                }
                break;
            }
            // Id 5 comes from moreButton.
            case 5: {
                // localize variables for thread safety
                com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickMore();
                }
                break;
            }
            // Id 6 comes from forwardPodcast.
            case 6: {
                // localize variables for thread safety
                com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.rewind();
                }
                break;
            }
            // Id 7 comes from backPodcast.
            case 7: {
                // localize variables for thread safety
                com.norrelor.android.norrelor.phone.ui.home.fullplayer.vm.FullPlayerViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fastForward();
                }
                break;
            }
        }
    }
}
