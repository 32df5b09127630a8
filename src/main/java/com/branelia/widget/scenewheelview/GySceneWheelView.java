/*
 * Frame layout wrapping a circular wheel of scene categories. setData copies the list into this
 * view and a fresh adapter, and the wheel pulls icons, title frames and GIFs from that adapter.
 * Selecting a wheel item stores the position and preloads images for nearby categories. Clicking
 * the already-selected item reports its category to the listener. setData must run before any
 * selection, because the adapter is created there.
 */
package com.branelia.widget.scenewheelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.model.SceneCategoryModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class GySceneWheelView extends FrameLayout{
    WheelView wheelView;
    SceneWheelAdapter adapter;
    boolean scrolling;
    ImageLoadingListener coverLoadingListener = new CoverLoadingListener(this);
    private ImageLoadingListener focusLoadingListener = new FocusLoadingListener(this);

    /**
     * Decoded once and shared by all instances. Its size also sets the decode size for every cover
     * load.
     */
    static Bitmap defaultIcon = null;
    ArrayList<SceneCategoryModel> categories = new ArrayList<SceneCategoryModel>();
    /**
     * Keeps up to three decoded GIFs, keyed by the MD5 of their URL.
     */
    LruCache<String, GifDrawable> gifCache = new GifLruCache(this,3);

    /**
     * Kept invisible; it is passed as the load target for title images.
     */
    ImageView titleImage;
    private ImageSize imageSize;
    OnSceneSelectedListener itemClickListener;
    Handler uiHandler = new UiHandler(this);

    public GySceneWheelView(Context context) {
        super(context);
        initViews();
    }

    public GySceneWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GySceneWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Wraps any index circularly: with 8 categories, -1 maps to 7 and 9 maps to 1. It requires a
     * non-empty list, which setCurrentPos checks before calling.
     */
    private SceneCategoryModel getCategoryAt(int idx){
        int count = categories.size();
        while(idx >= count)
            idx -= count;
        while (idx < 0)
            idx += count;

        return categories.get(idx);
    }
    final void setCurrentPos(int idx){
        if(categories.size() > 0) {
            adapter.setSelectedPos(idx);
            postInvalidate();

            // preload neighbouring categories on both sides of the selection
            int cntRedraw = categories.size() < 11 ? (categories.size() - 1)/2 : 5;
            // Neighbours per side are half of the other categories, capped at 5, so the two sides
            // never overlap. For example, 8 categories give (8-1)/2 = 3 per side, and 20 give 5.
            for(int i = 0;i < cntRedraw;++i){
                SceneCategoryModel category = getCategoryAt(idx - i-1);
                ImageProxy.loadImage(category.titleImgPath, titleImage);
                // Both preload calls pass false and so go through the focus listener, which caches
                // without redrawing.
                loadCover(category.coverPath, false);
                loadCover(category.focusCoverPath, false);

                category = getCategoryAt(idx + i+1);
                ImageProxy.loadImage(category.titleImgPath, titleImage);
                loadCover(category.coverPath, false);
                loadCover(category.focusCoverPath, false);
            }
        }
    }
    /**
     * When cover is true, the result goes to the listener that also redraws the wheel; when false,
     * it is only cached. Every load decodes at the default icon's size.
     */
    final void loadCover(String url, boolean cover){
        ImageLoader.getInstance().loadImage(url,
                imageSize,
                null,
                cover ? coverLoadingListener : focusLoadingListener,
                null);
    }

    private void initViews() {
        View rootView = LayoutInflaterUtils.inflate(getContext(), R.layout.widget_scene_wheel_view, null);
        this.addView(rootView);
        wheelView = (WheelView) rootView.findViewById(R.id.wheelview);
        titleImage = (ImageView) rootView.findViewById(R.id.title_img);
        titleImage.setVisibility(INVISIBLE);
        wheelView.setOnWheelItemSelectedListener(new WheelSelectListener(this));
        wheelView.setOnWheelItemClickListener(new WheelClickListener(this));
        wheelView.setOnScrollChangeListener(new ScrollChangeListener(this));

        if(defaultIcon == null)
            defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.default_scenecategory_icon);
        imageSize = new ImageSize(defaultIcon.getWidth(), defaultIcon.getHeight());
    }
    public void onScrollChanged(boolean scrolling){

    }
    /**
     * Copies the list, hands it to a new adapter and selects position 0, which starts the first
     * preload. With an empty list, setCurrentPos does nothing.
     */
    public void setData(ArrayList<SceneCategoryModel> categories){
        this.categories.clear();
        this.categories.addAll(categories);
        adapter = new SceneWheelAdapter(this);
        adapter.setCategories(categories);
        wheelView.setAdapter(adapter);

        setCurrentPos(0);
    }

    public void setOnItemClickListener(OnSceneSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    private RefreshThread refreshThread = null;


}
