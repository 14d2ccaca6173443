/*
 * Shows premium packages as selectable cards and highlights the one at currentlySelectedPosition.
 * A tap stores the row as the new selection, which redraws every row, and then reports the
 * position to listener. Each bind picks the border and badge colours from whether the row is
 * selected. It builds the per-period price line by matching packageSpan against localized plan
 * names.
 */
package com.example.invitationmaker.ui.Premium.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.invitationmaker.R
import com.example.invitationmaker.databinding.LayoutPremiumPackageAbItemBinding
import com.example.invitationmaker.extensions.loadColor
import com.example.invitationmaker.extensions.loadDrawable
import com.example.invitationmaker.ui.Premium.model.PremiumPackageModel

class PremiumPackageAbAdapter(private var list: ArrayList<PremiumPackageModel>,val listener: (selectedPosition: Int) -> Unit) :
    RecyclerView.Adapter<PremiumPackageAbAdapter.MyViewHolder>() {

    /**
     * Starts at 1, so the second card is highlighted before any tap. The setter redraws all rows,
     * so the old and the new selection both repaint.
     */
    var currentlySelectedPosition = 1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class MyViewHolder(val binding: LayoutPremiumPackageAbItemBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Assigning the property runs the setter's redraw before listener is told about
                // the new position.
                currentlySelectedPosition = adapterPosition
                listener(currentlySelectedPosition)
            }
        }
        fun onBind(position: Int) {
            val item = list[position]
            val isSelected = position == currentlySelectedPosition
            binding.premiumItemBg.background = loadDrawable(binding.root.context,if (isSelected) R.drawable.red_round_border_ab_premium_item else R.drawable.white_round_border_ab_premium_item)
            binding.freeTrialTextBg.setCardBackgroundColor(loadColor(binding.root.context,if (isSelected) R.color.appMainColor else R.color.textColorMain))
            binding.packageOffOrExpertyBg.setCardBackgroundColor(loadColor(binding.root.context,if (isSelected) R.color.appMainColor else R.color.textColorMain))
            binding.packageOffOrExpertyText.setTextColor(loadColor(binding.root.context,if (isSelected) R.color.white else R.color.textColorSecondary))
            binding.freeTrialText.setTextColor(loadColor(binding.root.context,if (isSelected) R.color.white else R.color.textColorSecondary))

            // packageSpan is matched against localized strings, so it must hold the same text as
            // these resources. A monthly price is divided by 4 to show a weekly figure; for
            // example, 20 gives 5 per week.
            if(item.packageSpan == binding.root.context.getString(R.string.monthly_plan)) {
                item.packagePriceInDigits?.let {
                    val priceInDigit = it / 4
                    binding.packagePerWeekText.text= "${item.priceCurrencyCode} $priceInDigit / ${binding.root.context.resources.getString(R.string.week)}"
                }
            }else if(item.packageSpan == binding.root.context.getString(R.string.yearly_plan)) {
                // A yearly price is divided by 12 to show a monthly figure; for example, 120 gives
                // 10 per month.
                item.packagePriceInDigits?.let {
                    val priceInDigit = it / 12
                    binding.packagePerWeekText.text= "${item.priceCurrencyCode} $priceInDigit / ${binding.root.context.resources.getString(R.string.month)}"
                }
            }else if(item.packageSpan == binding.root.context.getString(R.string.lifetime)) {
                // A lifetime price is shown whole. When no span matches, or a monthly or yearly
                // price is null, packagePerWeekText keeps whatever text the recycled row last
                // held.
                binding.packagePerWeekText.text= "${item.priceCurrencyCode} ${item.packagePriceInDigits} / ${binding.root.context.resources.getString(R.string.lifetime)}"

            }
            binding.packagePriceText.text = item.price
            // Only an empty packageType hides the badge; any other text is shown in it.
            if (item.packageType == "") {
                binding.freeTrialTextBg.visibility= View.GONE
            } else {
                binding.freeTrialTextBg.visibility= View.VISIBLE
                binding.freeTrialText.text = item.packageType
            }
            // The span is shown as the card title, and packageName fills the off/expiry badge.
            binding.packageNameText.text = item.packageSpan
            binding.packageOffOrExpertyText.text = item.packageName
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val binding= LayoutPremiumPackageAbItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
