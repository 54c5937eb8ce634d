/*
 * Defines the base of the data binding for discover_item_category, with a card view field and a
 * bindable CategoryItemViewModel. inflate goes through DataBindingUtil, which picks the concrete
 * subclass for the layout. That subclass must supply setViewModel, while the getter here returns
 * the stored field.
 */
package com.norrelor.android.norrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.phone.ui.discover.category.DiscoverCategoryItemViewModel.CategoryItemViewModel;

/** Base of the data binding for discover_item_category, written by hand in place of the generated class. */
public abstract class DiscoverItemCategoryBinding extends ViewDataBinding {
  public final androidx.cardview.widget.CardView cardView;

  @Bindable
  protected CategoryItemViewModel mViewModel;

  protected DiscoverItemCategoryBinding(Object bindingComponent, View root, int localFieldCount, androidx.cardview.widget.CardView cardView) {
    super(bindingComponent, root, localFieldCount);
    this.cardView = cardView;
  }

  public static DiscoverItemCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The generic return of DataBindingUtil.inflate is inferred as this type, so a layout bound to
    // a different class fails with a cast error at run time.
    return DataBindingUtil.inflate(inflater, R.layout.discover_item_category, root, attachToRoot);
  }

  public CategoryItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Each subclass implements this to store the view model and schedule a rebind.
   */
  public abstract void setViewModel(CategoryItemViewModel viewModel);
}
