/*
 * Serves the bytes of one entity inside an npk archive to ExoPlayer as a data source. open() takes
 * the archive path, entity name and up to four integer keys from the URI and opens the entity
 * through EntityCache. It then skips to the requested position and works out how many bytes
 * remain. read() draws from that stream and counts the remainder down to end of input. Failures
 * are wrapped in PlaybackFailureException with a numeric code.
 */
package kr.co.sysavan.exoplayer_npk

import android.net.Uri
import kr.co.sysavan.sscore.LogHelper
import app.npk.EntityCache
import app.npk.NpkEntity
import app.npk.NpkEntityInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.Util

class NpkDataSource(isNetwork: Boolean) : BaseDataSource(isNetwork) {
    private var uri: Uri? = null
    private var entity: NpkEntity? = null
    private var inputStream: NpkEntityInputStream? = null
    /**
     * Bytes still to deliver: open() sets it, read() lowers it, and zero means end of input.
     */
    private var bytesRemaining = 0L
    private var opened = false

    companion object {
        const val TAG = "NpkDataSource"

        private val LOGGER = LogHelper.getLogger(TAG).apply { enabled = false }
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        uri = null
        try {
            inputStream?.close()
            entity?.close()
        } catch (e: Throwable) {
            throw PlaybackFailureException(e, 2000)
        }
        this.entity = null
        this.inputStream = null
        if (opened) {
            opened = false
            transferEnded()
        }
    }

    @Throws(PlaybackFailureException::class)
    override fun open(dataSpec: DataSpec): Long {
        val position = dataSpec.position
        val uri = dataSpec.uri
        this.uri = uri
        transferInitializing(dataSpec)

        val openedEntity: NpkEntity
        try {
            val entityName = uri.getQueryParameter("entity")
                ?: throw RuntimeException("entity name is missing.")
            // Parameters k1 to k4 are read in that order and absent ones are dropped; a
            // non-numeric value makes toInt throw NumberFormatException, a RuntimeException that
            // ends as code 2000.
            val keys = (1..4).map { uri.getQueryParameter("k$it") }
                .filterNotNull()
                .map { it.toInt() }
                .toTypedArray()

            // A null result is turned into FileNotFoundException so it takes the 2005/2006 path
            // below.
            openedEntity = EntityCache.open(File(uri.path!!), entityName, keys)
                ?: throw FileNotFoundException("npk: ${uri.path}  entity: $entityName not found")

        } catch (e: FileNotFoundException) {
            var errorCode = 2005

            // Only when Util.SDK_INT is at least 21 is the cause checked; denied access turns 2005 into
            // 2006.
            if (Util.SDK_INT >= 21) {
                if (PermissionErrorChecker.INSTANCE.isAccessDenied(e.cause)) {
                    errorCode = 2006
                }
            }
            throw PlaybackFailureException(e, errorCode)

        } catch (e: SecurityException) {
            // SecurityException is a RuntimeException, so this catch must stay ahead of the
            // general one or the code would become 2000.
            throw PlaybackFailureException(e, 2006)

        } catch (e: RuntimeException) {
            throw PlaybackFailureException(e, 2000)
        }

        this.entity = openedEntity
        try {
            val inputStream = NpkEntityInputStream(openedEntity)
            this.inputStream = inputStream
            inputStream.skip(position)
            val entitySize = entity!!.getSize()
            if (entitySize < 0) {
                throw IOException("getSize() failed")
            }
            // For example, an entity of size 1000 at position 200 with unbounded length (-1) gives
            // 800; an explicit length is used as given.
            bytesRemaining = when (val requestLength = dataSpec.length) {
                -1L -> entitySize - position
                else -> requestLength
            }
            LOGGER.verbose("open. entitySize:$entitySize bytesRemaining:$bytesRemaining")

        } catch (e: IOException) {
            throw PlaybackFailureException(e, 2000)
        }

        // A position past the entity, such as 1200 in a 1000-byte entity, yields -200 and is
        // rejected.
        if (bytesRemaining < 0) {
            throw PlaybackFailureException(null, null, 2008)
        }

        // Set only after every check passes, so close() calls transferEnded() only after a successful open.
        opened = true
        transferStarted(dataSpec)
        return bytesRemaining
    }

    @Throws(PlaybackFailureException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        try {
            val read: Int
            if (readLength == 0) {
                read = 0
            } else if (bytesRemaining == 0L) {
                // end of input
                read = -1
            } else {
                read = try {
                    // The request never exceeds what remains: readLength 4096 with 1000 left asks
                    // for at most 1000.
                    inputStream!!.read(buffer, offset, minOf(readLength.toLong(), bytesRemaining).toInt())
                } catch (e: IOException) {
                    throw PlaybackFailureException(e, 2000)
                }
                // Only positive counts lower the remainder and notify the transfer listeners.
                if (read > 0) {
                    bytesRemaining -= read.toLong()
                    bytesTransferred(read)
                }
            }
            LOGGER.verbose("read succ. offset:$offset length:$readLength read:$read bytesRemaining:$bytesRemaining")
            return read
        } catch (t: Throwable) {
            LOGGER.error("read failed. offset:$offset length:$readLength", null)
            throw t
        }
    }
}
