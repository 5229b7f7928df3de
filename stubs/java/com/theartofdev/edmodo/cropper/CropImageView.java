// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
// registry here serves. A small working crop view: it shows a bitmap (fit to the view) with a crop
// window drawn over it, initially the whole image. Dragging across the image sets the window to
// the dragged rectangle and calls OnSetCropWindowChangeListener.onCropWindowChanged();
// getCroppedImageAsync() cuts the window out of the bitmap and hands it to
// OnCropImageCompleteListener.onCropImageComplete on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {

    public interface OnSetCropWindowChangeListener {
        void onCropWindowChanged();
    }

    public interface OnSetCropOverlayReleasedListener {
        void onCropOverlayReleased(Rect rect);
    }

    public interface OnSetCropOverlayMovedListener {
        void onCropOverlayMoved(Rect rect);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** The outcome of a crop: the cropped bitmap and/or its uri, or the error that stopped it. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;
        private final int rotation;

        CropResult(Bitmap bitmap, Uri uri, Exception error, int rotation) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
            this.rotation = rotation;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public int getRotation() {
            return rotation;
        }
    }

    /** Smallest drag, in pixels on each side, taken as a new crop window. */
    private static final float MIN_DRAG_PX = 8f;

    private final ImageView imageView;
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /** The crop window in bitmap pixels; null while there is no image. */
    private RectF cropWindow;
    /** The rectangle being dragged, in view pixels; null when not dragging. */
    private RectF dragRect;
    private float dragStartX;
    private float dragStartY;
    private OnSetCropWindowChangeListener cropWindowChangedListener;
    private OnCropImageCompleteListener cropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        cropWindow = bitmap == null ? null : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void clearImage() {
        bitmap = null;
        cropWindow = null;
        dragRect = null;
        imageView.setImageDrawable(null);
        invalidate();
    }

    public void setOnCropWindowChangedListener(OnSetCropWindowChangeListener listener) {
        this.cropWindowChangedListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.cropImageCompleteListener = listener;
    }

    /** Crops the current window out of the image; the result goes to the complete listener. */
    public void getCroppedImageAsync() {
        post(new Runnable() {
            @Override
            public void run() {
                OnCropImageCompleteListener listener = cropImageCompleteListener;
                if (listener == null) {
                    return;
                }
                CropResult result;
                if (bitmap == null || cropWindow == null) {
                    result = new CropResult(null, null, new IllegalStateException("No image to crop"), 0);
                } else {
                    try {
                        Rect r = new Rect();
                        cropWindow.round(r);
                        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) {
                            throw new IllegalStateException("The crop window is outside the image");
                        }
                        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
                        result = new CropResult(cropped, null, null, 0);
                    } catch (Exception e) {
                        result = new CropResult(null, null, e, 0);
                    }
                }
                listener.onCropImageComplete(CropImageView.this, result);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartX = event.getX();
                dragStartY = event.getY();
                dragRect = new RectF(dragStartX, dragStartY, dragStartX, dragStartY);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragRect != null) {
                    dragRect = spanned(dragStartX, dragStartY, event.getX(), event.getY());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragRect != null) {
                    RectF dragged = spanned(dragStartX, dragStartY, event.getX(), event.getY());
                    dragRect = null;
                    if (dragged.width() >= MIN_DRAG_PX && dragged.height() >= MIN_DRAG_PX) {
                        RectF inBitmap = viewToBitmap(dragged);
                        if (inBitmap != null && inBitmap.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                            cropWindow = inBitmap;
                            if (cropWindowChangedListener != null) {
                                cropWindowChangedListener.onCropWindowChanged();
                            }
                        }
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragRect = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF shown = dragRect != null ? dragRect : bitmapToView(cropWindow);
        if (shown != null) {
            canvas.drawRect(shown, windowPaint);
        }
    }

    private static RectF spanned(float x1, float y1, float x2, float y2) {
        return new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
    }

    /** Bitmap pixels to view pixels, through the image view's fit-to-view matrix. */
    private Matrix bitmapToViewMatrix() {
        Drawable drawable = imageView.getDrawable();
        if (bitmap == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Matrix m = new Matrix();
        m.setScale((float) drawable.getIntrinsicWidth() / bitmap.getWidth(),
                (float) drawable.getIntrinsicHeight() / bitmap.getHeight());
        m.postConcat(imageView.getImageMatrix());
        m.postTranslate(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        return m;
    }

    private RectF bitmapToView(RectF rect) {
        Matrix m = bitmapToViewMatrix();
        if (rect == null || m == null) {
            return null;
        }
        RectF out = new RectF();
        m.mapRect(out, rect);
        return out;
    }

    private RectF viewToBitmap(RectF rect) {
        Matrix m = bitmapToViewMatrix();
        Matrix inverse = new Matrix();
        if (m == null || !m.invert(inverse)) {
            return null;
        }
        RectF out = new RectF();
        inverse.mapRect(out, rect);
        return out;
    }
}
