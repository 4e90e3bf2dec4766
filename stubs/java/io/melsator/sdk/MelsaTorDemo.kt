/*
 * Stand-in for the MelsaTor SDK's demo sign-in service, a sign-in service that can't be had here:
 * it keeps its users in memory, one per phone number. sendCode issues a 4-digit code and writes it
 * to the log (tag MelsaTorDemo) as the SMS a person would receive; phoneAuth accepts only that code
 * and issues a token for the number's user. Avatars are stored as PNG files in the temp folder.
 */
package io.melsator.sdk

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import io.melsator.sdk.model.auth.SLRUnauthorizedException
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

object MelsaTorDemo {
    private const val TAG = "MelsaTorDemo"

    data class PhoneAuth(val id: String, val name: String?, val avatar: String?, val token: String)

    private class Account(val id: String, var name: String? = null, var avatar: String? = null)

    private val codes = ConcurrentHashMap<String, String>()
    private val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, Account>()

    suspend fun sendCode(phoneNumber: String): Boolean {
        val code = "%04d".format(Random.nextInt(10000))
        codes[phoneNumber] = code
        Log.i(TAG, "SMS to $phoneNumber: your code is $code")
        return true
    }

    suspend fun sendCode(identifier: String, verifier: String, email: String, phoneNumber: String): Boolean =
        sendCode(phoneNumber)

    suspend fun phoneAuth(phone: String, code: String): PhoneAuth {
        if (codes[phone] != code) throw IllegalArgumentException("Wrong code")
        codes.remove(phone)
        val account = accounts.getOrPut(phone) { Account(UUID.randomUUID().toString()) }
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return PhoneAuth(account.id, account.name, account.avatar, token)
    }

    suspend fun updateUser(token: String): PhoneAuth =
        account(token).let { PhoneAuth(it.id, it.name, it.avatar, token) }

    suspend fun updateUserName(token: String, name: String) {
        account(token).name = name
    }

    /** Stores the image and returns its URI, which becomes the user's avatar. */
    suspend fun updateUserImage(token: String, image: Bitmap): String {
        val account = account(token)
        val file = File.createTempFile("melsator_avatar", ".png")
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        account.avatar = Uri.fromFile(file).toString()
        return account.avatar!!
    }

    suspend fun deleteUserImage(token: String, avatar: String?) {
        val account = account(token)
        avatar?.let { Uri.parse(it).path }?.let { File(it).delete() }
        account.avatar = null
    }

    internal fun isIssued(token: String): Boolean = tokens.containsKey(token)

    private fun account(token: String): Account =
        tokens[token] ?: throw SLRUnauthorizedException("Unknown token")
}
