/*
 * Keeps the signed-in user and a locally decoded avatar preview in view state, and runs profile
 * edits through the auth repository. The user is first taken from the session, then replaced by
 * every session change and by each successful name, image or delete result. Failures become error
 * events instead of state changes. A picked image file is decoded into the temporary avatar first,
 * and setting the avatar clears that preview before the upload starts.
 */
package io.melsator.auth.ui.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import coil.request.ImageRequest
import io.melsator.auth.common.repository.auth.AuthRepo
import io.melsator.auth.common.repository.auth.User
import io.melsator.auth.common.session.Session
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.SLRViewModel
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ProfileViewModel(
    internal val authRepo: AuthRepo,
    private val session: Session,
    internal val context: Context,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<State>(
    initialState = State(),
    coroutineContextProvider = coroutineDispatcherProvider
) {
    val user: Flow<User?> = stateSlice(State::user)

    /**
     * Null values are dropped, so clearing the preview sends observers nothing rather than a null.
     */
    val tempAvatar = stateSlice(State::tempAvatar).filterNotNull()

    init {
        // Sets the user from the session right away, so the state holds the current user without
        // waiting for the listener.
        updateState(rerenderOnSliceOnly = true) { copy(user = session.user) }

        viewModelScope.launch {
            // This collection runs for the life of viewModelScope, so a later session change
            // overwrites whatever user an edit call stored.
            session.userChangeListener.collect { user ->
                updateState { copy(user = user) }
            }
        }
    }

    fun setUserName(name: String) = viewModelScope.launch {
        // A name under three characters only sends TooShortName. Otherwise only a successful update
        // touches state; on failure the user stays as it was and an error event is sent.
        submitUserName(name)
    }

    fun setUserAvatar(avatar: Bitmap) = viewModelScope.launch {
        // The preview is dropped before the upload, so it stays cleared even if the upload then
        // fails.
        updateState { copy(tempAvatar = null) }
        authRepo.updateUserImage(avatar)
            .onFailure { _viewEvents.trySend(ErrorEvent(it.toErrorMessage())) }
            .onSuccess { user ->
                updateState { copy(user = user) }
            }
    }

    fun deleteUserAvatar() = viewModelScope.launch {
        authRepo.deleteUserImage()
            .onFailure { _viewEvents.trySend(ErrorEvent(it.toErrorMessage())) }
            .onSuccess { user ->
                updateState { copy(user = user) }
            }
    }

    fun loadTempAvatar(file: File) {
        viewModelScope.launch {
            // runCatching turns any load error into null, including a result that is not a
            // BitmapDrawable and makes the cast throw.
            runCatching {
                // The file is decoded off the main thread, requested at 1080 by 1080 in ARGB_8888.
                withContext(coroutineDispatcherProvider.io) {
                    val imageLoader = context.imageLoader()
                    val request = ImageRequest.Builder(context)
                        .data(file)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .size(1080, 1080)
                        .build()
                    (imageLoader.execute(request).drawable as BitmapDrawable)
                }
            }.getOrNull().apply {
                // A failed load clears the temporary avatar
                updateState { copy(tempAvatar = this@apply?.bitmap) }
            }
        }
    }

    fun logout() = viewModelScope.launch {
        // The block sets the user to null, and the user flow then emits that null.
        authRepo.logout().consume {
            sendLogout()
        }
    }
}
