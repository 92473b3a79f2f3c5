/*
 * Hosts a camera preview SurfaceView and an ImageView overlay, laying both out over the same
 * rectangle, which is scaled to cover cameraRectF. setCamera(camera, orientation) stores the
 * camera's supported preview and picture sizes and requests a layout. onMeasure then picks a
 * preview/picture pair by aspect ratio, and onLayout scales and centers the children and records
 * captureRateRt. The SurfaceHolder callbacks bind the camera to the surface when it is created,
 * apply the chosen parameters and start preview when it changes, and stop preview when it is
 * destroyed. setImagePreview swaps the overlay bitmap and recycles the one it replaces.
 */
package kr.co.sysavan.cocos2dx.common;


import app.bridge.MoviePlayerCallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import collections.CollectionUtils;

import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.TaggedLogger;

public final class CameraPreviewView extends ViewGroup implements SurfaceHolder.Callback {

    public static final Companion Companion = new Companion();
    private static final TaggedLogger logger;

    private Camera camera;
    private Size previewSize;
    /**
     * Filled by setCamera(camera, orientation); onMeasure chooses sizes only when both this list
     * and supportedPicSizes are non-null.
     */
    private List<? extends Size> supportedPreviewSizes;
    private ImageView imageView;
    /**
     * Target rectangle in parent pixels; the children are scaled until they cover it completely,
     * so they may extend past its edges.
     */
    private final RectF cameraRectF;
    /**
     * Only 90 and 270 are treated as rotated; with either, onLayout swaps the preview width and
     * height.
     */
    private int displayOrientation;
    private Size picSize;
    private List<? extends Size> supportedPicSizes;
    /**
     * Fractions of the laid-out preview that fall inside cameraRectF. It stays null until onLayout
     * first runs with children present.
     */
    private RectF captureRateRt;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;

    public final SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    public final void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public final Camera getCamera() {
        return this.camera;
    }

    public final void setCamera(Camera camera) {
        this.camera = camera;
    }

    public final Size getPreviewSize() {
        return this.previewSize;
    }

    public final void setPreviewSize(Size previewSize) {
        this.previewSize = previewSize;
    }

    public final List<Size> getSupportedPreviewSizes() {
        return (List<Size>) this.supportedPreviewSizes;
    }

    public final void setSupportedPreviewSizes(List<? extends Size> supportedPreviewSizes) {
        this.supportedPreviewSizes = supportedPreviewSizes;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public final RectF getCameraRectF() {
        return this.cameraRectF;
    }

    public final int getDisplayOrientation() {
        return this.displayOrientation;
    }

    public final void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public final Size getPicSize() {
        return this.picSize;
    }

    public final void setPicSize(Size picSize) {
        this.picSize = picSize;
    }

    public final List<Size> getSupportedPicSizes() {
        return (List<Size>) this.supportedPicSizes;
    }

    public final void setSupportedPicSizes(List<? extends Size> supportedPicSizes) {
        this.supportedPicSizes = supportedPicSizes;
    }

    public final RectF getCaptureRateRt() {
        return this.captureRateRt;
    }

    public final void setCaptureRateRt(RectF captureRateRt) {
        this.captureRateRt = captureRateRt;
    }

    public final SurfaceHolder getHolder() {
        return this.holder;
    }

    public final void setHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    /**
     * Child order matters: the SurfaceView is added first (index 0) and the ImageView second
     * (index 1), and onLayout addresses them by those indices.
     */
    public CameraPreviewView(Context context, RectF cameraRectF) {
        super(context);
        this.cameraRectF = cameraRectF;
        this.surfaceView = new SurfaceView(context);
        ImageView newImageView = new ImageView(context);
        newImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        newImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        this.imageView = newImageView;
        this.addView(this.surfaceView);
        this.addView(imageView);

        SurfaceHolder surfaceHolder = this.getSurfaceView().getHolder();

        this.holder = surfaceHolder;
        this.holder.addCallback(this);
        // Push buffers are the surface type that camera preview required on early Android
        // versions; later versions ignore this call.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The layout and captureRateRt are recomputed when the bounds change or a preview size is
        // known. Otherwise the previous values stay in place.
        if (changed || this.previewSize != null) {
            int count = this.getChildCount();
            if (count > 0) {
                // Index 0 is the preview surface and index 1 the overlay image, as added by the
                // constructor; both get identical bounds.
                View firstChild = this.getChildAt(0);
                View secondChild = this.getChildAt(1);
                // With no preview size chosen yet, the view's own bounds are the source
                // dimensions, so only the centering has any effect.
                int ori_width = r - l;
                int ori_height = b - t;
                Size size = this.previewSize;
                if (size != null) {
                    int orientation = this.displayOrientation;
                    // A 90 or 270 rotation turns the sensor frame on its side. For example, a
                    // 1280x720 preview becomes 720x1280 on screen.
                    if (orientation != 90 && orientation != 270) {
                        ori_width = size.width;
                        ori_height = size.height;
                    } else {
                        ori_width = size.height;
                        ori_height = size.width;
                    }
                }
                RectF rect = this.cameraRectF;
                float scale = rect.width() / (float)ori_width;
                float heightScale = rect.height() / (float)ori_height;
                // The larger of the two scales is taken so that the result covers cameraRectF
                // (center-crop). Example: rect 1080x1080 with source 720x1280 gives width scale
                // 1.5 and height scale 0.84375, so 1.5 is used and the result is 1080x1920.
                scale = Math.max(scale, heightScale);
                int new_width = (int)((float)ori_width * scale);
                int new_height = (int)((float)ori_height * scale);

                StringBuilder layoutLog = (new StringBuilder()).append("onLayout ori=").append(ori_width).append(" ");
                layoutLog.append(ori_height).append(" -> ").append(new_width).append(" ").append(new_height);
                TaggedLogger.logInfo(logger, layoutLog.toString());

                float centerX = rect.centerX();
                // The half-size is divided as an int before subtracting. Continuing the example
                // with rect (0,0,1080,1080): left = 540 - 540 = 0 and top = 540 - 960 = -420, so
                // the preview overhangs 420px above and below.
                int new_left = (int)(centerX - (float)(new_width / 2));//참고 해상도의 시작지점임
                int new_top = (int)(rect.centerY() - (float)(new_height / 2));//참고 해상도의 시작지점임
                int new_right = new_left + new_width;
                int new_bottom = new_top + new_height;

                firstChild.layout(new_left, new_top, new_right, new_bottom);
                secondChild.layout(new_left, new_top, new_right, new_bottom);
                // Converts cameraRectF into normalized coordinates of the laid-out preview. In the
                // example: left 0/1080 = 0, top 420/1920 = 0.21875, width 1, height 1080/1920 =
                // 0.5625, giving RectF(0, 0.21875, 1, 0.78125).
                float leftRate = (rect.left - new_left) / (float)new_width;
                float topRate = (rect.top - new_top) / (float)new_height;
                float widthRate = rect.width() / (float)new_width;
                float heightRate = rect.height() / (float)new_height;
                captureRateRt = new RectF(leftRate, topRate, widthRate + leftRate, heightRate + topRate);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        TaggedLogger.logInfo(logger, "surfaceChanged " + width + " " + height);
        Camera currentCamera = this.camera;
        if (currentCamera != null) {
            // Chosen sizes, continuous-picture focus (when supported) and JPEG quality 80 are
            // applied before startPreview. A failing setParameters is logged, and preview is
            // still attempted with the old parameters.
            Camera.Parameters param = currentCamera.getParameters();
            if (param != null) {
                Size size = this.previewSize;
                if (size != null) {
                    param.setPreviewSize(size.width, size.height);
                }
                size = this.picSize;
                if (size != null) {
                    param.setPictureSize(size.width, size.height);
                }
                List focusModes = param.getSupportedFocusModes();
                if (CollectionUtils.toSet((Iterable)focusModes).contains("continuous-picture")) {
                    logger.debug("setFocusMode = continuous-picture", null);
                    param.setFocusMode("continuous-picture");
                }

                int qualitys = 80;
                param.setJpegQuality(qualitys);
                try {
                    Camera target = this.camera;
                    if (target != null) {
                        target.setParameters(param);
                    }
                } catch (Exception e) {
                    logger.error("Exception caused by setParameters()", e);
                }

                // Relayout lets onLayout rerun with the current previewSize now that the
                // parameters are set.
                this.requestLayout();
                try {
                    Camera target = this.camera;
                    if (target != null) {
                        target.startPreview();
                    }
                } catch (Exception e) {
                    logger.error("Exception caused by startPreview()", e);
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        TaggedLogger.logInfo(logger, "surfaceCreated");

        try {
            Camera currentCamera = this.camera;
            if (currentCamera != null) {
                // The surface is bound only if a camera is already set when it is created; this
                // callback does not bind a camera assigned later.
                currentCamera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            logger.error("IOException caused by setPreviewDisplay()", e);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        TaggedLogger.logInfo(logger, "surfaceDestroyed");
        Camera currentCamera = this.camera;
        if (currentCamera != null) {
            // Only the preview is stopped; the camera object stays in the field and is not
            // released here.
            currentCamera.stopPreview();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size the parent spec allows, falling back to the suggested
        // minimum; the preview sizes do not influence the measured size.
        int width = View.resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = View.resolveSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        this.setMeasuredDimension(width, height);
        if (this.supportedPreviewSizes != null) {
            List<? extends Size> picSizes = this.supportedPicSizes;
            if (picSizes != null) {
                Size[] sizes = this.getOptimalPreviewSizeAndPicSize(this.supportedPreviewSizes, picSizes, width, height);
                this.previewSize = sizes[0];
                this.picSize = sizes[1];
                StringBuilder previewLog = (new StringBuilder()).append("preview = ").append(widthMeasureSpec).append(" ").append(heightMeasureSpec).append(" ");
                previewLog.append(this.previewSize.width).append(" ").append(this.previewSize.height);
                TaggedLogger.logInfo(logger, previewLog.toString());
                TaggedLogger.logInfo(logger, "pic = " + this.picSize.width + " " + this.picSize.height);
            }
        }

    }

    /**
     * A null camera only clears the field: the old size lists, the orientation and the chosen
     * sizes stay as they were. A non-null camera triggers requestLayout, which runs onMeasure to
     * choose sizes.
     */
    public final void setCamera(Camera camera, int displayOrientation) {
        this.camera = camera;
        if (camera != null) {
            this.supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
            this.supportedPicSizes = camera.getParameters().getSupportedPictureSizes();
            this.displayOrientation = displayOrientation;
            this.requestLayout();
        }

    }

    // Picks the preview/picture pair with the closest aspect ratio; on ties, a later pair wins
    // only while the picture's longer side stays within 2048.
    private final Size[] getOptimalPreviewSizeAndPicSize(List<? extends Size> previewSizeList, List<? extends Size> picSizeList, int width, int height) {
        Size[] result = new Size[2];
        List previewSizes = new ArrayList((Collection) previewSizeList);
        List picSizes = new ArrayList((Collection) picSizeList);
        // Both lists are sorted ascending by area, so the loops visit larger sizes later, and the
        // tie rule below decides whether those larger sizes replace earlier ones.
        Comparator comparator = (Comparator<Size>) CameraPreviewView::compareSizesByArea;
        Collections.sort(previewSizes, comparator);
        Collections.sort(picSizes, comparator);
        // The initial minimum is large enough that the first pair visited always replaces it,
        // because a strictly smaller difference always wins.
        float minDiff = 999999.0F;
        Iterator picIterator = picSizes.iterator();

        while(picIterator.hasNext()) {
            Size picCandidate = (Size)picIterator.next();
            float picRatio = (float)picCandidate.width / picCandidate.height;
            Iterator previewIterator = previewSizes.iterator();

            while(previewIterator.hasNext()) {
                Size previewCandidate = (Size)previewIterator.next();
                float diff = Math.abs(picRatio - (float)previewCandidate.width / (float)previewCandidate.height);
                // Example: pictures 1600x1200 and 2592x1944 (both 4:3) with preview 640x480. The
                // 1600x1200 pair sets diff 0. The 2592x1944 pair ties but its long side 2592
                // exceeds 2048, so it is rejected.
                if (diff <= minDiff && (diff != minDiff || Math.max(picCandidate.width, picCandidate.height) <= 2048)) {
                    minDiff = diff;
                    result[0] = previewCandidate;
                    result[1] = picCandidate;
                }
            }
        }

        return result;
    }

    /**
     * Orders by area, then by width when the areas are equal; identical sizes compare as 0. For
     * example, 960x960 and 1280x720 both have area 921600, so 960x960 sorts first. Area products
     * are plain int multiplications.
     */
    public static final int compareSizesByArea(Size lhs, Size rhs) {
        if (lhs.width == rhs.width && lhs.height == rhs.height) {
            return 0;
        } else {
            return lhs.height * lhs.width < rhs.height * rhs.width ? -1 : (lhs.height * lhs.width > rhs.height * rhs.width ? 1 : (lhs.width < rhs.width ? -1 : 1));
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The ImageView is cleared first so that it no longer draws the old bitmap when that bitmap is
     * recycled. Passing the bitmap that is already shown skips the recycle and just sets it again.
     */
    public final void setImagePreview(Bitmap bitmap) {

        imageView.setImageBitmap(null);

        if (imageViewBmp != null && !imageViewBmp.equals(bitmap)) {
            if (!imageViewBmp.isRecycled()) {
                imageViewBmp.recycle();
            }
        }

        imageViewBmp = null;
        // Requests a collection after dropping the reference; the runtime is free to ignore the
        // request.
        System.gc();

        imageViewBmp = bitmap;
        imageView.setImageBitmap(bitmap);
    }
    public final Bitmap getImageViewBmp() {
        return this.imageViewBmp;
    }

    /**
     * Replaces the field directly: the old bitmap is not recycled and the ImageView is not
     * updated, unlike setImagePreview.
     */
    public final void setImageViewBmp(Bitmap imageViewBmp) {
        this.imageViewBmp = imageViewBmp;
    }

    private Bitmap imageViewBmp;

    static {
        logger = LogHelper.getLoggerFor(MoviePlayerCallback.LOG_SECOND);
    }
}
