/*
 * View event sent when a submitted name has fewer than three characters.
 */
package io.melsator.auth.ui.profile

import io.melsator.common.mvi.SLRViewEvent

object TooShortName : SLRViewEvent
