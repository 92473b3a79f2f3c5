/*
 * Contract for scheduling push delivery with two boolean options and cancelling it.
 */
package app.push;

public interface PushScheduler {
    void schedule(boolean useAlarmManager, boolean rescheduleOnly);

    void cancel();
}
