package com.norrelor.android.norrelor.generated.callback;

import android.view.View;

/**
 * What the data binding compiler generates, written by hand: a click listener that hands the
 * click to its binding with the id of the expression it stands for.
 */
public final class OnClickListener implements View.OnClickListener {
  private final Listener listener;
  private final int sourceId;

  public OnClickListener(Listener listener, int sourceId) {
    this.listener = listener;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    listener._internalCallbackOnClick(sourceId, view);
  }

  public interface Listener {
    void _internalCallbackOnClick(int sourceId, View view);
  }
}
