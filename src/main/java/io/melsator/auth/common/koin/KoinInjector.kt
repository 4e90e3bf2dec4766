/*
 * Builds a standalone Koin application, not started globally, holding the given Android context
 * and the auth modules, with Koin logging switched off.
 */
package io.melsator.auth.common.koin

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

internal object  KoinInjector {

    fun build(context: Context): KoinApplication {
        return koinApplication {
            androidLogger(Level.NONE)
            androidContext(context)
            modules(buildModules())
        }
    }

}
