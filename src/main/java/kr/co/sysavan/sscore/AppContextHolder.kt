package kr.co.sysavan.sscore

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import coroutines.BackgroundDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * 어디에서도 접근할 수 있는 Application Context 를 제공한다.
 *
 * Application 의 Context 는 문제를 생기지 않으므로 여기 저장하여 쓴다.
 */
object AppContextHolder {
    /**
     * Must be set through init before any getter runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedApplication: Application

    @JvmField val ioScope: CoroutineScope = CoroutineScope(SupervisorJob())
    private val lazyFirst: Lazy<CoroutineDispatcher> = lazy { BackgroundDispatchers.Default }
    private val lazyScope: Lazy<okhttp3.OkHttpClient> = lazy { okhttp3.OkHttpClient() }
    /**
     * Read once on first use; the same Bundle is returned afterwards.
     */
    private val lazyMetaData: Lazy<Bundle> = lazy {
        val application = getApplication()
        application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            .metaData
    }

    /** 앱의 메타데이터 */
    @JvmStatic
    fun getAppMetaData(): Bundle {
        return lazyMetaData.value
    }

    @JvmStatic
    fun getApplication(): Application {
        return sharedApplication
    }

    /**
     * Created on the first call and the same instance is shared afterwards.
     */
    @JvmStatic
    fun getScope(): okhttp3.OkHttpClient {
        return lazyScope.value
    }

    @JvmStatic
    fun init(context: Context) {
        // Keeps only the application context, so an Activity passed in is not held.
        sharedApplication = context.applicationContext as Application
    }

    /** The application, as Kotlin callers read it. */
    @get:JvmName("application")
    val application: Application
        get() = sharedApplication

    fun appContext(): Application = sharedApplication

    /** The scope for app-wide background work, also named ioScope. */
    val applicationScope: CoroutineScope
        get() = ioScope

    /** The one OkHttpClient the app shares (getScope, httpClient and createHttpClient are other names for it). */
    @JvmStatic
    fun getHttpClient(): okhttp3.OkHttpClient = getScope()

    fun httpClient(): okhttp3.OkHttpClient = getHttpClient()

    @JvmStatic
    fun createHttpClient(): okhttp3.OkHttpClient = getHttpClient()
}
