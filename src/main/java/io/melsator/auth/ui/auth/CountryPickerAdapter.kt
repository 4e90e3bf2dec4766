/*
 * Shows countries in a RecyclerView. Each row has a flag image loaded through Coil from the
 * country's flag string as a URI, plus the country's name and dial code. Tapping a row hands that
 * country to the callback given at construction. setItems replaces the whole list and redraws
 * every row.
 */
package io.melsator.auth.ui.auth

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.request.ImageRequest

import io.melsator.auth.common.repository.country.Country
import io.melsator.auth.databinding.SlrItemCountryBinding
import io.melsator.common.extensions.imageLoader

class CountryPickerAdapter(private val onClick: (Country) -> Unit) :
    RecyclerView.Adapter<CountryPickerAdapter.ViewHolder>() {

    /**
     * Owned by the adapter; setItems copies the given elements into it instead of keeping the
     * caller's list.
     */
    private val items = mutableListOf<Country>()

    fun setItems(listItems: List<Country>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SlrItemCountryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: SlrItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Country) {
            binding.flagIcon.apply {
                val flagUri = Uri.parse(data.flag)
                context.imageLoader.enqueue(ImageRequest.Builder(context)
                    .data(flagUri)
                    .target(this)
                    .build())
            }
            binding.countryName.text = data.name
            binding.countryPhonePrefix.text = data.dialCode
            // The listener is reset on every bind, so a recycled row reports the country it
            // currently shows.
            itemView.setOnClickListener {
                onClick(data)
            }
        }
    }
}
