/*
 * Shows a settings list in a RecyclerView with two row kinds: header rows with only text, and text
 * rows with a switch, an optional description, an optional image and a separation line. Each
 * SettingsItem's type selects the view holder. Binding reads the item and, for switch rows, copies
 * its checked and enabled state and links the switch back to the item's OnCheckListener.
 * setSettingsItems replaces the whole list and redraws every row.
 */
package pl.elsatec.newradio.utils.settings;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.views.StyledSwitch;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {
    private List<SettingsItem> mSettingsItems = new ArrayList<>();

    public void setSettingsItems(List<SettingsItem> settingsItems) {
        // The list is kept by reference, not copied, so later edits by the caller show up only
        // after another notify.
        mSettingsItems = settingsItems;
        notifyDataSetChanged();
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingsViewHolder holder;
        // The view type is the item's own type value (see getItemViewType); any other value throws
        // here and again in onBindViewHolder.
        switch (viewType) {
            case SettingsItem.TYPE_HEADER:
                holder = new SettingsViewHolder(getSettingsView(parent, R.layout.item_setting_header));
                break;
            case SettingsItem.TYPE_TEXT:
                holder = new SettingsCheckViewHolder(getSettingsView(parent, R.layout.item_setting_text));
                break;
            default:
                throw new RuntimeException("Not supported setting type. Setting type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        final SettingsItem settingsItem = mSettingsItems.get(position);
        holder.mText.setText(settingsItem.getText());
        // A null action removes a listener left over from a recycled row.
        holder.itemView.setOnClickListener(settingsItem.getOnClickAction());
        switch (getItemViewType(position)) {
            case SettingsItem.TYPE_TEXT:
                SettingsCheckViewHolder settingsCheckViewHolder = (SettingsCheckViewHolder) holder;
                // Recycled holders can still carry the previous item's listener. Detaching it
                // before setChecked stops the programmatic change from firing that listener and
                // writing into another item. The switch stays non-clickable unless this item has
                // an OnCheckListener.
                settingsCheckViewHolder.mStyledSwitch.setClickable(false);
                settingsCheckViewHolder.mStyledSwitch.setOnCheckedChangeListener(null);
                settingsCheckViewHolder.mStyledSwitch.setEnabled(settingsItem.isEnable());
                settingsCheckViewHolder.mStyledSwitch.setChecked(settingsItem.isCheck());
                // For items [header, text A, text B, header, text C]: A shows the line, B hides it
                // because a header follows, and C hides it because it is the last row.
                settingsCheckViewHolder.mSeperationLine.setVisibility(isSeparationLineInVisible(position) ? View.INVISIBLE : View.VISIBLE);
                // -1 is the "no resource" marker; GONE also frees the view's layout space, unlike
                // INVISIBLE.
                if (settingsItem.getDescriptionRes() == -1) {
                    settingsCheckViewHolder.mDescription.setVisibility(View.GONE);
                } else {
                    settingsCheckViewHolder.mDescription.setVisibility(View.VISIBLE);
                    settingsCheckViewHolder.mDescription.setText(settingsItem.getDescriptionRes());
                }
                if (settingsItem.getImageRes() == -1) {
                    settingsCheckViewHolder.mImage.setVisibility(View.GONE);
                } else {
                    settingsCheckViewHolder.mImage.setVisibility(View.VISIBLE);
                    settingsCheckViewHolder.mImage.setImageResource(settingsItem.getImageRes());
                }
                if (settingsItem.getOnCheckListener() != null) {
                    settingsCheckViewHolder.mStyledSwitch.setClickable(true);
                    // The new state is forwarded first and then stored in the item, so a later
                    // rebind of this row shows the value the user chose.
                    settingsCheckViewHolder.mStyledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            settingsItem.getOnCheckListener().onCheckChange(isChecked);
                            settingsItem.setCheck(isChecked);
                        }
                    });
                }
                break;
            case SettingsItem.TYPE_HEADER:
                break;
            default:
                throw new RuntimeException("Not supported setting type. Setting type " + getItemViewType(position));
        }
    }

    private boolean isSeparationLineInVisible(int position) {
        // The size check comes first, so the last position never reads past the end of the list.
        return (mSettingsItems.size() - 1 == position || mSettingsItems.get(position + 1).getType() == SettingsItem.TYPE_HEADER);
    }

    private View getSettingsView(ViewGroup parent, int resourceLayout) {
        return LayoutInflater.from(parent.getContext()).inflate(resourceLayout, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return mSettingsItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mSettingsItems.size();
    }

    /**
     * Holds the text view that both row layouts contain; headers use this holder directly.
     */
    class SettingsViewHolder extends RecyclerView.ViewHolder {
        private final TextView mText;

        public SettingsViewHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.item_setting_text);
        }
    }

    /**
     * Holder for text rows; the views are looked up once here, so binding does no view searches.
     */
    class SettingsCheckViewHolder extends SettingsViewHolder {
        private final StyledSwitch mStyledSwitch;
        private final View mSeperationLine;
        private final TextView mDescription;
        private final ImageView mImage;

        public SettingsCheckViewHolder(View itemView) {
            super(itemView);
            mStyledSwitch = itemView.findViewById(R.id.item_setting_switch);
            mSeperationLine = itemView.findViewById(R.id.item_setting_text_sepration);
            mDescription = itemView.findViewById(R.id.item_setting_description_text);
            mImage = itemView.findViewById(R.id.item_setting_text_image);
        }
    }
}
