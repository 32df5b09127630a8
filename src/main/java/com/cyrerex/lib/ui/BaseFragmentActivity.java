package com.cyrerex.lib.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.branelia.AppConst;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.library.GoodListActivity;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.util.ActivityStackManager;
import com.branelia.widget.UnlockStoryDismissListener;
import com.branelia.widget.UnlockStoryPopup;
import com.branelia.ytx.YtxManager;
import com.branelia.widget.GyProgressLoading;
import com.branelia.widget.LoginFinishedListener;
import com.branelia.widget.LoginPopupWindow;
import com.branelia.widget.ToastDialog;
import com.cyrerex.lib.utils.Base64;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Base activity of every screen: registers itself with ActivityStackManager, keeps the page names for
 * the statistics, and offers loading, toasts, fragments and task helpers.
 */
public class BaseFragmentActivity extends FragmentActivity {
	/** Where the app was launched from; reported with the first activity's launch event. */
	public String launchFrom = "";
	private String jhCurPageName = "";
	private String jhPrePageName = "";
	private final Handler handler = new Handler();
	private GyProgressLoading loading;
	private boolean hideSystemUI = false;
	private View listEmptyView;
	/** Request code of the good list opened by showGoodListPage. */
	private static final int REQUEST_GOOD_LIST = 30001;
	private BuyListener goodListListener;
	/** The login popup on screen; a third-party sign-in (request 10000) reports back to it. */
	private LoginPopupWindow loginPopup;
	/** Who gets the photo picked through showUploadPhotoOptions, and whether it is cut square. */
	private SelectPhotoCallback photoCallback;
	private boolean photoCrop;
	/** Longest side, in pixels, of a photo handed on by showUploadPhotoOptions. */
	private static final int PHOTO_MAX_SIZE = 640;

	public interface BuyListener {
		void onPayResult(boolean success);
	}

	public interface SelectPhotoCallback {
		void onSelectPhoto(String thumbPath, String originPath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GyLog.d(getClass().getSimpleName() + " onCreate");
		ActivityStackManager.getInstance().createActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityStackManager.getInstance().resumeActivity(this);
		GyAnalyseProxy.onPageStart(this, getClass().getSimpleName());
		if (hideSystemUI) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityStackManager.getInstance().pauseActivity(this);
		GyAnalyseProxy.onPageEnd(this, getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		showLoading(false);
		handler.removeCallbacksAndMessages(null);
		ActivityStackManager.getInstance().destroyActivity(this);
		super.onDestroy();
	}

	public Handler getHandler() {
		return handler;
	}

	public String getJhCurPageName() {
		return jhCurPageName;
	}

	public void setJhCurPageName(String name) {
		jhCurPageName = name;
	}

	public String getJhPrePageName() {
		return jhPrePageName;
	}

	public void setJhPrePageName(String name) {
		jhPrePageName = name;
	}

	/** Full screen: the status and navigation bars are hidden on each resume. */
	public void setHideSystemUI(boolean hide) {
		hideSystemUI = hide;
	}

	public boolean isActivityFinished() {
		return isFinishing() || isDestroyed();
	}

	/** One loading dialog per activity; showing it twice keeps the one that shows. */
	public void showLoading(boolean display) {
		if (display) {
			if (loading == null || !loading.isShowing()) {
				if (isActivityFinished()) {
					return;
				}
				loading = GyProgressLoading.show(this, null);
			}
		} else if (loading != null) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			loading = null;
		}
	}

	/** showLoading for callers off the main thread. */
	public void showLoadingAsync(final boolean display) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				showLoading(display);
			}
		});
	}

	public void showToast(int resId) {
		ToastUtils.showToast(this, resId);
	}

	public void showToast(String text) {
		ToastUtils.showToast(this, text);
	}

	public void showToastInUIThread(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				showToast(text);
			}
		});
	}

	public void showToastDialog(String message, int iconRes) {
		if (!isActivityFinished()) {
			new ToastDialog(this, message, iconRes).show();
		}
	}

	/**
	 * Lays a full-screen guide image over the screen; a tap on it goes to listener, which hides it.
	 */
	public void addGuideImg(int drawableRes, View.OnClickListener listener) {
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		if (content == null || isActivityFinished()) {
			return;
		}
		android.widget.ImageView guide = new android.widget.ImageView(this);
		guide.setImageResource(drawableRes);
		guide.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		guide.setClickable(true);
		guide.setOnClickListener(listener);
		content.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void replaceFragment(Fragment fragment, int containerId) {
		replaceFragment(fragment, containerId, 0);
	}

	/** animResId 0 means no animation. */
	public void replaceFragment(Fragment fragment, int containerId, int animResId) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (animResId != 0) {
			ft.setCustomAnimations(animResId, 0);
		}
		ft.replace(containerId, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Empty-list notice, as BaseFragment.constructEmptyView: the view is added beside the list once and set as its
	 * empty view; later calls only change its text.
	 */
	public void constructEmptyView(AdapterView<?> adapterView, String info) {
		if (adapterView == null || isActivityFinished()) {
			return;
		}
		View emptyView = adapterView.getEmptyView();
		if (emptyView != null && emptyView.findViewById(R.id.network_error_notify) != null) {
			listEmptyView = emptyView;
		} else if (listEmptyView == null || listEmptyView.getParent() != null) {
			listEmptyView = LayoutInflater.from(this).inflate(R.layout.view_network_error, null);
		}
		if (adapterView.getEmptyView() == null) {
			listEmptyView.setVisibility(View.GONE);
			if (adapterView.getParent() instanceof ViewGroup) {
				((ViewGroup) adapterView.getParent()).addView(listEmptyView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			adapterView.setEmptyView(listEmptyView);
		}
		((TextView) listEmptyView.findViewById(R.id.network_error_notify)).setText(info);
		View retry = listEmptyView.findViewById(R.id.network_error_retry_btn);
		retry.setOnClickListener(null);
		retry.setVisibility(View.GONE);
	}

	/** Network-error notice with a retry button in the same view as constructEmptyView. */
	public void createNetworkErrorNotifyView(AdapterView<?> adapterView, View.OnClickListener onClickListener) {
		constructEmptyView(adapterView, getString(R.string.network_error_notify));
		if (listEmptyView != null) {
			View retry = listEmptyView.findViewById(R.id.network_error_retry_btn);
			retry.setOnClickListener(onClickListener);
			retry.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the good list (extra0 = entrance). When it closes, the listener learns whether something was bought:
	 * the list answers RESULT_OK with extra0 = true after a paid order.
	 */
	public void showGoodListPage(int entrance, BuyListener listener) {
		goodListListener = listener;
		Intent intent = new Intent(this, GoodListActivity.class);
		intent.putExtra("extra0", entrance);
		startActivityForResult(intent, REQUEST_GOOD_LIST);
	}

	/** Login popup; entry 1 comes from a purchase, 2 from a dialog (LoginPopupWindow.entryMode). */
	public void showLoginDialog(int entry) {
		showLoginPopup(new LoginPopupWindow(this, entry), null);
	}

	/** As showLoginDialog(int); the listener learns when the popup closes, logged in or not. */
	public void showLoginDialog(int entry, PopupWindow.OnDismissListener listener) {
		showLoginPopup(new LoginPopupWindow(this, entry), listener);
	}

	/** With notify true the listener is told after a successful login; with false it is not. */
	public void showLoginDialog(boolean notify, LoginFinishedListener listener) {
		if (notify) {
			showLoginPopup(new LoginPopupWindow(this, listener), null);
		} else {
			showLoginPopup(new LoginPopupWindow(this, 0), null);
		}
	}

	/** Login popup whose listener is told after a successful login. */
	public void showLoginDialogWithNotify(LoginFinishedListener listener) {
		showLoginDialog(true, listener);
	}

	private void showLoginPopup(final LoginPopupWindow popup, final PopupWindow.OnDismissListener listener) {
		if (isActivityFinished()) {
			return;
		}
		if (loginPopup != null && loginPopup.isShowing()) {
			loginPopup.dismiss();
		}
		loginPopup = popup;
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (loginPopup == popup) {
					loginPopup = null;
				}
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/** Photo options cut square, as an avatar needs. */
	public void showUploadPhotoOptions(SelectPhotoCallback callback) {
		showUploadPhotoOptions(true, callback);
	}

	/**
	 * Lets the user take a photo or pick one from the album. The callback gets the photo saved as a
	 * JPEG file (at most PHOTO_MAX_SIZE on its longer side, cut to a square when crop is true) and
	 * that JPEG as Base64, which is how the server commands take an image.
	 */
	public void showUploadPhotoOptions(boolean crop, SelectPhotoCallback callback) {
		if (isActivityFinished()) {
			return;
		}
		photoCallback = callback;
		photoCrop = crop;
		String[] items = new String[]{getString(R.string.upload_photo_camera), getString(R.string.upload_photo_album)};
		new AlertDialog.Builder(this)
				.setTitle(R.string.upload_photo_title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							startPhotoIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), AppConst.REQUEST_PICK_CAMERA_PHOTO);
						} else {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
							startPhotoIntent(intent, AppConst.REQUEST_PICK_ALBUM_PHOTO);
						}
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	private void startPhotoIntent(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			GyLog.e("no activity for " + intent.getAction());
			showToast(R.string.upload_photo_failed);
		}
	}

	/** The camera answers with a small bitmap in "data", the album with the picked image's uri. */
	private void onPhotoResult(Intent data) {
		SelectPhotoCallback callback = photoCallback;
		photoCallback = null;
		if (callback == null || data == null) {
			return;
		}
		Bitmap bitmap = null;
		try {
			if (data.getData() != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
					BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}
				int side = photoCrop ? Math.min(options.outWidth, options.outHeight)
						: Math.max(options.outWidth, options.outHeight);
				options.inSampleSize = 1;
				while (side / (options.inSampleSize * 2) >= PHOTO_MAX_SIZE) {
					options.inSampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				in = getContentResolver().openInputStream(data.getData());
				try {
					bitmap = BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}
			} else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
				bitmap = (Bitmap) data.getExtras().get("data");
			}
			if (bitmap == null) {
				showToast(R.string.upload_photo_failed);
				return;
			}
			if (photoCrop && bitmap.getWidth() != bitmap.getHeight()) {
				int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
			}
			int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (longest > PHOTO_MAX_SIZE) {
				float scale = PHOTO_MAX_SIZE / (float) longest;
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
			File file = new File(getCacheDir(), "upload_photo_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes.toByteArray());
			} finally {
				out.close();
			}
			callback.onSelectPhoto(file.getAbsolutePath(), Base64.encodeBytes(bytes.toByteArray()));
		} catch (Exception e) {
			e.printStackTrace();
			showToast(R.string.upload_photo_failed);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppConst.REQUEST_THIRD_LOGIN) {
			// ThirdPartActivity answers with the bound user in "extra0", or has already made it the
			// current user.
			if (resultCode == RESULT_OK && loginPopup != null) {
				HDUserModel user = data != null ? (HDUserModel) data.getSerializableExtra("extra0") : null;
				if (user == null) {
					user = AppParams.getInstance().getCurrentUser();
				}
				if (user != null) {
					loginPopup.onLoginSuccess(user);
				}
			}
		} else if (requestCode == AppConst.REQUEST_PICK_CAMERA_PHOTO || requestCode == AppConst.REQUEST_PICK_ALBUM_PHOTO) {
			if (resultCode == RESULT_OK) {
				onPhotoResult(data);
			} else {
				photoCallback = null;
			}
		} else if (requestCode == REQUEST_GOOD_LIST) {
			BuyListener listener = goodListListener;
			goodListListener = null;
			if (listener != null) {
				listener.onPayResult(resultCode == RESULT_OK && data != null && data.getBooleanExtra("extra0", false));
			}
		}
	}

	/** Asks to unlock a story by its price; the listener gets the popup's result (1 unlocked, 0 not) when it closes. */
	public void showBuyStoryDialog(HDSceneInfoModel scene, UnlockStoryDismissListener listener) {
		if (scene == null || isActivityFinished()) {
			return;
		}
		UnlockStoryPopup popup = new UnlockStoryPopup(this, UnlockStoryPopup.MODE_PRICE, scene, null, 0);
		popup.setDismissListener(listener);
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Starts the video-call SDK and logs the user's video-call account in (YtxManager.initAndLogin).
	 * showLoading shows the loading layer while it runs; the listener (may be null) gets the result.
	 */
	public void loginVideoCallAccount(final boolean showLoading, final YtxManager.OnVideoCallLoginListener listener) {
		if (showLoading) {
			showLoading(true);
		}
		YtxManager.getInstance().initAndLogin(this, new YtxManager.OnVideoCallLoginListener() {
			@Override
			public void onResult(boolean success) {
				if (showLoading) {
					showLoading(false);
				}
				if (listener != null) {
					listener.onResult(success);
				}
			}
		});
	}

	public void removeFragment(Fragment fragment, int animResId) {
		if (fragment == null || isActivityFinished()) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (animResId != 0) {
			ft.setCustomAnimations(0, animResId);
		}
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}
}
