package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AppCompat's activity base: a plain Activity whose f() hands on to Android's own
 * action bar.
 */
public class c extends Activity {
    public a f() {
        return new a(getActionBar());
    }
}
