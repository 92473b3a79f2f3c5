/*
 * Drives CameraProxy through its static entry points inside a Robolectric game activity, and
 * checks what it reports back through EngineStub, which records each native notification with its
 * arguments. setUp gives the proxy an 800x600 placeholder and two fake cameras. Each test then
 * calls the proxy and runs the main looper with idle() before asserting, so the work the proxy
 * posts there has run. The tests cover preview placement and which camera is open across start,
 * switch and end, the state reported without permission, saving a picture to the media store, and
 * capture through a shadow camera that yields a real JPEG to crop.
 */
package kr.co.sysavan.cocos2dx.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.sscore.AppContextHolder;

import org.cocos2dx.lib.EngineStub;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** The camera as the engine drives it: preview placement, start/switch/end and the photo album. */
@RunWith(AppStartTestRunner.class)
public class CameraProxyTest {
    /**
     * The game activity's surface placeholder, handed to CameraProxy as the parent of the preview
     * view.
     */
    private ViewGroup placeHolder;

    @Before
    public void setUp() {
        // EngineStub keeps its call record in a static list, so it is cleared before each test;
        // otherwise states() and callsOf(...).get(0) would also see calls from earlier tests.
        EngineStub.calls.clear();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Borrows the game activity from MoviePlayerProxyTest to get a real placeholder view from
        // the engine's activity.
        placeHolder = Robolectric.buildActivity(MoviePlayerProxyTest.GameActivity.class).setup().get().placeHolder();
        // Measured and laid out by hand to exactly 800x600, so the fractions given to initCamera
        // turn into known pixel values.
        placeHolder.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        placeHolder.layout(0, 0, 800, 600);
        CameraProxy.setPlaceHolder(placeHolder);
        // Registers camera 0 as back-facing and camera 1 as front-facing; the tests tell which
        // face is open by the id ShadowCamera opened last.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * Lists the first argument of every state notification in the order sent, e.g. [2, 3] after a
     * successful start.
     */
    private static List<Object> states() {
        return EngineStub.callsOf("CameraProxy.nativeNotifyOnCameraProxyState").stream().map(c -> c.args[0]).collect(Collectors.toList());
    }

    /**
     * Runs every task queued on the main looper that is due now; the clock is not advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsSwitchesAndEndsTheCamera() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The fractions scale by the placeholder's size: left 0.25*800=200, top 0, right
        // 200+0.5*800=600, bottom 1*600=600, giving RectF(200, 0, 600, 600).
        CameraProxy.initCamera(0.25f, 0f, 0.5f, 1f, true);
        assertEquals(new android.graphics.RectF(200, 0, 600, 600), CameraProxy.INSTANCE.getCameraRect());

        // With the last initCamera flag true, the start is expected to report states 2 then 3,
        // open camera 1 (the front one from setUp) and put a CameraPreviewView first in the
        // placeholder.
        CameraProxy.startCamera();
        idle();
        assertEquals(List.of(2, 3), states());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(placeHolder.getChildAt(0) instanceof CameraPreviewView);

        // Switching the face is expected to reopen camera 0, the back one.
        CameraProxy.switchFace();
        idle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // Ending takes the preview out of the placeholder, leaving it empty.
        CameraProxy.endCamera();
        idle();
        assertEquals(0, placeHolder.getChildCount());
    }

    @Test
    public void startWithoutCameraPermissionReportsEight() {
        // No camera infos and no granted permission: the last state reported is expected to be 8,
        // and endCamera still runs so the proxy is left ended for the next test.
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
        // Three arbitrary bytes under a .png name; the test follows these bytes and the png MIME
        // type into the store.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Registration reports through nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete with
        // the source path and a result code, expected to be 0 here.
        CameraProxy.registerToPhotoAlbum(picture.getPath(), "album");
        idle();
        assertEquals("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(" + picture.getPath() + ", 0)",
                EngineStub.callsOf("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete").get(0).toString());
        // Robolectric's media provider holds the album: one picture, no longer pending, with the bytes.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The image table of the "external_primary" volume, queried with no selection; its first
        // row is the picture the proxy inserted.
        Uri album = MediaStore.Images.Media.getContentUri("external_primary");
        try (Cursor row = resolver.query(album, new String[] {"_id", "mime_type", "is_pending"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // MIME type and pending flag are joined into one string so a single assertion checks
            // both.
            assertEquals("image/png 0", row.getString(1) + " " + row.getInt(2));
            // The row's id appended to the table URI opens the stored content.
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(album, row.getLong(0)))) {
                assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
            }
        }
    }

    @Test
    public void aMissingPictureReportsTwo() {
        // The file is never written, so the path points at nothing; the same notification then
        // carries code 2.
        String picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpg").getPath();
        CameraProxy.registerToPhotoAlbum(picture, "album");
        idle();
        assertEquals("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(" + picture + ", 2)",
                EngineStub.callsOf("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete").get(0).toString());
    }

    /** Robolectric's camera hands the picture callback an empty JPEG: this one hands it a real 400x300 picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A blank 400x300 bitmap compressed at quality 90 gives a decodable JPEG of known
            // size.
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, data);
            // The shutter callback runs first, then the JPEG callback with null in place of the
            // camera; the raw callback is not called.
            shutter.onShutter();
            jpeg.onPictureTaken(data.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void capturesTheCroppedPicture() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Same fractions as the first test but with the flag false; the crop is expected to take
        // half the width and all the height.
        CameraProxy.initCamera(0.25f, 0f, 0.5f, 1f, false);
        CameraProxy.startCamera();
        idle();

        // Capture needs more than one pass of the looper, so the test polls with runUntil, which
        // advances the clock and sleeps, until the completion notification is recorded.
        CameraProxy.capture("photo.jpg");
        MoviePlayerProxyTest.runUntil(() -> MoviePlayerProxyTest.called("CameraProxy.nativeNotifyOnCameraProxyCaptureComplete"));
        // After the start's 2 and 3, the capture is expected to add 4, 5 and then 1.
        assertEquals(List.of(2, 3, 4, 5, 1), states());
        // Argument 1 is the success flag and argument 2 the saved file's path.
        Object[] args = EngineStub.callsOf("CameraProxy.nativeNotifyOnCameraProxyCaptureComplete").get(0).args;
        assertEquals(true, args[1]);
        Bitmap saved = BitmapFactory.decodeFile((String) args[2]);
        // The 400x300 picture cropped by the fractions: 0.5*400=200 wide and 1*300=300 tall.
        assertEquals(200, saved.getWidth());
        assertEquals(300, saved.getHeight());
        CameraProxy.endCamera();
        idle();
    }
}
