/*
 * Binds the settings layout's views into the base class fields and keeps a few of them in step
 * with SettingsFragmentViewModel. The model's isPremium LiveData, homepageCountryImage StateFlow
 * and integratedMusicService LiveData are observed as local fields 0, 1 and 2. When one changes,
 * onFieldChange sets bit 0x1, 0x2 or 0x4 in mDirtyFlags and a rebind is scheduled. A new model
 * sets 0x8 and invalidateAll sets 0x10. executeBindings takes and clears these bits, then updates
 * only the views whose sections are dirty. A click on one view passes through mCallback5 to
 * _internalCallbackOnClick, which forwards it to exportToPlaylistClicked.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.norrelor.android.norrelor.R;

/**
 * Implements the click Listener so that mCallback5 can route clicks back into
 * _internalCallbackOnClick on this binding.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.norrelor.android.norrelor.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 43 of the bindings array. Slots 0 to 6 hold the views that carry
     * bound expressions or the root, and these are the ones whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.nestedScroll, 8);
        sViewsWithIds.put(R.id.account_button, 9);
        sViewsWithIds.put(R.id.premium_button, 10);
        sViewsWithIds.put(R.id.progress_premium, 11);
        sViewsWithIds.put(R.id.features_title, 12);
        sViewsWithIds.put(R.id.no_ads_title, 13);
        sViewsWithIds.put(R.id.premium_ads, 14);
        sViewsWithIds.put(R.id.no_ads_des, 15);
        sViewsWithIds.put(R.id.dev, 16);
        sViewsWithIds.put(R.id.export_play_title, 17);
        sViewsWithIds.put(R.id.premium_export, 18);
        sViewsWithIds.put(R.id.export_des, 19);
        sViewsWithIds.put(R.id.spotify_logo, 20);
        sViewsWithIds.put(R.id.deezer_logo, 21);
        sViewsWithIds.put(R.id.autoplay_title, 22);
        sViewsWithIds.put(R.id.autoplay_premium, 23);
        sViewsWithIds.put(R.id.autoplay_des, 24);
        sViewsWithIds.put(R.id.dev_2, 25);
        sViewsWithIds.put(R.id.switch_autoplay, 26);
        sViewsWithIds.put(R.id.myApp_title, 27);
        sViewsWithIds.put(R.id.paring_title, 28);
        sViewsWithIds.put(R.id.dev_seven, 29);
        sViewsWithIds.put(R.id.homepageCountry_title, 30);
        sViewsWithIds.put(R.id.dev_eight, 31);
        sViewsWithIds.put(R.id.version_title, 32);
        sViewsWithIds.put(R.id.version, 33);
        sViewsWithIds.put(R.id.norrelor_title, 34);
        sViewsWithIds.put(R.id.rate_title, 35);
        sViewsWithIds.put(R.id.dev_zero, 36);
        sViewsWithIds.put(R.id.manage_subs, 37);
        sViewsWithIds.put(R.id.dev_four, 38);
        sViewsWithIds.put(R.id.contact_title, 39);
        sViewsWithIds.put(R.id.dev_five, 40);
        sViewsWithIds.put(R.id.privacy_title, 41);
        sViewsWithIds.put(R.id.dev_six, 42);
        sViewsWithIds.put(R.id.terms_title, 43);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView6;
    @NonNull
    private final android.view.View mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 44-slot array, indices 0 to 43,
        // which must cover every slot index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects, in its parameter order. The 3 is
     * the number of observable local fields, ids 0 to 2, that onFieldChange handles.
     */
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[39]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[36]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[30]
            , (androidx.appcompat.widget.AppCompatButton) bindings[37]
            , (android.widget.TextView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatButton) bindings[41]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatButton) bindings[35]
            , (android.widget.ImageView) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[26]
            , (androidx.appcompat.widget.AppCompatButton) bindings[43]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            );
        // Clears the tags that were used only to find these views while mapping; setRootTag then
        // links the root to this binding so that a later bind on the same root can find it.
        this.buttonExport.setTag(null);
        this.checkmark.setTag(null);
        this.container.setTag(null);
        this.countryButton.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
        this.mboundView6.setTag(null);
        this.switchAds.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.norrelor.android.norrelor.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, so every view gets its initial value from the model or
        // from defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; that is enough because 0x10 is part of every section
                // mask, so all sections run anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit is set; executeBindings clears them all at
            // once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same id passed to notifyPropertyChanged in setViewModel; any other id
        // returns false so the caller knows the variable does not belong to this layout.
        if (2 == variableId) {
            setViewModel((com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets 0x8. That bit is in all three section masks, so each observed
     * value is read again and its observer is moved to the new model's source.
     */
    public void setViewModel(@Nullable com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to the registration calls in executeBindings.
        // Returning true tells ViewDataBinding to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPremium((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelHomepageCountryImage((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelIntegratedMusicService((androidx.lifecycle.LiveData<com.norrelor.android.norrelor.common.integration.Service>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPremium(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPremium, int fieldId) {
        // Only fieldId 0 counts as a change here; any other id returns false, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHomepageCountryImage(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelHomepageCountryImage, int fieldId) {
        // Same pattern for the StateFlow, setting bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIntegratedMusicService(androidx.lifecycle.LiveData<com.norrelor.android.norrelor.common.integration.Service> ViewModelIntegratedMusicService, int fieldId) {
        // Same pattern for the music service LiveData, setting bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIntegratedMusicServiceGetValueViewButtonExportAndroidStringUnlinkMyAccountViewButtonExportAndroidStringLinkMyAccount = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelHomepageCountryImage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPremium = null;
        com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsPremiumGetValue = null;
        int viewModelHomepageCountryImageGetValueInt0 = 0;
        androidx.lifecycle.LiveData<com.norrelor.android.norrelor.common.integration.Service> viewModelIntegratedMusicService = null;
        com.norrelor.android.norrelor.common.integration.Service viewModelIntegratedMusicServiceGetValue = null;
        int viewModelIntegratedMusicServiceGetValueJavaLangObjectNullUnlinkMyAccountLinkMyAccount = 0;
        java.lang.Integer viewModelHomepageCountryImageGetValue = null;
        int viewModelIsPremiumViewVISIBLEViewINVISIBLE = 0;
        int viewModelIsPremiumViewINVISIBLEViewVISIBLE = 0;
        int viewModelIsPremiumViewVISIBLEViewGONE = 0;

        // 0x1f covers all five source bits; when none is set, no value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1: a full pass, a new model or a change to isPremium alone.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPremium
                        viewModelIsPremium = viewModel.isPremium();
                    }
                    // Moves observer slot 0 to the current LiveData, or drops it when the model is
                    // null, before the value is read, so later changes keep arriving.
                    updateLiveDataRegistration(0, viewModelIsPremium);


                    if (viewModelIsPremium != null) {
                        // read viewModel.isPremium.getValue()
                        viewModelIsPremiumGetValue = viewModelIsPremium.getValue();
                    }
                    // read safeUnbox(viewModel.isPremium.getValue())
                    boolean viewModelIsPremiumGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPremiumGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsPremiumGetValueBoolean) {
                            dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }
                    // read viewModel.isPremium.getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelIsPremiumViewVISIBLEViewINVISIBLE = ((viewModelIsPremiumGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewModel.isPremium.getValue() ? View.INVISIBLE : View.VISIBLE
                    viewModelIsPremiumViewINVISIBLEViewVISIBLE = ((viewModelIsPremiumGetValueBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewModel.isPremium.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsPremiumViewVISIBLEViewGONE = ((viewModelIsPremiumGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x1a is 0x10, 0x8 and 0x2: a full pass, a new model or a new country image.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.homepageCountryImage
                        viewModelHomepageCountryImage = viewModel.getHomepageCountryImage();
                    }
                    // Re-targets observer slot 1 to the current StateFlow, or clears it when there
                    // is none.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelHomepageCountryImage);


                    if (viewModelHomepageCountryImage != null) {
                        // read viewModel.homepageCountryImage.getValue()
                        viewModelHomepageCountryImageGetValue = viewModelHomepageCountryImage.getValue();
                    }


                    // read safeUnbox(viewModel.homepageCountryImage.getValue())
                    viewModelHomepageCountryImageGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHomepageCountryImageGetValue);
            }

            // 0x1c is 0x10, 0x8 and 0x4: a full pass, a new model or a change to the linked
            // service.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.integratedMusicService
                        viewModelIntegratedMusicService = viewModel.getIntegratedMusicService();
                    }
                    // Re-targets observer slot 2 to the current service LiveData.
                    updateLiveDataRegistration(2, viewModelIntegratedMusicService);


                    if (viewModelIntegratedMusicService != null) {
                        // read viewModel.integratedMusicService.getValue()
                        viewModelIntegratedMusicServiceGetValue = viewModelIntegratedMusicService.getValue();
                    }


                    // read (viewModel.integratedMusicService.getValue()) != (null)
                    boolean viewModelIntegratedMusicServiceGetValueJavaLangObjectNull = (viewModelIntegratedMusicServiceGetValue) != (null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIntegratedMusicServiceGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read (viewModel.integratedMusicService.getValue()) != (null) ? @string/unlink_my_account : @string/link_my_account
                    viewModelIntegratedMusicServiceGetValueJavaLangObjectNullUnlinkMyAccountLinkMyAccount = ((viewModelIntegratedMusicServiceGetValueJavaLangObjectNull) ? (R.string.unlink_my_account) : (R.string.link_my_account));


                    // Resolves the string through buttonExport's resources, so the text matches
                    // that view's current configuration.
                    viewModelIntegratedMusicServiceGetValueViewButtonExportAndroidStringUnlinkMyAccountViewButtonExportAndroidStringLinkMyAccount = buttonExport.getResources().getString(viewModelIntegratedMusicServiceGetValueJavaLangObjectNullUnlinkMyAccountLinkMyAccount);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Applies the export label only when its own section was dirty in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonExport, viewModelIntegratedMusicServiceGetValueViewButtonExportAndroidStringUnlinkMyAccountViewButtonExportAndroidStringLinkMyAccount);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When isPremium is true, checkmark and the Group are VISIBLE and switchAds is
            // INVISIBLE. When it is false or null, checkmark is INVISIBLE, the Group is GONE and
            // switchAds is VISIBLE. INVISIBLE keeps the view's space in the layout; GONE does not.
            this.checkmark.setVisibility(viewModelIsPremiumViewVISIBLEViewINVISIBLE);
            this.mboundView6.setVisibility(viewModelIsPremiumViewVISIBLEViewGONE);
            this.switchAds.setVisibility(viewModelIsPremiumViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Applied on a full pass, a new model or a new emitted value.
            this.countryButton.setImageResource(viewModelHomepageCountryImageGetValueInt0);
        }
        // Tested only against 0x10, because the listener does not depend on the model; swapping
        // the model does not re-attach it.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView4.setOnClickListener(mCallback5);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel viewModel = mViewModel;



        // Reads mViewModel when the click happens, not when bindings ran, so clicks go to the
        // current model. If no model is set, the click is ignored. sourceId is not checked because
        // only the one callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.exportToPlaylistClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
