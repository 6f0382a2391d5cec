/*
 * Drives the Feedback form under Robolectric. A valid entry is posted to the server's feedback
 * list and opens Dashboard, and a non-JSON reply still closes the progress dialog. Every field is
 * checked in one pass, going offline yields only a toast, and back or up both return to Dashboard.
 * fill and send wrap the three text fields and the send button.
 */
package com.calvaro.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Returns the field so a test can read its error after send.
     */
    private static EditText fill(Feedback feedback, int field, String text) {
        EditText view = feedback.findViewById(field);
        view.setText(text);
        return view;
    }

    private static void send(Feedback feedback) {
        feedback.findViewById(R.id.btnsendfb).performClick();
    }

    @Test
    public void validFormIsPostedThenDashboardOpens() throws Exception {
        WebService server = TestSupport.server();
        Feedback feedback = Robolectric.setupActivity(Feedback.class);
        ActionBar actionBar = feedback.getSupportActionBar();
        assertEquals("Feedback", actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        fill(feedback, R.id.txttitle, "Lesson 3");
        fill(feedback, R.id.txtdesc, "A typo in the loop example");
        fill(feedback, R.id.txtemail, "ada@mail.example");
        send(feedback);
        // Read through await, whereas the field errors in everyFieldIsCheckedAtOnce are read right
        // after the click.
        assertEquals("Thank you for your feedback.", TestSupport.await(ShadowToast::getTextOfLatestToast));
        // The newest entry holds this post; the description travels under the key detail, and
        // learnid is fixed at 0.
        Map<String, String> sent = server.feedback.get(server.feedback.size() - 1);
        assertEquals("Lesson 3", sent.get("title"));
        assertEquals("A typo in the loop example", sent.get("detail"));
        assertEquals("ada@mail.example", sent.get("email"));
        assertEquals("0", sent.get("learnid"));
        assertEquals(Dashboard.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void progressClosesWhenTheReplyIsNotTheExpectedJson() throws Exception {
        HttpServer broken = TestSupport.replying("<b>Fatal error</b>");
        Feedback feedback = Robolectric.setupActivity(Feedback.class);
        fill(feedback, R.id.txttitle, "Lesson 3");
        fill(feedback, R.id.txtdesc, "A typo in the loop example");
        fill(feedback, R.id.txtemail, "ada@mail.example");
        send(feedback);
        // The newest dialog after send is taken as the progress dialog, and it must close even
        // though the reply is HTML.
        Dialog sending = ShadowDialog.getLatestDialog();
        assertEquals(true, TestSupport.await(() -> sending.isShowing() ? null : true));
        broken.stop(0);
    }

    @Test
    public void everyFieldIsCheckedAtOnce() {
        Feedback feedback = Robolectric.setupActivity(Feedback.class);
        // A single space counts as blank, and all three errors must appear after one send rather
        // than stopping at the first.
        EditText title = fill(feedback, R.id.txttitle, " ");
        EditText description = fill(feedback, R.id.txtdesc, "");
        EditText email = fill(feedback, R.id.txtemail, "");
        send(feedback);
        assertEquals("can't left blank Title", title.getError().toString());
        assertEquals("can't left blank Description", description.getError().toString());
        assertEquals("Enter email address.", email.getError().toString());

        fill(feedback, R.id.txttitle, "Lesson 3");
        fill(feedback, R.id.txtemail, "ada@mail");
        send(feedback);
        // The title error clears on the next send once the title is filled; with the description
        // still empty and the email malformed, nothing is started.
        assertNull(title.getError());
        assertEquals("Invalid email address format.", email.getError().toString());
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void offlineOnlyToasts() {
        TestSupport.offline();
        Feedback feedback = Robolectric.setupActivity(Feedback.class);
        send(feedback);
        assertEquals("No internet connection found. Please check your phone settings to turn on the internet.",
                ShadowToast.getTextOfLatestToast());
        // The empty title gets no error, so the connection is checked before any field; the same
        // blank title is rejected in everyFieldIsCheckedAtOnce.
        assertNull(((EditText) feedback.findViewById(R.id.txttitle)).getError());
    }

    @Test
    public void backAndUpOpenDashboard() {
        Feedback feedback = Robolectric.setupActivity(Feedback.class);
        feedback.onBackPressed();
        assertEquals(Dashboard.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        feedback = Robolectric.setupActivity(Feedback.class);
        // android.R.id.home is the up button's id; the handler must report it handled and start
        // Dashboard, as back does.
        assertTrue(feedback.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Dashboard.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        assertTrue(feedback.isFinishing());
    }
}
