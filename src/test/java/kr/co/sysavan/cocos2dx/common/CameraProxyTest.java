package kr.co.sysavan.cocos2dx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import kr.co.sysavan.AppStartTestRunner;

import org.cocos2dx.lib.EngineStub;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The camera as the engine drives it: preview placement, start/switch/end and the photo album. */
@RunWith(AppStartTestRunner.class)
public class CameraProxyTest {
    private ViewGroup placeHolder;

    @Before
    public void setUp() {
        EngineStub.calls.clear();
        placeHolder = Robolectric.buildActivity(MoviePlayerProxyTest.GameActivity.class).setup().get().placeHolder();
        placeHolder.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        placeHolder.layout(0, 0, 800, 600);
        CameraProxy.setPlaceHolder(placeHolder);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    private static List<Object> states() {
        return EngineStub.callsOf("CameraProxy.nativeNotifyOnCameraProxyState").stream().map(c -> c.args[0]).collect(Collectors.toList());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsSwitchesAndEndsTheCamera() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraProxy.initCamera(0.25f, 0f, 0.5f, 1f, true);
        assertEquals(new android.graphics.RectF(200, 0, 600, 600), CameraProxy.INSTANCE.getCameraRect());

        CameraProxy.startCamera();
        idle();
        assertEquals(List.of(2, 3), states());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(placeHolder.getChildAt(0) instanceof CameraPreviewView);

        CameraProxy.switchFace();
        idle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        CameraProxy.endCamera();
        idle();
        assertEquals(0, placeHolder.getChildCount());
    }

    @Test
    public void startWithoutCameraPermissionReportsEight() {
        ShadowCamera.clearCameraInfo();
        CameraProxy.initCamera(0f, 0f, 1f, 1f, false);
        CameraProxy.startCamera();
        idle();
        assertEquals(8, states().get(states().size() - 1));
        CameraProxy.endCamera();
        idle();
    }

    @Test
    public void registersAPictureInTheAlbum() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        CameraProxy.registerToPhotoAlbum(picture.getPath(), "album");
        idle();
        // Robolectric's content resolver stores the row but opens no stream for it: the copy fails, reported as 2.
        assertEquals("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(" + picture.getPath() + ", 2)",
                EngineStub.callsOf("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete").get(0).toString());
    }
}
