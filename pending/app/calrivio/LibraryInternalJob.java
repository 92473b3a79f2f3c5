/*
 * A no-argument function whose invoke picks one action by mode and casts the payload to the type
 * that mode needs. Modes 3, 4 and 9 run or show the payload and return Unit, and mode 7 returns
 * whatever Z_2.g gives for a ViewModelStoreOwner. Mode 5 produces a DataStore file and registers
 * its path. Any other mode throws IllegalArgumentException.
 */
package app.calrivio;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.ViewModelStoreOwner;
import java.io.File;
import java.util.Set;
import app.actions.ActionRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.moreapps.MoreAppsTask;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import app.widget.DialogWrapper;
import coroutines.DataStoreFile;

// Modes 3, 4, 5, 7 and 9 of the merged MultiTaskJob: library internals (classes not in the project) that nothing here calls.
public final class LibraryInternalJob extends Lambda implements Function0 {
    public final int mode;
    public final Object payload;

    /**
     * invoke casts the payload without checking it, so a payload that does not match the mode
     * fails with ClassCastException only when invoke runs.
     */
    public LibraryInternalJob(Object payload, int mode) {
        super(0);
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 3:
                ((MoreAppsTask) this.payload).run();
                return Unit.INSTANCE;
            case 4:
                ((ActionRunnable) this.payload).run();
                return Unit.INSTANCE;
            case 5:
                {
                    // producePath runs again on each mode-5 invoke, so the file is asked for anew
                    // every time.
                    File file = (File) ((DataStoreFile) this.payload).producePath.run();
                    String absolutePath = file.getAbsolutePath();
                    // The contains test and the add share one lock, so of two callers racing on
                    // the same path only one passes; the other throws IllegalStateException.
                    synchronized (DataStoreFile.activeFilesLock) {
                        Set activeFiles = DataStoreFile.activeFiles;
                        if (activeFiles.contains(absolutePath)) {
                            String message = "There are multiple DataStores active for the same file: " + file
                                    + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                            throw new IllegalStateException(message.toString());
                        }
                        ParamChecks.checkNotNullExpressionValue("it", absolutePath);
                        // Nothing here removes the path, so a second mode-5 invoke that yields the
                        // same absolute path throws.
                        activeFiles.add(absolutePath);
                    }
                    return file;
                }
            case 7:
                return Z_2.g((ViewModelStoreOwner) this.payload);
            case 9:
                ((DialogWrapper) this.payload).show();
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("mode " + this.mode);
        }
    }
}
