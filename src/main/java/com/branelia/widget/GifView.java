package com.branelia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.branelia.manager.DownloadFileManager;

/**
 * An ImageView that shows a GIF from a url. A file already downloaded by DownloadFileManager shows at
 * once; otherwise the download is queued and GifLoadObserver shows it when it arrives, unless the
 * view has moved on to another url by then.
 */
public class GifView extends ImageView {
	/** The url the view shows now; results for other urls are ignored. */
	String url;
	private GifLoadObserver loadObserver;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the GIF at the url. Clears the current image first; an empty url leaves the view empty.
	 */
	public void setGifPath(String path) {
		url = path;
		setImageDrawable(null);
		if (TextUtils.isEmpty(path)) {
			return;
		}
		DownloadFileManager manager = DownloadFileManager.getInstance();
		if (loadObserver == null) {
			loadObserver = new GifLoadObserver(this);
			manager.addObserver(loadObserver);
		}
		String localPath = manager.getFilePath(null, path);
		if (localPath != null) {
			loadObserver.onResult(true, path, localPath);
		} else {
			manager.addTask(null, path);
		}
	}

	public void loadCover(String coverUrl) {
		setGifPath(coverUrl);
	}

	public void loadImage(String imageUrl) {
		setGifPath(imageUrl);
	}

	/**
	 * DownloadFileManager reports on its own thread, so a drawable set from there is passed to the
	 * main thread.
	 */
	@Override
	public void setImageDrawable(final Drawable drawable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.setImageDrawable(drawable);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GifView.super.setImageDrawable(drawable);
			}
		});
	}

	/** A view put back on screen without its image tries its url again. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (loadObserver == null && !TextUtils.isEmpty(url) && getDrawable() == null) {
			setGifPath(url);
		}
	}

	/** Stops listening for downloads, so a view off screen is not kept alive by the manager. */
	@Override
	protected void onDetachedFromWindow() {
		if (loadObserver != null) {
			DownloadFileManager.getInstance().removeObserver(loadObserver);
			loadObserver = null;
		}
		super.onDetachedFromWindow();
	}
}
