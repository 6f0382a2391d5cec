/*
 * Decides where the app goes at launch. With a mobile or Wi-Fi connection it waits one second on a
 * Timer thread, then opens PrivacyPolicy on a run where the privacy flag is unset and Dashboard
 * otherwise, and finishes. Without a connection it shows a non-cancelable dialog whose Ok ends the
 * process. The privacy_policy flag it reads and sets is the same default-preferences key that
 * PrivacyPolicy writes.
 */
package com.calvaro.python;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends AppCompatActivity {
    private Context context = this;
    private TextView websiteLabel;
    private Timer mTimer;

    public void showNetworkErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Network Error");
        // Back and outside taps cannot dismiss the dialog; the only way out is Ok, which exits the
        // app.
        builder.setCancelable(false);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                    System.exit(0);
                }

            }
        };
        builder.setMessage("Error! No Internet Connection. Please ensure that your internet connection is working and retry.")
                .setPositiveButton("Ok", dialogClickListener).show();
    }

    public void navigateAfterDelay() {

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's background thread 1000 ms after scheduling,
                                // not on the main thread.
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Splash.this.getBaseContext());
                                boolean isChecked = preferences.getBoolean("privacy_policy", false);
                                if (!isChecked) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // The flag is set before the policy screen opens;
                                    // PrivacyPolicy writes false if the user backs out there, so
                                    // the next launch shows the policy again.
                                    editor.putBoolean("privacy_policy", true);
                                    editor.commit();
                                    context.startActivity(new Intent(context, PrivacyPolicy.class).putExtra("from", "splash"));

                                } else {
                                    startActivity(new Intent(context, Dashboard.class));
                                }
                                // Splash finishes on both branches, so backing out of the next
                                // screen does not return here.
                                finish();
                            }
                        }
                , 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        websiteLabel = findViewById(R.id.lblwebsite);
        websiteLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.website.example"));
                startActivity(browserIntent);
            }
        });
        // Only mobile and Wi-Fi count here, unlike the isOnline check the other screens use.
        if (NetworkUtil.isMobileOrWifiConnected(context) == true) {
            navigateAfterDelay();
        } else {
            showNetworkErrorDialog(context);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the Timer's thread, and a recreated Splash schedules its own navigation.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
