/*
 * Opens DetailActivity with a title extra and checks that the extra becomes the action-bar title,
 * that the up arrow is enabled and that the web view has JavaScript on.
 */
package com.calvaro.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Test
    public void opensWithTitleUpArrowAndJavaScript() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("title", "Loops");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ActionBar actionBar = detail.getSupportActionBar();
        assertEquals("Loops", actionBar.getTitle());
        // DISPLAY_HOME_AS_UP is one bit in the display-options mask, so it is tested with & rather
        // than equality, since other options may be set too.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(((WebView) detail.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
    }
}
