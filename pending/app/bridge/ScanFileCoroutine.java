package app.bridge;

import android.media.MediaScannerConnection;

import app.coroutines.Continuation;

import core.UnitValue;

import functions.BinaryAction;

import intrinsics.SuspendMarker;

import java.io.File;

import kr.co.sysavan.sscore.AppContextHolder;

import scopes.TaskScope;

import suspending.SuspendLambda;

public final class ScanFileCoroutine extends SuspendLambda implements BinaryAction {
    @Override
    public final Object invoke(Object  a, Object continuation) {
        final ScanFileCoroutine coroutine = (ScanFileCoroutine) this.create((TaskScope) a, (Continuation) continuation);
        final UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public final File file;

    @Override
    public final Object invokeSuspend(Object a) {
        final SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(a);
        final android.content.Context application = AppContextHolder.getApplication();
        final String absolutePath = this.file.getAbsolutePath();
        final String[] array = new String[1];
        array[0] = absolutePath;
        // A null MIME type array lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(application, array, (String[]) null, (MediaScannerConnection.OnScanCompletedListener) new MediaScanListener());
        return UnitValue.INSTANCE;
    }

    public ScanFileCoroutine(final File f, final Continuation continuation) {
        super(2, continuation);
        this.file = f;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        // Passes the same file on, so the new instance scans the same path.
        return (Continuation) new ScanFileCoroutine(file, (Continuation) continuation);
    }
}
