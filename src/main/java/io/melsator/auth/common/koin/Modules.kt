/*
 * Builds the Koin dependency graph: each definition obtains its dependencies with get(), resolved
 * by type, so the dispatcher provider, session, repositories and image loader can feed the two
 * view models. Single definitions are shared; view models are created per owner.
 */
package io.melsator.auth.common.koin

import coil.ImageLoader
import io.melsator.auth.common.repository.auth.AuthRepo
import io.melsator.auth.common.repository.auth.AuthRepoImpl
import io.melsator.auth.common.repository.country.CountryRepo
import io.melsator.auth.common.repository.country.CountryRepoImpl
import io.melsator.auth.common.session.Session
import io.melsator.auth.common.session.SessionPrefImpl
import io.melsator.auth.ui.auth.AuthViewModel
import io.melsator.auth.ui.profile.ProfileViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProviderImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin resolves get() when an instance is first requested, so the order of modules in this list
 * does not matter.
 */
fun buildModules(): List<Module> {
    return listOf(
        dispatchersModule(),
        sessionModule(),
        repoModule(),
        mediaModule(),
        viewModelsModule(),
    )
}

private fun dispatchersModule() = module {
    single<SLRCoroutineDispatcherProvider> { SLRCoroutineDispatcherProviderImpl() }
}

private fun sessionModule() = module {
    single<Session> { SessionPrefImpl(get()) }
}

private fun repoModule() = module {
    single<CountryRepo> { CountryRepoImpl(get(), get()) }
    single<AuthRepo> { AuthRepoImpl(get(), get()) }
}

private fun mediaModule() = module {
    // ImageLoader.Builder needs an Android Context, so get() expects one registered with Koin at
    // startup.
    single<ImageLoader> { ImageLoader.Builder(get()).build() }
}

private fun viewModelsModule() = module {
    // Each get() matches one constructor parameter by type; adding a parameter needs another
    // get().
    viewModel { AuthViewModel(get(), get(), get()) }
    viewModel { ProfileViewModel(get(), get(), get(), get()) }
}
