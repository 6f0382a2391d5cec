/*
 * Drives Dashboard under Robolectric against the server from TestSupport: the email dialog shown
 * on first launch, its checks and progress dialogs, and the share button, back key and menu items.
 * emailDialog waits for the country spinner to fill before a test touches the dialog. submit sets
 * a country and an email, clicks OK and drains the main looper so the click handlers have run.
 * What reached the server is read back from the registrations list that WebService records.
 */
package com.calvaro.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** Opens Dashboard on its first launch and waits until the countries fill the email dialog. */
    private static AlertDialog emailDialog() throws Exception {
        TestSupport.server();
        Robolectric.setupActivity(Dashboard.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner countries = dialog.findViewById(R.id.spncountry);
        // The supplier yields null until the spinner has items and true after; every await in
        // these tests takes this shape.
        TestSupport.await(() -> countries.getCount() > 0 ? true : null);
        return dialog;
    }

    private static void submit(AlertDialog dialog, String email, int country) {
        // Clearing toasts makes a later await on the latest toast text wait for one raised by this
        // submission instead of returning an older one.
        ShadowToast.reset();
        ((Spinner) dialog.findViewById(R.id.spncountry)).setSelection(country);
        ((EditText) dialog.findViewById(R.id.txtmail)).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the click queued, so errors and dialog state can be read
        // straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchRegistersEmailWithCountry() throws Exception {
        WebService server = TestSupport.server();
        AlertDialog dialog = emailDialog();
        Spinner countries = dialog.findViewById(R.id.spncountry);
        assertEquals("India", countries.getItemAtPosition(0));
        assertEquals(3, countries.getCount());

        submit(dialog, "ada@mail.example", 1);
        assertEquals("Registered successfully.", TestSupport.await(ShadowToast::getTextOfLatestToast));
        Map<String, String> sent = server.registrations.get(server.registrations.size() - 1);
        assertEquals("ada@mail.example", sent.get("email"));
        // Spinner position 1 must go out as countryid 2, one more than the position.
        assertEquals("2", sent.get("countryid"));
        assertEquals("0", sent.get("learnid"));

        // The dialog is shown again and the same email is sent with another country; a different
        // country still gets the duplicate message.
        dialog.show();
        submit(dialog, "ada@mail.example", 0);
        assertEquals("This email is already registered.", TestSupport.await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void emailIsCheckedBeforeAnythingIsSent() throws Exception {
        WebService server = TestSupport.server();
        // Taken before any submission, so the last assertion proves that the blank, malformed,
        // offline and cancelled attempts sent nothing.
        int registered = server.registrations.size();
        AlertDialog dialog = emailDialog();
        EditText email = dialog.findViewById(R.id.txtmail);
        // Whitespace alone counts as no email, and a rejected entry leaves the dialog open.
        submit(dialog, "  ", 0);
        assertEquals("Enter email address.", email.getError().toString());
        assertTrue(dialog.isShowing());
        submit(dialog, "ada@mail", 0);
        assertEquals("Invalid email address format.", email.getError().toString());
        assertTrue(dialog.isShowing());

        dialog.show();
        TestSupport.offline();
        submit(dialog, "bob@mail.example", 0);
        // Read at once rather than through await, so the offline message must already be up when
        // the looper is idle.
        assertEquals("No internet connection found. Please check your phone settings to turn on the internet.",
                ShadowToast.getTextOfLatestToast());
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(registered, server.registrations.size());
    }

    @Test
    public void progressClosesWhenTheReplyIsNotTheExpectedJson() throws Exception {
        AlertDialog dialog = emailDialog();
        // Started only after emailDialog() returns, so the countries have already loaded.
        HttpServer broken = TestSupport.replying("<b>Fatal error</b>");
        submit(dialog, "grace@mail.example", 0);
        // The newest dialog after the click is taken as the progress dialog; the test passes once
        // it stops showing.
        Dialog sending = ShadowDialog.getLatestDialog();
        assertEquals(true, TestSupport.await(() -> sending.isShowing() ? null : true));
        broken.stop(0);
    }

    @Test
    public void okBeforeTheCountriesArriveLeavesNoProgressBehind() throws Exception {
        HttpServer silent = TestSupport.replying(null);
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        // Read before OK is pressed: the click must hide this dialog at once, and the field must
        // later become null.
        Dialog wait = dashboard.progressDialog;
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtmail)).setText("grace@mail.example");
        // Pressed without waiting for the spinner to fill, unlike emailDialog().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(wait.isShowing());
        assertEquals(true, TestSupport.await(() -> dashboard.progressDialog == null ? true : null));
        silent.stop(0);
    }

    @Test
    public void lessonsShareBackKeyAndMenu() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        dashboard.findViewById(R.id.fab).performClick();
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.calvaro.python"));

        WebView webView = dashboard.findViewById(R.id.myWebview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://learning.example/"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // With history present, back must step the WebView back once and keep the activity open.
        shadowOf(webView).setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(dashboard.isFinishing());

        shadowOf(dashboard).clickMenuItem(R.id.privacy_policy);
        // The from extra is home here, the mode in which PrivacyPolicyTest expects the open-app
        // link to be hidden.
        assertEquals("home", shadowOf(dashboard).getNextStartedActivity().getStringExtra("from"));
        shadowOf(dashboard).clickMenuItem(R.id.rate_app);
        assertEquals("Please give us 5 star rating and good review.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.calvaro.python",
                shadowOf(dashboard).getNextStartedActivity().getDataString());
        shadowOf(dashboard).clickMenuItem(R.id.other_app);
        assertTrue(shadowOf(dashboard).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search"));
        // Rate and other-apps leave the dashboard open; of these menu items only feedback finishes
        // it.
        assertFalse(dashboard.isFinishing());
        shadowOf(dashboard).clickMenuItem(R.id.feedback);
        assertEquals(Feedback.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backKeyClosesWithoutHistory() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        // setCanGoBack is never called here, so the WebView reports no history and back must
        // finish the activity.
        dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dashboard.isFinishing());
    }
}
