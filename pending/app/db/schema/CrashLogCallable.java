package app.db.schema;

import android.os.Bundle;

import kotlin.Unit;

import java.util.concurrent.Callable;

import p0.p_2;
import p0.s_2;

import r4.k_2;

/**
 * Any kind hands owner.k.g a bundle marking a fatal event at that timestamp. Kind 0, the web log
 * history delete, is built as WebLogDaoCallable's last kind.
 */
public final class CrashLogCallable implements Callable {

    public final int kind;
    public final Object owner;
    public final long timestamp;

    public CrashLogCallable(Object owner, long timestamp, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            default: {
                Bundle bundle = new Bundle();
                bundle.putInt("fatal", 1);
                bundle.putLong("timestamp", this.timestamp);
                ((k_2)this.owner).k.g(bundle);
                return null;
            }
        }
    }
}
