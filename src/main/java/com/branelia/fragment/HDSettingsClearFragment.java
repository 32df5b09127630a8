/*
 * Wires the clear button to a confirmation dialog whose confirm and cancel buttons are handled by
 * separate listener objects holding this fragment. The fragment keeps the latest ClearCacheTask,
 * so that task can be cancelled when a new clear starts and when the fragment is destroyed.
 */
package com.branelia.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * Settings page with one button that, after a confirmation, clears the image, video, grammar and
 * study-record voice caches.
 */
public class HDSettingsClearFragment extends BaseFragment {

    @ResId(R.id.settings_clear_btn)
    private View clearButton;

    /**
     * Latest task started by clearCache; null until the first clear. It is never reset to null, so
     * it may point to a task that has already ended.
     */
    private ClearCacheTask clearTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_settings_clear, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before the listener is set, because it fills clearButton from the
        // inflated view; until then the field is null.
        Injector.inject(HDSettingsClearFragment.this, view);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    final void showClearDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clear_data)
                .setPositiveButton(getString(R.string.confirm), new ClearCacheConfirmListener(this))
                .setNegativeButton(getString(R.string.cancel), new ClearCacheCancelListener(this))
                .create()
                .show();
    }

    /**
     * At most one clear runs at a time; a new one cancels the earlier task.
     */
    final void clearCache() {
        if (clearTask != null) {
            clearTask.cancel(true);
        }
        clearTask = new ClearCacheTask(this);
        clearTask.execute();
    }

    @Override
    public void onDestroy() {
        // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute.
        if (clearTask != null) {
            clearTask.cancel(true);
        }
        super.onDestroy();
    }
}
