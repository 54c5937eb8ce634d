/*
 * Shows the consent settings screen. It combines a native title, accept/save/refuse buttons,
 * vendor-list and stored-data links, a RecyclerView of IAB and custom purposes, and a WebView for
 * the HTML body. initViews inflates the layout, loads the sp_base_html template, takes link and
 * save-button texts from ConsentManager, and wires click listeners and a JS bridge that each
 * receive this layout. setPurposes builds the PurposesAdapter, and the getAllowed methods read the
 * user's selections back from it. renderContent loads the stored content into the WebView and must
 * follow setContent.
 */
package com.lanrovo.cmp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovo.cmp.consent.consentUtils.ConsentChoice;

import consent.sdk.core.R;
import consent.sdk.core.adapter.PurposesAdapter;
import consent.sdk.core.model.CustomPurpose;
import consent.sdk.core.model.IabPurpose;
import consent.sdk.core.storage.ConsentStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConsentToolLocationLayout extends FrameLayout {

    public ConsentToolLocationLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ConsentToolLocationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConsentToolLocationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private TextView titleView;

    private String content;

    private LinearLayout contentContainer;

    private static final String TAG = "SPConsentLayout";
    public static final String JS_INTERFACE_NAME = "consentManager";

    private static final String BODY_SECTION_PLACEHOLDER = "BODY_SECTION";

    private String baseHtml;

    private WebView contentView;

    private RecyclerView purposesList;
    private PurposesAdapter purposesAdapter;

    private Button acceptButton;
    private Button saveButton;
    private Button refuseButton;

    private TextView vendorListButton;
    private TextView manageDataView;

    LinearLayout buttonsContainer;


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initViews(Context context) {
        inflate(context, R.layout.layout_consent_sp, this);

        // On a failed read baseHtml stays null, and renderContent then returns without loading
        // anything.
        try {
            baseHtml = ColorPreferences.readRawResource(context, R.raw.sp_base_html);
        } catch (IOException e) {
            Log.e(TAG, "init, error getting base html: " + e);
        }


        titleView = findViewById(R.id.dialog_consent_title);

        contentContainer = findViewById(R.id.ll_container);

        acceptButton = findViewById(R.id.btn_accept_all);
        saveButton = findViewById(R.id.btn_save_and_exit);
        refuseButton = findViewById(R.id.btn_refuse_all);

        vendorListButton = findViewById(R.id.settings_show_vendor_list);
        manageDataView = findViewById(R.id.settings_manage_stored_data);

        buttonsContainer = findViewById(R.id.dialog_content_container);

        // The three texts are read in order inside one try. If one lookup or String cast throws,
        // that text and any after it keep their layout defaults.
        try{
            vendorListButton.setText((String) (ConsentManager.getInstance(getContext()).getValue("ConsentManagementVendorsButtonTitle")));
            manageDataView.setText((String) (ConsentManager.getInstance(getContext()).getValue("ConsentManagementStoredData")));
            saveButton.setText(ColorPreferences.formatText((String) (ConsentManager.getInstance(getContext()).getValue("ConsentManagementValidateButtonTitle"))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored data entry is only shown when the storage holds an id and data
        if(ConsentStorage.getInstance().getStoredDataId() == -1 || ConsentStorage.getInstance().getStoredData() == null) {
            manageDataView.setVisibility(GONE);
        } else {
            manageDataView.setVisibility(VISIBLE);
        }

        // Each click listener holds this layout, and through it the listener field set by
        // setClickListener.
        acceptButton.setOnClickListener(new AcceptClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        refuseButton.setOnClickListener(new RefuseClickListener(this));
        vendorListButton.setOnClickListener(new VendorListClickListener(this));

        purposesList = findViewById(R.id.elv_list);
        // A default LinearLayoutManager lays the purposes out as a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        purposesList.setLayoutManager(layoutManager);


        contentView = findViewById(R.id.dialog_consent_content);
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setWebViewClient(new ToolLocationWebViewClient(this));
        contentView.addJavascriptInterface(new ToolLocationJsBridge(this), JS_INTERFACE_NAME);
    }

    /**
     * Any exception from ConsentManager yields an empty list, so the adapter still builds with no
     * IAB rows.
     */
    private List<IabPurpose> getIabPurposes() {
        try {
            return ConsentManager.getInstance(getContext()).getIabPurposes();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Same fallback as getIabPurposes, for the custom purposes.
     */
    private List<CustomPurpose> getMadvertisePurposes() {
        try {
            return ConsentManager.getInstance(getContext()).getCustomPurposes();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void renderContent() {
        if (baseHtml == null) return;

        StringBuilder sectionBuilder = new StringBuilder();
        if (content != null) sectionBuilder.append(content);

        // String.replace swaps every occurrence of BODY_SECTION with the content, or with nothing
        // if no content is set.
        String html = baseHtml.replace(BODY_SECTION_PLACEHOLDER, sectionBuilder);
        contentView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }


    /**
     * Each call fetches fresh purpose lists and replaces the adapter, so selections made in a
     * previous adapter are dropped.
     */
    public void setPurposes(ConsentChoice iabChoice, ConsentChoice madvChoice,
            String mandatoryText, String readMoreText) {
        purposesAdapter = new PurposesAdapter(this, iabChoice, madvChoice, getIabPurposes(), getMadvertisePurposes(), mandatoryText, readMoreText);
        purposesList.setAdapter(purposesAdapter);
    }

    /**
     * Before setPurposes has run there is no adapter, and this returns a new empty list.
     */
    public List<Integer> getAllowedIabPurposes() {
        return purposesAdapter != null ? purposesAdapter.getAllowedIabPurposes() : new ArrayList<Integer>();
    }

    /**
     * Returns the custom purposes allowed in the adapter, or an empty list before setPurposes.
     */
    public List<Integer> getAllowedMAdvertisePurposes() {
        return purposesAdapter != null ? purposesAdapter.getAllowedCustomPurposes() : new ArrayList<Integer>();
    }


    public TextView getTextViewManageStoredData() {
        return manageDataView;
    }

    public TextView getTitle() {
        return titleView;
    }

    public void setAcceptText(String acceptText) {
        acceptButton.setText(acceptText);
    }

    /**
     * Set a listener to handle clicks.
     *
     * @param listener {@link ConsentToolLocationListener}
     */
    public void setClickListener(ConsentToolLocationListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets the background color of the container and the web view.
     */
    public void setPrimaryBackgroundColor(String color) {
        contentContainer.setBackgroundColor(Color.parseColor(color));
        contentView.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Sets the title text color.
     */
    public void setPrimaryTextColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
    }

    public void setRefuseText(String refuseText) {
        refuseButton.setText(refuseText);
    }

    /**
     * Applies the color to the three buttons' backgrounds and to the two links' text.
     * Color.parseColor throws on an unparseable string, leaving earlier views already changed.
     */
    public void setSecondaryBackgroundColor(String color) {
        acceptButton.setBackgroundColor(Color.parseColor(color));
        saveButton.setBackgroundColor(Color.parseColor(color));
        refuseButton.setBackgroundColor(Color.parseColor(color));

        vendorListButton.setTextColor(Color.parseColor(color));
        manageDataView.setTextColor(Color.parseColor(color));
    }

    /**
     * Changes only the three buttons. The links take their color from setSecondaryBackgroundColor.
     */
    public void setSecondaryTextColor(String color) {
        acceptButton.setTextColor(Color.parseColor(color));
        saveButton.setTextColor(Color.parseColor(color));
        refuseButton.setTextColor(Color.parseColor(color));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    ConsentToolLocationListener listener;

    /**
     * Callbacks for the screen's actions, reached through the listener field by the click handlers
     * and bridge.
     */
    public interface ConsentToolLocationListener {
        void onAccept();
        void onRefuse();
        void onSettings();
        void onClose();
        void onProgress(int progress);
        void onSave();
    }
}
