package app.callback;

import kotlin.jvm.functions.Function1;

/** A dialog's button callback. */
public interface Callback extends Function1 {
}
