package com.branelia.widget.scenewheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.branelia.StyleableIds;
import com.branelia.widget.scenewheelview.bounds.BoundsCalculator;
import com.branelia.widget.scenewheelview.bounds.ScaledBoundsCalculator;
import com.branelia.widget.scenewheelview.media.FrameProvider;
import com.branelia.widget.scenewheelview.transformer.FadingSelectionTransformer;
import com.branelia.widget.scenewheelview.transformer.WheelItemTransformer;
import com.branelia.widget.scenewheelview.transformer.WheelSelectionTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pl.droidsonroids.gif.GifDrawable;

/**
 * A circular wheel of the adapter's items. Item k sits at the angle selectionAngle + angle -
 * k * itemAngle (degrees, counter-clockwise, 0 = right), so the next item follows clockwise and the
 * item nearest the selection angle is the selected one. A drag rotates the wheel under the finger,
 * a fling spins it on and slows down, and the wheel always comes to rest with an item exactly at
 * the selection angle. A tap on an item reports it to the click listener; a tapped item that is
 * not selected is rotated to the selection angle.
 * Each item draws the provider's GIF if it has one, else its icon; the selected item's frame
 * (title image) is drawn in the middle of the wheel.
 * With repeatItems (the default) the items repeat around the wheel without end, so position
 * -1 is the last item; without it the wheel stops at the first and the last item.
 */
public class WheelView extends View {
    /** Time between two animation frames, ms. */
    private static final int FRAME_DELAY = 16;
    /** Frames a settle (rotating onto an item) takes. */
    private static final int SETTLE_STEPS = 8;
    /** Share of the fling speed kept from one frame to the next. */
    private static final float FLING_FRICTION = 0.92f;
    /** Degrees per second below which a fling stops and settles. */
    private static final float MIN_FLING_SPEED = 30f;
    /** A finger resting longer than this (ms) before lifting gives no fling. */
    private static final long FLING_PAUSE = 100;
    /** Scales of the item radius that ScaledBoundsCalculator draws the selected and the far items at. */
    private static final float SELECTED_SCALE = 0.6f;
    private static final float FAR_SCALE = 0.35f;

    /** angle: rotation in degrees; circle: the wheel; steps: settle frames left; speed: per frame when settling, per second when flinging. */
    private final WheelGeometry wheel = new WheelGeometry();
    /** Handed to the bounds calculator for one item: angle from the selection and the item's circle. */
    private final WheelGeometry itemGeometry = new WheelGeometry();
    private final ScrollState scrollState = new ScrollState();
    private final BoundsCalculator boundsCalculator = new ScaledBoundsCalculator();
    private WheelItemTransformer itemTransformer;
    private WheelSelectionTransformer selectionTransformer;

    private Drawable wheelDrawable;
    private Drawable emptyItemDrawable;
    private Drawable selectionDrawable;
    private int selectionPadding;
    private float selectionAngle;
    private boolean repeatItems;
    private boolean rotatableWheelDrawable;
    private float wheelRadiusAttr;
    private float itemRadiusAttr;
    private float itemDistanceAttr;
    private float wheelPadding;
    private float offsetX;
    private float offsetY;
    private int itemCountAttr;
    private float itemAngleAttr;

    /** Computed by updateGeometry from the size, the attributes and the item count. */
    private float itemRadius;
    private float itemDistance;

    private FrameProvider adapter;
    private int selectedPosition = -1;
    /** Items on the wheel, ordered far from the selection first (the drawing order). */
    private final ArrayList<ItemState> items = new ArrayList<ItemState>();
    private final ArrayList<ItemState> itemPool = new ArrayList<ItemState>();
    private final Rect tmpRect = new Rect();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private OnWheelItemSelectedListener itemSelectedListener;
    private OnWheelItemClickListener itemClickListener;
    /** Named in full: inside a View the simple name is View.OnScrollChangeListener. */
    private com.branelia.widget.scenewheelview.OnScrollChangeListener scrollChangeListener;
    private OnAngleChangeListener angleChangeListener;
    private OnWheelItemUpdateListener itemUpdateListener;

    private final int touchSlop;
    private boolean tracking;
    private boolean scrolling;
    private float downX;
    private float downY;
    private float lastTouchAngle;
    private long lastMoveTime;
    /** Degrees per second of the drag, smoothed over the last moves. */
    private float velocity;
    private float settleTarget;
    /** Runs the animation frames on the main thread, whether or not the view is attached yet. */
    private final Handler animationHandler = new Handler(Looper.getMainLooper());
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            stepAnimation();
        }
    };

    /**
     * Item state handed to the transformers. relativePosition is the distance from the selection
     * angle in items: 0 at the selection, +1 / -1 one item after / before it.
     */
    public static class ItemState {
        int position;
        int index;
        float relativePosition;
        final Rect bounds = new Rect();

        public float getRelativePosition() {
            return relativePosition;
        }
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.WheelView);
        wheelDrawable = drawableOf(a, StyleableIds.WheelView_wheelDrawable, StyleableIds.WheelView_wheelColor);
        emptyItemDrawable = drawableOf(a, StyleableIds.WheelView_emptyItemDrawable, StyleableIds.WheelView_emptyItemColor);
        selectionDrawable = drawableOf(a, StyleableIds.WheelView_selectionDrawable, StyleableIds.WheelView_selectionColor);
        selectionPadding = a.getDimensionPixelSize(StyleableIds.WheelView_selectionPadding, 0);
        selectionAngle = a.getFloat(StyleableIds.WheelView_selectionAngle, 90f);
        repeatItems = a.getBoolean(StyleableIds.WheelView_repeatItems, true);
        rotatableWheelDrawable = a.getBoolean(StyleableIds.WheelView_rotatableWheelDrawable, true);
        wheelRadiusAttr = a.getDimension(StyleableIds.WheelView_wheelRadius, 0);
        itemRadiusAttr = a.getDimension(StyleableIds.WheelView_wheelItemRadius, 0);
        itemDistanceAttr = a.getDimension(StyleableIds.WheelView_wheelToItemDistance, 0);
        wheelPadding = a.getDimension(StyleableIds.WheelView_wheelPadding, 0);
        offsetX = a.getDimension(StyleableIds.WheelView_wheelOffsetX, 0);
        offsetY = a.getDimension(StyleableIds.WheelView_wheelOffsetY, 0);
        itemCountAttr = a.getInt(StyleableIds.WheelView_wheelItemCount, 0);
        itemAngleAttr = a.getFloat(StyleableIds.WheelView_wheelItemAngle, 0);
        itemTransformer = (WheelItemTransformer) newInstance(a.getString(StyleableIds.WheelView_wheelItemTransformer));
        Object selection = newInstance(a.getString(StyleableIds.WheelView_selectionTransformer));
        selectionTransformer = selection != null ? (WheelSelectionTransformer) selection : new FadingSelectionTransformer();
        a.recycle();
    }

    /** The drawable attribute, else an oval of the color attribute, else null. */
    private static Drawable drawableOf(TypedArray a, int drawableIndex, int colorIndex) {
        Drawable d = a.getDrawable(drawableIndex);
        if (d == null && a.hasValue(colorIndex)) {
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(a.getColor(colorIndex, 0));
            d = oval;
        }
        return d;
    }

    /** Makes the transformer a layout attribute names by its class name. */
    private static Object newInstance(String className) {
        if (className == null || className.length() == 0) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create wheel transformer " + className, e);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnScrollChangeListener(com.branelia.widget.scenewheelview.OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        this.angleChangeListener = listener;
    }

    public void setOnWheelItemUpdateListener(OnWheelItemUpdateListener listener) {
        this.itemUpdateListener = listener;
    }

    /**
     * Shows the provider's items with the first one selected. The selected listener is not told
     * about this first selection. A wheel of one item does not rotate.
     */
    public void setAdapter(FrameProvider adapter) {
        stopAnimation();
        this.adapter = adapter;
        tracking = false;
        scrollState.dragging = false;
        wheel.angle = 0;
        int count = getCount();
        selectedPosition = count > 0 ? 0 : -1;
        scrollState.enabled = count > 1;
        setScrolling(false);
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Degrees between two neighbouring items: wheelItemAngle, else a full turn shared by wheelItemCount (else by the items). */
    private float getItemAngle() {
        if (itemAngleAttr > 0) {
            return itemAngleAttr;
        }
        int slots = itemCountAttr > 0 ? itemCountAttr : getCount();
        return slots > 0 ? 360f / slots : 360f;
    }

    /** Adapter position shown at virtual index k, or -1 when there is none. */
    private int positionOf(int k) {
        int count = getCount();
        if (count == 0) {
            return -1;
        }
        if (repeatItems) {
            return Circle.mod(k, count);
        }
        return k < 0 || k >= count ? -1 : k;
    }

    /** Virtual index of the item nearest the selection angle. */
    private int nearestIndex() {
        return Math.round(wheel.angle / getItemAngle());
    }

    /**
     * Places the wheel circle in the padded view (shifted by the offsets) and sizes the items. The
     * default item radius keeps the selected item and its smaller neighbour from overlapping.
     */
    private void updateGeometry() {
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        Circle circle = wheel.circle;
        circle.x = getPaddingLeft() + contentW / 2f + offsetX;
        circle.y = getPaddingTop() + contentH / 2f + offsetY;
        circle.radius = wheelRadiusAttr > 0 ? wheelRadiusAttr : Math.max(0f, Math.min(contentW, contentH) / 2f - wheelPadding);
        float r = circle.radius;
        if (itemRadiusAttr > 0) {
            itemRadius = itemRadiusAttr;
        } else {
            double half = Math.toRadians(Math.min(getItemAngle(), 180f) / 2f);
            float s = (float) Math.sin(half);
            itemRadius = Math.min(r / 2f, 2f * r * s / (SELECTED_SCALE + FAR_SCALE + 2f * SELECTED_SCALE * s));
        }
        itemDistance = itemDistanceAttr > 0 ? itemDistanceAttr : r - itemRadius * SELECTED_SCALE;
    }

    /** Fills items with the items on the wheel (each index once, at most half a turn either side). */
    private void computeItems() {
        updateGeometry();
        itemPool.addAll(items);
        items.clear();
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = getItemAngle();
        float angle = wheel.angle;
        int first = (int) Math.ceil((angle - 180f) / step);
        int last = (int) Math.ceil((angle + 180f) / step) - 1;
        Circle circle = wheel.circle;
        for (int k = first; k <= last; k++) {
            int position = positionOf(k);
            if (position < 0) {
                continue;
            }
            float rel = k * step - angle;
            double rad = Math.toRadians(selectionAngle - rel);
            itemGeometry.angle = rel;
            itemGeometry.circle.x = circle.x + itemDistance * (float) Math.cos(rad);
            itemGeometry.circle.y = circle.y - itemDistance * (float) Math.sin(rad);
            itemGeometry.circle.radius = itemRadius;
            ItemState state = itemPool.isEmpty() ? new ItemState() : itemPool.remove(itemPool.size() - 1);
            state.position = position;
            state.index = k;
            state.relativePosition = rel / step;
            boundsCalculator.calculateBounds(itemGeometry, state.bounds);
            if (itemTransformer != null) {
                itemTransformer.transform(state, state.bounds);
            }
            items.add(state);
        }
        Collections.sort(items, FAR_FIRST);
    }

    private static final Comparator<ItemState> FAR_FIRST = new Comparator<ItemState>() {
        @Override
        public int compare(ItemState a, ItemState b) {
            return Float.compare(Math.abs(b.relativePosition), Math.abs(a.relativePosition));
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeItems();
        Circle circle = wheel.circle;
        if (wheelDrawable != null) {
            canvas.save();
            if (rotatableWheelDrawable) {
                // Screen rotation is clockwise, the wheel angle counter-clockwise.
                canvas.rotate(-wheel.angle, circle.x, circle.y);
            }
            wheelDrawable.setBounds(circle.getBounds());
            wheelDrawable.draw(canvas);
            canvas.restore();
        }
        if (items.isEmpty()) {
            return;
        }
        ItemState nearest = items.get(items.size() - 1);
        if (selectionDrawable != null) {
            tmpRect.set(nearest.bounds);
            tmpRect.inset(-selectionPadding, -selectionPadding);
            selectionDrawable.setBounds(tmpRect);
            selectionTransformer.transform(selectionDrawable, nearest);
            selectionDrawable.draw(canvas);
        }
        for (ItemState state : items) {
            drawItem(canvas, state);
        }
        Bitmap frame = adapter.getFrame(selectedPosition);
        float half = (itemDistance - itemRadius * SELECTED_SCALE) * 0.7f;
        if (frame != null && !frame.isRecycled() && half > 0) {
            tmpRect.set(Math.round(circle.x - half), Math.round(circle.y - half), Math.round(circle.x + half), Math.round(circle.y + half));
            canvas.drawBitmap(frame, null, fitCenter(frame.getWidth(), frame.getHeight(), tmpRect), bitmapPaint);
        }
    }

    /** The provider's GIF if it has one, else its icon kept in proportion, else the empty item drawable. */
    private void drawItem(Canvas canvas, ItemState state) {
        GifDrawable gif = adapter.getGif(state.position);
        if (gif != null && !gif.isRecycled()) {
            gif.setBounds(fitCenter(gif.getIntrinsicWidth(), gif.getIntrinsicHeight(), state.bounds));
            gif.draw(canvas);
            return;
        }
        Bitmap icon = adapter.getIcon(state.position);
        if (icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, null, fitCenter(icon.getWidth(), icon.getHeight(), state.bounds), bitmapPaint);
        } else if (emptyItemDrawable != null) {
            emptyItemDrawable.setBounds(state.bounds);
            emptyItemDrawable.draw(canvas);
        }
    }

    /** The largest rect of the given proportions centred in bounds. */
    private Rect fitCenter(int width, int height, Rect bounds) {
        Rect out = new Rect(bounds);
        if (width <= 0 || height <= 0) {
            return out;
        }
        float scale = Math.min(bounds.width() / (float) width, bounds.height() / (float) height);
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        out.left = bounds.centerX() - w / 2;
        out.top = bounds.centerY() - h / 2;
        out.right = out.left + w;
        out.bottom = out.top + h;
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        updateGeometry();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!wheel.circle.contains(x, y)) {
                    return false;
                }
                stopAnimation();
                tracking = true;
                scrollState.dragging = false;
                downX = x;
                downY = y;
                lastTouchAngle = wheel.circle.angleToDegrees(x, y);
                lastMoveTime = event.getEventTime();
                velocity = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                if (!scrollState.dragging) {
                    if (!scrollState.enabled || Math.hypot(x - downX, y - downY) < touchSlop) {
                        return true;
                    }
                    scrollState.dragging = true;
                    setScrolling(true);
                }
                float touchAngle = wheel.circle.angleToDegrees(x, y);
                float delta = Circle.angleDiff(touchAngle, lastTouchAngle);
                lastTouchAngle = touchAngle;
                long dt = event.getEventTime() - lastMoveTime;
                lastMoveTime = event.getEventTime();
                if (dt > 0) {
                    velocity = velocity * 0.5f + delta * 1000f / dt * 0.5f;
                }
                setAngle(wheel.angle + delta);
                return true;
            case MotionEvent.ACTION_UP:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                if (scrollState.dragging) {
                    scrollState.dragging = false;
                    if (event.getEventTime() - lastMoveTime > FLING_PAUSE) {
                        velocity = 0;
                    }
                    if (Math.abs(velocity) >= MIN_FLING_SPEED) {
                        fling(velocity);
                    } else {
                        settleToNearest();
                    }
                } else {
                    performClick();
                    if (!clickAt(x, y)) {
                        settleToNearest();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                scrollState.dragging = false;
                settleToNearest();
                return true;
            default:
                return tracking;
        }
    }

    /**
     * Reports the item under the point (the front one where items overlap) to the click listener,
     * and rotates an item that is not selected to the selection angle.
     * @return whether that started a rotation.
     */
    private boolean clickAt(float x, float y) {
        computeItems();
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemState state = items.get(i);
            if (state.bounds.contains(Math.round(x), Math.round(y))) {
                boolean selected = state.position == selectedPosition;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(this, state.position, selected);
                }
                if (!selected && scrollState.enabled) {
                    setScrolling(true);
                    settleTo(state.index * getItemAngle());
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /** Rotates the wheel (clamped to the end items when they do not repeat) and selects the nearest item. */
    private void setAngle(float angle) {
        if (!repeatItems) {
            float max = (getCount() - 1) * getItemAngle();
            angle = Math.max(0f, Math.min(max, angle));
        }
        if (angle == wheel.angle) {
            return;
        }
        wheel.angle = angle;
        if (angleChangeListener != null) {
            angleChangeListener.onAngleChanged(Circle.normalizeAngle(angle));
        }
        int position = positionOf(nearestIndex());
        if (position >= 0 && position != selectedPosition) {
            int old = selectedPosition;
            selectedPosition = position;
            if (itemUpdateListener != null) {
                if (old >= 0) {
                    itemUpdateListener.onItemUpdate(adapter, old, false);
                }
                itemUpdateListener.onItemUpdate(adapter, position, true);
            }
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(this, position);
            }
        }
        invalidate();
    }

    private void setScrolling(boolean scrolling) {
        if (this.scrolling != scrolling) {
            this.scrolling = scrolling;
            if (scrollChangeListener != null) {
                scrollChangeListener.onScrollChanged(scrolling);
            }
        }
    }

    private void fling(float degreesPerSecond) {
        animationHandler.removeCallbacks(animationStep);
        wheel.steps = 0;
        wheel.speed = degreesPerSecond;
        animationHandler.postDelayed(animationStep, FRAME_DELAY);
    }

    private void settleToNearest() {
        settleTo(nearestIndex() * getItemAngle());
    }

    /** Rotates to the target angle in SETTLE_STEPS frames; ends the motion at once when already there. */
    private void settleTo(float target) {
        animationHandler.removeCallbacks(animationStep);
        settleTarget = target;
        if (target == wheel.angle) {
            endMotion();
            return;
        }
        wheel.steps = SETTLE_STEPS;
        wheel.speed = (target - wheel.angle) / SETTLE_STEPS;
        animationHandler.postDelayed(animationStep, FRAME_DELAY);
    }

    private void stepAnimation() {
        if (wheel.steps > 0) {
            wheel.steps--;
            setAngle(wheel.steps == 0 ? settleTarget : wheel.angle + wheel.speed);
            if (wheel.steps == 0) {
                endMotion();
            } else {
                animationHandler.postDelayed(animationStep, FRAME_DELAY);
            }
        } else if (wheel.speed != 0) {
            float before = wheel.angle;
            setAngle(wheel.angle + wheel.speed * FRAME_DELAY / 1000f);
            wheel.speed *= FLING_FRICTION;
            if (Math.abs(wheel.speed) < MIN_FLING_SPEED || wheel.angle == before) {
                wheel.speed = 0;
                settleToNearest();
            } else {
                animationHandler.postDelayed(animationStep, FRAME_DELAY);
            }
        }
    }

    /**
     * The wheel rests on the selected item. Repeating items look the same every count items, so
     * when count items make a full turn the angle is brought back to that of the selected position.
     */
    private void endMotion() {
        wheel.speed = 0;
        wheel.steps = 0;
        if (repeatItems && selectedPosition >= 0 && Math.abs(getCount() * getItemAngle() - 360f) < 0.01f) {
            wheel.angle = selectedPosition * getItemAngle();
        }
        setScrolling(false);
        invalidate();
    }

    private void stopAnimation() {
        animationHandler.removeCallbacks(animationStep);
        wheel.speed = 0;
        wheel.steps = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wheel.steps > 0 || wheel.speed != 0) {
            stopAnimation();
            setAngle(nearestIndex() * getItemAngle());
            endMotion();
        }
    }
}
