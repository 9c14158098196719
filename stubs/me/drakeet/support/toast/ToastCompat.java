// Replacement for me.drakeet.support.toast (ToastCompat), which no registry serves: it shows a
// plain Android Toast.
package me.drakeet.support.toast;

import android.content.Context;
import android.widget.Toast;

/** Wraps an android.widget.Toast. */
public final class ToastCompat {
    private final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
