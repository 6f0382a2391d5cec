/*
 * Shows a detail screen: onCreate loads a banner ad, titles the action bar with the "title" extra
 * from the starting intent, turns on the Up arrow and enables JavaScript in the WebView.
 */
package com.calvaro.python;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class DetailActivity extends AppCompatActivity
{
    PrefsHelper preferences;
    private WebView webView;
    private AdView bannerAd;
    private AdRequest adRequest;
    private String pageTitle;
    private AdRequest secondAdRequest;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        preferences = new PrefsHelper("AndroidLearning", this);

        bannerAd = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        secondAdRequest = new AdRequest.Builder().build();
        webView = findViewById(R.id.webView);

        // getExtras returns null for an intent with no extras, so this activity must be started
        // with a title extra.
        Bundle extras = getIntent().getExtras();
        pageTitle = extras.getString("title");
        getSupportActionBar().setTitle(pageTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
    } // onCreate  End


}
