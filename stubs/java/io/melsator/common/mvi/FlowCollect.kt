/*
 * Stand-in for the MelsaTor shared module's lifecycle-aware flow collection.
 */
package io.melsator.common.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectWhenStarted(owner: LifecycleOwner, block: suspend (T) -> Unit) =
    collectWhen(owner, Lifecycle.State.STARTED, block)

fun <T> Flow<T>.collectWhenResumed(owner: LifecycleOwner, block: suspend (T) -> Unit) =
    collectWhen(owner, Lifecycle.State.RESUMED, block)

private fun <T> Flow<T>.collectWhen(owner: LifecycleOwner, state: Lifecycle.State, block: suspend (T) -> Unit) =
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(state) { collect { block(it) } } }
