/*
 * Stateless implementation of H4.a_2, with one shared instance that callers can reuse.
 */
package analytics;

public final class EmptyResult implements H4.a_2 {
    public static final EmptyResult instance = new EmptyResult();
}
