/*
 * Stand-in for Krop's crop view (not served): it shows a bitmap and crops the centred square.
 */
package com.avito.android.krop

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class KropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    private var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        setImageBitmap(bitmap)
    }

    /** The centred square of the bitmap, or null when none is shown. */
    fun getCroppedBitmap(): Bitmap? = bitmap?.let {
        val side = minOf(it.width, it.height)
        Bitmap.createBitmap(it, (it.width - side) / 2, (it.height - side) / 2, side, side)
    }
}
