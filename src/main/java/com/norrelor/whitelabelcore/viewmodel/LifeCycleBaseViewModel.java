/*
 * Base for view models that carry a subject of lifecycle events, which subclasses push into and
 * streams bind to.
 */
package com.norrelor.whitelabelcore.viewmodel;

import androidx.databinding.BaseObservable;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class LifeCycleBaseViewModel<T> extends BaseObservable {

	/**
	 * Emits the lifecycle events of the owning component, used to bind subscriptions to them.
	 *
	 * @see #bindUntilEvent(Object)
	 */
	private BehaviorSubject<T> lifecycleSubject;

	public LifeCycleBaseViewModel() {
		// BehaviorSubject replays the latest event, so a stream bound later still learns the
		// current state.
		lifecycleSubject = BehaviorSubject.create();
	}

	/**
	 * The returned transformer completes the stream once the subject emits event.
	 */
	@SuppressWarnings("UnusedParameters")
	public <U> LifecycleTransformer<U> bindUntilEvent(T event) {
		return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
	}

	public BehaviorSubject<T> getLifecycleSubject() {
		return lifecycleSubject;
	}

	/**
	 * hide() keeps callers from pushing events; getLifecycleSubject exposes the subject for that.
	 */
	public final Observable<T> lifecycle() {
		return lifecycleSubject.hide();
	}
}
