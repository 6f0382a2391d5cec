package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for AppCompat's alert dialog and its builder a: Android's own AlertDialog, filled in
 * place by the builder.
 */
public class b extends AlertDialog {
    b(Context context) {
        super(context);
    }

    public static class a {
        private final b dialog;

        public a(Context context) {
            dialog = new b(context);
        }

        public a a(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public a a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public a b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a b(View view) {
            dialog.setView(view);
            return this;
        }

        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public b b() {
            return dialog;
        }

        public b c() {
            dialog.show();
            return dialog;
        }
    }
}
