/*
 * Coroutine body that asks the Android media scanner to scan the file given to the constructor,
 * with MediaScanListener reporting the outcome. invoke creates a fresh instance through create,
 * which carries the same file over, and runs invokeSuspend once. The scan finishes later, on the
 * scanner's callback, after this body has already returned.
 */
package app.bridge;

import android.media.MediaScannerConnection;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;

import kr.co.sysavan.sscore.AppContextHolder;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScanFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object  a, Object continuation) {
        final ScanFileCoroutine coroutine = (ScanFileCoroutine) this.create((CoroutineScope) a, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * The file to scan. Its absolute path is what the scanner receives and what the listener later
     * reports.
     */
    public final File file;

    @Override
    public final Object invokeSuspend(Object a) {
        final CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(a);
        final android.content.Context application = AppContextHolder.getApplication();
        final String absolutePath = this.file.getAbsolutePath();
        final String[] array = new String[1];
        array[0] = absolutePath;
        // A null MIME-type array lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(application, array, (String[]) null, (MediaScannerConnection.OnScanCompletedListener) new MediaScanListener());
        return Unit.INSTANCE;
    }

    public ScanFileCoroutine(final File f, final Continuation continuation) {
        super(2, continuation);
        this.file = f;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        return (Continuation) new ScanFileCoroutine(file, (Continuation) continuation);
    }
}
