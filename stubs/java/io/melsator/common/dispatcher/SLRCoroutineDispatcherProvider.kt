/*
 * Stand-in for the MelsaTor shared module's dispatcher provider.
 */
package io.melsator.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher

interface SLRCoroutineDispatcherProvider {
    val io: CoroutineDispatcher
}
