// Stand-in for the Getui push SDK: records the calls and does nothing else.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager instance = new PushManager();
    public final List<String> calls = new ArrayList<String>();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        calls.add("initialize");
    }

    public void stopService(Context context) {
        calls.add("stopService");
    }

    public void turnOnPush(Context context) {
        calls.add("turnOnPush");
    }
}
