/*
 * Hosts the auth screens by inflating a view-binding layout, and offers a static entry point that
 * starts this activity with an optional request attached.
 */
package io.melsator.auth.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.melsator.auth.databinding.SlrActivityMelsaTorAuthBinding

class MelsaTorAuthActivity : AppCompatActivity() {
    private lateinit var binding: SlrActivityMelsaTorAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit binding must be set here, before any access, or reading it throws.
        binding = SlrActivityMelsaTorAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    companion object {
        fun open(context: Context, request: AuthRequest? = null) {
            val intent = Intent(context, MelsaTorAuthActivity::class.java)
            // The extra is added only for a non-null request, under the key authRequest reads.
            request?.let { intent.putExtra(EXTRA_AUTH_REQUEST, it) }
            context.startActivity(intent)
        }
    }
}
