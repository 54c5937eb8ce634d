/*
 * Data-binding view model that shows a product's description and id and plays the product through
 * a player supplied later.
 */
package com.norrelor.whitelabelcore.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.norrelor.whitelabelcore.player.Player;
import com.norrelor.whitelabelcore.player.PlayerState;
import com.norrelor.whitelabelcore.product.Playable;
import com.norrelor.whitelabelcore.product.TestPlayableProduct;

import io.reactivex.Completable;

public class TestPlayableProductViewModel extends BaseObservable {

	TestPlayableProduct model;
	private Player<PlayerState, Playable> mPlayer;

	public TestPlayableProductViewModel(TestPlayableProduct product) {
		this.model = product;
	}

	/**
	 * Nothing here calls notifyPropertyChanged, so bindings read these values once.
	 */
	@Bindable
	public String getDescription() {
		return model.getDescription();
	}

	@Bindable
	public String getId() {
		return model.getId();
	}

	/**
	 * setPlayer must come first, because with mPlayer still null this throws NullPointerException.
	 */
	public Completable play() {
		return mPlayer.play(model);
	}

	public void setPlayer(Player<PlayerState, Playable> player) {
		this.mPlayer = player;
	}
}
