/*
 * Static bridge that returns Kotlin's EnumEntries list over the given enum array.
 */
package t4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// Stands for kotlin.enums.EnumEntriesKt.enumEntries (letter name p).
public final class c0_2 {
    private c0_2() {
    }

    public static <E extends Enum<E>> EnumEntries<E> p(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }
}
