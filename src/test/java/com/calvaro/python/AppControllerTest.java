/*
 * Checks that AppController.getInstance() is the Robolectric application, that addToRequestQueue
 * tags a request with AppController.TAG, and that getRequestQueue returns the same queue on every
 * call; the request's listeners do nothing, since only its tag is checked.
 */
package com.calvaro.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    @Test
    public void keepsOneQueueAndTagsEachRequest() throws Exception {
        AppController app = AppController.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        StringRequest request = new StringRequest(TestSupport.server().url() + "ws_country.php", response -> { }, error -> { });
        app.addToRequestQueue(request);
        assertEquals(AppController.TAG, request.getTag());
        assertSame(app.getRequestQueue(), app.getRequestQueue());
    }
}
