/*
 * Shows the privacy policy page in a WebView and records in the default shared preferences whether
 * it counts as seen. The launching Intent must carry a "from" extra. "home" hides the continue
 * label and keeps the flag set on back. Any other value, such as Splash's "splash", shows the
 * label, which opens Dashboard, and clears the flag on back. Without a connection the screen shows
 * a dialog whose Ok closes the app.
 */
package com.calvaro.python;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class PrivacyPolicy extends Activity {
    WebView webView;
    TextView openAppView;
    private ProgressDialog progressDialog;
    private Context context = this;

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showNetworkErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Network Error");
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                    // Ok finishes the screen and then ends the whole process.
                    System.exit(0);
                }

            }
        };

        builder.setMessage("Error! No Internet Connection. Please ensure that your internet connection is working and retry.")
                .setPositiveButton("Ok", dialogClickListener).show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Splash sets privacy_policy to true before opening this screen, so backing out on the
        // splash path writes false and the policy is offered again on the next launch; from home
        // the flag stays true. getExtras must hold "from", or this call throws.
        if (getIntent().getExtras().getString("from").equals("home")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
            editor.putBoolean("privacy_policy", true);
            editor.commit();
        } else {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).edit();
            editor.putBoolean("privacy_policy", false);
            editor.commit();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        //    initialize privacyPolicy
        webView = findViewById(R.id.privacypolicy);
        openAppView = findViewById(R.id.openapp);
        // The label stays disabled until the online branch runs, so offline it cannot open
        // Dashboard.
        openAppView.setEnabled(false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (NetworkUtil.isOnline(context)) {
            showProgress();
            if (getIntent().getExtras().getString("from").equals("home")) {
                openAppView.setVisibility(View.GONE);
            } else {
                openAppView.setVisibility(View.VISIBLE);
            }
            webView.loadUrl(ServerUrls.privacyPolicyUrl + "python.html");
            openAppView.setEnabled(true);
            // Runs right after loadUrl is issued, not when the page finishes loading.
            hideProgress();
        } else {
            showNetworkErrorDialog(context);
        }

        openAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, Dashboard.class));
                finish();
            }
        });
    }
}
