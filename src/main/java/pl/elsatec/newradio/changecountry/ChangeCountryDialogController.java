/*
 * Builds and shows the country picker dialog. The public createAlertDialog turns the country
 * objects into upper-case names and inflates a spinner whose adapter is a ChangeCountryAdapter,
 * which puts a hint row at position 0. The View overload then shows the dialog, preselects the
 * stored country and wires up the back-to-default text. Because of the hint row, every spinner
 * position is one more than its list index, and EXTRA accounts for this in both directions. The
 * chosen country's permalink, or null for the default, goes to the ChangeCountryListener.
 */
package pl.elsatec.newradio.changecountry;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.alertdialogpro.AlertDialogPro;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import java.util.List;

import pl.elsatec.newradio.utils.MyPref;

public class ChangeCountryDialogController {
    /**
     * Returned when no country is stored or the stored one is not in the list; it is also the
     * lower bound checked before reading the list.
     */
    private static final int NOT_FIND_INDEX = -1;
    private final Context mContext;
    private AlertDialogPro mAlertDialog;
    private ChangeCountryListener mChangeCountryListener;
    /**
     * Same order as the spinner's country rows, shifted by EXTRA; set by the public
     * createAlertDialog.
     */
    private List<JPillowObject> mListOfSupportedCountry;
    // offset of the "nothing selected" hint row at spinner position 0
    protected static final int EXTRA = 1;

    public interface ChangeCountryListener {
        void setCountry(String countryPermalink);
    }

    public ChangeCountryDialogController(Context context, ChangeCountryListener listener) {
        mContext = context;
        mChangeCountryListener = listener;
    }

    /**
     * Expects mListOfSupportedCountry to be set already, since selectActualIndex reads it after
     * the dialog is shown.
     */
    protected void createAlertDialog(View spinnerLayout) {
        AlertDialogPro.Builder builder = new AlertDialogPro.Builder(mContext);

        builder.setTitle(R.string.change_country_title);
        builder.setMessage(R.string.change_country_descirption);

        builder.setView(spinnerLayout);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mAlertDialog != null) {
                    Spinner spinnerControl = mAlertDialog.findViewById(R.id.change_country_spinner);
                    // Maps the spinner position back to a list index: position 2 gives index 1,
                    // the second country, while the hint at position 0 gives -1, which
                    // userHadSelectedCountry ignores.
                    int index = spinnerControl.getSelectedItemPosition() - EXTRA;
                    userHadSelectedCountry(index);
                }
            }
        });

        builder.setNegativeButton(android.R.string.cancel, null);

        // The returned dialog is what the OK handler and the back-to-default text later use to
        // find the spinner and to dismiss.
        mAlertDialog = builder.show();

        // Runs after show, on the same layout object the dialog displays.
        selectActualIndex(spinnerLayout);

        setComeToDefaultCountryText(spinnerLayout);

    }

    /**
     * The text is visible only while a country override is stored; tapping it sends null to the
     * listener, meaning the default country, and closes the dialog.
     */
    private void setComeToDefaultCountryText(View spinnerLayout) {
        TextView comeBackToCountryText = spinnerLayout.findViewById(R.id.change_country_back_to_country);
        comeBackToCountryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeCountryListener.setCountry(null);
                mAlertDialog.dismiss();
            }
        });

        comeBackToCountryText.setVisibility(MyPref.getInstance().getChangeCountryPermalink() == null ? View.GONE : View.VISIBLE);
    }

    /**
     * If the stored country is not found, the spinner stays at position 0, the hint.
     */
    private void selectActualIndex(View spinnerLayout) {
        int index = getIndexOfSelectedCountry(mListOfSupportedCountry);

        if (index != NOT_FIND_INDEX) {
            Spinner spinnerControl = spinnerLayout.findViewById(R.id.change_country_spinner);
            spinnerControl.setSelection(index);
        }
    }

    /**
     * Returns a spinner position, not a list index: a match at list index 0 gives 1.
     */
    private int getIndexOfSelectedCountry(List<JPillowObject> listOfObjects) {
        String country = MyPref.getInstance().getChangeCountryPermalink();

        if (country != null) {
            for (int i = 0; i < listOfObjects.size(); ++i) {
                if (listOfObjects.get(i).getPermalink().equals(country))
                    return i + EXTRA;
            }
        }

        return NOT_FIND_INDEX;
    }

    @NonNull
    private View createSpinner(String[] list) {
        // The plain ArrayAdapter supplies the country rows; wrapping it adds the hint row, so the
        // spinner count is the list size plus one.
        View spinnerLayout = View.inflate(mContext, R.layout.change_country, null);
        Spinner spinner = spinnerLayout.findViewById(R.id.change_country_spinner);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item_change_country, android.R.id.text1, list);

        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown_change_country);

        String hint = mContext.getString(R.string.change_country_hint);
        ChangeCountryAdapter spinnerAdapter = new ChangeCountryAdapter(adapter, R.layout.spinner_item_change_country, android.R.id.text1, hint, mContext);
        spinner.setAdapter(spinnerAdapter);
        return spinnerLayout;
    }

    private void userHadSelectedCountry(int index) {
        // Accepts only 0 to size-1, so the hint row (-1) and any out-of-range position send
        // nothing.
        if (mListOfSupportedCountry.size() > index && index > NOT_FIND_INDEX) {
            mChangeCountryListener.setCountry(mListOfSupportedCountry.get(index).getPermalink());
        }
    }

    public void createAlertDialog(List<JPillowObject> listOfSupportedCountry) {
        String[] list = getSupportedCountryNameArray(listOfSupportedCountry);
        if (list != null) {
            // Kept so that the OK handler can map the selected index back to a permalink.
            mListOfSupportedCountry = listOfSupportedCountry;

            View spinnerLayout = createSpinner(list);

            createAlertDialog(spinnerLayout);
        }

    }

    /**
     * Names are upper-cased with the default locale; each array index matches the list index,
     * which the spinner positions rely on.
     */
    private String[] getSupportedCountryNameArray(List<JPillowObject> listOfObjects) {
        String[] list = new String[listOfObjects.size()];

        for (int i = 0; i < listOfObjects.size(); ++i) {
            list[i] = listOfObjects.get(i).getName().toUpperCase();
        }

        return list;

    }


    /**
     * Wraps an adapter and shows a hint row at position 0 before the wrapped items.
     */
    class ChangeCountryAdapter implements SpinnerAdapter, ListAdapter {
        protected SpinnerAdapter adapter;
        protected Context context;
        protected int nothingSelectedLayout;
        protected LayoutInflater layoutInflater;
        private int mTextRes;
        private final String mNothingText;

        public ChangeCountryAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, int textRes, String nothingText, Context context) {
            adapter = spinnerAdapter;
            this.context = context;
            this.nothingSelectedLayout = nothingSelectedLayout;
            layoutInflater = LayoutInflater.from(context);
            mTextRes = textRes;
            mNothingText = nothingText;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (position == 0) {
                view = getNothingSelectedView(parent);
                TextView textView = view.findViewById(mTextRes);
                textView.setText(mNothingText);
            } else {
                // convertView is never passed on, so rows are always inflated fresh even though
                // the hint and country rows share a single view type.
                view = adapter.getView(position - 1, null, parent);
            }
            return view;
        }

        protected View getNothingSelectedView(ViewGroup parent) {
            return layoutInflater.inflate(nothingSelectedLayout, parent, false);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // In the drop-down list the hint is a blank View with no text, so it does not appear
            // as a choice.
            return position == 0 ? new View(context) : adapter.getDropDownView(position - 1, null, parent);
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            return count == 0 ? 0 : count + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : adapter.getItem(position - 1);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The hint row gets id -1; every other id comes from the wrapped adapter.
            return position >= 1 ? adapter.getItemId(position - 1) : position - 1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            // Follows the wrapped adapter, which agrees with getCount returning 0 for an empty
            // list.
            return adapter.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Only the hint row is disabled, so it cannot be picked; this is also why
         * areAllItemsEnabled returns false.
         */
        @Override
        public boolean isEnabled(int position) {
            return position != 0;
        }
    }
}
