/*
 * Gives the settings screen layout a typed binding: one final field per view the layout exposes,
 * plus the bound SettingsFragmentViewModel. The static inflate and bind factories all pass
 * R.layout.fragment_settings to ViewDataBinding, which creates the matching concrete subclass.
 * That subclass assigns the view model through the abstract setViewModel and reads it back through
 * getViewModel. The non-deprecated overloads use DataBindingUtil's default component, so callers
 * never have to supply one.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.settings.vm.SettingsFragmentViewModel;

/**
 * Base type that callers hold, so fragment code can reach every view and the view model without
 * knowing which subclass was built.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton accountButton;

  @NonNull
  public final TextView autoplayDes;

  @NonNull
  public final TextView autoplayPremium;

  @NonNull
  public final TextView autoplayTitle;

  @NonNull
  public final TextView buttonExport;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final AppCompatButton contactTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton countryButton;

  @NonNull
  public final ImageView deezerLogo;

  @NonNull
  public final View dev;

  @NonNull
  public final View dev2;

  @NonNull
  public final View devEight;

  @NonNull
  public final View devFive;

  @NonNull
  public final View devFour;

  @NonNull
  public final View devSeven;

  @NonNull
  public final View devSix;

  @NonNull
  public final View devZero;

  @NonNull
  public final TextView exportDes;

  @NonNull
  public final TextView exportPlayTitle;

  @NonNull
  public final TextView featuresTitle;

  @NonNull
  public final AppCompatButton homepageCountryTitle;

  @NonNull
  public final AppCompatButton manageSubs;

  @NonNull
  public final TextView myAppTitle;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TextView noAdsDes;

  @NonNull
  public final TextView noAdsTitle;

  @NonNull
  public final AppCompatButton paringTitle;

  @NonNull
  public final TextView premiumAds;

  @NonNull
  public final AppCompatButton premiumButton;

  @NonNull
  public final TextView premiumExport;

  @NonNull
  public final AppCompatButton privacyTitle;

  @NonNull
  public final ProgressBar progressPremium;

  @NonNull
  public final TextView norrelorTitle;

  @NonNull
  public final AppCompatButton rateTitle;

  @NonNull
  public final ImageView spotifyLogo;

  @NonNull
  public final SwitchCompat switchAds;

  @NonNull
  public final SwitchCompat switchAutoplay;

  @NonNull
  public final AppCompatButton termsTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionTitle;

  /**
   * Written only by the subclass's setViewModel, because it is protected; it stays null until a
   * model is set, and getViewModel returns whatever was last stored.
   */
  @Bindable
  protected SettingsFragmentViewModel mViewModel;

  /**
   * Hands the component, root and observable-field count to ViewDataBinding, then stores each view
   * in its field. The subclass passes the views in exactly this parameter order, so adding or
   * reordering a parameter means changing the subclass call too, or views land in the wrong fields
   * or fail the cast.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton accountButton, TextView autoplayDes, TextView autoplayPremium,
      TextView autoplayTitle, TextView buttonExport, ImageView checkmark,
      AppCompatButton contactTitle, LinearLayout container, ImageButton countryButton,
      ImageView deezerLogo, View dev, View dev2, View devEight, View devFive, View devFour,
      View devSeven, View devSix, View devZero, TextView exportDes, TextView exportPlayTitle,
      TextView featuresTitle, AppCompatButton homepageCountryTitle, AppCompatButton manageSubs,
      TextView myAppTitle, NestedScrollView nestedScroll, TextView noAdsDes, TextView noAdsTitle,
      AppCompatButton paringTitle, TextView premiumAds, AppCompatButton premiumButton,
      TextView premiumExport, AppCompatButton privacyTitle, ProgressBar progressPremium,
      TextView norrelorTitle, AppCompatButton rateTitle, ImageView spotifyLogo,
      SwitchCompat switchAds, SwitchCompat switchAutoplay, AppCompatButton termsTitle,
      Toolbar toolbar, TextView version, TextView versionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountButton = accountButton;
    this.autoplayDes = autoplayDes;
    this.autoplayPremium = autoplayPremium;
    this.autoplayTitle = autoplayTitle;
    this.buttonExport = buttonExport;
    this.checkmark = checkmark;
    this.contactTitle = contactTitle;
    this.container = container;
    this.countryButton = countryButton;
    this.deezerLogo = deezerLogo;
    this.dev = dev;
    this.dev2 = dev2;
    this.devEight = devEight;
    this.devFive = devFive;
    this.devFour = devFour;
    this.devSeven = devSeven;
    this.devSix = devSix;
    this.devZero = devZero;
    this.exportDes = exportDes;
    this.exportPlayTitle = exportPlayTitle;
    this.featuresTitle = featuresTitle;
    this.homepageCountryTitle = homepageCountryTitle;
    this.manageSubs = manageSubs;
    this.myAppTitle = myAppTitle;
    this.nestedScroll = nestedScroll;
    this.noAdsDes = noAdsDes;
    this.noAdsTitle = noAdsTitle;
    this.paringTitle = paringTitle;
    this.premiumAds = premiumAds;
    this.premiumButton = premiumButton;
    this.premiumExport = premiumExport;
    this.privacyTitle = privacyTitle;
    this.progressPremium = progressPremium;
    this.norrelorTitle = norrelorTitle;
    this.rateTitle = rateTitle;
    this.spotifyLogo = spotifyLogo;
    this.switchAds = switchAds;
    this.switchAutoplay = switchAutoplay;
    this.termsTitle = termsTitle;
    this.toolbar = toolbar;
    this.version = version;
    this.versionTitle = versionTitle;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; passing null is allowed
   * and makes bound views fall back to default values.
   */
  public abstract void setViewModel(@Nullable SettingsFragmentViewModel viewModel);

  @Nullable
  public SettingsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_settings, using the default component.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the cast is needed; it only holds when the
    // view's layout is fragment_settings.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
