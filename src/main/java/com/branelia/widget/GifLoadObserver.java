/*
 * Receives a finished download and, when it succeeded for the address the GifView currently holds,
 * decodes the local file into a GifDrawable and shows it.
 */
package com.branelia.widget;

import com.branelia.manager.DownloadFileManager;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 下载Gif回调
 */
class GifLoadObserver implements DownloadFileManager.FileDownloadObserver
{
	final GifView gifView;

	GifLoadObserver(GifView gifView)
	{
		this.gifView = gifView;
	}

	@Override
	public void onResult(boolean success, String url, String localPath)
	{
		// Results for an address the view no longer holds are dropped, and a failed decode leaves
		// the view unchanged.
		if (success && url.equals(gifView.url))
		{
			GifDrawable drawable;
			try
			{
				drawable = new GifDrawable(new File(localPath));
				gifView.setImageDrawable(drawable);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
