/*
 * Stand-in for the MelsaTor shared module's MVI view model: one state flow read through slices,
 * updated by reducers, and a channel of one-off view events.
 */
package io.melsator.common.mvi

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

abstract class SLRViewModel<S>(
    initialState: S,
    @Suppress("unused") private val coroutineContextProvider: SLRCoroutineDispatcherProvider,
) : ViewModel() {
    private val state = MutableStateFlow(initialState)

    val currentState: S get() = state.value

    val _viewEvents = Channel<SLRViewEvent>(Channel.BUFFERED)
    val viewEvents: Flow<SLRViewEvent> = _viewEvents.receiveAsFlow()

    /** Emits the selected part of the state whenever it changes. */
    fun <T> stateSlice(selector: S.() -> T): Flow<T> = state.map { it.selector() }.distinctUntilChanged()

    /** Slices only emit values that changed, so both values of rerenderOnSliceOnly behave alike. */
    fun updateState(rerenderOnSliceOnly: Boolean = false, reducer: S.() -> S) {
        state.update { it.reducer() }
    }

    @JvmName("consumeResult")
    inline fun <T> consume(result: Result<T>, block: (T) -> Unit) = result.consume(block)

    /** Hands a success on; a failure goes out as an ErrorEvent with the error's message. */
    inline fun <T> Result<T>.consume(block: (T) -> Unit) {
        onSuccess(block)
        exceptionOrNull()?.let { _viewEvents.trySend(ErrorEvent(it.toErrorMessage())) }
    }
}
