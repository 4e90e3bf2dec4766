/*
 * A one-off view event saying the name was updated; it carries no data.
 */
package io.melsator.auth.ui.profile

import io.melsator.common.mvi.SLRViewEvent

internal object NameUpdated : SLRViewEvent
