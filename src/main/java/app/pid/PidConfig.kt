package app.pid

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.BrowserMatcher
import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder

/**
 * The PID sign-in server's settings. Manifest meta-data may name another server (`pid.server`), the client id
 * (`pid.client_id`, default the package name) and the redirect scheme (`pid.redirect_scheme`, default the package
 * name; RedirectUriReceiverActivity's scheme in the manifest must match it).
 */
class PidConfig(context: Context, baseUrl: String) {
    private val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

    val server: String = (metaData?.getString("pid.server") ?: baseUrl).trimEnd('/')
    val clientId: String = metaData?.getString("pid.client_id") ?: context.packageName
    val redirectUri: Uri = Uri.parse((metaData?.getString("pid.redirect_scheme") ?: context.packageName) + ":/oauth2redirect")
    val authorizationEndpoint: Uri = Uri.parse("$server/oauth2/authorize")
    val tokenEndpoint: Uri = Uri.parse("$server/oauth2/token")
    val revokeUri: Uri = Uri.parse("$server/oauth2/revoke")
    val profileUri: Uri = Uri.parse("$server/profile")
    val browserMatcher: BrowserMatcher = AnyBrowserMatcher.INSTANCE

    /** AppAuth connects over https only; a loopback server (a local run) is reached over plain http. */
    val connectionBuilder: ConnectionBuilder =
        if (authorizationEndpoint.host == "127.0.0.1" || authorizationEndpoint.host == "localhost") {
            ConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
        } else DefaultConnectionBuilder.INSTANCE

    @JvmField val p: String = clientId
    @JvmField val u: Uri = profileUri

    fun getServiceConfiguration() = AuthorizationServiceConfiguration(authorizationEndpoint, tokenEndpoint)
    fun createServiceConfig() = getServiceConfiguration()
    fun b() = getServiceConfiguration()
}
