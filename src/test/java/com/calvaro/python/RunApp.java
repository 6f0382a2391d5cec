/*
 * Walks the app end to end under Robolectric, printing each screen as it comes up: Splash, the
 * privacy page it starts, the dashboard reached through the open-app link, feedback from the menu,
 * and the dashboard again after back. Each step opens the intent the previous screen started, so
 * the steps must run in this order.
 */
package com.calvaro.python;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric against the web-service stand-in, from the launcher
 * activity through each screen it opens (mvn test -Dtest=RunApp).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    private static Activity open(Intent intent) throws Exception {
        // The screen class comes from the intent's component name and is built with that same
        // intent, so its extras reach the new screen. The printed title is the action-bar title
        // for AppCompat screens and the window title otherwise.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        CharSequence title = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("Screen up: " + screen.getSimpleName() + " (" + title + ")");
        return activity;
    }

    @Test
    public void run() throws Exception {
        System.out.println("Web service stand-in: " + TestSupport.server().url());
        Robolectric.setupActivity(Splash.class);
        System.out.println("Screen up: Splash");
        Activity policy = open(TestSupport.nextStarted());
        policy.findViewById(R.id.openapp).performClick();
        Activity dashboard = open(TestSupport.nextStarted());
        shadowOf(dashboard).clickMenuItem(R.id.feedback);
        open(TestSupport.nextStarted()).onBackPressed();
        open(TestSupport.nextStarted());
    }
}
