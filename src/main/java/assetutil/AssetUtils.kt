package assetutil

import android.content.res.AssetManager
import java.io.IOException

object AssetUtils {
    /** The asset's text, or null when the app has no such asset. */
    @JvmStatic
    fun readAssetText(assets: AssetManager, name: String): String? =
        try {
            assets.open(name).use { it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: IOException) {
            null
        }
}
