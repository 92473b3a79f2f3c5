package json.support;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;

public final class StackTraceTrimmer implements StackTraceTrimmingStrategy, ObjectConstructor {

    /**
     * Creates an empty insertion-ordered map.
     *
     * @return a new empty map
     */
    @Override
    public Object construct() {
        return new LinkedHashMap();
    }

    /**
     * Trims the input array of StackTraceElement objects to ensure it does not exceed 1024 elements.
     * If the input array contains more than 1024 elements, only the first 512 and the last 512
     * elements from it are retained.
     *
     * @param elements the array of StackTraceElement objects to be trimmed
     *
     * @return a new array containing trimmed elements, or the original array if it does not
     * exceed 1024 elements
     */
    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= 1024) {
            // Returns the same array, not a copy.
            return elements;
        }
        StackTraceElement[] result = new StackTraceElement[1024];
        System.arraycopy(elements, 0, result, 0, 512);
        // The tail copy starts at length minus 512. For 2,000 elements it starts at 1,488, so
        // entries 512 through 1,487 are dropped.
        System.arraycopy(elements, elements.length - 512, result, 512, 512);
        return result;
    }
}
