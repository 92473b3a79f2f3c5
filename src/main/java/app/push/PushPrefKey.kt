package app.push

import kotlin.reflect.KClass

/**
 * One typed entry of PushPrefs (Boolean, Long or String); set writes only a changed value and says whether
 * it did.
 */
class PushPrefKey<T : Any>(val name: String, val type: KClass<T>) {
    @Suppress("UNCHECKED_CAST")
    fun get(default: T): T = when (default) {
        is Boolean -> PushPrefs.INSTANCE.getBoolean(name, default)
        is Long -> PushPrefs.INSTANCE.getLong(default, name)
        else -> PushPrefs.getPrefs().getString(name, default as String)
    } as T

    fun set(value: T): Boolean = when (value) {
        is Boolean -> PushPrefs.INSTANCE.putIfChanged(name, value)
        is Long -> PushPrefs.INSTANCE.putIfChanged(value, name)
        else -> PushPrefs.putIfChanged(name, value as String)
    }

    fun setValue(value: T) {
        set(value)
    }
}
