/*
 * Downloads one remote resource into a local file as a suspend block run with a coroutine scope,
 * resuming from the bytes already on disk through an HTTP Range request. It stores the expected
 * total size in SSGameContentProxy prefs under the file path and reports progress through
 * SSGameContentProxy.notifyState. It checks for cancellation before streaming and for each chunk,
 * then computes an MD5 of the whole file. A failed checksum with verifyChecksum set deletes the
 * file; otherwise the digest is saved. IO and other failures end in an error state, while
 * cancellation is reported and rethrown.
 */
package kr.co.sysavan


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import androidx.core.content.edit
import content.ContentHelper
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kr.co.sysavan.SSGameContentProxy.DownloadState
import kr.co.sysavan.sscore.DisplayUtils

// a CoroutineJob class for content download
class ContentDownloadCoroutine(
    private val contentKey: String,
    private val checksum: String,
    private val destFile: File,
    private val verifyChecksum: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(block: CoroutineScope) {
        val destFile = destFile
        // Starts at 1 so that a failure before the size is known still reports a nonzero total.
        var fileBytesTotal = 1L
        var fileBytesAt = 0L

        try {
            // Mode "rw" creates the file if it is absent, and its current length is taken as the
            // bytes already downloaded.
            RandomAccessFile(destFile, "rw").use { outFile ->
                val destFilePath = destFile.absolutePath

                // Check if we already have some of it
                fileBytesAt = outFile.length()
                val uri = DisplayUtils.upgradeToHttps(contentKey)
                val reqBuilder = Request.Builder()
                reqBuilder.url(uri)

                // If our partially-downloaded file exists, add a Range header asking for just the rest
                if (fileBytesAt > 0) {
                    // The write position moves to the end so that the resumed bytes follow the
                    // existing ones.
                    outFile.seek(fileBytesAt)
                    reqBuilder.addHeader("Range", "bytes=$fileBytesAt-")
                }

                val req = reqBuilder.build()
                val res = SSGameContentProxy.httpClient.newCall(req).execute()

                val body = res.body!!
                // If any check below fails, the body is closed here, because the stream copy that
                // would otherwise close it never runs.
                try {
                    if (!res.isSuccessful)
                        throw IOException("'$contentKey' response status is ${res.code}")

                    // A response other than 206 carries the whole content, so the file starts over.
                    if (fileBytesAt > 0 && res.code != 206) {
                        fileBytesAt = 0L
                        outFile.setLength(0L)
                        outFile.seek(0L)
                    }

                    // This is the length of this response only, and -1 when unknown, which fails
                    // the check below. With a 206 it is the remaining part: 400 bytes on disk plus
                    // 600 returned gives a total of 1000.
                    val first = body.contentLength()

                    if (first <= 0)
                        throw IOException("'$contentKey' response content-length is $first")

                    fileBytesTotal = fileBytesAt + first

                    // After we've determined the expected filesize, pre-record that amount
                    SSGameContentProxy.INSTANCE.prefs.edit {
                        putLong(destFilePath, fileBytesTotal)
                    }

                    SSGameContentProxy.notifyState(contentKey, fileBytesAt, fileBytesTotal, DownloadState.DownloadStateDownloading)

                    // If the remaining content won't fit in the available disk space, error out.
                    val usable = destFile.usableSpace
                    // Only the remaining bytes are compared with the free space, not the full
                    // total.
                    if (first > usable) {
                        throw IOException("StorageFailed: UsableSize($usable) < ContentSize($first)")
                    }

                    // Throws CancellationException if the scope was cancelled; the outer catch
                    // reports it as canceled.
                    block.coroutineContext.ensureActive()
                } catch (e: Throwable) {
                    body.close()
                    throw e
                }

                // Content seems ok, begin a streaming copy of the remote content
                body.byteStream().use { inStream ->
                    var fileBytesAtLast = fileBytesAt
                    val copyBuf = ByteArray(4096)
                    while (true) {
                        // read returns -1 at end of stream, which ends the loop.
                        val received = inStream.read(copyBuf)
                        if (received <= 0)
                            break

                        block.coroutineContext.ensureActive()

                        outFile.write(copyBuf, 0, received)
                        fileBytesAt += received

                        // Throttle callbacks back to the client app
                        val fileBytesAtDiff = fileBytesAt - fileBytesAtLast
                        // With a total of 1000 and callbackFrequency 10, a callback fires once
                        // more than 100 bytes have arrived since the last one.
                        if (fileBytesAtDiff > (fileBytesTotal / SSGameContentProxy.callbackFrequency)) {
                            SSGameContentProxy.notifyState(contentKey, fileBytesAt, fileBytesTotal, DownloadState.DownloadStateDownloading)
                            fileBytesAtLast = fileBytesAt
                        }
                    }
                }

                // Finished with download, now check checksum if needed
                val calculatedChecksum = ContentHelper.md5(destFile) ?: ""
                // A blank expected checksum skips the comparison, so the file always counts as
                // valid.
                val invalidChecksum = !checksum.isBlank() && !calculatedChecksum.equals(checksum, ignoreCase = true)
                // A mismatch without verifyChecksum keeps the file and still stores the computed
                // digest.
                val shouldDeleteFile = invalidChecksum && verifyChecksum

                if (shouldDeleteFile) {
                    destFile.delete()
                    // Zero bytes are reported because the file no longer exists.
                    SSGameContentProxy.notifyState(contentKey, 0L, fileBytesTotal, DownloadState.DownloadStateFinishedButInvalidChecksum)
                } else {
                    SSGameContentProxy.INSTANCE.prefs.edit {
                        putString("md5:${destFile.absolutePath}", calculatedChecksum)
                    }
                    SSGameContentProxy.notifyState(contentKey, fileBytesAt, fileBytesTotal, DownloadState.DownloadStateFinished)
                }
            }
        } catch(e: IOException) {
            SSGameContentProxy.logger.log("", e)
            SSGameContentProxy.notifyState(contentKey, fileBytesAt, fileBytesTotal, DownloadState.DownloadStateError)
        } catch(e: CancellationException) {
            SSGameContentProxy.notifyState(contentKey, fileBytesAt, fileBytesTotal, DownloadState.DownloadStateCanceled)
            throw e
        } catch(e: Exception) {
            SSGameContentProxy.logger.log("", e)
            SSGameContentProxy.notifyState(contentKey, fileBytesAt, fileBytesTotal, DownloadState.DownloadStateError)
        }
    }
}
