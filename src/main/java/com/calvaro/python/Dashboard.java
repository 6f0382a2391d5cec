/*
 * Runs the main screen: a WebView of pages, a banner ad, an interstitial ad shown on back
 * navigation inside the WebView, a share button and an options menu. On the first launch only,
 * onCreate queues a country-list request and opens a dialog asking for an email and a country; the
 * list response fills the dialog's spinner, and Ok validates the email and posts a registration.
 * Both requests share the one progressDialog field, which showProgress and hideProgress manage.
 * The spinner listener writes countryId and validateEmail writes email, and the registration
 * request reads both when it builds its parameters.
 */
package com.calvaro.python;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity
{
    /**
     * Set by the spinner listener and by validateEmail; getParams reads them when Volley sends the
     * registration, not when the request is built.
     */
    String email, countryId;
     EditText emailInput;
     Spinner countrySpinner;
     WebView webView;
     /**
      * Created in onCreate; registerUser reads its app_id entry.
      */
     PrefsHelper preferences;
     ProgressDialog progressDialog;

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    /**
     * The activity itself, used for dialogs, toasts and the spinner adapter.
     */
    private Context context = this;
    private boolean emailValid = false;
    private NetworkUtil networkUtil;

    ArrayList<String> countryNames=new ArrayList<>(); //data source of the list adapter
    /**
     * Filled in step with countryNames, so spinner position n maps to countryIds.get(n).
     */
    ArrayList<String> countryIds=new ArrayList<>(); //data source of the list adapter

    String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Builds the registration dialog from custom_dialog and links the spinner to countryId; the
     * spinner stays empty until the fetchCountries response sets its adapter.
     */
    private void showEmailDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customDialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog,null);
        builder.setView(customDialogView);
        emailInput = customDialogView.findViewById(R.id.txtmail);
        countrySpinner = customDialogView.findViewById(R.id.spncountry);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id)
            {
                countryId = countryIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        // Read before the user can type; validateEmail reads the field again when Ok is pressed.
        email=emailInput.getText().toString();
        // Offline, Ok only shows a toast; online, it registers only after validateEmail passes.
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(NetworkUtil.isOnline(context))
                {
                    if(validateEmail())
                    {
                        registerUser();
                    }
                } // if(NetworkUtil.isOnline(context))
                else
                {
                    Toast.makeText(context,"No internet connection found. Please check your phone settings to turn on the internet.",Toast.LENGTH_LONG).show();
                }
            } // onClick End
        };
        builder.setPositiveButton("Ok", okListener);
        // Skip just closes the dialog; onCreate has already stored the shown flag, so the dialog
        // is not offered again.
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        });

        final AlertDialog alert = builder.create();
        // The dialog's buttons exist only after show(), so Ok's click handler can only be replaced
        // after this call.
        alert.show();
        // Ok closes the dialog only when the email passes or there is no connection, so an invalid
        // email keeps the dialog open with its error in view.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // okListener runs validateEmail a second time, which gives the same result because
                // the field has not changed in between.
                if(!NetworkUtil.isOnline(context) || validateEmail())
                {
                    okListener.onClick(alert, DialogInterface.BUTTON_POSITIVE);
                    alert.dismiss();
                }
            }
        });
    } //  showEmailDialog End

    /**
     * On a blank or badly formed address, sets an error on emailInput and returns false: "  " gets
     * "Enter email address." and name@host gets the format error. The result is also kept in
     * emailValid.
     */
    private boolean validateEmail()
    {
        emailValid = true;
        email=emailInput.getText().toString();
        if(email.equals("") || email.equals(null) || email.trim().equals(""))
        {
            emailInput.setError("Enter email address.");
            emailValid = false;
        }
        else
        {
            if (!email.matches(emailPattern))
            {
                emailInput.setError("Invalid email address format.");
                emailValid = false;
            }
        }
        return emailValid;
    } // validateEmail End

    private void registerUser()
    {
        // The country list may still be loading: its dialog is closed here, as the field is about
        // to hold this one.
        hideProgress();
        progressDialog = new ProgressDialog(Dashboard.this);
        progressDialog.setMessage("Sending...");
        progressDialog.setCancelable(false);
        showProgress();

        // Added to the shared queue directly, so unlike the country request this one carries no
        // TAG.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String url = ServerUrls.webServiceUrl + "ws_register.php";
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            // Expects an array whose first object has success and message fields;
                            // success "0" and "1" both show the message as a toast, and any other
                            // value shows nothing.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            if (jsonObject.getString("success").equals("0")) {
                                Toast.makeText(context, jsonObject.get("message").toString(), Toast.LENGTH_LONG).show();
                            }else if(jsonObject.getString("success").equals("1")){
                                Toast.makeText(context, jsonObject.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged; hideProgress below still runs.
                            e.printStackTrace();
                        }
                        hideProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures close the progress dialog without telling the
                        // user.
                        hideProgress();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("countryid", countryId);
                params.put("email", email);
                // Appending to an empty string turns the returned app_id value into text.
                params.put("learnid", preferences.getTypedValue("app_id",1)+"");
                return params;
            }
        };
        // Not resent on a timeout, so a slow server does not store the registration twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private void fetchCountries()
    {
        // Replaces the field's earlier reference; showProgress needs this field to be non-null.
        progressDialog = new ProgressDialog(Dashboard.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        showProgress();
        String url = ServerUrls.webServiceUrl + "ws_country.php";
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject;
                            // Starts at index 1, so the array's first element is not added; each
                            // later object adds its id and country at the same position in both
                            // lists.
                            for (int index = 1; index < jsonArray.length(); index++)
                            {
                                jsonObject = (JSONObject) jsonArray.get(index);
                                countryIds.add(jsonObject.getString("id"));
                                countryNames.add(jsonObject.getString("country"));
                            }
                        }
                        catch (JSONException e)
                        { e.printStackTrace(); }

                        // Also runs after a parse error, with whatever entries were added before
                        // the failure.
                        ArrayAdapter<String> countryNamesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, countryNames);
                        // countrySpinner is assigned by showEmailDialog, which onCreate calls
                        // right after this request is queued and before Volley can deliver the
                        // response on the main thread.
                        countrySpinner.setAdapter(countryNamesAdapter);
                        hideProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { hideProgress();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // A ten-second timeout with up to five retries, so as many as six attempts before the
        // error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Goes through addToRequestQueue, which tags it with AppController.TAG.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void shareApp()
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out new Python Learning App on Playstore\n-\nhttps://play.google.com/store/apps/details?id=com.calvaro.python");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    } // shareApp End

    /**
     * Shows the current progressDialog only if it is not already visible, so the field must be
     * assigned first.
     */
    private void showProgress(){
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    } // showProgress End

    /**
     * Dismisses and then clears the field, so a second call does nothing; this lets registerUser
     * call it even when nothing is loading.
     */
    private void hideProgress(){
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    } // hideProgress End

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord);
        // Inside onCreate, the local SharedPreferences below shadows this field.
        preferences = new PrefsHelper("AndroidLearning", context);


        SharedPreferences preferences = getSharedPreferences("ShaDelPreferences", Context.MODE_PRIVATE);
        // The flag is committed before the dialog opens, so the dialog appears only on the first
        // launch, whether the user registers or skips.
        boolean dialogShown = preferences.getBoolean("dialogShown", false);
        if (!dialogShown)
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("dialogShown", true);
            editor.commit();
            fetchCountries();
            showEmailDialog();
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                shareApp();
            }
        });
        bannerAd = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        webView = findViewById(R.id.myWebview);
        // Loaded here so an ad is ready when the back key first moves back in the WebView.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_full_banner));
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        webView.loadUrl("http://learning.example/universal/learning_apps/python-tutorial/button/index.php");
        // With a WebViewClient set, links open inside this WebView instead of being passed to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.getSettings().setJavaScriptEnabled(true);
    } // onCreate End

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.action_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    } // onCreateOptionsMenu End

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back with page history shows the interstitial, requests a fresh one for next time and
        // goes back one page; with no history it closes the activity. Either way the key is
        // consumed.
        if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)){
            if(webView.canGoBack()){
                interstitialAd.show();
                adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                webView.goBack();
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    } // onKeyDown End

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.feedback:
                // Finishing here takes Dashboard off the back stack while Feedback is open.
                this.context.startActivity(new Intent(this.context, Feedback.class));
                finish();
                break;
            case R.id.privacy_policy:
                this.context.startActivity(new Intent(this.context, PrivacyPolicy.class).putExtra("from","home"));
                break;
            case R.id.rate_app:
                Toast.makeText(this.context,"Please give us 5 star rating and good review.",Toast.LENGTH_SHORT).show();
                this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calvaro.python")));
                break;
            case R.id.other_app:
                this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio")));
                break;
        }
        // Every item, whether listed or not, is reported as handled.
        return true;
    } // onOptionsItemSelected End
}
