/*
 * A country a phone number can belong to: its region code (e.g. "US"), display name, dial code
 * with its "+" (e.g. "+1") and the URI of its flag image.
 */
package io.melsator.auth.common.repository.country

data class Country(
    val code: String,
    val name: String,
    val dialCode: String,
    val flag: String,
)
