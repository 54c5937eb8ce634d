/*
 * Callbacks for a dragged row's start, movement coordinates and stop.
 */
package corelib.ui.listview;

import android.view.View;
import android.widget.ListView;

public interface DragListener {
	void onDrag(int x, int y, ListView listView);

	void onStartDrag(View itemView);

	void onStopDrag(View itemView);
}
