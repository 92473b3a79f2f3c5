/*
 * Stores a suspend function and its argument, and applies them when invoke is called.
 */
package coroutines

class SuspendInvokeLambda(
    private val function: suspend (Any?) -> Any?,
    private val value: Any?
) {
    suspend fun invoke(): Any? {
        return this.function(this.value)
    }
}
