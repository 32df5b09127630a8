package com.branelia;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host glue: Robolectric's Toast.makeText leaves out the toast's view, which Android builds for an
 * app of targetSdk 29 (the app styles that view). This gives the toast Android's own text view.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        toast.setDuration(duration);
        toast.setText(text);
        return toast;
    }
}
