/*
 * Connects the two buttons of fragment_export_to_playlist to a view model without any generated
 * binding expressions. The click listeners are set once, in the constructor, and read the
 * viewModel field only when a click happens. So setViewModel can be called at any time, and a
 * click before then does nothing. The data-binding hooks are left as no-ops because there are no
 * bound variables or observed fields.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.settings.export.ExportToPlaylistViewModel;

/**
 * Data binding for fragment_export_to_playlist, written by hand in place of the generated class:
 * its two buttons call the view model's spotifyClicked and deezerClicked.
 */
public class FragmentExportToPlaylistBinding extends ViewDataBinding {
  public final Button spotifyLogo;
  public final Button deezerLogo;
  private ExportToPlaylistViewModel viewModel;

  private FragmentExportToPlaylistBinding(View root) {
    // A null binding component and zero local fields mean nothing is observed for changes.
    super(null, root, 0);
    spotifyLogo = root.findViewById(R.id.spotify_logo);
    deezerLogo = root.findViewById(R.id.deezer_logo);
    // The null check makes a click before setViewModel a no-op instead of a NullPointerException.
    spotifyLogo.setOnClickListener(v -> { if (viewModel != null) viewModel.spotifyClicked(); });
    deezerLogo.setOnClickListener(v -> { if (viewModel != null) viewModel.deezerClicked(); });
    // setRootTag tags the root view with this binding so data-binding lookups from the view can
    // find it.
    setRootTag(root);
  }

  public static FragmentExportToPlaylistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_export_to_playlist, parent, false);
    if (attachToParent) parent.addView(root);
    // There is no bind method here, so inflate is the only public way to get an instance.
    return new FragmentExportToPlaylistBinding(root);
  }

  public ExportToPlaylistViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(ExportToPlaylistViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false means no variable id is accepted, so the view model can only be set through
    // setViewModel.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
