package com.branelia.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

/** Puts a view on screen at a fixed size and feeds it touches as a finger would, with the clock moving. */
final class Gestures {
    private Gestures() {
    }

    static <V extends View> V show(Activity activity, V view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        settle();
        return view;
    }

    /** Runs the looper (layouts, animations, gesture timeouts) for a second. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static void send(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x, y);
        send(view, down, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** A slow drag in ten steps that rests before lifting, so it ends without a fling. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            send(view, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        send(view, down, MotionEvent.ACTION_MOVE, x1, y1);
        send(view, down, MotionEvent.ACTION_UP, x1, y1);
        settle();
    }
}
