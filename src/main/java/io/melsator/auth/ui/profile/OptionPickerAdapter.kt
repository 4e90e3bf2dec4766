/*
 * Shows a list of picker options as text rows tinted by each item's color resource. A click
 * reports the tapped item through the callback given to the constructor. The adapter keeps its own
 * copy of the list, so later changes to the caller's list are not seen until setItems runs again.
 */
package io.melsator.auth.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.auth.databinding.SlrItemBottomsheetOptionBinding

internal class OptionPickerAdapter(
  private val onOptionClicked: (OptionPickerItem) -> Unit
) : RecyclerView.Adapter<OptionPickerAdapter.ViewHolder>() {

  private val items = arrayListOf<OptionPickerItem>()

  /**
   * Replaces the whole list and rebinds every row; no diffing is done.
   */
  fun setItems(listItems: List<OptionPickerItem>) {
    items.clear()
    items.addAll(listItems)
    notifyDataSetChanged()
  }

  override fun getItemCount() = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    LayoutInflater.from(parent.context)
      .let { SlrItemBottomsheetOptionBinding.inflate(it, parent, false) }
      .run { ViewHolder(this) }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(items[position])
  }

  inner class ViewHolder(
    private val binding: SlrItemBottomsheetOptionBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    init {
      // The listener is set once per holder and reads layoutPosition at click time, so a recycled
      // holder still reports the item it now shows.
      binding.root.setOnClickListener { onOptionClicked(items[layoutPosition]) }
    }

    fun bind(data: OptionPickerItem) = with(binding) {
      optionText.setText(data.text)
      // color holds a resource id, not a color value, so it is resolved through the context first.
      optionText.setTextColor(ContextCompat.getColor(root.context, data.color))
    }
  }
}
