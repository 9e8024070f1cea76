/*
 * Supplies the pages of the CarouselBanner pager, one holder per banner. setItems replaces the
 * whole list, and setInteractive switches the mode for all pages. Both changes rebind every page,
 * and binding is delegated to the holder along with the current mode.
 */
package com.eldarel.wallet.common.widget

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

/**
 * The pages of CarouselBanner: one image per banner, drawn in grayscale while not interactive.
 */
class BannerAdapter : RecyclerView.Adapter<CarouselBanner.BannerViewHolder>() {

    private var items: List<CardDetail.Banner> = emptyList()
    /**
     * Starts true, so pages bind as interactive until setInteractive(false) is called.
     */
    private var interactive = true

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<CardDetail.Banner>) {
        // The list is replaced rather than merged, so the adapter shows only the latest list.
        this.items = items
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
        // The flag affects every page, so all bound pages are redrawn, not just one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CarouselBanner.BannerViewHolder(parent)

    override fun onBindViewHolder(holder: CarouselBanner.BannerViewHolder, position: Int) {
        // Each bind passes the current flag, so pages bound after a change use the new mode.
        holder.bind(items[position], interactive)
    }

    override fun getItemCount(): Int = items.size
}
