/*
 * Callback reporting a dropped item's start and end positions.
 */
package corelib.ui.listview;

public interface DropListener {
	void onDrop(int from, int to);
}
