/*
 * Supplies the wheel with per-position images from the image loader's memory cache, keyed by the
 * MD5 of each URL. Only the selected position gets a title frame and a GIF. Every position gets an
 * icon: the focus cover when selected and the plain cover otherwise. On a cache miss, the adapter
 * starts a load whose listener caches the result and redraws the wheel. Meanwhile it returns null
 * or the default icon, so the real image appears on a later repaint.
 */
package com.branelia.widget.scenewheelview;

import android.graphics.Bitmap;

import com.branelia.network.model.SceneCategoryModel;
import com.branelia.widget.scenewheelview.media.FrameProvider;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.Md5Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class SceneWheelAdapter implements FrameProvider {
    private int selectedPos;
    /**
     * The adapter's own copy of the list; positions index it directly, with no wrapping.
     */
    private ArrayList<SceneCategoryModel> categories;
    final GySceneWheelView view;

    public SceneWheelAdapter(GySceneWheelView view) {
        this.view = view;
        this.categories = new ArrayList<SceneCategoryModel>();
        this.selectedPos = 0;
    }

    public int getSelectedPos() {
        return this.selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setCategories(ArrayList<SceneCategoryModel> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Bitmap getFrame(int position) {
        if (this.selectedPos != position) {
            return null;
        }
        String url = this.categories.get(position).titleImgPath;
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(Md5Utils.getMd5(url));
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        // The cover listener stores the title under the same MD5 key and redraws, so a later call
        // finds it.
        ImageProxy.loadImage(url, this.view.titleImage, this.view.coverLoadingListener);
        return null;
    }

    @Override
    public Bitmap getIcon(int position) {
        SceneCategoryModel category = this.categories.get(position);
        String url = this.selectedPos == position ? category.focusCoverPath : category.coverPath;
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(Md5Utils.getMd5(url));
        if (bitmap == null || bitmap.isRecycled()) {
            this.view.loadCover(url, true);
            return GySceneWheelView.defaultIcon;
        }
        return bitmap;
    }

    @Override
    public GifDrawable getGif(int position) {
        if (this.selectedPos != position) {
            return null;
        }
        SceneCategoryModel category = this.categories.get(position);
        // Position equals selectedPos here, so this picks the focus cover URL.
        String url = this.selectedPos == position ? category.focusCoverPath : category.coverPath;
        // Only URLs ending in .gif are treated as animated; any other URL returns null.
        if (!url.endsWith(".gif")) {
            return null;
        }
        String md5 = Md5Utils.getMd5(url);
        GifDrawable gif = this.view.gifCache.get(md5);
        if (gif != null) {
            return gif;
        }
        // Decodes the file the image loader saved to disk. If no file exists yet, null is returned
        // and a later call tries again.
        File file = ImageProxy.getDiskFile(url);
        if (file == null) {
            return null;
        }
        // A file that fails to decode is logged and yields null with nothing cached, so every call
        // tries it again.
        try {
            gif = new GifDrawable(file);
            this.view.gifCache.put(md5, gif);
            return gif;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
