/*
 * Loads tab cover images for MainActivity off the main thread, showing loading before the work and
 * binding the tab wheels after it. doInBackground fills missing coverImg and focusCoverImg fields
 * by synchronous loads. onPostExecute binds the groups, calls HDFrogEventFragment.fetchWelcome and
 * hides loading through HideLoadingRunnable after a 500 ms delay.
 */
package com.branelia.hd;

import android.os.AsyncTask;

import com.branelia.BraneliaApp;
import com.branelia.fragment.HDFrogEventFragment;
import com.branelia.network.model.SceneCategoryGroupModel;
import com.cyrerex.lib.utils.ImageProxy;

class SceneCoverLoadTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;

    SceneCoverLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(true);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The loop covers the smaller of the group count and tabCount: 8 groups with tabCount 5
        // load 5, while 3 groups with tabCount 5 load 3.
        int tabSize = activity.categoryGroups.size() > activity.tabCount ? activity.tabCount : activity.categoryGroups.size();
        for (int i = 0; i < tabSize; i++) {
            SceneCategoryGroupModel group = activity.categoryGroups.get(i);

            // Only null images are loaded, so running the task again skips groups that already
            // have them.
            if (group.coverImg == null) {
                group.coverImg = ImageProxy.loadImageSync(group.cover);
            }

            if (group.focusCoverImg == null) {
                group.focusCoverImg = ImageProxy.loadImageSync(group.focusCover);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Binding uses the whole categoryGroups list, so groups past the cap are bound with null
        // images.
        activity.bindTabWheels(activity.categoryGroups);

        HDFrogEventFragment.fetchWelcome();
        // Loading stays visible for 500 ms after binding before HideLoadingRunnable hides it on
        // the app handler.
        BraneliaApp.getHandler().postDelayed(new HideLoadingRunnable(SceneCoverLoadTask.this), 500);
    }

}
