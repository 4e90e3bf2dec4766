/*
 * Sets up a phone-number field for a chosen country. bind stores the views, coroutine scope and
 * result callback, and must run before setCountry, which reads those lateinit fields. setCountry
 * shows the dial code in the prefix view and builds a hint from a mobile example number. It then
 * swaps in fresh formatting and debounced validation watchers for that country. Validation parses
 * the dial code plus the typed text and reports valid or invalid through the callback.
 */
package io.melsator.auth.common.utils

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import io.melsator.common.views.SLRDebounceTextWatcher
import kotlinx.coroutines.CoroutineScope

class PhoneNumberInputAdapter(
    private val phoneNumberUtil: PhoneNumberUtil
) {
    private var formatWatcher: TextWatcher? = null
    private var validationWatcher: TextWatcher? = null
    private lateinit var prefix: TextView
    private lateinit var input: EditText
    private lateinit var coroutineScope: CoroutineScope
    private lateinit var onValidation: (Boolean) -> Unit

    fun bind(
        prefix: TextView,
        input: EditText,
        coroutineScope: CoroutineScope,
        validation: (Boolean) -> Unit
    ) {
        this.prefix = prefix
        this.input = input
        this.coroutineScope = coroutineScope
        this.onValidation = validation
    }

    fun setCountry(countryCode: String, dialCode: String) {
        prefix.text = dialCode

        // If the country has no mobile example, or the lookup throws, an example not tied to that
        // country is used so the hint is still filled.
        val howPhoneShouldLook: Phonenumber.PhoneNumber = try {
            phoneNumberUtil.getExampleNumberForType(
                countryCode,
                PhoneNumberUtil.PhoneNumberType.MOBILE
            ).let {
                it ?: phoneNumberUtil.getExampleNumberForType(PhoneNumberUtil.PhoneNumberType.MOBILE)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Can not find PhoneNumber " + e.localizedMessage)
            phoneNumberUtil.getExampleNumberForType(PhoneNumberUtil.PhoneNumberType.MOBILE)
        }
        val exampleNumber = phoneNumberUtil.format(howPhoneShouldLook, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        // Hint shows the example number's layout with every digit replaced by 0
        input.hint = exampleNumber.removePrefix(dialCode).trim().replace(REGEX_DIGIT, "0")


        // The old watcher is removed first, so repeated setCountry calls do not stack formatters
        // for earlier countries on the same field.
        formatWatcher?.let(input::removeTextChangedListener)
        formatWatcher = PhoneNumberFormattingTextWatcher(countryCode)
        input.addTextChangedListener(formatWatcher)
        // Reformats any text already in the field under the new country's rules.
        formatWatcher?.afterTextChanged(input.text)

        val validatePhone: (String?) -> Unit = { inputValue ->
            val valid = runCatching {
                // Any parse exception is reported as invalid rather than propagated.
                phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(dialCode + inputValue, countryCode))
            }.getOrDefault(false)
            onValidation.invoke(valid)
        }

        // Replaced the same way as the formatter, and created with a 300 debounce time.
        validationWatcher?.let(input::removeTextChangedListener)
        validationWatcher =
            SLRDebounceTextWatcher(debounceTime = 300L, coroutineScope) {
                validatePhone.invoke(it)
            }
        input.addTextChangedListener(validationWatcher)
        val previousValue = input.text.toString()
        // Text already present is checked at once, because the new watcher only sees later edits.
        // An empty field triggers no callback here.
        if (previousValue.isNotEmpty()) {
            validatePhone.invoke(previousValue)
        }
    }

    companion object {
        private const val TAG = "PhoneNumberInputAdapter"
        private val REGEX_DIGIT = Regex("\\d")
    }
}
