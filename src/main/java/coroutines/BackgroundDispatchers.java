/*
 * Exposes the kotlinx.coroutines IO and Default dispatchers as static fields, each under two
 * names: io and IO are one object, and background and Default are another.
 */
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

// Stands for kotlinx.coroutines.Dispatchers (IO and Default).
public final class BackgroundDispatchers {
    public static final CoroutineDispatcher io = Dispatchers.getIO();
    public static final CoroutineDispatcher IO = io;
    public static final CoroutineDispatcher background = Dispatchers.getDefault();
    public static final CoroutineDispatcher Default = background;

    private BackgroundDispatchers() {
    }
}
