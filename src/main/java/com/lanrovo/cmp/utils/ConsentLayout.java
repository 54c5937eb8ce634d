/*
 * Shows a consent dialog made of a native title above a WebView, whose HTML page is assembled from
 * raw-resource templates. Each constructor inflates the layout and loads the page and button
 * templates once. The setters only store the body content and per-button HTML snippets, so
 * renderContent must run after them to load the combined page. The WebView runs JavaScript and
 * registers a ConsentLayoutJsBridge under JS_INTERFACE_NAME and a ConsentLayoutWebViewClient, both
 * given this layout. The click listener lives in a package-private field set through
 * setClickListener.
 */
package com.lanrovo.cmp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import consent.sdk.core.R;

import java.io.IOException;

public class ConsentLayout extends FrameLayout {

    public ConsentLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ConsentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConsentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public static final String ACCEPT_BUTTON_CLICK = "accept";
    public static final String REFUSE_BUTTON_CLICK = "refuse";
    public static final String SETTINGS_BUTTON_CLICK = "settings";
    private TextView titleView;

    private String content;

    private LinearLayout contentContainer;

    private String acceptButtonHtml;
    private String refuseButtonHtml;
    private String settingsButtonHtml;

    private static final String TAG = "ConsentLayoutTAG";
    public static final String JS_INTERFACE_NAME = "consentManager";

    private static final String BUTTON_TITLE_PLACEHOLDER = "BUTTON_TITLE";
    private static final String BUTTON_CLICK_PLACEHOLDER = "BUTTON_CLICK";
    private static final String BODY_SECTION_PLACEHOLDER = "BODY_SECTION";

    private final String secondaryBackgroundPlaceholder = "[SECONDARY_BACKGROUND]";
    private final String secondaryTextPlaceholder = "[SECONDARY_TEXT]";

    private String baseHtml;
    private String buttonTemplate;

    private WebView contentView;


    /**
     * A failed template read is only logged. If base_html fails, baseHtml stays null and
     * renderContent returns early. If base_button fails, buttonTemplate stays null.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initViews(Context context) {
        inflate(context, R.layout.layout_consent, this);

        try {
            baseHtml = ColorPreferences.readRawResource(context, R.raw.base_html);
        } catch (IOException e) {
            Log.e(TAG, "init, error getting base html: " + e);
        }

        // Button template with the secondary colors filled in
        try {
            // The secondary colors come from ColorPreferences with fallbacks "#0085B4" and
            // "#ffffff". They are baked into the template here, so button snippets built later use
            // the colors as they were at construction.
            buttonTemplate = ColorPreferences.readRawResource(context, R.raw.base_button)
                    .replace("[SECONDARY_BACKGROUND]", ColorPreferences.getColor(getContext(), false, "secondaryBackground", "#0085B4"))
                    .replace("[SECONDARY_TEXT]", ColorPreferences.getColor(getContext(), false, "secondaryText", "#ffffff"));
        } catch (IOException e) {
            Log.e(TAG, "init, error getting base button: " + e);
        }

        titleView = findViewById(R.id.dialog_consent_title);
        contentView = findViewById(R.id.dialog_consent_content);

        contentContainer = findViewById(R.id.dialog_content_container);

        // A transparent page lets the container's background show through until
        // setPrimaryBackgroundColor sets both.
        contentView.setBackgroundColor(Color.TRANSPARENT);
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setWebViewClient(new ConsentLayoutWebViewClient(this));
        // Script in the loaded page reaches the bridge object as window.consentManager.
        contentView.addJavascriptInterface(new ConsentLayoutJsBridge(this), JS_INTERFACE_NAME);
    }


    /**
     * Builds the body in a fixed order: content, then accept, settings and refuse buttons,
     * skipping any part not yet set. It does nothing when the page template failed to load.
     */
    public void renderContent() {
        if (baseHtml == null) return;

        // Body: content followed by the accept, settings and refuse buttons
        StringBuilder sectionBuilder = new StringBuilder();
        if (content != null) sectionBuilder.append(content);
        if (acceptButtonHtml != null) sectionBuilder.append(acceptButtonHtml);
        if (settingsButtonHtml != null) sectionBuilder.append(settingsButtonHtml);
        if (refuseButtonHtml != null) sectionBuilder.append(refuseButtonHtml);

        // String.replace swaps every occurrence of the placeholder, not just the first.
        String html = baseHtml.replace(BODY_SECTION_PLACEHOLDER, sectionBuilder);
        // A null base URL loads the page with no origin for resolving relative links.
        contentView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Fills the button template's title with the given text and its click value with "accept". For
     * example, "OK" yields a button titled OK whose click carries "accept".
     */
    public void setAcceptText(String acceptText) {
        acceptButtonHtml = buttonTemplate.replace(BUTTON_TITLE_PLACEHOLDER, acceptText)
                .replace(BUTTON_CLICK_PLACEHOLDER, ACCEPT_BUTTON_CLICK);
    }

    /**
     * Set a listener to handle clicks.
     *
     * @param listener {@link ConsentLayoutListener}
     */
    public void setClickListener(ConsentLayoutListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets the background color of the content container and the web view.
     */
    public void setPrimaryBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
        // "blue-ish".
        contentContainer.setBackgroundColor(Color.parseColor(color));
        contentView.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Sets the title text color.
     */
    public void setPrimaryTextColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
    }

    /**
     * Same substitution as setAcceptText, with "refuse" as the click value.
     */
    public void setRefuseText(String refuseText) {
        refuseButtonHtml = buttonTemplate.replace(BUTTON_TITLE_PLACEHOLDER, refuseText)
                .replace(BUTTON_CLICK_PLACEHOLDER, REFUSE_BUTTON_CLICK);
    }

    /**
     * Same substitution, with "settings" as the click value.
     */
    public void setSettingsText(String settingsText) {
        settingsButtonHtml = buttonTemplate.replace(BUTTON_TITLE_PLACEHOLDER, settingsText)
                .replace(BUTTON_CLICK_PLACEHOLDER, SETTINGS_BUTTON_CLICK);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    ConsentLayoutListener listener;

    /**
     * Callbacks for the dialog's actions, invoked by the bridge or web client that hold this
     * layout.
     */
    public interface ConsentLayoutListener {
        void onAccept();
        void onRefuse();
        void onSettings();
        void onClose();
        void onProgress(int progress);
        void onSave();
    }
}
