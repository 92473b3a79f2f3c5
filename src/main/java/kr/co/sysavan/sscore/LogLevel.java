/*
 * Severities: priority orders them for filtering, androidPriority goes to Log.println; Fatal
 * shares Error's Android priority.
 */
package kr.co.sysavan.sscore;

public enum LogLevel {
    Verbose(1, 2),
    Debug(2, 3),
    Info(3, 4),
    Warning(4, 5),
    Error(5, 6),
    Fatal(6, 6);

    public final int androidPriority;
    public final int priority;

    LogLevel(int i, int i2) {
        this.priority = i;
        this.androidPriority = i2;
    }
}
