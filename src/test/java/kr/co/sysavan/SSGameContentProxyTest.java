/*
 * Drives SSGameContentProxy against a MockWebServer on the loopback address: a full download into
 * the file named by the URL, resuming a partial file with a Range request, a failed checksum, an
 * error status and a cancel. Each test starts a game activity, marks the network as up and points
 * the content-host setting at the server. Progress and end states are read from the calls
 * EngineStub records, where the fourth argument is the state's ordinal. The teardown cancels all
 * downloads before it shuts the server down.
 */
package kr.co.sysavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.NetworkUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Content downloads from a local server: file, resume, checksum, progress and end states to the engine. */
@RunWith(AppStartTestRunner.class)
public class SSGameContentProxyTest {
    private static final byte[] CONTENT = new byte[3000];
    private static final String CONTENT_MD5;

    static {
        for (int i = 0; i < CONTENT.length; i++) {
            // Each byte is i * 7 cut to its low 8 bits; for example, i = 40 gives 280, which is
            // stored as 24. The data is therefore not uniform, and a wrong offset on resume would
            // show.
            CONTENT[i] = (byte) (i * 7);
        }
        try {
            File file = File.createTempFile("content", ".bin");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(CONTENT);
            }
            // The checksum is computed once with ContentHelper.md5 over a temp file holding
            // CONTENT. A static initializer cannot throw IOException, so the error is wrapped.
            CONTENT_MD5 = content.ContentHelper.md5(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private ActivityController<Cocos2dxActivity> game;

    @Before
    public void start() throws IOException {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(kr.co.sysavan.sscore.Globals.lifecycleCallbacks);
        game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // the network observer (registered at the process start) hears that the network is up
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        ConnectivityManager manager = NetworkUtils.getConnectivityManager();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(manager.getActiveNetwork(), capabilities);
        }
        // If the callbacks did not make the network count as available, the flag is set directly
        // so the test still runs with the network up.
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.flagState.setValue(true);
        }
        // Port 0 lets the system choose a free port, which getPort reads back for the setting
        // below.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // the setting that lets the local content host keep http
        AppContextHolder.getAppMetaData().putString("sscore.http_content_host", server.getHostName() + ":" + server.getPort());
        // Cleared last, so only the calls made by the test itself are read.
        EngineStub.calls.clear();
    }

    @After
    public void stop() throws IOException {
        SSGameContentProxy.cancelAllDownloads();
        server.shutdown();
        game.pause().stop().destroy();
    }

    private static void await(BooleanSupplier condition) {
        // 500 rounds of idle plus a 10 ms sleep, about 5 s at most.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private String url(String name) {
        return server.url("/contents/" + name).toString();
    }

    private static List<EngineStub.Call> states() {
        return EngineStub.callsOf("SSGameContentProxy.onSSGameContentProxyDownloadState");
    }

    /** Waits for the download's last reported state and gives it (as the enum's ordinal). */
    private static int endState() {
        // Ordinals 0 and 1 are treated as still running; the wait ends at the first report above
        // 1, and that value is returned.
        await(() -> !states().isEmpty() && (int) states().get(states().size() - 1).args[3] > 1);
        return (int) states().get(states().size() - 1).args[3];
    }

    @Test
    public void downloadsIntoTheNamedFileAndReportsProgress() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)));
        String url = url("pack1.zip");
        // The first report must be Downloading and the last Finished. The file takes the URL's
        // last segment as its name and holds CONTENT byte for byte.
        assertTrue(SSGameContentProxy.download(url, CONTENT_MD5, true));
        assertEquals(SSGameContentProxy.DownloadState.DownloadStateFinished.ordinal(), endState());
        assertEquals(SSGameContentProxy.DownloadState.DownloadStateDownloading.ordinal(), (int) states().get(0).args[3]);
        File file = new File(SSGameContentProxy.getFilePathFromUrl(url));
        assertEquals("pack1.zip", file.getName());
        assertArrayEquals(CONTENT, java.nio.file.Files.readAllBytes(file.toPath()));
        assertEquals(CONTENT.length, SSGameContentProxy.getContentSize(url));
        assertEquals(CONTENT.length, SSGameContentProxy.getDonwloadedSize(url));
        // 3000 bytes fit, while asking for exactly the reported free space is refused.
        assertTrue(SSGameContentProxy.checkFreeSpace(CONTENT.length));
        assertFalse(SSGameContentProxy.checkFreeSpace(SSGameContentProxy.getFreeSpace()));

        // the same file again: already there, no request
        EngineStub.calls.clear();
        SSGameContentProxy.download(url, CONTENT_MD5, true);
        assertEquals(SSGameContentProxy.DownloadState.DownloadStateAlreadyFinished.ordinal(), endState());
        // The second call ends as AlreadyFinished while the server still counts only one request,
        // so an existing file is not fetched again.
        assertEquals(1, server.getRequestCount());
        assertTrue(SSGameContentProxy.deleteFile(url));
        assertEquals(0, SSGameContentProxy.getContentSize(url));
    }

    @Test
    public void resumesAPartialFileWithARangeRequest() throws Exception {
        String url = url("pack2.zip");
        File file = new File(SSGameContentProxy.getFilePathFromUrl(url));
        // The directory may not exist yet; the first 1000 bytes are written to serve as the
        // partial download.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(CONTENT, 0, 1000);
        }
        // The server answers 206 with the remaining 2000 bytes, so the file comes out whole only
        // if they are appended after the 1000 already on disk.
        server.enqueue(new MockResponse().setResponseCode(206)
                .setBody(new Buffer().write(CONTENT, 1000, CONTENT.length - 1000)));
        SSGameContentProxy.download(url, CONTENT_MD5, true);
        assertEquals(SSGameContentProxy.DownloadState.DownloadStateFinished.ordinal(), endState());
        RecordedRequest request = server.takeRequest();
        // The offset in the Range header equals the partial file's length, 1000.
        assertEquals("bytes=1000-", request.getHeader("Range"));
        assertArrayEquals(CONTENT, java.nio.file.Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aWrongChecksumReportsTheErrorAndKeepsNoFile() {
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)));
        String url = url("pack3.zip");
        SSGameContentProxy.download(url, "00000000000000000000000000000000", true);
        assertEquals(SSGameContentProxy.DownloadState.DownloadStateFinishedButInvalidChecksum.ordinal(), endState());
        assertFalse(new File(SSGameContentProxy.getFilePathFromUrl(url)).exists());
    }

    @Test
    public void anErrorAnswerReportsTheErrorAndWritesNothing() {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        String url = url("pack5.zip");
        SSGameContentProxy.download(url, "", true);
        assertEquals(SSGameContentProxy.DownloadState.DownloadStateError.ordinal(), endState());
        // File.length returns 0 for a missing file as well as an empty one, so this holds whether
        // or not a file was created.
        assertEquals(0, new File(SSGameContentProxy.getFilePathFromUrl(url)).length());
    }

    @Test
    public void cancelStopsTheDownload() {
        // At 500 bytes per second, the 3000-byte body takes about 6 s, which leaves time to cancel
        // after the first report.
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)).throttleBody(500, 1, java.util.concurrent.TimeUnit.SECONDS));
        String url = url("pack4.zip");
        SSGameContentProxy.download(url, "", true);
        await(() -> !states().isEmpty());
        SSGameContentProxy.cancelDownload(url);
        assertEquals(SSGameContentProxy.DownloadState.DownloadStateCanceled.ordinal(), endState());
        // Cancelling ends with the Canceled state, with less than the full body counted as
        // downloaded.
        assertTrue(SSGameContentProxy.getDonwloadedSize(url) < CONTENT.length);
    }
}
