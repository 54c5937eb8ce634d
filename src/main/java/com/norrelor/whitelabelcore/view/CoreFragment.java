/*
 * Base fragment that owns one view model, builds it in onCreateView and forwards each Android
 * lifecycle callback to it as an event. Subscriptions bound to the view model's lifecycle
 * therefore follow this fragment. Subclasses supply the view model and the inflated view, and
 * bindToView puts the view model into a data-binding variable.
 */
package com.norrelor.whitelabelcore.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.norrelor.whitelabelcore.viewmodel.CoreFragmentViewModel;

public abstract class CoreFragment<T extends CoreFragmentViewModel> extends Fragment {

	T viewModel;

	protected View bindToView(ViewDataBinding layoutBinding, int bindingId){
		layoutBinding.setVariable(bindingId, viewModel);

		return layoutBinding.getRoot();
	}

	protected abstract T createViewModel();

	protected T getViewModel() {
		return viewModel;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// onAttach comes before onCreateView, so on a first attach viewModel is still null and no
		// ATTACH event is sent; only a re-attach reaches the view model.
		if (viewModel != null){
			viewModel.onAttach();
		}
	}

	protected abstract View onCreateView(LayoutInflater inflater);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the view is created again, the previous view model receives DESTROY before it is
		// replaced.
		if (viewModel != null) {
			viewModel.onDestroy();
		}
		viewModel = createViewModel();
		// This runs after createViewModel so the subclass can pass the new view model to
		// bindToView, and onCreate is sent only once the view exists.
		View rootView = onCreateView(inflater);
		viewModel.onCreate(savedInstanceState);

		return rootView;
	}

	@Override
	public void onDestroy() {
		if (viewModel != null) {
			viewModel.onDestroy();
		}

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		if (viewModel != null) {
			viewModel.onDetach();
		}
	}

	@Override
	public void onPause() {
		// Events that take the fragment down (pause, stop, save, destroy) go out before super, and
		// events that bring it up go out after super.
		if (viewModel != null) {
			viewModel.onPause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (viewModel != null) {
			viewModel.onResume();
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (viewModel != null) {
			viewModel.onSaveInstanceState(outState);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (viewModel != null) {
			viewModel.onStart();
		}
	}

	@Override
	public void onStop() {
		if (viewModel != null) {
			viewModel.onStop();
		}

		super.onStop();
	}
}
