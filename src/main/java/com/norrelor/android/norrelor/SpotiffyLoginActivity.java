/*
 * Shows a web page in a WebView and returns to the caller when a navigation URL contains
 * R.string.spotify_uri. That URL is sent back with RESULT_OK under BaseActivity.SPOTIFY_EXTRA_URL.
 * The page comes from the WEB_PAGE_URL extra, and an SSL error shows a dialog whose OK cancels the
 * load and closes the screen.
 */
package com.norrelor.android.norrelor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alertdialogpro.AlertDialogPro;

import pl.zalbeno.musicplayer.diagnostic.Debug;

public class SpotiffyLoginActivity extends Activity {
    /**
     * Intent extra key holding the page URL that onCreate loads.
     */
    public static final String WEB_PAGE_URL = "WEB_PAGE_URL";
    private static final String TAG = Debug.getClassTag(SpotiffyLoginActivity.class);
    private WebView mWebPage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spotiffy_login);

        mWebPage = findViewById(R.id.activity_spotify_login_web);
        WebSettings webSettings = mWebPage.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        mWebPage.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                showSSLError(handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                if(url.contains(getString(R.string.spotify_uri))){
                    Intent returningIntent = new Intent();
                    returningIntent.putExtra(BaseActivity.SPOTIFY_EXTRA_URL, url);
                    setResult(RESULT_OK,returningIntent);
                    SpotiffyLoginActivity.this.finish();
                }
                return true;
            }
        });
        if (getIntent() != null) {
            mWebPage.loadUrl(getIntent().getStringExtra(WEB_PAGE_URL));
        }
    }

    /**
     * The load stays pending until OK is pressed; cancel() stops it rather than proceeding, and
     * finishing without setResult gives the caller RESULT_CANCELED.
     */
    private void showSSLError(final SslErrorHandler handler) {
        new AlertDialogPro.Builder(this).setMessage(getString(R.string.spotify_ssl_problem)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                handler.cancel();
                finish();
            }
        }).show();
    }
}
