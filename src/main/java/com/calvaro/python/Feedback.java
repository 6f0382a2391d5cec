/*
 * Collects a title, description and email from the user, checks them, and posts them with the
 * stored user id to the feedback web service through the shared Volley queue. A send tap checks
 * the connection, then calls validateForm, then sendFeedback. Its response handler shows the
 * server message and, on success, returns to Dashboard. Banner and interstitial ads load in
 * initViews. Leaving the screen shows the interstitial when it is ready, and the ad's close
 * listener makes the same return to Dashboard. onCreate must create preferences and call initViews
 * before it sets the ad listener and send button, because both use fields those steps fill.
 */
package com.calvaro.python;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {
    PrefsHelper preferences;
    private EditText descriptionField, titleField, emailField;
    private ProgressDialog progressDialog;
    private String url = "", titleText, descriptionText, emailText;
    private Context context = this;
    private Button sendButton;
    private boolean isFormValid = true;
    private NetworkUtil connectivity;
    private String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private AdView adView;
    private InterstitialAd interstitialAd;
    private AdRequest bannerAdRequest, interstitialAdRequest;

    private void setupSendButton() {

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps only show a toast, and validation and the request are skipped.
                if (NetworkUtil.isOnline(context)) {
                    if (validateForm()) {
                        sendFeedback();
                    }
                } else {
                    Toast.makeText(context, "No internet connection found. Please check your phone settings to turn on the internet.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initViews() {
        titleField = findViewById(R.id.txttitle);
        descriptionField = findViewById(R.id.txtdesc);
        emailField = findViewById(R.id.txtemail);

        sendButton = findViewById(R.id.btnsendfb);
        connectivity = new NetworkUtil();
        adView = findViewById(R.id.adView);
        bannerAdRequest = new AdRequest.Builder().build();
        adView.loadAd(bannerAdRequest);
        // The interstitial is loaded here, well before the back press that may show it;
        // onBackPressed falls back to direct navigation while isLoaded is still false.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_full_banner));
        interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);
    }

    private boolean validateForm() {
        // Reset on each call so that an earlier failure does not block a corrected form; every
        // field is checked even after one fails, so all errors show at once.
        isFormValid = true;
        emailText = emailField.getText().toString();
        titleText = titleField.getText().toString();
        descriptionText = descriptionField.getText().toString();

        // Empty or whitespace-only input counts as missing; a non-blank address must still match
        // emailPattern.
        if (!emailText.equals("") && !emailText.equals(null) && !emailText.trim().equals("")) {
            if (emailText.matches(emailPattern) == false) {
                emailField.setError("Invalid email address format.");
                isFormValid = false;
            }
        } else {
            emailField.setError("Enter email address.");
            isFormValid = false;
        }

        if (!titleText.equals("") && !titleText.equals(null) && !titleText.trim().equals("")) {
            titleField.setError(null);
        } else {
            titleField.setError("can't left blank Title");
            isFormValid = false;
        }
        if (!descriptionText.equals("") && !descriptionText.equals(null) && !descriptionText.trim().equals("")) {
            descriptionField.setError(null);
        } else {
            descriptionField.setError("can't left blank Description");
            isFormValid = false;

        }
        return isFormValid;
    }

    private void showProgress() {
        // Only guards against showing twice; the caller must have created progressDialog first, as
        // sendFeedback does.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        // Nulling the field makes a repeat call a no-op, whichever listener path runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void sendFeedback() {
        // A fresh dialog on each send, because hideProgress discards the previous one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending...");
        progressDialog.setCancelable(false);
        showProgress();
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        url = ServerUrls.webServiceUrl + "ws_feedback.php";

        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON array whose first element is an object with
                            // "success" and "message"; a malformed body lands in the catch, and
                            // then only the dialog is closed.
                            JSONObject jsonObj = (JSONObject) new JSONArray(response).get(0);

                            // "0" leaves the form open for another try; "1" shows the message,
                            // opens Dashboard and closes this screen; any other value only hides
                            // the dialog.
                            if (jsonObj.getString("success").equals("0")) {
                                Toast.makeText(context, jsonObj.get("message").toString(), Toast.LENGTH_LONG).show();

                            } else if (jsonObj.getString("success").equals("1")) {
                                Toast.makeText(context, jsonObj.get("message").toString(), Toast.LENGTH_LONG).show();
                                startActivity(new Intent(context, Dashboard.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hideProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and the 10000 ms timeout close the dialog without any
                        // message, leaving the form filled in.
                        hideProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The values are the ones validateForm last read from the fields.
                Map<String, String> params = new HashMap<String, String>();
                params.put("title", titleText);
                params.put("detail", descriptionText);
                params.put("email", emailText);
                // userid is read as an int that defaults to 0, so a user without a stored id sends
                // "0".
                params.put("learnid", preferences.getTypedValue("userid", 1) + "");
                return params;
            }
        };
        // Not resent on a timeout, so a slow server does not store the feedback twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(strReq);
    }

    @Override
    public void onBackPressed() {
        // When the ad is shown, navigation waits for the onAdClosed listener set in onCreate.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent homeForm = new Intent(context, Dashboard.class);
            startActivity(homeForm);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Feedback");

        // getParams reads userid from the "symfony" preferences file.
        preferences = new PrefsHelper("symfony", context);
        initViews();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(context, Dashboard.class);
                startActivity(intent);
                finish();
            }
        });
        setupSendButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow takes the same path as the hardware back key, including the ad.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
