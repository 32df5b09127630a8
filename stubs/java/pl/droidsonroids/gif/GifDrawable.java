// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load on a
// JVM: a drawable that shows the first frame of the GIF file, with only the members the app calls.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable {
	private final Bitmap frame;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect source;

	/**
	 * Decodes the first frame of the file. Throws IOException when the file is missing or is not an
	 * image, as the library does.
	 */
	public GifDrawable(File file) throws IOException {
		if (file == null || !file.isFile()) {
			throw new IOException("GIF file not found: " + file);
		}
		frame = decodeFirstFrame(file.getAbsolutePath());
		if (frame == null) {
			throw new IOException("Cannot decode GIF: " + file);
		}
		source = new Rect(0, 0, frame.getWidth(), frame.getHeight());
	}

	/** BitmapFactory gives a GIF's first frame; Movie is the fallback where it cannot. */
	private static Bitmap decodeFirstFrame(String path) throws IOException {
		Bitmap bitmap;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (bitmap != null) {
			return bitmap;
		}
		Movie movie;
		try {
			movie = Movie.decodeFile(path);
		} catch (RuntimeException e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return null;
		}
		Bitmap first = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
		movie.setTime(0);
		movie.draw(new Canvas(first), 0, 0);
		return first;
	}

	/** Frees the frame; a recycled drawable draws nothing. */
	public void recycle() {
		if (!frame.isRecycled()) {
			frame.recycle();
		}
	}

	public boolean isRecycled() {
		return frame.isRecycled();
	}

	@Override
	public void draw(Canvas canvas) {
		if (!frame.isRecycled()) {
			canvas.drawBitmap(frame, source, getBounds(), paint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return source.width();
	}

	@Override
	public int getIntrinsicHeight() {
		return source.height();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
