package pl.elsatec.newradio.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter whose last item is a hint: the spinner can show it as the selection, but the
 * drop-down list leaves it out.
 */
public class SpinnerWithHintAdapter extends ArrayAdapter<String> {

    public SpinnerWithHintAdapter(Context context, int resource, List<String> itemsAndHint) {
        super(context, resource, itemsAndHint);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : 0;
    }

    /**
     * True for the hint's position, the one after the last item.
     */
    public boolean isHint(int position) {
        return position == getCount();
    }
}
