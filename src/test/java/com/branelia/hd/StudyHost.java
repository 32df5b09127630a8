package com.branelia.hd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.branelia.stubserver.StubServer;
import com.cyrerex.lib.http.GsonHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Host glue of the story-details tests: signs a seed user in as the app does with the server's
 * stored user, registers the media the server serves with Robolectric's media player (Android
 * would read it from the file or stream), opens the details screen with the collections tab's
 * extras, and finds views once the app has built them.
 */
final class StudyHost {
    private StudyHost() {
    }

    static void logon(StubServer server, long userId) {
        HDUserModel user = GsonHelper.getGson().fromJson(server.store.userById(userId), HDUserModel.class);
        AppParams.getInstance().logon(user);
        for (String name : new String[] {"story501.mp3", "story601.mp3", "story601.mp4"}) {
            AppHost.addVideo(server.fileUrl(name), 9000);
        }
        AppHost.addVideo(server.fileUrl("little_cat.mp4"), 12000);
    }

    static HDStoryDetailsActivity openDetails(long sceneId, int version) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HDStoryDetailsActivity.class);
        intent.putExtra("sceneid", sceneId);
        intent.putExtra("version", version);
        HDStoryDetailsActivity details = Robolectric.buildActivity(HDStoryDetailsActivity.class, intent).setup().get();
        AppHost.waitFor(() -> details.sceneModel != null);
        return details;
    }

    /** The player was given the server's file or, once the app has cached it, its cached copy. */
    static void assertPlays(StubServer server, String name, android.widget.VideoView video) {
        String url = server.fileUrl(name);
        String path = org.robolectric.Shadows.shadowOf(video).getVideoPath();
        org.junit.Assert.assertTrue(path, path.equals(url)
                || path.equals(com.branelia.manager.VideoCacheManager.getInstance().getVideoFilePath(url)));
    }

    /** The user drags a seek bar to a value and lets go. */
    static void drag(SeekBar bar, int value) {
        SeekBar.OnSeekBarChangeListener l = org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(value);
        l.onProgressChanged(bar, value, true);
        l.onStopTrackingTouch(bar);
    }

    static <T extends View> T waitForView(Activity activity, Class<T> type) {
        Object[] found = new Object[1];
        AppHost.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), type)) != null);
        return type.cast(found[0]);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
