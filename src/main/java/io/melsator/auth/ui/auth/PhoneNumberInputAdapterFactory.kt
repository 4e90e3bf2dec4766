/*
 * A singleton function object that builds a new PhoneNumberInputAdapter over libphonenumber's
 * shared PhoneNumberUtil on every call.
 */
package io.melsator.auth.ui.auth

import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.melsator.auth.common.utils.PhoneNumberInputAdapter

internal object PhoneNumberInputAdapterFactory : () -> PhoneNumberInputAdapter {
    override fun invoke(): PhoneNumberInputAdapter = PhoneNumberUtil.getInstance().let(::PhoneNumberInputAdapter)
}
