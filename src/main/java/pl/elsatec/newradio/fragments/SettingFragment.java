/*
 * Builds the settings screen as a flat list of SettingsItem rows in a RecyclerView. The rows come
 * in four groups: audio, listening continuity, connected accounts and notifications. Each toggle
 * either writes a MyPref preference or calls the topic or account controller. Account rows are
 * also kept in a map so refreshAccount can re-sync their checks from login state. The view
 * refreshes on resume, then listens to the account controller until pause. The account controller
 * is reached through the activity's AccountControllerListener, which is held only between attach
 * and detach.
 */
package pl.elsatec.newradio.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.utils.PremiumUtils;
import com.norrelor.android.norrelor.PurchasePremiumActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.android.norrelor.topic.Topic;
import com.norrelor.android.norrelor.topic.TopicController;
import com.norrelor.android.norrelor.topic.TopicControllerImp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.elsatec.newradio.account.AccountController;
import pl.elsatec.newradio.billing.Billing;
import pl.elsatec.newradio.utils.AccountEnum;
import pl.elsatec.newradio.utils.GoogleConfig;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.settings.SettingsAdapter;
import pl.elsatec.newradio.utils.settings.SettingsItem;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class SettingFragment extends NorrelorScreenFragment implements
        MainActivitySelector.SubDrawerElementsListener, AccountController.AccountRefreshListener
{
    @SuppressWarnings("unused")
    private static final String TAG = Debug.getClassTag(SettingFragment.class);
    private SettingsAdapter mSettingsAdapter;
    private TopicController mTopicController;
    private AccountController.AccountControllerListener mAccountControllerListener;
    /**
     * LinkedHashMap keeps insertion order, so the account rows appear in the order they are put:
     * SPOTTIFY first, then DEZZER.
     */
    private Map<AccountEnum, SettingsItem> mAccountSettings = new LinkedHashMap<>();


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The activity must implement AccountControllerListener; addAccounts, onResume and onPause
        // all dereference it.
        mAccountControllerListener = (AccountController.AccountControllerListener) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mAccountControllerListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        mSettingsAdapter = new SettingsAdapter();
        // Built on the application context and recreated with each view.
        mTopicController = new TopicControllerImp(getContext().getApplicationContext());
        RecyclerView settingsRecyclerView = view.findViewById(R.id.fragment_settings_list);
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is attached while still empty and gets its rows at the end of this method.
        settingsRecyclerView.setAdapter(mSettingsAdapter);
        List<SettingsItem> settingsItems = new ArrayList<>();
        // The order of these calls fixes the order of the groups on screen.
        addAudio(settingsItems);
        addListingContinuity(settingsItems);
        addAccounts(settingsItems);
        addNotifications(settingsItems);
        mSettingsAdapter.setSettingsItems(settingsItems);

        return view;
    }

    private void addAudio(List<SettingsItem> settingsItems)
    {
        settingsItems.add(createHeaderItem(R.string.settings_header_audio));
        // The audio quality toggle maps checked to bandwidth 0 and unchecked to 1. For example,
        // checking it stores 0, and isHeightBandwidth then returns true, so the row starts checked
        // next time.
        settingsItems.add(createTexItem(R.string.settings_item_audio_quality, isHeightBandwidth(),
                new SettingsItem.OnCheckListener()
                {
                    @Override
                    public void onCheckChange(boolean isChecked)
                    {
                        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(
                                R.string.event_controls_bandwidth_quality, getActivity()));
                        MyPref.getInstance().setBandwith(isChecked ? 0 : 1);
                    }
                }));

        settingsItems.add(createTexItem(R.string.settings_item_audio_listing_3g, MyPref.getInstance().getIsStreamOverPhoneInternet(),
                new SettingsItem.OnCheckListener()
                {
                    @Override
                    public void onCheckChange(boolean isChecked)
                    {
                        MyPref.getInstance().setIsStreamOverPhoneInternet(isChecked);
                    }
                }));
    }

    private void addAccounts(List<SettingsItem> settingsItems)
    {
        settingsItems.add(createHeaderItem(R.string.settings_header_connect_accounts));
        // Cleared because this runs on every onCreateView; without it a rebuilt view would keep
        // the old items, which refreshAccount would then update instead of the rows on screen.
        mAccountSettings.clear();
        mAccountSettings.put(AccountEnum.SPOTTIFY,
                createTexItem(
                        R.string.settings_item_connect_spotify,
                        R.string.settings_item_connect_spotify_play_list,
                        true, null).setImageRes(R.drawable.ic_spotifyconnect));
        mAccountSettings.put(AccountEnum.DEZZER,
                createTexItem(
                        R.string.settings_item_connect_deezer,
                        R.string.settings_item_connectt_deezer_play_list,
                        true, null).setImageRes(R.drawable.ic_deezerconnect));

        for (final Map.Entry<AccountEnum, SettingsItem> itemEntry : mAccountSettings.entrySet())
        {
            final SettingsItem item = itemEntry.getValue();
            item.setOnClickAction(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The captured entry supplies the account key when the row is tapped.
                    mAccountControllerListener.getAccountController().onAccountSelected(itemEntry.getKey());
                }
            });
            item.setCheck(mAccountControllerListener.getAccountController().isLogin(itemEntry.getKey()));
            settingsItems.add(item);
        }

    }

    private void addNotifications(List<SettingsItem> settingsItems)
    {
        // When topics are unsupported the whole group, header included, is left out.
        if (mTopicController.isSupported())
        {
            settingsItems.add(createHeaderItem(R.string.settings_header_notifications));
            for (final Topic topic : mTopicController.getTopics())
            {
                // Passes -1 as the description, the same value the three-argument createTexItem
                // uses.
                SettingsItem item = createTexItem(topic.getNameRes(), -1, topic.isRegister(), new SettingsItem.OnCheckListener()
                        {
                            @Override
                            public void onCheckChange(boolean isChecked)
                            {
                                if (isChecked)
                                {
                                    mTopicController.registerToTopic(topic);
                                }
                                else
                                {
                                    mTopicController.unregisterFromTopic(topic);
                                }
                                // The topic's own flag is updated after the register or unregister
                                // call, so it matches the toggle.
                                topic.setRegister(isChecked);
                            }
                        }
                );
                settingsItems.add(item);
            }
        }
    }

    private boolean isHeightBandwidth()
    {
        // Bandwidth value 0 counts as high quality; any other stored value does not.
        return MyPref.getInstance().getBandwith() == 0;
    }

    private void addListingContinuity(List<SettingsItem> settingsItems)
    {
        // The whole listening-continuity row is omitted when billing is unsupported on this
        // device.
        if (Billing.isSupported(getContext()))
        {
            final SettingsItem item;
            // Premium users get an enabled toggle bound to the preference. Everyone else gets a
            // disabled, unchecked row whose tap opens the premium purchase screen.
            if (PremiumUtils.isPremium())
            {
                item = createTexItem(R.string.listening_continuity_drawer_option,
                        R.string.settings_item_audio_listing_continue,
                        MyPref.getInstance().isListeningContinuityEnabled(),
                        new SettingsItem.OnCheckListener()
                        {
                            @Override
                            public void onCheckChange(boolean isChecked)
                            {
                                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(
                                        R.string.event_listing_continuity, getActivity()));
                                MyPref.getInstance().setListeningContinuity(isChecked);
                            }
                        });
                item.setEnable(true);
            }
            else
            {
                item = createTexItem(R.string.listening_continuity_drawer_option,
                        R.string.settings_item_audio_listing_continue, false, null);
                item.setEnable(false);
                item.setOnClickAction(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        launchBuySubscriptionActivity(getString(R.string.premium_option_listening_cont), R.string.event_premium_purchase_drawer);
                    }
                });
            }
            settingsItems.add(item);
        }
    }

    private void launchBuySubscriptionActivity(String product, int event)
    {
        // Does nothing when Google Play is unavailable, so tapping the locked row then has no
        // effect.
        if (GoogleConfig.isGooglePlayAble())
        {
            PurchasePremiumActivity.startActivity(getActivity(), product, event);
        }
    }

    private SettingsItem createTexItem(int titleRes, boolean isCheck, SettingsItem.OnCheckListener onCheckListener)
    {
        // Passes -1 as the description resource for rows without a subtitle.
        return createTexItem(titleRes, -1, isCheck, onCheckListener);
    }

    private SettingsItem createTexItem(int titleRes, int descriptionRes, boolean isCheck, SettingsItem.OnCheckListener onCheckListener)
    {
        // view type TYPE_TEXT: regular settings row
        final SettingsItem item =
                new SettingsItem(titleRes, descriptionRes, SettingsItem.TYPE_TEXT);
        item.setOnCheckListener(onCheckListener);
        item.setCheck(isCheck);
        return item;
    }


    private SettingsItem createHeaderItem(int titleRes)
    {
        // view type TYPE_HEADER: section header
        return new SettingsItem(titleRes, SettingsItem.TYPE_HEADER);
    }


    @Override
    public DrawerElement getDrawerElement()
    {
        return DrawerElement.SETTINGS;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The account checks are refreshed first because account events are not received while
        // paused; this catches any login change made in the meantime.
        refreshAccount();
        mAccountControllerListener.getAccountController().registerListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mAccountControllerListener.getAccountController().unregisterListener(this);
    }

    @Override
    public void refreshAccount()
    {
        for (Map.Entry<AccountEnum, SettingsItem> itemEntry : mAccountSettings.entrySet())
        {
            itemEntry.getValue().setCheck(mAccountControllerListener.getAccountController().isLogin(itemEntry.getKey()));
        }
        // Refreshes the whole adapter after updating the account checks.
        mSettingsAdapter.notifyDataSetChanged();
    }

    @Override
    public String geAnalyticsTag()
    {
        return getString(R.string.screen_settings);
    }
}
