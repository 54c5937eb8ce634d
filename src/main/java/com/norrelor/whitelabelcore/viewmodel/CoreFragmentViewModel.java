/*
 * Fragment counterpart of the activity view model, which CoreFragment drives through these
 * callbacks. Each callback pushes the matching FragmentEvent, and bindToLifecycle ends bound
 * streams at the paired teardown event.
 */
package com.norrelor.whitelabelcore.viewmodel;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public abstract class CoreFragmentViewModel<T> extends LifeCycleBaseViewModel<FragmentEvent>{

	private T listener;

	public CoreFragmentViewModel(T listener) {
		this.listener = listener;
	}

	/**
	 * This generic T shadows the listener type T of the class.
	 */
	public <T> LifecycleTransformer<T> bindToLifecycle() {
		return RxLifecycleAndroid.bindFragment(getLifecycleSubject());
	}

	public T getListener() {
		return listener;
	}

	/**
	 * CoreFragment only calls this when a view model already exists, which means on a re-attach.
	 */
	public void onAttach() {
		getLifecycleSubject().onNext(FragmentEvent.ATTACH);
	}

	public void onCreate(Bundle savedInstanceState) {
		getLifecycleSubject().onNext(FragmentEvent.CREATE);

	}

	public void onDestroy() {
		getLifecycleSubject().onNext(FragmentEvent.DESTROY);
	}

	public void onDetach() {
		getLifecycleSubject().onNext(FragmentEvent.DETACH);
	}

	public void onPause() {
		getLifecycleSubject().onNext(FragmentEvent.PAUSE);
	}

	public void onResume() {
		getLifecycleSubject().onNext(FragmentEvent.RESUME);

	}

	/**
	 * This emits no lifecycle event; subclasses override it to write their state into outState.
	 */
	public void onSaveInstanceState(Bundle outState) {

	}

	public void onStart() {
		getLifecycleSubject().onNext(FragmentEvent.START);
	}

	public void onStop() {
		getLifecycleSubject().onNext(FragmentEvent.STOP);
	}
}
