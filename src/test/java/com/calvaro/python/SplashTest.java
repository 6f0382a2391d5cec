/*
 * Checks Splash on its first launch, where the website label opens a browser view intent, the app
 * moves on to PrivacyPolicy with from set to splash, the privacy_policy flag is stored and Splash
 * finishes. A second launch must go straight to Dashboard. Offline, Splash shows a Network Error
 * dialog that cannot be cancelled.
 */
package com.calvaro.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void opensPolicyOnFirstLaunchThenDashboard() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        splash.findViewById(R.id.lblwebsite).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.website.example", browser.getDataString());

        Intent next = TestSupport.nextStarted();
        assertEquals(PrivacyPolicy.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("from"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("privacy_policy", false));
        TestSupport.await(() -> splash.isFinishing() ? true : null);
        assertTrue(splash.isFinishing());

        // The flag stored during the first launch is still set, so this launch must skip the
        // policy page.
        Robolectric.setupActivity(Splash.class);
        assertEquals(Dashboard.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNetworkError() {
        TestSupport.offline();
        Robolectric.setupActivity(Splash.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Network Error", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Not cancelable, so neither back nor a tap outside can dismiss the error.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
