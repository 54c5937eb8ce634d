/*
 * Shows one radio station's programme schedule for a chosen day and lets the user set an alarm on
 * a show. onCreate builds a date-sorted map of today plus six days ahead, and the spinner shows
 * those labels followed by a podcasts entry. Picking a day asks JPillowManager for that day's
 * shows, with this fragment as the listener. onObjectsListReceived refills the showsList that
 * ShowsAdapter also holds, then refreshes the list. Each row's more button opens a popup whose
 * alarm item goes through the host activity's alarm controller. View switching only happens while
 * isRunning is true, that is between onStart and onStop.
 */
package pl.elsatec.newradio.fragments.schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import pl.elsatec.newradio.AlarmMainController;
import pl.elsatec.newradio.alarm.AlarmInitData;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.NorrelorScreenFragment;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.VariousMediaListTool;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.SquareImageView;
import pl.elsatec.newradio.views.StyledTextView;

public class RadioScheduleFragment extends NorrelorScreenFragment implements View.OnClickListener, Spinner.OnItemSelectedListener, JPillowListener, MainActivitySelector.TitledElementListner {

    private static final String RADIO = "radio";

    /**
     * Both listeners come from casting the host activity in onAttach and are cleared in onDetach,
     * so they can only be used while the fragment is attached.
     */
    private BaseSubSectionFragment.ShowSectionListener mShowSectionListener;
    private AlarmMainController.OnAlarmMainControllerListener mOnAlarmMainControllerListener;
    private final String DATE_FORMAT = "EEEE, dd MMMM";
    private SimpleDateFormat dateFormat;

    private Calendar currentlySelectedDate;
    private Map<Calendar, String> timeOptions;

    private List<Show> showsList;
    private ListView showsListView;

    private ShowsAdapter showsAdapter;
    private ArrayAdapter timesAdapter;

    private FrameLayout progressView;
    private TextView nothingToDisplayView;
    private Spinner timesSpinner;

    /**
     * Seven days in all (offsets 0 to 6), so the podcasts entry after them is spinner position 7.
     */
    private final int NUMBER_OF_DAYS_AHEAD_IN_SCHEDULE = 6;

    private Product radioToShow;

    /**
     * The radio goes into a field rather than into the arguments bundle. After recreation it comes
     * back only through onSaveInstanceState and onCreate.
     */
    public static RadioScheduleFragment newInstance(Product radioToShow) {
        RadioScheduleFragment fragment = new RadioScheduleFragment();
        fragment.radioToShow = radioToShow;
        return fragment;
    }

    /**
     * The framework calls this empty constructor when it recreates the fragment; radioToShow is
     * then restored from saved state.
     */
    public RadioScheduleFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A ClassCastException is thrown here if the activity does not implement both listener
        // interfaces.
        mShowSectionListener = (BaseSubSectionFragment.ShowSectionListener) activity;
        mOnAlarmMainControllerListener = (AlarmMainController.OnAlarmMainControllerListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mShowSectionListener = null;
        mOnAlarmMainControllerListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showsList = new ArrayList<>();
        // The formatter must exist before initTimeOptions runs, since that method formats each
        // date with it.
        dateFormat = new SimpleDateFormat(DATE_FORMAT);
        timeOptions = new TreeMap<>();
        initTimeOptions();

        if (savedInstanceState != null) {
            // Restores the radio from the JSON string written in onSaveInstanceState.
            radioToShow = JPillowObjectsFactory.parseProduct(savedInstanceState.getString(RADIO));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the radio as its JSON text so onCreate can re-parse it with
        // JPillowObjectsFactory.
        outState.putString(RADIO, radioToShow.getJsonObject().toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_radio_schedule, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        timesSpinner = rootView.findViewById(R.id.spin_time);
        // The adapter gets a snapshot list of eight labels: seven dates plus the podcasts entry.
        timesAdapter = new ArrayAdapter(getActivity(), R.layout.layout_spinner_black, getTimeOptionsArray());
        timesSpinner.setAdapter(timesAdapter);
        timesAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_black);
        timesSpinner.setOnItemSelectedListener(this);

        showsListView = rootView.findViewById(R.id.lv_shows);
        // The adapter holds the same list instance as the fragment. Clearing and refilling
        // showsList and then notifying the adapter is how new data reaches the rows.
        showsAdapter = new ShowsAdapter(getActivity(), showsList, this);
        showsListView.setAdapter(showsAdapter);

        progressView = rootView.findViewById(R.id.fl_progress);
        // The views found here are read by the display methods, so those methods must not run
        // before onCreateView.
        nothingToDisplayView = (StyledTextView) rootView.findViewById(R.id.tv_nothing_to_display);
    }

    private void showShowsOn(Calendar date) {
        // Hides the empty-state text and swaps in the progress view before the request starts; the
        // answer arrives in onObjectsListReceived or onObjectsListError.
        displayProgressView(true);
        JPillowManager.getInstance().getRadioShows(radioToShow.getPermalink(), date, this);
    }

    private void initTimeOptions() {
        // The loop counts down, but the TreeMap orders its Calendar keys by time, so iteration
        // runs from today to six days ahead. Each key keeps the current time of day, shifted by
        // whole days.
        for (int i = NUMBER_OF_DAYS_AHEAD_IN_SCHEDULE; i >= 0; i--) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DATE, i);
            String text = dateFormat.format( date.getTime() );
            timeOptions.put(date, text);
        }
    }

    /**
     * Iterates the same map, in date order, as getTimeOptionsArray, so index j here matches spinner position
     * j.
     */
    private Calendar[] timeOptionsToArray() {
        Set<Calendar> keys = timeOptions.keySet();
        Calendar[] dates = new Calendar[keys.size()];
        return keys.toArray(dates);
    }

    private List<String> getTimeOptionsArray() {
        List<String> times = new ArrayList<>();
        // Values come out in key order, so label j describes the same date as
        // timeOptionsToArray()[j]. The podcasts label is appended last, at index 7.
        times.addAll(timeOptions.values());
        times.add(getString(R.string.other_podcasts));
        return times;
    }

    private void displayProgressView(boolean show) {
        // Callbacks from the network request can arrive after onStop; the view swap is skipped
        // then.
        if(isRunning()) {
            if (show) {
                nothingToDisplayView.setVisibility(View.GONE);
                ViewAnimator.getInstance().switchViews(progressView, showsListView);
            } else {
                // Passes the pair in the reverse order from the show branch, putting the list back
                // in place of the progress view.
                ViewAnimator.getInstance().switchViews(showsListView, progressView);
            }
        }
    }

    private void displayNothingToShowView(boolean show){
        if(isRunning()) {
            if (show) {
                // Used when a day returns no shows: the empty-state text replaces the progress
                // view rather than the list.
                ViewAnimator.getInstance().switchViews(nothingToDisplayView, progressView);
            } else {
                ViewAnimator.getInstance().switchViews(showsListView, nothingToDisplayView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the row position, set by setNextButton and again when the row is recycled.
        final Show selectedShow = showsList.get((Integer) view.getTag());
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        Menu menu = popupMenu.getMenu();
        // The string resource ids double as menu item ids, which lets the switch below match items
        // by those same ids.
        menu.add(0, R.string.radio_schedule_activity_set_alarm, 0, R.string.radio_schedule_activity_set_alarm);
        // The podcast item is only offered for shows that report a podcast.
        if (selectedShow.hasPodcast()) {
            menu.add(0, R.string.radio_schedule_activity_show_podcast, 0, R.string.radio_schedule_activity_show_podcast);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.string.radio_schedule_activity_set_alarm:
                        setAlarmOnShow(selectedShow);
                        break;
                    case R.string.radio_schedule_activity_show_podcast:
                        showPodcastOfShow(selectedShow);
                        break;
                }
                // Returning true marks every click as handled, including ids the switch does not
                // match.
                return true;
            }
        });
        popupMenu.show();

    }

    private void showPodcastOfShow(Show selectedShow) {
    }

    private void setAlarmOnShow(Show selectedShow) {
        AlarmInitData alarmInitData = new AlarmInitData();
        // The radio is passed as its toString() text, and the alarm time is the show's start.
        alarmInitData.setRadio(radioToShow.toString());
        alarmInitData.setDataTime(selectedShow.getStart());
        alarmInitData.setIsCheckNeed(true);
        // Uses the listener cached in onAttach; it is null once the fragment is detached.
        mOnAlarmMainControllerListener.getAlarmMainController().showAlarm(alarmInitData);
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
        // The entry after the last day opens the podcast list and restores the previous selection
        if(position == NUMBER_OF_DAYS_AHEAD_IN_SCHEDULE + 1) {
            showPodcasts();
            Calendar[] dates = timeOptionsToArray() ;
            // The keys are the same Calendar objects stored as currentlySelectedDate, so the
            // millisecond comparison finds its index. For example, if day index 2 was showing when
            // podcasts was picked, j = 2 matches and the spinner returns to that day.
            for(int j = 0; j < dates.length; j++) {
                if(dates[j].getTimeInMillis() == currentlySelectedDate.getTimeInMillis()) {
                    timesSpinner.setSelection(j);
                }
            }
        } else {
            Calendar dates[] = timeOptionsToArray();
            // Positions 0 to 6 map directly onto the sorted dates. For example, position 3 is
            // three days from today.
            currentlySelectedDate = dates[position];
            showShowsOn(currentlySelectedDate);
        }
    }

    private void showPodcasts() {
        // Opens the podcasts sub-section for this radio, built with VariousMediaListTool and
        // tagged with a screen name formatted from the radio's permalink.
        mShowSectionListener.showSubSection(new VariousMediaListTool().setActivityType(VariousMediaListTool.PODCASTS).setCategory(radioToShow).setEventOnShow(getString(R.string.screen_radio_station_podcast, radioToShow.getPermalink())).build());
    }

    @Override
    public void onNothingSelected(AdapterView<?> spinner) {
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        // Clearing first means the previous day's shows never mix with the new day's.
        showsList.clear();
        if (objects.isEmpty()) {
            displayNothingToShowView(true);
        } else {
            displayProgressView(false);
            for (int i = 0; i < objects.size(); i++) {
                // Every object in the response is cast to Show, so the request must return show
                // objects only.
                Show show = (Show) objects.get(i);
                // Only shows that have not finished are kept. For today this drops earlier
                // programmes, which is why the list can be shorter than the response.
                if(!show.hasFinished() ) {
                    showsList.add(show);
                }
            }
        }
        // Called in both branches, so an empty response also empties the visible list.
        showsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        // showsList is not cleared here, so the rows from the last successful load stay on screen
        // under the error toast.
        displayProgressView(false);
        Toast.makeText(getActivity(), getString(R.string.error_loading_shows), Toast.LENGTH_LONG).show();
    }

    /**
     * True from onStart until onStop; reported through isRunning().
     */
    private boolean isRunning;

    @Override
    public void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    public void onStop() {
        // The flag is cleared before super.onStop, so view swaps are already blocked while the
        // rest of the stop runs.
        isRunning = false;
        super.onStop();
    }

    @Override
    public boolean isRunning() {
        return  isRunning;
    }

    private class ShowsAdapter extends BaseAdapter {

        private List<Show> showsList;
        private View.OnClickListener listener;
        private final LayoutInflater inflater;

        /**
         * getView writes this field and getShowTitle reads it, so getShowTitle is only valid just
         * after getView has set it for a row.
         */
        private Show currentShow;

        public ShowsAdapter(Context context, List<Show> showsList, View.OnClickListener listener) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.showsList = showsList;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return showsList.size();
        }

        @Override
        public Show getItem(int position) {
            return showsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout once and caches its views in a ViewHolder kept as the
            // row's tag. A recycled row reuses the holder and only re-tags the next button with
            // its new position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item_show_large, parent, false);

                holder.coverView = convertView.findViewById(R.id.iv_cover);

                // Cover setup runs only when a row is first inflated; recycled rows keep that
                // configuration.
                holder.coverView.setup(R.dimen.medium_cover_img_size, true, true, null);

                holder.titleView = convertView.findViewById(R.id.tv_main_title);
                holder.subTitleView = convertView.findViewById(R.id.tv_sub_title);
                holder.nextView = setNextButton(convertView, position, listener);
                convertView.setTag(holder);
                convertView.findViewById(R.id.root_view).setBackgroundResource(R.drawable.transparent);

            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.nextView.setTag(Integer.valueOf(position));
            }

            currentShow = showsList.get(position);




            holder.coverView.setImageLogo(currentShow, radioToShow.getLogo(), SquareImageView.RadioLogoDisplayOptions.NO_PRIORITY);

            holder.titleView.setText(getShowTitle());
            // An empty or null description hides the subtitle. A recycled row must set it VISIBLE
            // again in the other branch, or it would stay hidden.
            if(TextUtils.isEmpty(currentShow.getDescription())) {
                holder.subTitleView.setVisibility(View.GONE);
            } else {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText(currentShow.getDescription());
            }

            return convertView;
        }

        private SpannableString getShowTitle() {
            SpannableString title;
            if(currentShow.isOnAir()) {
                // The live label is padded with a space on each side and followed by one more
                // space, the times and a newline. Both colour spans cover only indices 0 to
                // live.length(). For example, a four-letter label gives live.length() of 6, so
                // only the padded badge is coloured.
                String live = " " + getString(R.string.live) + " ";
                title = new SpannableString( live + " " +  currentShow.getStartEndTime() + "\n" + currentShow.getName() );
                title.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.main_blue)), 0, live.length(),0);
                title.setSpan(new ForegroundColorSpan(Color.WHITE), 0, live.length(), 0);
            } else {
                title = new SpannableString( currentShow.getStartEndTime() + "\n" + currentShow.getName() );
            }
            return title;
        }


        /**
         * Only called for newly inflated rows. It attaches the shared click listener once, while
         * the position tag is refreshed on every bind.
         */
        public ImageView setNextButton(View convertView, int position, View.OnClickListener listener) {
            ImageView next = convertView.findViewById(R.id.iv_next);

            next.setVisibility(View.VISIBLE);
            next.setImageResource(R.drawable.ic_more);
            next.setOnClickListener(listener);
            next.setTag(Integer.valueOf(position));
            return next;
        }

        private class ViewHolder {
            SquareImageView coverView;
            StyledTextView titleView;
            StyledTextView subTitleView;
            ImageView nextView;
        }
    }


    @Override
    public String getElementTitleResources() {
        // The screen title is the radio's name, so radioToShow must be set before the host asks
        // for it.
        return radioToShow.getName();
    }

    @Override
    public String geAnalyticsTag() {
        // The analytics screen name is the schedule string formatted with the radio's permalink.
        return  getString(R.string.screen_schedule, radioToShow.getPermalink());
    }
}
