package com.cyrerex.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.io.File;

/**
 * Image loading through Universal Image Loader: downloads are kept in memory and in the disk cache
 * under AppEnvironment.getImgsCacheDir(). A url may also be a local file path ("/...").
 */
public class ImageProxy {

	/**
	 * Network and file images: memory and disk cached, the view emptied while its image loads.
	 */
	private static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.resetViewBeforeLoading(true)
			.build();

	/**
	 * The largest decode size, the screen size as UIL's own default uses, so loadImage decodes at
	 * the size displayImage later asks for and the memory cache serves both.
	 */
	private static ImageSize maxImageSize;

	/**
	 * Called by the application once the environment is set. A second call, from a new
	 * Application in the same process, replaces the first configuration.
	 */
	public static synchronized void init(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		maxImageSize = new ImageSize(dm.widthPixels, dm.heightPixels);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
				.diskCache(new UnlimitedDiskCache(new File(AppEnvironment.getImgsCacheDir()), null, new Md5FileNameGenerator()))
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		ImageLoader loader = ImageLoader.getInstance();
		if(loader.isInited()) {
			loader.destroy();
		}
		loader.init(config);
	}

	private static ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if(!loader.isInited()) {
			init(BraneliaApp.getInstance());
		}
		return loader;
	}

	/**
	 * UIL needs a scheme; local paths become file:// uris, anything else is kept as it is.
	 */
	private static String toUri(String url) {
		if(url != null && url.startsWith("/")) {
			return "file://" + url;
		}
		return url;
	}

	public static void displayImage(ImageView imageView, String url) {
		loader().displayImage(toUri(url), imageView, defaultOptions);
	}

	/**
	 * defaultRes shows while loading, for an empty url and on failure. With 0 there is no default
	 * image and the view keeps what it shows until the new image arrives.
	 */
	public static void displayImage(ImageView imageView, String url, int defaultRes) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true);
		if(defaultRes != 0) {
			builder.showImageOnLoading(defaultRes)
					.showImageForEmptyUri(defaultRes)
					.showImageOnFail(defaultRes);
		}
		loader().displayImage(toUri(url), imageView, builder.build());
	}

	public static void displayAvatar(ImageView imageView, String url) {
		loader().displayImage(toUri(url), imageView, defaultOptions);
	}

	public static void displayCover(ImageView imageView, String url) {
		loader().displayImage(toUri(url), imageView, defaultOptions);
	}

	/**
	 * Shows a drawable resource, decoded by the loader at the view's size. cacheInMemory keeps the
	 * decoded bitmap for later displays; one-time images (guides, hints) pass false.
	 */
	public static void displayResImage(ImageView imageView, int resId, boolean cacheInMemory) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(false)
				.build();
		loader().displayImage("drawable://" + resId, imageView, options);
	}

	/**
	 * Loads into the caches without showing it. The view, if any, only gives the decode size;
	 * with null the screen size is used.
	 */
	public static void loadImage(String url, ImageView imageView) {
		loadImage(url, imageView, null);
	}

	public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
		ImageLoader loader = loader();
		ImageSize size = imageView == null ? maxImageSize
				: ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), maxImageSize);
		loader.loadImage(toUri(url), size, defaultOptions, listener);
	}

	/**
	 * Blocks until loaded, so it runs off the main thread. Null when it cannot be loaded.
	 */
	public static Bitmap loadImageSync(String url) {
		return loader().loadImageSync(toUri(url), defaultOptions);
	}

	/**
	 * Pauses loading while a list flings, so scrolling stays smooth.
	 */
	public static PauseOnScrollListener getPauseOnScrollListener() {
		return new PauseOnScrollListener(loader(), false, true);
	}

	/**
	 * The disk cache file of the url, or null while it is not downloaded.
	 */
	public static File getDiskFile(String url) {
		return DiskCacheUtils.findInCache(toUri(url), loader().getDiskCache());
	}

	public static void clearDiscCache() {
		loader().clearDiskCache();
	}

	/**
	 * Puts a bitmap decoded by the caller in the memory cache, so it counts against the cache's
	 * limit and is dropped with the other cached images.
	 */
	public static void addCache(Bitmap bitmap) {
		if(bitmap != null) {
			loader().getMemoryCache().put("bitmap://" + System.identityHashCode(bitmap), bitmap);
		}
	}
}
