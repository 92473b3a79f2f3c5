/*
 * Loads a Bitmap from a URL string, choosing the source by prefix: https through the shared HTTP
 * client, android asset paths through the asset manager, and anything else through the content
 * resolver. Any failure while opening or decoding is logged, and load returns null.
 */
package app.push

import android.graphics.BitmapFactory
import android.net.Uri
import kr.co.sysavan.sscore.AppContextHolder
import android.graphics.Bitmap
import java.io.IOException

internal class BitmapLoader(
    private val url: String,
) {

    suspend fun load(): Bitmap? {

        return kotlin.runCatching {

            (if (url.startsWith("https://")) {
                // The request runs synchronously on the calling thread. A response with no body
                // becomes an IOException, so it goes through the same failure path as other
                // errors.
                AppContextHolder.getHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().body?.byteStream()
                    ?: throw IOException("Body is empty")
            } else if (url.startsWith("file:///android_asset/")) {
                AppContextHolder.getApplication().assets.open(
                    url.removePrefix("file:///android_asset/")
                )
            } else {
                AppContextHolder.getApplication().contentResolver
                    .openInputStream(Uri.parse(url))
            })
                .use { inputStream ->

                    BitmapFactory.decodeStream(inputStream)
                }
        }
            .onFailure {

                // Exceptions are logged with an empty message and are not rethrown.
                PushNotificationManager.logger.error("", it)
            }
            .getOrNull()
    }
}
