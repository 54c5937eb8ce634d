/*
 * Activity view model that holds a listener and republishes the activity's lifecycle as
 * ActivityEvent values on the inherited subject. The owning activity must call these methods,
 * since nothing here does. bindToLifecycle turns the subject into a transformer that ends a stream
 * at the event matching the one current at subscription, for example PAUSE for RESUME.
 */
package com.norrelor.whitelabelcore.viewmodel;

import android.os.Bundle;

import com.norrelor.whitelabelcore.listener.CoreActivityListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public class CoreActivityViewModel<T extends CoreActivityListener> extends LifeCycleBaseViewModel<ActivityEvent>{

	private T listener;

	public CoreActivityViewModel(T listener) {
		this.listener = listener;
	}

	/**
	 * This method's own T shadows the class's listener type, so each call picks its own element
	 * type.
	 */
	public <T> LifecycleTransformer<T> bindToLifecycle() {
		return RxLifecycleAndroid.bindActivity(getLifecycleSubject());
	}

	public T getListener() {
		return listener;
	}

	public void onCreate(Bundle savedInstanceState) {
		getLifecycleSubject().onNext(ActivityEvent.CREATE);
	}

	public void onDestroy() {
		getLifecycleSubject().onNext(ActivityEvent.DESTROY);
	}

	public void onPause() {
		getLifecycleSubject().onNext(ActivityEvent.PAUSE);
	}

	public void onResume() {
		getLifecycleSubject().onNext(ActivityEvent.RESUME);
	}

	public void onStart() {
		getLifecycleSubject().onNext(ActivityEvent.START);
	}


	public void onStop() {
		getLifecycleSubject().onNext(ActivityEvent.STOP);
	}

	/**
	 * saveState and restoreState do nothing here and are left for subclasses to override.
	 */
	public void saveState(Bundle outState) {

	}

	public void restoreState(Bundle savedInstanceState) {

	}
}
