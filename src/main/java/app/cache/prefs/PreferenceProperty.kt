/*
 * Property delegate that maps a Kotlin var onto one key of a named SharedPreferences file.
 * getValue and setValue choose the getter or putter from the runtime type of the default or the
 * new value. They accept Long, String, Int, Boolean and Float and throw IllegalArgumentException
 * for any other type.
 */
package app.cache.prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

class PreferenceProperty<T>(
    val context: Context,
    private val prefName: String,
    private val name: String,
    private val defaultValue: T
) {

    /**
     * The key comes from the constructor's name, not from the delegated property's own name, so
     * two properties given the same name share one value.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getSharedPreference(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        setSharedPreference(name, value)
    }

    /**
     * The file is opened on the first read or write, so creating the delegate opens no
     * preferences.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            prefName,
            Context.MODE_PRIVATE
        )
    }

    private fun getSharedPreference(name: String, defaultValue: T): T {
        with(preferences) {
            val value: Any = when (defaultValue) {
                is Long -> getLong(name, defaultValue)
                is String -> getString(name, defaultValue)!!
                is Int -> getInt(name, defaultValue)
                is Boolean -> getBoolean(name, defaultValue)
                is Float -> getFloat(name, defaultValue)
                else -> throw IllegalArgumentException("This type can't be saved into Preferences")
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }

    private fun setSharedPreference(name: String, value: T) {
        // apply writes to disk asynchronously, but the in-memory value is visible to the next read
        // at once.
        with(preferences.edit()) {
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("This type can't be saved into Preferences")
            }.apply()
        }
    }
}
