/*
 * Binds a small-player layout to a SmallPlayerViewModel. Eleven LiveData or StateFlow properties
 * of the view model are observed, and each change sets its own bit in mDirtyFlags. executeBindings
 * later takes those bits, re-reads only the flagged properties and pushes the results into views
 * as drawables, visibility, text and images. Four click listeners carry numeric source ids into
 * _internalCallbackOnClick, which forwards each click to the view model current at click time. Bit
 * 0x1000 means "rebind everything" and 0x800 means "view model replaced"; both are in every group
 * mask, so either one refreshes every view.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.player.ContentType;

public class FragmentSmallPlayerBindingImpl extends FragmentSmallPlayerBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings collects views from this layout only.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get fixed slots 11 to 13 in the
        // bindings array. They are the last three indices of the 14 slots allocated in the public
        // constructor, and the private constructor reads them as bindings[11], [13] and [12].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_container, 11);
        sViewsWithIds.put(R.id.gradient_player, 12);
        sViewsWithIds.put(R.id.cast, 13);
    }
    // views
    @NonNull
    private final android.widget.ImageButton exportButton;
    @NonNull
    private final android.widget.ProgressBar exportProgress;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Allocates 14 binding slots (indices 0 to 13): 0 to 10 for views driven by expressions, 11 to
     * 13 for the id-only views listed in sViewsWithIds.
     */
    public FragmentSmallPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSmallPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed up is the number of observable local field slots. It matches cases 0 to 10
        // in onFieldChange and the registration indices used in executeBindings.
        super(bindingComponent, root, 11
            , (androidx.cardview.widget.CardView) bindings[11]
            , (com.norrelor.android.norrelor.cast.CastButton) bindings[13]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageButton) bindings[9]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[5]
            , (com.norrelor.android.norrelor.phone.ui.BlurImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[10]
            , (com.norrelor.android.norrelor.phone.ui.BindingImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared once the views have been collected into the bindings array, for every
        // view this binding writes to.
        this.exportButtonContainer.setTag(null);
        this.favoriteButton.setTag(null);
        this.mainSmallplayerContainer.setTag(null);
        this.exportButton = (android.widget.ImageButton) bindings[7];
        this.exportButton.setTag(null);
        this.exportProgress = (android.widget.ProgressBar) bindings[8];
        this.exportProgress.setTag(null);
        this.playButton.setTag(null);
        this.playerBackground.setTag(null);
        this.progressPlay.setTag(null);
        this.radioImg.setTag(null);
        this.radioProgram.setTag(null);
        this.radioTitle.setTag(null);
        // Links the root view to this binding instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        // Together with the line above and the two below, this fixes the click routing: id 1 →
        // click(), 2 → clickPlay(), 3 → exportClicked(), 4 → clickFavorite().
        mCallback4 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 4);
        // Sets the full-rebind bit, so the first executeBindings fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is written by observer callbacks and setViewModel, and read and cleared by
        // executeBindings. Every access goes through this same lock.
        synchronized(this) {
                // Assigns instead of OR-ing. That is enough because 0x1000 is part of every group
                // mask in executeBindings, and it is also the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a property, the view model or the full flag, counts as a
            // pending rebind. There are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the view model; notifyPropertyChanged below uses the same id. Any other
        // id returns false, telling the caller this layout has no such variable.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 is in every group mask, so after a new view model is set all eleven properties
            // are re-read. Their observers are also moved from the old objects to the new ones.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given at registration in executeBindings, and slot n
        // maps to dirty bit 1 << n. For example slot 5 (export button state) sets 0x20. Returning
        // true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavorite((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelExportToPlaylistLoading((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelImageUri((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDescription((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelExportButtonState((androidx.lifecycle.LiveData<com.norrelor.android.norrelor.phone.ui.player.IntegrationState>) object, fieldId);
            case 6 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelBackgroundImage((androidx.lifecycle.LiveData<java.lang.Object>) object, fieldId);
            case 8 :
                return onChangeViewModelContentType((kotlinx.coroutines.flow.StateFlow<com.norrelor.android.norrelor.phone.ui.player.ContentType>) object, fieldId);
            case 9 :
                return onChangeViewModelPlaying((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelExportButtonVisible((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    /**
     * Only fieldId 0, the "whole value changed" notification these observers send, marks the
     * property dirty; other ids return false. The ten handlers below follow the same pattern, each
     * with its own bit from 0x2 to 0x400.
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
    private boolean onChangeViewModelExportToPlaylistLoading(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelExportToPlaylistLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUri(androidx.lifecycle.LiveData<java.lang.String> ViewModelImageUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExportButtonState(androidx.lifecycle.LiveData<com.norrelor.android.norrelor.phone.ui.player.IntegrationState> ViewModelExportButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundImage(androidx.lifecycle.LiveData<java.lang.Object> ViewModelBackgroundImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentType(kotlinx.coroutines.flow.StateFlow<com.norrelor.android.norrelor.phone.ui.player.ContentType> ViewModelContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaying(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x400 is the highest property bit. The next bit up, 0x800, is the view-model bit, so bits 0
     * to 10 stay tied to slots 0 to 10.
     */
    private boolean onChangeViewModelExportButtonVisible(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelExportButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change arriving while binding runs
        // sets fresh bits and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once so that a concurrent setViewModel cannot switch objects partway
        // through this pass.
        com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavorite = null;
        boolean viewModelFavoriteGetValue = false;
        android.graphics.drawable.Drawable favoriteButtonDrawable = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelExportToPlaylistLoading = null;
        boolean viewModelExportToPlaylistLoadingGetValue = false;
        int exportProgressVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUri = null;
        java.lang.String viewModelImageUriGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelDescriptionGetValue = null;
        boolean viewModelDescriptionIsEmpty = false;
        int radioProgramVisibility = 0;
        androidx.lifecycle.LiveData<com.norrelor.android.norrelor.phone.ui.player.IntegrationState> viewModelExportButtonState = null;
        com.norrelor.android.norrelor.phone.ui.player.IntegrationState viewModelExportButtonStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelLoadingGetValue = false;
        int progressPlayVisibility = 0;
        int playButtonVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Object> viewModelBackgroundImage = null;
        java.lang.Object viewModelBackgroundImageGetValue = null;
        kotlinx.coroutines.flow.StateFlow<com.norrelor.android.norrelor.phone.ui.player.ContentType> viewModelContentType = null;
        boolean viewModelContentTypeIsRadio = false;
        int exportButtonContainerVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPlaying = null;
        boolean viewModelPlayingGetValue = false;
        android.graphics.drawable.Drawable playButtonDrawable = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelExportButtonVisible = null;
        boolean viewModelExportButtonVisibleGetValue = false;
        int exportButtonVisibility = 0;

        // 0x1fff covers bits 0 to 12: the eleven properties, the view-model bit and the
        // full-rebind bit. Bits from 0x2000 upward are only set inside this method and never start
        // work.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Group mask 0x1801 is the full bit, the view-model bit and the favorite bit. For
            // example, a change only to favorite sets 0x1, so this block and the favoriteButton
            // update run and the other groups are skipped.
            if ((dirtyFlags & 0x1801L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isFavorite()
                    viewModelFavorite = viewModel.isFavorite();
                }
                // The registration runs even when the view model is null, so the slot then
                // observes nothing and the old LiveData stops triggering rebinds. The safeUnbox on
                // the next statement maps a null LiveData or null value to false, which shows the
                // empty-heart icon.
                updateLiveDataRegistration(0, viewModelFavorite);


                    // read viewModel.favorite.getValue()
                    viewModelFavoriteGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavorite != null ? viewModelFavorite.getValue() : null);

                if((dirtyFlags & 0x1801L) != 0) {
                    if(viewModelFavoriteGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.favorite.getValue() ? @drawable/ic_red_favorites : @drawable/ic_favorites_empty
                    favoriteButtonDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(favoriteButton.getContext(), viewModelFavoriteGetValue ? R.drawable.ic_red_favorites : R.drawable.ic_favorites_empty);
            }
            // A true loading value shows the progress bar. False makes it INVISIBLE rather than
            // GONE, so the bar keeps its space in the layout.
            if ((dirtyFlags & 0x1802L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getExportToPlaylistLoading()
                    viewModelExportToPlaylistLoading = viewModel.getExportToPlaylistLoading();
                }
                // StateFlow counterpart of updateLiveDataRegistration, using the same slot-to-bit
                // numbering (slot 1 → 0x2).
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelExportToPlaylistLoading);


                    // read viewModel.exportToPlaylistLoading.getValue()
                    viewModelExportToPlaylistLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExportToPlaylistLoading != null ? viewModelExportToPlaylistLoading.getValue() : null);

                if((dirtyFlags & 0x1802L) != 0) {
                    if(viewModelExportToPlaylistLoadingGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.exportToPlaylistLoading.getValue() ? View.VISIBLE : View.INVISIBLE
                    exportProgressVisibility = ((viewModelExportToPlaylistLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The image URI is not unboxed. A null view model, LiveData or value passes null
            // straight to radioImg.setImageUri.
            if ((dirtyFlags & 0x1804L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getImageUri()
                    viewModelImageUri = viewModel.getImageUri();
                }
                updateLiveDataRegistration(2, viewModelImageUri);


                if (viewModelImageUri != null) {
                    // read viewModel.imageUri.getValue()
                    viewModelImageUriGetValue = viewModelImageUri.getValue();
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // Description drives both the text and the visibility of radioProgram. For example,
            // null or "" gives length 0, so the view is GONE; "Morning show" gives length 12, so
            // it is VISIBLE.
            if ((dirtyFlags & 0x1810L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getDescription()
                    viewModelDescription = viewModel.getDescription();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelDescription);


                if (viewModelDescription != null) {
                    // read viewModel.description.getValue()
                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
                    // a missing description counts as empty
                    viewModelDescriptionIsEmpty = (viewModelDescriptionGetValue != null ? viewModelDescriptionGetValue.length() : 0) == 0;
                if((dirtyFlags & 0x1810L) != 0) {
                    if(viewModelDescriptionIsEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read description is empty ? View.GONE : View.VISIBLE
                    radioProgramVisibility = ((viewModelDescriptionIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The raw IntegrationState, possibly null, is kept and converted to a drawable only in
            // the apply step below.
            if ((dirtyFlags & 0x1820L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getExportButtonState()
                    viewModelExportButtonState = viewModel.getExportButtonState();
                }
                updateLiveDataRegistration(5, viewModelExportButtonState);


                if (viewModelExportButtonState != null) {
                    // read viewModel.exportButtonState.getValue()
                    viewModelExportButtonStateGetValue = viewModelExportButtonState.getValue();
                }
            }
            // One loading value drives two views in opposite ways. True shows progressPlay and
            // makes playButton INVISIBLE; false makes progressPlay GONE and playButton VISIBLE, so
            // the button keeps its place while the spinner shows.
            if ((dirtyFlags & 0x1840L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(6, viewModelLoading);


                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);

                if((dirtyFlags & 0x1840L) != 0) {
                    if(viewModelLoadingGetValue) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                    progressPlayVisibility = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.loading.getValue() ? View.INVISIBLE : View.VISIBLE
                    playButtonVisibility = ((viewModelLoadingGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // The background image is an untyped Object, passed unchanged to the BlurImageView.
            if ((dirtyFlags & 0x1880L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getBackgroundImage()
                    viewModelBackgroundImage = viewModel.getBackgroundImage();
                }
                updateLiveDataRegistration(7, viewModelBackgroundImage);


                if (viewModelBackgroundImage != null) {
                    // read viewModel.backgroundImage.getValue()
                    viewModelBackgroundImageGetValue = viewModelBackgroundImage.getValue();
                }
            }
            // The content type is compared by reference with ContentType.Radio, and a null flow or
            // value counts as not radio. The result shows the export container only for radio
            // content and makes it GONE otherwise.
            if ((dirtyFlags & 0x1900L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getContentType()
                    viewModelContentType = viewModel.getContentType();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelContentType);


                    // read (viewModel.contentType.getValue()) == (ContentType.Radio)
                    viewModelContentTypeIsRadio = ((viewModelContentType != null ? viewModelContentType.getValue() : null) == (ContentType.Radio));
                if((dirtyFlags & 0x1900L) != 0) {
                    if(viewModelContentTypeIsRadio) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read ((viewModel.contentType.getValue()) == (ContentType.Radio)) ? View.VISIBLE : View.GONE
                    exportButtonContainerVisibility = ((viewModelContentTypeIsRadio) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // True picks the pause icon and false or null picks the play icon. The drawable is
            // resolved with playButton's own context.
            if ((dirtyFlags & 0x1a00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPlaying()
                    viewModelPlaying = viewModel.isPlaying();
                }
                updateLiveDataRegistration(9, viewModelPlaying);


                    // read viewModel.playing.getValue()
                    viewModelPlayingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlaying != null ? viewModelPlaying.getValue() : null);

                if((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModelPlayingGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.playing.getValue() ? @drawable/ic_pause : @drawable/ic_play
                    playButtonDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(), viewModelPlayingGetValue ? R.drawable.ic_pause : R.drawable.ic_play);
            }
            // A false or null value makes the export button INVISIBLE, not GONE, so its space is
            // kept.
            if ((dirtyFlags & 0x1c00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getExportButtonVisible()
                    viewModelExportButtonVisible = viewModel.getExportButtonVisible();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelExportButtonVisible);


                    // read viewModel.exportButtonVisible.getValue()
                    viewModelExportButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExportButtonVisible != null ? viewModelExportButtonVisible.getValue() : null);

                if((dirtyFlags & 0x1c00L) != 0) {
                    if(viewModelExportButtonVisibleGetValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.exportButtonVisible.getValue() ? View.VISIBLE : View.INVISIBLE
                    exportButtonVisibility = ((viewModelExportButtonVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Each view is touched only under the same mask that computed its value. Otherwise the
        // default locals (0, which is VISIBLE, and null) would overwrite views whose properties
        // did not change.
        if ((dirtyFlags & 0x1900L) != 0) {

            this.exportButtonContainer.setVisibility(exportButtonContainerVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, favoriteButtonDrawable);
        }
        // Listeners are attached only on a full rebind, not when the view model changes. They read
        // mViewModel at click time, so they never need re-attaching.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.favoriteButton.setOnClickListener(mCallback1);
            this.mainSmallplayerContainer.setOnClickListener(mCallback2);
            this.exportButton.setOnClickListener(mCallback3);
            this.playButton.setOnClickListener(mCallback4);
        }
        // The export button's icon is derived from the IntegrationState through
        // integrationStateToDrawable; a null state is passed on as is.
        if ((dirtyFlags & 0x1820L) != 0) {

            com.norrelor.android.norrelor.phone.ui.BindingConversionsKt.setImageResource(this.exportButton, com.norrelor.android.norrelor.phone.ui.BindingConversionsKt.integrationStateToDrawable(viewModelExportButtonStateGetValue));
        }
        // The export button's visibility comes from exportButtonVisible and is independent of the
        // content-type check that governs exportButtonContainer.
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.exportButton.setVisibility(exportButtonVisibility);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            this.exportProgress.setVisibility(exportProgressVisibility);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // The play/pause drawable is set as the button's background, not as its image.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.playButton, playButtonDrawable);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            this.playButton.setVisibility(playButtonVisibility);
            this.progressPlay.setVisibility(progressPlayVisibility);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // setImageSource receives the untyped background value as read, including null.
            this.playerBackground.setImageSource(viewModelBackgroundImageGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            this.radioImg.setImageUri(viewModelImageUriGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioProgram, viewModelDescriptionGetValue);
            // Text and visibility are set in the same pass, so an empty description both clears
            // the text and hides the view.
            this.radioProgram.setVisibility(radioProgramVisibility);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // A null title is passed through to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioTitle, viewModelTitleGetValue);
        }
    }
    /**
     * sourceId is the number fixed when each callback was built in the constructor. The view model
     * is read once into a local, and a click that arrives with no view model set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Source 1: mCallback2 on the main container calls click().
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.click();
                }
                break;
            }
            // Source 2: mCallback4 on the play button calls clickPlay().
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.clickPlay();
                }
                break;
            }
            // Source 3: mCallback3 on the export button calls exportClicked().
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.exportClicked();
                }
                break;
            }
            // Source 4: mCallback1 on the favorite button calls clickFavorite().
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.clickFavorite();
                }
                break;
            }
        }
    }
}
