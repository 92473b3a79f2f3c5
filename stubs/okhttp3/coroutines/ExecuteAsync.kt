// Stands in for okhttp-coroutines' Call.executeAsync() (an OkHttp 5 module; the build uses OkHttp 4):
// the call is enqueued and the coroutine resumes with its response, or its failure; cancelling the
// coroutine cancels the call.
package okhttp3.coroutines

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.executeAsync(): Response = suspendCancellableCoroutine { continuation ->
	continuation.invokeOnCancellation { this.cancel() }
	enqueue(object : Callback {
		override fun onFailure(call: Call, e: IOException) {
			continuation.resumeWithException(e)
		}

		override fun onResponse(call: Call, response: Response) {
			continuation.resume(response) { _, value, _ -> value.close() }
		}
	})
}
