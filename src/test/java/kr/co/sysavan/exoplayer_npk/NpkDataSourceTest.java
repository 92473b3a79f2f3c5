/*
 * Checks reading entities out of NPK packages, which writePackage writes here as single-entry zip
 * files. NpkAwareDataSource opened on an npk: URI returns the entity's length and its exact bytes,
 * and a DataSpec's position and length bound what is read. NpkEntityInputStream reads correctly
 * after an odd skip. NpkDataSource fails to open with a DataSourceException reason for a missing
 * entity and for a position past the end. MoviePlayerProxyTest reuses writePackage.
 */
package kr.co.sysavan.exoplayer_npk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.npk.EntityCache;
import app.npk.NpkEntity;
import app.npk.NpkEntityInputStream;
import kr.co.sysavan.AppStartTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** NPK reading: an entity's bytes exactly, and the error codes for a missing entity and a position past the end. */
@RunWith(AppStartTestRunner.class)
public class NpkDataSourceTest {
    /**
     * 1000 bytes of i*7 cast to byte, so the values wrap and differ between neighbours; e.g.
     * DATA[13]=91 and DATA[40]=(byte)280=24, so any shifted offset shows in a comparison.
     */
    static final byte[] DATA = new byte[1000];

    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) (i * 7);
        }
    }

    /** A package (the NPK stand-in's zip container) holding DATA as "movie/clip.bin". */
    public static File writePackage(String name, String entity, byte[] data) throws Exception {
        // createTempFile puts a random part between the name and ".npk", so packages from
        // different tests do not clash.
        File file = File.createTempFile(name, ".npk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // One entry under the given name, holding the given bytes.
            zip.putNextEntry(new ZipEntry(entity));
            zip.write(data);
            zip.closeEntry();
        }
        return file;
    }

    /**
     * Scheme "npk", the package's absolute path as the path and the entity name in the "entity"
     * query parameter.
     */
    private static Uri npkUri(File pkg, String entity) {
        return new Uri.Builder().scheme("npk").path(pkg.getAbsolutePath()).appendQueryParameter("entity", entity).build();
    }

    @Test
    public void readsAnEntityExactly() throws Exception {
        File pkg = writePackage("read", "movie/clip.bin", DATA);
        NpkAwareDataSource source = new NpkAwareDataSource(null);
        long length = source.open(new DataSpec(npkUri(pkg, "movie/clip.bin")));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A buffer that does not divide 1000 makes the last read partial, so the loop's handling
        // of a short read is exercised before -1 ends it.
        byte[] buffer = new byte[333];
        int read;
        while ((read = source.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, read);
        }
        source.close();
        // open returns the entity's full length, 1000.
        assertEquals(DATA.length, length);
        assertArrayEquals(DATA, out.toByteArray());
    }

    @Test
    public void aRequestedLengthEndsTheInput() throws Exception {
        File pkg = writePackage("range", "movie/clip.bin", DATA);
        NpkAwareDataSource source = new NpkAwareDataSource(null);
        // Position 10 and length 100: open returns 100, and reading stops after DATA[10..109] even
        // though the buffer could take all 1000 bytes.
        assertEquals(100, source.open(new DataSpec(npkUri(pkg, "movie/clip.bin"), 10, 100)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[DATA.length];
        int read;
        while ((read = source.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, read);
        }
        source.close();
        assertArrayEquals(java.util.Arrays.copyOfRange(DATA, 10, 110), out.toByteArray());
    }

    @Test
    public void readsFromAnUnalignedPosition() throws Exception {
        // Opened straight through EntityCache, below the data-source layer.
        NpkEntity entity = EntityCache.open(writePackage("unaligned", "e", DATA), "e", new Integer[0]);
        NpkEntityInputStream in = new NpkEntityInputStream(entity);
        in.skip(13);
        byte[] buffer = new byte[20];
        // read may return fewer than 20 bytes, so the expected range uses the count actually read.
        int read = in.read(buffer, 0, 20);
        byte[] expected = new byte[read];
        System.arraycopy(DATA, 13, expected, 0, read);
        byte[] got = new byte[read];
        System.arraycopy(buffer, 0, got, 0, read);
        assertArrayEquals(expected, got);
        // read() returns the next byte as 0..255 while DATA holds signed bytes, hence & 0xff; e.g.
        // after 20 bytes the next is DATA[33]=(byte)231=-25, compared as 231.
        assertEquals(DATA[13 + read] & 0xff, in.read());
    }

    @Test
    public void missingEntityAndPositionPastTheEndFail() throws Exception {
        File pkg = writePackage("errors", "movie/clip.bin", DATA);
        // 2005 and 2008 are ExoPlayer's PlaybackException codes for a file not found and a read
        // position out of range; position 1010 with an unset length (-1) starts past the 1000-byte
        // entity.
        assertOpenFails(new DataSpec(npkUri(pkg, "movie/none.bin")), 2005);
        assertOpenFails(new DataSpec(npkUri(pkg, "movie/clip.bin"), DATA.length + 10, -1), 2008);
    }

    private static void assertOpenFails(DataSpec spec, int reason) {
        try {
            // fail throws an AssertionError, which is not a DataSourceException, so it escapes the
            // catch and fails the test when open succeeds.
            new NpkDataSource(false).open(spec);
            fail("open should fail");
        } catch (DataSourceException e) {
            assertEquals(reason, e.reason);
        }
    }
}
