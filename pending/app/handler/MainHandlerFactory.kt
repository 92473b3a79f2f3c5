package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor

/**
 * Creates an asynchronous [Handler] for the given looper.
 *
 * On API 28+ `Handler.createAsync` is looked up by reflection; on older
 * runtimes the hidden async constructor is used when it exists, else a
 * plain [Handler].
 */
object MainHandlerFactory {

    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // There is no catch here, so a missing or failing createAsync throws; mainDispatcher
            // turns that into null.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            createAsyncPreP(looper)
        }
    }

    @Volatile private var choreographer: Choreographer? = null

    // Dispatcher on the main looper, or null when it cannot be created.
    val mainDispatcher: HandlerDispatcher? = try {
        // Any Throwable while creating the handler leaves the dispatcher null instead of failing
        // initialization of this object.
        createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    } catch (e: Throwable) {
        null
    }

    private fun createAsyncPreP(looper: Looper): Handler {
        val ctor: Constructor<Handler>
        try {
            ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType!!,
            )
        } catch (e: NoSuchMethodException) {
            // When the hidden constructor is absent, the handler is a plain synchronous one.
            return Handler(looper)
        }
        // The null callback and true flag request an asynchronous handler.
        return ctor.newInstance(looper, null, true)
    }
}
