package kr.co.sysavan.cocos2dx.common;

import kotlinx.coroutines.CoroutineScope;
import coroutines.CoroutineLauncher;

import app.bridge.ReleaseCameraCoroutine;
import app.bridge.CameraStateTask;
import app.bridge.ScanFileCoroutine;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.Locale;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.ProviderHolder;
import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import kotlin.jvm.internal.Ref;

import text.StringUtils;

import app.bridge.DeferredActionTask;
import app.bridge.MoviePlayerCallback;
import app.bridge.StartCameraCoroutine;
import app.bridge.SwitchCameraCoroutine;

public final class CameraProxy {
    /**
     * These numbers are passed across to native code, so their values must stay as they are.
     */
    public static final int CAMERAPROXY_REGISTERPHOTOALBUM_RESULT_ERROR_UNKNOWN = 2;
    public static final int CAMERAPROXY_REGISTERPHOTOALBUM_RESULT_SUCCESS = 0;
    public static final int CAMERAPROXY_STATE_ERROR_ANDROID_PERMISSION_DENIED = 8;
    public static final int CAMERAPROXY_STATE_ERROR_UNKNOWN = 7;
    public static final int CAMERAPROXY_STATE_NONE = 1;
    public static final int CAMERAPROXY_STATE_READY = 3;
    public static final int CAMERAPROXY_STATE_SHUTTERED = 5;
    public static final int CAMERAPROXY_STATE_WAITING_CAPTURE = 4;
    public static final int CAMERAPROXY_STATE_WAITING_START = 2;

    public final static CameraProxy INSTANCE;
    private static final TaggedLogger logger;
    public static WeakReference<ViewGroup> placeHolder;
    public static CameraHelper cameraHelper;

    private static RectF cameraRect;

    private static boolean faceCameraStart;

    public final RectF getCameraRect() {
        return cameraRect;
    }

    public final void setCameraRect(RectF cameraRect){
        CameraProxy.cameraRect = cameraRect;
    }

    public final boolean getFaceCameraStart() {
        return faceCameraStart;
    }

    public final void setFaceCameraStart(boolean faceCameraStart) {
        CameraProxy.faceCameraStart = faceCameraStart;
    }

    public static final native void nativeNotifyOnCameraProxyState(int state);
    public static final native void nativeNotifyOnCameraProxyCaptureComplete(String path, boolean success, String message);
    public static final native void nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(String path, int result);

    public static final void setPlaceHolder(ViewGroup viewGroup) {
        placeHolder = new WeakReference<ViewGroup>(viewGroup);
    }

    public static final void notifyCameraProxyState(int state) {
        // The state is delivered through SharedGLQueue rather than by calling the native method
        // here.
        SharedGLQueue.INSTANCE.enqueue(new CameraStateTask(state, 0));
    }

    public static final void relayOnPause() {
        CameraHelper cameraHelper = CameraProxy.cameraHelper;
        if (cameraHelper != null) {
            cameraHelper.relayOnPause();
        }
    }

    public static final void relayOnResume() {
        CameraHelper cameraHelper = CameraProxy.cameraHelper;
        if (cameraHelper != null) {
            // The GL view is switched to translucent only when a camera helper exists.
            Cocos2dxGLSurfaceView.setFormatTranslucent();
            cameraHelper.relayOnResume();
        }
    }

    public static final void initCamera(float viewX, float viewY, float viewWidth, float viewHeight, boolean faceCameraStart) {
        ViewGroup viewGroup = placeHolder.get();
        if (viewGroup != null) {
            // The arguments are fractions of the placeholder's size. Example: viewX 0.25 and
            // viewWidth 0.5 on an 800-wide placeholder give left 200 and right 600. If the
            // placeholder is gone, the previous rect and face flag stay unchanged.
            cameraRect = new RectF(viewX * (float)viewGroup.getWidth(), viewY * (float)viewGroup.getHeight(), (viewX + viewWidth) * (float)viewGroup.getWidth(), (viewY + viewHeight) * (float)viewGroup.getHeight());
            CameraProxy.faceCameraStart = faceCameraStart;
        }
    }

    public static final void startCamera() {

        // Returns at once; the camera work runs later on mainScope.
        CoroutineLauncher.launch(mainScope, null, new StartCameraCoroutine(2, null), 3);

    }

    public static final void capture(String jpgFileName) {
        CoroutineLauncher.launch(mainScope, null, new CameraCaptureCoroutine(2, null), 3);
    }

    public static final void switchFace() {

        CoroutineLauncher.launch(mainScope, null, new SwitchCameraCoroutine(2, null), 3);

    }

    public static final void endCamera() {
        CoroutineLauncher.launch(mainScope, null, new ReleaseCameraCoroutine(2, null), 3);
    }

    public static final void registerToPhotoAlbum(String path, String folderName) {
        File srcFile;
        // From API 29 on, the file is inserted through MediaStore into Pictures and folderName is
        // ignored. Older versions copy it into DCIM/folderName.
        if (Build.VERSION.SDK_INT >= 29) {
            srcFile = new File(path);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The millisecond prefix keeps repeated saves of the same source name from colliding,
            // e.g. "<millis>_photo.jpg".
            String fileName = timeStamp + "_" + srcFile.getName();
            String fileNamev2 = srcFile.getName();
            // The extension is compared without its dot. Anything other than "png" is
            // registered as JPEG.
            String ext = StringUtils.getExtension(fileNamev2, "");
            String extFix = ext.toLowerCase(Locale.ROOT);
            String mimeType = "image/jpeg";
            if (extFix.equals("png")) {
                mimeType = "image/png";
            }

            ContentResolver contentResolver = AppContextHolder.getApplication().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", mimeType);
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES);
            // The item stays pending, hidden from other apps, until its bytes are written.
            contentValues.put("is_pending", 1);

            Uri uri;
            try {
                uri = contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues);
            } catch (Throwable e) {
                uri = null;
            }

            Ref.BooleanRef success = new Ref.BooleanRef();
            if (uri != null) {
                try {
                    try (FileInputStream input = new FileInputStream(srcFile)) {
                        try (OutputStream output = contentResolver.openOutputStream(uri)) {
                            if (output != null) {
                                com.bumptech.glide.f_2.h(input, output);
                            }
                        }
                    }
                    // the item becomes visible to other apps once it is no longer pending
                    contentValues.clear();
                    contentValues.put("is_pending", 0);
                    contentResolver.update(uri, contentValues, null, null);
                    success.element = true;
                } catch (Throwable e) {
                    logger.error("", e);
                    try {
                        contentResolver.delete(uri, null, null);
                    } catch (Throwable deleteError) {
                        logger.error("", deleteError);
                    }
                }
            }

            // The result is reported whether the insert or copy succeeded or not. A failed insert
            // leaves success false.
            SharedGLQueue.INSTANCE.enqueue(new DeferredActionTask(0, path, success));
        }
        else{
            //완료용 폴더가 없다면
            File dcimFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName);
            // The result of mkdirs is not checked here; the parent-exists test below decides
            // instead.
            dcimFolder.mkdirs();
            srcFile = new File(path);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String fileName = timeStamp + "_" + srcFile.getName();

            File destFile = new File(dcimFolder, fileName);

            if (srcFile.exists()) {
                File parentFile = destFile.getParentFile();
                if (parentFile != null) {
                    if (parentFile.exists()) {
                        FileChannel inChannel = null;
                        FileChannel outChannel = null;
                        boolean copied = false;
                        try {
                            inChannel = new FileInputStream(srcFile).getChannel();
                            outChannel = (new FileOutputStream(destFile)).getChannel();
                            inChannel.transferTo(0L, inChannel.size(), outChannel);
                            copied = true;
                        } catch (Exception e) {
                            ((TaggedLogger) ProviderHolder.sessionLazy.getValue()).error("", e);
                        } finally {
                            try {
                                if (inChannel != null) {
                                    inChannel.close();
                                }
                            } catch (Exception e) {
                            }

                            try {
                                if (outChannel != null) {
                                    outChannel.close();
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Only a successful copy hands off to the media scan and returns. Every
                        // failure falls through to the report below.
                        if (copied) {
                            CoroutineLauncher.launch(mainScope, null, new ScanFileCoroutine(destFile, null), 3);
                            return;
                        }
                    } else {
                        String msg = "coptFile : not exist parent directory : " + parentFile.getPath();
                        ((TaggedLogger) ProviderHolder.sessionLazy.getValue()).error(msg, null);
                    }
                }
            }

            SharedGLQueue.INSTANCE.enqueue(new DeferredActionTask(0, path, new Ref.BooleanRef()));
        }
    }

    private CameraProxy() {
    }
    private static final CoroutineScope mainScope;

    static {
        logger = LogHelper.getLoggerFor(MoviePlayerCallback.LOG_THIRD);
        INSTANCE = new CameraProxy();
        // Starting with an empty reference lets initCamera run before setPlaceHolder without a
        // null dereference; get() then returns null.
        placeHolder = new WeakReference<ViewGroup>(null);
        mainScope = CoroutineLauncher.createScope();
    }
}
