/*
 * Static helpers that put items and click listeners on a RecyclerView through a
 * BindingRecyclerViewAdapter. A listener set before any adapter exists is stored as a view tag.
 * setContent later copies it onto the adapter, so listener calls and content calls may come in
 * either order.
 */
package com.norrelor.whitelabelcore.binding;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelor.whitelabelcore.adapater.BindingRecyclerViewAdapter;
import com.norrelor.whitelabelcore.adapater.ItemClickListener;
import com.norrelor.whitelabelcore.adapater.LongClickListener;
import com.norrelor.whitelabelcore.binder.ItemBinder;

import java.util.Collection;

public class RecyclerViewBindings {

    /**
     * Each kind of listener has its own tag key, so both can wait on the view at the same time.
     */
    private static final int KEY_CLICK_HANDLER = -0x83;
    private static final int KEY_LONG_CLICK_LISTENER = -0x84;

    public static <T> void setContent(RecyclerView recyclerView, Collection<T> items, ItemBinder<T> itemBinder) {
        // The cast assumes that any adapter already on the view is a BindingRecyclerViewAdapter.
        // The first call creates the adapter with this binder; later calls keep the existing
        // adapter and its first binder, and only replace the items.
        BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter<T>) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new BindingRecyclerViewAdapter<>(itemBinder, items);
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(items);

        // Applies listeners stored while no adapter existed; the tags stay on the view, so they
        // are applied again on every call.
        ItemClickListener<T> listener = (ItemClickListener<T>) recyclerView.getTag(KEY_CLICK_HANDLER);
        if (listener != null) {
            adapter.setItemClickListener(listener);
        }

        LongClickListener<T> longClickListener = (LongClickListener<T>) recyclerView.getTag(KEY_LONG_CLICK_LISTENER);
        if (longClickListener != null) {
            adapter.setLongClickListener(longClickListener);
        }
    }

    public static <T> void setItemClickListener(RecyclerView view, ItemClickListener<T> clickListener) {
        BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter<T>) view.getAdapter();
        if (adapter != null) {
            adapter.setItemClickListener(clickListener);
        } else {
            view.setTag(KEY_CLICK_HANDLER, clickListener);
        }
    }

    public static <T> void setItemClickListener(RecyclerView recyclerView, LongClickListener<T> clickListener) {
        BindingRecyclerViewAdapter<T> adapter = (BindingRecyclerViewAdapter<T>) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setLongClickListener(clickListener);
        } else {
            recyclerView.setTag(KEY_LONG_CLICK_LISTENER, clickListener);
        }
    }

    public static <T> void setScrollListener(RecyclerView view, RecyclerView.OnScrollListener listener) {
        view.addOnScrollListener(listener);
    }
}
