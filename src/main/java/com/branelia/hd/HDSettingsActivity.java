/*
 * Settings screen with one row of image buttons, found by the Injector from @ResId fields.
 * initViews registers a receiver for login and logout broadcasts and attaches a listener to each
 * button. It hides two of the buttons and then clicks the collect button to set the first
 * selection. updateSelection swaps each button's image to show which one is selected, and the
 * logout button's image also depends on visitor and login state. clearData runs a ClearCacheTask.
 * logout tells the server, clears local login state, broadcasts the change and notifies two
 * subjects. onDestroy undoes the receiver registration and the pending task.
 */
package com.branelia.hd;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.core.UserChangeSubject;
import com.branelia.core.LoginStateSubject;
import com.branelia.fragment.HDSettingsFeedbackFragment;
import com.branelia.network.api.ClientIdApi;
import com.branelia.util.ShareUtil;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDSettingsActivity extends BaseSocialActivity {

    /**
     * Null until Injector.inject runs in onCreate; initViews relies on every annotated view being
     * filled.
     */
    @ResId(R.id.back2homepage_btn)
    private ImageView backButton;
    @ResId(R.id.collect)
    private ImageView collectButton;
    @ResId(R.id.homework)
    private ImageView homeworkButton;
    @ResId(R.id.studyrecord)
    private ImageView studyRecordButton;
    @ResId(R.id.logout)
    ImageView logoutButton;

    HDSettingsFeedbackFragment feedbackFragment;

    /**
     * Holds the newest task so clearData and onDestroy can pass it to cancelTask.
     */
    private ClearCacheTask clearDataTask;

    /**
     * A single instance is registered for both actions in initViews and unregistered once in
     * onDestroy.
     */
    private BroadcastReceiver accountReceiver = new LoginStateReceiver(this);

    private void initViews() {
        // logout() sends the logout action itself, so this screen's own receiver also gets that
        // broadcast.
        registerReceiver(accountReceiver, new IntentFilter("com.btn_settings.login"));
        registerReceiver(accountReceiver, new IntentFilter("com.btn_settings.logout"));

        feedbackFragment = new HDSettingsFeedbackFragment();

        backButton.setOnClickListener(new BackClickListener(this));

        // updateSelection repeats this visitor check because every selection change redraws the
        // logout image.
        if (AppParams.getInstance().isVisitor()) {
            logoutButton.setEnabled(false);
            logoutButton.setImageResource(R.drawable.logout_nonactivated);
        }

        collectButton.setOnClickListener(new SettingsFragmentClickListener(this));

        // The button is hidden with GONE yet still gets its listener; the same applies to
        // logoutButton below.
        homeworkButton.setVisibility(View.GONE);
        homeworkButton.setOnClickListener(new SettingsOptionClickListener(this));

        studyRecordButton.setOnClickListener(new SettingsFeedbackClickListener(this));

        logoutButton.setVisibility(View.GONE);
        logoutButton.setOnClickListener(new SettingsClearCacheClickListener(this));

        // Runs after the listener on collectButton is attached, so the screen opens with that
        // button's click handling applied.
        collectButton.performClick();
    }

    /**
     * Each of the first three buttons shows its selected drawable only when it is v. For example,
     * v == studyRecordButton gives settings_feedback, settings_share and settings_clear_selected.
     * Logout shows the inactive image for visitors or users not logged in, and the selected image
     * only when logged in and v is the logout button.
     */
    final void updateSelection(View v) {
        collectButton.setImageResource(v == collectButton
                ? R.drawable.settings_feedback_selected : R.drawable.settings_feedback);
        homeworkButton.setImageResource(v == homeworkButton
                ? R.drawable.settings_share_selected : R.drawable.settings_share);
        studyRecordButton.setImageResource(v == studyRecordButton
                ? R.drawable.settings_clear_selected : R.drawable.settings_clear);

        if (AppParams.getInstance().isVisitor()) {
            logoutButton.setEnabled(false);
            logoutButton.setImageResource(R.drawable.logout_nonactivated);

        } else if (AppParams.getInstance().isLoggedIn()){
            if (v == logoutButton) logoutButton.setImageResource(R.drawable.settings_logout_selected);
            else logoutButton.setImageResource(R.drawable.settings_logout);
        } else {
            logoutButton.setImageResource(R.drawable.logout_nonactivated);
        }

    }

    final void openShare() {
        ShareUtil.shareApp(this);
    }

    final void showClearDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.clear_data);

        builder.setPositiveButton(getString(R.string.confirm), new LogoutDialogListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    final void clearData() {
        // The old reference goes to cancelTask before the field is overwritten, so an earlier task
        // isn't left unreferenced while it may still run.
        cancelTask(clearDataTask);
        clearDataTask = new ClearCacheTask(this);
        clearDataTask.execute();
    }

    final void logout() {
        // The order is server request, then local logout2, then broadcast and subject
        // notifications with false. Listeners therefore see the already cleared local state.
        requestLogout();
        AppParams.getInstance().logout2();

        sendBroadcast(new Intent("com.btn_settings.logout"));

        LoginStateSubject.getTag().notifyModify(false);
        UserChangeSubject.getTag().notifyModify(false);
    }

    private void requestLogout() {
        // Sends an empty string as the client id; the reply is handled by SettingsCallback.
        ClientIdApi.modifyClientId("", new SettingsCallback(this));
    }

    final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.logout);

        builder.setPositiveButton(getString(R.string.confirm), new LogoutConfirmListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new DialogDismissListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_settings);

        // Must follow setContentView so the @ResId views exist in the inflated layout, and must
        // precede initViews, which uses them.
        Injector.inject(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initViews, and the task is cancelled before
        // super.onDestroy runs.
        unregisterReceiver(accountReceiver);
        cancelTask(clearDataTask);
        super.onDestroy();
    }

}
