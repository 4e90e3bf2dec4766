/*
 * Stand-in for the MelsaTor shared module's JSON instance.
 */
package io.melsator.common.utils

import kotlinx.serialization.json.Json

val json = Json { ignoreUnknownKeys = true }
