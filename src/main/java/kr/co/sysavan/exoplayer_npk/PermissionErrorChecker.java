/*
 * Tells whether an error is an ErrnoException whose errno is EACCES, meaning permission denied.
 * Any other Throwable, and null, give false.
 */
package kr.co.sysavan.exoplayer_npk;

import android.system.ErrnoException;
import android.system.OsConstants;

public final class PermissionErrorChecker {
    public static final PermissionErrorChecker INSTANCE = new PermissionErrorChecker();

    public final boolean isAccessDenied(Throwable error) {
        if (error instanceof ErrnoException) {
            return ((ErrnoException) error).errno == OsConstants.EACCES;
        }
        return false;
    }
}
