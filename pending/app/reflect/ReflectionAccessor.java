/*
 * Holds one shared accessor, chosen once when the class loads, that callers use to make reflective
 * members accessible.
 */
package app.reflect;

import com.google.gson.internal.g_2;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
    public static final ReflectionAccessor INSTANCE;

    static {
        // Pick the accessor by the running Java major version
        ReflectionAccessor obj;
        // A version of 8 takes the pre-9 accessor; 9 or higher takes the Java 9 one.
        if (g_2.a < 9) {
            obj = new PreJava9ReflectionAccessor();
        } else {
            obj = new Java9ReflectionAccessor();
        }
        INSTANCE = obj;
    }

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
