/*
 * Draws a zoomable, draggable compass: a dial bitmap rotated by the current heading, an optional
 * pointer bitmap centred on it, and fixed red crosshair lines with a marker bitmap above the dial.
 * initLayout must run with the content size and safe margins before anything is drawn; it sets the
 * centre and calls resetView, which derives dial size and base scales. Pinches go through scaleBy,
 * which clamps zoom to 1.0–1.7 and shifts the pan offset, and scrolls go through handleScroll,
 * which adds to the offset unless the dial has left the allowed area. A listener hears when a drag
 * or zoom starts and gets the full-screen state, zoom at least 1.2, on each applied zoom.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;

/**
 * 罗盘
 */

public class CompassView extends View {
    private final Paint compassPaint;
    private final Paint linePaint;
    private Bitmap dialBitmap; //表盘
    private Bitmap bubbleBitmap; //图层
    private Bitmap pointerBitmap; //指针
    private Bitmap bubble2Bitmap; //图层
    private final Bitmap triangleBitmap; //x标识

    private int compassSize; // 罗盘的大小（正方形罗盘）
    private int pointerHeight; // 指针的高度
    private int pointerWidth;
    private float centerX; // 罗盘的x坐标中心点
    /**
     * Dial centre's y in unscaled view coordinates: half the content height plus the top safe
     * margin.
     */
    private float compassOffsetY; // 罗盘时y坐标偏移值

    private int viewWidth;
    private int viewHeight;
    /**
     * Set by initLayout; onDraw draws nothing until then.
     */
    private boolean ready = false;
    private int contentWidth;
    private int contentHeight;// 罗盘区域大小
    /**
     * Canvas rotation in degrees, always the negated heading.
     */
    private float rotation = 0.0f;

    /**
     * Kept within [1.0, 1.7] by scaleBy and returned to 1.0 by resetView.
     */
    private float zoom; // 当前缩放的zoom值
    /**
     * Pan in screen pixels, added to the scaled dial centre in onDraw.
     */
    private float offsetX; // 当前x偏移值
    private float offsetY;
    /**
     * Bitmap scale that maps the dial image onto compassSize times zoom.
     */
    private float dialScale;//磁盘的缩放比例
    private float pointerScale;//指针的缩放比例

    private float topMargin; // 上面的安全间距
    private float bottomMargin; // 下面的安全间距
    private boolean hasPointer = true; // 是否有指针
    /**
     * Set on each ACTION_DOWN and cleared by the first drag or zoom, so onDragStart or onZoomStart
     * fires once per gesture.
     */
    private boolean gestureStarted = false; // 是否手势滑动开始
    private boolean handleTouchEvent = true; // 是否处理 touch 事件
    private boolean handleMoveEvent = true; // 是否处理move事件
    private final Matrix compassMatrix; //当前圆盘矩阵
    private final Matrix pointerMatrix; //当前指针矩阵
    private final ScaleGestureDetector scaleDetector; //缩放检测
    private final GestureDetector gestureDetector;
    private boolean canScale = true;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        compassPaint = new Paint();
        linePaint = new Paint();
        zoom = 1.0f;
        offsetX = 0.0f;
        offsetY = 0.0f;

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return handleScale(detector);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (handleMoveEvent) {
                    // GestureDetector reports scroll distance as previous minus current position,
                    // so it is negated to move the dial with the finger.
                    handleScroll(-dx, -dy);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap restores zoom 1.0 with no pan and reports leaving full screen.
                resetView();
                if (fullScreenListener != null) {
                    fullScreenListener.onFullScreenChanged(false);
                }
                return true;
            }
        });

        compassPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CompassViewStyle,
                R.attr.compassViewStyle, 0);
        int dialId = styledAttributes.getResourceId(R.styleable.CompassViewStyle_compass, 0);
        int bubbleId = styledAttributes.getResourceId(R.styleable.CompassViewStyle_bubble, 0);
        int pointerId = styledAttributes.getResourceId(R.styleable.CompassViewStyle_pointer, 0);
        // A pointer is drawn only with the direction dish image; any other dial hides it.
        if (dialId != R.drawable.fslp_fangxiang_dish) {
            hasPointer = false;
        }
        styledAttributes.recycle();

        dialBitmap = BitmapFactory.decodeResource(getResources(), dialId);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), bubbleId);
        pointerBitmap = BitmapFactory.decodeResource(getResources(), pointerId);
        bubble2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fslp_fangxiang_bubble2);
        triangleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fslp_fangxiang_triangle);

        linePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1f));
        linePaint.setColor(Color.RED);
        compassMatrix = new Matrix();
        pointerMatrix = new Matrix();
    }

    /**
     * 计算磁盘的缩放值
     *
     * @param zoom
     * @return
     */
    private float calcDialScale(float zoom) {
        // For example, compassSize 900, zoom 1.0 and an 1800 px wide dial image give 0.5.
        return compassSize * zoom / dialBitmap.getWidth();
    }

    /**
     * 计算指针的缩放值
     *
     * @param zoom
     * @return
     */
    private float calcPointerScale(float zoom) {
        // Scales the pointer image so its height becomes pointerHeight times zoom.
        return pointerHeight * zoom / pointerBitmap.getHeight();
    }

    /**
     * 手势改变缩放事件
     *
     * @param detector
     * @return
     */
    private boolean handleScale(ScaleGestureDetector detector) {
        // Returning true keeps the detector tracking the pinch even when this step changes
        // nothing.
        if (dialBitmap == null) return true;
        if (!canScale) {
            return true;
        }
        float scaleFactor = detector.getScaleFactor();
        if (scaleFactor == 1.0f) {
            return true;
        }
        return scaleBy(scaleFactor);
    }

    /**
     * 滑动事件
     *
     * @param dx
     * @param dy
     */
    private void handleScroll(float dx, float dy) {
        if (dialBitmap == null) return;
        float newX = dx;
        float newY = dy;
        // Limits are checked on the dial centre in screen space, which onDraw places at the scaled
        // centre plus the offset.
        float currentSize = zoom * compassSize;
        float centerCompassX = centerX * zoom + offsetX;
        float centerCompassY = zoom * compassOffsetY + offsetY;
        // The sideways margin is a quarter of the scaled dial size, plus 10 px of padding.
        float halfSize = currentSize / 4f;
        float safePadding = 10;
        // Each axis is blocked only in the direction that pushes it further out: once the centre
        // is left of minus that margin, leftward moves are dropped but rightward ones still apply.
        if ((centerCompassX + halfSize + safePadding) <= 0 && newX < 0) {
            newX = 0;
        }
        if ((centerCompassX - halfSize - safePadding) >= viewWidth && newX > 0) {
            newX = 0;
        }
        // Vertically the centre may not go above 0, nor below the point where adding bottomMargin
        // reaches viewHeight.
        if (centerCompassY <= 0 && newY < 0) {
            newY = 0;
        }
        if ((centerCompassY + bottomMargin) >= viewHeight && newY > 0) {
            newY = 0;
        }

        // A fully blocked move returns early, so no drag start is reported and no redraw happens.
        if (newX == 0 && newY == 0) {
            return;
        }
        if (gestureStarted && fullScreenListener != null) {
            gestureStarted = false;
            fullScreenListener.onDragStart();
        }
        // The offset is in screen units, because onDraw scales the canvas about the dial centre,
        // which keeps that centre at the offset position.
        offsetX += newX;
        offsetY += newY;
        postInvalidate();
    }

    /**
     * 根据比例缩放
     *
     * @param zoom
     */
    public boolean scaleBy(float zoom) {
        // Multiplies the current zoom by the gesture factor, so successive pinch steps compound.
        float newZoom = this.zoom * zoom;
        // A product exactly on either limit returns without changing any state; products past the
        // limits are clamped below.
        if (newZoom == 1.0f || newZoom == 1.7f) {
            return true;
        }
        if (newZoom < 1.0f) {
            newZoom = 1.0f;
        }
        if (newZoom > 1.7f) {
            newZoom = 1.7f;
        }
        if (fullScreenListener != null) {
            // Zoom of 1.2 or more counts as full screen; this is reported on every applied change.
            boolean full = newZoom >= 1.2f;
            fullScreenListener.onFullScreenChanged(full);
        }
        if (gestureStarted && fullScreenListener != null) {
            gestureStarted = false;
            fullScreenListener.onZoomStart();
        }
        dialScale = calcDialScale(newZoom);
        pointerScale = calcPointerScale(newZoom);
        // Offsets move by the zoom change times the dial's unscaled half size, and vertically
        // times top margin plus half size; zoom 1.0 to 1.5 with compassSize 800 and topMargin 100
        // moves offsetX by -200 and offsetY by -250.
        offsetX += -(newZoom - this.zoom) * compassSize / 2;
        offsetY += -(newZoom - this.zoom) * (topMargin + compassSize / 2f);
        this.zoom = newZoom;
        postInvalidate();
        return true;
    }

    /**
     * 清空图片
     */
    public void recycleBitmaps() {
        // Frees four bitmaps; triangleBitmap is final and kept. Afterwards handleScale and
        // handleScroll do nothing because dialBitmap is null.
        try {
            dialBitmap.recycle();
            bubbleBitmap.recycle();
            pointerBitmap.recycle();
            bubble2Bitmap.recycle();

            dialBitmap = null;
            bubbleBitmap = null;
            pointerBitmap = null;
            bubble2Bitmap = null;
        } catch (Exception ex) {
            new StringBuilder().append("reason:").append(ex.getLocalizedMessage()).toString();
        }
    }

    public boolean isReady() {
        // True only after initLayout with a nonzero width.
        return ready && contentWidth != 0;
    }

    /**
     * 重置界面为初始状态
     */
    public void resetView() {
        zoom = 1.0f;
        // The dial fills the smaller content side and the pointer is a third of that height; 1080
        // by 1500 gives 1080 and 360.
        compassSize = Math.min(contentWidth, contentHeight);
        dialScale = calcDialScale(zoom);
        pointerHeight = compassSize / 3;
        pointerScale = calcPointerScale(zoom);
        // Pointer width follows the image's aspect ratio at zoom 1.0; scaleBy leaves it unchanged,
        // and onDraw multiplies it by zoom.
        pointerWidth = (int) (pointerScale * pointerBitmap.getWidth());
        offsetX = 0.0f;
        offsetY = 0.0f;
        postInvalidate();
    }

    /**
     * 设置罗盘盘面的图片
     *
     * @param dial        图片数据
     * @param dialResId   前一个参数为null时采用该资源id
     * @param hasPointer  磁盘是否需要有指针
     */
    public void setDialImage(Bitmap dial, int dialResId, boolean hasPointer) {
        this.hasPointer = hasPointer;
        // With a null bitmap the resource id is decoded instead; either way sizes are recomputed
        // and zoom and pan reset.
        if (dial == null) {
            dial = BitmapFactory.decodeResource(getResources(), dialResId);
        }
        dialBitmap = dial;
        resetView();
    }

    /**
     * 初始化布局最开始调用
     *
     * @param w
     * @param h
     * @param safeTop
     * @param safeBottom
     */
    public void initLayout(int w, int h, int safeTop, int safeBottom) {
        ready = true;
        contentWidth = w;
        contentHeight = h;
        // Reads the view's own size, so the view must already be laid out for these to be nonzero;
        // w and h only size the dial.
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerX = viewWidth / 2.0f;
        compassOffsetY = h / 2.0f + safeTop;
        topMargin = safeTop;
        // bottomMargin is viewHeight minus safeBottom; height 2000 with safeBottom 1800 gives 200.
        bottomMargin = viewHeight - safeBottom;

        resetView();
    }

    /**
     * 设置底盘旋转的角度
     *
     * @param ori
     */
    public void setCompassRotation(float ori) {
        this.rotation = -ori;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ready) {
            return;
        }
        compassMatrix.reset();
        pointerMatrix.reset();
        final float zoom = this.zoom;
        // Centre values are multiplied by zoom, then the canvas is scaled by zoom about the same
        // point plus the offset.
        final float centerCompassX = this.centerX * zoom;
        final float centerCompassY = this.compassOffsetY * zoom;
        final float newCompassSize = compassSize * zoom;
        final float compassRadius = newCompassSize / 2.f;
        final float newPointerWidth = this.pointerWidth;
        final float newPointerHeight = this.pointerHeight;
        canvas.scale(zoom, zoom, offsetX + centerCompassX, offsetY + centerCompassY);
        // Saved before rotating so the restore after the dial and pointer drops the rotation.
        canvas.save();
        //旋转画布
        canvas.rotate(rotation, offsetX + centerCompassX, offsetY + centerCompassY);
        // Moves the origin to the dial's top-left corner, from where the dial image is scaled to
        // the zoomed compass size.
        canvas.translate(offsetX + (centerCompassX - compassRadius), offsetY + (centerCompassY - compassRadius));
        compassMatrix.postScale(dialScale, dialScale, 0.f, 0.f);
        canvas.drawBitmap(dialBitmap, compassMatrix, compassPaint);
        if (hasPointer) {
            pointerMatrix.postScale(pointerScale, pointerScale, 0.f, 0.f);
            canvas.save();
            // Centres the pointer on the dial, using the base pointer size times zoom.
            canvas.translate((newCompassSize - newPointerWidth * zoom) / 2, (newCompassSize - newPointerHeight * zoom) / 2);
            canvas.drawBitmap(pointerBitmap, pointerMatrix, compassPaint);
            canvas.restore();
        }
        canvas.restore();
        // The same translation without rotation, so the crosshair and marker stay fixed while the
        // dial turns.
        canvas.translate(offsetX + (centerCompassX - compassRadius), offsetY + (centerCompassY - compassRadius));
        canvas.drawLine(compassRadius, 0, compassRadius, newCompassSize, linePaint);
        canvas.drawLine(0, compassRadius, newCompassSize, compassRadius, linePaint);
        // Marker is centred horizontally, 10 px above the dial's top edge.
        canvas.drawBitmap(triangleBitmap, compassRadius - triangleBitmap.getWidth() / 2f, -10 - triangleBitmap.getHeight(), compassPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch handling off, events fall back to default View behaviour.
        if (!handleTouchEvent) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gestureStarted = true;
        }
        // The non-short-circuit OR makes both detectors see every event.
        return scaleDetector.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }

    /**
     * 更新
     *
     * @param degree
     * @param sines
     */
    public void updateRotation(float degree, double[] sines) {
        // The sines argument is ignored; only the heading is used, with its sign reversed.
        rotation = -degree;
        invalidate();
    }

    /**
     * 设置当前是否可以缩放
     *
     * @param canScale
     */
    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    /**
     * 设置罗盘盘面的图片
     *
     * @param dialId
     */
    public void setImageResource(int dialId) {
        // Same pointer rule as the constructor: shown only for the direction dish image.
        hasPointer = dialId == R.drawable.fslp_fangxiang_dish;
        dialBitmap = BitmapFactory.decodeResource(getResources(), dialId);
        resetView();
    }

    /**
     * 设置是否需要处理移动事件
     * @param isNeed
     */
    public void setIsNeedHandleMoveEvent(boolean isNeed) {
        handleMoveEvent = isNeed;
    }

    /**
     * 设置是否需要处理 touch 事件
     * @param isNeed
     */
    public void setIsNeedHandleTouchEvent (boolean isNeed) {
        handleTouchEvent = isNeed;
    }


    public interface OnFullScreenListener {
        void onDragStart();
        void onZoomStart();
        void onFullScreenChanged(boolean isFullScreen);
    }

    /**
     * Optional; each use checks it for null.
     */
    private OnFullScreenListener fullScreenListener;

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        fullScreenListener = listener;
    }
}
