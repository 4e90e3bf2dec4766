/*
 * Stand-in for the MelsaTor shared module's DataStore helpers: read, write (null removes) and a
 * write of several keys in one edit, each given as DataStore's `key to value` (Preferences.Pair)
 * or, for a nullable value, as a Kotlin Pair.
 */
package io.melsator.common.extensions

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

suspend fun <T> DataStore<Preferences>.getValue(key: Preferences.Key<T>): T? = data.first()[key]

suspend fun <T> DataStore<Preferences>.setValue(key: Preferences.Key<T>, value: T?) {
    edit { it.put(key, value) }
}

suspend fun DataStore<Preferences>.update(vararg pairs: Any) {
    edit { preferences ->
        pairs.forEach {
            if (it is Preferences.Pair<*>) preferences.putAll(it)
            else (it as Pair<*, *>).let { (key, value) -> preferences.put(key as Preferences.Key<*>, value) }
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> MutablePreferences.put(key: Preferences.Key<T>, value: Any?) {
    if (value == null) remove(key) else set(key, value as T)
}
