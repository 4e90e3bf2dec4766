package io.melsator.auth.ui.auth

/**
 * Log tag kept equal to the fragment's class name.
 */
private const val TAG = "AuthVerifyPhoneFragment"
