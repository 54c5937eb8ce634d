/*
 * Shows the downloaded chapters of one media object and lets the user play or delete them. The
 * media comes from newInstance and survives recreation as JSON in the saved state. On each onStart
 * the chapter list is reloaded from PlayingDAO's podcast-to-chapters map and sorted, and the host
 * activity is finished if that list is empty. A row click builds a PlayingStarter for the activity
 * to play. A delete-button click stores the chapter in chapterToDelete and asks the activity for a
 * removal dialog, whose positive "REMOVE_OFFLINE" answer deletes the download and the row.
 */
package pl.elsatec.newradio.fragments.offline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.NorrelorScreenFragment;
import pl.elsatec.newradio.utils.PlayingStarter;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterTool;
import pl.elsatec.newradio.utils.message.DialogActionControllerListener;
import pl.elsatec.newradio.utils.message.DialogActionListener;
import pl.elsatec.newradio.views.StyledTextView;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.utils.Check;

/**
 * The host activity must implement OnRemoveOfflineChapterListener, DialogActionControllerListener
 * and ShowPlayerListener, because onAttach casts it to each of them.
 */
public class OfflineChaptersFragment extends NorrelorScreenFragment implements MainActivitySelector
    .TitledElementListner,
    DialogActionListener {


  /**
   * Bundle key under which mediaToDisplay is saved as a JSON string.
   */
  private static final String MEDIA = "media";
  /**
   * Set by newInstance on a fresh fragment, or rebuilt from JSON in onCreate after recreation. It
   * is also the key looked up in the DAO map, so the match depends on its equals and hashCode.
   */
  private JPillowObject mediaToDisplay;

  private static final String TAG = Debug.getClassTag(OfflineChaptersFragment.class);
  private BaseSubSectionFragment.ShowPlayerListener mShowPlayerListener;
  private OfflineChaptersAdapter chaptersAdapter;
  /**
   * The adapter reads this field directly rather than a copy, so reassigning it in
   * loadPodcastsAndChapters and then calling notifyDataSetChanged is enough to refresh the rows.
   */
  private List<Chapter> chapters;
  private ListView chaptersListView;

  private FrameLayout progressView;
  private StyledTextView nothingToDisplayView;

  /**
   * The media is stored in a field, not in fragment arguments, so after recreation it comes back
   * only through onSaveInstanceState and onCreate.
   */
  public static OfflineChaptersFragment newInstance(JPillowObject mediaToDisplay) {
    Check.Argument.isNotNull(mediaToDisplay, "Chapter is null object");

    OfflineChaptersFragment fragment = new OfflineChaptersFragment();
    fragment.mediaToDisplay = mediaToDisplay;
    return fragment;
  }

  private DownloadChapterTool.OnRemoveOfflineChapterListener mOnRemoveOfflineChapterListener;
  private DialogActionControllerListener mDialogActionControllerListener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A ClassCastException is thrown here if the activity lacks any of the three interfaces.
    mOnRemoveOfflineChapterListener = (DownloadChapterTool.OnRemoveOfflineChapterListener) activity;
    mDialogActionControllerListener = (DialogActionControllerListener) activity;
    mShowPlayerListener = (BaseSubSectionFragment.ShowPlayerListener) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the detached fragment keeps no reference to the activity.
    mOnRemoveOfflineChapterListener = null;
    mDialogActionControllerListener = null;
    mShowPlayerListener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Dialog results are delivered to this fragment only between onResume and onPause.
    mDialogActionControllerListener.registerDialogActionListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    mDialogActionControllerListener.unregisterDialogActionListener(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(MEDIA, mediaToDisplay.getJsonObject().toString());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A null bundle means first creation, where the field set by newInstance is kept.
    if (savedInstanceState != null) {
      mediaToDisplay = JPillowObjectsFactory.getPillowObjectFromJson(
          savedInstanceState.getString(MEDIA));
    }
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_offline_chapters, container, false);
    initViews(view);
    return view;
  }

  /**
   * Sets up the chapter list and starts playback when a chapter is clicked.
   *
   * @param container view do we work on
   */
  private void initViews(final View container) {

    // This empty list lets getCount work before the first onStart replaces it.
    chapters = new ArrayList<>();
    chaptersAdapter = new OfflineChaptersAdapter(getActivity());

    chaptersListView = container.findViewById(R.id.lv_episodes);
    chaptersListView.setAdapter(chaptersAdapter);
    progressView = container.findViewById(R.id.fl_progress);

    nothingToDisplayView = container.findViewById(R.id.tv_nothing_to_display);

    chaptersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ReportAnalyticData.reportEvent(
            AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_offline,
                                                               getActivity()));
        final PlayingStarter playingStarter = new PlayingStarter();
        playingStarter.setTag(TAG + " " + mediaToDisplay.getPermalink());
        // The whole list is passed with the clicked chapter as the product. The click position
        // indexes the same sorted list that the adapter displays, so the two stay aligned.
        playingStarter.setMediaList(chapters);
        playingStarter.setProduct(
            (Product) chapters.get((position)));
        playingStarter.setParent(mediaToDisplay);
        mShowPlayerListener.showPlayer(playingStarter);
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    // Loading has to come before display. Because this runs on every onStart, deletions made
    // elsewhere are picked up when the screen returns.
    loadPodcastsAndChapters();
    displayChaptersOrFinish();
  }

  private void loadPodcastsAndChapters() {
    final Map<JPillowObject, List<Chapter>> podcastChapters = PlayingDAO
        .getInstance().getPodcastAndChapters();

    chapters.clear();
    chapters = podcastChapters.get(mediaToDisplay);
    // If the map has no entry for this media, the list becomes empty, and displayChaptersOrFinish
    // then closes the activity.
    if (chapters == null) {
      chapters = new ArrayList<>();
    }
  }

  private void displayChaptersOrFinish() {
    if (null != chapters && !chapters.isEmpty()) {
      try {
        // Sorting and then reversing gives descending natural order; for example, chapters that
        // compare as A < B < C are shown as C, B, A. If a comparison throws ClassCastException,
        // the list is still shown in whatever order it was left.
        Collections.sort(chapters);
        Collections.reverse(chapters);
      } catch (ClassCastException e) {
        e.printStackTrace();
      }
      chaptersAdapter.notifyDataSetChanged();
    } else {
      // It finishes the whole hosting activity, not only this fragment.
      getActivity().finish();
    }
  }

  @Override
  public String getElementTitleResources() {
    return mediaToDisplay.getName();
  }

  /**
   * Written by the row delete listener and read later by positiveDialogAction, so it carries the
   * chosen chapter across the dialog.
   */
  private Chapter chapterToDelete;

  private class OfflineChaptersAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private SimpleDateFormat df;
    private Chapter currentChapter;
    /**
     * One listener is shared by all rows, and each row is identified by the Integer position tag
     * set in getView.
     */
    private View.OnClickListener listener;

    public OfflineChaptersAdapter(final Context context) {
      // Date format for the default locale, used for each chapter's published date.
      df = (SimpleDateFormat) SimpleDateFormat.getDateInstance();

      inflater = (LayoutInflater) context.getSystemService(
          Activity.LAYOUT_INFLATER_SERVICE);

      listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tag holds the position from the row's latest bind, which maps into the current
          // chapters list.
          chapterToDelete = chapters.get((Integer) v.getTag());
          mOnRemoveOfflineChapterListener.showRemoveOfflineChapter(chapterToDelete);
        }
      };
    }

    @Override
    public int getCount() {
      return chapters.size();
    }

    @Override
    public Chapter getItem(int position) {
      return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Row ids are just positions, so they change when chapters are removed or reordered.
      return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parentView) {
      ViewHolder holder;
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.list_item_chapter, parentView, false);
        holder.titleView = convertView.findViewById(R.id.tv_main_title);
        holder.dateView = convertView.findViewById(R.id.tv_date);
        holder.deleteButton = convertView.findViewById(R.id.iv_offline);
        // Icon and listener are set once, when a row is first inflated, and recycled rows keep
        // them.
        holder.deleteButton.setImageResource(R.drawable.ic_close);
        holder.deleteButton.setOnClickListener(listener);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      currentChapter = chapters.get(position);

      holder.titleView.setText(currentChapter.getName());
      holder.dateView.setText(df.format(currentChapter.getPublished()));
      // The position tag is refreshed on every bind, because a recycled row may now show a
      // different chapter.
      holder.deleteButton.setTag(position);

      return convertView;
    }

    private class ViewHolder {
      StyledTextView titleView;
      StyledTextView dateView;
      ImageView deleteButton;
    }
  }

  @Override
  public void positiveDialogAction(String dialogTag, Object data) {
    // Other dialog tags are ignored.
    if (dialogTag.equals("REMOVE_OFFLINE")) {
      try {
        // If deleting the download throws, the row stays in the list and the exception is only
        // printed. The list can become empty here, and the activity is finished only on the next
        // onStart.
        DownloadChapterController.removeDownloadedChapter(chapterToDelete);
        chapters.remove(chapterToDelete);
        chaptersAdapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void negativeDialogAction(String dialogTag) {

  }

  @Override
  public String geAnalyticsTag() {
    // The screen name is formatted with the media's permalink.
    return getString(R.string.screen_offline_chapters, mediaToDisplay.getPermalink());
  }
}
