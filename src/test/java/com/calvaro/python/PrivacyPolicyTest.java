/*
 * Opens PrivacyPolicy with a from extra and checks how its behaviour depends on it. From splash
 * the open-app link shows and back clears the stored privacy_policy flag, while from home the link
 * is hidden and back sets that flag. flag() reads the boolean from default shared preferences,
 * false when absent. Offline, a Network Error dialog appears and the link is disabled.
 */
package com.calvaro.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    private static PrivacyPolicy open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicy.class).putExtra("from", from);
        return Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
    }

    private static boolean flag() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("privacy_policy", false);
    }

    @Test
    public void fromSplashLoadsPolicyAndOpensApp() {
        PrivacyPolicy policy = open("splash");
        WebView webView = policy.findViewById(R.id.privacypolicy);
        assertEquals(ServerUrls.privacyPolicyUrl + "python.html", shadowOf(webView).getLastLoadedUrl());
        View openApp = policy.findViewById(R.id.openapp);
        assertEquals(View.VISIBLE, openApp.getVisibility());
        openApp.performClick();
        assertEquals(Dashboard.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());

        // The flag is set true first, and commit() writes it before returning, so reading false
        // after back proves that back from splash clears it.
        PreferenceManager.getDefaultSharedPreferences(policy).edit().putBoolean("privacy_policy", true).commit();
        policy.onBackPressed();
        assertFalse(flag());
    }

    @Test
    public void fromHomeHidesLinkAndBackStoresFlag() {
        PrivacyPolicy policy = open("home");
        assertEquals(View.GONE, policy.findViewById(R.id.openapp).getVisibility());
        policy.onBackPressed();
        assertTrue(flag());
    }

    @Test
    public void offlineShowsNetworkError() {
        TestSupport.offline();
        PrivacyPolicy policy = open("home");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title TextView is found through appcompat's alertTitle id, which AlertDialog uses
        // for its title.
        assertEquals("Network Error", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(policy.findViewById(R.id.openapp).isEnabled());
    }
}
