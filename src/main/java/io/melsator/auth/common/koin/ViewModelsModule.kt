/*
 * Registers AuthViewModel and ProfileViewModel with Koin so their constructor dependencies are
 * resolved from the container.
 */
package io.melsator.auth.common.koin

import io.melsator.auth.ui.auth.AuthViewModel
import io.melsator.auth.ui.profile.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

internal val viewModelsModule = module {
    viewModelOf(::AuthViewModel)
    viewModelOf(::ProfileViewModel)
}
