/*
 * Static pass-throughs to the Kotlin standard library's collection and map helpers for Java
 * callers. sizeOrDefault is the one helper with its own logic, and collectionSizeOrDefault and
 * sizeOf both return its answer.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

// Stands for kotlin.collections CollectionsKt / ArraysKt / MapsKt (the helpers the app calls by name).
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** collectionSizeOrDefault(10): the size of a collection, else 10. */
    public static int sizeOrDefault(Iterable<?> iterable) {
        // A list of 3 gives 3. Any Iterable that is not a Collection gives 10 without being
        // iterated, so the value is only a starting capacity, never a count.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return sizeOrDefault(iterable);
    }

    public static int sizeOf(Iterable<?> iterable) {
        return sizeOrDefault(iterable);
    }

    /**
     * Turns an expected entry count into a HashMap capacity that holds that many entries without
     * rehashing; for example, 6 gives 9.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <T> List<T> flatten(Iterable<? extends Iterable<? extends T>> iterable) {
        return CollectionsKt.flatten(iterable);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> toMutableList(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    /**
     * Throws NoSuchElementException on an empty list rather than returning null.
     */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // Returns a read-only list of the arguments; with no arguments, it returns an empty list.
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }

    @SafeVarargs
    public static <T> ArrayList<T> fromArray(T... elements) {
        // Unlike listOf, this returns a mutable ArrayList that callers may add to.
        return CollectionsKt.arrayListOf(elements);
    }

    /**
     * Matches by equals, so a null element finds a null entry.
     */
    public static <T> boolean contains(T[] elements, T element) {
        return ArraysKt.contains(elements, element);
    }

    /**
     * When pairs repeat a key, the later pair's value wins.
     */
    public static <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }

    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    public static <K, V> Map<K, V> emptyMap() {
        return MapsKt.emptyMap();
    }
}
