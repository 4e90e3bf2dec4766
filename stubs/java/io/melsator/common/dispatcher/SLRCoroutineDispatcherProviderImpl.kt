/*
 * Stand-in for the MelsaTor shared module's dispatcher provider: the kotlinx dispatchers.
 */
package io.melsator.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SLRCoroutineDispatcherProviderImpl : SLRCoroutineDispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
}
