/*
 * Builds each row in code as a full-width TextView with 8dp top and bottom padding and selectable
 * text, and binds the code at the row's position into it.
 */
package com.eldarel.wallet.ui.home.dranoto

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.dp

/**
 * The external codes of a redeemed e-voucher, one selectable line each. submit only replaces the
 * list; the caller notifies the change.
 */
class DranoToCodeAdapter : RecyclerView.Adapter<DranoToCodeAdapter.CodeViewHolder>() {

    /**
     * Empty until submit is first called, so the list shows no rows before then.
     */
    private var codes: List<String> = emptyList()

    fun submit(codes: List<String>) {
        this.codes = codes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder {
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, dp(8), 0, dp(8))
            setTextIsSelectable(true)
        }
        return CodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
        holder.text.text = codes[position]
    }

    override fun getItemCount(): Int = codes.size

    /**
     * The holder's view is the TextView itself, kept as text for binding.
     */
    class CodeViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
