package com.norrelor.android.norrelor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel;

/**
 * Data binding for activity_main, written by hand in place of the generated class: the toolbar,
 * the bottom navigation and the small player, whose included binding gets the
 * smallPlayerViewModel variable, and the player frame that shows while that view model says so.
 */
public class ActivityMainBinding extends ViewDataBinding {
  public final ConstraintLayout container;
  public final LinearLayout mainToolbar;
  public final ImageButton profileButton;
  public final ImageButton searchButton;
  public final BottomNavigationView navView;
  public final FrameLayout player;
  public final FragmentSmallPlayerBinding playerLayout;
  private SmallPlayerViewModel smallPlayerViewModel;

  public ActivityMainBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    container = (ConstraintLayout) root;
    mainToolbar = root.findViewById(R.id.main_toolbar);
    profileButton = root.findViewById(R.id.profile_button);
    searchButton = root.findViewById(R.id.search_button);
    navView = root.findViewById(R.id.nav_view);
    player = root.findViewById(R.id.player);
    playerLayout = FragmentSmallPlayerBinding.bind(root.findViewById(R.id.player_layout), component);
    setRootTag(root);
  }

  public SmallPlayerViewModel getSmallPlayerViewModel() {
    return smallPlayerViewModel;
  }

  /** The small player shows while the view model's isVisible holds (set after the lifecycle owner). */
  public void setSmallPlayerViewModel(SmallPlayerViewModel smallPlayerViewModel) {
    this.smallPlayerViewModel = smallPlayerViewModel;
    playerLayout.setViewModel(smallPlayerViewModel);
    smallPlayerViewModel.isVisible().observe(getLifecycleOwner(),
        visible -> player.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE));
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    playerLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    executeBindingsOn(playerLayout);
  }

  @Override
  public void invalidateAll() {
    playerLayout.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    return playerLayout.hasPendingBindings();
  }
}
